/*
 * Shows a paged list of the current user's plans, each with its own list of sub-items, fetched by
 * POST and refreshed by pull-down or extended by pull-up. getCont posts a page request and
 * postback parses it into thisCont (one entity per plan) and map (sub-items keyed by row
 * position), then hands both to Plan_List_Adapter1. getCont and getContForItem share the isLoading
 * flag and the params field, so only one of them can have a request in flight. When
 * Plan_List_Activity marks a change, onResume refetches the single row named by the static itemId
 * and itemArrId. A long-press menu edits or deletes the plan whose id the adapter holds in outid.
 */
package net.quavaro.hosting.total;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.PlanItemEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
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
 * 计划列表
 */
public class Plan_List_Fragment1 extends FragmentBase implements XListView.IXListViewListener {
    private XListView contListView;
    /**
     * Current page number, 1-based; a value of 1 also tells postback to clear the list before
     * filling it.
     */
    private int index = 1;
    /**
     * Last page number, taken from the response's "MaxPage"; it starts at 1, so load-more stays
     * off until a response allows it.
     */
    private int maxPage = 1;
    private View view;

    /**
     * Static, so it is shared by all instances and set from outside this class; getContForItem
     * sends it as "id".
     */
    public static String itemId = "";  //选中的项的id
    /**
     * Row index in thisCont and key in map that the single-item refresh overwrites; it must name a
     * loaded row before getContForItem's success path runs, because that path calls thisCont.set
     * at this index.
     */
    public static int itemArrId = -1; //选中的项的第几个 默认-1

    private Plan_List_Adapter1 thisAdapter1;

    /**
     * Keys run from 0 upward across all loaded pages, built from count plus the plan's position in
     * the page.
     */
    public HashMap<Integer, ArrayList<PlanItemEntity>> map = new HashMap<Integer, ArrayList<PlanItemEntity>>(); //每个条目的子项列表
    private Handler mHandler; //Handler 延迟获取数据

    /**
     * Running total of plans received since the last page-1 load, used as the key offset for the
     * next page; for example, a first page of 10 plans gives keys 0–9 and count 10, and the next
     * page starts at key 10.
     */
    private int count = 0; // 已加载的条目数

    /**
     * Replaced by each request builder, so the onPreStart logs print the parameters of the most
     * recent request.
     */
    private HttpParams params;
    /**
     * Guards both getCont and getContForItem; each callback resets it in onSuccess (in a finally
     * block) and in onFailure.
     */
    private boolean isLoading = false; // list的数据是否正在获取

    private LoadingView loadView;

    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>(); //列表显示的内容

    public MenuDialog menuDialog;
    public ArrayList<String> menuArr = new ArrayList<>();

    /**
     * Sent to the server as the "type" parameter of both list and single-item requests.
     */
    public String status = ""; // 类型

    /**
     * Static and reassigned on every onCreate; onDestroy clears its queued callbacks.
     */
    public static Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated once here and returned as-is by onCreateView, so list state
        // survives a view recreation.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.plan_list_fragment_listview, null);
        loadView = new LoadingView(App.getInstance().getApplicationContext(), this, view);//加载页面

        contListView = (XListView) view.findViewById(R.id.listView);
        mHandler = new Handler();
        handler = new Handler();

        // Load-more stays off until checkIsLast sees that more than one page exists.
        contListView.setPullLoadEnable(false);
        thisAdapter1 = new Plan_List_Adapter1(this, map);
        contListView.setAdapter(thisAdapter1);
        contListView.setXListViewListener(this);

