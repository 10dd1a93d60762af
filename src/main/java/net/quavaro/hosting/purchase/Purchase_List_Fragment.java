/*
 * Shows a paged list of purchase goods entries from the server, filtered by three cascading
 * dropdowns (category, kind, name) plus a seller-name search text. A tap opens that entry's seller
 * list, and a long-press opens a permission-gated menu to edit the entry or add a seller. Every
 * trigger (filter pick, search, pull refresh, load-more, init) first sets index and then calls
 * getCont. getCont builds the request from the shared filter fields, and httpBack fills thisCont,
 * stores MaxPage and updates the list state. The isLoading and pendingReload flags make sure only
 * one list request is in flight at a time. onCreate must run before onCreateView, which posts a
 * check of the local code table and calls getSet when fewer than two top-level categories are
 * stored, then init.
 */
package net.quavaro.hosting.purchase;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.PurchaseCodeEntity;
import net.quavaro.hosting.entity.PurchaseEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.DatabaseUtil;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 *         物品列表类
 */
public class Purchase_List_Fragment extends FragmentBase implements
        XListView.IXListViewListener {
    /**
     * List view whose first row is a header, so list position p maps to thisCont index p - 1 in
     * both click listeners.
     */
    private XListView contListView;
    private Handler mHandler;
    /**
     * Rows of every loaded page, shared with the adapter, which is given this fragment. A page-1
     * response replaces the rows and later pages append to them.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
    private Purchase_List_Adapter thisAdapter;
    /**
     * Current 1-based page sent as currentPage. Every filter change, search, refresh and init sets
     * it back to 1, and checkIsLast caps it at maxPage.
     */
    public int index = 1;
    private View view;
    private LoadingView loadView;
    private UserEntity user;
    // 三个条件的筛选器
    private CustomExpandTabView customExpandTabView;
    private ArrayList<String> mTextArray = new ArrayList<String>();
    private ArrayList<ExViewBase> mViewArray;
    private ExViewCategory viewCategory;
    private ExViewKind viewKind;
    private ExViewGoods viewGoods;
    /**
     * Filter values sent as goodsCategory, goodsType and goodsName. An empty string means that
     * filter is not applied.
     */
    private String categoryParam1 = "";
    private String categoryParam2 = "";
    private String goodsParam = "";
    // 搜索框
    private CustomSearchText searchBar;
    private Button sureSearch;
    private LinearLayout bartop;
    // 请求用参数
    private HttpParams params;
    // 长按弹出
    private int longChoose = 0;
    private MenuDialog menuDialog;
    private ArrayList<String> menuArr = new ArrayList<String>();

    /**
     * True while a list request is in flight. Cleared in every path of httpBack.
     */
    private boolean isLoading = false;
    // 请求进行中时又有新的请求
    private boolean pendingReload = false;
    // 最大页数
    private int maxPage = 1;
    // 右上角按钮弹出
    private MenuDialog menuRightDialog;
    private ArrayList<String> menuRightArr = new ArrayList<String>();
    private HttpParams setParams;


    /**
     * Builds the view tree, filters, search bar and dialogs. menuDialog is created last, but it is
     * only used from the long-click handler, which cannot fire before this method returns.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(App.getInstance().getApplicationContext())
                .inflate(R.layout.purchase_list_fragment, null);
        loadView = new LoadingView(mContext, this, view);
        user = Find_User_Company_Utils.FindUser();

        contListView = (XListView) view.findViewById(R.id.wholelistview);
        // Load-more stays disabled until checkIsLast finds that maxPage is greater than index.
        contListView.setPullLoadEnable(false);
        thisAdapter = new Purchase_List_Adapter(mContext, this); //加入adapter
        contListView.setAdapter(thisAdapter);
        contListView.setXListViewListener(this);
        mHandler = new Handler();
        // 视图的点击监听
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // Position 0 is the list header and has no entry.
                if (position == 0) {
                    Clog.log("点击了位置0");
                } else {
                    // Skips positions past the loaded rows, such as a footer. For example,
                    // position 3 reads thisCont.get(2) only when at least 3 rows are loaded.
                    if (thisCont.size() > position - 1) {
                        // The cast holds because httpBack adds only PurchaseEntity objects to
                        // thisCont.
                        PurchaseEntity tmpCont = (PurchaseEntity) thisCont
                                .get(position - 1);
                        String goodsId = tmpCont.getId();
                        Bundle bundle = new Bundle();
                        bundle.putString("goodsId", goodsId);
                        bundle.putString("goodsname", tmpCont.getGoodsName());
                        ActUtil.add_activity(mActivity,
                                Purchase_Seller_List_Activity.class, bundle,
                                ActUtil.left, false, 0);
                    }
                }
            }
        });
        contListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent,
                                           View view, int position, long id) {
                // menuDialog.init is called on every long-press because menuArr is only filled
                // later, in onCreateView.
                longChoose = position - 1;
                menuDialog.init(menuArr);
                menuDialog.show();
                return true;
            }
        });
        ImageView backBtn = (ImageView) view.findViewById(R.id.backbtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        // Lifting, cancelling or leaving a touch on the root view re-runs reset, which picks the
        // content or empty state and refreshes the adapter. Returning false lets the event
        // continue to child views.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_OUTSIDE:
                        reset();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                return false;
            }
        });

        // 初始化三个条件筛选器
        customExpandTabView = (CustomExpandTabView) view.findViewById(R.id.mid_list);
        // The order of mViewArray must match mTextArray and the tab positions 0, 1 and 2, because
        // getPositon and setTabTitle look tabs up by that index.
        viewCategory = new ExViewCategory(App.getInstance()
                .getApplicationContext());
        viewKind = new ExViewKind(App.getInstance().getApplicationContext());
        viewGoods = new ExViewGoods(App.getInstance().getApplicationContext());
        mViewArray = new ArrayList<ExViewBase>();
        mViewArray.add(viewCategory);
        mViewArray.add(viewKind);
        mViewArray.add(viewGoods);

        mTextArray.add("类别");
        mTextArray.add("类型");
        mTextArray.add("名称");

        customExpandTabView.setValue(mTextArray, mViewArray);


        // 设置各个事件的监听
        viewCategory
                .setOnSelectListener(new ExViewCategory.OnSelectListener() {
                    @Override
                    public void getValue(String categoryValue, String showText) {
                        // A category pick cascades down. The kind list is reloaded under the
                        // chosen category, or under "-1" when the pick is empty. The goods list
                        // goes back to "-1" until a kind is chosen. Both lower selections return
                        // to row 0, and their params are cleared so the request does not keep
                        // stale kind or goods filters.
                        categoryParam1 = categoryValue;
                        if (!"".equals(categoryValue))
                            viewKind.parentId = categoryValue;
                        else
                            viewKind.parentId = "-1";
                        viewKind.reload();
                        viewGoods.parentId = "-1";
                        viewGoods.reload();
                        // Dropdown sizes are recomputed after the reloads because their contents
                        // have changed.
                        customExpandTabView.resetSize(mViewArray);
                        viewKind.adapter.setSelectedPosition(0);
                        viewGoods.adapter.setSelectedPosition(0);
                        categoryParam2 = "";
                        goodsParam = "";
                        index = 1;
                        // onClose requests the list once, after every filter value has been reset
                        // above; the other two tabs only get their titles back.
                        onClose(viewCategory, showText);
                        setTabTitle(viewKind, mTextArray.get(1));
                        setTabTitle(viewGoods, mTextArray.get(2));
                    }
                });
        viewKind.setOnSelectListener(new ExViewKind.OnSelectListener() {
            @Override
            public void getValue(String kindValue, String showText) {
                // A kind pick does the same one level down: it reloads the goods list under the
                // kind, or under "-1" when the kind is empty, and clears goodsParam.
                categoryParam2 = kindValue;
                if (!"".equals(kindValue))
                    viewGoods.parentId = kindValue;
                else
                    viewGoods.parentId = "-1";
                viewGoods.reload();
                customExpandTabView.resetSize(mViewArray);
                viewGoods.adapter.setSelectedPosition(0);
                goodsParam = "";
                index = 1;
                onClose(viewKind, showText);
                setTabTitle(viewGoods, mTextArray.get(2));
            }
        });
        viewGoods
                .setOnSelectListener(new ExViewGoods.OnSelectListener() {
                    @Override
                    public void getValue(String goodsValue, String showText) {
                        // The goods tab is the last level, so it only stores its value and reloads
                        // page 1.
                        goodsParam = goodsValue;
                        index = 1;
                        onClose(viewGoods, showText);
                    }
                });

        // 查询相关
        Resources res = getResources();
        // The search icon is scaled to a square whose side is drawableLeftW.
        Drawable img_Search = res.getDrawable(R.drawable.main_search);
        img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW),
                (int) res.getDimension(R.dimen.drawableLeftW));
        sureSearch = (Button) view.findViewById(R.id.sureSearch);
        bartop = (LinearLayout) view.findViewById(R.id.bartop);
        searchBar = (CustomSearchText) view.findViewById(R.id.topSearch);
        searchBar.setCompoundDrawables(img_Search, null, null, null);
        // Shows a search action on the soft keyboard.
        searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBar.setParent((LinearLayout) view.findViewById(R.id.bartop));
        searchBar.setText("");
        searchBar.setHint("搜索 名称 商家");
        searchBar.setHintTextColor(getResources().getColor(
                R.color.decoration_list_txt_grey));
        searchBar.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return onKeyDown(v, keyCode, event);
            }

            // Only Enter is handled. It hides the keyboard if it is open, then reloads page 1 with
            // the current search text, and returning true consumes the key.
            private boolean onKeyDown(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        InputMethodManager imm = (InputMethodManager) mContext
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) { // 软键盘打开状态
                            imm.hideSoftInputFromWindow(
                                    v.getApplicationWindowToken(), 0);
                        }
                        getSearch();
                        return true;
                }
                return false;
            }
        });
        // Clearing the box reloads page 1 with an empty sellerName, which removes the text filter.
        searchBar.setClearListener(new CustomSearchText.clearInterface() {
            @Override
            public void onClearClick() {
                getSearch();
            }
        });

        // 右上角按钮
        ImageView addBtn = (ImageView) view.findViewById(R.id.addBtn);
        menuRightArr.add("登记采购");
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is checked before the menu opens. The 登记采购 item checks the same
                // permission again when it is picked.
                if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/addcotenantpage.action")) {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    return;
                }
                menuRightDialog.show();
            }
        });
        SetButton.setView(addBtn, mContext,
                R.color.light_bule_backgroud, R.color.bottomTxtHighLight);

        // 长按事件的initMenu
        menuDialog = new MenuDialog(mContext, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {

            @Override
            public void onMenuClick(String str, int position) {
                    // 长按的是表头或表尾时没有对应的条目
                    if (longChoose < 0 || longChoose >= thisCont.size()) {
                        return;
                    }
                    PurchaseEntity tmpCont = (PurchaseEntity) thisCont.get(longChoose);
                    Bundle bundle = new Bundle();
                switch (str) {
                    // Passes the entry id and its category, kind and goods ids so the edit screen
                    // can start with the same selections.
                    case "修改":
                    // 开启活动
                    bundle.putString("isEdit", "true");
                    bundle.putString("id", tmpCont.getId());
                    bundle.putString("categoryId", tmpCont.getCategoryId());
                    bundle.putString("kindId", tmpCont.getGoodsTypeId());
                    bundle.putString("goodsId", tmpCont.getGoodsNameId());
                    ActUtil.add_activity(mActivity, Purchase_Buy_Add_Edit_Activity.class, bundle, ActUtil.left, true, 7);
                        break;

                    // Passes the entry id under the key goodsId, the same key the item click uses
                    // for the seller list.
                    case "添加商家":
                    bundle.putString("goodsId",
                            tmpCont.getId());
                    ActUtil.add_activity(mActivity, Purchase_Seller_Add_Activity.class, bundle, ActUtil.left, true, 7);
                        break;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // 右上角按钮
            menuRightDialog = null;
            menuRightDialog = new MenuDialog(mContext, R.style.MyDialog, new MenuDialog.menuDialogInterface() {
                @Override
                public void onMenuClick(String str, int position) {
                    switch (str) {
                        case "登记采购":
                    if (!Find_Auth_Utils
                            .findAuthById("/cotenantHousingController/addcotenantpage.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    } else
                        ActUtil.add_activity(mActivity,
                                Purchase_Buy_Add_Edit_Activity.class, null, ActUtil.left, true, 7);
                            break;

                        case "物品管理":
                            ActUtil.add_activity(mActivity,
                                    Purchase_Good_Manage_List_Activity.class, null, ActUtil.left, false, 0);
                            break;

                        case "类别管理":
                            ActUtil.add_activity(mActivity, Purchase_Category_Manage_List_Activity.class, null, ActUtil.left, false, 0);
                            break;

                        case "类型管理":
                            ActUtil.add_activity(mActivity, Purchase_Kind_Manage_List_Activity.class, null, ActUtil.left, false, 0);
                            break;
                    }
                }
            });
            // Worked example at density 3 with a width of 1080: 200dp is 600px and 10dp is 30px,
            // so x = 540 - 300 - 30 = 210.
            float width = CtransUtil.dp2px(mContext, 200);
            // Height of three 50dp rows. It sets the y offset together with half of appShowHeight
            // and title_height.
            int menuHeight = CtransUtil.dp2px(mContext, 50) * 3;
            menuRightDialog.setPosition(App.getInstance().width / 2 - (int) width / 2
                            - CtransUtil.dp2px(mContext, 10),
                    -App.getInstance().appShowHeight / 2 + menuHeight / 2
                            + (int) getResources().getDimension(R.dimen.title_height));
            menuRightDialog.init(menuRightArr);
    }

    /**
     * 点收起菜单要执行的内容
     *
     * @param view
     * @param showText
     */
    private void onClose(View view, String showText) {
        // The dropdown is closed first, then page 1 is requested and the tab title set.
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        index = 1;
        getCont();
        setTabTitle(view, showText);
    }

    /**
     * The tab title is changed only when the view belongs to mViewArray and the text actually
     * differs.
     */
    private void setTabTitle(View view, String showText) {
        // getPositon returns -1 for a view not in mViewArray, so such views never change a title.
        // An unchanged text is skipped too.
        int position = getPositon(view);
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);
        }
    }

    /**
     * 判断当前是否已经是最后一页
     */
    public void checkIsLast() {
        // For example, index 3 with maxPage 2 sets index to 2 and turns load-more off, while index
        // 1 with maxPage 4 turns it on. A MaxPage of 0 sets index to 0.
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else {
            contListView.setPullLoadEnable(true);
        }
    }

    /**
     * 搜索或条件发生变化的事件
     */
    private void getSearch() {
        // Same reload as onClose but without changing any tab title. It closes any open dropdown
        // first.
        index = 1;
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        getCont();
    }

    /**
     * Compares by reference, so only the exact ExViewBase instances added in onCreate are found.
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
     * The same loadView view is returned on every call. It is removed from any previous parent
     * first, because a view cannot be added to two parents.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
        if (tparent != null)
            tparent.removeView(loadView.getView());

        // Each long-press item is added only when the user holds the required permission.
        // menuDialog picks up menuArr at each long-press.
        if (Find_Auth_Utils.findAuthById("/hostingController/updatehousingpage.action")) {
            menuArr.add("修改");
        }
        if (Find_Auth_Utils.findAuthById("/hostingController/updatehousingpage.action")) {
            menuArr.add("添加商家");
        }
        // 查看采购类别
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<PurchaseCodeEntity> list1 = DatabaseUtil.FindListById(PurchaseCodeEntity.class, "level", "1");
                // 类别要在两个以上才认定为可使用
                if (list1.size() > 1) {
                    // Once set, the flag stays true for the app unless SetBack later sets it to
                    // false.
                    App.getInstance().purchaseCodeReady = true;
                }
                if (!App.getInstance().purchaseCodeReady) {
                    getSet();
                }
                init();
            }
        });
        return loadView.getView();
    }

    /**
     * Stops the pull-refresh and load-more animations and stamps the refresh time. It is only
     * reached on the success path; onFailure stops the animations itself.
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
        // A zero delay still defers the reload until after the list's refresh callback has
        // returned.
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
                // This moves to the next page before the request, and only when no request is
                // running. A failed load-more moves index back.
                if (!isLoading) {
                    index = index + 1;
                    getCont();
                }
            }
        }, 0);
    }

    /**
     * Loads page 1 on a later message loop turn. It is called from the runnable posted in
     * onCreateView.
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
     * Reloads page 1 without closing the dropdowns or touching tab titles.
     */
    public void getUpdate() {
        index = 1;
        contListView.autoLoad();
        getCont();
    }

    /**
     * Chooses the content or empty view from the size of thisCont, then redraws the rows.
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
        // Only one list request runs at a time. A call made while one is in flight is not sent;
        // the running request's result is then discarded and the list is requested again.
        if (isLoading) {
            pendingReload = true;
        } else {
            isLoading = true;
            loadView.showLoad();
            // A new params object is built for every request. sellerName is read from the search
            // box at send time, so typed text counts even without pressing Enter.
            params = new HttpParams();
            params.put("currentPage", index);
            params.put("goodsCategory", categoryParam1);
            params.put("goodsType", categoryParam2);
            params.put("goodsName", goodsParam);
            params.put("sellerName", searchBar.getText().toString());
            params.put("companyid", user.getCompanyid());
            Clog.log(goodsParam);
            // Called with the current time in milliseconds as a string, after the filter fields
            // and before roleUrl is added.
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
            params.put("roleUrl", "/goodsController/findGoodsList.action");

            KJHttp kjh = Core.getKJHttp();
            // The random n value makes each request URL different.
            kjh.post(App.siteUrl + "appPurchase/findGoodsList.action?n="
                    + Math.random(), params, httpBack);
        }
    }

    /**
     * 向服务器拿取类别，类型和物品的数据集
     */
    public void getSet() {
                loadView.showLoad();
                setParams = new HttpParams();
                setParams.put("companyid", user.getCompanyid());
                PostUtil.postDefultStr(setParams, System.currentTimeMillis() + "", "", mActivity);
                setParams.put("roleUrl", "/goodsController/findGoodsList.action");

                KJHttp kjh = Core.getKJHttp();
                kjh.post(App.siteUrl + "appPurchase/findGoodsKinds.action?n="
                        + Math.random(), setParams, SetBack);
            }

    private HttpCallBack httpBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl
                    + "appPurchase/findGoodsList.action"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            String responseStr = new String(t);
            Clog.log(responseStr);
            // The result was requested with outdated parameters, so it is dropped. The lock is
            // released before getCont so the new request is actually sent instead of being flagged
            // again.
            if (pendingReload) {
                pendingReload = false;
                isLoading = false;
                getCont();
                return;
            }
            // 清理数组列表
            if (index == 1) {
                thisCont.clear();
            }
            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                JSONArray jsonArr = jsonObj.getJSONArray("result");
                // 循环赋值
                for (int i = 0; i < jsonArr.length(); i++) {
                    // getString throws JSONException when a key is missing, which stops the loop
                    // and shows the error state. The three id fields use optString, which gives an
                    // empty string instead.
                    JSONObject tmpObj = (JSONObject) jsonArr.opt(i);
                    PurchaseEntity tmpCont = new PurchaseEntity();
                    tmpCont.setId(tmpObj.getString("id"));
                    tmpCont.setGoodsCategory(tmpObj.getString("goodsCategory"));
                    tmpCont.setSellerName(tmpObj.getString("sellerName"));
                    tmpCont.setGoodsModel(tmpObj.getString("goodsModel"));
                    tmpCont.setNote(tmpObj.getString("note"));
                    tmpCont.setGoodsName(tmpObj.getString("goodsName"));
                    tmpCont.setSellerAddress(tmpObj.getString("sellerAddress"));
                    tmpCont.setSellerTelphone(tmpObj.getString("sellerTelphone"));
                    tmpCont.setGoodsType(tmpObj.getString("goodsType"));
                    tmpCont.setSellId(tmpObj.getString("sellerId"));
                    tmpCont.setPrice(tmpObj.getString("goodsMoney"));
                    tmpCont.setCategoryId(tmpObj.optString("goodsCategoryId"));
                    tmpCont.setGoodsTypeId(tmpObj.optString("goodsTypeId"));
                    tmpCont.setGoodsNameId(tmpObj.optString("goodsNameId"));
                    if (index == 1) {
                        ArrayListUtil.save(thisCont, tmpCont);
                    } else {
                        ArrayListUtil.add(thisCont, tmpCont);
                    }
                }
                // 最大页面值赋予
                maxPage = jsonObj.getInt("MaxPage");
                checkIsLast();
                reset();

            } catch (JSONException e) {
                // 抛错误，读取json错误
                loadView.showWrong("读取数据出错，请点击刷新。");
                Clog.log(e.getMessage());
                e.printStackTrace();
            } finally {
                // 解开锁
                isLoading = false;
            }
            // Runs after finally, so the refresh animations stop even after a parse error.
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // 解开锁
            isLoading = false;
            contListView.stopRefresh();
            contListView.stopLoadMore();
            if (pendingReload) {
                pendingReload = false;
                getCont();
                return;
            }
            // Only a load-more asks for a page past 1, so a failed one is stepped back.
            if (index > 1) {
                // For example, a load-more from page 2 to 3 that fails puts index back to 2, so
                // the next load-more asks for page 3 again.
                index--;
            }
            loadView.showWrong("网络异常，请重试");
            Clog.log("error:" + strMsg + "," + errorNo);
        }
    };


    /**
     * Stores every returned code row in the local database. Rows with level 1 are what the check
     * in onCreateView counts.
     */
    private HttpCallBack SetBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl
                    + "appPurchase/findGoodsKinds.action"
                    + setParams.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            String responseStr = new String(t);
            Clog.log("类别：" + responseStr);
            // Shows the content before parsing, so the loading view from getSet is cleared even
            // when the result is empty.
            loadView.showCont();
            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                JSONArray jsonArr = jsonObj.getJSONArray("result");
                // 循环赋值
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject tmpObj = (JSONObject) jsonArr.opt(i);
                    PurchaseCodeEntity tmpCont = new PurchaseCodeEntity();
                    tmpCont.setId(tmpObj.getString("id"));
                    tmpCont.setMianId(tmpObj.optString("id"));
                    tmpCont.setCreteTime(tmpObj.getString("createTime"));
                    tmpCont.setCompanyid(tmpObj.getString("companyid"));
                    tmpCont.setLevel(tmpObj.getString("level"));
                    tmpCont.setParentid(tmpObj.getString("parentid"));
                    tmpCont.setKindsName(tmpObj.getString("kindsName"));
                    DatabaseUtil.add(tmpCont);
                }
                // 设置使用成功
                App.getInstance().purchaseCodeReady = true;

                // 更新条件框
                viewCategory.reload();
                // 更新大框架
                customExpandTabView.resetSize(mViewArray);

            } catch (JSONException e) {
                // 抛错误，读取json错误
                loadView.showWrong("读取数据出错，请点击刷新。");
                // 设置使用未成功
                App.getInstance().purchaseCodeReady = false;
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // While the flag is false and the local table still has at most one level-1 row, the
            // next onCreateView calls getSet again.
            App.getInstance().purchaseCodeReady = false;
            loadView.showWrong("网络异常，请重试");
            Clog.log("error:" + strMsg + "," + errorNo);
        }
    };


    public void onPause() {
        super.onPause();
        // Closes any open dropdown so it is not left open when the fragment comes back.
        customExpandTabView.onPressBack();
    }

    public void onDestroy() {
        super.onDestroy();
        // Drops the loaded rows and closes both dialogs. menuRightDialog exists here because
        // onStart always runs before destruction.
        thisCont.clear();
        menuDialog.dismiss();
        menuRightDialog.dismiss();
    }
}
