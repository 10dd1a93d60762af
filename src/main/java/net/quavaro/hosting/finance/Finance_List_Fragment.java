/*
 * Shows the finance records of one user as a paged, pull-to-refresh list, filtered by store,
 * property, reason, an extra key/value pair, a month, a keyword and an audit switch. Every filter,
 * refresh or load-more goes through getCont, which builds the request from the fragment's fields
 * and posts it with httpBack as the callback. httpBack parses the answer into thisCont and the
 * totals, then reset redraws the list and banner. isLoading, reloadPending and loadingMore
 * together keep one request in flight and decide what happens to index when an answer or a failure
 * comes back. A repeating MyRunable on timeHandler shows or hides the totals banner as the list
 * scrolls.
 */
package net.quavaro.hosting.finance;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.common.SwitchView;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.FinanceEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.AnimUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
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
 * Implements the XListView listener so the list's pull gestures call onRefresh and onLoadMore; the
 * whole view is built in onCreate and onCreateView only hands it out.
 */
public class Finance_List_Fragment extends FragmentBase implements XListView.IXListViewListener {
    private XListView contListView;
    private TextView totalInfor;
    private View view;

    /**
     * Drives MyRunable once a second; it is kept apart from mHandler, and onDestroy clears both.
     */
    private Handler timeHandler = new Handler();
    /**
     * Records for the adapter; a page-1 answer replaces the contents and later pages append, and
     * items are cast to FinanceEntity wherever they are read.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
    /**
     * 1-based page sent as currentPage; every filter change, search, refresh and init set it back
     * to 1, and checkIsLast clamps it to maxPage.
     */
    public int index = 1;
    /**
     * Index into thisCont of the last tapped row (list position minus one), used later by
     * getUpdateChanged.
     */
    private int itemPosition = 0;
    private String store = "";//默认查询全部商家
    private String atype = "";//查询房源性质，默认查全部，
    private String leaseType = "";//查询出租方式，默认查全部，
    /**
     * income, expend and balance hold the totals of the last parsed answer and are only rendered
     * by reset.
     */
    private String income = "";
    private String expend = "";
    private String balance = "";
    /**
     * postMonth is kept zero-based like Calendar.MONTH and converted when sent; empty year and
     * month mean no date filter.
     */
    private String postYear = "";//当前邮戳显示年
    private String postMonth = "";//当前邮戳显示月
    /**
     * Created in onCreate at the current time; it takes the confirmed picker date and seeds the
     * picker when the time filter is opened.
     */
    private Calendar cal = null;//日历控件初始化
    //点击
    private int longChoose = 0;
    /**
     * The edit entry is added in onCreate only when the user holds the edit authority.
     */
    private ArrayList<String> menuArr = new ArrayList<String>();
    private Finance_List_Adapter thisAdapter;

    /**
     * True from getCont until its answer or failure has been handled.
     */
    private boolean isLoading = false;
    // 当前请求是否为加载更多
    private boolean loadingMore = false;
    // 加载中又有新的请求（换了条件、日期），当前的回答作废，回来后重新请求
    private boolean reloadPending = false;
    /**
     * Recomputed by MyRunable on every tick from the list's first visible position.
     */
    private boolean totalShouldShow = false;
    private AnimUtil animUtil = new AnimUtil();
    /**
     * Page count from the answer's MaxPage; checkIsLast compares index with it.
     */
    private int maxPage = 1;
    //  搜索
    private CustomSearchText searchBar;
    //更多条件
    private CustomExpandTabView customExpandTabView;
    private ArrayList<ExViewBase> mViewArray;
    private ExViewStore viewStore;
    private ExViewType viewType;
    private ExViewProperty viewProperty;
    private ExViewReason exViewReason;
    private FinanceExViewFind viewFind;
    private ImageView backBtn;
    private ImageView addBtn;
    private DatePickerDialog datePickerDialog;
    private LoadingView loadView;
    private MenuDialog menuDialog;
    /**
     * Rebuilt by each getCont call; kept as a field so onPreStart can log the parameters that were
     * sent.
     */
    private HttpParams params;
    private Handler mHandler;
    /**
     * Looked up once when the fragment is constructed; its userid goes into every request.
     */
    private UserEntity user = Find_User_Company_Utils.FindUser();
    private String hasChecked = "";
    public String roleUrl = "";

