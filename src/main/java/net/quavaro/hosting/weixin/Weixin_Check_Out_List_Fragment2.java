/*
 * Shows a paged, pull-to-refresh list of tenant checkout and sublet records fetched from the
 * server, and opens a detail screen for a tapped row. onCreate builds the view and list once, and
 * init queues the first request for page 1. getCont posts the page number in index, and the shared
 * callback parses MaxPage and the result array into rows. Page 1 replaces the list and later pages
 * are appended. The isLoading flag is set by getCont and cleared by both callbacks, so while one
 * request runs, further calls to getCont send nothing. checkIsLast turns pull-to-load off on the
 * last page.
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
 * Implementing the XListView listener routes the list's pull-down gesture to onRefresh and its
 * pull-up gesture to onLoadMore.
 */
public class Weixin_Check_Out_List_Fragment2 extends FragmentBase implements
        XListView.IXListViewListener {


    private View view;

    private XListView contListView;
    private Weixin_Check_Out_List_Adapter adapter;
    /**
     * This is the 1-based page to request. init, onRefresh and getSearch set it to 1, and
     * onLoadMore advances it. The callback tests index == 1 to choose between replacing and
     * appending.
     */
    public int index = 1;
    /**
     * Holds the page count from the last successful response and starts at 1. It is read only by
     * checkIsLast, which runs after a successful parse.
     */
    private int maxPage = 1;
    private boolean isLoading = false;
    /**
     * The adapter holds this same list, so filling or clearing it followed by notifyDataSetChanged
     * updates the rows on screen.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();

    private LoadingView loadingView;


    private Handler mHandler;
    private HttpParams params;

    private int scrolledX;
    private int scrolledY;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is inflated once, with no parent, and onCreateView returns this same instance
        // every time. The list and its adapter are therefore built once per fragment instance.
        view = LayoutInflater.from(App.getInstance().getApplicationContext())
                .inflate(R.layout.plan_list_fragment_listview, null);

        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, view);
        mHandler = new Handler();

        contListView = (XListView) view.findViewById(R.id.listView);
        contListView.setPullLoadEnable(true);

        adapter = new Weixin_Check_Out_List_Adapter(thisCont);
        contListView.setXListViewListener(this);
        contListView.setAdapter(adapter);
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Rows are ComplaintEntity objects built in the callback. Their id and OutType
                // label go to the detail screen.
                ComplaintEntity item = (ComplaintEntity) parent
                        .getItemAtPosition(position);

                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                // The detail screen returns this value under "result" with result code 7 when it
                // is closed by its back arrow or the back key.
                bundle.putInt("position", 1);
                bundle.putString("OutType", item.getOutType());
                Clog.log("id:" + item.getId());
                ActUtil.add_activity(mActivity, Weixin_Checkout_Detail_Activity.class, bundle, ActUtil.left, true, 7);
            }
        });

        // 记住滚动位置
        contListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The offsets are recorded only after scrolling stops.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrolledX = contListView.getScrollX();
                    scrolledY = contListView.getScrollY();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

        });
        // Runs last, after the list, adapter and handler exist, because the queued load uses all
        // three.
        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Clog.log("刷新 oncreateView");


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Clog.log("刷新 onStart");
    }

    /**
     * When index reaches or passes maxPage it is clamped and pull-up is disabled. For example,
     * maxPage 3 with index 3 disables loading, and index 2 re-enables it. A response with MaxPage
     * 1 gives index 1 and no load-more.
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
     * Calls getCont directly rather than through the handler. If a request is already running, the
     * isLoading guard drops this one, although index has already been reset to 1.
     */
    public void getSearch() {

        index = 1;

        getCont();
    }

    /**
     * Stops both the pull-down and pull-up indicators and stamps the current time in the
     * "yyyy年MM月dd日 HH时mm分" pattern.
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

        // With zero delay the runnable runs on a later pass of the main looper, after the listener
        // call returns.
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
                // index goes up before the request, and only when no request is running; a failed
                // load-more steps it back.
                if (isLoading) {
                    return;
                }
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
     * Reloads from page 1, which replaces the list; later pages append again.
     */
    public void getUpdate() {
        contListView.autoLoad();
        getSearch();
    }

    /**
     * Only asks the adapter to redraw from thisCont.
     */
    public void reset() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getCont() {
        if (isLoading == false) {
            isLoading = true;
            loadingView.showLoad();

            // A fresh HttpParams is built for each request with the page number, the literal
            // string "null" as result, and the current user's company id.
            params = new HttpParams();
            params.put("currentPage", index);
            params.put("result","null");
            params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());

            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
                    mActivity);
            // Math.random() as the n query value makes each request URL differ.
            Core.getKJHttp().post(App.siteUrl+"appTuifang/findTuifangList.action?n="+Math.random(),
                    params, postback);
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

            // The content view is shown before parsing. A JSONException then replaces it with the
            // error view.
            loadingView.showCont();

            // Page 1 clears before parsing, so a first page with no result array leaves the list
            // empty.
            if (index == 1) {
                thisCont.clear();
            }

            try {
                JSONObject obj = new JSONObject(t);
                // getInt throws if MaxPage is missing, which goes to the error view. A null
                // "result" array adds no rows.
                maxPage = obj.getInt("MaxPage");

                JSONArray arr = obj.optJSONArray("result");
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject object = (JSONObject) arr.get(i);
                    ComplaintEntity entity = new ComplaintEntity();
                    entity.setProgress(object.optString("result"));
                    entity.setStore(object.optString("propertyadrr") + " "
                            + object.optString("housenumber"));
                    // Status "4" maps to the checkout label and "5" to the sublet label. Any other
                    // status leaves OutType unset. The detail screen chooses its layout from these
                    // labels.
                    if (object.optString("status").equals("4")) {
                        entity.setOutType("租客退房");
                    } else if (object.optString("status").equals("5")) {
                        entity.setOutType("租客转租");
                    }
                    entity.setId(object.optString("id"));
                    entity.setHandleContent(object.optString("content"));
                    entity.setHandlename(object.optString("name"));
                    entity.setHandletime(Ctime
                            .getAllDetailTimeToString(object
                                    .optString("creaetime")));
                    // Unlike the optString calls, getString throws when resultMan is absent. That
                    // sends the response to the error view, and rows already added stay in
                    // thisCont.
                    entity.setIshandle(object.getString("resultMan"));
                    entity.setProgressTime(Ctime.getAllDetailTimeToString(object.optString("resultTime")));
                    if (index == 1) {
                        ArrayListUtil.save(thisCont, entity);
                    } else {
                        ArrayListUtil.add(thisCont, entity);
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
            // Runs on the parse-error path as well, so the pull indicators always stop. onFailure
            // calls this too.
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Only load-more pages are stepped back. For example, if a request for page 3 fails,
            // index returns to 2 and the next pull-up asks for page 3 again. A failed page 1 keeps
            // index at 1.
            if (index > 1) {
                index--;
            }
            onLoad();
            isLoading = false;
            Ctoast.showNetWrong();
        }

    };




    @Override
    public void onDestroy() {
        super.onDestroy();
        thisCont.clear();
        // Passing null removes every queued runnable, so a pending init, refresh or load-more does
        // not run after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }


}
