/*
 * Shows one house's electricity meter and lets the user cut or restore its power. onCreate binds
 * the views and sets up the room list. Each onResume runs getCont, which requests the meter for
 * the houseid passed in the intent and hands a successful reply to initData. initData copies
 * homeid, uuid and enable_state into fields and redraws the status, usage and rooms. Tapping
 * img_duan checks the permission, asks for confirmation and calls change. change sends those
 * stored fields and, on success, flips state and the icons locally, so it depends on an earlier
 * load.
 */
package net.quavaro.hosting.share;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.FullyLinearLayoutManager;
import net.quavaro.hosting.utils.OnSelectedListenner;

/***
 *
 * 丁盯智能电表
 */
public class ActivityTintinSmartMeter extends ActivityBase {
    @BindView(R.id.backbtn)
    ImageView backbtn;
    @BindView(R.id.bartop)
    RelativeLayout bartop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.img_duan)
    ImageView img_duan;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_zhuangtai)
    TextView tvZhuangtai;
    @BindView(R.id.tv_fentan)
    TextView tvFentan;
    @BindView(R.id.tv_haodian)
    TextView tvHaodian;
    @BindView(R.id.img_status)
    ImageView img_status;
    /**
     * Built once in initView over the list field; initData later edits that same list in place and
     * notifies the adapter.
     */
    private AdapterTintinSmartMeter adapter;
    /**
     * Holds the last successful getCont reply. It stays null until one arrives, and while it is
     * null the img_duan handler refuses to act.
     */
    private TintinResult tintinResult;
    private List<TintinInfo> list = new ArrayList<>();
    private String houseid = "";
    /**
     * Both are copied from the server reply in initData and sent back by change; they are null
     * before the first load.
     */
    private String homeid, uuid;
    /**
     * Current supply state in the server's coding. initData overwrites it, and change flips it
     * between "1" and "2" after a successful request.
     */
    private String state = "1";
    /**
     * Sent as leasetype by change; getCont passes the same literal "sharer" directly instead of
     * this field.
     */
    private String leasetype = "sharer";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newtintin_smater);
        ButterKnife.bind(this);
        initView();


    }

    private void initView() {
        // getStringExtra returns null when the caller passed no houseid, and getCont then places
        // that null in its parameter array.
        houseid = getIntent().getStringExtra("houseid");
        tv_title.setText("丁盯智能电表");
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        adapter = new AdapterTintinSmartMeter(this, list);
        recyclerView.setAdapter(adapter);
        img_duan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is refused unless Find_Auth_Utils grants the supply-or-cut action path
                // to the current user.
                if (!Find_Auth_Utils.findAuthById("/contentAmmeterDingDingController/supplyOrCut.action")) {
                    Ctoast.show("您无权限！",Toast.LENGTH_SHORT);
                    return;
                }
                // Acts only after a load has succeeded and the meter state is not "3", which
                // initData shows as no meter installed. The prompt offers power-on when state is
                // "2" and power-off otherwise.
                if (tintinResult != null && !tintinResult.enable_state.equals("3")) {
                    DialogUtils.normalDialog(ActivityTintinSmartMeter.this, "温馨提醒", "2".equals(state) ? "是否执行通电操作？" : "是否执行断电操作？", "暂时不", "执行", new OnSelectedListenner() {
                        @Override
                        public void positive() {

                        }

                        // Only nagetive() triggers change(); positive() is empty, so the other
                        // choice sends no request.
                        @Override
                        public void nagetive() {
                            change();
                        }
                    });
                } else {
                    Ctoast.show("未安装电表",Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void change() {

        // Both callbacks below dismiss this loading dialog, so it never stays up after a reply or
        // an error.
        loadingShow.show();
        BaseRequest<SmartmeterChangeResult> request = new BaseRequest<>();
        // Parameters pair by position with the trailing names companyid, leasetype, homeid, uuid
        // and state. state goes out with its value from before the flip.
        request.send(new TypeToken<SmartmeterChangeResult>() {
        }, Config.GET_SMART_ELECTRICTMETER_BREAKOFF, "", new BaseRequest.ResultCallback<SmartmeterChangeResult>() {
            @Override
            public void onError(String msg) {
                loadingShow.dismiss();
                Ctoast.showNetWrong();
            }

            @Override
            public void onResult(SmartmeterChangeResult data) {
                loadingShow.dismiss();
                // Status 0 counts as success and toggles the screen without reloading. Example:
                // state "1" is sent and the reply has status 0, so state becomes "2", img_duan
                // shows img_select_choose and the text reads 断电. Any other status, or a null
                // reply, leaves the screen unchanged.
                if (data != null && data.status == 0) {
                    if ("1".equals(state)) {
                        state = "2";
                        img_duan.setBackgroundResource(R.mipmap.img_select_choose);
                        tvZhuangtai.setText("断电");
                        img_status.setBackgroundResource(R.mipmap.img_smarter_status_duan);
                    } else {
                        state = "1";
                        img_duan.setBackgroundResource(R.mipmap.img_select_none);
                        tvZhuangtai.setText("正常");
                        img_status.setBackgroundResource(R.mipmap.img_smarter_status);
                    }
                }
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), leasetype, homeid, uuid, state}, "companyid", "leasetype", "homeid", "uuid", "state");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every return to the foreground keeps the status current after the user
        // leaves and comes back.
        getCont();
    }

    private void getCont() {
        loadingShow.show();
        BaseRequest<TintinResult> request = new BaseRequest<>();
        // Status 1 means the server refused, and its msg is toasted. Any other status is stored
        // and rendered. A null reply only hides the loading dialog.
        request.send(new TypeToken<TintinResult>() {
        }, Config.SHARE_SMARTMETER_TINTIN, "", new BaseRequest.ResultCallback<TintinResult>() {
            @Override
            public void onError(String msg) {
                Ctoast.showNetWrong();
                loadingShow.dismiss();

            }

            @Override
            public void onResult(TintinResult data) {
                loadingShow.dismiss();
                if (data != null) {
                    if (data.status == 1) {
                        Ctoast.show(data.msg,Toast.LENGTH_SHORT);
                    } else {
                        tintinResult = data;
                        initData(data);
                    }
                }

            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), houseid,"sharer"}, "companyid", "houseid","leasetype");


    }

    private void initData(TintinResult data) {
        homeid = data.homeid;
        uuid = data.uuid;
        state = data.enable_state;
        // img_duan shows the selected icon for every state except "1", so "2", "3" and any unknown
        // value all look selected.
        if ("1".equals(state)) {
            img_duan.setBackgroundResource(R.mipmap.img_select_none);
        } else {
            img_duan.setBackgroundResource(R.mipmap.img_select_choose);
        }
        // Values other than "1", "2" or "3" leave the status text and image as they were.
        if ("1".equals(data.enable_state)) {
            tvZhuangtai.setText("正常");
            img_status.setBackgroundResource(R.mipmap.img_smarter_status);
        } else if ("2".equals(data.enable_state)) {
            tvZhuangtai.setText("断电");
            img_status.setBackgroundResource(R.mipmap.img_smarter_status_duan);
        } else if ("3".equals(data.enable_state)) {
            tvZhuangtai.setText("未安装电表");
            img_status.setBackgroundResource(R.mipmap.img_smarter_status_duan);
        }
        // dutch and month are shown as received with the unit 度 appended; for example, a dutch of
        // 12.5 displays as 12.5度.
        tvFentan.setText(data.dutch + "度");
        tvHaodian.setText(data.month + "度");
        // A null roomlist keeps the previous rows. Otherwise the shared list is cleared and
        // refilled, and notifyDataSetChanged makes the adapter show the new rooms.
        if (data.roomlist != null) {
            list.clear();
            list.addAll(data.roomlist);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Bound to backbtn by the binding class; only backbtn is handled, and it closes the screen.
     */
    @OnClick({R.id.backbtn})
    public void onClickButter(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
        }
    }
}
