/*
 * Shows a paged list of tenant renewal records for one month, store and sale type, and keeps a
 * running total bar over the list. The date, store and type panels, pull-to-refresh and load-more
 * all set the shared page counter `index` and the filter fields, then call getCont. getCont posts
 * to one of two endpoints chosen by leasetype, and the shared httpBack parses the reply into
 * thisCont, which the adapter shows. leasetype is read in intiView during onCreateView, so its
 * value at that moment fixes how many tabs exist.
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
import net.quavaro.hosting.entity.StatisticsRenewEntity;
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

/**
 * Implements IXListViewListener so the list's pull gestures call onRefresh and onLoadMore below.
 */
public class Statistics_Renter_Renew_List_Fragment extends FragmentBase implements XListView.IXListViewListener {

    private View view;
    private LoadingView loadingView;
    private XListView xListView;
    /**
     * Static, yet replaced on every onCreateView; it only posts zero-delay runnables that set
     * index and call getCont.
     */
    private static Handler mHandler;
    private Statistics_Renter_Renew_Adapter adapter;
    private HttpParams params;
    private DatePickerDialog datePickerDialog;
    private ImageView switchTv;
    private CustomExpandTabView customExpandTabView;
    private ExViewStore viewStore;
    private ExViewProperty viewProperty;
    private ExViewDate viewDate;
    private ArrayList<ExViewBase> mViewArray;
    private ImageView backbtn;
    private Calendar cal;


    private String store = "";
    private String atype = "";
    /**
     * 1-based page being requested; page 1 makes onSuccess replace thisCont, higher pages append
     * to it.
     */
    private int index = 1;
    /**
     * Month sent as "time", always in "yyyy-MM" form, set by getTime and by the date picker.
     */
    private String signtime = "";
    private LinearLayout totalInfor;
    /**
     * Page count from the last reply's "MaxPage"; checkIsLast compares index against it.
     */
    private int maxPage = 1;
    /**
     * The same list instance is handed to the adapter, so rows are changed in place and shown
     * after notifyDataSetChanged.
     */
    private ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
    private Handler timeHandler = new Handler();
    private boolean totalShouldShow = false;

    private AnimUtil animUtil = new AnimUtil();
    private String changeid;
    public String changetime;
    /**
     * "focus" switches to the focus endpoint, drops the type tab and the saleType field, and reads
     * "building" as the house number.
     */
    public String leasetype = "";
    /**
     * 选择日期
     */
    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {

        @Override
        public void onDatePickerClick(boolean choose) {
            // false means the dialog closed without a choice, so filters stay as they are.
            if (choose) {

                // Storing the pick in cal makes the next opening of the dialog start on this
                // month.
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());
                String monthNow, yearNow;
                // getMonth is zero-based like Calendar.MONTH, so a value of 2 becomes "03" and
                // postMonth matches signtime's "yyyy-MM" form.
                if (datePickerDialog.getMonth() + 1 < 10) {
                    monthNow = "0" + (datePickerDialog.getMonth() + 1);
                } else {
                    monthNow = "" + (datePickerDialog.getMonth() + 1);
                }
                // Only year and month reach the request.
                yearNow = "" + datePickerDialog.getYear();
                String postMonth = yearNow + "-" + monthNow;
                // Reloads only on a new month; picking another day of the same month changes
                // nothing.
                if (!postMonth.equals(signtime)) {
                    index = 1;
                    signtime = postMonth;
                    customExpandTabView.onPressBack();
                    xListView.autoLoad();
                    getCont();
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.statistics_renter_renew_list_fragment, null);
        // loadingView switches between the content and the empty-state view in reset and the
        // callbacks.
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, view);
        mHandler = new Handler();
        cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        // intiView must run before getCont because the request path uses xListView, adapter and
        // loadingView; getTime sets signtime for the first request.
        intiView();
        getTime();
        getCont();

        return view;
    }

    private void getTime() {
        // Formats the current date as "yyyy-MM" into signtime; setting MONTH to its own value
        // leaves the date unchanged.
        SimpleDateFormat matter = new SimpleDateFormat("yyyy-MM");
        Date dateBefor = new Date();
        Calendar cl = Calendar.getInstance();
        cl.setTime(dateBefor);
        cl.set(Calendar.MONTH, cl.get(Calendar.MONTH));
        dateBefor = cl.getTime();
        Clog.log(matter.format(dateBefor));
        signtime = matter.format(dateBefor);

    }

