/*
 * Shows a paged list of house records fetched from the server, filtered by area, store, month, a
 * find key, and the search bar text. Each filter tab, the search bar, pull-to-refresh and
 * load-more first update the filter fields and the page number `index`, then call `getCont`.
 * `getCont` posts every current filter in one request. The `getback` callback parses the reply
 * into `thisCont`: page 1 replaces the rows and later pages are added to them. It then turns
 * load-more on or off through `checkIsLast` and switches the loading view through `reset`.
 * Long-pressing a row opens a menu whose edit entry depends on a permission check, and a
 * one-second poll shows the total bar only once the list has scrolled.
 */
package net.quavaro.hosting.reserve;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.ReserveEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.finance.ExViewDate;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.whole.ExViewArea;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Implementing `IXListViewListener` lets the list call `onRefresh` when pulled down and
 * `onLoadMore` when pulled up.
 */
public class Reserve_List_Fragment extends FragmentBase implements
        XListView.IXListViewListener {
    /**
     * Created in `onCreateView` on the main thread, so refresh, load-more and `init` run their
     * work there; `onDestroy` removes everything still queued on it.
     */
    private static Handler mHandler;

    /**
     * The 1-based page sent as `currentPage`. Every filter change and refresh sets it to 1,
     * load-more adds one, a failed load-more takes one back, and `checkIsLast` clamps it to
     * `maxPage`.
     */
    public int index = 1;
    /**
     * Taken from `MaxPage` in the last successful reply, so it starts at 1 until the first reply
     * arrives.
     */
    private int maxPage = 1;
    /**
     * Holds the last picked date, starting at the current time, and seeds the month picker each
     * time it opens.
     */
    private Calendar cal = null;

    /**
     * The area tab fills these two fields, which are sent as `area` and `houses`.
     */
    private String area1 = "";
    private String area2 = "";
    /**
     * The find tab fills these; `getCont` sends `findValue` under a parameter whose name is
     * `findkey` itself.
     */
    private String findkey = "";
    private String findValue = "";

    /**
     * Both stay empty until a month is confirmed; `getCont` then joins them into a `yyyy-MM` value
     * for `time`.
     */
    private String postYear = "";
    private String postMonth = "";


    /**
     * Rows shown by the adapter, which is built with this fragment. The list is cleared when page
     * 1 succeeds and in `onDestroy`.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
    private HttpParams params;
    private View view;
    private CustomExpandTabView expandTabView;
    private CustomExpandTabView customExpandTabView;
    private ArrayList<ExViewBase> mViewArray;
    private ExViewStore exViewStore;
    private ExViewDate exViewDate;
    private ExViewArea exViewArea;
    private ExViewFind exViewFind;
    private String houseType = "";//房源类型

    private ImageView backBtn; //返回按钮
    private ImageView addbtn;

    private XListView contListView;
    private DatePickerDialog datePickerDialog;
    private Reserve_List_Adapter thisAdapter;
    private CustomSearchText searchBar;
    private LoadingView loadView;
    private String store = "";
    private String roleUrl = "";
    private MenuDialog menuDialog;
    /**
     * Long-press menu labels, filled once in `onCreateView` from the permission check, so the menu
     * can be empty.
     */
    private ArrayList<String> menuArr = new ArrayList<>();
    /**
     * Id and number of the last long-pressed row, which the edit menu item passes on to the edit
     * screen.
     */
    private String mid = "";
    private String max = "";

    private TextView totalBar;
    private static Handler timeHandler = new Handler();
    private MyRunable runnable;
    private boolean totalShouldShow = false;
    /**
     * True only while a load-more request is pending, so `onFailure` knows whether to undo the
     * page increment.
     */
    private boolean loadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.reserve_list_fragment, null);
        // The arguments must carry `roleUrl`, because it is sent with every list request.
        roleUrl = getArguments().getString("roleUrl");
        // Must be created before `init` runs below, because `init` posts to this handler.
        mHandler = new Handler();//主线程的Handler
        loadView = new LoadingView(App.getInstance().getApplicationContext(), this, view);

        mViewArray = new ArrayList<>();
        initView();
        // The edit item is added only when the user holds this permission; otherwise a long press
        // opens an empty menu.
        if (Find_Auth_Utils.findAuthById("/houseOriginController/editorHouseOrigin2.action")) {
            menuArr.add("修改房源");
        }
        menuDialog = new MenuDialog(getActivity(), R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
            @Override
            public void onMenuClick(String itemText, int position) {
                // The case labels must match the labels added to `menuArr`, because items are
                // matched by their text.
                switch (itemText) {
                    case "修改房源":
                        Bundle bundle = new Bundle();
                        bundle.putString("id", mid);
                        bundle.putString("max", max);
                        bundle.putBoolean("isEdit", true);
                        Clog.log("编号："+max);
                        // The edit screen is opened with request code 11, while adding and viewing
                        // details use 7.
                        ActUtil.add_activity(mActivity, Reserve_Add_Base_Activity.class, bundle, ActUtil.left, true, 11);
                        break;
                }
            }
        });
        // Schedules the first load 200 ms later, after the view has been built.
        init();
        return view;
    }

    private void initView() {
        totalBar = (TextView) view.findViewById(R.id.totalbar);
        contListView = (XListView) view.findViewById(R.id.listview);
        thisAdapter = new Reserve_List_Adapter(this);
        contListView.setPullLoadEnable(true);
        contListView.setAdapter(thisAdapter);
        contListView.setXListViewListener(this);

        expandTabView = (CustomExpandTabView) view.findViewById(R.id.mid_list);
        exViewArea = new ExViewArea(App.getInstance().getApplicationContext());
        exViewStore = new ExViewStore(App.getInstance().getApplicationContext());
        exViewDate = new ExViewDate(App.getInstance().getApplicationContext());
        exViewFind = new ExViewFind(App.getInstance().getApplicationContext());
        backBtn = (ImageView) view.findViewById(R.id.cancle);
        addbtn = (ImageView) view.findViewById(R.id.addbtn);
        // This looks up the same id as `expandTabView`, so both fields refer to one view.
        customExpandTabView = (CustomExpandTabView) view.findViewById(R.id.mid_list);
        cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.HoloNotice, onDatePickerClick);
        // The titles must follow the same order as `mViewArray`. `setValue` pairs them by
        // position, and `getPositon` uses that position to retitle a tab.
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("区域");
        mTextArray.add("店面");
        mTextArray.add("月份");
        mTextArray.add("查询");

        mViewArray.add(exViewArea);
        mViewArray.add(exViewStore);
        mViewArray.add(exViewDate);
        mViewArray.add(exViewFind);
        expandTabView.setValue(mTextArray, mViewArray);
        exViewStore.setOnSelectListener(new ExViewStore.OnSelectListener() {
            @Override
            public void getValue(String storeId, String showText) {
                // A new store filter starts again from page 1 before `onClose` reloads.
                store = storeId;
                index = 1;
                onClose(exViewStore, showText);
            }
        });
        exViewDate.setOnSelectListener(new ExViewDate.OnSelectListener() {
            @Override
            public void getValue() {
                // Opens the picker at the stored year and month, on day 1. Choosing the tab does
                // not reload; the reload happens in `onDatePickerClick`.
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = 1;
                datePickerDialog.init(year, month, day, false);
                datePickerDialog.show();
            }
        });
        exViewArea.setOnSelectListener(new ExViewArea.OnSelectListener() {
            @Override
            public void getValue(String showText, String areaValue, String block) {
                area1 = areaValue;
                area2 = block;
                index = 1;
                onClose(exViewArea, showText);
            }
        });
        exViewFind.setOnSelectListener(new ExViewFind.OnSelectListener() {
            @Override
            public void getValue(String showText, String key, String value) {
                findkey = key;
                findValue = value;
                index = 1;
                onClose(exViewFind, showText);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Find_Auth_Utils.findAuthById("/houseOriginController/editorHouseOrigin1.action")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "");
                    bundle.putString("max", "");
                    bundle.putBoolean("isEdit", false);
                    ActUtil.add_activity(mActivity, Reserve_Add_Base_Activity.class, bundle, ActUtil.left, true, 7);
                } else {
                    Ctoast.show("无权限",Toast.LENGTH_SHORT);
                }
            }
        });
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ReserveEntity entity = (ReserveEntity) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                bundle.putString("id", entity.getId());
                ActUtil.add_activity(mActivity, Reserve_Detail_Activity.class, bundle, ActUtil.left, true, 7);
            }

        });
        contListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ReserveEntity entity = (ReserveEntity) parent.getItemAtPosition(position);
                // Saved so that the menu callback, which only receives the item text, knows which
                // record to edit.
                mid = entity.getId();
                max = entity.getNumber();
                menuDialog.init(menuArr);
                menuDialog.show();
                // Returning true consumes the long press, so the normal item click does not also
                // open the detail screen.
                return true;
            }
        });
        /**
         * 搜索框
         */

        Resources res = getResources();
        Drawable img_Search = res.getDrawable(R.drawable.main_search);
        // Bounds are required here because `setCompoundDrawables`, unlike the intrinsic-bounds
        // variant, draws nothing without them.
        img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW), (int) res.getDimension(R.dimen.drawableLeftW));

        searchBar = (CustomSearchText) view.findViewById(R.id.topSearch);
        searchBar.setCompoundDrawables(img_Search, null, null, null);
        searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBar.setParent((LinearLayout) view.findViewById(R.id.bartop));
        searchBar.setText("");
        searchBar.setHint("房间号 业务员 房东电话");
        searchBar.setHintTextColor(getResources().getColor(R.color.decoration_list_txt_grey));
        searchBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter closes the soft keyboard and runs the search with the current text.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager im = (InputMethodManager)
                            mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (im.isActive()) {
                        im.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    getSearch();
                    return true;
                }
                return false;
            }
        });
        // Clearing the text runs the search again, so the list goes back to showing no search
        // filter.
        searchBar.setClearListener(new CustomSearchText.clearInterface() {
            @Override
            public void onClearClick() {
                getSearch();
            }
        });
        // Starts the one-second poll that shows or hides the total bar; `onDestroy` stops it.
        runnable = new MyRunable(this);
        timeHandler.post(runnable);
    }

    /**
     * 提供查询接口
     */
    private void getSearch() {
        // Starts again from page 1, closes any open tab and shows the list's loading header before
        // fetching. `getCont` reads the search text itself.
        index = 1;
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        getCont();
    }

    /**
     * 关闭头部view并且执行查询
     * @param view
     */
    //刷新列表
    private void onClose(View view, String showText) {
        // Reloads first, then sets the tab title to the chosen text. A view not found in
        // `mViewArray` returns -1, and then no title changes.
        expandTabView.onPressBack();
        contListView.autoLoad();
        getCont();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
    }

    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            // Compares by reference, so only the exact tab instances registered in `initView`
            // match.
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {
        @Override
        public void onDatePickerClick(boolean choose) {
            String monthNow = "";
            String yearNow = "";
            if (choose == true) {
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());
                // The picker month follows `Calendar` and is zero-based, so one is added and
                // padded to two digits. For example, month 8 gives "09" and month 10 gives "11".
                if ((datePickerDialog.getMonth() + 1) < 10) {
                    monthNow = "0" + (datePickerDialog.getMonth() + 1);
                } else {
                    monthNow = "" + (datePickerDialog.getMonth() + 1);
                }
                yearNow = "" + datePickerDialog.getYear();
                postYear = yearNow;
                postMonth = monthNow;
                // The picked month starts again from page 1, so its rows replace the list.
                index = 1;
                getCont();
            }
            // Runs only for a confirmed pick whose month and year text both differ from the stored
            // values; they were just stored above, and a cancel keeps the month filter as it is.
            if (choose && !monthNow.equals(postMonth) && !yearNow.equals(postYear)) {
                postMonth = monthNow;
                postYear = yearNow;
                index = 1;
                customExpandTabView.onPressBack();
                contListView.autoLoad();
                getCont();
            }
        }
    };

    /**
     * 更新列表显示状态
     */
    private void onLoad() {
        // Called after both success and failure, so the pull indicators always stop and the
        // refresh time is stamped.
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {

        // A delay of 0 defers the reload until after the current list callback has returned.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                loadingMore = true;
                // Requests the next page; `onFailure` takes this back if the request fails.
                index++;
                getCont();
            }
        }, 0);
    }

    /**
     * 页面重置
     */
    public void init() {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                index = 1;
                getCont();
            }
        }, 200);
    }

    /**
     * Keeps the current `index`. When `index` is above 1, the reply's rows are added to the list
     * through the append path rather than replacing it.
     */
    public void getUpdate() {
        contListView.autoLoad();
        getCont();
    }

    /**
     * Shows the rows, or the empty view when there are none, and redraws the adapter in either
     * case.
     */
    public void reset() {
        if (thisCont.size() > 0) {
            loadView.showCont();
        } else {
            loadView.showNothing();
        }
        thisAdapter.notifyDataSetChanged();
    }

    public void checkIsLast() {
        // With `maxPage` 3, index 3 turns load-more off and index 2 turns it on. If `MaxPage` is
        // absent, `optInt` gives 0, so `index` becomes 0 and load-more is off.
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else {
            contListView.setPullLoadEnable(true);
        }
    }


    @Override
    public void getCont() {
        loadView.showLoad();
        // Builds a fresh parameter set for each request, and `postDefultStr` fills it first, given
        // the current time in milliseconds as text.
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        params.put("currentPage", index);
        params.put("housetype", houseType);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("stroe", store);
        Clog.log("查询条件："+findkey+"-"+findValue);
        // Before any find choice, both the name and the value are empty strings.
        params.put(findkey, findValue);
        // `time` stays empty until a month has been confirmed; after that it is sent as, for
        // example, "2020-03".
        if("".equals(postMonth)){
            params.put("time", "");
        }else {
            params.put("time", postYear + "-" + postMonth);
        }
        Clog.log("查询时间："+postYear + "-" + postMonth);
        params.put("ownerphone", "");
        params.put("area", area1);
        params.put("houses", area2);
        // The search text is read when the request is built, so every reload uses whatever is in
        // the bar at that moment.
        params.put("searchkey", searchBar.getText().toString());
        params.put("roleUrl", roleUrl);
        // A random `n` value is appended so that each request URL differs from the last.
        Core.getKJHttp().post(App.siteUrl + "appHouseOriginController/findHouseOrigin.action?n=" + Math.random(), params, getback);
    }

    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:"+App.siteUrl + "appHouseOriginController/findHouseOrigin.action?n=" + "xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String json) {
            super.onSuccess(json);
            // Cleared before parsing, so a later failure is not taken as a failed load-more.
            loadingMore = false;
            loadView.showCont();
            // A page-1 reply replaces the list, which covers refreshes and every filter change.
            if (index == 1) {
                thisCont.clear();
            }
            Clog.log("储备列表:" + json);
            try {
                JSONObject obj = new JSONObject(json);
                maxPage = obj.optInt("MaxPage");
                // `MaxCount` is the total shown on the bar; when it is absent, `optInt` shows 0.
                totalBar.setText("房源总套数："+obj.optInt("MaxCount"));
                JSONArray arrObj = obj.optJSONArray("result");
                // optJSONArray gives null when "result" is missing; the loop then adds no rows.
                for (int i = 0; arrObj != null && i < arrObj.length(); i++) {
                    JSONObject resObj = arrObj.getJSONObject(i);
                    ReserveEntity entity = new ReserveEntity();
                    entity.setIspublic(resObj.optString("ispublic"));
                    entity.setTrusteeship(resObj.optString("trusteeship"));
                    entity.setBrokerage(resObj.optString("brokerage"));
                    entity.setHousesource(resObj.optString("housesource"));
                    entity.setType(resObj.optString("type"));
                    entity.setAcreage(resObj.optString("acreage"));
                    entity.setTrusteeshiptype(resObj.optString("trusteeshiptype"));
                    entity.setId(resObj.optString("id"));
                    entity.setLoginname(resObj.optString("loginname"));
                    entity.setCompanyid(resObj.optString("companyid"));
                    entity.setTime(resObj.optString("time"));
                    entity.setArea(resObj.optString("area"));
                    entity.setOwnername(resObj.optString("ownername"));
                    entity.setOrientation(resObj.optString("orientation"));
                    entity.setFlaw(resObj.optString("flaw"));
                    entity.setHouses(resObj.optString("houses"));
                    entity.setBuilding(resObj.optString("building"));
                    entity.setBuildingarea(resObj.optString("buildingarea"));
                    entity.setStatus(resObj.optString("status"));
                    entity.setProperttype(resObj.optString("properttype"));
                    entity.setCell(resObj.optString("cell"));
                    entity.setNumber(resObj.optString("number"));
                    entity.setHousenumber(resObj.optString("housenumber"));
                    entity.setNoise(resObj.optString("noise"));
                    entity.setHousetype(resObj.optString("housetype"));
                    entity.setPrice(resObj.optString("price"));
                    entity.setLighting(resObj.optString("lighting"));
                    entity.setOwnerphone(resObj.optString("ownerphone"));
                    // Unlike the other fields, `getString` throws `JSONException` when `stroe` is
                    // missing. Control then jumps to the catch: rows already parsed stay,
                    // `checkIsLast` is skipped, and the network-error toast shows.
                    entity.setStroe(resObj.getString("stroe"));
                    entity.setUrl(resObj.optString("url"));
                    // Page 1 goes through `save` and later pages through `add`, both on the shared
                    // row list.
                    if (index == 1) {
                        ArrayListUtil.save(thisCont, entity);
                    } else {
                        ArrayListUtil.add(thisCont, entity);
                    }
                }

                thisAdapter.notifyDataSetChanged();
                // Runs after parsing, so `index` is clamped against the `maxPage` just read before
                // the view is reset.
                checkIsLast();
                reset();
            } catch (JSONException e) {
                e.printStackTrace();
                reset();
                Ctoast.showNetWrong();
            }
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Only a failed load-more is undone. For example, a failed fetch of page 3 takes
            // `index` back to 2, so the next pull asks for page 3 again.
            if (loadingMore && index > 1) {
                index--;
            }
            loadingMore = false;
            Ctoast.showNetWrong();
            reset();
            onLoad();
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued reloads so that `getCont` does not run after the fragment is gone. The
        // time handler is static and shared, so its poll is removed here too.
        mHandler.removeCallbacksAndMessages(null);
        timeHandler.removeCallbacks(runnable);
        timeHandler.removeCallbacksAndMessages(null);
        thisCont.clear();
    }

    /**
     * Reads the outer fragment's list and total bar directly on each run.
     */
    private class MyRunable implements Runnable {
        private WeakReference<Fragment> mfragment;

        public MyRunable(Fragment fragment) {
            mfragment = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (contListView != null) {
                // The bar is marked to show once the first visible position is 1 or more, and to
                // hide at position 0.
                totalShouldShow = contListView.getFirstVisiblePosition() < 1 ? false:true;
            }
            if (totalShouldShow) {
                totalBar.setVisibility(View.VISIBLE);
            }else{
                totalBar.setVisibility(View.GONE);
            }
            // Schedules itself again every second until `onDestroy` removes it.
            timeHandler.postDelayed(this, 1000);
        }
    }
}
