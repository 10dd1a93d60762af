/*
 * Shows a paged list of rent statistics that is fetched by POST and filtered by month, store,
 * property type, keyword and which time field (ctime or stime) the server queries on. The list
 * comes from one of two endpoints, chosen by leaseType, and leaseType must be set before onCreate
 * because the "focus" layout choices are made there. Every filter change resets index to 1 and
 * calls getCont. getCont starts one request at a time and otherwise flags a reload. Each callback
 * parses the JSON rows into thisCont, updates the totals bar and maxPage, then calls checkIsLast,
 * reset and onLoad. A self-reposting timer fades the totals bar in or out once a second, depending
 * on how far the list is scrolled.
 */
package net.quavaro.hosting.statistics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.common.NoDoubleClickListener;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.StatisticsRentEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.finance.ExViewDate;
import net.quavaro.hosting.statistics.Bean.PopupwindowInfo;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.AnimUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 租金统计
 */
@SuppressWarnings({"static-access", "deprecation", "unused"})
public class Statistics_Rent_List_Fragment extends FragmentBase implements XListView.IXListViewListener {
    // Reused for each rotation of the dropdown arrow. setFillAfter keeps the arrow at the angle
    // where the animation ends.
    private Animation animation;
    // Runs the once-a-second totals-bar poll; onDestroy removes all its callbacks.
    private Handler timeHandler = new Handler();
    // Created in onCreate. init, onRefresh and onLoadMore post their fetches here with zero delay,
    // so each fetch runs after the current callback returns.
    private Handler mHandler;
    // Rows behind the list; the item click reads element position - 1 and casts it to
    // StatisticsRentEntity. The focus callback can swap in a new empty list instead of clearing
    // this one.
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
    // 1-based page to request. Filters and refresh set it to 1, load-more adds 1, a failed
    // load-more steps it back, and checkIsLast clamps it to maxPage.
    public int index = 1;
    private View view;
    private LinearLayout totalInfor;
    private XListView contListView;
    private LoadingView loadView;
    private Statistics_Rent_List_Adapter thisAdapter;
    private CustomSearchText searchBar;
    private CustomExpandTabView customExpandTabView;
    private ExViewProperty viewProperty;
    private ExViewStore viewStore;
    private ExViewMore viewMore;
    private ExViewDate viewDate;
    private ArrayList<ExViewBase> mViewArray;
    // Store id from the store tab, sent as "store" in both requests.
    private String store = "";
    // Property type from the type tab, sent as "type1" only by the non-focus request.
    private String atype = "";
    public String leaseType = "";
    // Month filter built in onDatePickerClick as year + "-" + month, with no zero padding; a month
    // index of 2 becomes "3". It is sent as "signingTime".
    private String signtime = "";
    private DatePickerDialog datePickerDialog;
    // Starts at the current time; the date tab opens the picker at day 1 of its year and month,
    // and a confirmed pick writes back into it.
    private Calendar cal = null;
    private int longChoose = 0;
    private MenuDialog menuDialog;
    private ArrayList<String> menuArr = new ArrayList<String>();
    // Guards against concurrent requests: a getCont or getContForFocus call while this is true
    // sets reloadPending, so the answer in flight is dropped and the call made again. The finally
    // blocks and onFailure clear it.
    private boolean isLoading = false;
    private boolean reloadPending = false;
    // The page of the request in flight. A response whose page is no longer index (a refresh or a
    // filter change came while a later page loaded) is dropped and index is requested instead.
    private int loadingIndex = 1;
    // Recomputed on every poll tick.
    private boolean totalShouldShow = false;
    private AnimUtil animUtil = new AnimUtil();
    // Last page reported by the server ("MaxPage"); checkIsLast compares index against it.
    private int maxPage = 1;
    // Adapter for the time-field dropdown. Its two entries are added by the first non-focus
    // response that arrives while changetime is null.
    private PopupwindowAdapter adapter;
    private RecyclerView rv;
    // True while the dropdown list rv is open. It decides whether the next tap plays the opening
    // or the closing rotation.
    private boolean isCheck = false;

