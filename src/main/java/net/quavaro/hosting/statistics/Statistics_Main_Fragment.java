/*
 * Shows the monthly statistics screen: a four-column grid that opens the rent, trusteeship,
 * receivable and payable report activities, and a pull-to-refresh list of six summary rows.
 * onCreate builds the whole view tree and calls getCont, which posts the user's company id to the
 * month report endpoint. httpBack parses the returned JSON array into thisCont, which
 * Statistics_Main_ListAdapter reads directly, and then calls notifyDataSetChanged. onRefresh and
 * onLoadMore run getCont again through mHandler. onCreateView only returns the view built in
 * onCreate, so onCreate must run first.
 */
package net.quavaro.hosting.statistics;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.StatisticsMainEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Statistics_Main_Fragment extends FragmentBase implements XListView.IXListViewListener {
    private ImageView bakbtn;
    private XListView contListView;
    private GridView gView;
    private int listViewHeight;
    private HttpParams params;
    /**
     * A Handler created with no Looper argument binds to the Looper of the thread that constructs
     * it. The refresh callbacks post their work through it.
     */
    private Handler mHandler = new Handler();
    public Statistics_Main_Adapter thisAdapter;
    /**
     * Starts at 1. onRefresh resets it to 1 and onLoadMore increments it.
     */
    public int index = 1;
    /**
     * Shared with Statistics_Main_ListAdapter, which reads its size and entries directly. It holds
     * one entry per summary row, and the adapter's label arrays cover six rows.
     */
    public ArrayList<StatisticsMainEntity> thisCont = new ArrayList<StatisticsMainEntity>(6);
    private Statistics_Main_ListAdapter thisListAdapter;

    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated here with the application context and no parent rather than in onCreateView.
        // The same instance is therefore returned by every onCreateView call.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                R.layout.statistics_main_fragment, null);

        bakbtn = (ImageView) view.findViewById(R.id.backbtn);
        bakbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Closes the host activity held in mActivity by FragmentBase.
                mActivity.finish();
            }
        });

        gView = (GridView) view.findViewById(R.id.gridCont);
        // Four columns, one for each report shortcut handled by the click listener below.
        gView.setNumColumns(4);
        thisAdapter = new Statistics_Main_Adapter(App.getInstance().getApplicationContext());
        gView.setAdapter(thisAdapter);
        gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Bundle bundle;

                // Each position first checks the user's permission for that report's server action
                // path. Without the permission a toast is shown and nothing opens. Positions 0 to
                // 3 open rent, trusteeship, receivable and payable; any other position matches no
                // case and does nothing.
                switch (position) {
                    case 0:

                        // 判断权限
                        bundle = new Bundle();
                        if (Find_Auth_Utils.findAuthById("/ReportAllController/rent_all_page.action")) {
                            ActUtil.add_activity(mActivity, Statistics_Rent_Activity.class, bundle, ActUtil.left, false, 0);
                        } else {
                            Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        }

                        break;
                    case 1:

                        // 判断权限
                        bundle = new Bundle();
                        if (Find_Auth_Utils.findAuthById("/ReportAllController/host_all_page.action")) {
                            ActUtil.add_activity(mActivity, Statistics_Trusteeship_Activity.class, bundle, ActUtil.left, false, 0);
                        } else {
                            Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        }

                        break;
                    case 2:

                        // 判断权限
                        bundle = new Bundle();
                        if (Find_Auth_Utils
                                .findAuthById("/ReportAllController/incomereportpage.action")) {
                            ActUtil.add_activity(mActivity, Statistics_Receivable_Activity.class, bundle, ActUtil.left, false,
                                    0);
                        } else {
                            Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        }

                        break;
                    case 3:

                        // 判断权限
                        bundle = new Bundle();
                        if (Find_Auth_Utils.findAuthById("/ReportAllController/expendreportpage.action")) {
                            ActUtil.add_activity(mActivity, Statistics_Payable_Activity.class, bundle, ActUtil.left, false, 0);
                        } else {
                            Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        }

                        break;

                }
            }

        });

        contListView = (XListView) view.findViewById(R.id.listview);
        // Only pull-down refresh is offered. onLoadMore is still wired through
        // setXListViewListener below.
        contListView.setPullLoadEnable(false);
        thisListAdapter = new Statistics_Main_ListAdapter(App.getInstance().getApplicationContext(), Statistics_Main_Fragment.this);
        contListView.setAdapter(thisListAdapter);
        contListView.setXListViewListener(this);

        // Six empty placeholder entities let the list draw six labelled rows before any response
        // arrives. The adapter indexes its six-entry label arrays by position, so the list must
        // stay at six entries or fewer.
        for (int i = 0; i < 6; i++) {
            StatisticsMainEntity cont = new StatisticsMainEntity();
            thisCont.add(cont);
        }
        thisListAdapter.notifyDataSetChanged();

        // First load. Later loads come only from onRefresh and onLoadMore.
        getCont();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Returns the view built in onCreate. The view from the super call is discarded.
        return view;
    }

    /**
     * Called from both onSuccess and onFailure. It stops the refresh and load-more indicators and
     * stamps the header with the current time, formatted as year, month, day, hour (24-hour) and
     * minute with Chinese unit characters.
     */
    private void onLoad() {
        contListView.stopRefresh();
        contListView.stopLoadMore();

        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    @Override
    public void onRefresh() {
        // A delay of 0 still queues the Runnable on mHandler instead of running it inline, so
        // getCont starts after the XListView callback has returned.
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
                index++;

                getCont();
            }
        }, 0);
    }

    @Override
    public void getCont() {
        // A fresh HttpParams is built for each call. It is kept in a field so that onPreStart can
        // log the parameters of the request in flight.
        params = new HttpParams();

        UserEntity user = Find_User_Company_Utils.FindUser();
        // The company id of the user returned by Find_User_Company_Utils is the only business
        // parameter added here.
        params.put("companyid", user.getCompanyid());

        // PostUtil.postDefultStr receives the same params, the current time in milliseconds as a
        // string, and the activity. Whatever it adds goes out with the request below.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);

        // The random number appended as query parameter n makes each request URL differ from the
        // last.
        Core.getKJHttp().post(
                App.siteUrl + "AppHostingReportController/monthreport?n="
                        + Math.random(), params, httpBack);
    }

    /**
     * One callback object serves every getCont call, so overlapping requests all write into the
     * same thisCont.
     */
    private HttpCallBack httpBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            Clog.log("statistics start:" + App.siteUrl + "AppHostingReportController/monthreport"
                    + params.getUrlParams().toString());
            super.onPreStart();
        }

        @Override
        public void onSuccess(String t) {
            String responseStr = new String(t);
            Clog.log(responseStr);
            super.onSuccess(t);

            try {
                // The response must be a top-level JSON array. Element i becomes row i, so the
                // server's order decides which labels each row receives.
                JSONArray jsonArr = new JSONArray(responseStr);

                JSONObject jsonObj;
                JSONObject jsonChild;
                StatisticsMainEntity cont;
                // Cleared before parsing, so a successful parse replaces the placeholders or
                // earlier rows completely.
                thisCont.clear();

                for (int i = 0; i < jsonArr.length(); i++) {
                    jsonObj = jsonArr.getJSONObject(i);

                    cont = new StatisticsMainEntity();
                    // The id is the element's position as text, for example "0" for the first
                    // element.
                    cont.setId("" + i);
                    // Money amounts are read with getString so fractional values such as 1234.56
                    // are kept. A missing key throws JSONException and abandons the rest of the
                    // parse, leaving thisCont partly filled.
                    jsonChild = jsonObj.getJSONObject("value");


                    // The keys read depend on the row. Rows 0 and 2 read count, rent and deposit.
                    // Rows 1 and 3 read count, price, deposit and custody fee. Rows 4 and 5 read
                    // count, backMoney, othermoney and truebackMoney. For example, element 1 with
                    // value {"counts":3,"sumJoePrice":"4500.00",...} gives total "3" and total1
                    // "4500.00". Elements past index 5 get only an id.
                    switch (i) {
                        case 0:
                            cont.setTotal("" + jsonChild.getInt("counts"));
                            cont.setTotal1(jsonChild.getString("sumRentsMoney"));
                            cont.setTotal2(jsonChild.getString("sumDepositMoney"));
                            break;
                        case 1:
                            cont.setTotal("" + jsonChild.getInt("counts"));
                            cont.setTotal1(jsonChild.getString("sumJoePrice"));
                            cont.setTotal2(jsonChild.getString("sumDepositMoney"));
                            cont.setTotal3(jsonChild.getString("sumCustodyMoney"));
                            break;
                        case 2:
                            cont.setTotal("" + jsonChild.getInt("counts"));
                            cont.setTotal1(jsonChild.getString("sumRentsMoney"));
                            cont.setTotal2(jsonChild.getString("sumDepositMoney"));
                            break;
                        case 3:
                            cont.setTotal("" + jsonChild.getInt("counts"));
                            cont.setTotal1(jsonChild.getString("sumJoePrice"));
                            cont.setTotal2(jsonChild.getString("sumDepositMoney"));
                            cont.setTotal3(jsonChild.getString("sumCustodyMoney"));
                            break;
                        case 4:
                            cont.setTotal("" + jsonChild.getInt("counts"));
                            cont.setTotal1(jsonChild.getString("backMoney"));
                            cont.setTotal2(jsonChild.getString("othermoney"));
                            cont.setTotal3(jsonChild.getString("truebackMoney"));
                            break;
                        case 5:
                            cont.setTotal("" + jsonChild.getInt("counts"));
                            cont.setTotal1(jsonChild.getString("backMoney"));
                            cont.setTotal2(jsonChild.getString("othermoney"));
                            cont.setTotal3(jsonChild.getString("truebackMoney"));
                            break;
                    }

                    thisCont.add(cont);
                }

                // onLoad ends the refresh spinner on a parsed success and on failure. On a JSON
                // error the pull-to-refresh header keeps spinning.
                onLoad();
                // Redraws the list from the newly filled thisCont.
                thisListAdapter.notifyDataSetChanged();

            } catch (JSONException e) {

                // Parse errors are only logged. No toast is shown, unlike onFailure.
                Clog.log("statistics jsonError:" + e.getMessage());
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // thisCont is left untouched, so the list keeps the last parsed rows or the six
            // placeholders.
            onLoad();
            Clog.log("statistics error:" + strMsg + "," + errorNo);
            // Shows the app's standard network-error toast after the log line.
            Ctoast.showNetWrong();

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
