/*
 * Shows a two-page list screen for centralized housing: page 0 hosts the room list (fragment2) and
 * page 1 the host list (fragment1), and the isHost flag tracks which one is current. Filter
 * dropdowns, the search bar, an address picker and results from the area search screen all write
 * criteria into fields of this activity. getSearch or getSearch_host then copies those fields into
 * the matching fragment and calls its onRefresh. Switching pages through the tabs, the header
 * popup or the pager also swaps which filter bar is visible. The address list is fetched once from
 * the server at the end of initView.
 */
package net.quavaro.hosting.centralized;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Bean.CenAddressInfo;
import net.quavaro.hosting.centralized.Bean.CenAddressResult;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.MyFragmentPagerAdapter;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.midList.NewCustomExpandTabView;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.reserve.ExViewStore;
import net.quavaro.hosting.statistics.Bean.PopupwindowInfo;
import net.quavaro.hosting.statistics.Item_Select_Listener;
import net.quavaro.hosting.statistics.PopupwindowAdapter;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.OnSelectHeadButtonListener;
import net.quavaro.hosting.view.SelectHeadButton;
import net.quavaro.hosting.whole.ExViewArea;
import net.quavaro.hosting.whole.ExViewNewStore;
import net.quavaro.hosting.whole.Whole_SeacherArea;

public class Cen_List_Activity extends ActivityBase {
    private ImageView backbtn;//返回按钮
    private ImageView switchseacher;//跳转查询
    /**
     * Filter bar for the room page, with four dropdowns that follow the order of mViewArray.
     */
    private NewCustomExpandTabView customExpandTabView;
    /**
     * Filter bar for the host page, with two dropdowns that follow the order of mViewArray1.
     */
    private CustomExpandTabView customExpandTabView1;
    private NoScrollViewpager viewPager;
    private TextView tvHost, tvRoom;
    private ToggleButton tvMore;
    private CustomSearchText searchBar;//搜索栏

    /**
     * fragment1 is shown on page 1 (host) and fragment2 on page 0 (room); see the order they are
     * added to fragmentList.
     */
    private Cen_List_Fragment1 fragment1;
    private Cen_List_Fragment2 fragment2;
    private MyFragmentPagerAdapter pagerAdapter;

    /**
     * Index i holds the dropdown view for tab title i. getPositon relies on this order to know
     * which title to replace.
     */
    private ArrayList<ExViewBase> mViewArray;
    private ArrayList<ExViewBase> mViewArray1;
    private ExViewNewStore exViewStore;
    private ExViewStore exViewStore_host;
    private ExViewArea exViewHouseType;
    private ExViewArea exViewHouseType_host;
    private ExViewStatus exViewStatus;
    private ExViewFind_cen viewFind;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Room-page criteria, copied into fragment2 by getSearch just before each refresh.
     */
    private String status = "";
    private String store = "";
    private String type = "";//类型（房源类型）
    private String inquire = "";//查询条件；
    /**
     * Kept in step with the visibility that the tvmore toggle sets on the room filter bar.
     */
    private boolean isExpend = false;
    /**
     * True while the host page is current. It decides which search the address picker runs and
     * which request code the area search is started with.
     */
    private boolean isHost = false;
    private String areaParamlev1 = "";
    private String areaParamlev2 = "";
    /**
     * Host-page criteria, copied into fragment1 by getSearch_host.
     */
    private String areaParamlev1_host = "";
    private String areaParamlev2_host = "";
    private String store_host = "";
    private String findKey = "";
    private String findValue = "";
    /**
     * val of the checked address entry, sent to the room list only.
     */
    private String address_val = "";

    private SelectHeadButton Cen_list_activity_change;
    private ExViewFind exViewFind;
    private RecyclerView recyclerView, rv;
    private Adapter_CenAddress adapter_cenAddress;
    private List<CenAddressInfo> addressInfoList = new ArrayList<CenAddressInfo>();
    private String groupingid = "";

