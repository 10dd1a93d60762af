/*
 * Shows a task's progress entries as rows in a RecyclerView, each with avatar, name, time, remark
 * text, a four-column picture grid and the entry's replies. The task's registrant can reply to any
 * entry, or reject an entry that was handed in. Both actions open one EditDlg2 shared by all rows,
 * then send a BaseRequest while a shared loading dialog is shown. A successful reply is added to
 * the entry's reply list and all rows are redrawn. A successful rejection asks the owning
 * Task_Detail_Fragment to reload and sets its isend flag, so registrant, dutyofficer,
 * dutyofficerName and id on that fragment must be filled before rows are bound or clicked.
 */
package net.quavaro.hosting.task;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.AdapterPic;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.dlg.EditDlg2;
import net.quavaro.hosting.entity.TaskProgressEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.recycledivider.GridDivider;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.GlideCircleTransform;
import net.quavaro.hosting.view.CommonButton;
import net.quavaro.hosting.workdialog.bean.CommonBean;

import org.kymjs.kjframe.utils.DensityUtils;

public class TaskdetailAdapter extends RecyclerView.Adapter<TaskdetailAdapter.ViewHolder> {
    /**
     * Created lazily and shared by the reply and reject actions of every row; each show replaces
     * its hint, button label and callback, so the most recent caller decides what the send button
     * does.
     */
    EditDlg2 rejectOrReplyDlg;

    private Context context;
    /**
     * Shown when a request starts and hidden in both its error and result callbacks; dimissDlg
     * dismisses it outright.
     */
    private Dialog loadingShow;

    private ArrayList<TaskProgressEntity> list;

    Task_Detail_Fragment taskDetailFragment;


