/*
 * Shows a paged, pull-to-refresh list of debt records for one housing id and opens a detail screen
 * when a row is tapped. onCreate builds the view, adapter and listeners once. onCreateView reads
 * the arguments and calls init, which posts a request for page 1. getCont sends the request for
 * the page held in index, and listBack fills the shared list, updates maxPage and the totals line,
 * then stops the list indicators. onRefresh, onLoadMore, init and getUpdate all lead to getCont,
 * and each shares index and maxPage with the callback.
 */
package net.quavaro.hosting.whole;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.FinanceEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 应用名称：Whole_Debt_List_Fragment
 * 功能描述：欠款
 */
public class Whole_Debt_List_Fragment extends FragmentBase implements XListView.IXListViewListener {
    private HttpParams params;
    private ArrayList<FinanceEntity> list;
    private Whole_Debt_List_Adapter adapter;
    private View view;
    private XListView contListView;
    private Handler mHandler;
    /**
     * index is the 1-based page most recently requested; maxPage is the page count the server last
     * reported, and it stays 1 until the first response.
     */
    private int index = 1;
    private int maxPage = 1;
    private ImageView backbtn;
    private LoadingView loadView;
    private TextView title,totalTv;
    /**
     * houseid and type are overwritten from the arguments in onCreateView; houseid is sent as
     * housingid, and type is passed to the detail screen as saleType.
     */
    public String houseid = "";
    public String type = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated only once, with the application context and no parent, and the
        // same LoadingView root is returned every time onCreateView runs.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.whole_income_list, null);
        loadView = new LoadingView(mContext, this, view);
        mHandler = new Handler();
        title = (TextView) view.findViewById(R.id.title);
        title.setText("欠费记录");
        list = new ArrayList<>();
        contListView = (XListView) view.findViewById(R.id.listview);
        contListView.setPullLoadEnable(true);
        adapter = new Whole_Debt_List_Adapter(list);
        contListView.setAdapter(adapter);
        contListView.setXListViewListener(this);
        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        totalTv = (TextView) view.findViewById(R.id.layoutTotal);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list index is the click position minus one, and the size check skips
                // positions past the last loaded entry; with 3 entries, position 3 opens entry 2
                // and position 4 is ignored.
                if (list.size() > i - 1) {
                    FinanceEntity entity = list.get(i - 1);
                    Bundle bundle = new Bundle();
                    Clog.log("id:" + entity.getId() + "  i=" + i);
                    bundle.putString("id", entity.getId());
                    bundle.putString("saleType",type);
                    // An empty or null second room number becomes "", so the detail screen gets a
                    // non-null room_no either way.
                    if (TextUtils.isEmpty(entity.getRoomNumber2())) {
                        bundle.putString("room_no", "");
                    } else {
                        bundle.putString("room_no", entity.getRoomNumber2());
                    }
                    bundle.putString("tenant_name",entity.getTenantName());
                    ActUtil.add_activity(mActivity, Whole_Debt_Detail_Activity.class, bundle, ActUtil.left, true, 0x7);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is detached from any earlier container before it is returned again,
        // because Android refuses to add a view that still has a parent.
        ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
        if (tparent != null) {
            tparent.removeView(loadView.getView());
        }
        // The fragment must be created with arguments holding "type" and "houseId"; getArguments()
        // returns null otherwise and the next line fails.
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        houseid = bundle.getString("houseId");
        init();
        return loadView.getView();
    }

    /**
     * Runs after every response, whether it succeeds, fails or cannot be parsed, so the refresh
     * header and load-more footer never stay spinning.
     */
    private void onLoad() {
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    /**
     * Clamps index to maxPage and switches load-more off on the last page; with maxPage 3, index 3
     * disables it and index 2 leaves it on.
     */
    public void checkIsLast() {
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else {
            contListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onRefresh() {
        // Posting with a 0 delay runs the reload on a later turn of the main looper, not inside
        // the list's own listener call.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // index is raised before the request; a failed load-more steps it back.
                index++;
                getCont();
            }
        }, 0);
    }

