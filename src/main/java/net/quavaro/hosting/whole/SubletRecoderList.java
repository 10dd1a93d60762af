/*
 * Lists sublease records and lets the user restore one with a long press. onCreate must call
 * initView before initData, because initData attaches a listener to the adapter and its request
 * callbacks touch the views. initData reads the intent extras and asks the server for the list.
 * parseData either shows the empty label or hands the entries to the adapter and keeps them in
 * dataLists. A confirmed long press calls reduction, which sends the restore request and, on
 * success, drops that entry from dataLists.
 */
package net.quavaro.hosting.whole;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.adapter.SubletListAdapter;
import net.quavaro.hosting.bean.SubletBean;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.view.ComHeader;

/**
 * 转租列表
 */

public class SubletRecoderList extends ActivityBase {

    /**
     * Intent keys for the record type, the housing id and the room id, read in initData.
     */
    public static final String EXTRA_INTENT_TYPE = "extra_type";
    public static final String EXTRA_INTENT_HOUSING_ID = "extra_housing_id";
    public static final String EXTRA_INTENT_ROOM_ID = "extra_room_id";
    private ComHeader activityCheckoutrecoderHeader;
    private TextView nodataTv;
    private RecyclerView subletRlv;
    private String type;
    private String housingId;
    private String roomId;
    /**
     * Holds the list last given to the adapter; reduction removes restored entries from it and
     * then refreshes the adapter.
     */
    private List<SubletBean.DataEntity> dataLists;
    private SubletListAdapter subletListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sublet_list);
        initView();
        initData();
    }

    private void initView() {
        activityCheckoutrecoderHeader = (ComHeader) findViewById(R.id.activity_checkoutrecoder_header);
        nodataTv = (TextView) findViewById(R.id.no_data_tv);
        activityCheckoutrecoderHeader.init(this, "转租列表");
        subletRlv = (RecyclerView) findViewById(R.id.sublet_rlv);
        // The adapter starts with no data and is filled later by parseData.
        subletListAdapter = new SubletListAdapter(R.layout.item_sublet_list, null);
        subletRlv.setLayoutManager(new LinearLayoutManager(this));
        subletRlv.setHasFixedSize(true);
        subletRlv.setAdapter(subletListAdapter);
    }

    private void initData() {
        // Each extra is null if the caller did not put it. type picks the request shape in
        // getSubletData and the permission checked on long press.
        type = getIntent().getStringExtra(EXTRA_INTENT_TYPE);
        housingId = getIntent().getStringExtra(EXTRA_INTENT_HOUSING_ID);
        roomId = getIntent().getStringExtra(EXTRA_INTENT_ROOM_ID);
        getSubletData();
        subletListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // "housing" is checked against HOUSING_SUBLET_RESTORE and "cotenant" against
                // SUBLET_RESTORE; any other type reaches the dialog with no permission check.
                if (type.equals("housing")) {
                    //转整租恢复
                    if (!Find_Auth_Utils.findAuthById(HOUSING_SUBLET_RESTORE)) {
                        Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                        return false;
                    }
                } else if (type.equals("cotenant")) {
                    if (!Find_Auth_Utils.findAuthById(SUBLET_RESTORE)) {
                        Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                        return false;
                    }
                }
                // The entry is captured as a final local so that the dialog's positive button
                // restores this exact entry.
                final SubletBean.DataEntity subletBean = (SubletBean.DataEntity) adapter.getItem(position);
                DialogUtils.normalDialog(SubletRecoderList.this, "提示", "确认还原吗？", "确定", "取消", new OnSelectedListenner() {
                    @Override
                    public void positive() {
                        reduction(subletBean);
                    }

                    @Override
                    public void nagetive() {

                    }
                });
                // Every path returns false, whether or not the dialog was shown.
                return false;
            }
        });
    }

    /**
     * In the shown code these two paths are used only as permission keys for
     * Find_Auth_Utils.findAuthById.
     */
    public static final String HOUSING_SUBLET_RESTORE = "/housingSubleaseController/restore_sublease.action";
    public static final String SUBLET_RESTORE = "/cotenantSubleaseController/restore_sublease.action";

    /**
     * 获取转租列表数据
     */
    private void getSubletData() {
        // For "housing" the request sends companyid, type and housingId. Any other type also sends
        // roomId, so "cotenant" sends four values.
        if (type.equals("housing")) {
            new BaseRequest<SubletBean>().send(new TypeToken<SubletBean>() {
            }, Config.SUBLET_TABLE_LIST, "", new BaseRequest.ResultCallback<SubletBean>() {
                @Override
                public void onError(String msg) {
                    Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                }

                @Override
                public void onResult(SubletBean result) {
                    // A null result and a status of "1" are both treated as failure and show the
                    // same toast, leaving the list as it was.
                    if (result == null || "1".equals(result.getStatus())) {
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        return;
                    }
                    Clog.log(result.toString());
                    parseData(result);
                }
            }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), type, housingId}, "companyid", "type", "housingId");
        } else {
            new BaseRequest<SubletBean>().send(new TypeToken<SubletBean>() {
            }, Config.SUBLET_TABLE_LIST, "", new BaseRequest.ResultCallback<SubletBean>() {
                @Override
                public void onError(String msg) {
                    Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                }

                @Override
                public void onResult(SubletBean result) {
                    if (result == null || "1".equals(result.getStatus())) {
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        return;
                    }
                    Clog.log(result.toString());
                    parseData(result);
                }
            }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), type, housingId, roomId}, "companyid", "type", "housingId", "roomId");
        }
    }

    //解析数据
    private void parseData(SubletBean result) {
        List<SubletBean.DataEntity> entityList = result.getData();
        // A null or empty list shows the no-data label and hides the RecyclerView. dataLists keeps
        // its earlier value.
        if (entityList == null || entityList.size() == 0) {
            nodataTv.setVisibility(View.VISIBLE);
            subletRlv.setVisibility(View.GONE);
            return;
        }
        dataLists = entityList;
        subletListAdapter.setNewData(dataLists);
        subletListAdapter.notifyDataSetChanged();
    }

    //还原数据
    private void reduction(final SubletBean.DataEntity subletBean) {
        // Only the entry's id, the company id and the current type are sent to the restore
        // request.
        String id = subletBean.getId();
        new BaseRequest<SubletBean>().send(new TypeToken<SubletBean>() {
        }, Config.SUBLET_RESTORE, "", new BaseRequest.ResultCallback<SubletBean>() {
            @Override
            public void onError(String msg) {
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SubletBean result) {
                if (result == null || "1".equals(result.getStatus())) {
                    // On a failed status the server's message is shown. Only a null result falls
                    // back to the generic text.
                    Ctoast.show(result == null ? "数据错误" : result.getMsg(), Toast.LENGTH_SHORT);
                    return;
                }
                Clog.log(result.toString());
                // This removes the entry captured on long press, so the list shrinks only after
                // the server confirms the restore.
                dataLists.remove(subletBean);
                subletListAdapter.notifyDataSetChanged();
                // Restoring the last entry switches to the same empty state that parseData shows
                // for an empty response.
                if (dataLists.size() == 0) {
                    nodataTv.setVisibility(View.VISIBLE);
                    subletRlv.setVisibility(View.GONE);
                }
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), type, id}, "companyid", "type", "id");
    }

}
