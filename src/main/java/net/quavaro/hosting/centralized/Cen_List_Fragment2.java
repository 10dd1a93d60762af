/*
 * Shows a paged list of rooms fetched by POST from focusController/findFocusRoomList.action,
 * filtered by the public string fields that callers set before a load. Pull-to-refresh, load-more,
 * init and onBackRefresh each pick a page and call getCont. getBack then parses the JSON into
 * FocusEntity rows: page 1 replaces thisCont1 and later pages append to it. It also updates the
 * totals labels and turns load-more off on the last page. Tapping a row opens
 * Cen_Room_Detail_Activity, and refreshByResult later patches that row in place. A self-reposting
 * runnable shows the totals bar once the list has scrolled past its first row.
 */
package net.quavaro.hosting.centralized;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.FocusEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Cen_List_Fragment2 extends FragmentBase implements XListView.IXListViewListener {
    private LinearLayout totalBar;
    private View view;
    private XListView contListView;
    private HttpParams params;
    private LoadingView loadView;
    /**
     * Current 1-based page; when a response arrives with index 1, the list is replaced rather than
     * appended to.
     */
    public int index = 1;
    /**
     * Backs the adapter; every row is created as a FocusEntity, which the click handler and
     * refreshByResult rely on when casting.
     */
    public ArrayList<Tentity> thisCont1 = new ArrayList<>();
    private int maxPage = 1;
    private Cen_List_Adapter2 thisAdapter;
    public String status = "";
    public String store = "";
    public String type = "";
    public String areaParamlev1 = "";
    public String areaParamlev2 = "";
    public String groupingid = "";
    /**
     * Scroll position recorded when scrolling stops, restored by onBackRefresh.
     */
    private int position = 0;
    /**
     * List row of the last tapped item, as given by the click listener, used by onBackRefresh to
     * work out which page to reload.
     */
    private int currentPosition = 1;
    /**
     * While true, getCont requests page mInde instead of index; only a successful response clears
     * it.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private int mInde = 1;
    public String findKey = "";
    public String findValue = "";
    public String address_val = "";

    public String roomNumber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cen_list_fragment2, null);
        // mHandler is static, so each new view replaces the handler shared by every instance.
        mHandler = new Handler();
        roomNumber = "";//房号
        totalBar = (LinearLayout) view.findViewById(R.id.layoutTotal);
        contListView = (XListView) view.findViewById(R.id.listView);
        loadView = new LoadingView(App.getInstance().getApplicationContext(), this, view);
        contListView.setXListViewListener(this);
        contListView.setPullLoadEnable(true);

        //item列表
        thisAdapter = new Cen_List_Adapter2(this);
        contListView.setAdapter(thisAdapter);
        //跳详情
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int mposition, long id) {
                // List positions are offset by one here, so row 0 is ignored and mposition - 1
                // indexes thisCont1.
                if (mposition != 0) {
                    // Remembered so refreshByResult can update this same row after the detail
                    // screen returns.
                    selectedItem = mposition - 1;
                    FocusEntity entity = (FocusEntity) thisCont1.get(mposition - 1);
                    currentPosition = mposition;
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", entity.getHouseid());
                    bundle.putString("roomId", entity.getRoomid());
                    bundle.putString("tenantsId", entity.getTid());
                    bundle.putString("area", entity.getArea());
                    bundle.putString("store", entity.getStore());
                    // Property address and building are joined with no separator.
                    bundle.putString("adress", entity.getpAdrr() + entity.getBuliding());
                    ActUtil.add_activity(mActivity,
                            Cen_Room_Detail_Activity.class, bundle, ActUtil.left, true, 0);
                }
            }
        });
        //滚轴事件
        contListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Records a position only when scrolling has stopped and the list has visible
                // rows.
                if (scrollState == SCROLL_STATE_IDLE &&
                        contListView.getLastVisiblePosition() > -1) {
                    position = contListView.getSelectedItemPosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });
        //置顶
        runnable = new MyRunable(this);
        // Starts the one-second totals-bar check, which keeps running until onDestroy.
        timeHandler.post(runnable);
        init();
        return view;
    }

    private int selectedItem;

    /**
     * Copies edited values from the detail screen into the selected row; an empty string leaves
     * that field unchanged. houseDoor and roomNumber both write setRoom, so roomNumber wins when
     * both are given. selectedItem must still be a valid index into thisCont1.
     */
    public void refreshByResult(Bundle bundle) {
        FocusEntity entity = (FocusEntity) thisCont1.get(selectedItem);
        String area = bundle.getString("area", "");
        String adress = bundle.getString("adress", "");
        String houseDoor = bundle.getString("houseDoor", "");
        String roomNumber = bundle.getString("roomNumber", "");
        String rentsMoneyShow = bundle.getString("rentsMoneyShow", "");
        if (!area.equals("")) {
            entity.setArea(area);
        }
        if (!adress.equals("")) {
            entity.setAddr(adress);
        }
        if (!houseDoor.equals("")) {
            entity.setRoom(houseDoor);
        }
        if (!roomNumber.equals("")) {
            entity.setRoom(roomNumber);
        }
        if (!rentsMoneyShow.equals("")) {
            entity.setPrice(rentsMoneyShow);
        }
        thisAdapter.notifyDataSetChanged();

    }

    /**
     * Ends both the refresh and load-more indicators and stamps the header with the current time.
     */
    private void onLoad() {
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    /**
     * Resets to page 1; the zero-delay post runs the request on a later pass of the message loop,
     * after autoLoad has returned.
     */
    public void onRefresh() {
        contListView.autoLoad();//自动刷新
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    /**
     * isLoadMore lets onFailure step index back if this page fails.
     */
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoadMore = true;
                index++;
                getCont();
            }
        }, 0);
    }

    /**
     * Initial load of page 1, delayed 200 ms after the view is built.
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

    /**
     * Reloads the current index without resetting it to page 1.
     */
    public void getUpdate() {
        contListView.autoLoad();
        getCont();
    }

    /**
     * Reloads the page that held the tapped row, assuming ten rows per page: currentPosition 9
     * gives page 1, 10 gives 1, 11 gives 2 and 25 gives 3. onSuccess still chooses between
     * clearing and appending by index, not by mInde.
     */
    public void onBackRefresh() {
        isRefresh = true;
        contListView.setSelection(position);
        if (currentPosition < 10) {
            mInde = 1;

        } else {
            if (currentPosition % 10 == 0) {
                mInde = currentPosition / 10;

            } else {
                mInde = currentPosition / 10 + 1;
            }
        }
        Clog.log("选中的 position:" + currentPosition + "   mInde:" + mInde);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCont();
            }
        }, 0);
    }

    /**
     * Switches between the content and empty views by list size, then redraws the rows.
     */
    public void reset() {
        if (thisCont1.size() > 0) {
            loadView.showCont();
        } else {
            loadView.showNothing();
        }
        thisAdapter.notifyDataSetChanged();
    }

    /**
     * Clamps index to maxPage and turns off load-more on the last page, e.g. index 3 with maxPage
     * 2 sets index to 2. A response without MaxPage yields 0, so index becomes 0.
     */
    public void checkIsLast() {
        Clog.log("检查是否为末页");
        if (index >= maxPage) {
            Clog.log("是末页");
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else {
            contListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void getCont() {
        loadView.showLoad();
        // A fresh params object is built on each call; onPreStart logs the latest one.
        params = new HttpParams();
        if (isRefresh) {
            params.put("currentPage", mInde);
        } else {
            params.put("currentPage", index);
        }
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        params.put("store", store);
        params.put("roomstatus", status);
        params.put("roomNumber", roomNumber);
        // findKey is used as the parameter name itself, so callers choose which extra filter is
        // sent.
        params.put(findKey, findValue);
        params.put("grouping", groupingid);
        params.put("houseArea", areaParamlev1);
        params.put("propertyAdrr", areaParamlev2);
        params.put("propertyAdrr2", address_val);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        // The random n value makes each request URL differ.
        Core.getKJHttp().post(App.siteUrl + "focusController/findFocusRoomList.action?n=" + Math.random(),
                params, getBack);
    }

    private HttpCallBack getBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "focusController/findFocusRoomList.action?n=" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            loadView.showCont();
            Clog.log("index===" + index);
            // Page 1 replaces the list; other pages add to it.
            if (index == 1) {
                thisCont1.clear();
            }
            // Both flags are cleared before parsing, so a parse error still leaves them reset.
            isRefresh = false;
            isLoadMore = false;
            Clog.log("房间列表：" + response);
            try {
                JSONObject object = new JSONObject(response);
                // optInt returns 0 when MaxPage is absent.
                maxPage = object.optInt("MaxPage");
                JSONObject sumObj = object.optJSONObject("sumresult");
                // With no sumresult, optString returns "" and the labels show only their text
                // around an empty count.
                if (sumObj == null) sumObj = new JSONObject();
                ((TextView) view.findViewById(R.id.date2)).setText("合计房间:" + sumObj.optString("roomSum") + "间");
                ((TextView) view.findViewById(R.id.date3)).setText("未租:" + sumObj.optString("notRentSum") + "间");
                ((TextView) view.findViewById(R.id.date4)).setText("已定:" + sumObj.optString("earnestCount") + "间");
                JSONArray array = object.optJSONArray("result");
                // A missing result array loops zero times, leaving the list as it was, or empty on
                // page 1.
                for (int i = 0; array != null && i < array.length(); i++) {
                    FocusEntity entity = new FocusEntity();
                    JSONObject jsonObject = array.optJSONObject(i);
                    entity.setId(jsonObject.optString("roomid"));
                    entity.setDays(jsonObject.optString("days"));
                    entity.setHouseid(jsonObject.optString("housingid"));
                    entity.setAddr(jsonObject.optString("propertyAdrr") + "   " + jsonObject.optString("building") + "-" + jsonObject.optString("roomNumber"));
                    entity.setStore(jsonObject.optString("store"));
                    entity.setBuliding(jsonObject.optString("building"));
                    // The tenant label is added only when a name is present.
                    if ("".equals(jsonObject.optString("name"))) {
                        entity.setMan("");
                    } else {
                        entity.setMan("租客:" + jsonObject.optString("name"));
                    }
                    entity.setHostingTime(Ctime.getTimestampToString(jsonObject.optString("leaseStarttime")) +
                            "至" + Ctime.getTimestampToString(jsonObject.optString("leaseEndtime")));
                    entity.setHostingDeadline("期限:" + jsonObject.optString("contract"));
                    entity.setPrice(CtransUtil.noPoint(jsonObject.optString("rentsMoneyShow")) + "元/月");
                    entity.setDmoney(CtransUtil.noPoint(jsonObject.optString("depositMoney")));
                    entity.setDprice(CtransUtil.noPoint(jsonObject.optString("pricingMoney")));
                    entity.setEarnestId(jsonObject.optString("earnestId"));
                    entity.setTag(jsonObject.optString("roomTag"));
                    entity.setImg(jsonObject.optString("img"));
                    entity.setRoomid(jsonObject.optString("roomid"));
                    entity.setTid(jsonObject.optString("tenantsid")); //租客id
                    entity.setpAdrr(jsonObject.optString("propertyAdrr"));
                    entity.setArea(jsonObject.optString("houseArea"));
                    entity.setHomestate(jsonObject.optString("homestate"));
                    entity.setRoom(jsonObject.optString("houseDoor"));//房号
                    // Page 1 goes through ArrayListUtil.save; later pages go through
                    // ArrayListUtil.add.
                    if (index == 1) {
                        ArrayListUtil.save(thisCont1, entity);
                    } else {
                        ArrayListUtil.add(thisCont1, entity);
                    }
                }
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
            // Only a failed load-more steps index back, so the next load-more asks for the same
            // page again. isRefresh is not cleared here, so a later getCont still requests mInde.
            if (isLoadMore && index > 1) {
                index--;
            }
            isLoadMore = false;
            Ctoast.showNetWrong();
            onLoad();
            reset();
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        thisCont1.clear();
        // Both handlers are static, so this removes pending callbacks of every instance, not only
        // this one.
        mHandler.removeCallbacksAndMessages(null);
        timeHandler.removeCallbacksAndMessages(null);
    }

    private static Handler mHandler;
    private static Handler timeHandler = new Handler();
    private MyRunable runnable;
    private boolean totalShouldShow = false;

    /**
     * Every second sets the totals bar visible once the first visible list position is at least 1,
     * and hides it otherwise.
     */
    private class MyRunable implements Runnable {
        private WeakReference<Fragment> mfragment;

        public MyRunable(Fragment fragment) {
            mfragment = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (contListView != null) {
                totalShouldShow = contListView.getFirstVisiblePosition() >= 1;//列表滚过首行才显示合计栏
            }
            if (totalShouldShow) {
                totalBar.setVisibility(View.VISIBLE);
            } else {
                totalBar.setVisibility(View.GONE);
            }
            // Reposts itself, so the loop ends only when onDestroy clears timeHandler.
            timeHandler.postDelayed(this, 1000);
        }
    }

}
