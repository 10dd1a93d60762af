/*
 * Shows a two-tab, paged list of repair requests loaded from the server: tab 0 sends no
 * check-state filter and tab 1 sends checkState "1". onCreate builds the root view and two
 * identical pages. One adapter is moved by setListViewMsg to the XListView of the selected page,
 * and thisCont is the data list that the adapter reads. getCont posts the request for page index;
 * the postback parses the JSON into RepairEntity objects, replaces the list on page 1 or appends
 * for later pages, then updates maxPage and the load-more switch. isLoading lets only one request
 * run at a time, and loadingResult records the filter that was sent, so a reply for a tab that is
 * no longer shown starts a fresh first-page search.
 */
package net.quavaro.hosting.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MyPagerAdapter;
import net.quavaro.hosting.common.custom.CustomViewPager;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.RepairEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Weixin_Fix_List_Fragment extends FragmentBase implements
        XListView.IXListViewListener {
    private View view;
    private LoadingView loadingView;
    /**
     * Public, and its current page is the selected tab: 0 is all entries, 1 is the checkState "1"
     * filter.
     */
    public CustomViewPager viewPager;
    /**
     * 1-based page to request. onLoadMore raises it, onFailure steps it back, and checkIsLast
     * clamps it to maxPage.
     */
    public int index = 1;// 当前页
    /**
     * Taken from the "MaxPage" field of each successful reply.
     */
    private int maxPage = 1;// 总页数
    /**
     * Set by getCont and cleared on every success and failure path of the callback; while it is
     * true, getCont and onLoadMore do nothing.
     */
    private boolean isLoading = false;// 锁,控制发送状态
    /**
     * Read directly by Weixin_Fix_List_Adapter; it is cleared on tab switch, on a page-1 reply and
     * in onDestroy.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();// 缓存数据
    private MyPagerAdapter myPagerAdapter;
    private Handler mHandler;
    private boolean isAll = true;
    private TextView tvall;
    private TextView tvnotback;
    private TextView curson1;
    private TextView curson2;
    private LayoutInflater inflater;
    private View view1;
    private View view2;
    private ArrayList<View> listview = new ArrayList<>();
    private ImageView backimg;
    /**
     * Check-state filter for the next request: "" leaves checkState out (tab 0), and "1" sends it
     * (tab 1).
     */
    public String result="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(App.getInstance()
                .getApplicationContext());
        // The root and both pages are built here, not in onCreateView, so the same view is
        // returned each time onCreateView runs.
        view = inflater.inflate(R.layout.weixin_fix_list_fragment, null);
        mHandler = new Handler();
        backimg=(ImageView)view.findViewById(R.id.backbtn);
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets result code 7 with "ok" before closing the host activity.
                setMsgBack("ok");
                mActivity.finish();
            }
        });
        tvall = (TextView) view.findViewById(R.id.all);
        tvnotback = (TextView) view.findViewById(R.id.notget);
        tvall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        tvnotback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        curson1 = (TextView) view.findViewById(R.id.curson1);
        curson2 = (TextView) view.findViewById(R.id.curson2);
        view1 = inflater.inflate(R.layout.goout_list_fragment_item, null);
        view2 = inflater.inflate(R.layout.goout_list_fragment_item, null);
        listview.add(view1);
        listview.add(view2);
        // 初始化ViewPager控件
        loadingView = new LoadingView(mContext, this, view1);
        viewPager = (CustomViewPager) view.findViewById(R.id.viewpage);
        myPagerAdapter = new MyPagerAdapter(listview);
        viewPager.setAdapter(myPagerAdapter);
        viewPager.setCurrentItem(0);
        // The adapter must exist before setListViewMsg, which calls notifyDataSetChanged on it.
        thisAdapter = new Weixin_Fix_List_Adapter(this);
        // Only wires page 0's list; the first load starts later from onCreateView through init.
        setListViewMsg(0);
        // 页卡切换监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        setListViewMsg(0);
                        curson2.setVisibility(View.GONE);
                        curson1.setVisibility(View.VISIBLE);
                        tvall.setTextColor(getResources().getColor(
                                R.color.light_bule_backgroud));
                        tvnotback.setTextColor(getResources().getColor(
                                R.color.black));
                        isAll = true;
                        result="";
                        getSearch();
                        break;
                    case 1:
                        setListViewMsg(1);
                        curson1.setVisibility(View.GONE);
                        curson2.setVisibility(View.VISIBLE);
                        tvnotback.setTextColor(getResources().getColor(
                                R.color.light_bule_backgroud));
                        tvall.setTextColor(getResources()
                                .getColor(R.color.black));
                        isAll = false;
                        result="1";
                        getSearch();
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Uses the views built in onCreate, highlights the first tab and starts the page-1 load
     * through init.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Clog.log("oncreateView");
        tvall.setTextColor(App.getInstance().getApplicationContext()
                .getResources().getColor(R.color.light_bule_backgroud));
        curson1.setVisibility(View.VISIBLE);
        curson2.setVisibility(View.GONE);
        init();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private XListView contListView;

    /**
     * Clears the shared list and notifies first, so old rows vanish before the adapter moves.
     * Pointing contListView at the selected page makes later checkIsLast and onLoad calls act on
     * the visible list.
     */
    private void setListViewMsg(int position) {
        // 初始化listView控件
        thisCont.clear();
        thisAdapter.notifyDataSetChanged();
        contListView = (XListView) listview.get(position).findViewById(
                R.id.listView);
        contListView.setPullLoadEnable(true); // 加载使能
        contListView.setAdapter(thisAdapter);
        contListView.setXListViewListener(this);
        // 设置xinlistview行的点击事件
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {

                // Position 0 is not a data row, so data rows are offset by one: a tap on position
                // 3 opens thisCont.get(2).
                if (position == 0) {
                    Clog.log("点击了位置0");
                } else {
                    // Skips taps past the data, for example position size+1.
                    if (thisCont.size() > position - 1) {
                        RepairEntity entity = (RepairEntity) thisCont
                                .get(position - 1);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", entity.getId());
                        Clog.log("id:" + entity.getCheckState());
                        // An entry that is not "未审核" opens Weixin_Fix_Detail_Activity with isCheck
                        // false; an unreviewed one opens Weixin_Fix_No_Check_Detail_Activity with
                        // just the id. Both pass 7 to ActUtil.add_activity.
                        if(!entity.getCheckState().equals("未审核")){
                            bundle.putBoolean("isCheck",false);
                            ActUtil.add_activity(mActivity,
                                    Weixin_Fix_Detail_Activity.class, bundle, ActUtil.left, true, 7);
                        }else
                        ActUtil.add_activity(mActivity,
                                Weixin_Fix_No_Check_Detail_Activity.class, bundle, ActUtil.left, true, 7);

                    }
                }
            }
        });

        // 记录listview滑动位置
        contListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Stores the list's scroll offsets only when scrolling stops.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 滚动停止时记录位置
                    scrolledX = contListView.getScrollX();
                    scrolledY = contListView.getScrollY();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private int scrolledX;
    private int scrolledY;
    private Weixin_Fix_List_Adapter thisAdapter;

    // 判断加载更多是否终止
    public void checkIsLast() {
        // With maxPage 3, index 3 turns load-more off and index 2 keeps it on. If the server
        // reports fewer pages than already requested, index is pulled down, for example from 5 to
        // 2.
        if (index >= maxPage) {
            index = maxPage;
            // 已到最后一页，关闭加载更多
            contListView.setPullLoadEnable(false);
        }else{
            contListView.setPullLoadEnable(true);
        }
    }

    // 从第一页重新加载数据
    public void getSearch() {
        index = 1;// 置数据页为第一页
        getCont();
    }

    /**
     * Runs after both success and failure: it stops the header and footer spinners and stamps the
     * refresh time in the list's header.
     */
    private void onLoad() {
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    // 刷新
    @Override
    public void onRefresh() {
        // Posting with zero delay runs the reload on a later turn of the main looper, outside the
        // XListView callback.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // index is bumped before the request, and only when isLoading is false; a failed
                // load-more steps it back.
                if (isLoading) {
                    return;
                }
                // For example, on page 2 this asks for page 3; if that fails, onFailure puts index
                // back to 2.
                index++;
                getCont();
            }
        }, 0);
    }

    /**
     * Called from onCreateView; like onRefresh, it queues a page-1 load on the handler.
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
     * Calls the list's autoLoad, then reloads from page 1.
     */
    public void getUpdate() {
        contListView.autoLoad();
        getSearch();
    }

    /**
     * Only redraws the current thisCont; it loads nothing.
     */
    public void reset() {
        thisAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCont() {
        // isLoading drops any request made while one is in flight; a tab switch made meanwhile is
        // re-requested when the previous tab's response arrives.
        if (!isLoading) {
            isLoading = true;
            // A snapshot of the filter actually sent, which the callback compares with result to
            // spot a tab change made during the request.
            loadingResult = result;
            loadingView.showLoad();
            params = new HttpParams();
            if(!isAll){

            }
            // The request carries the page, the optional checkState, the signed-in user's company
            // id and a roleUrl; PostUtil.postDefultStr is then given the same params along with
            // the current time in milliseconds as a string.
            params.put("currentPage", index);
            if(!result.equals("")){
                params.put("checkState",result);
            }
            params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
            params.put("roleUrl", "/HousingMaintainWeixinController/findCompanyMaintainList.action");
            PostUtil.postDefultStr(params, System.currentTimeMillis()+"", "", mActivity);
            // The random query value gives each request a different URL.
            Core.getKJHttp().post(App.siteUrl + "appMaintainWeixin/findMaintainList.action?n=" + Math.random(), params,
                    postback);

        }
    }

    private HttpParams params;
    private String loadingResult = "";
    /**
     * Shared by every getCont call, and it reads index, result and loadingResult as they are when
     * the reply arrives.
     */
    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl
                    + "appMaintainWeixin/findMaintainList.action"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("微信报修：" + t);
            // The filter changed while this request ran, for example tab 1 was picked while tab 0
            // was loading. That tab switch's own getSearch was dropped by isLoading, so "" differs
            // from "1", the tab-0 data is thrown away, and tab 1's page 1 is requested now that
            // the lock is released.
            if (!loadingResult.equals(result)) {
                isLoading = false;
                getSearch();
                return;
            }
            loadingView.showCont();
            // Page 1 replaces the list; later pages add to it.
            if (index == 1) {
                thisCont.clear();
            }
            try {
                JSONObject object = new JSONObject(t);
                // getInt throws if MaxPage is missing, which ends in the error view; a missing
                // "result" array adds no rows.
                maxPage = object.getInt("MaxPage");
                JSONArray arr = object.optJSONArray("result");
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject resobj = arr.optJSONObject(i);
                    RepairEntity entity= new RepairEntity();
                    entity.setMaintainMan(resobj.optString("maintainMan"));
                    entity.setProgress(resobj.optString("memoContent") );
                    entity.setRemark(resobj.optString("remark"));
                    entity.setReason(resobj.optString("reason"));
                    entity.setGatherCost(resobj.optString("gatherCost"));
                    entity.setMaintainTelphone(resobj.optString("maintainTelphone"));
                    entity.setRoomId(resobj.optString("roomId"));
                    entity.setProgresstime(resobj.optString("memoTime"));
                    entity.setId(resobj.optString("id"));
                    entity.setCompanyid(resobj.optString("companyid"));
                    entity.setClientName(resobj.optString("clientName"));
                    entity.setEvaluate5(resobj.optString("evaluate5"));
                    if(resobj.optString("maintaintype").equals("1")){
                        entity.setMaintaintype("");
                    }
                    entity.setMaterials(resobj.optString("materials"));
                    // Turns the liabilityAttribution code into its display name from the "duty"
                    // dictionary; if no divalue matches, no attribution is set. The dictionary is
                    // fetched again for every row.
                    ArrayList<DictEntity> tmpArr=Find_Dic_Utils.findAll("duty");
                    for (int k=0;k<tmpArr.size();k++){
                        DictEntity tmpEntity=  tmpArr.get(k);
                        if(resobj.optString("liabilityAttribution").equals(tmpEntity.getDivalue())){
                            entity.setLiabilityAttribution(tmpEntity.getDiname());
                        }
                    }
                    // Only "1" means not picked up; any other value, including a missing field, is
                    // shown as picked up. The adapter compares against these labels.
                    if( resobj.optString("isGet").equals("1")){
                        entity.setIsGet("未领取");
                    }else{
                        entity.setIsGet("已领取");
                    }

                    entity.setClientTelphone(resobj.optString("clientTelphone"));
                    // Codes 1 to 4 become labels, and the detail navigation and the adapter's
                    // colours compare against "未审核"; no label is set for any other code.
                    if( resobj.optString("checkState").equals("1")){
                        entity.setCheckState("未审核");
                    }else if( resobj.optString("checkState").equals("2")){
                        entity.setCheckState("未解决");
                    }else if( resobj.optString("checkState").equals("3")){
                        entity.setCheckState("未通过");
                    }else if( resobj.optString("checkState").equals("4")){
                        entity.setCheckState("已安排");
                    }
                    entity.setTotalmoney(resobj.optString("totalmoney"));
                    entity.setMaintaiinContent(resobj.optString("maintaiinContent"));
                    entity.setMaintainManId(resobj.optString("maintainManId"));
                    entity.setIndustrialaddress(resobj.optString("industrialaddress"));
                    // For example, propertyAdrr "Block A", houseNumber "101" and roomNumber "2"
                    // give "Block A 101  (2)"; without a room number the result is "Block A 101".
                    if(resobj.optString("roomNumber").equals("")){
                        entity.setHouseArea(resobj.optString("propertyAdrr")+" "+resobj.optString("houseNumber"));
                    }else{
                        entity.setHouseArea(resobj.optString("propertyAdrr")+" "+resobj.optString("houseNumber")+"  ("+resobj.optString("roomNumber")+")");
                    }
                    // Only "1" counts as not yet visited; any other value is shown as visited.
                    if(resobj.optString("isVisit").equals("1")){
                        entity.setIsVisit("未回访");
                    }else{
                        entity.setIsVisit("已回访");
                    }
                    entity.setLaborcosts(resobj.optString("laborcosts"));
                    entity.setMaintaiinTime(Ctime.getTimestampToString(resobj.optString("maintaiinTime")));
                    if (index == 1) {
                        ArrayListUtil.save(thisCont, entity);
                    } else {
                        ArrayListUtil.add(thisCont, entity);
                    }
                }
                // Runs after the new maxPage is stored, so the load-more switch matches this
                // reply.
                checkIsLast();
                thisAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                loadingView.showWrong("读取数据出错，请点击刷新。");
            } finally {
                // Releases the lock even after a parse error, so a manual refresh can send again.
                isLoading = false;
            }
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Undoes the step made by onLoadMore so a retry asks for the same page, for example 3
            // goes back to 2; page 1 stays 1.
            if (index > 1) {
                index--;
            }
            onLoad();
            isLoading = false;
            // Same stale-filter check as onSuccess; isLoading is already false here, so getSearch
            // does send.
            if (!loadingResult.equals(result)) {
                getSearch();
                return;
            }
            loadingView.showWrong("读取数据出错，请点击刷新。");
        }
    };


    /**
     * Empties the shared list so the adapter shows nothing if it is drawn again.
     */
    public void onDestroy() {
        super.onDestroy();
        thisCont.clear();
    }
    /**
     * Hands msg back to the calling activity under result code 7 and the "result" extra.
     */
    public void setMsgBack(String msg){
        Intent intent = new Intent();
        intent.putExtra("result", msg);
        mActivity.setResult(7, intent);
    }
}
