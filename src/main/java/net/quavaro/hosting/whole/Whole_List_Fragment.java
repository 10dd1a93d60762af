/*
 * Shows a paged, filterable list of whole-unit hosting records loaded from the server, with a
 * pull-to-refresh list, four drop-down filter panels and a keyword search bar. Each filter pick,
 * search, refresh or load-more sets the page index and then calls getCont, which builds the POST
 * parameters from the shared filter fields and sends them. httpBack parses the JSON reply into
 * WholeEntity rows, fills the summary totals, stores maxPage and lets checkIsLast switch load-more
 * on or off. isLoading allows one request at a time, and reloadPending makes a reply that came
 * back during a newer request get dropped and re-sent. A self-reposting MyRunable checks once a
 * second whether the totals bar should be visible.
 */
package net.quavaro.hosting.whole;

import android.app.Activity;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.entity.WholeEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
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

public class Whole_List_Fragment extends FragmentBase implements XListView.IXListViewListener {

    /**
     * Static and reassigned in each onCreate. The refresh, load-more and init runnables are posted
     * to it with zero delay, and onDestroy clears it.
     */
    private static Handler mHandler;
    /**
     * Created once when the class loads. onCreate starts MyRunable on it, MyRunable reposts itself
     * every 1000 ms, and onDestroy removes its callbacks.
     */
    private static Handler timeHandler = new Handler();

    public ExViewArea viewArea;
    private ExViewFind viewFind;
    private ExViewNewStore viewNewStore;
    private ExViewStatus viewStatus;

    /**
     * Rows backing the adapter. A page-1 reply clears it before filling it again, later pages
     * append to it, and selectedItem indexes into it.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<>();
    private HttpParams params;
    private Whole_List_Adapter thisAdapter;
    private XListView contListView;
    private View view;
    /**
     * Current page, starting at 1. Every new query resets it to 1, load-more increments it, a
     * failed load-more steps it back, and checkIsLast clamps it to maxPage.
     */
    public int index = 1;
    /**
     * Set from the area panel's selection and sent as arealev1 and arealev2.
     */
    public String areaParamlev1 = "", areaParamlev2 = "";
    private String statusParam = "";
    private String storeParam = "";

    private int longChoose = 0;
    private ArrayList<String> menuArr = new ArrayList<>();
    private boolean isLoading = false;
    // 加载中又有新的请求（换了条件、搜索），当前的回答作废，回来后重新请求
    private boolean reloadPending = false;
    /**
     * Set by MyRunable: true once the list's first visible position is 1 or more.
     */
    private boolean totalShouldShow = false;
    private MyRunable runnable;
    /**
     * Page count taken from the MaxPage field of each successful reply. It starts at 1, so
     * load-more stays off until a reply says otherwise.
     */
    private int maxPage = 1;

    /**
     * Chosen in the query panel. getCont uses findKey as the parameter name itself, so the panel
     * decides which field findValue is matched against.
     */
    private String findKey = "";
    private String findValue = "";
    private CustomSearchText searchBar;
    private ImageView imgback;
    private ImageView switchseacher;

    /**
     * Sent with each request as the roleUrl parameter.
     */
    public String roleUrl = "";
    private CustomExpandTabView customExpandTabView;
    private ArrayList<ExViewBase> mViewArray;

    private LinearLayout layoutTotal;
    /**
     * Row last tapped, already shifted down by one. getUpdateForResult writes the edit result into
     * this row.
     */
    private int selectedItem;
    private LoadingView loadView;
    /**
     * Scroll offsets recorded whenever scrolling goes idle. onRefresh and onLoadMore scroll back
     * to them.
     */
    private int scrolledX, scrolledY;
    /**
     * Group id from the store panel, sent as the grouping parameter.
     */
    private String groupingid = "";
    /**
     * Callback shape carrying a row's house id, tenant id and tenant time.
     */
    public interface OnWholeListener {
        void onWholeItemClick(String id, String guestId, String guestTime);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is inflated here, once per fragment instance, and kept in view. onCreateView
        // only wraps this same tree.
        super.onCreate(savedInstanceState);

        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.whole_list_fragment, null);

        contListView = (XListView) view.findViewById(R.id.wholelistview);
        // Load-more stays off until the first reply's maxPage lets checkIsLast turn it on.
        contListView.setPullLoadEnable(false);