        // The list's first position is taken by the header, so data row n sits at position n + 1
        // and position 0 is ignored.
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 从1开始
                // position - 1 为 当前数组的中值
                if (position != 0) {
                    if (thisCont.size() > 0) {
                        // The cast assumes every element of thisCont is a PlanItemEntity, which
                        // holds for the entities postback and postbackItem insert.
                        PlanItemEntity entity = (PlanItemEntity) thisCont.get(position - 1);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", entity.getId());
                        bundle.putString("type", "0");
                        ActUtil.add_activity(mActivity, Plan_Detial_Activity.class, bundle, ActUtil.left, false, 7);
                    }
                }

            }
        });


        menuArr.add("修改");
        menuArr.add("删除");
        // Menu actions act on thisAdapter1.outid, the plan id the adapter records when the menu is
        // opened from a row.
        menuDialog = new MenuDialog(App.getInstance().getApplicationContext(), R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
            @Override
            public void onMenuClick(String menuText, int position) {
                switch (menuText) {
                    case "修改":
                        Bundle bundle = new Bundle();
                        menuDialog.init(menuArr);
                        menuDialog.show();
                        bundle.putString("id", thisAdapter1.outid); //传入id
                        Clog.log("id:" + thisAdapter1.outid);
                        bundle.putString("isEdit", "yes"); // 编辑计划
                        menuDialog.hide();
                        // Editing reuses the add screen; the "isEdit" flag tells it to load the
                        // plan with the given id.
                        ActUtil.add_activity(mActivity, Plan_Add_Person_Activity.class, bundle, ActUtil.left, true, 7);
                        break;
                    case "删除":
                        Clog.log("id:" + thisAdapter1.outid);
                        // Deletion has no confirmation step and does not check isLoading.
                        deletePlan(thisAdapter1.outid);
                        break;
                }
            }
        });


        init();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Clog.log("onResume");
        // The flag is cleared right after the check, so each change triggers exactly one
        // single-row refetch.
        if ("change".equals(Plan_List_Activity.isChanged)) {
            getContForItem();
        }//条目被修改过时重新获取该条目

        Plan_List_Activity.isChanged = "";//恢复
    }

    @Override
    public void onStart() {
        super.onStart();
        Clog.log("onstart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both collections and removing pending callbacks on both handlers keeps queued
        // runnables from firing requests after destruction.
        map.clear();
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        menuDialog.dismiss();
        thisCont.clear();
    }

    // 检测用户是否还能加载更多
    public void checkIsLast() {
        // Example: index 3 with maxPage 2 clamps index to 2 and disables load-more; index 1 with
        // maxPage 4 enables it.
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else {
            contListView.setPullLoadEnable(true);
        }
    }

    private void getSearch() {
        // Resetting to page 1 makes the next response replace the list instead of appending to it.
        index = 1;
        getCont();
    }

    //停止刷新
    private void onLoad() {
        // Both indicators are stopped regardless of which gesture started the request, and the
        // header's time label is updated.
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        // The pattern yields year, month, day, hour and minute, each followed by its Chinese unit
        // character.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");// 设置日期格式
        contListView.setRefreshTime(df.format(refreshTime));
    }

    //刷新时调用
    @Override
    public void onRefresh() {
        // Setting index to 1 while a request is in flight has no effect on that request; getCont
        // then returns without sending a new one.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    //翻页时调用
    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // index is advanced only when the request is sent, and a failed request moves it
                // back. checkIsLast clamps it to maxPage on the next successful load.
                if (isLoading) {
                    return;
                }
                index += 1;
                getCont();
            }
        }, 0);
    }

    // 获取这个fragment中的数据
    public void init() {
        // Posting to the handler defers the first request until after onCreate returns.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont(); //获取列表信息
            }
        }, 0);
    }

    // 更新这个fragment中的数据
    public void getUpdate() {
        // Unlike the other entry points, this keeps the current index, so it reloads whichever
        // page was last requested.
        contListView.autoLoad();
        getCont(); //获取列表信息
    }


    //获取列表信息回调
    private HttpCallBack postback = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("计划列表:" + App.siteUrl + "appWorkPlanController/findWorkPlanByUserid.action.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            loadView.showCont();
            Clog.log("列表数据：" + response);

            // A page-1 response discards all rows, sub-lists and the key offset before the new
            // rows are added.
            if (index == 1) {
                thisCont.clear();
                map.clear();
                count = 0;
            }
            try {
                JSONObject object = new JSONObject(response);
                JSONArray arr = object.optJSONArray("result");
                // Read with getInt, so a missing "MaxPage" throws JSONException and the whole page
                // is treated as a read error.
                maxPage = object.getInt("MaxPage");
                int len = arr.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    //以下获取计划信息
                    JSONObject planobj = jsonObject.optJSONObject("plan");
                    PlanItemEntity out = new PlanItemEntity();
                    out.setId(planobj.optString("id"));
                    out.setTime(Ctime.getTimestampToString(planobj.optString("time")));
                    out.setType(planobj.optString("planType"));
                    out.setCompanyid(planobj.optString("companyid"));
                    out.setUserid(planobj.optString("userid"));
                    out.setTitle(planobj.optString("title"));
                    out.setContent(planobj.optString("content"));
                    out.setCreatetime(Ctime.getTimestampToString(planobj.optString("createtime")));

                    //以下获取计划信息的二级列表

                    ArrayList<PlanItemEntity> innerList = new ArrayList<PlanItemEntity>(); // 创建内部数据内容
                    JSONArray itemArr = jsonObject.optJSONArray("item"); //获取二级列表
                    for (int j = 0; j < itemArr.length(); j++) {
                        JSONObject object1 = itemArr.optJSONObject(j);
                        PlanItemEntity inner = new PlanItemEntity();
                        inner.setContent(object1.optString("content"));
                        inner.setIsend(object1.optString("type"));
                        innerList.add(inner);
                    }
                    // Key example: with count 10 from an earlier page, the plan at position 3 of
                    // this page goes under key 13.
                    map.put(count + i, innerList); //将内容放入list
                    // Page 1 goes through ArrayListUtil.save and later pages through
                    // ArrayListUtil.add, following the reload and append cases above.
                    if (index == 1) {
                        ArrayListUtil.save(thisCont, out); // 重新加载
                    } else {
                        ArrayListUtil.add(thisCont, out); // 追加内容
                    }

                }
                // count grows only after the whole page parses, so a parse error part-way through
                // leaves it unchanged while map may already hold some new keys.
                count = count + len;
                thisAdapter1.setRefresh(Plan_List_Fragment1.this, map);

                // Runs after maxPage is updated from this response, so the load-more switch
                // reflects the newest page count.
                checkIsLast();//检测是否还能加载
            } catch (JSONException e) {
                e.printStackTrace();
                loadView.showWrong("读取数据出错，请点击刷新。");
            } finally {
                isLoading = false;
            }
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            isLoading = false;
            // Undoes the increment made by onLoadMore, so a retry requests the same page; for
            // example, 2 becomes 3 on load-more and goes back to 2 on failure.
            if (index > 1) {
                index--;
            }
            loadView.showCont();
            Ctoast.showNetWrong();
            onLoad();

        }
    };

    //获取某条计划的详细内容
    public void getContForItem() {
        Clog.log("-----获取数据");
        // Shares the flag with getCont, so a pending list request blocks the single-row refetch,
        // which is then skipped rather than retried.
        if (!isLoading) {
            isLoading = true;
            loadView.showLoad();
            params = new HttpParams();
            params.put("currentPage", index);

            UserEntity user = Find_User_Company_Utils.FindUser();
            params.put("userid", user.getUserid());
            params.put("companyid", user.getCompanyid());
            params.put("type", status);
            params.put("planType", 1);
            // Besides the list parameters, only this id is added, and the current index is still
            // sent as "currentPage".
            params.put("id", itemId);

            // Adds the request signature to params; the timestamp string is passed in as one of
            // its inputs.
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
            // The random "n" query value makes each URL unique, which keeps caches from returning
            // an earlier response.
            Core.getKJHttp().post(App.siteUrl + "appWorkPlanController/getPlan.action?n=" + Math.random(), params, postbackItem);
        }
    }

    private HttpCallBack postbackItem = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("计划条目:" + App.siteUrl + "appWorkPlanController/getPlan.action.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            loadView.showCont();
            Clog.log("计划条目：" + response);

            try {
                JSONObject object = new JSONObject(response);
                JSONObject planobj = object.optJSONObject("plan");

                // A missing "plan" empties that row's sub-list but leaves the row's entity in
                // thisCont unchanged.
                if (planobj == null) {
                    ArrayList<PlanItemEntity> innerList = new ArrayList<PlanItemEntity>(); // 创建内部数据内容
                    map.put(itemArrId, innerList); //将内容放入list
                    thisAdapter1.notifyDataSetChanged();
                } else {
                    PlanItemEntity out = new PlanItemEntity();
                    out.setId(planobj.optString("id"));
                    out.setTime(Ctime.getTimestampToString(planobj.optString("time")));
                    out.setType(planobj.optString("planType"));
                    out.setCompanyid(planobj.optString("companyid"));
                    out.setUserid(planobj.optString("userid"));
                    out.setTitle(planobj.optString("title"));
                    out.setContent(planobj.optString("content"));
                    out.setCreatetime(Ctime.getTimestampToString(planobj.optString("createtime")));

                    //以下获取计划信息的二级列表

                    ArrayList<PlanItemEntity> innerList = new ArrayList<PlanItemEntity>(); // 创建内部数据内容
                    JSONArray itemArr = object.optJSONArray("item"); //获取二级列表
                    for (int j = 0; j < itemArr.length(); j++) {
                        JSONObject object1 = itemArr.optJSONObject(j);
                        PlanItemEntity inner = new PlanItemEntity();
                        inner.setContent(object1.optString("content"));
                        inner.setIsend(object1.optString("type"));
                        innerList.add(inner);
                    }
                    map.put(itemArrId, innerList); //将内容放入list
                    // The rebuilt entity replaces the old one in place, so row order and map keys
                    // stay aligned.
                    thisCont.set(itemArrId, out);
                    thisAdapter1.notifyDataSetChanged();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                loadView.showWrong("读取数据出错，请点击刷新。");
            } finally {
                isLoading = false;
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            isLoading = false;
            Ctoast.showNetWrong();

        }
    };


    //获取计划列表
    @Override
    public void getCont() {
        Clog.log("-----获取数据");
        // A call made while another request is running is dropped rather than queued.
        if (!isLoading) {
            isLoading = true;
            loadView.showLoad();
            params = new HttpParams();
            params.put("currentPage", index);

            UserEntity user = Find_User_Company_Utils.FindUser();
            params.put("userid", user.getUserid());
            params.put("companyid", user.getCompanyid());
            params.put("type", status);
            params.put("planType", 1);

            // Signs the parameters the same way as the single-item request, using a fresh
            // timestamp.
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
            Core.getKJHttp().post(App.siteUrl + "appWorkPlanController/findWorkPlanByUserid.action?n=" + Math.random(), params, postback);
        }
    }

    //删除某条计划
    private void deletePlan(String did) {
        // Overwrites the shared params field, so a later list-request log may show delete
        // parameters if it runs before a new list request is built.
        params = new HttpParams();
        params.put("id", did); //id
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        Core.getKJHttp().post(App.siteUrl + "appWorkPlanController/deletePlan.action?n=" + Math.random(), params, deleteBack);
    }

    private HttpCallBack deleteBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            Clog.log("删除计划" + response);
            try {
                JSONObject object = new JSONObject(response);
                // Status 0 means success and triggers a reload from page 1; any other status shows
                // the server's "msg" text.
                if (object.optInt("status") == 0) {
                    onRefresh();
                    Ctoast.show("删除成功！", Toast.LENGTH_SHORT);
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();

        }
    };
}
