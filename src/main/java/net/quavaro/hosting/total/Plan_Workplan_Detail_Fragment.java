/*
 * Shows one work plan as a list of items and lets the user mark items done, edit them, or delete
 * some or all of them. onCreate inflates the layout once and wires every listener, and
 * onCreateView calls getCont, whose postback rebuilds list from the server and refreshes the
 * adapter. The more dialog switches between edit and delete mode by setting saveBtn's text and
 * each item's flags. The saveBtn handler then dispatches on that text to editPlan,
 * deleteInnerPlan, deletePlan or postEndPlan. These steps share list, the adapter's map and the
 * params field, and each success that changes the plan sets an activity result and closes the
 * activity.
 */
package net.quavaro.hosting.total;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomHeightListView;
import net.quavaro.hosting.entity.PlanItemEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Plan_Workplan_Detail_Fragment extends FragmentBase {

    private View view;
    private LoadingView loadingView;
    /**
     * Plan id sent with every request here; it must be assigned before onCreateView runs, since
     * getCont reads it there.
     */
    public String id = "";
    private HttpParams params;
    private ImageView backbtn;
    private TextView time;
    private ImageView morebtn;
    private ImageView addimg;
    private CustomHeightListView listView;
    private TextView saveBtn;
    private int scrolledX;
    private int scrolledY;
    /**
     * Static, so each onCreate replaces the single handler shared by all instances; onDestroy
     * clears its queue.
     */
    private static Handler mhandler;
    private String randomstr; //随机数
    private Plan_Workplan_Detali_Adapter adapter;
    /**
     * Backing list for adapter; every change to it is followed by notifyDataSetChanged so the rows
     * match.
     */
    private ArrayList<PlanItemEntity> list = new ArrayList<>();
    /**
     * Set only after a successful completion; the back button sends a result only when it is true.
     */
    public boolean isChange = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        randomstr = RandomUtils.random32();
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.plan_workplan_detail_fragment, null);
        loadingView = new LoadingView(mContext, this, view);
        mhandler = new Handler();
        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        listView = (CustomHeightListView) view.findViewById(R.id.listview);
        adapter = new Plan_Workplan_Detali_Adapter(list, "detail");
        listView.setAdapter(adapter);
        morebtn = (ImageView) view.findViewById(R.id.more);
        saveBtn = (TextView) view.findViewById(R.id.savebtn);
        addimg = (ImageView) view.findViewById(R.id.add);
        // The add button stays hidden until edit mode is chosen in the more dialog.
        addimg.setVisibility(View.GONE);
        time = (TextView) view.findViewById(R.id.time);
        backbtn = (ImageView) view.findViewById(R.id.backbtn);
	/*
	 * 返回点击事件
	 */
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChange) {
                    setResultForBack();
                }
                mActivity.finish();
            }
        });
	/*
	 * 添加计划点击事件
	 */
        addimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Caps the plan at 10 items, so at 10 a click does nothing. A new item starts
                // blank, editable, not checkable and typed nofinish, so getContent1 later writes
                // it as text(nofinish).
                if (list.size() < 10) {
                    PlanItemEntity entity = new PlanItemEntity();
                    entity.setContent("");
                    entity.setIsend("nofinish");
                    entity.setType("nofinish");
                    entity.setIsEdit("true");
                    entity.setCheckbale("false");
                    list.add(entity);
                    adapter.notifyDataSetChanged();
                }
            }
        });
	/*
	 * 更多点击事件
	 */
        morebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreDialogOut();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Offsets are stored only when scrolling has stopped.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrolledX = listView.getScrollX();
                    scrolledY = listView.getScrollY();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

	/*savebtn的点击事件
	 * 判断savebtn显示的是删除、完成还是保存
	 * 依此来进行相应的操作
	 */
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on saveBtn's text, which moreDialogOut sets: 删除 means delete
                // mode, 完成 means completion, and anything else (such as 保存 from edit mode) saves
                // the edits.
                if ("删除".equals(saveBtn.getText().toString())) {
                    // isAll stays true only when no map entry equals 1. Since getContent sends
                    // back only items with value 1, nothing would remain, so the whole plan is
                    // deleted by id instead. For example, map [0,0] deletes the plan and [0,1]
                    // resends only the second item.
                    boolean isAll = true;
                    for (int i = 0; i < adapter.map.size(); i++) {
                        if (adapter.map.get(i) == 1)
                            isAll = false;
                    }
                    if (isAll) {//全部删除
                        Clog.log("删除全部");
                        deletePlan(id);
                    } else {
                        Clog.log("删除部分");
                        deleteInnerPlan();
                    }
                } else if ("完成".equals(saveBtn.getText().toString())) {
                    ArrayList<String> postlist = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        PlanItemEntity itemEntity = list.get(i);
                        // Items are written only when map and list have the same size; otherwise
                        // postlist stays empty. Value 0 adds (finish) and any other value adds
                        // (nofinish), so "A" with 0 becomes "A(finish)".
                        if (adapter.map.size() == list.size()) {
                            String contents = "";
                            if (adapter.map.get(i) == 0) {
                                contents = itemEntity.getContent() + "(finish)";
                            } else {
                                contents = itemEntity.getContent() + "(nofinish)";
                            }
                            postlist.add(contents);
                        }
                    }
                    postEndPlan(postlist, id);
                } else {
                    editPlan();
                }
            }
        });

        /*
         * listview的item点击事件
		 */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's ViewHolder is read from its tag. Rows whose isend is finish ignore the
                // click, so their checkbox is not toggled this way.
                Plan_Workplan_Detali_Adapter.ViewHolder holder = (Plan_Workplan_Detali_Adapter.ViewHolder) view.getTag();
                PlanItemEntity itemEntity = (PlanItemEntity) parent.getItemAtPosition(position);
                if (!"finish".equals(itemEntity.getIsend())) {
                    holder.cb.toggle();
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once in onCreate and returned again on each onCreateView. A view
        // still attached to a former parent can't be added to a new one, so it is detached first,
        // and each call also reloads the plan.
        ViewGroup tparent = (ViewGroup) loadingView.getView().getParent();
        if (tparent != null) {
            tparent.removeView(loadingView.getView());
        }
        getCont();
        return loadingView.getView();
    }


    /**
     * 更多点击事件，弹出dialog
     */
    private void moreDialogOut() {
        final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
        dlg.show();
        // The window is styled after show(): its width fills the screen, its height wraps the
        // content, and it sits at the top with the mystyleRight animation.
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg.getWindow().setAttributes(lp);
        window.setContentView(R.layout.normal_edit_delete_dialog);
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.mystyleRight);

        /*弹出dialog后的编辑点击事件
         */
        window.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                saveBtn.setText("保存");
                addimg.setVisibility(View.VISIBLE);

                // Edit mode turns checkboxes off, and only items that are not yet finished become
                // editable.
                for (int i = 0; i < list.size(); i++) {
                    PlanItemEntity entity = list.get(i);
                    entity.setCheckbale("false");
                    if (entity.getIsend().equals("finish"))
                        entity.setIsEdit("false");
                    else
                        entity.setIsEdit("true");
                }
                adapter.notifyDataSetChanged();
            }
        });

        /*弹出dialog后的删除点击事件
         */
        window.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                saveBtn.setText("删除");
                addimg.setVisibility(View.GONE);

                // Delete mode resets every isend to nofinish, so the item click can toggle any
                // row, and makes all rows checkable but read-only.
                for (int i = 0; i < list.size(); i++) {
                    PlanItemEntity entity = list.get(i);
                    entity.setIsend("nofinish");
                    entity.setIsEdit("false");
                    entity.setCheckbale("true");
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void getCont() {
        params = new HttpParams();
        params.put("id", id);
        loadingView.showLoad();
        // PostUtil gets params and the current time in milliseconds before the post. The n query
        // takes a new random value on each call, so no two request URLs match.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        Core.getKJHttp().post(App.siteUrl + "appWorkPlanController/lookPlan.action?n=" + Math.random(), params, postback);
    }

    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appWorkPlanController/lookPlan.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("计划详情：" + t);
            loadingView.showCont();
            // Cleared first, so a reload replaces the items instead of appending to them.
            list.clear();
            try {
                JSONObject object = new JSONObject(t);
                // A missing "plan" array gives null, and the loop then adds no
                // items.
                JSONArray planArr = object.optJSONArray("plan");
                for (int i = 0; planArr != null && i < planArr.length(); i++) {
                    JSONObject planObj = planArr.getJSONObject(i);
                    PlanItemEntity entity = new PlanItemEntity();
                    entity.setContent(planObj.optString("content"));
                    // Both isend and type take the server's type value; loaded items start
                    // checkable and read-only.
                    entity.setIsend(planObj.optString("type"));
                    entity.setType(planObj.optString("type"));
                    entity.setIsEdit("false");
                    entity.setCheckbale("true");
                    list.add(entity);
                }
                // The time comes from the top level of the response, not from the plan items, and
                // is shown as formatted by Ctime.
                time.setText(Ctime.getTimestampToString(object.optString("time")));
                adapter.notifyDataSetChanged();


            } catch (JSONException e) {
                // On bad JSON only the stack trace is printed; nothing is shown to the user here.
                e.printStackTrace();

            }


        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();

        }
    };

    /*
     * 提交完成计划
     */
    public void postEndPlan(ArrayList<String> postlist, String mianid) {
        String str = "";
        int count = 0;
        // Joins entries with commas and no trailing comma, since count always equals i:
        // ["A(finish)","B(nofinish)"] gives "A(finish),B(nofinish)". An empty postlist posts empty
        // content.
        for (int i = 0; i < postlist.size(); i++) {
            str += postlist.get(i);
            if (count < postlist.size() - 1) {
                str += ",";
            }
            count++;
        }
        params = new HttpParams();
        params.put("id", mianid);
        // The id comes from mianid, not from the id field.
        params.put("content", str);

        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        Core.getKJHttp().post(App.siteUrl + "appWorkPlanController/savePlan.action?n=" + Math.random(), params, postEndPlanBack);

    }

    /*
     *提交完成计划的回调
     */
    private HttpCallBack postEndPlanBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("完成计划:" + App.siteUrl + "appWorkPlanController/savePlan.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("w完成：" + t);
            // A fresh random string is drawn on every success response, before the body is parsed.
            randomstr = RandomUtils.random32();
            try {
                JSONObject object = new JSONObject(t);
                // Status "0" means success: the result is set and the activity closes. Any other
                // status shows the server's msg.
                if (object.optString("status").equals("0")) {
                    isChange = true;
                    Ctoast.show("已完成该条计划", Toast.LENGTH_SHORT);
                    setResultForBack();
                    mActivity.finish();
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Ctoast.show("读取数据出错，请刷新", Toast.LENGTH_LONG);
            }


        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };

    /*
     *删除部分计划，提交操作
     */
    private void deleteInnerPlan() {

        // Posts the kept items to addPlan with hand=update. This is the same request editPlan
        // makes, but with getContent's filtered content.
        loadingView.showLoad();
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "",
                "", mActivity);
        params.put("id", id);
        params.put("hand", "update");
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        params.put("type", "0");
        params.put("planType", "1");
        Clog.log("time:" + time);
        // The time sent is the formatted text shown in the time view, not the raw value from the
        // response.
        params.put("time", time.getText().toString());
        params.put("content", getContent());
        Clog.log("内容：" + getContent());

        Core.getKJHttp().post(App.siteUrl + "appWorkPlanController/addPlan.action?n=" + Math.random(), params, deletedBack);
    }

    /*
     *删除计划的方法
     */
    private void deletePlan(String id) {
        params = new HttpParams();
        params.put("id", id);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        Core.getKJHttp().post(App.siteUrl + "appWorkPlanController/deletePlan.action?n=" + Math.random(), params, deletedBack);
    }

    /*
     *删除和修改的回调
     */
    private HttpCallBack deletedBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("删除start:" + App.siteUrl + "appWorkPlanController/addPlan.action?n=" + Math.random() + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("t");
            loadingView.showCont();
            randomstr = RandomUtils.random32();
            try {
                JSONObject object = new JSONObject(t);
                String status = object.optString("status");

                if ("0".equals(status)) {
                    Ctoast.show("操作成功", Toast.LENGTH_SHORT);

                    //通知接口，刷新数据
                    setResultForBack();

                    // The fragment may no longer be attached when the response arrives; then
                    // getActivity() is null and nothing is finished.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }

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

    /*
     *修改提交的方法
     */
    private void editPlan() {
        // Sends every item, built by getContent1, in the same update request that deleteInnerPlan
        // uses.
        loadingView.showLoad();
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "",
                "", mActivity);
        params.put("id", id);
        params.put("hand", "update");
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        params.put("type", "0");
        params.put("planType", "1");
        Clog.log("time:" + time);
        params.put("time", time.getText().toString());
        params.put("content", getContent1());
        Clog.log("内容：" + getContent1());

        Core.getKJHttp().post(App.siteUrl + "appWorkPlanController/addPlan.action?n=" + Math.random(), params, deletedBack);
    }

    /*
     *计划内容的拼接方法
     */
    private String getContent() {
        // Example: items A, B, C with types t1, t2, t3 and map [1,0,1]. At i=0 it adds "A(t1),"
        // since con 0 < 2, i=1 is skipped, and i=2 adds "C(t3)" with no comma, giving
        // "A(t1),C(t3)". An item with empty content gets no type suffix.
        String content = "";
        int con = 0;
        for (int i = 0; i < list.size(); i++) {
            PlanItemEntity item = list.get(i);
            if (adapter.map.get(i) == 1) {   //只提交map值为1的项
                if (!"".equals(item.getContent())) {
                    content += item.getContent() + "(" + item.getType() + ")";
                } else
                    content += item.getContent();

                if (con < list.size() - 1) {
                    content += ",";
                }
            }
            con++;
        }
        return content;
    }

    /**
     * Uses the same format as getContent without the map filter: "A" of type finish and "B" of
     * type nofinish give "A(finish),B(nofinish)".
     */
    private String getContent1() {
        String content = "";
        int con = 0;
        for (int i = 0; i < list.size(); i++) {
            PlanItemEntity item = list.get(i);
            if (!"".equals(item.getContent())) {
                content += item.getContent() + "(" + item.getType() + ")";
            } else
                content += item.getContent();

            if (con < list.size() - 1) {
                content += ",";
            }
            con++;
        }
        return content;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on the shared handler.
        mhandler.removeCallbacksAndMessages(null);
    }


    /*
     *返回数据，
     */
    private void setResultForBack() {
        // Result code 10 with result=change in the extras; the caller receives it when the
        // activity finishes.
        Intent intent = new Intent();
        intent.putExtra("result", "change");
        mActivity.setResult(10, intent);
    }
}