    private String findkey = "";
    private String findvalue = "";
    public String typeValue = "";
    /**
     * Sent as temp; it is "0" until a filter change, the Enter key or the date callback sets it to
     * empty, and the date callback does so even when cancelled.
     */
    private String temp = "0";

    private ImageView search_iv;
    private LinearLayout head_ll;
    private SwitchView finance_switch;
    private TextView title_all;
    /**
     * "1" or "0" from the switch; the end of onCreate overwrites it with "1" or with empty,
     * depending on isshow.
     */
    private String isaudit = "1";
    /**
     * When true, the search bar replaces the header, and the back button closes search instead of
     * finishing the activity.
     */
    private boolean showSearch = false;
    /**
     * kind and cause come from the reason panel and are sent on every request, empty meaning no
     * reason filter.
     */
    private String kind = "";
    private String cause = "";
    /**
     * Extra key/value pair from the "more" panel; getCont sends it only when both are non-null,
     * and picking the time entry sets both to null.
     */
    private  String findkey1 = "";
    private  String findvalue1 = "";
    /**
     * Repeating task: it shows the totals banner once the first visible list position is 1 or more
     * and hides it at position 0, then posts itself again a second later.
     */
    private class MyRunable implements Runnable {

        private WeakReference<Fragment> mfragment;

        public MyRunable(Fragment fragment) {
            mfragment = new WeakReference<Fragment>(fragment);
        }

        @Override
        public void run() {
            if (contListView != null)
                totalShouldShow = !(contListView.getFirstVisiblePosition() < 1);

            if (totalShouldShow)
                animUtil.show(totalInfor);
            else
                animUtil.hide(totalInfor);
            // Reposting keeps the loop alive; it only stops when onDestroy clears timeHandler.
            timeHandler.postDelayed(this, 1000);
        }
    }
    private MyRunable runnable;

