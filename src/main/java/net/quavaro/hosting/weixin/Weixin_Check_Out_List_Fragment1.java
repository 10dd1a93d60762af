/*
 * Loads the check-out list page by page from the server and shows it in a pull-to-refresh
 * XListView. init, onRefresh and getSearch reset index to 1, and onLoadMore raises it; all of them
 * call getCont, which posts one request at a time guarded by isLoading. postback parses the reply,
 * replacing the list on page 1 and appending otherwise, then updates maxPage and turns
 * pull-to-load on or off. Tapping a row opens the detail screen with request code 7, which the
 * host activity handles on return.
 */
package net.quavaro.hosting.weixin;

import android.os.Bundle;
import android.os.Handler;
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
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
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

/**
 * 退房列表fragment
 */

public class Weixin_Check_Out_List_Fragment1 extends FragmentBase implements XListView.IXListViewListener {
    private Weixin_Check_Out_List_Adapter adapter;
    private LoadingView loadingView;
    private View view;
    private XListView contListView;
    private int scrolledX, scrolledY;
    /**
     * Page to request next, starting at 1; the success handler uses index == 1 to decide between
     * replacing and appending rows.
     */
    public int index = 1;
    private Handler mHandler;
    /**
     * Total pages reported in the last reply's MaxPage; checkIsLast compares index against it.
     */
    private int maxPage = 1;
    /**
     * True from the start of getCont until the reply or failure arrives; while set, getCont and
     * onLoadMore do nothing.
     */
    private boolean isLoading = false;
    private HttpParams params;
    public ArrayList<Tentity> thisCont = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated once here with the application context, and onCreateView returns
        // this same view each time.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.plan_list_fragment_listview, null);
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, view);
        mHandler = new Handler();
        contListView = (XListView) view.findViewById(R.id.listView);
        contListView.setPullLoadEnable(true);
        adapter = new Weixin_Check_Out_List_Adapter(thisCont);

        //给listview注册一个监听器
        //同时，需要在这个类实现一些方法(上拉、下拉加载，视具体情况可删除)
        contListView.setXListViewListener(this);
        //把适配器和listview绑定在一起
        contListView.setAdapter(adapter);

        //给listview设置一个点击事件（根据具体页面进行具体设置）
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The detail screen receives the row id, position 0 and OutType; the trailing 7 is
                // the request code the host activity checks in onActivityResult.
                ComplaintEntity ctt = (ComplaintEntity) adapterView.getItemAtPosition(position);
                if (null != ctt) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", ctt.getId());
                    bundle.putInt("position", 0);
                    bundle.putString("OutType", ctt.getOutType());

                    Clog.log("id:" + ctt.getId());
                    Clog.log("OutType:" + ctt.getOutType());
                    ActUtil.add_activity(mActivity, Weixin_Checkout_Detail_Activity.class, bundle, ActUtil.left, true, 7);
                }
            }
        });

        //记录停止滚动时的位置
        contListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 获取滚动x,y坐标
                    scrolledX = contListView.getScrollX();
                    scrolledY = contListView.getScrollY();
                }
            }

            //此方法不要删除
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });

        //初始化方法(根据具体情况修改和删减)
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Clog.log("刷新 onStart");
    }

    /**
     * With maxPage 3, index 2 keeps pull-to-load on, while index 3 or more clamps index to 3 and
     * turns it off, so no request goes past the last page.
     */
    public void checkIsLast() {
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else {
            contListView.setPullLoadEnable(true);
        }
    }

    public void getSearch() {
        index = 1;
        getCont();
    }

    /**
     * Called after every reply or failure to end both pull animations and stamp the refresh time
     * in the list header.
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
        // A zero delay still defers the reload to a later pass of the main message loop, not
        // inside the list's callback.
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
                // index is incremented only when no other load is running; a failed load-more
                // steps it back.
                if (isLoading) {
                    return;
                }
                index++;
                getCont();
            }
        }, 0);
    }

    /**
     * 初始化
     */
    public void init() {
        // Posting defers the first request until onCreate has returned and the list and adapter
        // are fully set up.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    /**
     * Shows the list's loading state and reloads from page 1.
     */
    public void getUpdate() {
        contListView.autoLoad();
        getSearch();
    }

    public void reset() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getCont() {
        // A call that arrives while a request is in flight is dropped, not queued.
        if (!isLoading) {
            isLoading = true;
            loadingView.showLoad();
            params = new HttpParams();
            params.put("currentPage", index);
            params.put("result", "notnull");
            // 添加企业ID
            params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
            // A random n value is appended so each request URL differs.
            Core.getKJHttp().post(App.siteUrl + "appTuifang/findTuifangList.action?n=" + Math.random(), params, postback);
        }
    }

    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("房东意见：" + t);

            loadingView.showCont();
            // Page 1 clears the old rows before parsing, so a refresh replaces the list instead of
            // adding to it.
            if (index == 1) {
                thisCont.clear();
            }
            JSONObject object;
            JSONArray arr;
            ComplaintEntity ctt;
            try {
                JSONObject jsonObject = new JSONObject(t);
                // getInt throws when MaxPage is missing, which leads to the error view.
                // optJSONArray returns null when "result" is missing or not an array, and the
                // page then adds no rows.
                maxPage = jsonObject.getInt("MaxPage");
                arr = jsonObject.optJSONArray("result");
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    object = (JSONObject) arr.get(i);
                    ctt = new ComplaintEntity();
                    ctt.setProgress(object.optString("result"));
                    ctt.setStore(object.optString("propertyadrr") + " " + object.optString("housenumber"));
                    ctt.setId(object.optString("id"));
                    ctt.setHandleContent(object.optString("content"));
                    ctt.setHandlename(object.optString("name"));
                    ctt.setHandletime(Ctime.getAllDetailTimeToString(object.optString("creaetime")));

                    // Unlike the optString reads, getString throws when resultMan is missing,
                    // which sends the whole reply to the error view.
                    ctt.setIshandle(object.getString("resultMan"));
                    ctt.setProgressTime(Ctime.getAllDetailTimeToString(object.optString("resultTime")));

                    // Status "4" and "5" set the two type labels; any other status leaves OutType
                    // unset.
                    if (object.optString("status").equals("4")) {
                        ctt.setOutType("租客退房");
                    } else if (object.optString("status").equals("5")) {
                        ctt.setOutType("租客转租");
                    }

                    // Page 1 rows go through ArrayListUtil.save, while later pages go through
                    // ArrayListUtil.add.
                    if (index == 1) {
                        ArrayListUtil.save(thisCont, ctt);
                    } else {
                        ArrayListUtil.add(thisCont, ctt);
                    }
                }
                adapter.notifyDataSetChanged();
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
            // With index 3 after a pull, a failure returns it to 2, so the next pull asks for page
            // 3 again; page 1 is never lowered.
            if (index > 1) {
                index--;
            }
            onLoad();
            // The pull animations are stopped on network failure too, a failed load-more's page
            // is stepped back, the loading flag is reset and a toast is shown.
            isLoading = false;
            Ctoast.showNetWrong();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        thisCont.clear();
        // Removing every pending runnable stops a posted getCont from running after the fragment
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
