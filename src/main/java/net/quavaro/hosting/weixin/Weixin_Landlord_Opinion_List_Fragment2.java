/*
 * Lists landlord messages page by page, asking the server with the result filter "null". A tap on
 * a row opens the detail screen with position 1. Every load path ends in getCont, which is guarded
 * by isLoading: the start hook, pull-to-refresh, load-more and getSearch. postback then turns each
 * reply row into a ComplaintEntity in thisCont and notifies the adapter. The current page, index,
 * decides whether rows are replaced (page 1) or added. A failed load-more rolls index back so the
 * same page can be asked for again.
 */
package net.quavaro.hosting.weixin;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.ComplaintEntity;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Weixin_Landlord_Opinion_List_Fragment2 extends FragmentBase implements XListView.IXListViewListener {

    /**
     * Sent as currentPage. onSuccess reads it again when the reply comes back, so it must not
     * change while a request is running.
     */
    public int index = 1; //当前查看页
    private int maxPage = 1; //最大页数
    private View view;

    private XListView contListView;
    private Weixin_Landlord_Opinion_List_Adapter thisAdapter;

    private boolean isLoading = false;

    /**
     * Every row added here is a ComplaintEntity even though the list is typed Tentity. The cast in
     * the click handler depends on that.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();

    private Handler mHandler;

    private ArrayList<String> storeArr = new ArrayList<String>();
    private ArrayList<String> storeValueArr = new ArrayList<String>();


    /**
     * Held in a field so the onPreStart log shows the params of the request that getCont just
     * sent.
     */
    private HttpParams params;

    private int scrolledX; //列表滚动条的X值
    private int scrolledY; //列表滚动条的Y值

    private LoadingView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once in onCreate with no parent. onCreateView hands back this same view instead
        // of inflating a new one.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.plan_list_fragment_listview, null);
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, view);

        mHandler = new Handler();

        resetStore();

        contListView = (XListView) view.findViewById(R.id.listView);
        contListView.setPullLoadEnable(true);
        thisAdapter = null;
        thisAdapter = new Weixin_Landlord_Opinion_List_Adapter(thisCont);
        contListView.setAdapter(thisAdapter);
        contListView.setXListViewListener(this);
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //位置0是列表头
                if (position == 0) return;
                // Positions after the first are shifted down by one, so position 2 opens thisCont
                // index 1.
                ComplaintEntity entity = (ComplaintEntity) thisCont.get(position - 1);
                //加欲看内容
                Bundle bundle = new Bundle();
                bundle.putString("id", entity.getId());
                Clog.log("id:" + entity.getId());
                //1是我的意见，0是我的结果
                bundle.putInt("position", 1);
                ActUtil.add_activity(mActivity, Weixin_Landlord_Opinion_Detail_Activity.class, bundle, ActUtil.left, true, 7);
            }
        });

        contListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrolledX = contListView.getScrollX(); //获取X值
                    scrolledY = contListView.getScrollY(); //获取Y值
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    @Override
    public void onStart() {
        // Reloads page 1 each time the fragment starts.
        init();
        super.onStart();
    }

    /**
     * Builds matching name and value lists from the "store" dictionary. Entry i of each comes from
     * the same dictionary item, and the clear calls stop a second call from doubling them.
     */
    private void resetStore() {
        storeArr.clear();
        storeValueArr.clear();

        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity storeEntity = tmpDicArr.get(i);
            storeArr.add(storeEntity.getDiname());
            storeValueArr.add(storeEntity.getDivalue());
        }
    }


    //读取结果信息
    private HttpCallBack postback = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appLandlord/findLandlordList.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);

            Clog.log("房东意见：" + t);
            loadingView.showCont();

            // A page-1 reply empties the list before any parsing, so rows from an earlier refresh
            // are not kept. Later pages add to the rows already there.
            if (index == 1) thisCont.clear();
            try {
                JSONObject jsonObject = new JSONObject(t);
                // A missing or non-numeric MaxPage throws here, skipping all rows and showing the
                // error view. A missing resultMan throws at getString below, ending the loop at
                // that row with earlier rows kept.
                maxPage = jsonObject.getInt("MaxPage");//最大页数
                JSONArray arr = jsonObject.optJSONArray("result");
                // A missing "result" array makes arr null, and then no rows are added.
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject object = (JSONObject) arr.get(i);
                    ComplaintEntity entity = new ComplaintEntity();
                    entity.setProgress(object.optString("result"));
                    object.optString("store");
                    // optString returns an empty string for a missing key. For example,
                    // propertyadrr "B" with housenumber "7" gives "B 7", and a missing address
                    // gives " 7".
                    entity.setStore(object.optString("propertyadrr") + " " + object.optString("housenumber"));
                    // Status values other than "1", "2" and "3" make no setKind call.
                    if (object.optString("status").equals("1")) {//获取投诉种类
                        entity.setKind("提醒缴租");
                    } else if (object.optString("status").equals("2")) {
                        entity.setKind("我要续约");
                    } else if (object.optString("status").equals("3")) {
                        entity.setKind("我要退房");
                    }

                    entity.setId(object.optString("id"));
                    entity.setHandleContent(object.optString("content"));
                    entity.setHandlename(object.optString("name"));
                    entity.setHandletime(Ctime.getAllDetailTimeToString(object.optString("creaetime")));

                    entity.setIshandle(object.getString("resultMan"));
                    entity.setProgressTime(Ctime.getAllDetailTimeToString(object.optString("resultTime")));
                    if (index == 1) ArrayListUtil.save(thisCont, entity);
                    else ArrayListUtil.add(thisCont, entity);
                }

                thisAdapter.notifyDataSetChanged(); //数据绑定
                checkIsLast();
                reset();
            } catch (JSONException e) {
                e.printStackTrace();
                loadingView.showWrong("读取数据出错，请点击刷新。");
            } finally {
                // Released on success and on a parse error alike, so the next refresh or load-more
                // can run.
                isLoading = false;
            }

            // Stops both the refresh and load-more indicators and updates the refresh time after
            // either outcome.
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Reverses the increment done in onLoadMore. If page 4 fails, index goes back to 3,
            // and the next load-more asks for page 4 again. A failed page 1 stays at 1.
            if (index > 1) {
                index--;
            }
            onLoad();
            isLoading = false;
            Ctoast.showNetWrong();
            loadingView.showWrong("读取数据出错，请点击刷新。");
        }
    };


    //上拉加载更多
    public void checkIsLast() {
        // If maxPage is 5, index 4 leaves load-more on and index 5 turns it off. A larger index is
        // clamped to maxPage, and a MaxPage of 0 makes index 0 until the next reset to 1.
        if (index >= maxPage) {
            index = maxPage;
            //不允许加载更多
            this.contListView.setPullLoadEnable(false);
        } else {
            this.contListView.setPullLoadEnable(true);
        }
    }

    //点击搜索
    public void getSearch() {
        // Not posted through mHandler, so getCont ignores it if a load is in progress.
        index = 1;
        getCont();
    }

    private void onLoad() {
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        // Formats the current time as year, month, day, hour and minute for the list header.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    //刷新数据
    @Override
    public void onRefresh() {
        // Posting with zero delay runs the reload on a later turn of the handler's message loop,
        // after the list callback returns.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);//延迟加载
    }

    //加载更多
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // index is incremented only when no load is in flight; a failed load-more steps it
                // back.
                if (isLoading) {
                    return;
                }
                index++;
                getCont();
            }
        }, 0);//延迟加载
    }


    //初始化
    public void init() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);//延迟加载
    }

    //更新
    public void getUpdate() {
        // autoLoad is called on the list before page 1 is requested again.
        contListView.autoLoad();
        getSearch();
    }

    //更新适配器
    public void reset() {
        // Called by onSuccess after checkIsLast so the list redraws from thisCont.
        thisAdapter.notifyDataSetChanged();

    }

    @Override
    public void getCont() {
        // While isLoading is true, further calls return at once. Only the postback callbacks set
        // it back to false.
        if (isLoading) return;
        else isLoading = true;

        loadingView.showLoad();

        params = new HttpParams();
        params.put("currentPage", index);
        // Every request from this list sends result "null" together with the page and the user's
        // company id.
        params.put("result", "null");
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("roleUrl", "/landlordMessageController/findMessageList.action");
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",mActivity);
        // The random n value gives each request a different URL. postback handles the reply.
        Core.getKJHttp().post(App.siteUrl + "appLandlord/findLandlordList.action?n=" + Math.random(), params, postback);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the rows the adapter reads when the fragment is destroyed.
        thisCont.clear();
    }


}