        thisAdapter = new Whole_List_Adapter(App.getInstance().getApplicationContext(), this);
        contListView.setAdapter(thisAdapter);

        contListView.setXListViewListener(this);
        mHandler = new Handler();
        layoutTotal = (LinearLayout) view.findViewById(R.id.layoutTotal);
        // MyRunable touches layoutTotal on its first run, and post runs it soon after, so this
        // comes after layoutTotal is looked up.
        runnable = new MyRunable(this);
        timeHandler.post(runnable);
        customExpandTabView = (CustomExpandTabView) view.findViewById(R.id.mid_list);
        viewStatus = new ExViewStatus(App.getInstance().getApplicationContext());

        viewNewStore = new ExViewNewStore(App.getInstance().getApplicationContext());
        viewFind = new ExViewFind(App.getInstance().getApplicationContext());
        viewArea = new ExViewArea(App.getInstance().getApplicationContext());
        // The panels are added in the same order as the titles in mTextArray. getPositon relies on
        // this order to find the tab whose title onClose changes.
        mViewArray = new ArrayList<>();
        mViewArray.add(viewArea);
        mViewArray.add(viewNewStore);
        mViewArray.add(viewStatus);
        mViewArray.add(viewFind);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("区域");
        mTextArray.add("店面");
        mTextArray.add("状态");
        mTextArray.add("查询");
        customExpandTabView.setValue(mTextArray, mViewArray);
        // Each panel listener follows the same steps: store its filter values, reset index to 1,
        // then call onClose to reload and retitle the tab.
        viewArea.setOnSelectListener(new ExViewArea.OnSelectListener() {
            @Override
            public void getValue(String showText, String areaValue, String block) {
                areaParamlev1 = areaValue;
                areaParamlev2 = block;
                index = 1;
                onClose(viewArea, showText);
            }
        });

        viewStatus.setOnSelectListener(new ExViewStatus.OnSelectListener() {

            @Override
            public void getValue(String status, String showText) {
                statusParam = status;
                index = 1;
                onClose(viewStatus, showText);
            }
        });

        viewNewStore.setOnSelectListener(new ExViewNewStore.OnSelectListener() {
            @Override
            public void getValue(String showText, String storeId, String groupId) {
                storeParam = storeId;
                groupingid = groupId;
                index = 1;
                onClose(viewNewStore, showText);
            }
        });
        viewFind.setOnSelectListener(new ExViewFind.OnSelectListener() {

            @Override
            public void getValue(String showText, String key, String value) {
                findKey = key;
                findValue = value;
                index = 1;
                onClose(viewFind, showText);
            }
        });