    private void intiView() {
        switchTv = (ImageView) view.findViewById(R.id.switchTV);
        datePickerDialog = null;
        datePickerDialog = new DatePickerDialog(mContext, R.style.HoloNotice, onDatePickerClick);
        // The adapter shares thisCont rather than a copy of its rows.
        adapter = new Statistics_Renter_Renew_Adapter(mActivity, thisCont);
        xListView = (XListView) view.findViewById(R.id.listView);
        totalInfor = (LinearLayout) view.findViewById(R.id.totallayout);

        // Load-more starts enabled; checkIsLast turns it off once the last page is reached.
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
        customExpandTabView = (CustomExpandTabView) view.findViewById(R.id.mid_list);

        // Values handed to the type panel; atype starts as the empty string, the same as the first
        // entry.
        ArrayList<String> itemsVaule = new ArrayList<String>();
        itemsVaule.add("");
        itemsVaule.add("housing");
        itemsVaule.add("cotenant");


        viewProperty = new ExViewProperty(App.getInstance().getApplicationContext(), itemsVaule);
        viewStore = new ExViewStore(App.getInstance().getApplicationContext());
        viewDate = new ExViewDate(App.getInstance().getApplicationContext());

        // getPositon uses the index in mViewArray as the tab position for setTitle, so this list
        // and mTextArray must keep the same order.
        mViewArray = new ArrayList<ExViewBase>();

        mViewArray.add(viewDate);
        mViewArray.add(viewStore);
        // In focus mode only two tabs exist: date at 0 and store at 1.
        if (!"focus".equals(leasetype)) {
            mViewArray.add(viewProperty);
        }


        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("时间");
        mTextArray.add("店面");
        if (!"focus".equals(leasetype)) {
            mTextArray.add("类型");
        }


        customExpandTabView.setValue(mTextArray, mViewArray);

        viewStore.setOnSelectListener(new ExViewStore.OnSelectListener() {

            @Override
            public void getValue(String storeId, String showText) {
                // The store id is kept in the field and sent by every later request until changed.
                store = storeId;
                onClose(viewStore, showText);
            }
        });


        viewProperty.setOnSelectListener(new ExViewProperty.OnSelectListener() {

            @Override
            public void getValue(String propertyType, String showText) {
                atype = propertyType;
                onClose(viewProperty, showText);
            }
        });

        viewDate.setOnSelectListener(new ExViewDate.OnSelectListener() {
            @Override
            public void getValue() {

                // The dialog opens on cal's year and month with day 1; only year and month reach
                // the request.
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = 1;
                datePickerDialog.init(year, month, day, false);
                datePickerDialog.show();

            }
        });


        // Starts hidden; the first run of the poll below decides whether to show it.
        totalInfor.setAlpha(0);
        // This runnable polls every 1000 ms and reposts itself until the view is destroyed. The total
        // bar is shown once the first visible row is at position 1 or beyond, and hidden at the
        // top of the list.
        timeHandler.post(new Runnable() {
            @Override
            public void run() {
                if (xListView != null) {
                    totalShouldShow = xListView.getFirstVisiblePosition() >= 1 ? true : false;
                }
                if (totalShouldShow) {
                    animUtil.show(totalInfor);
                } else {
                    animUtil.hide(totalInfor);
                }
                timeHandler.postDelayed(this, 1000);
            }
        });

        switchTv.setVisibility(View.INVISIBLE);
    }

