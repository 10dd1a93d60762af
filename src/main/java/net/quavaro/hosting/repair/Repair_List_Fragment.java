/*
 * Shows a paged, filterable list of repair or cleaning records fetched from the server, with
 * detail screens opened on tap. The layout, listeners and filter tabs are built once in onCreate,
 * and onCreateView returns the same loading-view wrapper and triggers the first fetch. Every
 * filter change (switch, store or query tab, all/mine, search box) writes into the query fields,
 * resets index to 1 and calls getCont, which posts all fields at once. httpBack parses the answer
 * into thisCont, records the page count and refreshes the adapter. The isLoading flag ensures only
 * one request runs at a time.
 */
package net.quavaro.hosting.repair;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.SwitchView;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.RepairEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.AnimUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.weixin.Weixin_Fix_Detail_Activity;
import net.quavaro.hosting.weixin.Weixin_Fix_No_Check_Detail_Activity;
import net.quavaro.hosting.whole.ExViewNewStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Repair_List_Fragment extends FragmentBase implements XListView.IXListViewListener {// 维修
    private View view;
    private XListView contListView;
    private Handler mHandler;

    private LoadingView loadView;
    private TextView tvAll, tvMy;// 全部、我的
    private CustomExpandTabView customExpandTabView;
    private ExViewNewStore viewStore;
    private ExViewFind viewFind;
    private LinearLayout head_ll;
    private CustomSearchText searchBar;// 搜索框
    private ImageView search_iv;// 搜索输入框icon
    private SwitchView repair_switch;


    private ArrayList<ExViewBase> mViewArray;
    private Handler timeHandler = new Handler();
    /**
     * Rows shown by the list; cleared when page 1 arrives and filled in server order, with later
     * pages appended.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
    /**
     * Page to request next; 1 means a fresh list, and onFailure steps it back after a failed later
     * page.
     */
    public int index = 1; // 表示查询第几页数据
    private Repair_List_Adapter thisAdapter; // 列表适配器
    private HttpParams params; // 参数
    private UserEntity user; // 用户信息
    private TextView totalInfor;//总计信息
    // 查询参数
    private String my = "";
    private String store = "";
    private String areaParamlev1 = "";// 省份、哪个市
    private String areaParamlev2 = "";// 城市、哪个区
    private String find1 = "";// 筛选参数名
    private String find2 = "";// 筛选参数值
    private String isVisit = "";// 是否回访
    private String postYear = "";// 同步更新年份
    private String postMonth = "";// 同步更新月份

    private int listViewHeight;
    private int longChoose = 0;
    private boolean isLoading = false;// 标识是否正在加载
    /**
     * Page number of the request in flight, copied from index when getCont starts, so onSuccess
     * can tell whether index was reset to 1 while it ran.
     */
    private int requestIndex = 1;

    private boolean totalShouldShow = false;
    private AnimUtil animUtil = new AnimUtil();


    /**
     * Page count from the last answer's MaxPage; checkIsLast compares index against it.
     */
    private int maxPage = 1;
    /**
     * Sent as the roleUrl parameter on every list request.
     */
    public String roleUrl = "";

    /**
     * Empty for repair records, "clear" for cleaning records; it picks both the request's
     * eventtype and which permission ids the item click checks.
     */
    private String eventtype = ""; //维修或者保洁

    /**
     * True while the search bar replaces the title row; the back button then restores the title
     * row instead of finishing the activity.
     */
    private boolean head_state = false; // 标题搜索框状态

    private String groupingid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.repair_list_fragment,
                null);

        totalInfor = (TextView) view.findViewById(R.id.pagedata);

        contListView = (XListView) view.findViewById(R.id.financelistview);
        contListView.setPullLoadEnable(true);
        thisAdapter = new Repair_List_Adapter(mContext, this);
        contListView.setAdapter(thisAdapter);
        contListView.setXListViewListener(this);

        tvAll = (TextView) view.findViewById(R.id.all);
        tvMy = (TextView) view.findViewById(R.id.my);
        head_ll = (LinearLayout) view.findViewById(R.id.head_ll);
        search_iv = (ImageView) view.findViewById(R.id.search_iv);

        repair_switch = (SwitchView) view.findViewById(R.id.repair_switch);
        repair_switch.setString("维修", "保洁");
        repair_switch.setmOnSwitchListener(new SwitchView.onSwitchListener() {
            @Override
            public void onSwitch(int position, String elsect_name) {
                if (position == 1) {
                    eventtype = "";
                    find1 = "";
                    find2 = "";
                    index = 1;
                    customExpandTabView.onPressBack();
                    customExpandTabView.setTitle("不限", getPositon(viewFind));
                    viewFind.init(eventtype);
                    getCont();
                } else {
                    eventtype = "clear";
                    find1 = "";
                    find2 = "";
                    index = 1;
                    customExpandTabView.onPressBack();
                    customExpandTabView.setTitle("不限", getPositon(viewFind));
                    viewFind.init(eventtype);
                    getCont();
                }

            }
        });

        //搜索栏
        search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                head_ll.setVisibility(View.GONE);
                searchBar.setVisibility(View.VISIBLE);
                head_state = true;
            }
        });


        tvMy.setOnClickListener(cliced);
        tvAll.setOnClickListener(cliced);

        tvAll.setTextColor(getResources().getColor(R.color.light_bule_backgroud));

        mHandler = new Handler();
        user = Find_User_Company_Utils.FindUser();

        totalInfor.setAlpha(0f);
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Either of the two permission ids for the current type is enough to open a
                // record; with neither, a toast is shown and nothing opens.
                if ("".equals(eventtype)) {
                    if (!Find_Auth_Utils.findAuthById("/housing_MaintainController/maintainShow.action") && !Find_Auth_Utils.findAuthById("/housingMaintainVisitController/visitshow.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                } else {
                    if (!Find_Auth_Utils.findAuthById("/housing_MaintainController/cleanShow.action") && !Find_Auth_Utils.findAuthById("/housingMaintainVisitController/visitCleanshow.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                }


                // Position 0 is the list's header row, so data rows are offset by one: tapping
                // position 3 reads thisCont.get(2). The size check skips positions past the loaded
                // rows.
                if (position == 0) {
                    Clog.log("下标为0，修复前报错：ArrayIndexOutOfBoundsException");
                } else if (thisCont.size() > position - 1) {
                    RepairEntity entity = (RepairEntity) thisCont.get(position - 1);
                    if ("weixin".equals(entity.getMaintainState())) {// 微修 未审核 跳转审核界面；已审核 跳转查看微修申请界面
                        Bundle bundle = new Bundle();
                        bundle.putString("id", entity.getId());
                        Clog.log("id:" + entity.getCheckState());
                        Clog.log("getCheckState" + entity.getCheckState());
                        // A checkState of "1" opens the unchecked screen with isCheck false; any
                        // other value opens the checked screen with isCheck true.
                        if ("1".equals(entity.getCheckState())) {
                            bundle.putBoolean("isCheck", false);//未审核
                            bundle.putString("eventtype",eventtype);
                            ActUtil.add_activity(mActivity, Weixin_Fix_No_Check_Detail_Activity.class, bundle, ActUtil.left, true,7);
                        } else {
                            bundle.putBoolean("isCheck", true);//已审核
                            bundle.putString("eventtype",eventtype);
                            ActUtil.add_activity(mActivity, Weixin_Fix_Detail_Activity.class, bundle, ActUtil.left, true,7);
                        }
                    } else {

                        Bundle bundle = new Bundle();
                        bundle.putString("eventtype",eventtype);// 当前界面的选择是 维修还是保洁
                        bundle.putString("id", entity.getId());
                        ActUtil.add_activity(mActivity, Repair_Detail_Activity.class, bundle, ActUtil.left, true,7);


                    }
                }

            }
        });

        // Starts the one-second loop in runnable that shows or hides the totals line; onDestroy
        // stops it.
        timeHandler.post(runnable);
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:// 抬起、取消或在外部时刷新列表状态
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        reset();
                        break;

                }
                // After a release, cancel or outside touch, reset re-applies the content or empty
                // state from the current row count.
                return false;// 返回false，不拦截触摸事件
            }
        });

        // The loading view wraps the inflated layout; onCreateView returns it as the fragment's
        // root.
        loadView = new LoadingView(App.getInstance().getApplicationContext(), this, view);

        customExpandTabView = (CustomExpandTabView) view.findViewById(R.id.mid_list);

        viewStore = new ExViewNewStore(App.getInstance().getApplicationContext());
        viewFind = new ExViewFind(App.getInstance().getApplicationContext());

        // Order matters: getPositon returns indexes into this list, so the store tab is 0 and the
        // query tab is 1, matching the titles below.
        mViewArray = new ArrayList<ExViewBase>();
        mViewArray.add(viewStore);
        mViewArray.add(viewFind);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("店面");
        mTextArray.add("查询");

        customExpandTabView.setValue(mTextArray, mViewArray);

        viewFind.setOnSelectListener(new ExViewFind.OnSelectListener() {

            @Override
            public void getValue(String showText, String paramName,
                                 String paramValue) {
                // The chosen name/value pair is sent as an extra parameter whose key is paramName,
                // so one filter of any kind can be active at a time.
                find1 = paramName;
                find2 = paramValue;

                onClose(viewFind, showText);
            }

        });

        viewStore.setOnSelectListener(new ExViewNewStore.OnSelectListener() {

            @Override
            public void getValue(String showText, String storeId, String groupId) {
                store = storeId;
                groupingid = groupId;
                index = 1;
                onClose(viewStore, showText);
            }

        });

        ImageView backBtn = (ImageView) view.findViewById(R.id.backbtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (head_state) {//搜索状态下
                    head_ll.setVisibility(View.VISIBLE);
                    searchBar.setVisibility(View.GONE);
                    head_state = false;
                } else {//正常状态下返回键
                    mActivity.finish();
                }
            }
        });
        Resources res = getResources();
        Drawable img_Search = res.getDrawable(R.drawable.main_search);
        img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW),
                (int) res.getDimension(R.dimen.drawableLeftW));
        // The search drawable is sized to a square of the drawableLeftW dimension before being set
        // as the left icon.
        searchBar = (CustomSearchText) view.findViewById(R.id.topSearch);
        searchBar.setCompoundDrawables(img_Search, null, null, null);
        searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH); // 设置输入法"搜索"
        searchBar.setParent((LinearLayout) view.findViewById(R.id.bartop));
        searchBar.setText("");
        searchBar.setHint("搜索 门牌号 责任人");
        searchBar.setHintTextColor(getResources().getColor(R.color.decoration_list_txt_grey));
        searchBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter hides the keyboard if it is showing, runs the search and consumes the key;
                // other keys return false and pass through.
                boolean fag = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(mContext.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    getSearch();
                    fag = true;
                }
                return fag;
            }
        });
        searchBar.setClearListener(new CustomSearchText.clearInterface() {
            @Override
            public void onClearClick() {
                getSearch();
            }
        });

    }

    /**
     * Clamps index and toggles pull-to-load. For example, index 5 with maxPage 3 sets index to 3
     * and disables loading more; index 2 with maxPage 3 leaves it enabled.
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
     * Restarts the list from page 1 with the current filters and search text, closing any open
     * dropdown first.
     */
    private void getSearch() {
        index = 1;
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        getCont();
    }

    /**
     * Applies a tab selection: back to page 1, close the dropdown, relabel the tab with showText
     * only if its title differs, then fetch.
     */
    private void onClose(View view, String showText) {
        index = 1;
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        int position = getPositon(view);
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);
        }
        getCont();
    }

    /**
     * Finds the tab index by identity in mViewArray; returns -1 when the view is not one of the
     * tabs, and onClose then leaves the titles alone.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The same loading view is returned each time the view is recreated, so it is first
        // detached from any earlier parent; Android throws if a view that still has a parent is
        // added again.
        ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
        if (tparent != null) {
            tparent.removeView(loadView.getView());
        }
        // Schedules the first page fetch each time the view is created.
        init();
        return loadView.getView();
    }

    /**
     * Ends the pull-down and load-more animations and stamps the header with the current time.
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
        // Refresh resets to page 1. Load-more increments index before fetching, and only when no
        // load is running, so a dropped fetch does not skip a page.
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
        // Posted rather than run inline, so the increment and fetch happen on the handler's next
        // turn.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLoading) {
                    return;
                }
                index++;
                getCont();
            }
        }, 0);
    }

    public void init() {
        // Fetches page 1 after a 200 ms delay instead of immediately.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 200);
    }

    // 更新内容方法
    public void getUpdate() {
        index = 1;
        contListView.autoLoad();
        getCont();
    }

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
        // Only one request runs at a time; a call made while isLoading is true is skipped, and a
        // reset to page 1 during a later-page request is re-requested when that answer arrives.
        // The flag is cleared in onSuccess's finally block and in onFailure.
        if (!isLoading) {
            isLoading = true;
            requestIndex = index;
            loadView.showLoad();
            params = new HttpParams();
            params.put("userid", user.getUserid());
            params.put("year", postYear);
            params.put("eventtype", eventtype);
            // A stored month is sent plus one, so "3" goes out as "4"; an empty month stays empty.
            params.put("month", postMonth.equals("") ? "" : (Integer.parseInt(postMonth) + 1) + "");
            params.put("store", store);
            params.put("grouping", groupingid);
            Clog.log("测试搜索" + searchBar.getText().toString());
            params.put("keyword", searchBar.getText().toString());// 搜索词
            params.put("maintainManId", my);
            params.put("currentPage", index);
            // find1 and find2 are empty until a query-tab choice sets them.
            params.put(find1, find2);
            Clog.log("find1----类型：" + find1 + " find2----vale值:" + find2);
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
            params.put("roleUrl", roleUrl);
            // The random n value gives each request a distinct URL.
            Core.getKJHttp().post(App.siteUrl + "maintainController/findMaintainList?n=" + Math.random(), params, httpBack);
        }


    }

    private HttpCallBack httpBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "maintainController/"
                    + "findMaintainList?n=xx" + params.getUrlParams().toString());
        }

        public void onSuccess(String t) {
            super.onSuccess(t);
            // Example: page 3 is loading, a refresh sets index to 1, and the refresh's getCont is
            // skipped because isLoading is true. When page 3's answer arrives it is dropped here
            // and page 1 is requested instead. onLoad is left to that new request's answer.
            if (index == 1 && requestIndex != 1) {
                // 请求期间已重置为第一页,重新请求第一页
                isLoading = false;
                getCont();
                return;
            }
            String responseStr = new String(t);
            Clog.log("维修" + responseStr);
            Log.i("维修:", responseStr);
            // Page 1 replaces the list; later pages are appended below the rows already held.
            if (index == 1) {
                thisCont.clear();
            }
            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                JSONArray jsonArr = jsonObj.getJSONArray("result");
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject jsonList = (JSONObject) jsonArr.opt(i);
                    RepairEntity fCont = new RepairEntity();
                    // getString throws JSONException when a key is missing, which abandons the
                    // whole page and shows the error message. The last three fields use optString,
                    // which falls back to an empty string instead.
                    fCont.setId(jsonList.getString("id"));
                    fCont.setStore(jsonList.getString("store"));// 所属店面
                    fCont.setHouseArea(jsonList.getString("houseArea"));// 归属区域
                    fCont.setPropertyAdrr(jsonList.getString("propertyAdrr"));// 归属物业
                    fCont.setHouseNumber(jsonList.getString("houseNumber"));// 所属门牌号
                    fCont.setMaintaiinTime(jsonList.getString("maintaiinTime"));// 维修时间
                    fCont.setMaintaiinContent(jsonList.getString("maintaiinContent"));// 报修内容
                    fCont.setLiabilityAttribution(jsonList.getString("liabilityAttribution"));// 责任归属
                    fCont.setClientTelphone(jsonList.getString("clientTelphone"));// 客户手机
                    fCont.setMaintainMan(jsonList.getString("maintainMan"));// 维修人员
                    fCont.setMaintainManId(jsonList.getString("maintainManId"));
                    fCont.setGatherCost(jsonList.getString("gatherCost"));// 费用
                    fCont.setIsGet(jsonList.getString("isGet"));// 是否领取
                    fCont.setIsEnd(jsonList.getString("isEnd"));// 是否完成
                    fCont.setIsVisit(jsonList.getString("isVisit"));// 是否回访
                    fCont.setRemark(jsonList.getString("remark"));// 备注
                    fCont.setCheckState(jsonList.getString("checkState"));//微修审核状态，等于1的表示未审核
                    fCont.setReason(jsonList.getString("reason"));// 微修未审核原因
                    fCont.setMaintainTelphone(jsonList.getString("maintainTelphone"));//维修人员联系方式
                    fCont.setRoomNumber(jsonList.getString("roomNumber"));
                    fCont.setRoomId(jsonList.getString("roomId"));
                    fCont.setClientName(jsonList.optString("clientName"));
                    fCont.setMaintainState(jsonList.optString("maintainState"));
                    fCont.setIndustrialaddress(jsonList.optString("industrialaddress"));
                    // Page 1 rows go through ArrayListUtil.save and later pages through
                    // ArrayListUtil.add.
                    if (index == 1) {
                        ArrayListUtil.save(thisCont, fCont);
                    } else {
                        ArrayListUtil.add(thisCont, fCont);
                    }
                }

                // The totals line is filled only when materials, labor costs and total money are
                // all present and non-null; otherwise it is hidden. The one-second runnable later
                // overrides this visibility based on scroll position.
                if (!jsonObj.isNull("materials") && !jsonObj.isNull("laborcosts") && !jsonObj.isNull("totalmoney")) {
                    if ("".equals(jsonObj.isNull("materials")) && "".equals(jsonObj.isNull("laborcosts")) && "".equals(jsonObj.isNull("totalmoney"))) {
                        totalInfor.setVisibility(View.GONE);
                    } else {
                        totalInfor.setVisibility(View.VISIBLE);
                        totalInfor.setText("材料费:" + jsonObj.getString("materials") + "   人工费:" + jsonObj.getString("laborcosts") +
                                "   总计:" + jsonObj.getString("totalmoney"));
                    }
                } else {
                    totalInfor.setVisibility(View.GONE);
                }

                // MaxPage is required; without it the JSONException path shows the error, although
                // rows already parsed stay in thisCont.
                maxPage = jsonObj.getInt("MaxPage");

                checkIsLast();
                reset();

            } catch (JSONException e) {
                loadView.showWrong("读取数据出错，请点击刷新。");
                Clog.log(e.getMessage());
                e.printStackTrace();
            } finally {
                // Cleared in finally so a parse error does not block every later getCont call.
                isLoading = false;
            }


            onLoad();
        }

        ;

        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // A failure empties the list. For a later page, index steps back, so after a failed
            // page 4 index is 3 and the next load-more asks for page 4 again.
            thisCont.clear();
            thisAdapter.notifyDataSetChanged();
            isLoading = false;
            contListView.stopRefresh();
            contListView.stopLoadMore();
            if (index > 1) {
                index--;
            }
            Clog.log("error:" + strMsg + "," + errorNo);
            loadView.showWrong("网络异常，请重试");
        }

        ;
    };


    private View.OnClickListener cliced = new View.OnClickListener() {// 全部、我的
        @Override
        public void onClick(View v) {
            // "All" clears the maintainManId filter and "my" sets it to the current user's id;
            // both recolor the two tabs and restart from page 1.
            int i = v.getId();
            switch (i) {
                case R.id.all:
                    my = "";
                    tvAll.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
                    tvMy.setTextColor(getResources().getColor(R.color.black));
                    getSearch();
                    break;
                case R.id.my:
                    my = user.getUserid();
                    tvMy.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
                    tvAll.setTextColor(getResources().getColor(R.color.black));
                    getSearch();
                    break;
            }

        }
    };


    // 每秒根据列表滚动位置显示或隐藏总计信息
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (contListView != null) {
                // The totals line shows only once the list is scrolled so that the first visible
                // position is 1 or more; at position 0 it is hidden.
                totalShouldShow = (contListView.getFirstVisiblePosition() < 1) ? false : true;
            }
            if (totalShouldShow) {
                totalInfor.setVisibility(View.VISIBLE);
            } else {
                totalInfor.setVisibility(View.GONE);
            }
            // Reposts itself every second until onDestroy removes all callbacks; without that
            // removal the loop would outlive the fragment.
            timeHandler.postDelayed(this, 1000);
        }
    };

    private void setSelected(TextView textview) {
        textview.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mine_title_size));
        textview.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_white_ll_round_bg));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.setMargins(0, 0, 0, 0);
        textview.setLayoutParams(layoutParams);
    }

    private void setUnSelected(TextView textview) {
        textview.setTextColor(getResources().getColor(R.color.white));
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.mine_text_size));
        textview.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_deepblue_2dp_round_bg));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParams.setMargins(0, 6, 0, 6);
        textview.setLayoutParams(layoutParams);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open dropdown so it is not left open when the fragment returns.
        customExpandTabView.onPressBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the totals loop before the rows are dropped.
        timeHandler.removeCallbacksAndMessages(null);
        thisCont.clear();
    }

}
