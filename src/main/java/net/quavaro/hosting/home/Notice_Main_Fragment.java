/*
 * Shows a paged list of reminders for the rent, debt or checkout type given in the fragment
 * arguments. The screen has two title tabs, a drop-down bar with delay and type filters, a side
 * drawer of store, time and type grids, a search bar and a today button. These controls set the
 * shared filter strings (store, saleType, time, overdueTime) and the page index. The tabs, today
 * button, search bar, drawer buttons and drop-down picks then query through getSearch or getCont,
 * which post every filter plus the search text in one request, and getBack parses the reply into
 * thisCont for the adapter. onCreateView must fill and bind the side-menu lists before
 * bottomTitleClicked runs, because that method toggles those views and sends the first query. A
 * static handler reruns MyRunable each second to show the totals bar only when the list is
 * scrolled and the user has the housingTotal permission, until onDestroy empties the handlers.
 */
package net.quavaro.hosting.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomDrawerLayout;
import net.quavaro.hosting.common.custom.CustomGridView;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.common.midList.CustomExpend_MyTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.BasicEntity;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.NoticeEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.whole.ExViewStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Notice_Main_Fragment extends FragmentBase implements XListView.IXListViewListener {
    /**
     * Static, so one handler is shared by every instance of this fragment; it drives the
     * once-a-second MyRunable loop, and onDestroy empties it.
     */
    private static Handler timeHandler = new Handler();
    private Resources resources;
    /**
     * Read from the arguments in onCreateView; true selects pageType "housing" and allows the type
     * filter, false selects "focus" and hides the type toggle and the drawer's type section.
     */
    public boolean isNormal;
    private View view;
    private LoadingView loadView;

    private TextView tvtitle1;
    private TextView tvtitle2;

    private TextView curson1;
    private TextView curson2;

    private LinearLayout menuSide;

    /**
     * Tab labels and drop-down views are passed together to customExpend_myTabView with matching
     * indexes, so index 0 is the delay view and 1 the type view, which getPositon relies on.
     */
    private ArrayList<String> textArrey = new ArrayList<String>();
    private ArrayList<ExViewBase> viewArrey = new ArrayList<ExViewBase>();


    private TypeExView typeExView;
    private DelayExView delayExView;
    /**
     * Set by the today button and by the drawer's time grid; while true, the next delay pick only
     * clears it and retitles the tab instead of querying.
     */
    private boolean isTotay = false;
    /**
     * Rows shown by thisAdapter; cleared on a page-1 reply and whenever remindType1 differs from
     * the last loaded type, otherwise extended by later pages.
     */
    private ArrayList<Tentity> thisCont = new ArrayList<Tentity>();

    /**
     * 1-based page sent as currentPage; reset to 1 by every new search, raised by load-more,
     * stepped back by a failed load-more and clamped to maxPage by checkIsLast.
     */
    private int index = 1;
    /**
     * Page count from the last parsed reply's MaxPage field, read only by checkIsLast.
     */
    private int maxPage = 1;
    /**
     * remindType1 of the last parsed reply; null until then, so the first reply always clears
     * thisCont.
     */
    private String lastType;
    private Notice_Main_Adapter thisAdapter;
    private XListView contListView;
    private Handler mHandler = new Handler();
    private CustomExpend_MyTabView customExpend_myTabView;
    private Button findbtn;
    private Button todayBtn;
    private ImageView backbtn;
    private CustomDrawerLayout drawerLayout;
    private CustomSearchText searchBar;
    /**
     * Last visible list row, captured when scrolling stops; load-more and setListRefresh jump back
     * to it before fetching.
     */
    private int position;


    //侧边栏部分
    private LinearLayout storeLayout;
    private LinearLayout timeLayout;
    private LinearLayout typeLayout;

    private TextView storeLine;
    private TextView timeLine;


    private TextView resetBtn;
    private TextView sureBtn;

    private CustomGridView storeGridView;
    private Notice_Sidemenu_Adapter storeAdapter;

    private CustomGridView timeGridView;
    private Notice_Sidemenu_Adapter timeAdapter;

    private CustomGridView typeGridView;
    private Notice_Sidemenu_Adapter typeAdapter;


    private TextView tvtotal;
    /**
     * Recomputed each second by MyRunable: true once the first visible row index is 1 or more.
     */
    private boolean totalShouldShow = false;

    /**
     * Preferences file "isNormal_qft"; its "isshow" flag (default true) decides whether the
     * full-screen guide opens, and the editor writes it false once the guide is dismissed.
     */
    private SharedPreferences spf;
    private SharedPreferences.Editor editor;

    /**
     * storeList holds every store the user may pick plus a trailing placeholder with an empty
     * name; tempList is the slice the store grid shows, made of storeList's leading entries and a
     * placeholder the user taps to reveal more, and both are indexed by the same grid position.
     */
    private ArrayList<BasicEntity> storeList = new ArrayList<BasicEntity>();
    private ArrayList<BasicEntity> timeList = new ArrayList<BasicEntity>();
    private ArrayList<BasicEntity> typeList = new ArrayList<BasicEntity>();
    private ArrayList<BasicEntity> tempList = new ArrayList<BasicEntity>();


    /**
     * Reminder category from the arguments; "rent", "debt" and "checkout" select the layouts in
     * bottomTitleClicked and the totals wording in getBack, and it must not be null because it is
     * compared with equals.
     */
    private String remindType1 = "rent";
    /**
     * "page1" or "page2", set by the two title tabs; sent with each request and passed to the
     * adapter and to the SMS screen.
     */
    private String remindType2 = "page1";
    private String pageType = "housing";

    /**
     * Active filters sent with every request, where an empty string means no filter: store and
     * saleType come from the drawer or the type drop-down, time from the today button or the time
     * grid, overdueTime from the delay drop-down.
     */
    private String store = "";
    private String saleType = "";
    private String time = "";
    private String overdueTime = "";
    private MyRunable runnable;
    private boolean isShowNavigation;
    /**
     * Kept as a field so getBack.onPreStart can log the parameters of the request being sent.
     */
    private HttpParams params;




    /**
     * Builds the content and sends the first query. The order matters: setSideMenuData fills the
     * lists that initSideMenuView hands to the adapters, and initSideMenuView finds the drawer
     * views that bottomTitleClicked then toggles.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                R.layout.notice_main_fragment, null);
        resources = App.getInstance().getApplicationContext().getResources();
        loadView = new LoadingView(mContext, this, view);
        // The LoadingView's root is detached from any parent first, because Android rejects a view
        // from onCreateView that already has a parent.
        ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
        if (tparent != null) {
            tparent.removeView(loadView.getView());
        }

        // Arguments are required: isNormal must be read before initView chooses pageType from it,
        // and a missing remindType1 fails at its first equals call.
        Bundle bundle = this.getArguments();
        isNormal = bundle.getBoolean("isNormal");
        remindType1 = bundle.getString("remindType1");

        initView();
        setSideMenuData();
        initSideMenuView();

        // Starts the one-second totals check at once; the runnable reposts itself.
        runnable = new MyRunable(this);
        timeHandler.post(runnable);
        // Opens on the first title tab, which also sets up the filter layout and loads page 1.
        bottomTitleClicked(tvtitle1, curson1, tvtitle2, curson2);

        if (isShowNavigation) {
            showNavigation();
        }

        return loadView.getView();
    }

    private void initView() {

        tvtitle1 = (TextView) view.findViewById(R.id.title1);
        tvtitle2 = (TextView) view.findViewById(R.id.title2);

        curson1 = (TextView) view.findViewById(R.id.curson1);
        curson2 = (TextView) view.findViewById(R.id.curson2);

        todayBtn = (Button) view.findViewById(R.id.todayBtn);
        tvtotal = (TextView) view.findViewById(R.id.total);

        spf = mActivity.getSharedPreferences("isNormal_qft", Context.MODE_PRIVATE);
        // The guide is shown by default until a dismissal stores false under "isshow".
        isShowNavigation = spf.getBoolean("isshow", true);
        editor = spf.edit();


        Clog.log("isnormal==" + isNormal);
        if (isNormal) {
            pageType = "housing";
        } else {
            pageType = "focus";
        }
        drawerLayout = (CustomDrawerLayout) view.findViewById(R.id.drawerLayout);
        menuSide = (LinearLayout) view.findViewById(R.id.menu_side);
        customExpend_myTabView = (CustomExpend_MyTabView) view.findViewById(R.id.customExpendMyTabView);
        // Both drop-downs are built on the application context, before setCustomExpend_myTabView
        // registers them.
        delayExView = new DelayExView(App.getInstance().getApplicationContext());
        typeExView = new TypeExView(App.getInstance().getApplicationContext());

        findbtn = (Button) view.findViewById(R.id.find);
        // The adapter starts with fixed "rent"/"page1" types; each reply passes the current types
        // to it through onrefresh.
        thisAdapter = new Notice_Main_Adapter(thisCont, "rent", "page1", this);
        contListView = (XListView) view.findViewById(R.id.listView);
        // Load-more starts enabled; checkIsLast turns it off once the last page arrives.
        contListView.setPullLoadEnable(true);
        contListView.setAdapter(thisAdapter);
        contListView.setXListViewListener(this);
        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        setCustomExpend_myTabView();
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mActivity.finish();

            }
        });

        findbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collapses any open drop-down before sliding in the side drawer.
                customExpend_myTabView.onPressBack();
                drawerLayout.openDrawer(menuSide);
            }
        });

        // Delay drop-down: stores the chosen overdue value and restarts at page 1.
        delayExView.setOnSelectListener(new ExViewStore.OnSelectListener() {

            @Override
            public void getValue(String overdueValue, String showText) {
                index = 1;
                // Any delay pick returns the today button to notice_blue_1.
                todayBtn.setBackgroundColor(resources.getColor(R.color.notice_blue_1));
                overdueTime = overdueValue;
                // After the today button or a time-grid tap this pick only clears isTotay and
                // retitles the tab; no query is sent, so the new overdueTime takes effect with the
                // next request.
                if (isTotay) {
                    isTotay = false;
                    onClose(delayExView, showText);
                } else {
                    // A pick shown as "逾期" clears the time filter but leaves the time grid's
                    // checks; any other pick clears both, so the delay filter replaces any time
                    // filter.
                    if (showText.equals("逾期")) {
                        time = "";
                    } else {
                        time = "";
                        for (int i = 0; i < timeList.size(); i++) {
                            timeList.get(i).setChecked(false);
                        }

                        timeAdapter.refreshDate(timeList);

                    }

                    onClose(delayExView, showText);
                    getCont();
                }

            }

        });

        // Type drop-down: the chosen value becomes saleType and page 1 reloads at once.
        typeExView.setOnSelectListener(new ExViewStore.OnSelectListener() {

            @Override
            public void getValue(String saleTypeValue, String showText) {
                index = 1;
                saleType = saleTypeValue;
                onClose(typeExView, showText);
                getCont();
            }

        });
        // Today button: sets time to "today", drops the overdue filter and the delay and time-grid
        // selections, marks itself with notice_blue_2 and searches; isTotay makes the next delay
        // pick silent.
        todayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                index = 1;
                isTotay = true;
                time = "today";
                overdueTime = "";

                delayExView.onReset();

                for (int i = 0; i < timeList.size(); i++) {
                    timeList.get(i).setChecked(false);
                }

                timeAdapter.refreshDate(timeList);

                todayBtn.setBackgroundColor(resources.getColor(R.color.notice_blue_2));
                getSearch();
            }

        });


        tvtitle1.setOnClickListener(titleOnClicked);
        tvtitle2.setOnClickListener(titleOnClicked);

//搜索
        Resources res = getResources();
        Drawable img_Search = res.getDrawable(R.mipmap.notice_search);
        // setCompoundDrawables draws nothing without explicit bounds, so the icon is sized here as
        // a square of the drawableLeftW dimension.
        img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW), (int) res.getDimension(R.dimen.drawableLeftW));

        searchBar = (CustomSearchText) view.findViewById(R.id.topSearch);
        searchBar.setCompoundDrawables(img_Search, null, null, null);//只放左边
        // The keyboard shows a search key, which onkeyListener turns into getSearch.
        searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBar.setParent((LinearLayout) view.findViewById(R.id.bartop));
        searchBar.setText("");
        searchBar.setHintTextColor(getResources().getColor(R.color.decoration_list_txt_grey));
        searchBar.setOnEditorActionListener(onkeyListener);
        // Reloads from page 1 when the clear control is tapped.
        searchBar.setClearListener(new CustomSearchText.clearInterface() {

            @Override
            public void onClearClick() {
                getSearch();
            }
        });
        contListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state records the row, so the saved position is where scrolling
                // stopped; -1, meaning no visible row, is ignored.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (contListView.getLastVisiblePosition() > -1) {
                        position = contListView.getLastVisiblePosition();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    /**
     * Highlights the tapped title and cursor, dims the other pair and resets the today button,
     * then shows the tab buttons, drawer sections and labels for the current isNormal, remindType1
     * and remindType2 before searching page 1. Labels follow remindType2, not the tapped view: for
     * "rent", tapping title2 sets "page2", and tvtitle1 still reads "应收租客" while tvtitle2 reads
     * "应付房东".
     */
    private void bottomTitleClicked(TextView textView, TextView curson, TextView textView1, TextView curson1) {
        todayBtn.setBackgroundColor(resources.getColor(R.color.notice_blue_1));
        textView.setTextColor(resources.getColor(R.color.light_bule_backgroud));
        curson.setVisibility(View.VISIBLE);
        textView1.setTextColor(resources.getColor(R.color.black));
        curson1.setVisibility(View.GONE);

        // Relies on the tab view ordering its children as delay toggle, divider, type toggle; any
        // other order throws ClassCastException here.
        ToggleButton delayBtn = (ToggleButton) customExpend_myTabView.getChildAt(0);
        TextView hidline = (TextView) customExpend_myTabView.getChildAt(1);
        ToggleButton typeBtn = (ToggleButton) customExpend_myTabView.getChildAt(2);
        TextView midLine = (TextView) view.findViewById(R.id.midline);

        if (isNormal) {
            // Debt mode keeps only the store filter: the today button and the time and type
            // sections are hidden, and the delay toggle shows only on the second tab.
            if (remindType1.equals("debt")) {//欠款
                delayExView.changeTitle("逾期");
                delayBtn.setText("逾期");
                hidline.setVisibility(View.VISIBLE);
                typeBtn.setVisibility(View.VISIBLE);
                midLine.setVisibility(View.GONE);
                todayBtn.setVisibility(View.GONE);

                storeLayout.setVisibility(View.VISIBLE);
                storeLine.setVisibility(View.VISIBLE);

                timeLayout.setVisibility(View.GONE);
                timeLine.setVisibility(View.GONE);

                typeLayout.setVisibility(View.GONE);

                storeGridView.setVisibility(View.VISIBLE);
                timeGridView.setVisibility(View.GONE);
                typeGridView.setVisibility(View.GONE);


                if (remindType2.equals("page1")) {
                    Clog.log("隐藏 逾期");
                    textView.setText("今日应收");
                    textView1.setText("逾期未收");
                    delayBtn.setVisibility(View.GONE);
                } else {
                    textView1.setText("今日应收");
                    textView.setText("逾期未收");
                    delayBtn.setVisibility(View.VISIBLE);
                }
            } else if (remindType1.equals("checkout")) {
                Clog.log("退房 ");
                delayExView.changeTitle("超期");
                delayBtn.setText("超期");
                if (remindType2.equals("page1")) {
                    textView.setText("租客到期");
                    textView1.setText("业主到期");
                } else {
                    textView1.setText("租客到期");
                    textView.setText("业主到期");
                }
                midLine.setVisibility(View.VISIBLE);
                todayBtn.setVisibility(View.VISIBLE);
                delayBtn.setVisibility(View.VISIBLE);
                typeBtn.setVisibility(View.GONE);
                hidline.setVisibility(View.GONE);

                storeLayout.setVisibility(View.VISIBLE);
                storeLine.setVisibility(View.VISIBLE);

                timeLayout.setVisibility(View.VISIBLE);
                timeLine.setVisibility(View.VISIBLE);

                typeLayout.setVisibility(View.VISIBLE);

                storeGridView.setVisibility(View.VISIBLE);
                timeGridView.setVisibility(View.VISIBLE);
                typeGridView.setVisibility(View.VISIBLE);

            } else if (remindType1.equals("rent")) {
                delayExView.changeTitle("逾期");
                delayBtn.setText("逾期");
                Clog.log("租房");
                if (remindType2.equals("page1")) {
                    textView.setText("应收租客");
                    textView1.setText("应付房东");
                } else {
                    textView1.setText("应收租客");
                    textView.setText("应付房东");
                }
                midLine.setVisibility(View.VISIBLE);
                delayBtn.setVisibility(View.VISIBLE);
                typeBtn.setVisibility(View.GONE);
                hidline.setVisibility(View.GONE);
                todayBtn.setVisibility(View.VISIBLE);

                storeLayout.setVisibility(View.VISIBLE);
                storeLine.setVisibility(View.VISIBLE);

                timeLayout.setVisibility(View.VISIBLE);
                timeLine.setVisibility(View.VISIBLE);

                typeLayout.setVisibility(View.VISIBLE);

                storeGridView.setVisibility(View.VISIBLE);
                timeGridView.setVisibility(View.VISIBLE);
                typeGridView.setVisibility(View.VISIBLE);
            }
        } else {
            // Without isNormal the type toggle is hidden and the drawer's type section stays
            // hidden in every branch below.
            typeBtn.setVisibility(View.GONE);
            if (remindType1.equals("debt")) {//欠款
                delayExView.changeTitle("逾期");
                delayBtn.setText("逾期");
                hidline.setVisibility(View.VISIBLE);
                midLine.setVisibility(View.GONE);
                todayBtn.setVisibility(View.GONE);

                storeLayout.setVisibility(View.VISIBLE);
                storeLine.setVisibility(View.VISIBLE);

                timeLayout.setVisibility(View.GONE);
                timeLine.setVisibility(View.GONE);

                typeLayout.setVisibility(View.GONE);

                storeGridView.setVisibility(View.VISIBLE);
                timeGridView.setVisibility(View.GONE);
                typeGridView.setVisibility(View.GONE);
                if (remindType2.equals("page1")) {
                    Clog.log("隐藏 逾期");
                    textView.setText("今日应收");
                    textView1.setText("逾期未收");
                    delayBtn.setVisibility(View.GONE);
                } else {
                    textView1.setText("今日应收");
                    textView.setText("逾期未收");
                    delayBtn.setVisibility(View.VISIBLE);
                }
            } else if (remindType1.equals("checkout")) {
                Clog.log("退房 ");
                delayExView.changeTitle("超期");
                delayBtn.setText("超期");
                if (remindType2.equals("page1")) {
                    textView.setText("租客到期");
                    textView1.setText("业主到期");
                } else {
                    textView1.setText("租客到期");
                    textView.setText("业主到期");
                }
                midLine.setVisibility(View.VISIBLE);
                todayBtn.setVisibility(View.VISIBLE);
                delayBtn.setVisibility(View.VISIBLE);
                hidline.setVisibility(View.GONE);

                storeLayout.setVisibility(View.VISIBLE);
                storeLine.setVisibility(View.VISIBLE);

                timeLayout.setVisibility(View.VISIBLE);
                timeLine.setVisibility(View.VISIBLE);

                typeLayout.setVisibility(View.GONE);

                storeGridView.setVisibility(View.VISIBLE);
                timeGridView.setVisibility(View.VISIBLE);
                typeGridView.setVisibility(View.GONE);
            } else if (remindType1.equals("rent")) {
                delayExView.changeTitle("逾期");
                delayBtn.setText("逾期");
                Clog.log("租房");
                if (remindType2.equals("page1")) {
                    textView.setText("应收租客");
                    textView1.setText("应付房东");
                } else {
                    textView1.setText("应收租客");
                    textView.setText("应付房东");
                }
                midLine.setVisibility(View.VISIBLE);
                delayBtn.setVisibility(View.VISIBLE);
                hidline.setVisibility(View.GONE);
                todayBtn.setVisibility(View.VISIBLE);

                storeLayout.setVisibility(View.VISIBLE);
                storeLine.setVisibility(View.VISIBLE);

                timeLayout.setVisibility(View.VISIBLE);
                timeLine.setVisibility(View.VISIBLE);

                typeLayout.setVisibility(View.GONE);

                storeGridView.setVisibility(View.VISIBLE);
                timeGridView.setVisibility(View.VISIBLE);
                typeGridView.setVisibility(View.GONE);
            }
        }
        // Every call ends with a fresh page-1 query using the current filters.
        getSearch();
    }

    /**
     * Binds the drawer's store, time and type grids to their lists and wires their clicks. Grid
     * taps only change filter fields and checks; nothing is fetched until the confirm or reset
     * button.
     */
    private void initSideMenuView() {
        storeLayout = (LinearLayout) view.findViewById(R.id.storeLayout);
        timeLayout = (LinearLayout) view.findViewById(R.id.timeLayout);
        typeLayout = (LinearLayout) view.findViewById(R.id.typeLayout);
        storeLine = (TextView) view.findViewById(R.id.line1);
        timeLine = (TextView) view.findViewById(R.id.line2);
        resetBtn = (TextView) view.findViewById(R.id.resetbtn);
        sureBtn = (TextView) view.findViewById(R.id.surebtn);
        storeGridView = (CustomGridView) view.findViewById(R.id.gridView);
        storeAdapter = new Notice_Sidemenu_Adapter(tempList);
        storeGridView.setAdapter(storeAdapter);

        timeGridView = (CustomGridView) view.findViewById(R.id.gridView1);
        timeAdapter = new Notice_Sidemenu_Adapter(timeList);
        timeGridView.setAdapter(timeAdapter);


        typeGridView = (CustomGridView) view.findViewById(R.id.gridView2);
        typeAdapter = new Notice_Sidemenu_Adapter(typeList);
        typeGridView.setAdapter(typeAdapter);

        storeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                // A non-empty name means a real store, toggled as the single selection; the
                // empty-named placeholder instead reveals more stores.
                if (!tempList.get(position).getName().equals("")) {
                    Clog.log("选中");
                    // The check state is read from storeList and written to both lists, since
                    // revealed tempList entries are copies, not the same objects.
                    if (storeList.get(position).isChecked()) {

                        storeList.get(position).setChecked(false);
                        tempList.get(position).setChecked(false);
                        store = "";
                    } else {

                        storeList.get(position).setChecked(true);
                        tempList.get(position).setChecked(true);
                        store = tempList.get(position).getValue();
                        Clog.log("选中的店面：" + tempList.get(position).getName());

                    }

                    // Clears every other entry but stops before the last tempList index, leaving
                    // the placeholder's flag untouched.
                    for (int i = 0; i < tempList.size() - 1; i++) {
                        if (position != i) {

                            storeList.get(i).setChecked(false);
                            tempList.get(i).setChecked(false);
                        }
                    }

                    storeAdapter.refreshDate(tempList);

                } else {
                    Clog.log("选中最后一项");
                    // start is the placeholder's index, which is also the storeList index of the
                    // first store not yet shown; inserting at size - 1 keeps the placeholder last.
                    int start = tempList.size() - 1;
                    // Example with 10 stores: storeList has 11 entries and tempList 6, so the
                    // difference 5 takes this branch, copies stores 5 to 9 and shows every store,
                    // so the placeholder is checked.
                    if (storeList.size() - tempList.size() < 6 && storeList.size() - tempList.size() > 0) {
                        Clog.log("添加 不足6个");
                        for (int i = start; i < storeList.size() - 1; i++) {

                            BasicEntity entity = new BasicEntity();
                            entity.setChecked(false);
                            entity.setName(storeList.get(i).getName());
                            entity.setValue(storeList.get(i).getValue());
                            tempList.add(tempList.size() - 1, entity);

                        }

                        tempList.get(tempList.size() - 1).setChecked(true);

                    } else if (storeList.size() - tempList.size() > 6) {
                        Clog.log("添加 6个  总数大于6");
                        int mindex = tempList.size() + 3;
                        for (int i = start; i < start + 6; i++) {
                            if (mindex < storeList.size() - 1) {
                                BasicEntity entity = new BasicEntity();
                                entity.setChecked(false);
                                entity.setName(storeList.get(i).getName());
                                entity.setValue(storeList.get(i).getValue());
                                tempList.add(tempList.size() - 1, entity);
                            }
                        }
                        tempList.get(tempList.size() - 1).setChecked(false);
                    } else if (storeList.size() - tempList.size() == 6) {
                        Clog.log("添加 6个 刚好6");
                        int mindex = tempList.size() + 3;
                        for (int i = start; i < start + 6; i++) {
                            if (mindex < storeList.size() - 1) {
                                BasicEntity entity = new BasicEntity();
                                entity.setChecked(false);
                                entity.setName(storeList.get(i).getName());
                                entity.setValue(storeList.get(i).getValue());
                                tempList.add(tempList.size() - 1, entity);
                            }
                        }
                        tempList.get(tempList.size() - 1).setChecked(true);
                    }

                    storeAdapter.refreshDate(tempList);

                }

            }
        });

        // Time grid: single selection that sets or clears time; it also clears the overdue filter
        // and the delay drop-down and sets isTotay, so the next delay pick does not reload.
        timeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                isTotay = true;
                overdueTime = "";

                delayExView.onReset();

                if (timeList.get(position).isChecked()) {
                    timeList.get(position).setChecked(false);
                    time = "";
                } else {
                    timeList.get(position).setChecked(true);
                    time = timeList.get(position).getValue();
                }
                for (int i = 0; i < timeList.size(); i++) {
                    if (i != position) {
                        timeList.get(i).setChecked(false);
                    }
                }
                timeAdapter.refreshDate(timeList);

            }
        });

        // Type grid: single selection writing saleType, the same field the type drop-down sets.
        typeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                if (typeList.get(position).isChecked()) {
                    typeList.get(position).setChecked(false);
                    saleType = "";
                } else {
                    typeList.get(position).setChecked(true);
                    saleType = typeList.get(position).getValue();
                }
                for (int i = 0; i < typeList.size(); i++) {
                    if (i != position) {
                        typeList.get(i).setChecked(false);
                    }
                }
                typeAdapter.refreshDate(typeList);

            }
        });


        // Reset clears store, time and saleType and every check, then searches at once with the
        // drawer still open; overdueTime is kept.
        resetBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                store = "";
                time = "";
                saleType = "";
                resetSideMenuData();
                getSearch();

            }
        });
        // Confirm returns the today button to notice_blue_1, closes the drawer and queries with
        // the selected filters.
        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Clog.log("按过今天");
                todayBtn.setBackgroundColor(resources.getColor(R.color.notice_blue_1));
                drawerLayout.closeDrawers();
                getSearch();
            }
        });
    }

    /**
     * Fills the three side-menu lists: the user's stores in the order of the user's store string,
     * then two fixed rental types and four fixed time ranges.
     */
    private void setSideMenuData() {

        ArrayList<DictEntity> arr = new ArrayList<DictEntity>();
        //店面
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");
        Clog.log("store list size==" + tmpDicArr.size());
        Clog.log("店面：" + Find_User_Company_Utils.FindUser().getStore());
        // The user's store field is a comma-separated list of dictionary values; each value
        // matching a "store" dictionary entry adds that entry, so unmatched values are dropped and
        // a repeated value appears twice.
        String[] srr = Find_User_Company_Utils.FindUser().getStore().split(",");

        for (int i = 0; i < srr.length; i++) {
            for (int a = 0; a < tmpDicArr.size(); a++) {

                if (srr[i].equals(tmpDicArr.get(a).getDivalue())) {
                    arr.add(tmpDicArr.get(a));
                }
            }
        }

        for (int i = 0; i < arr.size(); i++) {
            DictEntity storeEntity = arr.get(i);

            BasicEntity entity = new BasicEntity();
            entity.setName(storeEntity.getDiname());
            entity.setValue(storeEntity.getDivalue());
            entity.setChecked(false);

            // Only the first five stores are shown at first; the rest wait behind the placeholder.
            if (i < 5) {
                Clog.log("temp list add  " + i);
                tempList.add(entity);
            }

            storeList.add(entity);

        }
        BasicEntity end = new BasicEntity();
        end.setName("");
        end.setValue("");

        // The placeholder is checked exactly when every store already fits in the first slice:
        // fewer than six stores means all of them were added above.
        if (storeList.size() < 6) {
            end.setChecked(true);
        } else {
            end.setChecked(false);
        }
        // The same placeholder object ends both lists; the store click handler tells it apart by
        // its empty name.
        tempList.add(end);
        storeList.add(end);


        //类型
        BasicEntity entity1 = new BasicEntity();
        entity1.setChecked(false);
        entity1.setName("整租");
        entity1.setValue("housing");

        BasicEntity entity2 = new BasicEntity();
        entity2.setChecked(false);
        entity2.setName("合租");
        entity2.setValue("cotenant");

        typeList.add(0, entity1);
        typeList.add(1, entity2);


        //时间
        BasicEntity time2 = new BasicEntity();
        time2.setName("昨天");
        time2.setValue("yesterday");
        time2.setChecked(false);

        BasicEntity time3 = new BasicEntity();
        time3.setName("前天");
        time3.setValue("beforeday");
        time3.setChecked(false);

        BasicEntity time4 = new BasicEntity();
        time4.setName("本月");
        time4.setValue("month");
        time4.setChecked(false);

        BasicEntity time5 = new BasicEntity();
        time5.setName("上月");
        time5.setValue("lastmonth");
        time5.setChecked(false);

        timeList.add(time2);
        timeList.add(time3);
        timeList.add(time4);
        timeList.add(time5);


    }


    /**
     * Rebuilds the shown store slice from the first five storeList entries plus a new placeholder
     * and clears every check in the three lists; callers clear the filter strings themselves.
     */
    private void resetSideMenuData() {

        tempList.clear();

        for (int i = 0; i < storeList.size(); i++) {
            storeList.get(i).setChecked(false);
            if (i < 5) {
                Clog.log("temp list add  " + i);
                tempList.add(storeList.get(i));
            }
        }

        BasicEntity end = new BasicEntity();
        end.setName("");
        end.setValue("");
        // The minus one discounts storeList's placeholder, so this matches setSideMenuData:
        // checked when there are fewer than six stores.
        if ((storeList.size() - 1) < 6) {
            Clog.log("");
            end.setChecked(true);
        } else {
            end.setChecked(false);
        }
        tempList.add(end);
        storeAdapter.refreshDate(tempList);

        for (int i = 0; i < typeList.size(); i++) {
            typeList.get(i).setChecked(false);
        }

        typeAdapter.refreshDate(typeList);

        for (int i = 0; i < timeList.size(); i++) {
            timeList.get(i).setChecked(false);
        }
        timeAdapter.refreshDate(timeList);
    }

    /**
     * Registers the two drop-downs in a fixed order, delay first and type second, which getPositon
     * depends on.
     */
    private void setCustomExpend_myTabView() {
        textArrey.clear();
        viewArrey.clear();
        textArrey.add("逾期");
        textArrey.add("类型");

        viewArrey.add(delayExView);
        viewArrey.add(typeExView);
        customExpend_myTabView.setValue(textArrey, viewArrey);
    }

    /**
     * 关闭
     *
     * @param view
     */
    private void onClose(View view, String showText) {
        // Collapses the open drop-down, then writes the picked text onto its tab, found by view
        // identity; an unregistered view leaves the titles alone.
        customExpend_myTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0) {
            String nowValue = customExpend_myTabView.getTitle(position);
            if (!nowValue.equals(showText)) {
                customExpend_myTabView.setTitle(showText, position);
            }

        }
    }

    /**
     * Both tabs clear every filter, including overdueTime, and every drawer check before
     * bottomTitleClicked reloads page 1; only remindType2 and the highlighted pair differ.
     */
    private View.OnClickListener titleOnClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int vid = v.getId();
            switch (vid) {
                case R.id.title1:
                    remindType2 = "page1";
                    resetSideMenuData();
                    store = "";
                    time = "";
                    saleType = "";
                    overdueTime = "";
                    bottomTitleClicked(tvtitle1, curson1, tvtitle2, curson2);
                    break;

                case R.id.title2:
                    remindType2 = "page2";
                    resetSideMenuData();
                    store = "";
                    time = "";
                    saleType = "";
                    overdueTime = "";
                    bottomTitleClicked(tvtitle2, curson2, tvtitle1, curson1);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Linear search by reference in viewArrey; returns -1 when the view is not a registered
     * drop-down.
     */
    private int getPositon(View tView) {
        int position = -1;
        for (int i = 0; i < viewArrey.size(); i++) {
            if (viewArrey.get(i) == tView)
                return i;
        }
        return position;
    }

    /**
     * Called after each parsed page: on or past the last page it clamps index to maxPage and
     * disables load-more, so with maxPage 3 and index 3 load-more turns off.
     */
    public void checkIsLast() {
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else {
            contListView.setPullLoadEnable(true);
        }

    }

    /**
     * Only the keyboard's search action is consumed: it hides the keyboard if active and searches.
     * Any other action returns false so default handling runs.
     */
    private TextView.OnEditorActionListener onkeyListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean huanhang = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE));
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                Clog.log("监听到enter ");
                getSearch();
                huanhang = true;
            }
            return huanhang;
        }

    };

    /**
     * Common entry for a new search: back to page 1, close any drop-down, trigger the list's
     * autoLoad, then request.
     */
    private void getSearch() {
        index = 1;
        customExpend_myTabView.onPressBack();
        contListView.autoLoad();
        getCont();
    }

    /**
     * Ends both the pull-refresh and load-more spinners and stamps the refresh time in the
     * yyyy年MM月dd日 HH时mm分 pattern; called after every reply, successful or not.
     */
    private void onLoad() {
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        String date = df.format(refreshTime);
        contListView.setRefreshTime(date);
    }

    /**
     * Pull-to-refresh restarts at page 1; the zero-delay post defers the request to the handler's
     * next turn instead of running it inside the list callback.
     */
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                Clog.log("-----index:" + index);
                index = 1;
                getCont();
            }
        }, 0);
    }

    /**
     * Scrolls back to the saved row and reloads the current page without resetting index; with
     * index above 1 the rows are not cleared first.
     */
    public void setListRefresh() {
        contListView.setSelection(position);
        mHandler.postDelayed(new Runnable() {
            public void run() {
                Clog.log("-----index:" + index);
                getCont();
            }
        }, 0);
    }

    /**
     * Requests the next page; index is raised inside the posted runnable, and onFailure lowers it
     * again if that page fails.
     */
    public void onLoadMore() {
        contListView.setSelection(position);
        mHandler.postDelayed(new Runnable() {
            public void run() {
                index++;
                getCont();
            }
        }, 0);
    }

    /**
     * Posts a page-1 reload with the current filters.
     */
    public void init() {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    /**
     * Switches the loading view to content or the empty state by whether thisCont has rows, then
     * refreshes the adapter.
     */
    public void reset() {
        if (thisCont.size() > 0) {
            loadView.showCont();
        } else {
            loadView.showNothing();
        }
        thisAdapter.notifyDataSetChanged();
    }

    /**
     * Once-a-second check that keeps the totals bar in step with scrolling and permission; it
     * reposts itself on timeHandler until onDestroy removes it.
     */
    private static class MyRunable implements Runnable {

        private WeakReference<Fragment> mfragment;
        private Notice_Main_Fragment notice_main_fragment;

        public MyRunable(Fragment fragment) {
            mfragment = new WeakReference<Fragment>(fragment);
            // The fragment is read from the weak reference once, here, and kept in a plain field
            // that every run uses.
            notice_main_fragment = (Notice_Main_Fragment) mfragment.get();
        }

        @Override
        public void run() {
            if (notice_main_fragment.contListView != null) {
                // Row 0 at the top hides the totals bar; from row 1 on it may show.
                notice_main_fragment.totalShouldShow = notice_main_fragment.contListView.getFirstVisiblePosition() < 1 ? false : true;
            }

            // Without the housingTotal permission the bar stays hidden regardless of scrolling.
            if (Find_Auth_Utils.findAuthById("/housingController/housingTotal.action")) {
                if (notice_main_fragment.totalShouldShow) {
                    notice_main_fragment.tvtotal.setVisibility(View.VISIBLE);
                } else {
                    notice_main_fragment.tvtotal.setVisibility(View.GONE);
                }
            } else {
                notice_main_fragment.tvtotal.setVisibility(View.GONE);
            }

            // Reschedules itself one second later; this repost is what keeps the loop running.
            timeHandler.postDelayed(this, 1000);
        }

    }


    /**
     * Builds one list request from the current page and every filter field and posts it, handing
     * the reply to getBack; a new HttpParams replaces the field each call so onPreStart logs this
     * request.
     */
    @Override
    protected void getCont() {
        params = new HttpParams();
        // The helper gets the current time in milliseconds as a string before the list fields are
        // added.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", null);
        params.put("currentPage", index);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        params.put("pageType", pageType);
        params.put("remindType1", remindType1);
        params.put("remindType2", remindType2);
        params.put("store", store);
        params.put("saleType", saleType);
        params.put("time", time);
        params.put("overdueTime", overdueTime);
        // The search bar text goes as number; empty text sends an empty value.
        params.put("number", searchBar.getText().toString());

        // The random n value makes every request URL distinct, so a cached reply is not reused.
        Core.getKJHttp().post(
                App.siteUrl + "AppHostingRemindController/findRemindList.action" + "?n=" + Math.random(), params, getBack);

    }

    /**
     * Reply handler: on success it rebuilds or extends thisCont and updates paging and the totals
     * text.
     */
    private HttpCallBack getBack = new HttpCallBack() {
        public void onPreStart() {
            super.onPreStart();
            Clog.log("参数：" + params.getUrlParams().toString());

        }

        public void onSuccess(String t) {
            super.onSuccess(t);
            NoticeEntity entity;
            // The content view is shown on every successful reply, before parsing, even when the
            // reply yields no rows.
            loadView.showCont();
            Clog.log("返回结果" + t);
            // A page-1 reply drops the old rows, and a change of remindType1 since the last parsed
            // reply does the same, so a later page of a new type starts on an empty list.
            if (index == 1) {
                thisCont.clear();
                thisAdapter.onrefresh(thisCont, remindType1, remindType2);
            }
            if (!remindType1.equals(lastType)) {
                Clog.log("切换到不同的 title ");
                thisCont.clear();
                thisAdapter.onrefresh(thisCont, remindType1, remindType2);
            }

            try {
                JSONObject jsonObject = new JSONObject(t);

                // Missing MaxPage or MaxCount read as 0 through optInt; a missing result array
                // throws JSONException, which skips the rest of this block but still stops the
                // spinners.
                maxPage = jsonObject.optInt("MaxPage");
                JSONArray jsonArray = jsonObject.getJSONArray("result");
                int totalCount = jsonObject.optInt("MaxCount");
                String totalMoney = jsonObject.optString("sumMoney");
                // Wording follows type and tab: MaxCount 12 with sumMoney "3400" on rent page1
                // shows 12 rows and 3400 as the receivable total, while checkout shows only the
                // count.
                if (remindType1.equals("rent")) {
                    if (remindType2.equals("page1")) {

                        tvtotal.setText("合计：" + totalCount + "条        |        总应收金额：" + totalMoney + "元");
                    } else {
                        tvtotal.setText("合计：" + totalCount + "条        |        总应付金额：" + totalMoney + "元");

                    }
                } else if (remindType1.equals("debt")) {

                    if (remindType2.equals("page1")) {

                        tvtotal.setText("合计：" + totalCount + "条        |        今日总欠款：" + totalMoney + "元");
                    } else {

                        tvtotal.setText("合计：" + totalCount + "条        |        逾期总欠款：" + totalMoney + "元");

                    }
                } else {
                    tvtotal.setText("合计：" + totalCount + "条");
                }

                // Each array object becomes one NoticeEntity; absent string fields become empty
                // strings through optString, and money fields pass through CtransUtil.noPoint.
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    entity = new NoticeEntity();
                    entity.setId(object.optString("id"));
                    entity.setName(object.optString("name"));
                    entity.setPhone(object.optString("phone"));
                    entity.setAdress(object.optString("propertyAdrr"));
                    entity.setPaymoney(CtransUtil.noPoint(object.optString("payMoney")));
                    entity.setValidDate(object.optString("validDate"));
                    entity.setPaydate(object.optString("payDate"));
                    entity.setSmstype(object.optString("smstype"));
                    entity.setOverduday(object.optString("days"));
                    entity.setIncomeid(object.optString("incomeId"));
                    entity.setDebtmoney(CtransUtil.noPoint(object.optString("debtMoney")));
                    entity.setRefundDate(object.optString("refundData"));
                    entity.setRemark(object.optString("debtRemark"));
                    entity.setRemarkString(object.optString("remark"));



                    entity.setQx(object.optString("qx"));
                    entity.setPayway(object.optString("paymentMethods"));
                    entity.setLeaseEndtime(object.optString("leaseEndtime"));
                    entity.setRentmoney(CtransUtil.noPoint(object.optString("rentsMoney")));
                    entity.setJoeprice(CtransUtil.noPoint(object.optString("joePrice")));
                    entity.setDecarateDate(object.optString("fitmentDate"));
                    entity.setFreeDate(object.optString("vacancyTime"));
                    entity.setHostingEndtime(object.optString("hostingEndtime"));


                    if (index == 1) {
                        ArrayListUtil.save(thisCont, entity);
                    } else {
                        ArrayListUtil.add(thisCont, entity);
                    }
                }

                // Runs before onrefresh, so load-more is already off when the last page is
                // displayed.
                checkIsLast();

                thisAdapter.onrefresh(thisCont, remindType1, remindType2);
                // Recorded only after a parsed reply, so a failed parse keeps the previous type.
                lastType = remindType1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            onLoad();
        }

        // On network failure the spinners stop, a failed load-more's page is stepped back and the
        // list is unchanged.
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Example: if page 3 fails, index drops back to 2 and the next load-more asks for page
            // 3 again; a failed page 1 stays at 1.
            if (index > 1) {
                index--;
            }
            onLoad();
            Ctoast.showNetWrong();
        }
    };

    /**
     * ACTION_CALL places the call straight away instead of opening the dialer and needs the
     * CALL_PHONE permission; the number is appended to "tel:" unchanged.
     */
    public void oncallPhoneListener(String number) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("tel:" + number));
        mContext.startActivity(intent);
    }

    //对话框
    public void smsDialogOut(String phone, String name, String inid) {
        // Passes the contact, income id and both reminder types to Notice_Sms_Dialog_Activity
        // through ActUtil.
        Bundle bundle = new Bundle();
        bundle.putString("remindType2", remindType2);
        bundle.putString("name", name);
        bundle.putString("phone", phone);
        bundle.putString("incomeId", inid);

        Clog.log("name=" + name + " phone=" + phone);

        bundle.putString("remindType1", remindType1);
        ActUtil.add_activity(mActivity, Notice_Sms_Dialog_Activity.class, bundle, ActUtil.left, true, 7);
    }

    /**
     * Shows a full-screen guide dialog; it is shown before its size and content are set. Tapping
     * the image dismisses it and saves isshow as false, so later opens skip it.
     */
    private void showNavigation() {
        final AlertDialog dlg1 = new AlertDialog.Builder(mActivity).create();
        dlg1.show();
        Window window = dlg1.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dlg1.getWindow().setAttributes(lp);
        // Setting content on the dialog window replaces the default AlertDialog content with the
        // guide layout.
        window.setContentView(R.layout.notice_navigation);
        ImageView allView = (ImageView) window.findViewById(R.id.allView);
        allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
                editor.putBoolean("isshow", false);
                editor.commit();
            }
        });
    }


    /**
     * Clears the rows and removes every pending post from both handlers, which ends the MyRunable
     * loop and any queued reload.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        thisCont.clear();
        timeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);

    }
}