    /**
     * close the panl
     */
    private void onClose(View view, String showText) {
        // Resets to page 1, closes the open panel, shows loading, renames the tab to the chosen
        // text and refetches with the new filter.
        index = 1;
        customExpandTabView.onPressBack();
        xListView.autoLoad();
        int position = getPositon(view);
        // A position of -1 means the view is not in mViewArray, and the title is left alone.
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);
        }
        getCont();
    }


    /**
     * Compares by reference, so only the exact panel instances added in intiView match.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 是否是最后一页
     */
    public void checkIsLast() {
        // With maxPage 3, index 3 or more is clamped to 3 and load-more is disabled; with index 2
        // it stays enabled.
        if (index >= maxPage) {
            index = maxPage;
            xListView.setPullLoadEnable(false);
        } else {
            xListView.setPullLoadEnable(true);

        }
    }


    /**
     * Same reset as onClose without touching tab titles.
     */
    private void getSearch() {
        index = 1;
        customExpandTabView.onPressBack();
        xListView.autoLoad();

        getCont();
    }


    @Override
    public void onDestroyView() {
        // Removing all callbacks stops the self-reposting poll, which otherwise keeps running and
        // animating totalInfor.
        timeHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void onLoad() {
        // Both stop calls run whichever gesture started the request.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        xListView.setRefreshTime(df.format(refreshTime));

    }


    @Override
    public void onRefresh() {
        // Zero delay still defers the reset and request until the current callback returns.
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
                // Advanced before the request; onFailure steps it back if the page fails to load.
                index++;
                getCont();
            }
        }, 0);
    }

    /**
     * 初始化数据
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

    //判断是否为无信息
    public void reset() {
        // Chooses content or empty state from the row count after each successful load.
        if (thisCont.size() > 0) {
            loadingView.showCont();
        } else {
            loadingView.showNothing();
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Keeps the current index and filters, so with index above 1 the reply is appended rather than
     * replacing the list.
     */
    public void getUpdate() {
        xListView.autoLoad();
        getCont();
    }


    @Override
    protected void getCont() {
        // The focus endpoint gets the same fields minus saleType.
        if ("focus".equals(leasetype)) {
            getFocusCont();
        } else {
            params = new HttpParams();
            // The default fields are written first, stamped with the current time in milliseconds,
            // then the query fields are added.
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", null);
            params.put("currentPage", index);
            params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
            params.put("time", signtime);
            params.put("store", store);
            params.put("saleType", atype);
            params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
            // The random n value gives each request a different URL.
            Core.getKJHttp().post(App.siteUrl + "AppHostingReportControllerNew/findTenantsContinue.action?n=" + Math.random(), params, httpBack);
        }

    }

    private void getFocusCont() {
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", null);
        params.put("currentPage", index);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("time", signtime);
        params.put("store", store);
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        Core.getKJHttp().post(App.siteUrl + "AppFocusReportController/findTenantsContinue.action?n=" + Math.random(), params, httpBack);
    }

    /**
     * One callback serves both endpoints; it reads index and leasetype when the reply arrives, not
     * when the request was sent.
     */
    private HttpCallBack httpBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppHostingReportControllerNew/findTenantsContinue.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingView.showCont();
            Clog.log(t);
            // Clearing before parsing makes page 1 replace the list; later pages keep earlier
            // rows.
            if (index == 1) {
                thisCont.clear();
            }
            try {
                JSONObject object = new JSONObject(t);
                JSONArray array = object.optJSONArray("result");
                // A missing or non-array "result" gives zero rows rather than an exception.
                for (int i = 0, len = array == null ? 0 : array.length(); i < len; i++) {
                    StatisticsRenewEntity entity = new StatisticsRenewEntity();
                    JSONObject obj = array.optJSONObject(i);
                    entity.setArea(obj.optString("houseArea"));
                    entity.setSiginingtime(Ctime.getTimestampToStringAotherType(obj.optString("signingTime")));
                    if (!"focus".equals(leasetype)) {
                        entity.setHouseNumber(obj.optString("houseNumber"));
                    } else {
                        // Focus replies carry the house label under "building".
                        entity.setHouseNumber(obj.optString("building"));
                    }
                    entity.setName(obj.optString("name"));
                    entity.setSaleType(obj.optString("saleType"));
                    entity.setPhone(obj.optString("phone"));
                    entity.setIsContinue(obj.optString("Iscontinue"));
                    entity.setAdrr(obj.optString("propertyAdrr"));
                    entity.setEndTime(Ctime.getTimestampToStringAotherType(obj.optString("Endtime")));
                    entity.setCreateTime(Ctime.getTimestampToStringAotherType(obj.optString("Createtime")));
                    entity.setJoePrice(obj.optString("rentsMoney"));
                    entity.setOldprice(obj.optString("oldRentsMoney"));
                    entity.setRoomnumber(obj.optString("roomNumber"));
                    thisCont.add(entity);
                }
                // A missing "MaxPage" or "Maxcount" reads as 0 through optInt.
                maxPage = object.optInt("MaxPage");
                ((TextView) view.findViewById(R.id.total)).setText("共计：" + object.optInt("Maxcount"));
                checkIsLast();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // reset and onLoad run even after a JSONException, so the list and the pull header
            // never stay in a loading state.
            reset();
            onLoad();
        }


        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            // On failure the list contents are kept, but the empty-state view is shown and a
            // page index advanced by load-more steps back.
            loadingView.showNothing();
            // A failed load-more from page 2 to 3 returns index to 2 so the next pull asks for
            // page 3 again; page 1 is never lowered.
            if (index > 1) {
                index--;
            }
            onLoad();
        }
    };

}
