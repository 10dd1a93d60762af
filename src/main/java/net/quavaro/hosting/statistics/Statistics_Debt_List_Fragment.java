/*
 * Shows a paged list of tenant debts fetched from the server, with four filter tabs for time,
 * store, term and status. A filter choice or a confirmed date writes shared fields (signtime,
 * store, delay, status), sets index back to 1 and calls getCont. getCont posts those fields,
 * together with the page index, to one of two endpoints chosen by leaseType. httpBack parses the
 * reply into thisCont, the list the adapter reads directly, then updates maxPage, the load-more
 * switch, the loading view and the refresh indicators. Pull-to-refresh and load-more change index
 * before fetching, and a task that repeats every second fades a totals bar in or out.
 */
package net.quavaro.hosting.statistics;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.StatisticsDebtEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.finance.ExViewDate;
import net.quavaro.hosting.utils.AnimUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Statistics_Debt_List_Fragment extends FragmentBase implements
        XListView.IXListViewListener {
    private View view;
    private XListView xListView;
    private Statistics_Debt_List_Adapter adapter;
    /**
     * The current page, counted from 1. A response for page 1 replaces the list, load-more raises
     * it, and a failed load steps it back.
     */
    private int index = 1;
    private String signtime = "";
    /**
     * The page count reported by the last response's MaxPage field; checkIsLast compares index
     * against it.
     */
    private int maxPage = 1;
    /**
     * Static, and a new Handler replaces it each time onCreateView runs.
     */
    private static Handler mHandler;
    private Handler timeHandler = new Handler();
    private DatePickerDialog datePickerDialog;
    private LoadingView loadingView;
    private LinearLayout totalInfor;
    private ImageView backbtn;
    private Calendar cal;
    private boolean totalShouldShow = false;
    private AnimUtil animUtil = new AnimUtil();
    private CustomExpandTabView customExpandTabView;
    private ExViewStore viewStore;
    private ExViewDate viewDate;
    private ExViewDelay viewDelay;
    private ExViewPay viewPay;
    private LinearLayout ll_selected;
    private String store = "";
    /**
     * The same list instance is handed to the adapter, so filling it here and calling
     * notifyDataSetChanged is how rows reach the screen.
     */
    private ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
    /**
     * Sent as refundData2; set by the term filter.
     */
    private String delay = "";
    /**
     * Sent as status; set by the type filter, and forced to "1" when a term is chosen.
     */
    private String status="";
    /**
     * Public so callers can set it. Only the exact value "focus" selects the focus endpoint in
     * getCont; any other value uses the hosting endpoint.
     */
    public String leaseType="";
    /**
     * A field rather than a local, so that onPreStart can log the parameters of the request in
     * flight.
     */
    private HttpParams params;

    private ArrayList<ExViewBase> mViewArray;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater
                .inflate(R.layout.statistics_payable_list_fragment, null);
        loadingView = new LoadingView(App.getInstance()
                .getApplicationContext(), this, view);
        // The handler must exist before anything posts to it: onRefresh, onLoadMore and init all
        // use it.
        mHandler=new Handler();
        ((TextView)view.findViewById(R.id.title)).setText("租客欠款");
        // intiView must run before getCont, because the callback uses xListView, loadingView and
        // the adapter that it sets up.
        intiView();
        getCont();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the repeating totals task so it stops running after the view is gone.
        timeHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void getTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.MONTH, c.get(Calendar.MONTH));
        date = c.getTime();
        Clog.log(dateFormat.format(date));
        signtime = dateFormat.format(date);
    }

    /**
     * Builds the date picker, the list and its adapter, the back button, the four filter tabs with
     * their listeners, and starts the totals-bar task.
     */
    private void intiView() {
        // 选择时间
        cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        datePickerDialog = null;
        datePickerDialog = new DatePickerDialog(mContext,
                R.style.HoloNotice, onDatePickerClick);
        // 列表部分
        adapter = new Statistics_Debt_List_Adapter(thisCont);
        xListView = (XListView) view.findViewById(R.id.listview);
        totalInfor = (LinearLayout) view.findViewById(R.id.totallayout);
        ll_selected = (LinearLayout) view.findViewById(R.id.ll_selected);
        // The selected-filters row starts invisible, so it keeps its layout space.
        ll_selected.setVisibility(View.INVISIBLE);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.setAdapter(adapter);

        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });

        // 下拉框部分
        customExpandTabView = (CustomExpandTabView) view
                .findViewById(R.id.mid_list);

        viewStore = new ExViewStore(App.getInstance()
                .getApplicationContext());
        viewDate = new ExViewDate(App.getInstance()
                .getApplicationContext());
        viewDelay = new ExViewDelay(App.getInstance()
                .getApplicationContext());

        // The order of these labels sets the order of the choices in the type filter.
        ArrayList<String> listString = new ArrayList<String>();
        listString.add("不限");
        listString.add("未还");
        listString.add("已还部分");
        listString.add("已还完");
        viewPay = new ExViewPay(App.getInstance()
                         .getApplicationContext(), listString);

        // 添加下拉过滤框
        mViewArray = new ArrayList<>();
        // The order of mViewArray must match mTextArray. getPositon returns a tab's index in this
        // list, and setTitle uses that index, so viewPay sits at index 3.
        mViewArray.add(viewDate);
        mViewArray.add(viewStore);
        mViewArray.add(viewDelay);
        mViewArray.add(viewPay);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("时间");
        mTextArray.add("店面");
        mTextArray.add("期限");
        mTextArray.add("类型");

        customExpandTabView.setValue(mTextArray, mViewArray);

        viewStore.setOnSelectListener(new ExViewStore.OnSelectListener() {
            @Override
            public void getValue(String storeId, String showText) {
                store = storeId;
                onClose(viewStore, showText);
            }
        });
        // Choosing a term also forces status "1", clears the type filter and sets tab 3's title to
        // the unpaid label, so the request pairs the term with that status.
        viewDelay.setOnSelectListener(new ExViewPay.OnSelectListener() {

            @Override
            public void getValue(String delayValue, String showText) {
                delay = delayValue;
                status="1";
                viewPay.onReset();
                customExpandTabView.setTitle("未还", 3);
                onClose(viewDelay, showText);
            }
        });
        viewPay.setOnSelectListener(new ExViewPay.OnSelectListener() {

            @Override
            public void getValue(String statusValue, String showText) {
                status= statusValue;
                onClose(viewPay, showText);
            }
        });

        viewDate.setOnSelectListener(new ExViewDate.OnSelectListener() {
            @Override
            public void getValue() {
                // Opens the picker at the year and month held in cal, with the day set to 1; cal
                // tracks the last confirmed pick.
                datePickerDialog.init(cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH), 1, false);
                datePickerDialog.show();
            }
        });
        totalInfor.setAlpha(0f);
        // Runs once a second until the view is destroyed. It shows the totals bar once the
        // first visible list position is 1 or more, meaning the header has scrolled away, and
        // hides it otherwise.
        timeHandler.post(new Runnable() {
            @Override
            public void run() {
                if (xListView != null) {
                    totalShouldShow = !(xListView.getFirstVisiblePosition() < 1);
                }
                if (totalShouldShow) {
                    animUtil.show(totalInfor);
                } else {
                    animUtil.hide(totalInfor);
                }
                timeHandler.postDelayed(this, 1000);
            }
        });
    }

    /**
     * Shared by all filter listeners. It goes back to page 1, closes the open dropdown, starts the
     * list's loading animation, renames the tab only if its title changed, and fetches again. A
     * view not found in mViewArray gives -1, so no title is set.
     */
    private void onClose(View view, String showText) {
        index = 1;
        customExpandTabView.onPressBack();
        xListView.autoLoad();
        int position = getPositon(view);
        if (position >= 0
                && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);
        }
        getCont();
    }

    /**
     * Matches by reference, not equals, so only the exact view objects added in intiView are
     * found.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {

        @Override
        public void onDatePickerClick(boolean flag) {
            // cal is updated on every confirm, even when the month turns out to be unchanged.
            if (flag) {
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());
                String month = "";
                // Builds a zero-padded yyyy-MM key from the 0-based month. For example, getMonth()
                // of 2 gives "03", and getMonth() of 10 gives "11".
                if ((datePickerDialog.getMonth() + 1) < 10) {
                    month = "0" + (datePickerDialog.getMonth() + 1);
                } else {
                    month = "" + (datePickerDialog.getMonth() + 1);
                }
                String year = "";
                year = "" + datePickerDialog.getYear();
                String postMonth = year + "-" + month;
                // Picking the month already in use returns early, so no request is sent.
                if (postMonth.equals(signtime)) {
                    return;
                }
                signtime = postMonth;
                index = 1;
                customExpandTabView.onPressBack();
                xListView.autoLoad();
                getCont();
            }
        }
    };

    /**
     * Turns load-more off once index reaches maxPage and pulls index down to maxPage. For example,
     * maxPage 3 and index 3 disable it, and index 2 keeps it enabled.
     */
    public void checkIsLast() {// 判断是否是最后一页
        if (index >= maxPage) {
            index = maxPage;
            xListView.setPullLoadEnable(false);
        } else {
            xListView.setPullLoadEnable(true);
        }
    }

    private void getSearch() {
        index = 1;
        customExpandTabView.onPressBack();
        xListView.autoLoad();
        getCont();
    }

    // 接口调用完成之后调用
    private void onLoad() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        xListView.setRefreshTime(df.format(refreshTime));

    }

    @Override
    public void onRefresh() {
        // Posting with a zero delay runs the reload on a later pass of the main looper, not inside
        // the list's own callback.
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
        // Raises the page before fetching; onFailure lowers it again if the request fails.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index++;
                getCont();
            }
        }, 0);
    }

    /**
     * Public entry point that reloads from page 1, posted the same way as onRefresh.
     */
    public void init(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    /**
     * Reloads the current page without resetting index.
     */
    public void getUpdate(){
        xListView.autoLoad();
        getCont();
    }

    /**
     * Chooses between content and the empty state by list size, then tells the adapter the list
     * changed.
     */
    public void reset(){
        if (thisCont.size()>0){
            loadingView.showCont();
        }else {
            loadingView.showNothing();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void getCont() {
        // A new parameter set is built for each request, so no value carries over from an earlier
        // call.
        params = new HttpParams();
        PostUtil.postDefultStr(params,System.currentTimeMillis()+"","",null);
        params.put("currentPage", index);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("time", signtime);
        params.put("store", store);
        params.put("refundData2", delay);
        params.put("status", status);
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        if ("focus".equals(leaseType)) {
            // The Math.random() query value makes every request URL different.
            Core.getKJHttp().post(
                    App.siteUrl
                            +"AppFocusReportController/findHousingDebtApp.action"+"?n="
                            + Math.random(), params, httpBack);
        }else {
            Core.getKJHttp().post(
                    App.siteUrl
                            +"AppHostingReportControllerNew/findHousingDebtApp.action"+"?n="
                            + Math.random(), params, httpBack);
        }
    }
    private HttpCallBack httpBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:"
                    + App.siteUrl+"AppHostingReportControllerNew/findHousingDebtApp.action"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingView.showCont();
            Clog.log(t);
            // Page 1 replaces the list, and later pages append to it. A page beyond maxPage is
            // ignored, and the method returns before reset and onLoad run.
            if (index == 1) {
                thisCont.clear();
            } else if (maxPage < index) {
                return;
            }
            try {
                // A missing "result" array makes array null, which is read as having no rows.
                JSONObject object = new JSONObject(t);
                JSONArray array = object.optJSONArray("result");
                int len = array == null ? 0 : array.length();
                for (int i = 0; i < len; i++) {
                    StatisticsDebtEntity entity = new StatisticsDebtEntity();
                    JSONObject obj = array.optJSONObject(i);
                    entity.setArea(obj.optString("houseArea"));
                    entity.setDebttime(Ctime.getTimestampToString(obj.optString("debtTime")));
                    entity.setHouseNumber(obj.optString("houseNumber"));
                    entity.setName(obj.optString("debtName"));
                    entity.setType(obj.optString("debtType"));
                    entity.setAdrr(obj.optString("propertyAdrr"));
                    entity.setRefundData(Ctime.getTimestampToString(obj.optString("refundData")));
                    entity.setDebt_money(obj.optString("debtMoney"));
                    entity.setRemark(obj.optString("debtRemark"));
                    entity.setStatus(obj.optString("status"));
                    entity.setRoomNumber(obj.optString("roomNumber"));
                    thisCont.add(entity);
                }
                // optInt yields 0 when MaxPage is absent, so checkIsLast then turns load-more off.
                maxPage = object.optInt("MaxPage");
                //统计
                ((TextView) view.findViewById(R.id.total)).setText("共计：" + object.optInt("Maxcount") + "条");
                ((TextView) view.findViewById(R.id.allshouldout)).setText("");
                ((TextView) view.findViewById(R.id.got)).setVisibility(View.GONE);
                ((TextView) view.findViewById(R.id.unget)).setVisibility(View.GONE);
                checkIsLast();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // reset and onLoad sit outside the try, so they still run after a JSONException and
            // show whatever rows were parsed.
            reset();
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            // On failure, an index that was already raised by load-more is stepped back.
            super.onFailure(errorNo, strMsg);
            if (index > 1) {
                index--;
            }
            // Shows the empty state even when rows from earlier pages are still in thisCont.
            Ctoast.showNetWrong();
            loadingView.showNothing();
            onLoad();
        }
    };
}
