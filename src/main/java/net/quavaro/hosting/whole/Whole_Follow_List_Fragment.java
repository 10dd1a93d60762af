/*
 * Loads the follow-up records for one house page by page from the server and lists them with
 * Whole_Follow_List_Adapter. houseid and type are sent with the company id and the page index on
 * every request. The initial load, pull-to-refresh, load-more and getUpdate all set index and call
 * getCont, and listBack parses the reply into the list the adapter shares. Page 1 replaces the
 * rows and later pages append to them, and the server's MaxPage decides whether load-more stays
 * enabled. Tapping a row opens the detail screen with that record's id, and pausing stops any
 * recording that is playing.
 */
package net.quavaro.hosting.whole;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.FollowEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Whole_Follow_List_Fragment extends FragmentBase implements
        XListView.IXListViewListener {  //跟进记录列表

    private LoadingView loadView;
    /**
     * Inflated once in onCreate and wrapped by loadView; onCreateView returns the same view each
     * time.
     */
    private View view;
    private Whole_Follow_List_Adapter adapter;

    private XListView contListView;

    private Handler mHandler;

    /**
     * Never reassigned, so the adapter, which holds this object, sees every clear and add.
     */
    private ArrayList<FollowEntity> list; //存放数据的数组
    /**
     * Rebuilt in each getCont call; onPreStart logs the current request's parameters.
     */
    private HttpParams params; //存放请求参数

    private ImageView backbtn;
    private TextView title;

    /**
     * 1-based page for the next request. It is reset to 1 by init, onRefresh and getUpdate, raised
     * by load-more, lowered again on failure, and clamped by checkIsLast.
     */
    private int index = 1; //请求的下标
    private int maxPage = 1;

    /**
     * Sent as housingid on each request; it stays empty unless the caller sets it.
     */
    public String houseid = ""; //房源id
    public String type = ""; //房源业务类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.whole_income_list, null);
        loadView = new LoadingView(mContext, this, view);

        mHandler = new Handler();

        list = new ArrayList<FollowEntity>();

        contListView = (XListView) view.findViewById(R.id.listview);

        contListView.setPullLoadEnable(true);
        adapter = new Whole_Follow_List_Adapter(list);
        contListView.setAdapter(adapter);

        contListView.setXListViewListener(this);

        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        title = (TextView) view.findViewById(R.id.title);
        title.setText("跟进记录");

        view.findViewById(R.id.layoutTotal).setVisibility(View.GONE); //隐藏统计数量的布局

        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The list's header row takes position 0, so row n of the data is reported as
                // position n + 1.
                FollowEntity entity = list.get(position - 1);
                Bundle bundle = new Bundle();
                bundle.putString("id", entity.getId()); //传递跟进数据id


                ActUtil.add_activity(Whole_Follow_List_Fragment.this.mActivity, Whole_Follow_Detail_Activity.class, bundle, ActUtil.left, false, 7);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is reused, and a view that still has a parent cannot be added to a new
        // container, so it is detached first.
        ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
        if (tparent != null) {
            tparent.removeView(loadView.getView());
        }

        // Every view creation reloads page 1.
        init();

        return loadView.getView();
    }

    //停止刷新
    private void onLoad() {
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        // Shows the last refresh time in local time with Chinese date and time unit labels.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    //检查加载更多功能是否可用
    public void checkIsLast() {
        // Example: with maxPage 3, index 2 keeps load-more enabled; once index reaches 3,
        // load-more is turned off.
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else {
            contListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onRefresh() {

        // A zero delay still defers the reload to a later pass of the main looper, after the list
        // view's callback has returned.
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
                // index is incremented before the request; a failed request steps it back.
                index++;
                getCont();
            }
        }, 0);
    }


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
     * Unlike init and onRefresh, this posts the request at once rather than through the handler.
     */
    public void getUpdate() {
        index = 1;
        contListView.autoLoad();
        getCont();
    }


    private HttpCallBack listBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppHostingDownController/downFollowTable.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("跟进记录：" + t);
            // Page 1 replaces the rows; later pages append to them.
            if (index == 1) {
                list.clear();
            }
            try {
                JSONObject object = new JSONObject(t);
                JSONArray arr = object.optJSONArray("result");

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    FollowEntity entity = new FollowEntity();
                    entity.setFollowRegisreName(jsonObject.optString("followRegisreName"));
                    entity.setId(jsonObject.optString("id")); //跟进数据id
                    entity.setFollowTime(Ctime.getTimestampToString(jsonObject.optString("followTime")));
                    entity.setHousingId(jsonObject.optString("housingId"));
                    entity.setType(jsonObject.optString("followMode")); //跟进方式
                    // Recording URL; an empty string makes the adapter show "无" instead of a
                    // speaker.
                    entity.setFollowRecord(jsonObject.optString("followRecord")); //录音url

                    list.add(entity);
                }

                // An empty list after parsing switches to the empty-state view, otherwise to the
                // content.
                if (list.size() < 1) {
                    loadView.showNothing();
                } else {
                    loadView.showCont();
                }

                // The adapter holds this same list object, so this call mainly triggers a redraw,
                // of an empty list too.
                adapter.refreshAdapter(list);

                // MaxPage is read after the rows are shown, so a reply without it still fills the
                // list and then switches to the error view.
                maxPage = object.getInt("MaxPage");
                checkIsLast();
            } catch (JSONException e) {
                e.printStackTrace();
                loadView.showWrong("读取数据出错，请点击刷新。");
            }

            // The refresh and load-more indicators are stopped on success and on parse errors,
            // and by onFailure on network failure.
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Undoes the load-more increment so that the same page is asked for again; page 1 is
            // never lowered.
            if (index > 1) {
                index--;
            }
            onLoad();
            Ctoast.showNetWrong();
        }
    };


    //获取跟进记录信息
    @Override
    public void getCont() {

        params = new HttpParams();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("housingid", houseid); //房源id号
        params.put("currentPage", index);
        params.put("type",type);  //房源业务类型
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        // The random n value makes every URL different; the log in onPreStart shows "xx" in its
        // place.
        Core.getKJHttp().post(App.siteUrl + "AppHostingDownController/downFollowTable.action?n=" + Math.random(), params, listBack);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //暂停时停止播放
    @Override
    public void onPause() {
        // anim is set by every tap path that starts playback, so it is non-null while the player
        // is playing. The saved position lets the next tap on the same row resume from there.
        if (adapter.player.isPlaying()) {
            //记录播放的位置
            adapter.mposition = adapter.player.getCurrentPosition();

            adapter.player.stop();
            if (adapter.anim.isRunning())
                adapter.anim.stop();
        }
        super.onPause();
    }

}