    public TaskdetailAdapter(Context context, Task_Detail_Fragment taskDetailFragment, ArrayList<TaskProgressEntity> list) {
        this.list = list;
        this.taskDetailFragment = taskDetailFragment;
        this.context = context;
        loadingShow = new Loading(context, R.style.MyDialog);
    }
    @Override
    public TaskdetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskdetailAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_detail_task_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * An empty replacement is ignored, so the previous rows stay on screen; lista must not be null
     * because size() is called on it, and the adapter keeps this reference rather than a copy.
     */
    public void refresh(ArrayList<TaskProgressEntity> lista){
        if (lista.size()>0){
              list=lista;
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView faceIv;
        TextView nameTv;
        TextView timeTv;
        TextView replyTv;
        LinearLayout replyContainer;
        TextView contentTv;
        RecyclerView picRv;

        CommonButton markView;
        TextView rejectTv;

        public ViewHolder(View itemView) {
            super(itemView);
            faceIv = (ImageView) itemView.findViewById(R.id.face_iv);
            nameTv = (TextView) itemView.findViewById(R.id.name);
            timeTv = (TextView) itemView.findViewById(R.id.time_tv);
            replyTv = (TextView) itemView.findViewById(R.id.reply_tv);
            replyContainer = (LinearLayout) itemView.findViewById(R.id.reply_container);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
            picRv = (RecyclerView) itemView.findViewById(R.id.progress_image_rv);
            // Converts 10 dp to pixels for the current screen density, giving a white gap between
            // pictures.
            picRv.addItemDecoration(new GridDivider(context, DensityUtils.dip2px(context, 10), Color.WHITE));
            markView = (CommonButton) itemView.findViewById(R.id.mark_tv);
            rejectTv = (TextView) itemView.findViewById(R.id.reject_tv);
        }

        /**
         * Holds the entry most recently bound to this holder; the reply and reject requests read
         * its id when the dialog is confirmed.
         */
        TaskProgressEntity entity;

        private void bind(final int position) {
            entity = list.get(position);
            Glide.with(context).load(entity.getHeadPhoto()).placeholder(R.drawable.check_detail_head).dontAnimate().transform(new GlideCircleTransform(context)).into(faceIv);
            nameTv.setText(entity.getLoginname());
            // The time is a string of epoch milliseconds, as written by the reply and reject
            // requests; a non-numeric value throws NumberFormatException during binding.
            timeTv.setText(Ctime.getTodayYesterdayDate(Long.parseLong(entity.getTime())));
            replyTv.setOnClickListener(this);
            // Visibility is set in both branches because holders are reused, and a row with no
            // remark must not keep an earlier row's text.
            if (TextUtils.isEmpty(entity.getRemarkmsg())){
                contentTv.setVisibility(View.GONE);
            }else {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(entity.getRemarkmsg());
            }
            // A new picture adapter is built on every bind, so the grid always shows this entry's
            // URLs.
            AdapterPic picAdapter = new AdapterPic(context, entity.getUrls());
            // The divider is added once when the holder is created, so rebinding keeps the spacing.
            picRv.setLayoutManager(new GridLayoutManager(context, 4));
            if (picRv.getRecycledViewPool() != null) {
                // Caps the pool of view type 0 in this row's picture grid at 10 recycled views.
                picRv.getRecycledViewPool().setMaxRecycledViews(0, 10);
            }
            picRv.setAdapter(picAdapter);
            // Clears the reply views first so a reused holder does not keep replies from the entry
            // it showed before.
            replyContainer.removeAllViews();
            if (entity.getReply()!=null && !entity.getReply().isEmpty()){
                for (TaskProgressEntity.Reply reply : entity.getReply()) {
                    TextView replyTv = new TextView(context);
                    // The format string gets sender, receiver and content in that order, and the
                    // result is parsed as HTML, so markup in a reply's content is rendered rather
                    // than shown literally.
                    replyTv.setText(Html.fromHtml(String.format(context.getString(R.string.task_detail_reply), reply.getSendname(), reply.getAccpetname(), reply.getContent())));
                    replyTv.setTextColor(ContextCompat.getColor(context, R.color.deep_gray));
                    replyContainer.addView(replyTv);
                }
            }

            // Only the user whose id equals the task's registrant sees the reply button.
            if (taskDetailFragment.registrant.equals(Find_User_Company_Utils.FindUser().getUserid())){
                replyTv.setVisibility(View.VISIBLE);
            }else {
                replyTv.setVisibility(View.GONE);
            }

            // Reject appears only for the registrant and only on an entry whose handin is 1; the
            // click listener is attached only in that case.
            if(taskDetailFragment.registrant.equals(Find_User_Company_Utils.FindUser().getUserid()) && entity.getHandin()==1){
                rejectTv.setVisibility(View.VISIBLE);
                rejectTv.setOnClickListener(this);
            }else {
                rejectTv.setVisibility(View.GONE);
            }

            // handin 0 hides the mark; 1 labels it "已交差"; any other value, such as the "2" sent by
            // reject, labels it "交差驳回".
            switch (entity.getHandin()) {
                case 0:
                    markView.setVisibility(View.GONE);
                    rejectTv.setVisibility(View.GONE);
                    break;
                case 1:
                    markView.setVisibility(View.VISIBLE);
                    markView.setText("已交差");
                    break;
                default:
                    markView.setVisibility(View.VISIBLE);
                    markView.setText("交差驳回");
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // One listener serves both buttons, and the action is chosen by the clicked view's id.
            switch (v.getId()) {
                case R.id.reply_tv:
                    showRelyEditDlg();
                    break;
                case R.id.reject_tv:
                    showEditRejectDlg();
                    break;
            }

        }
        /**
         * If the shared dialog is already open, it is dismissed before being reconfigured for a
         * reply, with its text cleared and the duty officer's name in the hint.
         */
        private void showRelyEditDlg() {
            if (rejectOrReplyDlg == null) {
                rejectOrReplyDlg = new EditDlg2(context,
                        "回复" +taskDetailFragment.dutyofficerName, "发送", null);
            }
            if (rejectOrReplyDlg.isShowing()) {
                rejectOrReplyDlg.dismiss();
            }
            rejectOrReplyDlg.setEditHint("回复" +taskDetailFragment.dutyofficerName);
            rejectOrReplyDlg.setEditText("");
            rejectOrReplyDlg.setSureStr("发送");
            rejectOrReplyDlg.setcallBack(new EditDlg2.CallBack() {
                @Override
                public void callback(String contentstr) {
                    reply(contentstr);
                }
            });
            rejectOrReplyDlg.show();
        }

        /**
         * Reuses the same dialog, changing the hint and the button label to the rejection wording
         * and replacing the reply callback with reject.
         */
        private void showEditRejectDlg() {
            if (rejectOrReplyDlg == null) {
                rejectOrReplyDlg = new EditDlg2(context,
                        "输入驳回原因", "发送", null);
            }
            if (rejectOrReplyDlg.isShowing()) {
                rejectOrReplyDlg.dismiss();
            }
            rejectOrReplyDlg.setEditHint("输入驳回原因");
            rejectOrReplyDlg.setSureStr("驳回");
            rejectOrReplyDlg.setcallBack(new EditDlg2.CallBack() {

                @Override
                public void callback(String contentstr) {
                    reject(contentstr);
                }
            });
            rejectOrReplyDlg.show();
        }

        /**
         * Posts to TASK_REPLY. The value array is matched by position with the parameter names
         * after it, so both lists must change together; for example, the second value, the user's
         * getId(), goes out as sendid.
         */
        private void reply(final String replyContent) {
            loadingShow.show();
            final BaseRequest<CommonBean> request = new BaseRequest<>();
            final TypeToken<CommonBean> type = new TypeToken<CommonBean>() {};
            request.send(type, Config.TASK_REPLY, "", new BaseRequest.ResultCallback<CommonBean>() {
                @Override
                public void onError(String error) {
                    loadingShow.hide();
                    Ctoast.show("数据错误，请稍后再试", Toast.LENGTH_SHORT);
                }

                @Override
                public void onResult(CommonBean result) {
                    loadingShow.hide();
                    // A failed result shows the server's message and leaves the list unchanged.
                    if (!result.isSuccess()) {
                        Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                        return;
                    }
                    // On success the reply is added locally instead of reloading, using the
                    // current user as sender and the duty officer as receiver.
                    TaskProgressEntity.Reply reply = new TaskProgressEntity.Reply(
                            Find_User_Company_Utils.FindUser().getRealname(),
                            taskDetailFragment.dutyofficerName,
                            replyContent,
                           System.currentTimeMillis()+"",
                            entity.getId(),
                            taskDetailFragment.id
                    );
                    // Adds the reply to the entry's own reply list, then redraws every row so bind
                    // rebuilds the reply views from that list.
                    entity.getReply().add(reply);
                    notifyDataSetChanged();
                }
            }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(),Find_User_Company_Utils.FindUser().getId(),Find_User_Company_Utils.FindUser().getRealname(),taskDetailFragment.dutyofficer,taskDetailFragment.dutyofficerName,taskDetailFragment.id,replyContent,entity.getId()},"companyid", "sendid", "sendname", "accpetid","accpetname", "taskid", "content", "commentid");

        }

        /**
         * Posts a new progress record to TASK_ADDTASKPROGRESS with handin "2" and remarkid set to
         * the rejected entry's id; the seven values pair by position with the seven names that
         * follow.
         */
        private void reject(final String rejuectReason) {
            loadingShow.show();
            final BaseRequest<SimpleBean> request = new BaseRequest<>();
            final TypeToken<SimpleBean> type = new TypeToken<SimpleBean>() {};
            request.send(type, Config.TASK_ADDTASKPROGRESS, "", new BaseRequest.ResultCallback<SimpleBean>() {
                @Override
                public void onError(String error) {
                    loadingShow.hide();
                    Ctoast.show("数据错误，请稍后再试", Toast.LENGTH_SHORT);
                }

                @Override
                public void onResult(SimpleBean result) {
                    loadingShow.hide();
                    if (result==null){
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }else {
                        // The status is compared as text, so a status of 0 becomes "0" and counts
                        // as success, while a null status becomes "null" and falls through to the
                        // error toast.
                        if("0".equals(""+result.getStatus())){
                            // Nothing changes locally on success; the fragment reloads the task so
                            // that the rejection record appears, and isend is then set to true.
                            taskDetailFragment.postBasicMsg();
                            taskDetailFragment.isend = true;
                        }else {
                            Ctoast.show(""+result.getMsg()+",请稍后再试", Toast.LENGTH_SHORT);
                        }
                    }
                }
            },new String[]{Find_User_Company_Utils.FindUser().getUserid(),Find_User_Company_Utils.FindUser().getCompanyid(),rejuectReason,taskDetailFragment.id, System.currentTimeMillis()+"","2",entity.getId()},"userid","companyid","remarkmsg","taskid","time","handin","remarkid");

        }

    }

    /**
     * Each dialog is checked for null, because the edit dialog exists only after a reply or reject
     * button has been pressed.
     */
    public void dimissDlg(){
        if (rejectOrReplyDlg!=null){
            rejectOrReplyDlg.dismiss();
        }
        if (loadingShow!=null){
            loadingShow.dismiss();
        }
    }
}