    private PopupwindowAdapter adapter;
    /**
     * Two popup entries: position 0 selects the room page and position 1 the host page.
     */
    private List<PopupwindowInfo> listpop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the app's current one only when none is set; onDestroy clears
        // it again.
        if (App.getInstance().nowAct == null)
            App.getInstance().nowAct = this;
        setContentView(R.layout.cen_list_mian_activity);
        initView();
    }

    /**
     * tvRoom and tvHost only move the pager; colours and isHost are then updated by the
     * page-change listener. tvmore shows or hides the room filter bar.
     */
    private View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvRoom:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tvHost:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.tvmore:
                    if (isExpend == false) {
                        isExpend = true;
                        customExpandTabView.setVisibility(View.VISIBLE);
                    } else {
                        isExpend = false;
                        customExpandTabView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Builds the views and wires listeners. The address adapter is attached before getAddress runs
     * at the very end, so the server result lands in a list the RecyclerView already displays.
     */
    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rv = (RecyclerView) findViewById(R.id.rv);
        adapter_cenAddress = new Adapter_CenAddress(Cen_List_Activity.this, addressInfoList);
        listpop = new ArrayList<PopupwindowInfo>();
        listpop.add(new PopupwindowInfo("房间", true, "房间"));
        listpop.add(new PopupwindowInfo("房东", false, "房东"));
        // Picking a popup entry hides the popup and retitles the header at once. The page switch,
        // isHost and filter-bar swap are posted on a Handler to run 200 ms later.
        adapter = new PopupwindowAdapter(listpop, Cen_List_Activity.this, new Item_Select_Listener() {
            @Override
            public void selectItem(int position) {
                rv.setVisibility(View.GONE);
                Cen_list_activity_change.changeTitle(listpop.get(position).getValue());
                if (position == 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(0);
                            isHost = false;
                            recyclerView.setVisibility(View.VISIBLE);
                            initTabT();
                        }
                    }, 200);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(1);
                            recyclerView.setVisibility(View.GONE);
                            isHost = true;
                            initTab();
                        }
                    }, 200);
                }
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(Cen_List_Activity.this));
        rv.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Cen_List_Activity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter_cenAddress);
        // Takes the val of the last checked entry. If none is checked, address_val keeps its
        // previous value. The search then runs for whichever page is current.
        adapter_cenAddress.setListener(new Adapter_CenAddress.onListviewSeletedListener() {
            @Override
            public void onSeleted() {
                for (int i = 0; i < adapter_cenAddress.getList().size(); i++) {
                    if (adapter_cenAddress.getList().get(i).isCheck) {
                        address_val = adapter_cenAddress.getList().get(i).val;
                    }
                }
                if (isHost) {
                    getSearch_host();
                } else {
                    getSearch();
                }
            }
        });
        backbtn = (ImageView) findViewById(R.id.backbtn);
        switchseacher = (ImageView) findViewById(R.id.switchseacher);
        // The two request codes let onActivityResult tell which page's area fields to fill. CEN_B
        // is used for the room page and CEN_A for the host page.
        switchseacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //jump to 筛选房源初始化
                if (isHost == false) {
                    Bundle bundle = new Bundle();
                    bundle.putString("leasetype", "focus");
                    ActUtil.add_activity(Cen_List_Activity.this, Whole_SeacherArea.class, bundle, ActUtil.left, true, ActUtil.SEARCHAREA_ACTIVITY_CEN_B);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("leasetype", "focus");
                    ActUtil.add_activity(Cen_List_Activity.this, Whole_SeacherArea.class, bundle, ActUtil.left, true, ActUtil.SEARCHAREA_ACTIVITY_CEN_A);
                }
            }
        });
        Cen_list_activity_change = (SelectHeadButton) findViewById(R.id.Cen_list_activity_change);
        // The header button starts with the first popup label. When it reports isdown as true the
        // popup list is hidden; otherwise it is shown.
        Cen_list_activity_change.init(this, "房间", new OnSelectHeadButtonListener() {
            @Override
            public void onDismiss(boolean isdown) {
                if (isdown) {
                    rv.setVisibility(View.GONE);
                } else
                    rv.setVisibility(View.VISIBLE);
            }
        });
        tvHost = (TextView) findViewById(R.id.tvHost);
        tvRoom = (TextView) findViewById(R.id.tvRoom);
        tvMore = (ToggleButton) findViewById(R.id.tvmore);
        viewPager = (NoScrollViewpager) findViewById(R.id.viewpage);
        fragment1 = new Cen_List_Fragment1();
        fragment2 = new Cen_List_Fragment2();
        fragment1.setActivity(this);
        fragment1.setContext(this);
        fragment2.setActivity(this);
        fragment2.setContext(this);
        // Page 0 is fragment2 and page 1 is fragment1, so tvRoom (page 0) corresponds to the room
        // list.
        fragmentList.add(0, fragment2);
        fragmentList.add(1, fragment1);
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // The page-change listener is attached further down, so the selected look of page 0 is set
        // here by hand.
        tvRoom.setTextColor(getResources().getColor(R.color.white));
        tvRoom.setBackgroundColor(getResources().getColor(R.color.centralized_blue));
        viewPager.setCurrentItem(0);
        // Dropdown views are built with the application context, not with this activity.
        exViewFind = new ExViewFind(App.getInstance().getApplicationContext());
        exViewStore = new ExViewNewStore(App.getInstance().getApplicationContext());
        exViewStore_host = new ExViewStore(App.getInstance().getApplicationContext());
        exViewHouseType = new ExViewArea(App.getInstance().getApplicationContext());
        exViewHouseType_host = new ExViewArea(App.getInstance().getApplicationContext());
        exViewStatus = new ExViewStatus(App.getInstance().getApplicationContext());
        viewFind = new ExViewFind_cen(App.getInstance().getApplicationContext());
        customExpandTabView = (NewCustomExpandTabView) findViewById(R.id.mid_list);
        customExpandTabView1 = (CustomExpandTabView) findViewById(R.id.mid_list1);
        tvHost.setOnClickListener(clicked);
        tvMore.setOnClickListener(clicked);
        tvRoom.setOnClickListener(clicked);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("区域");
        mTextArray.add("店面");
        mTextArray.add("状态");
        mTextArray.add("查询");
        // Tab order is area, store, status, find; for example, exViewStatus sits at index 2 and
        // its tab title is at position 2.
        mViewArray = new ArrayList<ExViewBase>();
        mViewArray.add(exViewHouseType);
        mViewArray.add(exViewStore);
        mViewArray.add(exViewStatus);
        mViewArray.add(viewFind);

        customExpandTabView.setValue(mTextArray, mViewArray);

        ArrayList<String> mTextArray1 = new ArrayList<String>();
        mTextArray1.add("区域");
        mTextArray1.add("店面");
        mViewArray1 = new ArrayList<ExViewBase>();
        mViewArray1.add(exViewHouseType_host);
        mViewArray1.add(exViewStore_host);
        customExpandTabView1.setValue(mTextArray1, mViewArray1);
        // isHost is still false here, so the room filter bar is the one shown at start.
        if (isHost == true) {
            initTab();
        } else {
            initTabT();
        }
        // For the store view, storeId is the store and groupId becomes groupingid; both go to
        // fragment2 on the next search.
        exViewStore.setOnSelectListener(new ExViewNewStore.OnSelectListener() {
            @Override
            public void getValue(String showText, String storeId, String groupId) {
                store = storeId;
                groupingid = groupId;
                onClose(exViewStore, showText);
            }
        });
        exViewStore_host.setOnSelectListener(new ExViewStore.OnSelectListener() {
            @Override
            public void getValue(String storeId, String showText) {
                Clog.log(showText + "**" + storeId + "store");
                store_host = storeId;
                onClose_host(exViewStore_host, showText);
            }
        });
        exViewStatus.setOnSelectListener(new ExViewStatus.OnSelectListener() {
            @Override
            public void getValue(String statusValue, String showText) {
                status = statusValue;
                onClose(exViewStatus, showText);
            }
        });
        // Checks exactly the address entries whose show text equals the chosen area, or only the
        // first entry if none matches, then searches. For example, with entries A, B, C and
        // showText "B", only B ends up checked and address_val becomes B's val. With showText "X",
        // A is checked. An empty list leaves address_val unchanged.
        exViewHouseType.setOnSelectListener(new ExViewArea.OnSelectListener() {
            @Override
            public void getValue(String showText, String areaId, String block) {
                areaParamlev1 = areaId;
                areaParamlev2 = block;
                boolean isHave = false;
                // First pass only decides whether any entry matches; the marking happens in the
                // second pass.
                for (int i = 0; i < addressInfoList.size(); i++) {
                    if (showText.equals(addressInfoList.get(i).show)) {
                        isHave = true;
                    }
                }
                if (isHave) {
                    // If several entries share the same show text, all of them are checked and
                    // address_val takes the last one's val.
                    for (int i = 0; i < addressInfoList.size(); i++) {
                        if (showText.equals(addressInfoList.get(i).show)) {
                            addressInfoList.get(i).isCheck = true;
                            address_val = addressInfoList.get(i).val;
                        } else {
                            addressInfoList.get(i).isCheck = false;
                        }
                    }
                } else {
                    for (int i = 0; i < addressInfoList.size(); i++) {
                        if (i == 0) {
                            addressInfoList.get(i).isCheck = true;
                            address_val = addressInfoList.get(i).val;
                        } else {
                            addressInfoList.get(i).isCheck = false;
                        }
                    }
                }
                // Redraws the address list before onClose starts the search.
                adapter_cenAddress.notifyDataSetChanged();
                onClose(exViewHouseType, showText);

            }
        });
        // Host area choice only stores the two area levels; it does not touch the address list.
        exViewHouseType_host.setOnSelectListener(new ExViewArea.OnSelectListener() {
            @Override
            public void getValue(String showText, String areaId, String block) {
                Clog.log(showText + "**" + areaId + "**" + block);
                areaParamlev1_host = areaId;
                areaParamlev2_host = block;
                onClose_host(exViewHouseType_host, showText);

            }
        });
        // key and value become the find key and value sent to the room list.
        viewFind.setOnSelectListener(new ExViewFind_cen.OnSelectListener() {
            @Override
            public void getValue(String showText, String key, String value) {
                findKey = key;
                findValue = value;
                onClose(viewFind, showText);
            }
        });

        // setCompoundDrawables draws a drawable with the bounds it already has, so a square of
        // drawableLeftW is set first.
        Resources res = getResources();
        Drawable img_Search = res.getDrawable(R.drawable.main_search);
        img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW), (int) res.getDimension(R.dimen.drawableLeftW));
        searchBar = (CustomSearchText) findViewById(R.id.topSearch);
        searchBar.setCompoundDrawables(img_Search, null, null, null);
        searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBar.setParent((LinearLayout) findViewById(R.id.bartop));
        searchBar.setText("");
        searchBar.setHint("房间门牌号 姓名 电话");
        searchBar.setHintTextColor(getResources().getColor(R.color.grey_99));
        // Enter hides the keyboard if the input method is active and runs the room search,
        // returning true to consume the key. Other keys fall through with false.
        searchBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean bool = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    getSearch();
                    bool = true;
                }
                return bool;
            }
        });
        // Clearing the text reruns the room search, so roomNumber goes out as an empty string.
        searchBar.setClearListener(new CustomSearchText.clearInterface() {
            @Override
            public void onClearClick() {
                getSearch();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page sets its own tab highlight, collapses the more toggle, sets isHost and
                // shows its own filter bar. The address picker is visible only on the room page.
                switch (position) {
                    case 0:
                        tvRoom.setTextColor(getResources().getColor(R.color.white));
                        tvRoom.setBackgroundColor(getResources().getColor(R.color.centralized_blue));
                        tvHost.setTextColor(getResources().getColor(R.color.black));
                        tvHost.setBackgroundColor(getResources().getColor(R.color.white));
                        tvMore.setTextColor(getResources().getColor(R.color.black));
                        isExpend = false;
                        tvMore.setChecked(false);
                        isHost = false;
                        recyclerView.setVisibility(View.VISIBLE);
                        initTabT();
                        break;
                    case 1:
                        tvHost.setTextColor(getResources().getColor(R.color.white));
                        tvHost.setBackgroundColor(getResources().getColor(R.color.centralized_blue));
                        tvRoom.setTextColor(getResources().getColor(R.color.black));
                        tvRoom.setBackgroundColor(getResources().getColor(R.color.white));
                        tvMore.setTextColor(getResources().getColor(R.color.black));
                        isExpend = false;
                        tvMore.setChecked(false);
                        recyclerView.setVisibility(View.GONE);
                        isHost = true;
                        initTab();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last, once every view and adapter above exists.
        getAddress();
    }

    private void getAddress() {
        // Posts the current user's companyid and userid to the building-address endpoint. Errors
        // are ignored, and a null result leaves the list untouched.
        new BaseRequest<CenAddressResult>().send(new TypeToken<CenAddressResult>() {
                                                 }, Config.GET_ADDRESS_BUILDING, "", new BaseRequest.ResultCallback<CenAddressResult>() {
                                                     @Override
                                                     public void onError(String e) {

                                                     }

                                                     @Override
                                                     public void onResult(CenAddressResult result) {
                                                         if (result == null)
                                                             return;

                                                         // The list is replaced in place, because the adapter
                                                         // was built around this same list object.
                                                         addressInfoList.clear();
                                                         addressInfoList.addAll(result.result);
                                                         if (!addressInfoList.isEmpty()) {
                                                             // Marks the first entry as checked on screen.
                                                             // address_val is not set here, so it keeps its value
                                                             // until an entry is picked or an area chosen.
                                                             addressInfoList.get(0).isCheck = true;
                                                         }
                                                         adapter_cenAddress.notifyDataSetChanged();
                                                     }
                                                 }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), Find_User_Company_Utils.FindUser().getUserid()},
                "companyid", "userid"
        );
    }

    /**
     * Room page: shows the four-tab bar and hides the host bar.
     */
    private void initTabT() {
        customExpandTabView1.setVisibility(View.GONE);
        customExpandTabView.setVisibility(View.VISIBLE);
    }

    /**
     * Host page: shows the two-tab bar and hides the room bar.
     */
    private void initTab() {
        customExpandTabView.setVisibility(View.GONE);
        customExpandTabView1.setVisibility(View.VISIBLE);
    }

    /**
     * Searches first, then updates the title of the tab that owns view. A view not in mViewArray
     * gives -1, and no title changes.
     */
    private void onClose(View view, String showText) {
        getSearch();
        int position = getPositon(view);
        // The title is set only when it differs from the current one.
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText))
            customExpandTabView.setTitle(showText, position);
    }

    /**
     * Host-page counterpart of onClose, working on customExpandTabView1 and mViewArray1.
     */
    private void onClose_host(View view, String showText) {
        getSearch_host();
        int position = getPositon_host(view);
        Clog.log(showText + "====" + position + "====onclose_host");
        if (position >= 0 && !customExpandTabView1.getTitle(position).equals(showText))
            customExpandTabView1.setTitle(showText, position);
    }

    /**
     * Compares by identity, so only the exact view instances added in initView are found.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    private int getPositon_host(View tView) {
        for (int i = 0; i < mViewArray1.size(); i++) {
            if (mViewArray1.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collapses any open dropdown, then copies every room criterion and the search-bar text into
     * fragment2. The fields must be set before onRefresh, which is the call that starts the
     * reload.
     */
    private void getSearch() {
        customExpandTabView.onPressBack();
        fragment2.roomNumber = searchBar.getText().toString();
        fragment2.store = store;
        fragment2.status = status;
        fragment2.groupingid = groupingid;
        fragment2.findKey = findKey;
        fragment2.findValue = findValue;
        // fragment2.type comes from inquire, not from the type field.
        fragment2.type = inquire;
        fragment2.areaParamlev1 = areaParamlev1;
        fragment2.areaParamlev2 = areaParamlev2;
        fragment2.address_val = address_val;
        fragment2.onRefresh();
    }

    /**
     * Host search sends only store and the two area levels. The search text and address_val are
     * not passed to fragment1.
     */
    private void getSearch_host() {
        customExpandTabView1.onPressBack();
        fragment1.store = store_host;
        fragment1.areaParamlev1 = areaParamlev1_host;
        fragment1.areaParamlev2 = areaParamlev2_host;
        fragment1.onRefresh();
    }

    /**
     * Drops references to fragments and views, and clears the app's current activity even if
     * another one was registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment1 = null;
        fragment2 = null;
        viewPager = null;
        fragmentList = null;
        searchBar = null;
        App.getInstance().nowAct = null;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Clog.log(" Activity list------      requestCode:" + requestCode + "   resultCode:" + resultCode);
        // A result for request code 0 that carries data makes the room list reload through
        // onBackRefresh.
        if (requestCode == 0 && data != null) {
            fragment2.onBackRefresh();
            Clog.log(" 刷新列表");
        }
        // For the room-page area search, an "ok" result sets both area levels. The new tab title
        // is areaName followed by tenementName, and onClose then runs the search.
        if (requestCode == ActUtil.SEARCHAREA_ACTIVITY_CEN_B && data != null && data.getExtras() != null && data.getExtras().getString("result") != null && data.getExtras().getString("result").equals("ok")) {
            areaParamlev1 = data.getExtras().getString("areaValue");
            areaParamlev2 = data.getExtras().getString("tenementValue");
            onClose(exViewHouseType, data.getExtras().getString("areaName") + data.getExtras().getString("tenementName"));

        }
        // Same as above for the host page, filling the host area levels and retitling the host
        // bar.
        if (requestCode == ActUtil.SEARCHAREA_ACTIVITY_CEN_A && data != null && data.getExtras() != null && "ok".equals(data.getExtras().getString("result"))) {
            areaParamlev1_host = data.getExtras().getString("areaValue");
            areaParamlev2_host = data.getExtras().getString("tenementValue");
            onClose_host(exViewHouseType_host, data.getExtras().getString("areaName") + data.getExtras().getString("tenementName"));

        }
        // A result for request code 7 that has extras hands the whole bundle to the room list
        // through refreshByResult.
        if (requestCode == 7 && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            fragment2.refreshByResult(bundle);
        }
    }


}