    /**
     * One callback serves every list request, and what it does depends on index at the moment the
     * response arrives, not on the page that was asked for.
     */
    private HttpCallBack listBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "hostingController/getdetails.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("欠款记录:" + t);
            // Page 1 replaces the shown rows, and any later page is appended to them.
            if (index == 1) {
                list.clear();
            }
            try {
                JSONObject object = new JSONObject(t);
                JSONArray arr = object.optJSONArray("result");
                // A missing "result" array makes arr null, in which case no rows are added.
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    FinanceEntity entity = new FinanceEntity();
                    entity.setRefunduserName(jsonObject.optString("refundUsername"));//申请人
                    entity.setDebtTime(jsonObject.optString("debtTime"));
                    entity.setId(jsonObject.optString("id"));
                    entity.setIdentity(jsonObject.optString("identity"));
                    entity.setRefundData(Ctime.getTimestampToString(jsonObject.optString("refundTiem")));
                    entity.setBackDate(Ctime.getTimestampToString(jsonObject.optString("refundData")));
                    entity.setDebtType(jsonObject.optString("debtType"));
                    entity.setDebtmoney(CtransUtil.round(jsonObject.optString("debtMoney")));
                    entity.setRefundMoney(CtransUtil.round(jsonObject.optString("debtRemark")));
                    entity.setStatus(jsonObject.optString("status"));
                    entity.setRoom(jsonObject.optString("roomNumber"));
                    entity.setDeclares(jsonObject.optString("remark"));
                    entity.setTenantName(jsonObject.optString("tenantName"));
                    entity.setRoomNumber2(jsonObject.optString("roomNumber2"));
                    list.add(entity);
                }
                // The empty state is chosen from the whole accumulated list, not from this page
                // alone.
                if (list.size() < 1) {
                    loadView.showNothing();
                } else {
                    loadView.showCont();
                }
                adapter.refreshAdapter(list);
                // getInt throws if MaxPage is absent; the rows are already in the adapter by then,
                // but the error view is shown, and neither the totals nor checkIsLast are updated.
                maxPage = object.getInt("MaxPage");
                // optString returns "" for a missing sum, and that value goes to
                // CtransUtil.noPoint unchanged.
                totalTv.setText("租客未还欠款："+ CtransUtil.noPoint(object.optString("roomerSum"))+"             房东未还欠款："+CtransUtil.noPoint(object.optString("landlordSum")));
                checkIsLast();
            } catch (JSONException e) {
                e.printStackTrace();
                loadView.showWrong("读取数据出错，请点击刷新。");
            }
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // The rows already on screen are left as they are after a failed request.
            if (index > 1) {
                index--;
            }
            onLoad();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Called from onCreateView, so every time the view is created page 1 is loaded again.
     */
    public void init() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    /**
     * Shows the refresh header and requests page 1 again.
     */
    public void getUpdate() {
        // Unlike init, this runs getCont straight away on the calling thread instead of posting
        // it.
        index = 1;
        contListView.autoLoad();
        getCont();
    }

    @Override
    public void getCont() {
        // A new HttpParams is built for each request; the field keeps it so that onPreStart can
        // log the same parameters.
        params = new HttpParams();
        UserEntity user = Find_User_Company_Utils.FindUser();
        params.put("companyid", user.getCompanyid());
        params.put("userid", user.getUserid());
        params.put("housingid", houseid);
        params.put("currentPage", index);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        // The random n value makes the URL different on each call, and the page asked for comes
        // only from currentPage.
        Core.getKJHttp().post(App.siteUrl + "AppHostingDownController/downDebtTable.action?n=" + Math.random(), params, listBack);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending posted reloads are dropped so none can start after destroy.
        mHandler.removeCallbacksAndMessages(null);
        list.clear();
    }
}