        final ImageView addBtn = (ImageView) view.findViewById(R.id.addBtn);
        addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without this permission a toast is shown and no screen opens.
                if (!Find_Auth_Utils.findAuthById("/housingController/addhostingpage.action")) {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("isEdit", "false");
                // Opens the add screen in create mode (isEdit "false") with request code 8.
                ActUtil.add_activity(mActivity, Whole_Add_Edit_Activity.class, bundle, ActUtil.left, true, 8);
            }
        });

        SetButton.setView(addBtn, mContext, R.color.light_bule_backgroud, R.color.bottomTxtHighLight);
        contListView.setOnItemClickListener(onItemClick);
        // When a touch on the root view lifts, is cancelled or leaves the view, reset re-chooses
        // the content or empty state. Returning false leaves the touch unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                switch (arg1.getAction()) {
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

        Resources res = getResources();
        Drawable img_Search = res.getDrawable(R.drawable.main_search);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is given square
        // bounds of drawableLeftW first, or it would not be drawn at its intended size.
        img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW), (int) res.getDimension(R.dimen.drawableLeftW));
        searchBar = (CustomSearchText) view.findViewById(R.id.topSearch);
        searchBar.setCompoundDrawables(img_Search, null, null, null);
        searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBar.setParent((LinearLayout) view.findViewById(R.id.bartop));
        searchBar.setText("");
        searchBar.setHint("门牌号、房源编号、电话");
        searchBar.setHintTextColor(getResources().getColor(R.color.decoration_list_txt_grey));
        searchBar.setOnKeyListener(onkeyListener);
        imgback = (ImageView) view.findViewById(R.id.backbtn);
        switchseacher = (ImageView) view.findViewById(R.id.switchseacher);
        switchseacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("leasetype", "whole");
                ActUtil.add_activity(mActivity, Whole_SeacherArea.class, bundle, ActUtil.left, true, ActUtil.SEARCHAREA_ACTIVITY);
            }
        });
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        // Clearing the box reruns the search from page 1, now with an empty keyword.
        searchBar.setClearListener(new CustomSearchText.clearInterface() {
            @Override
            public void onClearClick() {
                getSearch();
            }
        });
        contListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state is handled; offsets taken mid-fling would not be the place
                // where the list came to rest.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrolledX = contListView.getScrollX();
                        scrolledY = contListView.getScrollY();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            // List positions are one ahead of thisCont. Position 0 maps to -1 and fails the bounds
            // check, while tapping position 3 opens thisCont[2].
            selectedItem = position - 1;
            if (thisCont.size() > position - 1 && position - 1 > -1) {
                WholeEntity tmpCont = (WholeEntity) thisCont.get(position - 1);
                Bundle bundle = new Bundle();
                bundle.putString("houseId", tmpCont.getId());
                bundle.putString("tenantsId", tmpCont.getGuestId());
                bundle.putString("isChange", "no");
                // Opens the detail screen with the row's house id and tenant id, with isChange set
                // to "no".
                ActUtil.add_activity(mActivity, Whole_Detail_Activity.class, bundle, ActUtil.left, true, 0);
            }
        }
    };

    private View.OnKeyListener onkeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean flag = false;
            // 回车键：收起软键盘并搜索
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                getSearch();
                // Returning true consumes Enter; any other key is passed on unhandled.
                flag = true;
            }
            return flag;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading wrapper is built around the view inflated in onCreate.
        loadView = new LoadingView(mContext, this, view);
        // A view that still has a parent cannot be returned as a new fragment root, because adding
        // it again throws IllegalStateException. It is detached first for that reason.
        ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
        if (tparent != null)
            tparent.removeView(loadView.getView());

        // The first load waits 200 ms and starts here rather than in onCreate, because getCont
        // calls loadView, which exists only after this method has run.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                init();
            }
        }, 200);
        return loadView.getView();
    }

    /**
     * 返回去掉指定菜单项（逗号分隔）后的菜单列表
     */
    private ArrayList<String> getChildMenu(String exceptMenuStr) {
        // Working on a clone leaves menuArr unchanged. remove drops only the first match of each
        // name, and names not in the list are ignored. For example, [A,B,C] with "A,C" gives [B].
        ArrayList<String> tmpArr = (ArrayList<String>) menuArr.clone();
        String[] str = exceptMenuStr.split(",");
        for (int i = 0; i < str.length; i++) {
            tmpArr.remove(str[i]);
        }
        return tmpArr;
    }

    /**
     * Closes any open panel, shows the refreshing header and reloads with the new filters. The
     * caller has already set index to 1.
     */
    public void onClose(View view, String showText) {
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        getCont();
        int position = getPositon(view);
        // An unknown view gives -1 and skips this step. The title is rewritten only when the shown
        // text differs.
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);
        }
    }

    /**
     * Compares by identity, so only the exact panel instances in mViewArray match.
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
     * With maxPage 3: index 2 turns load-more on, index 3 turns it off, and index 5 is clamped to
     * 3 and also turns it off.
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
     * getCont reads the keyword straight from searchBar, so a new search needs only a reset to
     * page 1 and a reload.
     */
    private void getSearch() {
        index = 1;
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        getCont();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Stops both the pull header and the load-more footer, then stamps the header with the current
     * time.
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
        // onRefresh goes back to page 1, so a pull refresh after paging reloads the list.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolls back to the offsets recorded when scrolling last went idle.
                contListView.scrollTo(scrolledX, scrolledY);
                Clog.log("-----index:" + index);
                index = 1;
                getCont();
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        contListView.scrollTo(scrolledX, scrolledY);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // index is incremented before the request, and only when no load is running; a
                // failed load-more steps it back.
                if (isLoading) {
                    return;
                }
                index++;
                getCont();
            }
        }, 0);
    }

    /**
     * Runs from the delayed post in onCreateView and loads page 1.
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
     * 用编辑页返回的结果更新当前选中的房源
     */
    public void getUpdateForResult(Bundle bundleResult) {
        // Empty strings leave the room, store, address and pricing fields unchanged. An empty rent
        // or deposit price, however, clears that field and sets its tag.
        WholeEntity tmpCont = (WholeEntity) thisCont.get(selectedItem);
        String houseDoor = bundleResult.getString("houseDoor", "");
        String store = bundleResult.getString("store", "");
        String houseArea = bundleResult.getString("houseArea", "");
        String propertyAdrr = bundleResult.getString("propertyAdrr", "");
        String houseNumber = bundleResult.getString("houseNumber", "");
        String jeoPrice = bundleResult.getString("jeoPrice", "");
        String pricingmoney = bundleResult.getString("pricingmoney", "");
        String rentPrice = bundleResult.getString("rentPrice", "");
        if (!houseDoor.equals(""))
            tmpCont.setRoom(houseDoor);
        if (!store.equals(""))
            tmpCont.setStore(store);
        // The address is rebuilt as propertyAdrr + houseNumber alone, so any trade-area suffix
        // added while parsing is dropped.
        if (!propertyAdrr.equals("") || !houseNumber.equals(""))
            tmpCont.setAddr(propertyAdrr + houseNumber);
        if (!pricingmoney.equals(""))
            tmpCont.setPricingMoney(pricingmoney);
        // rentPrice "2500" stores 2500 with housingTag "0". An empty rentPrice stores "" with
        // housingTag "1".
        if (!rentPrice.equals("")) {
            tmpCont.setRentmoney(rentPrice);
            tmpCont.setHousingTag("0");

        } else {
            tmpCont.setRentmoney("");
            tmpCont.setHousingTag("1");
        }
        // A non-empty jeoPrice sets earnestTag to "1". An empty one clears both the gold value and
        // the tag.
        if (!jeoPrice.equals("")) {
            tmpCont.setHostingGold(jeoPrice);
            tmpCont.setEarnestTag("1");
        } else {
            tmpCont.setHostingGold("");
            tmpCont.setEarnestTag("");
        }
        // The same object is stored back, and the adapter is told so the row redraws.
        thisCont.set(selectedItem, tmpCont);
        thisAdapter.notifyDataSetChanged();
    }

    /**
     * Full reload from page 1 with the current filters, showing the refreshing header.
     */
    public void getUpdate() {
        index = 1;
        contListView.autoLoad();
        getCont();
    }

    /**
     * Shows the list when there are rows and the empty state when there are none, then redraws the
     * adapter.
     */
    public void reset() {
        if (thisCont.size() > 0) {
            loadView.showCont();
        } else {
            loadView.showNothing();
        }
        thisAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCont() {
        // Only one request runs at a time. A call made during a load is remembered, and the
        // running request's callback sends it once that load ends.
        if (isLoading) {
            reloadPending = true;
            return;
        }
        isLoading = true;
        loadView.showLoad();
        params = new HttpParams();
        UserEntity user = Find_User_Company_Utils.FindUser();
        // Each request carries the page, the user, every filter field and the current search text.
        params.put("currentPage", index);
        params.put("userid", user.getUserid());
        params.put("store", storeParam);
        Clog.log("查询：" + findKey + "---" + findValue);
        params.put("astatus", statusParam);
        params.put(findKey, findValue);
        params.put("keyword", searchBar.getText().toString());
        params.put("arealev1", areaParamlev1);
        params.put("arealev2", areaParamlev2);
        params.put("grouping", groupingid);
        // PostUtil.postDefultStr gets these params with the current time in milliseconds as a
        // string. roleUrl is put only after that call.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "","",mActivity);
        params.put("roleUrl", roleUrl);

        // Math.random() adds a different n value to each call, so no two request URLs are the
        // same.
        Core.getKJHttp().post(App.siteUrl + "hostingController/findHostingList.action?n=" + Math.random(), params, httpBack);
    }

    private HttpCallBack httpBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("整租列表start:" + App.siteUrl + "hostingController/findHostingList.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // A newer request (a changed filter or search) came while this one ran: its answer is
            // for the old conditions, so it is dropped and the newer one is sent.
            if (reloadPending) {
                reloadPending = false;
                isLoading = false;
                getCont();
                return;
            }
            String responseStr = new String(t);
            Clog.log("整租列表" + responseStr);
            // A page-1 reply clears the old rows before parsing. If parsing then fails, the list
            // stays empty and the error view is shown.
            if (index == 1) {
                thisCont.clear();
                thisAdapter.notifyDataSetChanged();
            }
            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                JSONArray jsonArr = jsonObj.getJSONArray("result");

                for (int i = 0; i < jsonArr.length(); i++) {
                    // Fields read with getString throw JSONException when the key is missing,
                    // which aborts the whole page. Fields read with optString fall back to an
                    // empty string.
                    JSONObject tmpObj = (JSONObject) jsonArr.opt(i);
                    WholeEntity tmpCont = new WholeEntity();
                    tmpCont.setId(tmpObj.getString("housingId"));
                    tmpCont.setGuestId(tmpObj.getString("tenantsId"));
                    tmpCont.setImg(tmpObj.getString("img"));
                    tmpCont.setStore(tmpObj.getString("store"));
                    tmpCont.setTitleTime(Ctime.getTimestampToString(tmpObj.getString("hostingCreatetime")) + "(" + tmpObj.getString("hostingDeadline") + ")");
                    // The address is set only when tradearea is present. With tradearea "East",
                    // the address "Road 5" + "12" becomes "Road 512【East】", and an empty tradearea
                    // leaves out the bracketed part.
                    if (!tmpObj.isNull("tradearea")) {
                        if (tmpObj.getString("tradearea") != null && !tmpObj.getString("tradearea").equals("")) {
                            tmpCont.setAddr(tmpObj.getString("propertyAdrr") + tmpObj.getString("houseNumber") + "【" + tmpObj.getString("tradearea") + "】");
                        } else {
                            tmpCont.setAddr(tmpObj.getString("propertyAdrr") + tmpObj.getString("houseNumber"));
                        }
                    }
                    tmpCont.setRoom(tmpObj.getString("houseDoor"));
                    tmpCont.setHostingDeadline(tmpObj.getString("hostingDeadline"));
                    tmpCont.setHousingEndTag(tmpObj.getString("housingEndTag"));
                    // The gold value is shown only with the showphone permission; without it the
                    // row shows "***".
                    if (Find_Auth_Utils.findAuthById("/housingController/showphone.action")) {
                        tmpCont.setHostingGold(CtransUtil.round(tmpObj.getString("joePriceShow")));
                    } else {
                        tmpCont.setHostingGold("***");
                    }
                    tmpCont.setHostingDeposit(CtransUtil.round(tmpObj.getString("hostingDepositMoney")));
                    tmpCont.setPricingMoney(CtransUtil.round(tmpObj.getString("pricingMoney")));
                    tmpCont.setPricingTag(tmpObj.getString("pricingId"));
                    tmpCont.setEarnestTag(tmpObj.getString("earnestId"));
                    tmpCont.setDays(tmpObj.getString("days"));
                    tmpCont.setHousingTag(tmpObj.getString("housingTag"));
                    tmpCont.setRemark2(tmpObj.getString("remark4"));
                    tmpCont.setStewardnumber(tmpObj.optString("stewardnumber"));
                    tmpCont.setApartment(tmpObj.optString("apartment"));
                    tmpCont.setIndustrialaddress(tmpObj.optString("industrialaddress"));
                    tmpCont.setGrouping(tmpObj.optString("grouping"));
                    // Tenant fields are filled only when the tenant id is longer than 2
                    // characters. The lease start time is added only when that field is longer
                    // than 5 characters.
                    if (tmpCont.getGuestId().length() > 2) {
                        if (tmpObj.getString("leaseStarttime").length() > 5) {
                            tmpCont.setGuestTime(Ctime.getTimestampToString(tmpObj.getString("leaseStarttime")) + "(" + tmpObj.getString("guestDeadline") + ")");
                        }
                        tmpCont.setGuestGold(CtransUtil.round(tmpObj.getString("rentsMoney")) + "元/" + tmpObj.getString("paymentMethods"));
                        tmpCont.setGuestDeposit(CtransUtil.round(tmpObj.getString("tenantsDepositMoney")) + "元");
                        tmpCont.setRentmoney(CtransUtil.round(tmpObj.getString("rentsMoney")));
                    }
                    tmpCont.setGuestDeadline(tmpObj.optString("guestDeadline"));
                    // Page-1 rows go through ArrayListUtil.save and later pages through
                    // ArrayListUtil.add.
                    if (index == 1) {
                        ArrayListUtil.save(thisCont, tmpCont);
                    } else {
                        ArrayListUtil.add(thisCont, tmpCont);
                    }
                }
                // Summary totals come from the housingTotal object and fill six text views.
                JSONObject jsonTotal = jsonObj.getJSONObject("housingTotal");
                ((TextView) view.findViewById(R.id.date1)).setText("房东押金:" + CtransUtil.round(jsonTotal.getString("sumHostingDepositMoney")) + "元");
                ((TextView) view.findViewById(R.id.date2)).setText("租客押金:" + CtransUtil.round(jsonTotal.getString("sumTenantsDepositMoney")) + "元");
                ((TextView) view.findViewById(R.id.date3)).setText("已定:" + jsonTotal.optString("earnestCount") + "间");
                ((TextView) view.findViewById(R.id.date4)).setText("每套租差:" + CtransUtil.round(jsonTotal.getString("sum2")) + "元");
                ((TextView) view.findViewById(R.id.date5)).setText("合计房源:" + CtransUtil.round(jsonTotal.getString("HousingCount")) + "套");
                ((TextView) view.findViewById(R.id.date6)).setText("未租房源:" + CtransUtil.round(jsonTotal.getString("noCount")) + "套");
                // maxPage is stored before checkIsLast uses it. reset then shows the content or
                // empty state.
                maxPage = jsonObj.getInt("MaxPage");
                checkIsLast();
                reset();
            } catch (JSONException e) {
                loadView.showWrong("读取数据出错，请点击刷新。");
                Clog.log(e.getMessage());
                e.printStackTrace();
            } finally {
                // isLoading is released whether the parse succeeded or threw.
                isLoading = false;
            }
            // onLoad runs after both the parse success and the JSON error, so the pull header
            // always stops. onFailure calls it too.
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Same as in onSuccess: a reply for old conditions is dropped, and the newer request
            // is sent instead.
            if (reloadPending) {
                reloadPending = false;
                isLoading = false;
                getCont();
                return;
            }
            // A failed load-more steps the page back. For example, index 3 failing returns to 2,
            // so the next load-more asks for 3 again. Page 1 stays at 1.
            if (index > 1) {
                index--;
            }
            onLoad();
            isLoading = false;
            loadView.showWrong("网络异常，请重试");
            Clog.log("error:" + strMsg + "," + errorNo);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open filter panel when the fragment leaves the screen.
        customExpandTabView.onPressBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages stops MyRunable's once-a-second repost and any
        // pending load posts.
        timeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        timeHandler.removeCallbacks(runnable);
        thisCont.clear();
        thisAdapter.notifyDataSetChanged();
    }

    /**
     * Once a second, decides whether the totals bar is visible. It shows only with the
     * housingTotal permission and only after the list has scrolled past its first row. For
     * example, a first visible position of 0 hides it. After each check the runnable reposts
     * itself for 1000 ms later.
     */
    private static class MyRunable implements Runnable {
        private WeakReference<Fragment> mfragment;
        private Whole_List_Fragment whole_list_fragment;

        public MyRunable(Fragment fragment) {
            mfragment = new WeakReference<>(fragment);
            whole_list_fragment = (Whole_List_Fragment) mfragment.get();
        }

        @Override
        public void run() {
            // totalShouldShow is updated only when the list exists; otherwise its last value is
            // used.
            if (whole_list_fragment.contListView != null) {
                whole_list_fragment.totalShouldShow = whole_list_fragment.contListView.getFirstVisiblePosition() < 1 ? false : true;
            }
            // 权限
            if (Find_Auth_Utils.findAuthById("/housingController/housingTotal.action")) {
                if (whole_list_fragment.totalShouldShow) {
                    whole_list_fragment.layoutTotal.setVisibility(View.VISIBLE);
                } else {
                    whole_list_fragment.layoutTotal.setVisibility(View.GONE);
                }
            } else {
                whole_list_fragment.layoutTotal.setVisibility(View.GONE);
            }
            timeHandler.postDelayed(this, 1000);
        }
    }

}
