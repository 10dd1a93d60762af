/*
 * Shows a paged list of contracts and delivery orders for one house, with pull-to-refresh,
 * load-more, permission-gated batch delete, and taps that open either a delivery-order detail
 * screen or a contract signing screen. onCreateView reads the arguments, wires the views and calls
 * getSearch. Every load goes through getCont, whose HTTP callback parses the JSON into thisCont
 * and refreshes the adapter. The fields index, maxPage, thisCont and params are shared by the
 * loaders and the callback. The public loaders use listView and mhandler, so they need
 * onCreateView to have run first.
 */
package net.quavaro.hosting.share;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.Contract_Sign_ActivityBase;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.ContrctEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.whole.deliveryorder.Activity_Whole_DeliveryOrderDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Acts as the XListView listener, so the list's pull-to-refresh and load-more gestures call
 * onRefresh and onLoadMore below.
 */
public class Share_Contract_List_Fragment extends FragmentBase implements
        XListView.IXListViewListener {
    private Share_Contract_List_Adapter adapter;
    private LoadingView loadingView;
    private XListView listView;
    /**
     * Reused for every request; each getCont call overwrites the same keys rather than building a
     * fresh parameter set.
     */
    private HttpParams params;
    private Handler mhandler;
    private View view;
    public String houseId = "";
    public String saletype = "";
    /**
     * One-based page number of the next request. A value of 1 means the list is being rebuilt from
     * scratch.
     */
    private int index = 1;
    /**
     * Page count reported by the server's "MaxPage" field; checkIsLast compares index against it.
     */
    private int maxPage = 0;
    /**
     * Declared with the Tentity element type, but every reader casts entries to ContrctEntity, so
     * only ContrctEntity objects may be stored here.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
    private ImageView imgback;
    private Bundle bundle;

    /**
     * List scroll offsets saved whenever scrolling stops; onRefresh scrolls back to them after
     * starting a reload.
     */
    private int scrolledX;
    private int scrolledY;
    private LinearLayout delete_ll;
    private TextView delete_selection_rb;
    private TextView delete_cancle;
    private TextView delete_sure;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private String tenantsid;
    private ArrayList<String> menuArr = new ArrayList<String>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads houseId, the sale type and tenantsid from the arguments. saletype is later
        // compared with equals, so a null "type" argument would throw on first use.
        bundle = getArguments();
        houseId = bundle.getString("houseId");
        saletype = bundle.getString("type");
        tenantsid = bundle.getString("tenantsid");
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.share_contract_list_fragment, null);
        params = new HttpParams();
        mhandler = new Handler();
        loadingView = new LoadingView(mContext, this, view);
        imgback = (ImageView) view.findViewById(R.id.backbtn);

        delete_ll = ((LinearLayout) view.findViewById(R.id.delete_ll));
        delete_selection_rb = ((TextView) view.findViewById(R.id.delete_selection_rb));
        delete_cancle = ((TextView) view.findViewById(R.id.delete_cancle));
        delete_sure = ((TextView) view.findViewById(R.id.delete_sure));

        // Enters selection mode: each row shows a checkbox with nothing selected, and the select
        // button is swapped for the cancel/confirm bar.
        delete_selection_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRadioButtom();
                delete_selection_rb.setVisibility(View.GONE);
                delete_ll.setVisibility(View.VISIBLE);
            }
        });

        // Leaves selection mode and clears every row's selection.
        delete_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRadioButtom();
                delete_selection_rb.setVisibility(View.VISIBLE);
                delete_ll.setVisibility(View.GONE);
            }
        });


        delete_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the delete permission by sale type. "housing" and "focus" have their own
                // action paths, and any other value falls through to the cotenant path. A missing
                // permission shows a toast and leaves selection mode on screen.
                if (saletype.equals("housing")) {

                    if (!Find_Auth_Utils.findAuthById("/housingController/deleteOrderAndContract.action")) {
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                        return;
                    }

                } else if (saletype.equals("focus")) {

                    if (!Find_Auth_Utils.findAuthById("/focusHousingController/deleteOrderAndContract.action")) {
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                        return;
                    }

                } else {
                    if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/deleteOrderAndContract.action")) {
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Runs only after the permission check passes. The bar is restored here as well,
                // because deleteSelectionItem returns early when nothing is selected.
                deleteSelectionItem();
                delete_selection_rb.setVisibility(View.VISIBLE);
                delete_ll.setVisibility(View.GONE);
            }
        });


        loadingShow = new Loading(mActivity, R.style.MyDialog);
        listView = (XListView) view.findViewById(R.id.listview);
        listView.setPullLoadEnable(false);

        adapter = new Share_Contract_List_Adapter(this);
        // The adapter reports checkbox changes by data position, so position indexes thisCont
        // directly here, unlike the item click handler below.
        adapter.setItemSelet(new Share_Contract_List_Adapter.OnItemSelection() {
            @Override
            public void itemSeletion(int position, boolean b) {
                ContrctEntity entity = (ContrctEntity) thisCont.get(position);
                entity.setSelected(b);
            }
        });
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        // 单击item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The click position is one ahead of the data index (click position 1 maps to
                // thisCont index 0), so it is shifted down by one before indexing thisCont.
                ContrctEntity entity = (ContrctEntity) thisCont.get(position - 1);
                /**
                 * ordertype : 1.租客退租, 2.房东退租,3.转租换租, 4.入住,5.集中预定, 6.集中退定,
                 * delivery:交割单
                 */
                if (entity.getOrdertype() != null && entity.getOrdertype().equals("delivery")) {
                    // Delivery orders open the delivery-order detail screen in edit mode with
                    // request code 1002. The entity's fkid is passed as tenantsid and its own id
                    // as "oderid".
                    bundle.putBoolean("isEdit", true);
                    bundle.putString("type", saletype);
                    bundle.putString("tenantsid", entity.getFkid());//order is's fatherid  itemclick is's id
                    bundle.putString("oderid", entity.getId());

                    bundle.putString("houseId", houseId);
                    Intent intent = new Intent(mActivity, Activity_Whole_DeliveryOrderDetail.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1002);
                } else {
                    bundle.putString("saleType", saletype);//整租和合租都需要用到，有的功能有整租、合租，有分歧的地方
                    bundle.putString("id", entity.getId());
                    bundle.putString("fkid", entity.getFkid());

                    // 此结构供合租用
                    bundle.putString("phoneModel", entity.getPhoneModel());
                    bundle.putString("financeMechanism", entity.getFinanceMechanism());
                    bundle.putString("wbCodeUrl", entity.getWbCodeUrl());
                    bundle.putString("imgFile", entity.getStatus3());
                    Clog.log("list:phoneModel===" + entity.getPhoneModel());
                    // status==a为未发起，b为未签名，c为已签名未上传，d为已上传
                    // 待定0未审核，1已审核，2已驳回
                    if (entity.getStatus1().equals("0")) {
                        bundle.putString("status", "a");
                    } else if (entity.getStatus1().equals("2")) {
                        bundle.putString("status", "false");
                    } else if (entity.getStatus1().equals("1")) {
                        if (entity.getStatus2().equals("0")) {
                            bundle.putString("status", "b");
                        } else if (entity.getStatus3().equals("0")) {
                            bundle.putString("status", "c");
                        } else {
                            bundle.putString("status", "d");
                        }
                    }
                    // Any order type other than "delivery", including an empty one, opens the
                    // contract signing screen with the bundle built above.
                    ActUtil.add_activity(
                            Share_Contract_List_Fragment.this.mActivity,
                            Contract_Sign_ActivityBase.class, bundle, ActUtil.left, true, 7);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Offsets are captured only when scrolling settles, so the last resting position
                // is the one onRefresh restores.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                    scrolledX = listView.getScrollX();
                    scrolledY = listView.getScrollY();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // 解决重复取父控件问题
        ViewGroup tparent = (ViewGroup) loadingView.getView().getParent();
        // Android throws IllegalStateException if a view that already has a parent is returned
        // from onCreateView and attached again, so the loading view is detached first.
        if (tparent != null) {
            tparent.removeView(loadingView.getView());
        }


        // 动态添加右键菜单
        if ("cotenant".equals(saletype)) {
            Clog.log("合租 合同");
            if (Find_Auth_Utils.findAuthById("/cotenantHousingController/checkContract.action")) {
                menuArr.add("审核");
            }
        } else if ("focus".equals(saletype)) {
            Clog.log("集中 合同");
            menuArr.add("审核");
        } else {
            Clog.log("整租 合同");
            if (Find_Auth_Utils.findAuthById("/housingController/checkContract.action")) {
                menuArr.add("审核");
            }
        }

        // Starts the first page load; the returned view is the loading wrapper, not the inflated
        // layout itself.
        getSearch();
        return loadingView.getView();
    }

    /**
     * 隐藏选框
     */
    private void hideRadioButtom() {
        // Clears both the visible checkbox and the selected flag on every row, then redraws the
        // list once.
        for (int i = 0; i < thisCont.size(); i++) {
            ContrctEntity entity = (ContrctEntity) thisCont.get(i);
            entity.setShowSelected(false);
            entity.setSelected(false);
        }
        adapter.setrefresh();
    }


    /**
     * 删除选择项
     */
    private void deleteSelectionItem() {
        // Joins the ids of selected rows with commas and trims the trailing comma. For example,
        // selected ids 12 and 15 build "12,15," and then "12,15".
        StringBuffer selectItem = new StringBuffer();
        for (int i = 0; i < thisCont.size(); i++) {
            ContrctEntity entity = (ContrctEntity) thisCont.get(i);
            if (entity.isSelected()) {
                selectItem.append(entity.getId() + ",");
            }
        }
        // With no row selected, the UI leaves selection mode and no request is sent, so the
        // trailing-comma trim below never runs on an empty string.
        if (selectItem.toString() == null || selectItem.toString().length() == 0) {
            delete_selection_rb.setVisibility(View.VISIBLE);
            delete_ll.setVisibility(View.GONE);
            hideRadioButtom();
            return;
        }
        String str = selectItem.toString();
        str = str.substring(0, str.length() - 1);
        deleteItems(str);
    }

    private Dialog loadingShow;

    /**
     * 批量删除
     *
     * @param s
     */
    private void deleteItems(String s) {
        // The blocking dialog stays up until either callback hides it. It is created in
        // onCreateView.
        loadingShow.show();
        new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
                },
                Config.DELIVERYORDER_DELETELIST
                , ""
                , new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.hide();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        loadingShow.hide();
                        // A status of 1 shows a failure toast. Every result still leaves selection
                        // mode and reloads from page 1, so the list reflects the server state
                        // either way.
                        if (result.getStatus() == 1) {
                            Ctoast.show("修改失败，请重试！", Toast.LENGTH_SHORT);
                        }
                        delete_selection_rb.setVisibility(View.VISIBLE);
                        delete_ll.setVisibility(View.GONE);
                        index = 1;
                        getCont();
                        adapter.setrefresh();
                    }
                }, new String[]{s, Find_User_Company_Utils.FindUser().getCompanyid()}, "deliveryOrderids", "companyid");
    }

    /**
     * 显示选框
     */
    private void showRadioButtom() {
        for (int i = 0; i < thisCont.size(); i++) {
            ContrctEntity entity = (ContrctEntity) thisCont.get(i);
            entity.setShowSelected(true);
            entity.setSelected(false);
        }
        adapter.setrefresh();
    }

    /**
     * Resets to page 1 and triggers the list's loading indicator before fetching; getUpdate does
     * the same steps for outside callers.
     */
    private void getSearch() {
        index = 1;
        listView.autoLoad();
        getCont();
    }

    public void checkIsLast() {
        // Worked cases: index 3 with maxPage 3 disables load-more, and index 2 with maxPage 3
        // enables it. An empty result with maxPage 0 clamps index to 0, so a later load-more would
        // request page 1.
        if (index >= maxPage) {
            index = maxPage;
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    private void onLoad() {
        listView.stopRefresh();// 重置listview(刷新事件)
        listView.stopLoadMore();// 重置listview(载入事件)
        Date refreshTime = new Date();
        // The timestamp shown under the refresh header is rebuilt from the current time on every
        // finished load.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");// 刷新列表时更新时间
        listView.setRefreshTime(df.format(refreshTime));
    }

    @Override
    public void onRefresh() {
        // A zero delay still defers the reload to a later pass of the main thread's message queue
        // instead of running it inside the listener call.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // onRefresh resets index, so a pull-to-refresh after loading more pages reloads
                // page 1 and replaces the list.
                index = 1;
                getCont();
                listView.scrollTo(scrolledX, scrolledY);

            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        // Advances one page. onSuccess appends to thisCont instead of clearing it because index is
        // no longer 1.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = index + 1;
                getCont();
            }
        }, 0);
    }

    /******* 被activity初始化时调用 **********/
    public void init() {
        // Called by the hosting activity. It reloads page 1 without calling autoLoad, unlike
        // getSearch and getUpdate.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    public void getUpdate() {
        index = 1;
        listView.autoLoad();
        getCont();
    }

    /**
     * 重设 加载 listview
     */
    public void reset() {
       
        // Chooses between the content and empty-state views by whether any row was loaded, then
        // notifies the adapter.
        if (thisCont.size() > 0) {
            loadingView.showCont();
        } else {
            loadingView.showNothing();
        }
        adapter.notifyDataSetChanged();
    }

    //获取合同数据
    @Override
    public void getCont() {
        // Every fetch, including load-more, first closes selection mode, because the reload
        // rebuilds rows whose selection state would otherwise be lost.
        delete_selection_rb.setVisibility(View.VISIBLE);
        delete_ll.setVisibility(View.GONE);
        loadingView.showLoad();
        params.put("saleType", saletype);
        params.put("housingid", houseId);
        if (saletype.equals("focus")) {
            // Only focus listings are narrowed to one room. The roomId comes from the original
            // fragment arguments.
            params.put("roomid", bundle.getString("roomId"));
        }
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("currentPage", index);
        // Passes the shared params and the current time in milliseconds, as a string, to PostUtil
        // before the request is sent.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", getActivity());
        // The random "n" query value makes each request URL differ even when the parameters are
        // the same.
        Core.getKJHttp().post(
                App.siteUrl + "AppContractManageController/findContractTable.action"
                        + "?n=" + Math.random(), params, listback);
    }

    private HttpCallBack listback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl
                    + "AppContractManageController/findContractTable.action?n=xx"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingView.showCont();
            Clog.log("index:" + index);
            Clog.log(t);
            // Page 1 replaces the list, and later pages append to it. The check uses index as it
            // stands when the response arrives.
            if (index == 1) {
                thisCont.clear();
            }
            try {
                JSONObject object = new JSONObject(t);
                // getInt throws JSONException when "MaxPage" is missing or not a number, which
                // sends the whole response to the error view below.
                maxPage = object.getInt("MaxPage");
                JSONArray arrObj = object.optJSONArray("result");
                for (int i = 0; i < arrObj.length(); i++) {
                    JSONObject jsonObject = arrObj.optJSONObject(i);
                    ContrctEntity entity = new ContrctEntity();
                    // **************************** 开始填实体
                    entity.setId(jsonObject.optString("contractid"));
                    entity.setCreateTime(jsonObject.optString("createtime"));
                    entity.setName(jsonObject.optString("name"));
                    entity.setPhone(jsonObject.optString("phone"));
                    entity.setStatus1(jsonObject.optString("checkTag"));
                    entity.setCheckName(jsonObject.optString("checkName"));
                    entity.setChecktime(Ctime.getTimestampToString(jsonObject.optString("checkTime")));
                    entity.setRoomNum(jsonObject.optString("roomNumber"));
                    entity.setHousingid(jsonObject.optString("housingid"));
                    entity.setFkid(jsonObject.optString("fkId"));
                    entity.setType(jsonObject.optString("type"));// type://0.税率
                    // 1：租客，2.业主amount房租
                    entity.setStatus2(jsonObject.optString("signature"));
                    entity.setStatus3(jsonObject.optString("imgFile"));
                    entity.setRoom(jsonObject.optString("roomNumber"));
                    // The address is read from the top-level response object, not from the row, so
                    // every entity on a page gets the same propertyAdrr value.
                    entity.setAdress(object.optString("propertyAdrr"));

                    // 合租上预审要求的字段
                    entity.setFinanceMechanism(jsonObject.optString("financeMechanism"));// 金融平台
                    entity.setWbCodeUrl(jsonObject.optString("wbCodeUrl"));// 微信二维码地址
                    entity.setPhoneModel(jsonObject.optString("phoneModel"));// 手机型号

                            /* 交割单 */
                    entity.setOrdertype(jsonObject.optString("ordertype"));
                    entity.setRegisterName(jsonObject.optString("registerName"));//手机号
                    entity.setAddress(jsonObject.optString("address"));
                    entity.setIssendmail(jsonObject.optString("issendmail"));//是否发送邮件 0-发送ys@文件名 1-发送文件名
                    // **************************** 结束填实体
                    if (index == 1) {
                        // First-page rows go through ArrayListUtil.save and later pages through
                        // ArrayListUtil.add, matching the replace-or-append split above.
                        ArrayListUtil.save(thisCont, entity);
                    } else {
                        ArrayListUtil.add(thisCont, entity);
                    }
                }
                // New rows start with checkboxes hidden. checkIsLast then updates load-more from
                // the new maxPage, and reset picks the content or empty view.
                hideRadioButtom();
                adapter.setrefresh();
                checkIsLast();
                reset();
            } catch (JSONException e) {
                // A parse error after some rows were added leaves those rows in thisCont but shows
                // the error view instead of refreshing the list.
                loadingView.showWrong("读取数据出错，请点击刷新。");
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
            // onLoad runs after both the parse and the error path, so the refresh and load-more
            // spinners always stop once a response arrives. onFailure also runs it.
            onLoad();

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // On network failure the rows already loaded are kept, and reset shows them or the
            // empty view, depending on whether any exist.
            Ctoast.showNetWrong();
            reset();
            onLoad();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