    /**
     * Handles the month picker opened from the "more" panel.
     */
    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {
        @Override
        public void onDatePickerClick(boolean choose) {
            temp = "";
            String month_s = "";
            String year_s = "";
            // Confirming the picker reads year and month; cancel, or the month already picked,
            // keeps the filter as it is. A new month is stored and loaded from page 1.
            if (choose) {
                // The day is stored too, but the time filter reopens the picker at cal's year and
                // month with day 1.
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());
                // The picker month is put into Calendar.MONTH, so it is zero-based: March is
                // stored as "2" and getCont sends 3.
                month_s = datePickerDialog.getMonth() + "";
                year_s = datePickerDialog.getYear() + "";
            }
            if (!choose || (month_s.equals(postMonth) && year_s.equals(postYear))) return;
            postMonth = month_s;
            postYear = year_s;
            index = 1;
            // Same preparation of the tab bar and list as onClose and getSearch before a fresh
            // page-1 load.
            customExpandTabView.onPressBack();
            contListView.autoLoad();
            getCont();
        }
    };

    /**
     * One callback object shared by every request getCont sends.
     */
    private HttpCallBack httpBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // Logs with a fixed n value, not the random one the real URL carries.
            Clog.log("start:" + App.siteUrl + "financeNewControllerTwo/findFinanceList.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            // Cleared first so every path out of this method leaves loadingMore false.
            loadingMore = false;
            // A newer request (a changed filter or date) came while this one ran: its answer is
            // for the old conditions, so it is dropped and the newer one is sent.
            if (reloadPending) {
                reloadPending = false;
                isLoading = false;
                getCont();
                return;
            }
            String responseStr = new String(response);
            Clog.log("下载的数据 " + responseStr);
            // Page 1 replaces the list, so the old rows are cleared before the new ones are added.
            if (index == 1) {
                thisCont.clear();
            }
            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                JSONArray jsonArr = jsonObj.getJSONArray("result");
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonList = (JSONObject) jsonArr.opt(i);
                    FinanceEntity fCont = new FinanceEntity();
                    fCont.setId(jsonList.getString("id"));
                    fCont.setTallytime(Ctime.getTimestampToString(jsonList.getString("tallytime")));
                    fCont.setStore(jsonList.getString("store"));
                    fCont.setHousenumber(jsonList.getString("housenumber"));
                    fCont.setHouses(jsonList.getString("houses"));
                    fCont.setRoom(jsonList.getString("roomnumber"));
                    fCont.setKind(jsonList.getString("kind"));
                    fCont.setCause(jsonList.getString("cause"));
                    fCont.setRemark(jsonList.getString("remark"));
                    fCont.setType(jsonList.getString("type"));
                    fCont.setMoney(jsonList.getString("money"));
                    fCont.setExpendMoney(jsonList.getString("expendMoney"));
                    fCont.setArea(jsonList.getString("area"));
                    fCont.setAddr(jsonList.getString("houses"));
                    fCont.setLeaseType(jsonList.getString("leaseType"));
                    fCont.setIdentity(jsonList.getString("identity"));//身份
                    fCont.setIsdebt(jsonList.getString("isdebt"));//欠款
                    fCont.setDebtmoney(jsonList.getString("debtmoney"));//欠款金额
                    fCont.setDeclares(jsonList.getString("declares"));//欠款说明
                    fCont.setRefundtime(Ctime.getTimestampToString(jsonList.getString("refundtime")));//退款日期
                    fCont.setPayway(jsonList.getString("payee"));//收付款途径
                    fCont.setStatus(jsonList.optString("status"));
                    fCont.setAuditname(jsonList.optString("auditname"));
                    fCont.setAudittime(jsonList.optString("audittime"));
                    fCont.setCheckUserName(jsonList.optString("checkUserName"));
                    fCont.setCheckTime(jsonList.optString("checkTime"));
                    fCont.setExpendstatus(jsonList.optString("expendstatus"));
                    fCont.setCheckId(jsonList.optString("checkUserid"));
                    fCont.setCheckstatus(jsonList.optString("checkstatus"));
                    fCont.setPayee_dic(jsonList.optString("payee_dic"));//到账收付款人
                    fCont.setUrl1(jsonList.optString("url1"));
                    fCont.setUrl2(jsonList.optString("url2"));
                    fCont.setSourcefrom(jsonList.optString("sourcehand"));
                    fCont.setIndustrialaddress(jsonList.optString("industrialaddress"));
                    fCont.setGrouping(jsonList.optString("grouping"));

                    // Page-1 rows go through ArrayListUtil.save and later pages through
                    // ArrayListUtil.add.
                    if (index == 1) {
                        ArrayListUtil.save(thisCont, fCont);
                    } else {
                        ArrayListUtil.add(thisCont, fCont);
                    }
                }
                // These keys are read with getString, so a missing key throws into the catch after
                // the rows have already been added.
                income = jsonObj.getString("income");
                expend = jsonObj.getString("expend");
                // Rounded half-up to two places and printed without exponent, so 12.3 becomes
                // "12.30" and 7 becomes "7.00".
                BigDecimal bd1 = new BigDecimal(jsonObj.getDouble("balance"));
                balance = bd1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();

                Clog.log("余额：" + balance);

                // Read after the rows so checkIsLast can disable load-more on the last page before
                // reset redraws.
                maxPage = jsonObj.getInt("MaxPage");

                checkIsLast();
                reset();
            } catch (JSONException e) {
                loadView.showWrong("读取数据出错，请点击刷新。");
                Clog.log(e.getMessage());
                e.printStackTrace();
            } finally {
                // Runs after both a parsed answer and a parse error, so a bad answer never blocks
                // later requests.
                isLoading = false;
            }
            // This stops the refresh and load-more spinners after both a parse and a normal
            // result. onFailure calls it too.
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Same rule as onSuccess: a failure of a superseded request is ignored and the pending
            // one is sent.
            if (reloadPending) {
                reloadPending = false;
                loadingMore = false;
                isLoading = false;
                getCont();
                return;
            }
            // Undoes the page step of a failed load-more so the next attempt asks for the same
            // page; index 3 drops back to 2, and the next load-more requests 3 again.
            if (loadingMore && index > 1) {
                index--;
            }
            loadingMore = false;
            onLoad();
            // Any failure, including a load-more, empties the list and shows the error view.
            thisCont.clear();
            thisAdapter.notifyDataSetChanged();
            isLoading = false;
            Clog.log("error:" + strMsg + "," + errorNo);
            loadView.showWrong("网络异常，请重试。");
        }
    };
    /**
     * When a touch on the root view ends or is cancelled, reset redraws content and totals;
     * returning false lets the event continue to other handlers.
     */
    private View.OnTouchListener getVisible = new View.OnTouchListener() {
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
    };
    /**
     * Read once at the end of onCreate, so it must be set before then; "yes" shows the audit
     * switch.
     */
    public String isshow;

    /**
     * Builds the whole view, panels and listeners here instead of in onCreateView, so the same
     * view is reused whenever the fragment's view is recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Find_Auth_Utils.findAuthById("/financeManageController/editorFinanceTransaction3.action")) {
            menuArr.add("修改");
        }
        //日历有关
        cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.HoloNotice, onDatePickerClick);
        // Inflated with the application context and no parent; onCreateView detaches it before
        // returning it again.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.finance_list_fragment, null);
        totalInfor = (TextView) view.findViewById(R.id.pagedata);
        contListView = (XListView) view.findViewById(R.id.financelistview);
        // Stays enabled until checkIsLast sees the last page.
        contListView.setPullLoadEnable(true);

        thisAdapter = new Finance_List_Adapter(mContext, this);
        contListView.setAdapter(thisAdapter);
        contListView.setXListViewListener(this);
        mHandler = new Handler();
        // The banner starts fully transparent; MyRunable's animUtil calls fade it in and out.
        totalInfor.setAlpha(0f);//透明度

        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from thisCont: position 3 opens
                // thisCont.get(2), and position 0 or positions past the end are ignored.
                if (position - 1 < 0 || thisCont.size() <= position - 1) {
                    return;
                }
                itemPosition = position - 1;
                FinanceEntity financeEntity = (FinanceEntity) thisCont.get(position - 1);
                Bundle bundle = new Bundle();
                bundle.putString("id", financeEntity.getId());
                bundle.putString("type", "finance");
                bundle.putString("cause", financeEntity.getCause());
                bundle.putString("kind", financeEntity.getKind());
                bundle.putString("area", financeEntity.getArea());
                bundle.putString("adress", financeEntity.getAddr());

                // Opens the detail screen with the record's id, cause, kind, area and address.
                ActUtil.add_activity(mActivity, Finance_Detail_Activity.class, bundle, ActUtil.left, true, 7);
            }
        });
        runnable = new MyRunable(this);
        // Starts the banner loop, which runs until onDestroy.
        timeHandler.post(runnable);
        view.setOnTouchListener(getVisible);

        //初始化data 获取动画
        loadView = new LoadingView(mContext, this, view);

        //下拉选择框
        customExpandTabView = (CustomExpandTabView) view.findViewById(R.id.mid_list);
        viewProperty = new ExViewProperty(App.getInstance().getApplicationContext());
        viewStore = new ExViewStore(App.getInstance().getApplicationContext());
        viewType = new ExViewType(App.getInstance().getApplicationContext());
        exViewReason = new ExViewReason(App.getInstance().getApplicationContext(), this);
        viewFind = new FinanceExViewFind(App.getInstance().getApplicationContext(), this);
        // Order must match mTextArray, because getPositon's index is used as the tab title
        // position.
        mViewArray = new ArrayList<ExViewBase>();
        mViewArray.add(viewStore);
        mViewArray.add(viewProperty);
        mViewArray.add(exViewReason);
        mViewArray.add(viewFind);
        //设置展示的文字
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("店面");
        mTextArray.add("性质");
        mTextArray.add("原因");
        mTextArray.add("更多");
        customExpandTabView.setValue(mTextArray, mViewArray);

        viewStore.setOnSelectListener(new ExViewStore.OnSelectListener() {
            @Override
            public void getValue(String storeId, String showText) {
                store = storeId;
                Clog.log("测试选择的店面" + store);
                onClose(viewStore, showText, storeId);
            }
        });
        //房源性质
        viewProperty.setOnSelectListener(new ExViewProperty.OnSelectListener() {
            @Override
            public void getValue(String propertyValue, String showText) {
                atype = propertyValue;
                //扩展类型
                typeValue = propertyValue;
                exViewReason.refresh(propertyValue);
                exViewReason.notifyDataChanged();
                viewFind.refresh(propertyValue);
                viewFind.setDataNotify();
                onClose(viewProperty, showText, propertyValue);
            }
        });
        //出租方式
        viewType.setOnSelectListener(new ExViewType.OnSelectListener() {
            @Override
            public void getValue(String leaseTypeValue, String showText) {
                leaseType = leaseTypeValue;
                onClose(viewType, showText, leaseTypeValue);
            }
        });

        exViewReason.setOnSelectListener(new ExViewReason.OnSelectListener() {
            @Override
            public void getValue(String showText, String kindValue, String causeValue) {
                kind = kindValue;
                cause = causeValue;
                onClose(exViewReason, showText, kindValue);
            }
        });

        //更多
        viewFind.setOnSelectListener(new FinanceExViewFind.OnSelectListener() {
            @Override
            public void getValue(String showText, String key, String value) {
                //日期查询
                findkey1 = null;
                findvalue1 = null;
                if (key.equals("time")) {
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = 1;
                    datePickerDialog.init(year, month, day, false);
                    datePickerDialog.show();
                } else {
                    findkey1 = key;
                    findvalue1 = value;
                }
                onClose(viewFind, showText, value);
            }
        });

        //返回按钮
        backBtn = (ImageView) view.findViewById(R.id.backbtn);
        addBtn = (ImageView) view.findViewById(R.id.addBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first leaves search mode and only finishes the activity when search is
                // closed.
                if (showSearch) {
                    searchBar.setVisibility(View.GONE);
                    head_ll.setVisibility(View.VISIBLE);
                    search_iv.setVisibility(View.VISIBLE);
                    showSearch = false;
                } else {
                    mActivity.finish();
                }
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding needs either of the two add authorities.
                if (Find_Auth_Utils.findAuthById("/financeManageController/editorFinanceTransaction2.action") ||
                        Find_Auth_Utils.findAuthById("/financeManageController/editorFinanceTransaction1.action")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("isEdit", "false");
                    ActUtil.add_activity(mActivity, Finance_Add_Edit_Activity.class, bundle, ActUtil.left, true, 7);
                } else {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                }
            }
        });
        SetButton.setView(addBtn, mContext, R.color.light_bule_backgroud, R.color.bottomTxtHighLight);
        // Hidden right after setup, whatever the user's authorities.
        addBtn.setVisibility(View.GONE);

        //searchBar
        Resources res = getResources();
        Drawable img_Search = res.getDrawable(R.drawable.main_search);
        // Square search icon, drawableLeftW on each side.
        img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW), (int) res.getDimension(R.dimen.drawableLeftW));

        searchBar = (CustomSearchText) view.findViewById(R.id.topSearch);
        searchBar.setCompoundDrawables(img_Search, null, null, null);

        searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBar.setParent((LinearLayout) view.findViewById(R.id.bartop));
        searchBar.setText("");
        searchBar.setHint("搜索 门牌号 备注关键字");
        searchBar.setHintTextColor(getResources().getColor(R.color.decoration_list_txt_grey));
        searchBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter hides the keyboard if it is active, clears temp and searches; returning
                // true consumes the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    temp = "";
                    getSearch();
                    return true;
                }
                return false;
            }
        });
        // Clearing the text reloads page 1 with an empty keyword.
        searchBar.setClearListener(new CustomSearchText.clearInterface() {
            @Override
            public void onClearClick() {
                getSearch();
            }
        });

        search_iv = (ImageView) view.findViewById(R.id.search_iv);
        head_ll = (LinearLayout) view.findViewById(R.id.head_ll);
        finance_switch = (SwitchView) view.findViewById(R.id.finance_switch);
        title_all = (TextView) view.findViewById(R.id.title_all);

        search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                head_ll.setVisibility(View.GONE);
                searchBar.setVisibility(View.VISIBLE);
                search_iv.setVisibility(View.GONE);
                showSearch = true;
            }
        });
        finance_switch.setString("未审核财务", "流水账");
        finance_switch.setmOnSwitchListener(new SwitchView.onSwitchListener() {
            @Override
            public void onSwitch(int position, String elsect_name) {
                // Position 1 sends isaudit "1" and any other position "0"; both start again from
                // page 1.
                if (position == 1) {
                    index = 1;
                    isaudit = "1";
                    getCont();
                } else {
                    index = 1;
                    isaudit = "0";
                    getCont();
                }
            }
        });
        // With the switch shown, the list starts with isaudit "1"; without it, isaudit is sent
        // empty.
        if ("yes".equals(isshow)) {
            finance_switch.setVisibility(View.VISIBLE);
            title_all.setVisibility(View.GONE);
            isaudit = "1";
        } else {
            finance_switch.setVisibility(View.GONE);
            title_all.setVisibility(View.VISIBLE);
            isaudit = "";
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        menuDialog = null;
        // A new menu dialog each start; its edit handler reads thisCont.get(longChoose - 1) and
        // checks the edit authority again.
        menuDialog = new MenuDialog(mContext, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
            @Override
            public void onMenuClick(String menuItem, int position) {
                switch (menuItem) {
                    case "修改":
                        if (!Find_Auth_Utils.findAuthById("/financeManageController/editorFinanceTransaction3.action")) {
                            Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        } else {
                            //长按修改
                            FinanceEntity entity = (FinanceEntity) thisCont.get(longChoose - 1);
                            Bundle bundle = new Bundle();
                            bundle.putString("isEdit", "true");
                            bundle.putString("type", entity.getType());
                            bundle.putString("isdebt", entity.getIsdebt());
                            bundle.putString("housenumber", entity.getHousenumber());
                            bundle.putString("room", entity.getRoom());
                            bundle.putString("id", entity.getId());
                            ActUtil.add_activity(mActivity, Finance_Add_Edit_Activity.class, bundle, ActUtil.left, true, 7);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Clamps index to maxPage and turns load-more off at the end: maxPage 4 with index 4 disables
     * it, and maxPage 0 sets index to 0 until the next page-1 load.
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
     * getCont reads the keyword from the search bar itself, so a page-1 reload is enough; temp is
     * left as it is.
     */
    private void getSearch() {
        index = 1;
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        getCont();
    }

    /***
     * 菜单设置，若有选择项目
     *
     * @param view
     * @param showText 显示的标题文字
     * @param findvalue 过滤值
     */
    private void onClose(View view, String showText, String findvalue) {

        // Every panel selection ends here: back to page 1, temp cleared, dropdown closed, tab
        // title updated, then reload.
        index = 1;
        temp = "";
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        int position = getPositon(view);
        // The title changes only for panels in mViewArray (position not -1) and only when the text
        // differs.
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);
        }
        getCont();
    }

    /**
     * Matches by identity and returns -1 for a view that is not in mViewArray.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same view is returned each time, so it is removed from any old parent first; init
        // then schedules a page-1 load on every view creation.
        ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
        if (tparent != null)
            tparent.removeView(loadView.getView());
        init();
        return loadView.getView();
    }

    /**
     * Stops both spinners and stamps the refresh time as year, month, day, hour and minute.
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
     * Posted to mHandler so it runs after the current callback; while a request is in flight,
     * getCont only marks a reload as pending.
     */
    public void onRefresh() {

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
                // index is advanced before the request, and only when no load is running; a failed
                // load-more steps it back.
                if (isLoading) {
                    return;
                }
                loadingMore = true;
                index++;
                getCont();
            }
        }, 0);
    }

    /**
     * The 200 ms delay lets the returned view attach before the first request.
     */
    public void init() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 200);
    }

    /***
     * 若修改后回调
     */
    public void getUpdate() {
        // Called after an edit; reloads page 1 rather than patching one row.
        index = 1;
        contListView.autoLoad();
        getCont();
    }

    //用来更新审核状态等
    public void getUpdateChanged(String check, String recheck, String expendstatus, String deleteItem) {
        // Applies changes from the detail screen to the tapped record without a reload; only
        // non-empty arguments are applied, and a non-empty deleteItem removes the row.
        FinanceEntity finance = (FinanceEntity) thisCont.get(itemPosition);
        if (expendstatus != null && !"".equals(expendstatus)) {
            finance.setExpendstatus(expendstatus);
        }
        if (recheck != null && !"".equals(recheck)) {
            finance.setCheckstatus(recheck);
        }
        if (check != null && !"".equals(check)) {
            finance.setStatus(check);
        }
        if (deleteItem != null && !"".equals(deleteItem)) {
            thisCont.remove(itemPosition);
        }

        thisAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses the content or empty view by whether thisCont has rows, then posts the totals text
     * and refreshes the adapter.
     */
    public void reset() {
        if (thisCont.size() > 0) {
            loadView.showCont();
        } else {
            loadView.showNothing();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // labels are applied to local copies so repeated calls don't stack them
                String incomeText = income;
                String expendText = expend;
                if (!income.equals("") || !income.equals("0")) {
                    incomeText = "总收入:" + income + "   ";
                }
                if (!expend.equals("") || !expend.equals("0")) {
                    expendText = "总支出:" + expend;
                }
                // Result reads: income label and value, three spaces, expense label and value,
                // three spaces, balance label and value, for example 500, 200 and "300.00".
                totalInfor.setText(incomeText + expendText + "   余额:" + balance);
            }
        });
        thisAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCont() {
        // Only one request runs at a time. The flag is cleared in the success handler's finally
        // block and in onFailure; a call made while a request is in flight is sent once that one
        // is answered, and that answer is dropped.
        if (isLoading) {
            reloadPending = true;
            return;
        }
        // Set before anything else, so a call arriving during this request is marked pending.
        isLoading = true;
        loadView.showLoad();
        params = new HttpParams();
        params.put("currentPage", index);
        params.put("userid", user.getUserid());
        params.put("temp", temp);
        params.put("store", store);
        params.put("type", atype);
        params.put("leaseType", leaseType);
        params.put("year", postYear);
        params.put("isaudit", isaudit);
        Clog.log("temp:" + temp);
        // Converts the zero-based month: "2" is sent as "3", and an empty month stays empty.
        params.put("month", postMonth.equals("") ? "" : (Integer.parseInt(postMonth) + 1) + "");
        params.put("keyword", searchBar.getText().toString());
        // PostUtil.postDefultStr is handed params before roleUrl, the extra pair, kind and cause
        // are put in.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        params.put("roleUrl", roleUrl);
        if (findkey1 != null && findvalue1 != null) {
            params.put(findkey1, findvalue1);
        }
        Clog.log("findkey1:"+findkey1+" findvalue1:"+findvalue1);
        params.put("kind", kind);
        params.put("cause", cause);
        // The random n value makes each request URL different.
        Core.getKJHttp().post(App.siteUrl + "financeNewControllerTwo/findFinanceList.action?n=" + Math.random(),
                params, httpBack);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open filter dropdown when the fragment pauses.
        customExpandTabView.onPressBack();
    }

    @Override
    public void onDestroy() {
        // Dismisses both dialogs and clears both handlers, which stops the banner loop and any
        // delayed load.
        super.onDestroy();
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
        if (datePickerDialog != null) {
            datePickerDialog.dismiss();
        }
        timeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        timeHandler.removeCallbacks(runnable);
    }


}