    private TextView tv_selected;
    private ImageView img_selected;
    private LinearLayout ll_selected;
    // Dropdown entries: txt is the value sent as changetime and value is the label shown.
    private List<PopupwindowInfo> list = new ArrayList<PopupwindowInfo>();

    // Rebuilt by each getCont or getContForFocus; onPreStart logs whatever this field holds when
    // the request starts.
    private HttpParams params;
    // Null until the first response or a user choice, then "ctime" or "stime". It is sent as ""
    // while null.
    public String changetime;
    // Taken from each response and sent back in the next request.
    private String changeid;
    private ImageView switchTv;

    // Builds the view tree once and wires every filter, the dropdown, the search bar and the
    // totals poller. onCreateView only reuses this tree.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuArr.add("修改");
        cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Inflated with no parent here; onCreateView later detaches the loading wrapper from any
        // earlier container and returns it again.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                R.layout.statistics_rent_list_fragment, null);
        totalInfor = (LinearLayout) view.findViewById(R.id.pagedata);
        contListView = (XListView) view.findViewById(R.id.listview);

        switchTv = (ImageView) view.findViewById(R.id.switchTV);
        ll_selected = (LinearLayout) view.findViewById(R.id.ll_selected);
        tv_selected = (TextView) view.findViewById(R.id.tv_selected);
        img_selected = (ImageView) view.findViewById(R.id.img_selected);
        rv = (RecyclerView) view.findViewById(R.id.rv);


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);


        // Choosing a dropdown entry closes the list, shows the entry's label, uses its txt as
        // changetime, rotates the arrow back and reloads page 1. isCheck is reset so the next tap
        // opens the list again.
        adapter = new PopupwindowAdapter(list, getActivity(), new Item_Select_Listener() {
            @Override
            public void selectItem(int position) {


                rv.setVisibility(View.GONE);
                tv_selected.setText(list.get(position).value);
                changetime = list.get(position).txt;
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_img2);
                animation.setFillAfter(true);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                img_selected.startAnimation(animation);

                index = 1;
                isCheck = false;
                getCont();
            }
        });
        rv.setAdapter(adapter);


        // NoDoubleClickListener is used here, as it is on the switch, for this toggle. Each tap
        // alternates between the open state (rotate_img, list visible) and the closed state
        // (rotate_img2, list gone).
        ll_selected.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (!isCheck) {

                    animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_img);
                    animation.setFillAfter(true);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    img_selected.startAnimation(animation);


                    rv.setVisibility(View.VISIBLE);
                    isCheck = true;
                } else {
                    animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_img2);
                    animation.setFillAfter(true);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    img_selected.startAnimation(animation);


                    rv.setVisibility(View.GONE);
                    isCheck = false;
                }
            }
        });
        // Starts enabled; checkIsLast turns it off once the last page is loaded.
        contListView.setPullLoadEnable(true);


        thisAdapter = new Statistics_Rent_List_Adapter(mContext, this);
        contListView.setAdapter(thisAdapter);
        contListView.setXListViewListener(this);
        mHandler = new Handler();

        // Hidden at first; the poller below fades it in with animUtil.
        totalInfor.setAlpha(0);
        // Poll loop: the bar shows only when the first visible position is 1 or more, that is,
        // once the list has scrolled past header position 0. Each run posts itself again after
        // 1000 ms until onDestroy clears timeHandler.
        timeHandler.post(new Runnable() {

            @Override
            public void run() {
                if (contListView != null) {
                    totalShouldShow = contListView.getFirstVisiblePosition() < 1 ? false : true;
                }
                if (totalShouldShow)
                    animUtil.show(totalInfor);
                else
                    animUtil.hide(totalInfor);

                timeHandler.postDelayed(this, 1000);
            }
        });
        // Any finger-up, cancel or outside touch shows the content and redraws the list. Returning
        // false leaves the event for the views below.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        reset();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // In focus mode the time-field switch and dropdown are hidden but keep their space,
        // because INVISIBLE still takes layout room.
        if ("focus".equals(leaseType)) {
            switchTv.setVisibility(View.INVISIBLE);
            ll_selected.setVisibility(View.INVISIBLE);
        }


        // The switch flips between the two time fields. A non-null value other than "stime"
        // becomes "stime"; null or "stime" becomes "ctime". Either way page 1 is fetched again.
        // The dropdown label and entries are not updated here.
        switchTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                if (null != changetime && !"stime".equals(changetime)) {
                    changetime = "stime";
                    switchTv.setImageResource(R.mipmap.switchiv_begintime);
                } else {
                    changetime = "ctime";
                    switchTv.setImageResource(R.mipmap.switchiv_recordtime);
                }
                index = 1;
                getCont();
            }
        });
        loadView = new LoadingView(mContext, this, view);
        customExpandTabView = (CustomExpandTabView) view.findViewById(R.id.mid_list);
        ArrayList<String> itemsVaule = new ArrayList<String>();
        itemsVaule.add("");
        itemsVaule.add("整租");
        itemsVaule.add("合租");
        viewProperty = new ExViewProperty(App.getInstance().getApplicationContext(), itemsVaule);
        viewStore = new ExViewStore(App.getInstance().getApplicationContext());
        viewMore = new ExViewMore(App.getInstance().getApplicationContext());
        viewDate = new ExViewDate(App.getInstance().getApplicationContext());
        // The tab views and the titles in mTextArray are added in the same order, and getPositon
        // uses a view's index here as its title position. Focus mode leaves the type tab out of
        // both lists, so they stay aligned.
        mViewArray = new ArrayList<ExViewBase>();
        mViewArray.add(viewDate);
        mViewArray.add(viewStore);
        if (!"focus".equals(leaseType)) {
            mViewArray.add(viewProperty);
        }

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("时间");
        mTextArray.add("店面");

        if (!"focus".equals(leaseType)) {
            mTextArray.add("类型");
        }

        customExpandTabView.setValue(mTextArray, mViewArray);
        // Each tab listener stores its value and then calls onClose, which closes the panel,
        // updates the title and reloads page 1.
        viewStore.setOnSelectListener(new ExViewStore.OnSelectListener() {

            @Override
            public void getValue(String storeId, String showText) {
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
        viewMore.setOnSelectListener(new ExViewMore.OnSelectListener() {
            @Override
            public void getValue(String selectedValue, String showText) {
                Ctoast.show("功能开发中", Toast.LENGTH_SHORT);
            }
        });
        // Opens the picker at day 1 of cal's month. datePickerDialog is only created in onStart,
        // so this needs onStart to have run first.
        viewDate.setOnSelectListener(new ExViewDate.OnSelectListener() {

            @Override
            public void getValue() {
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = 1;
                datePickerDialog.init(year, month, day, false);
                datePickerDialog.show();
            }
        });
        ImageView backBtn = (ImageView) view.findViewById(R.id.backbtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        SetButton.setView(backBtn, mContext, R.color.blue_base, R.color.bottomTxtHighLight);
        Resources res = getResources();
        Drawable img_Search = res.getDrawable(R.drawable.main_search);
        // setCompoundDrawables draws with the drawable's own bounds, so the search icon is given a
        // square of drawableLeftW on each side before it is attached.
        img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW),
                (int) res.getDimension(R.dimen.drawableLeftW));
        searchBar = (CustomSearchText) view.findViewById(R.id.topSearch);
        searchBar.setCompoundDrawables(img_Search, null, null, null);
        searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBar.setText("");
        searchBar.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                // Enter hides the keyboard, searches, and consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager inputMethodManager = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    getSearch();
                    result = true;
                }
                return result;
            }
        });
        // Clearing the text searches again, now with an empty keyword.
        searchBar.setClearListener(new CustomSearchText.clearInterface() {

            @Override
            public void onClearClick() {
                getSearch();
            }
        });
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                // position 0 is the list header
                if (position > 0 && thisCont.size() > position - 1) {
                    Bundle bundle = new Bundle();
                    // The cast holds because both callbacks add only StatisticsRentEntity rows.
                    StatisticsRentEntity entity = (StatisticsRentEntity) thisCont.get(position - 1);
                    bundle.putParcelable("entity", entity);
                    bundle.putString("leasetype", leaseType);
                    ActUtil.add_activity(mActivity, Statistics_Rent_Detail_Activity.class, bundle, ActUtil.left, false, 7);

                }
            }
        });
    }

    // Clamps index to maxPage and turns load-more off at or past the last page. For example, with
    // maxPage 3 and index 4 it sets index to 3 and disables pulling up.
    public void checkIsLast() {
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);

        } else
            contListView.setPullLoadEnable(true);
    }

    // Closes any open tab panel, shows the pull header through autoLoad and fetches page 1 with
    // the current keyword.
    private void getSearch() {
        index = 1;
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        getCont();
    }

    // Called after a tab selection. The title is rewritten only when it differs, and it is skipped
    // when the view is not in mViewArray (position -1).
    private void onClose(View mTv, String showText) {
        index = 1;
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        int position = getPositon(mTv);
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText))
            customExpandTabView.setTitle(showText, position);
        getCont();
    }

    // Matches by reference, so only the exact view instances placed in mViewArray are found.
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView)
                return i;
        }
        return -1;
    }

    // loadView wraps the tree built in onCreate, so it may still be attached to the container of
    // an earlier view. It has to be removed from there before it can be returned again. init then
    // reloads page 1 each time the view is created.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
        if (tparent != null)
            tparent.removeView(loadView.getView());
        init();
        return loadView.getView();
    }

    @Override
    public void onStart() {
        // Both dialogs are built again on every start. The menu callback only builds a local
        // bundle and starts nothing.
        super.onStart();
        datePickerDialog = null;
        datePickerDialog = new DatePickerDialog(mContext, R.style.HoloNotice, onDatePickerClick);
        menuDialog = null;
        menuDialog = new MenuDialog(mContext, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
            @Override
            public void onMenuClick(String str, int position) {
                Bundle bundle;
                switch (str) {
                    case "修改":
                        bundle = new Bundle();
                        bundle.putString("isEdit", "true");
                        break;
                }
            }
        });
    }

    // A cancelled pick does nothing. A confirmed pick updates cal, but it only reloads when the
    // year-month string differs from the current signtime, so picking the same month again causes
    // no request.
    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {
        @Override
        public void onDatePickerClick(boolean choose) {
            if (choose) {
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());

                String monthNow = (datePickerDialog.getMonth() + 1) + "";
                String yearNow = datePickerDialog.getYear() + "";
                String postMonth = yearNow + "-" + monthNow;
                if (!postMonth.equals(signtime)) {
                    signtime = postMonth;
                    index = 1;
                    customExpandTabView.onPressBack();
                    contListView.autoLoad();
                    getCont();
                }
            }
        }
    };

    // Ends both the refresh and load-more indicators and stamps the time of the last update; both
    // callbacks call it after every response.
    private void onLoad() {
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    // If a request is in flight, the spinner is stopped and index is left alone, so no page number
    // is skipped.
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoading) {
                    contListView.stopLoadMore();
                    return;
                }
                index++;
                getCont();
            }
        }, 0);
    }

    public void init() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    // Fetches the current index again without resetting it to page 1.
    public void getUpdate() {
        contListView.autoLoad();
        getCont();
    }

    // Switches the loading view to the content and makes the list redraw from thisCont.
    public void reset() {
        loadView.showCont();
        thisAdapter.notifyDataSetChanged();
    }

    // Handles the non-focus endpoint, whose responses carry the totals block and the sum fields.
    private HttpCallBack httpBack = new HttpCallBack() {
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppHostingReportControllerNew/rentreport" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // Stale response check. Say loadingIndex is 3 and a refresh has set index to 1 in the
            // meantime: this answer is dropped, isLoading is cleared, and getCont requests page 1
            // straight away.
            if (reloadPending || index != loadingIndex) {
                reloadPending = false;
                isLoading = false;
                getCont();
                return;
            }
            String responseStr = new String(t);
            Clog.log(responseStr);
            // Page 1 clears the rows before parsing, so if the JSON is bad the list stays empty
            // behind the error view.
            if (index == 1) {
                thisCont.clear();
            }
            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                Clog.log(jsonObj.optString("changequery") + "*************************");

                //第一次点开界面的时候会走这，显示最上面是开始时间还是录入时间
                if (changetime == null) {
                    if ("ctime".equals(jsonObj.optString("changequery"))) {
                        switchTv.setImageResource(R.mipmap.switchiv_recordtime);
                        changetime = "ctime";

                        list.add(new PopupwindowInfo("stime", false, "录入时间"));
                        list.add(new PopupwindowInfo("ctime", true, "开始时间"));
                        tv_selected.setText("开始时间");
                        adapter.notifyDataSetChanged();
                    } else if ("stime".equals(jsonObj.optString("changequery"))) {
                        switchTv.setImageResource(R.mipmap.switchiv_begintime);
                        changetime = "stime";

                        list.add(new PopupwindowInfo("stime", true, "录入时间"));
                        list.add(new PopupwindowInfo("ctime", false, "开始时间"));
                        tv_selected.setText("录入时间");
                        adapter.notifyDataSetChanged();
                    }
                }

                changeid = jsonObj.optString("changeid");
                // getJSONArray and each getString below throw JSONException if a key is missing.
                // Rows added before the failing one stay in thisCont, and the catch shows the
                // error view.
                JSONArray jsonArr = jsonObj.getJSONArray("result");
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonList = (JSONObject) jsonArr.opt(i);
                    StatisticsRentEntity fCont = new StatisticsRentEntity();
                    fCont.setId(jsonList.getString("tenantsId"));
                    fCont.setHouseCode(jsonList.getString("houseCode"));
                    fCont.setStore(jsonList.getString("store"));
                    fCont.setHouseArea(jsonList.getString("houseArea"));
                    fCont.setPropertyAdrr(jsonList.getString("propertyAdrr"));
                    fCont.setHouseNumber(jsonList.getString("houseNumber"));
                    fCont.setRoomNumber(jsonList.getString("roomNumber"));
                    fCont.setName(jsonList.getString("name"));
                    fCont.setPhone(jsonList.getString("phone"));
                    fCont.setLeaseStarttime(jsonList.getString("leaseStarttime"));
                    fCont.setLeaseEndtime(jsonList.getString("leaseEndtime"));
                    fCont.setSigningTime(jsonList.getString("signingTime"));
                    fCont.setTenantsContractNature(jsonList.getString("tenantsContractNature"));
                    fCont.setFinanceMechanism(jsonList.getString("financeMechanism"));
                    fCont.setLimitYear(jsonList.getString("limitYear"));
                    fCont.setJoePrice(jsonList.getString("joePrice"));
                    fCont.setRentsMoney(jsonList.getString("rentsMoney"));
                    fCont.setAgencyFee(jsonList.getString("agencyFee"));
                    fCont.setSum2(jsonList.getString("sum2"));
                    fCont.setDays(jsonList.getString("days"));
                    fCont.setSum3(jsonList.getString("sum3"));
                    fCont.setTenantsSalesmanName(jsonList.getString("tenantsSalesmanName"));
                    fCont.setType1(jsonList.getString("type1"));

                    fCont.setPaymethod(jsonList.getString("paymentMethods"));
                    fCont.setDmoney(jsonList.getString("depositMoney"));



                    if (index == 1)
                        ArrayListUtil.save(thisCont, fCont);
                    else
                        ArrayListUtil.add(thisCont, fCont);
                }
                // The totals block supplies the profit and loss sums, rounded by CtransUtil, and
                // the vacant-day count; MaxCount is the number of rows in all pages.
                JSONObject jsonObject = jsonObj.getJSONObject("total");
                ((TextView) view.findViewById(R.id.date2)).setText("总理论利润:" + CtransUtil.round(jsonObject.getString("sum2Sum")));
                ((TextView) view.findViewById(R.id.date3)).setText("空置天数:" + jsonObject.getString("daysSum"));
                ((TextView) view.findViewById(R.id.date4)).setText("总损失金额:" + CtransUtil.round(jsonObject.getString("sum3Sum")));
                ((TextView) view.findViewById(R.id.date5)).setText("共:" + jsonObj.getInt("MaxCount") + "套");
                // maxPage must be updated before checkIsLast so that it clamps against this
                // response.
                maxPage = jsonObj.getInt("MaxPage");
                checkIsLast();
                reset();
            } catch (JSONException e) {
                loadView.showWrong("读取数据出错，请点击刷新。");
                Clog.log(e.getMessage());
                e.printStackTrace();
            } finally {
                isLoading = false;
            }
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // On network failure with no reload pending the pull states are stopped, a page raised
            // by load-more is stepped back, and the error view is shown.
            isLoading = false;
            if (reloadPending) {
                reloadPending = false;
                getCont();
                return;
            }
            // A failed load-more from page 3 sets index back to 2, so the next pull asks for page
            // 3 again. A failed page 1 stays at 1.
            if (index > 1)
                index--;
            onLoad();
            Clog.log("error:" + strMsg + "," + errorNo);
            loadView.showWrong("网络异常，请重试");
        }

    };

    // Handles the focus endpoint. Unlike httpBack it reads no totals block or sum fields, sets
    // houseNumber to "", and leaves the dropdown entries untouched.
    private HttpCallBack httpBack1 = new HttpCallBack() {
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppFocusReportController/rentreport?" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (reloadPending || index != loadingIndex) {
                reloadPending = false;
                isLoading = false;
                getCont();
                return;
            }
            String responseStr = new String(t);
            Clog.log(responseStr);
            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                JSONArray jsonArr = jsonObj.getJSONArray("result");
                // An empty result replaces thisCont with a new empty list and redraws at once. The
                // code below still runs, with a loop that does nothing.
                if (jsonArr == null || jsonArr.length() == 0) {
                    thisCont = new ArrayList<Tentity>();
                    ((TextView) view.findViewById(R.id.date5)).setText("共:" + jsonObj.getInt("MaxCount") + "套");
                    maxPage = jsonObj.getInt("MaxPage");
                    reset();
                }

                if (changetime == null) {
                    if ("ctime".equals(jsonObj.optString("changequery"))) {
                        switchTv.setImageResource(R.mipmap.switchiv_recordtime);
                        changetime = "ctime";
                    } else if ("stime".equals(jsonObj.optString("changequery"))) {
                        switchTv.setImageResource(R.mipmap.switchiv_begintime);
                        changetime = "stime";
                    }
                }

                changeid = jsonObj.optString("changeid");
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonList = (JSONObject) jsonArr.opt(i);
                    StatisticsRentEntity fCont = new StatisticsRentEntity();
                    fCont.setId(jsonList.getString("tenantsId"));
                    fCont.setHouseCode(jsonList.getString("houseCode"));
                    fCont.setStore(jsonList.getString("store"));
                    fCont.setHouseArea(jsonList.getString("houseArea"));
                    fCont.setPropertyAdrr(jsonList.getString("propertyAdrr"));
                    fCont.setHouseNumber("");
                    fCont.setRoomNumber(jsonList.getString("roomNumber"));
                    fCont.setName(jsonList.getString("name"));
                    fCont.setPhone(jsonList.getString("phone"));
                    fCont.setLeaseStarttime(jsonList.getString("leaseStarttime"));
                    fCont.setLeaseEndtime(jsonList.getString("leaseEndtime"));
                    fCont.setSigningTime(jsonList.getString("signingTime"));
                    fCont.setTenantsContractNature(jsonList.getString("tenantsContractNature"));
                    fCont.setFinanceMechanism(jsonList.getString("financeMechanism"));
                    fCont.setLimitYear(jsonList.getString("limitYear"));
                    fCont.setJoePrice(jsonList.getString("joePrice"));
                    fCont.setRentsMoney(jsonList.getString("rentsMoney"));
                    fCont.setAgencyFee(jsonList.getString("agencyFee"));
                    fCont.setDays(jsonList.getString("days"));

                    fCont.setPaymethod(jsonList.getString("paymentMethods"));
                    fCont.setDmoney(jsonList.getString("depositMoney"));

                    // Clearing happens only when the first row of page 1 arrives; the empty case
                    // is handled above.
                    if (index == 1 && i == 0) {
                        thisCont.clear();
                    }
                    thisCont.add(fCont);
                }

                ((TextView) view.findViewById(R.id.date5)).setText("共:" + jsonObj.getInt("MaxCount") + "套");
                maxPage = jsonObj.getInt("MaxPage");
                checkIsLast();
                reset();
            } catch (JSONException e) {
                loadView.showWrong("读取数据出错，请点击刷新。");
                Clog.log(e.getMessage());
                e.printStackTrace();
            } finally {
                isLoading = false;
            }
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            isLoading = false;
            if (reloadPending) {
                reloadPending = false;
                getCont();
                return;
            }
            if (index > 1)
                index--;
            onLoad();
            Clog.log("error:" + strMsg + "," + errorNo);
            loadView.showWrong("网络异常，请重试");
        }

    };

    // Entry point for every fetch. It routes by leaseType; while a request is in flight it only
    // marks a reload.
    public void getCont() {
        // Focus mode goes to getContForFocus, which has its own isLoading check.
        if ("focus".equals(leaseType)) {
            getContForFocus();
        } else {
            if (!isLoading) {
                isLoading = true;
                loadingIndex = index;
                loadView.showLoad();
                params = new HttpParams();
                UserEntity user = Find_User_Company_Utils.FindUser();
                params.put("currentPage", index);
                params.put("companyid", user.getCompanyid());
                params.put("signingTime", signtime);
                params.put("store", store);

                // Before the first response, changetime is sent as "", and the callbacks take the
                // field from that response's "changequery".
                params.put("changetime", (changetime == null) ? "" : changetime);

                params.put("changeid", (changeid == null) ? "" : changeid);

                params.put("houseArea", "");
                params.put("propertyAdrr", "");
                params.put("tenantsContractNature", "");
                params.put("tenantsSalesmanName", "");

                params.put("type1", atype);
                params.put("keyword", searchBar.getText().toString());
                PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);

                params.put("roleUrl", "/ReportAllController/rent_all_page.action");
                Core.getKJHttp()
                        .post(App.siteUrl + "AppHostingReportControllerNew/rentreport?n=" + Math.random(), params, httpBack);
            } else {
                reloadPending = true;
            }
        }
    }

    // Same guard and stale-page handling as getCont. It posts to the focus endpoint without type1
    // or the empty detail fields, and httpBack1 handles the response.
    private void getContForFocus() {
        if (!isLoading) {
            isLoading = true;
            loadingIndex = index;
            loadView.showLoad();
            params = new HttpParams();
            UserEntity user = Find_User_Company_Utils.FindUser();
            params.put("currentPage", index);
            params.put("companyid", user.getCompanyid());
            params.put("signingTime", signtime);
            params.put("store", store);

            params.put("changetime", (changetime == null) ? "" : changetime);

            params.put("changeid", (changeid == null) ? "" : changeid);
            params.put("keyword", searchBar.getText().toString());
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);

            params.put("roleUrl", "/ReportAllController/rent_all_page.action");

            Core.getKJHttp()
                    .post(App.siteUrl + "AppFocusReportController/rentreport?n=" + Math.random(), params, httpBack1);
        } else {
            reloadPending = true;
        }
    }

    // Closes any open tab panel when the fragment is paused.
    @Override
    public void onPause() {
        super.onPause();
        customExpandTabView.onPressBack();
    }

    // Removes the poller and any posted fetches, so nothing touches the views after destruction.
    @Override
    public void onDestroy() {
        super.onDestroy();
        timeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }
}
