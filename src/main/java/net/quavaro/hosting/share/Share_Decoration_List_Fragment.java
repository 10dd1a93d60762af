/*
 * Shows a paged list of decoration progress entries for one house and lets the user add progress,
 * open an entry, end the decoration or view its end summary. onCreate reads the house id and sale
 * type from the arguments, binds the views and sets the listeners. onCreateView loads dictionary
 * labels and starts page 1 through getSearch, getCont and postBasicMsg. The response goes to
 * msgback, which fills the list, sets the button texts and end state and updates paging. The end
 * button either opens the end screen or posts a summary request whose reply lookBack shows in a
 * dialog. index, maxPage, params and decoreteid are shared between these steps.
 */
package net.quavaro.hosting.share;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.DecorationEntity;
import net.quavaro.hosting.entity.DecorationMainEntity;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Implements IXListViewListener so XListView's pull-down and pull-up gestures call onRefresh and
 * onLoadMore.
 */
public class Share_Decoration_List_Fragment extends FragmentBase implements XListView.IXListViewListener {
    /**
     * Filled from the "houseId" argument and sent to the server as housingid.
     */
    public String housingid = "";
    /**
     * Filled from the "saleType" argument; "housing" picks the housing permission path, "cotenant"
     * picks the "decorate" dictionary kind, and other values take the opposite branch of each
     * test.
     */
    public String type = "";
    /**
     * Public; the back button reads it to choose between the "change" and "no" result extras.
     */
    public boolean isChange = false;
    private View view;
    private XListView listView;
    /**
     * params is shared by the list request and the end-summary request.
     */
    private HttpParams params, deleteparams;
    private ImageView imgback;
    private TextView endbtn, addbtn, tvadress, tvdoor, totalTime;
    private UserEntity user;
    /**
     * index is the 1-based page being requested; maxPage is the server's MaxPage from the last
     * successful list response.
     */
    private int index = 1, maxPage = 0, currentpage = 1;
    private LoadingView loadingView;
    /**
     * Accumulates entries across pages; cleared when a page-1 response arrives.
     */
    private ArrayList<DecorationEntity> list = new ArrayList<>();
    private Share_Decoration_List_Adapter thisAdapter;
    private DecorationEntity info;
    private boolean isclick = true;
    /**
     * HavaDecorate and HavaDecorateItem hold the server's string flags that the end button checks.
     * decoreteid is set on long-click and overwritten by each parsed entry's decorateid.
     */
    private String HavaDecorateItem = "", HavaDecorate = "", decoreteid = "", saleType = "";
    /**
     * Cleared once a response shows the decoration has ended; the add button then does nothing.
     */
    private boolean canAdd = true;
    private String Decorateitemid = "";
    private Handler mhandler;
    /**
     * Parallel lists from the dictionary: position k in decorateArr is the display name for the
     * value at position k in decorateArrValu.
     */
    private ArrayList<String> decorateArr = new ArrayList<>(), decorateArrValu = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once with the application context and no parent; LoadingView wraps it and
        // onCreateView returns the wrapper.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.share_decoration_list_fragment, null);
        user = Find_User_Company_Utils.FindUser();
        Bundle bundle = getArguments();
        // Arguments must be set, with "houseId" and "saleType" keys; a null Bundle would fail
        // here.
        housingid = bundle.getString("houseId");
        type = bundle.getString("saleType");
        params = new HttpParams();
        deleteparams = new HttpParams();
        mhandler = new Handler();
        loadingView = new LoadingView(mContext, this, view);
        // With no user, only a toast is shown: no views are bound, no listeners are set, and
        // onCreateView skips the load.
        if (user == null) {
            Ctoast.show("用户信息出错，请重新登录", Toast.LENGTH_SHORT);
        } else {
            imgback = (ImageView) view.findViewById(R.id.backbtn);
            // endbtn is the view with id addbtn, while the addbtn field below is bound to
            // decoration_isend.
            endbtn = (TextView) view.findViewById(R.id.addbtn);
            tvadress = (TextView) view.findViewById(R.id.decoration_adress);
            tvdoor = (TextView) view.findViewById(R.id.decoration_door);
            listView = (XListView) view.findViewById(R.id.decoration_listview);
            totalTime = (TextView) view.findViewById(R.id.total);
            // Enabled at first; checkIsLast switches it off once the last page is reached.
            listView.setPullLoadEnable(true);
            thisAdapter = new Share_Decoration_List_Adapter(App.getInstance().getApplicationContext(), list, type);
            listView.setAdapter(thisAdapter);
            listView.setXListViewListener(this);
            addbtn = (TextView) view.findViewById(R.id.decoration_isend);
            addbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Permission is checked per sale type: "housing" uses the housing path and any
                    // other type uses the cotenant path. The end button repeats this check.
                    if (type.equals("housing")) {
                        if (!Find_Auth_Utils.findAuthById("/housingDecorateController/addDecorate.action")) {
                            Ctoast.show("无权限", Toast.LENGTH_SHORT);
                            return;
                        }
                    } else {
                        if (!Find_Auth_Utils.findAuthById("/cotenantDecorateController/addDecorate.action")) {
                            Ctoast.show("无权限", Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    // canAdd stays true until a response marks the decoration ended.
                    if (canAdd) {
                        Bundle bundle = new Bundle();
                        bundle.putString("housingid", housingid);
                        bundle.putString("saleType", type);
                        bundle.putBoolean("isEdit", false);
                        // Opens the add screen in create mode (isEdit false) with request code 7,
                        // the same code the detail screen uses.
                        ActUtil.add_activity(mActivity, Share_Decoration_Add_Progress_Activity.class, bundle, ActUtil.left, true, 7);
                    }
                }
            });

            imgback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // Result code 9 carries "change" or "no" depending on isChange.
                    if (isChange) {
                        intent.putExtra("result", "change");
                    } else {
                        intent.putExtra("result", "no");
                    }
                    mActivity.setResult(9, intent);
                    mActivity.finish();
                }
            });

            endbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals("housing")) {
                        if (!Find_Auth_Utils.findAuthById("/housingDecorateController/addDecorate.action")) {
                            Ctoast.show("无权限", Toast.LENGTH_SHORT);
                            return;
                        }
                    } else {
                        if (!Find_Auth_Utils.findAuthById("/cotenantDecorateController/addDecorate.action")) {
                            Ctoast.show("无权限", Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    // "结束" is set only in the branch where HavaDecorate is "0" and isAllend is not
                    // "2". Any other text, such as "已结束" after ending, fetches the end summary
                    // instead.
                    if ("结束".equals(endbtn.getText().toString())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("housingid", housingid);
                        bundle.putString("type", type);
                        // If HavaDecorate is "1", ending needs HavaDecorateItem to be "0" (no open
                        // item). Any other HavaDecorate value opens the end screen directly.
                        if (HavaDecorate.equals("1")) {
                            if (HavaDecorateItem.equals("0")) {
                                ActUtil.add_activity(mActivity, Share_Decaration_End_Activity.class, bundle, ActUtil.left, true, 14);
                            } else {
                                Ctoast.show("仍有装修进程未完成", Toast.LENGTH_SHORT);
                            }
                        } else {
                            ActUtil.add_activity(mActivity, Share_Decaration_End_Activity.class, bundle, ActUtil.left, true, 14);
                        }
                    } else {
                        lookEndMsg();
                    }
                }
            });
            // Returning true consumes the long press, so the click listener does not fire for it.
            // It only records the entry's ids for later use.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    info = (DecorationEntity) parent.getItemAtPosition(position);
                    Decorateitemid = info.getId();
                    saleType = info.getSaleType();
                    decoreteid = info.getDecorateid();
                    return true;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // mainid takes the current decoreteid, which is whatever the last long-click
                    // or the last parsed entry set.
                    DecorationEntity item = (DecorationEntity) parent.getItemAtPosition(position);
                    Bundle bundle = new Bundle();
                    Clog.log("Decorateitemid:" + item.getId());
                    bundle.putString("Decorateitemid", item.getId());
                    bundle.putString("saleType", item.getSaleType());
                    bundle.putString("adress", tvadress.getText().toString());
                    bundle.putString("housingid", housingid);
                    bundle.putString("mainid", decoreteid);
                    ActUtil.add_activity(mActivity, Share_Decoration_Detail_Activity.class, bundle, ActUtil.left, true, 7);
                }
            });
        }
    }

    /**
     * Clears both lists first so repeated onCreateView calls don't duplicate entries. It then
     * reloads them from the dictionary kind that matches the sale type.
     */
    private void resetDecoration() {
        decorateArr.clear();
        decorateArrValu.clear();

        String kind = null;
        if (type.equals("cotenant")) {
            kind = "decorate";
        } else {
            kind = "decorate_housing";
        }
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll(kind);

        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            decorateArr.add(tmpEntity.getDiname());
            decorateArrValu.add(tmpEntity.getDivalue());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same loading view is returned on every onCreateView, so it is detached from any
        // earlier parent first; Android rejects adding a view that already has a parent.
        ViewGroup tparent = (ViewGroup) loadingView.getView().getParent();
        if (tparent != null) {
            tparent.removeView(loadingView.getView());
        }
        // Labels must be loaded before the first response so msgback can map each entry's process
        // value to a name.
        resetDecoration();
        if (user != null) {
            getSearch();
        }
        return loadingView.getView();
    }

    private void getSearch() {
        // Restarts at page 1 and shows the list's refresh header through autoLoad before posting.
        index = 1;
        listView.autoLoad();
        getCont();
    }

    /**
     * Clamps index to maxPage and turns load-more on or off. Example: maxPage 3 and index 3 turn
     * it off. If MaxPage was missing, maxPage is 0, so index 1 becomes 0 and load-more is off
     * until the next refresh resets index to 1.
     */
    public void checkIsLast() {
        if (index >= maxPage) {
            index = maxPage;
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    /**
     * Stops both the header and footer indicators and stamps the refresh time, whether the request
     * succeeded or failed.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        listView.setRefreshTime(df.format(refreshTime));
    }

    @Override
    public void onRefresh() {
        // A zero delay still defers the request to a later pass of the main message queue instead
        // of running inside the listener callback.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // index is advanced before the request; msgback's onFailure steps it back if the
                // request fails.
                index++;
                getCont();
            }
        }, 0);
    }

    /**
     * Same as onRefresh, but public for callers and without the refresh header.
     */
    public void init() {
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    /**
     * Runs at once instead of through the handler, and shows the refresh header like getSearch.
     */
    public void getUpdate() {
        index = 1;
        listView.autoLoad();
        getCont();
    }

    private HttpCallBack msgback = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            // Logging only; the request itself is sent in postBasicMsg.
            Clog.log("start:" + App.siteUrl + "AppCotenantDecorateController/findDecorateList.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingView.showCont();
            // A page-1 response replaces the list; later pages append to it.
            if (index == 1) {
                list.clear();
            }
            Clog.log(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                // getString throws if either flag is missing. The catch then skips the rest of the
                // parsing, but onLoad still runs after it.
                HavaDecorate = jsonObject.getString("HavaDecorate");
                tvadress.setText(jsonObject.optString("address"));
                HavaDecorateItem = jsonObject.getString("HavaDecorateItem");

                JSONObject decorateMain = jsonObject.optJSONObject("decorateMain");
                JSONArray decorateItem = jsonObject.optJSONArray("decorateItem");
                // When HavaDecorate is not "0", decorateMain is read without a null check, so the
                // response must include it.
                if (!HavaDecorate.equals("0")) {
                    DecorationMainEntity info = new DecorationMainEntity();
                    info.setEndTag(decorateMain.optString("endTag"));
                    // A missing or JSON null "endTime" is treated below the same as an empty end
                    // time.
                    info.setEndTime(decorateMain.optString("endTime"));
                    if (decorateMain.isNull("endTime") || decorateMain.optString("endTime").equals("")) {
                        isclick = true;
                        addbtn.setText("添加进展");
                        if (!jsonObject.isNull("realtime")) {
                            totalTime.setText("实时耗时：" + jsonObject.optString("realtime") + "天");
                        } else {
                            totalTime.setText("");
                        }
                    } else {
                        // Ended: the add button shows the total days and is made unclickable, and
                        // the end button's "已结束" text makes its click show the summary.
                        totalTime.setText("");
                        addbtn.setText("按合同开始时间装修总耗时：" + decorateMain.optString("sumTime2") + "天");
                        addbtn.setClickable(false);
                        endbtn.setText("已结束");
                        isclick = false;
                        canAdd = false;
                    }
                } else {
                    // With no decoration main, isAllend "2" is also treated as ended, with a total
                    // of 0 days.
                    if (jsonObject.optString("isAllend").equals("2")) {
                        addbtn.setText("按合同开始时间装修总耗时：0天");
                        addbtn.setClickable(false);
                        endbtn.setText("已结束");
                        isclick = false;
                        canAdd = false;
                        totalTime.setText("");
                    } else {
                        if (!jsonObject.isNull("realtime")) {
                            totalTime.setText("实时耗时：" + jsonObject.optString("realtime") + "天");
                        } else {
                            totalTime.setText("");
                        }
                        // The only place "结束" is set, which lets the end button start the end
                        // flow.
                        endbtn.setText("结束");
                        addbtn.setText("添加进展");
                        addbtn.setClickable(true);
                    }
                }
                // decorateItem comes from optJSONArray and is null when the key is absent; then no
                // items are read.
                for (int i = 0; decorateItem != null && i < decorateItem.length(); i++) {
                    // Fields read with getString are required. A missing one throws, leaving the
                    // entries parsed so far in list, but maxPage, the adapter refresh and
                    // checkIsLast are skipped for this response.
                    JSONObject object = decorateItem.optJSONObject(i);
                    DecorationEntity entity = new DecorationEntity();
                    entity.setCreatetime(Ctime.getTimestampToString(object.getString("createtime")));
                    entity.setDecorateTime(Ctime.getTimestampToString(object.optString("decorateTime")));
                    Clog.log("----装修进程---1");
                    entity.setRegisterId(object.optString("registerId"));
                    entity.setRegisterName(object.getString("registerName"));

                    // Looks up the process value among the dictionary values. For example, if it
                    // equals decorateArrValu[1], the process becomes decorateArr[1], four spaces,
                    // then kind. With no match, process is left unset.
                    for (int k = 0; k < decorateArrValu.size(); k++) {
                        if (object.optString("process").equals(decorateArrValu.get(k))) {
                            entity.setProcess(decorateArr.get(k) + "    " + object.optString("kind"));
                        }
                    }

                    entity.setWorkers(object.getString("workers"));
                    entity.setWorkerMoney(object.getString("workerMoney"));
                    entity.setEndTime(Ctime.getTimestampToString(object.getString("endTime")));
                    entity.setEndTag(object.optString("endTag"));
                    entity.setRemark(object.getString("remark"));
                    entity.setId(object.getString("id"));
                    entity.setSaleType(object.getString("saleType"));
                    entity.setTime1(object.optString("time1"));
                    entity.setUrl(object.optString("img"));
                    // After the loop, decoreteid holds the decorateid of the last entry parsed.
                    decoreteid = object.optString("decorateid");
                    list.add(entity);
                }
                // optInt yields 0 when MaxPage is absent, which checkIsLast treats as the last
                // page.
                maxPage = jsonObject.optInt("MaxPage");
                thisAdapter.refresh(list);
                checkIsLast();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            // On a list failure the header and footer are stopped and a failed load-more steps back
            // a page; the loading view is not switched back, unlike the end-summary failure path.
            super.onFailure(errorNo, strMsg);
            if (index > 1) {
                index--;
            }
            onLoad();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Shows the dialog first, then sizes its window to full width, sets the share_end_msg_show
     * layout and fills the fields from the summary JSON.
     */
    private void endMsgSHow(String t) {
        final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
        dlg.show();
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg.getWindow().setAttributes(lp);
        window.setContentView(R.layout.share_end_msg_show);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        try {
            // If t is not valid JSON, the fields keep their layout text, but the close button is
            // still wired below.
            JSONObject object = new JSONObject(t);
            ((TextView) window.findViewById(R.id.money)).setText(CtransUtil.noPoint(object.optString("decorateMoney")));
            ((TextView) window.findViewById(R.id.man)).setText(object.optString("registerName"));
            ((TextView) window.findViewById(R.id.timeSet)).setText(Ctime.getTimestampToString(object.optString("endTime")));
            ((TextView) window.findViewById(R.id.totalDay1)).setText(object.optString("sumTime") + "天");
            ((TextView) window.findViewById(R.id.totalDay2)).setText(object.optString("sumTime2") + "天");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        window.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
    }

    private HttpCallBack lookBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // Logging only; the request is posted in lookEndMsg.
            Clog.log(App.siteUrl + "AppCotenantDecorateController/ShowEndpage.action?n=" + Math.random() + params.getUrlParams().toString());
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Both outcomes restore the content that lookEndMsg hid with showLoad.
            loadingView.showCont();
            Ctoast.showNetWrong();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingView.showCont();
            Clog.log("查询结束信息：" + t);
            endMsgSHow(t);
        }
    };

    private void lookEndMsg() {
        loadingView.showLoad();
        // Replaces the shared params, so this request omits companyid and currentPage. Later list
        // requests write their keys into this new object, which still holds Decorateid.
        params = null;
        params = new HttpParams();
        params.put("housingid", housingid);
        params.put("Decorateid", decoreteid);
        params.put("saleType", type);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        // The random n value gives each request a different URL.
        Core.getKJHttp().post(App.siteUrl + "AppCotenantDecorateController/ShowEndpage.action?n=" + Math.random(), params, lookBack);
    }

    @Override
    public void getCont() {
        postBasicMsg();
    }

    private void postBasicMsg() {
        // params is reused, so each key is overwritten on every call, and currentPage always takes
        // the current index.
        params.put("housingid", housingid);
        // user is null only when onCreate showed the login error, and then onCreateView does not
        // start the load, so this is not reached.
        params.put("companyid", user.getCompanyid());
        params.put("currentPage", index);
        params.put("saleType", type);
        Clog.log("------------index:" + index);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        // The response is handled by msgback.
        Core.getKJHttp().post(App.siteUrl + "AppCotenantDecorateController/findDecorateList.action?n=" + Math.random(), params, msgback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
