/*
 * Binds the rows of a task list, reading each TaskEntity straight from the owning fragment's
 * thisCont list rather than keeping a list of its own. getView reuses recycled rows through a
 * ViewHolder kept in the view tag, fills in sender, times, content and owner, then derives the
 * read badge, hand-in label and pickup/completion labels from the entity's flags. Each drawn
 * position is also recorded in two maps that refresh() empties. postget sends a task id to the
 * getTask endpoint, and getback calls setbackposition() on the fragment when that request
 * succeeds.
 */
package net.quavaro.hosting.task;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.TaskEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.view.MarkView;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Task_List_Adapter extends BaseAdapter {

    private Context mContext;
    private String isget = "";
    private Task_List_Fragment task_list_fragment;
    /**
     * Both maps are keyed by list position and filled in getView, so they hold only rows that have
     * been drawn; idmap maps a position to its task id.
     */
    private HashMap<Integer, String> map = new HashMap<Integer, String>();
    private HashMap<Integer, String> idmap = new HashMap<Integer, String>();
    private HttpParams params;
    /**
     * Callback used by postget. onPreStart logs the params field, so postget must assign params
     * before posting; a failure only shows the network error toast.
     */
    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("url：" + App.siteUrl + "appTaskManageController/getTask.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            task_list_fragment.setbackposition();
        }
        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };
    private UserEntity user;

    public Task_List_Adapter(Context context, Task_List_Fragment pa) {
        this.mContext = context;
        task_list_fragment = pa;
        user = Find_User_Company_Utils.FindUser();
    }

    @Override
    public int getCount() {
        return task_list_fragment.thisCont.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int posiiton) {
        return 0;
    }

    /**
     * Without this, entries for positions beyond the end of a shorter new list would stay in both
     * maps.
     */
    public void refresh()
    {
        idmap.clear();
        map.clear();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflation and the findViewById lookups happen only for a new row; a recycled row gets
        // its holder back from the tag, so every field below must be set on each call or it keeps
        // the previous row's value.
        ViewHolder h = null;
        if (view == null) {
            h = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.task_list_item_new, null);
            h.tvfromsb = (TextView) view.findViewById(R.id.fromSb);
            h.tvpublishtime = (TextView) view.findViewById(R.id.publishTime);
            h.tviscomplete = (TextView) view.findViewById(R.id.iscomplete);
            h.tvisget = (TextView) view.findViewById(R.id.isget);
            h.tvisprogress = (TextView) view.findViewById(R.id.isprogress);
            h.tvtaskcontent = (TextView) view.findViewById(R.id.taskcontent);
            h.tvendtime = (TextView) view.findViewById(R.id.endTime);
            h.tvownpeople = (TextView) view.findViewById(R.id.ownpeople);
            h.newProgss = (TextView) view.findViewById(R.id.newprogress);
            h.readMark = (MarkView) view.findViewById(R.id.mark_v);
            view.setTag(h);
        } else {
            h = (ViewHolder) view.getTag();
        }
        final TaskEntity listCont = (TaskEntity) task_list_fragment.thisCont.get(position);
        h.tvfromsb.setText(listCont.getRegName());
        h.tvpublishtime.setText(Ctime.getDetailTimeToString(listCont.getTime()));
        h.tvendtime.setText(listCont.getDeadline());
        h.tvtaskcontent.setText(listCont.getContent());
        h.tvownpeople.setText(listCont.getUserName());
        // For the dutyofficer list type only read state matters: a read task hides the mark and an
        // unread one shows the red unread label. Other types also check hasNewMsg, so a read task
        // with new messages shows the red new-progress label instead of being hidden.
        if("dutyofficer".equals(task_list_fragment.type)) {
            h.readMark.setVisibility(View.VISIBLE);
            if(listCont.isRead()){
                h.readMark.setGrayText("已读");
                h.readMark.setVisibility(View.GONE);
            }else{
                h.readMark.setRedBgText("未读");
                h.readMark.setVisibility(View.VISIBLE);
            }
        } else {
            h.readMark.setVisibility(View.VISIBLE);
            if(listCont.isRead()){
                if(listCont.hasNewMsg()){
                    h.readMark.setRedBgText("新进展");
                    h.readMark.setVisibility(View.VISIBLE);
                }else{
                    h.readMark.setGrayText("已读");
                    h.readMark.setVisibility(View.GONE);
                }
            }else{
                h.readMark.setRedBgText("未读");
                h.readMark.setVisibility(View.VISIBLE);
            }
        }
        // An empty remark fills task_progress with a none-yet placeholder; otherwise the remark
        // goes into that string, which is rendered as HTML. getRemarkmsg must not return null
        // here, because equals is called on its result.
        if (listCont.getRemarkmsg().equals("")) {
            h.newProgss.setVisibility(View.VISIBLE);
            h.newProgss.setText(Html.fromHtml(String.format(mContext.getString(R.string.task_progress), "暂无")));
        } else {
            h.newProgss.setVisibility(View.VISIBLE);
            h.newProgss.setText(Html.fromHtml(String.format(mContext.getString(R.string.task_progress), listCont.getRemarkmsg())));
        }
        // Hand-in state: 0 is not handed in (grey), 1 is handed in, and any other value, such as 2
        // or -1, falls to the rejected label.
        switch (listCont.getHandin()) {
            case 0:
                h.tvisprogress.setText("未交差");
                h.tvisprogress.setBackgroundResource(R.color.grey_cc);
                break;
            case 1:
                h.tvisprogress.setText("已交差");
                h.tvisprogress.setBackgroundResource(R.color.overdatecolor);
                break;
            default:
                h.tvisprogress.setText("交差驳回");
                h.tvisprogress.setBackgroundResource(R.color.overdatecolor);
                break;
        }

        // The flags are compared as strings. With isfihish "0", isget "0" gives not picked up and
        // not completed; isget "1" with no remark, or any isget other than "0" with a remark,
        // gives picked up but not completed. isfihish "1" marks both as done whatever isget holds.
        if (listCont.getIsfihish().equals("0")) {
            if (listCont.getIsget().equals("0")) {
                h.tvisget.setText("未领取");
                h.tviscomplete.setText("未完成");
                h.tvisget.setBackgroundResource(R.color.grey_cc);
                h.tviscomplete.setBackgroundResource(R.color.grey_cc);
            } else if (listCont.getIsget().equals("1") && listCont.getRemarkmsg().equals("")) {
                h.tvisget.setText("已领取");
                h.tviscomplete.setText("未完成");

                h.tvisget.setBackgroundResource(R.color.overdatecolor);
                h.tviscomplete.setBackgroundResource(R.color.grey_cc);
            } else if (!listCont.getRemarkmsg().equals("")) {
                h.tvisget.setText("已领取");
                h.tviscomplete.setText("未完成");
                h.tvisget.setBackgroundResource(R.color.overdatecolor);
                h.tviscomplete.setBackgroundResource(R.color.grey_cc);
            }
        } else if (listCont.getIsfihish().equals("1")) {
            h.tvisget.setText("已领取");
            h.tviscomplete.setText("已完成");
            h.tvisget.setBackgroundResource(R.color.overdatecolor);
            h.tviscomplete.setBackgroundResource(R.color.overdatecolor);
        }

        // Records, for each drawn position, the current isget field and the row's task id.
        map.put(position, isget);
        idmap.put(position, listCont.getId());

        return view;
    }

    /**
     * Builds a fresh params object holding the id string, passes it with the current time in
     * milliseconds to PostUtil.postDefultStr, then posts it; the random n value makes each request
     * URL differ.
     */
    private void postget(String ids) {
        params = new HttpParams();
        params.put("id", ids);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", task_list_fragment.mActivity);
        Core.getKJHttp().post(App.siteUrl + "appTaskManageController/getTask.action?n=" + Math.random(), params, getback);

    }

    /**
     * Holds one row's child views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView tvfromsb;
        TextView tvpublishtime;
        TextView tviscomplete;
        TextView tvisget;
        TextView tvisprogress;
        TextView tvtaskcontent;
        TextView tvendtime;
        TextView tvownpeople;
        TextView newProgss;
        MarkView readMark;
    }

}
