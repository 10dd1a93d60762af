/*
 * Shows a paged list of landlord messages that the server returns with the result filter
 * "notnull", and opens a detail screen when a row is tapped. onStart, pull-to-refresh, load-more
 * and getSearch all lead to getCont. getCont sets isLoading, builds params for the current index
 * and posts them. The postback callback parses the reply into ComplaintEntity rows in thisCont,
 * which the adapter shows. Page 1 replaces the rows and later pages add to them, while checkIsLast
 * uses the server's MaxPage to turn load-more on or off.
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

public class Weixin_Landlord_Opinion_List_Fragment1 extends FragmentBase implements XListView.IXListViewListener {

    /**
     * Sent as currentPage. The value 1 rebuilds the list and larger values add to it. onSuccess
     * reads it when the reply arrives, so it has to still hold the page of the request in flight.
     */
    public int index = 1; //当前查看页
    private int maxPage = 1; //最大页数
    private View view;

    private XListView contListView;
    private Weixin_Landlord_Opinion_List_Adapter thisAdapter;

    private boolean isLoading = false;

    /**
     * The adapter's rows are typed Tentity, but every row added here is a ComplaintEntity, and the
     * click handler relies on that when it casts.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();

    private Handler mHandler;

    private ArrayList<String> storeArr = new ArrayList<String>();
    private ArrayList<String> storeValueArr = new ArrayList<String>();


    /**
     * Kept in a field so onPreStart can log the same params that getCont posted.
     */
    private HttpParams params;

    private int scrolledX; //列表滚动条的X值
    private int scrolledY; //列表滚动条的Y值

    private LoadingView loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.plan_list_fragment_listview, null);
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, view);

        mHandler = new Handler();

        resetStore();

        contListView = (XListView) view.findViewById(R.id.listView);
        contListView.setPullLoadEnable(true);
        thisAdapter = null;
        // The adapter is built from thisCont, and each load calls notifyDataSetChanged after it
        // changes that list.
        thisAdapter = new Weixin_Landlord_Opinion_List_Adapter(thisCont);
        contListView.setAdapter(thisAdapter);
        contListView.setXListViewListener(this);
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a data row. Every other position is shifted by one, so
                // position 3 reads thisCont index 2.
                if (position == 0) Clog.log("点击了位置0");
                else {
                    ComplaintEntity entity = (ComplaintEntity) thisCont.get(position - 1);
                    //加欲看内容
                    Bundle bundle = new Bundle();
                    bundle.putString("id", entity.getId());
                    //1是我的意见，0是我的结果
                    bundle.putInt("position", 0);
                    Clog.log("id:" + entity.getId());
                    ActUtil.add_activity(mActivity, Weixin_Landlord_Opinion_Detail_Activity.class, bundle, ActUtil.left, true, 7);

                }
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
        // init runs on every start, so coming back to this fragment reloads page 1.
        init();
        super.onStart();
    }

    /**
     * Fills two parallel lists from the "store" dictionary, so the name and the value at the same
     * index come from the same entry. Clearing first keeps repeated calls from adding duplicates.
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

            // Clearing before parsing makes a refresh replace the rows. Load-more pages keep the
            // rows already shown.
            if (index == 1) thisCont.clear();
            try {
                JSONObject jsonObject = new JSONObject(t);
                // getInt throws when MaxPage is missing or not numeric, so no rows are parsed and
                // the error view is shown. getString on resultMan below also throws if that key is
                // absent, which stops the loop at that row and keeps the rows before it.
                maxPage = jsonObject.getInt("MaxPage");//最大页数
                JSONArray arr = jsonObject.optJSONArray("result");
                // If "result" is absent, optJSONArray gives null and the loop adds no rows.
                // The finally block still clears isLoading.
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject object = (JSONObject) arr.get(i);
                    ComplaintEntity entity = new ComplaintEntity();
                    entity.setProgress(object.optString("result"));
                    object.optString("store");
                    // optString gives an empty string for a missing key. So propertyadrr "A" and
                    // housenumber "12" give "A 12", and a missing housenumber gives "A " with a
                    // trailing space.
                    entity.setStore(object.optString("propertyadrr") + " " + object.optString("housenumber"));
                    // Only status "1", "2" and "3" call setKind. Any other value leaves the kind
                    // as the entity had it.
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
                isLoading = false;
            }

            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Undoes the step made by onLoadMore. A failed load of page 3 leaves index at 2, so
            // the next load-more asks for page 3 again. Page 1 is never stepped below 1.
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
        // With maxPage 3, index 2 keeps load-more on and index 3 turns it off. An index past
        // maxPage is pulled back to maxPage, and a MaxPage of 0 sets index to 0.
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
        // Calls getCont directly rather than through mHandler, so the call is dropped if a load is
        // already running.
        index = 1;
        getCont();
    }

    private void onLoad() {
        // Both indicators are stopped because the same callback serves refresh and load-more.
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    //刷新数据
    @Override
    public void onRefresh() {
        // A zero delay still defers the load to a later pass of the handler's message loop instead
        // of running it inside the list callback.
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
                // The index is advanced before getCont runs, and only when no load is running; a
                // failed load-more steps it back.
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
        contListView.autoLoad();
        getSearch();
    }

    //更新适配器
    public void reset() {
        thisAdapter.notifyDataSetChanged();

    }

    @Override
    public void getCont() {
        // Only one request runs at a time. The flag is released only by the postback callbacks.
        if (isLoading) return;
        else isLoading = true;

        loadingView.showLoad();

        params = new HttpParams();
        params.put("currentPage", index);
        params.put("result", "notnull");
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());

        params.put("roleUrl", "/landlordMessageController/findMessageList.action");

        // PostUtil gets the finished params, with the current time in milliseconds as a string,
        // before each post.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",mActivity);
        // The random n value makes each request URL different. The reply goes to postback.
        Core.getKJHttp().post(App.siteUrl + "appLandlord/findLandlordList.action?n=" + Math.random(), params, postback);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the list the adapter draws from when the fragment is destroyed.
        thisCont.clear();
    }


}
