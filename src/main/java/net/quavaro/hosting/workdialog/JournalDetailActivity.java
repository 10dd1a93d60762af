/*
 * Shows one work journal entry, loaded from the server, with its content fields, remark, up to
 * eight images and its comment thread, and lets the user act on it. Every onResume calls getData,
 * which stores the response in mJournalDedail and hands it to initView to rebuild the screen.
 * Entries the user sent can be edited or deleted. Other people's entries can be commented on,
 * rejected, or have their comments replied to. The comment or reply also goes through commentEt
 * and submit_comment, with mSubmitType choosing the request. finish() and deleteLog broadcast the
 * journal_change action so other screens can update or drop the entry.
 */
package net.quavaro.hosting.workdialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.view.CommonButton;
import net.quavaro.hosting.whole.deliveryorder.Activity_PreviewPicture;
import net.quavaro.hosting.workdialog.bean.CommonBean;
import net.quavaro.hosting.workdialog.bean.Journal;
import net.quavaro.hosting.workdialog.bean.JournalContent;
import net.quavaro.hosting.workdialog.bean.JournalDedail;
import net.quavaro.hosting.workdialog.bean.SubmitComment;

public class JournalDetailActivity extends ActivityBase {

    @BindView(R.id.header)
    ComHeader header;
    @BindView(R.id.comment_top)
    ViewGroup commentTop;
    @BindView(R.id.obj_container)
    TableLayout objContainer;
    @BindView(R.id.comment_rv)
    RecyclerView commentRv;
    @BindView(R.id.no_comment)
    TextView noCommentTv;
    @BindView(R.id.reject_iv)
    ImageView rejectIv;
    @BindView(R.id.comment_et)
    EditText commentEt;
    @BindView(R.id.submit_comment)
    CommonButton submitCommentBtn;
    @BindView(R.id.input_container)
    LinearLayout inputContainer;
    /**
     * Id of the journal shown, read from the "id" extra in onCreate and sent with every load,
     * delete and resubmit reload.
     */
    String journalId;
    @BindView(R.id.content_container)
    View contentContainer;
    /**
     * Set by the comment, reject and reply taps before the input box is shown; onViewClicked reads
     * it when submit_comment is pressed to pick the request to send.
     */
    SubmitType mSubmitType;
    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;
    @BindView(R.id.btn_ll)
    LinearLayout btnll;
    @BindView(R.id.publisher_tv)
    TextView publisherTv;
    @BindView(R.id.publis_time_tv)
    TextView publisTimeTv;
    @BindView(R.id.images_container)
    LinearLayout imagesContainer;
    @BindView(R.id.comment_iv)
    ImageView commentIv;
    /**
     * True when the entry was sent by the current user. It picks the "send" or "accept" query in
     * getData and decides which action icons initView shows.
     */
    boolean isMyselfSend = false;
    /**
     * Set after a successful comment or reply, or after opening the editor. finish() then
     * broadcasts a change even for the user's own entries.
     */
    boolean isEdited = false;

    /**
     * Last loaded detail. It stays null until the first getData response, and initObjs, the submit
     * methods and finish() check or depend on it.
     */
    JournalDedail mJournalDedail;

    /**
     * Maps a string origin to the boolean overload: only "send" means the user's own entry; any
     * other value, including null, opens it as received.
     */
    public static void launch(Context c, String modleId, String where) {
        launch(c, modleId, "send".equals(where));
    }

    /**
     * Both extras are read back in onCreate under the same keys "id" and "isMyselfSend".
     */
    public static void launch(Context c, String modleId, boolean isMysend) {
        Intent intent = new Intent(c, JournalDetailActivity.class);
        intent.putExtra("id", modleId);
        intent.putExtra("isMyselfSend", isMysend);
        c.startActivity(intent);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal_datail);
        ButterKnife.bind(this);
        header.init(this, "详情");
        journalId = getIntent().getStringExtra("id");
        isMyselfSend = getIntent().getBooleanExtra("isMyselfSend", false);
        // The content stays hidden until initView fills it from the first response.
        contentContainer.setVisibility(View.GONE);
        ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the user's own entry the tap does nothing. On received entries, tapping the
                // background closes an open comment, reject or reply box.
                if (isMyselfSend)
                    return;
                inputContainer.setVisibility(View.GONE);
            }

        });
        final LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRv.setLayoutManager(layoutmanager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only in onCreate, so returning from the edit screen shows
        // the saved changes.
        getData(journalId);
    }

    /**
     * Asks the server to delete the entry by journalId. Errors and a null result are ignored, and
     * a non-zero status shows the server's message.
     */
    private void deleteLog() {
        new BaseRequest<CommonBean>().send(new TypeToken<CommonBean>() {
        }, Config.DELETE_SEND, "", new BaseRequest.ResultCallback<CommonBean>() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onResult(CommonBean result) {
                if (result != null) {
                    if (result.getStatus() == 0) {
                        // finish() runs first, and its own override may broadcast a "change"
                        // before the "delete" broadcast below carries the log id.
                        finish();
                        Ctoast.show("删除成功", Toast.LENGTH_SHORT);
                        Intent i = new Intent();
                        i.setAction("net.quavaro.hosting.journal_change");
                        i.putExtra("changeOrDelete", "delete");
                        i.putExtra("journalId", mJournalDedail.getLog().getId());
                        sendBroadcast(i);
                    } else Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{journalId}, "id");
    }

    /**
     * Loads the detail for the current user's company. The where parameter is "send" or "accept"
     * depending on isMyselfSend. The result is stored before initView runs, because initObjs reads
     * the remark from mJournalDedail.
     */
    private void getData(String id) {
        loadingShow.show();
        new BaseRequest<JournalDedail>().send(new TypeToken<JournalDedail>() {
        }, Config.FIND_LOG_MSG, "", new BaseRequest.ResultCallback<JournalDedail>() {
            @Override
            public void onError(String error) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(JournalDedail result) {
                loadingShow.dismiss();
                mJournalDedail = result;
                initView(result);
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), id, isMyselfSend ? "send" : "accept"}, "companyid", "id", "where");
    }

    /**
     * Rebuilds every part of the screen from one response, so it can run again after each reload
     * without leftovers from the last one.
     */
    private void initView(JournalDedail result) {
        contentContainer.setVisibility(View.VISIBLE);
        Journal log = result.getLog();
        header.setTitle(result.getModel_title() + "详情");
        publisherTv.setText(Html.fromHtml(String.format(getString(R.string.publisher), log.getSendUsername())));
        // createtime is parsed as a long millisecond-style timestamp; a non-numeric value would
        // throw here.
        long time = Long.parseLong(log.getCreatetime());
        // Daily entries add the weekday in brackets after the date; other kinds show only the
        // date.
        if (result.isDaily()) {
            publisTimeTv.setText("发布时间：" + Ctime.getDateToString1(time) + " " + "【" + Ctime.getWeek(time) + "】");
        } else {
            publisTimeTv.setText("发布时间：" + Ctime.getDateToString1(time));
        }
        Ctime.getWeek(time);
        initObjs(log.getContent());
        // A new adapter is set on each load, so the comment list always matches the latest
        // response.
        commentRv.setAdapter(new CommentAdapter(result.getComment()));
        noCommentTv.setVisibility(result.getComment().size() == 0 ? View.VISIBLE : View.GONE);
        inputContainer.setVisibility(View.GONE);
        // For the user's own entry the comment and reject icons are hidden, and the edit/delete
        // row appears only while the entry is rejected. For received entries both icons show.
        if (isMyselfSend) {
            commentIv.setVisibility(View.GONE);
            rejectIv.setVisibility(View.GONE);
            if (result.isReject()) {
                btnll.setVisibility(View.VISIBLE);
            } else btnll.setVisibility(View.GONE);
        } else {
            commentIv.setVisibility(View.VISIBLE);
            rejectIv.setVisibility(View.VISIBLE);
        }
        initImages(mJournalDedail.getUrls());
    }


    /**
     * Lays out the images in rows of the row_journal_image layout, whose slots are found by id
     * name "image_iv0" to "image_iv3". The first row holds urls 0–3 and the second holds urls 4–7.
     * With 6 urls, the second loop runs min(2, 4) = 2 times and fills image_iv0 and image_iv1 with
     * urls 4 and 5. With 10 urls only the first 8 are shown, but the whole list goes to the
     * preview.
     */
    private void initImages(final ArrayList<String> urls) {
        // Cleared first so that a reload after a comment does not stack extra rows.
        imagesContainer.removeAllViews();
        if (urls != null && !urls.isEmpty()) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view's tag is its url, and indexOf turns it back into a start
                    // page. If the same url appears twice, both taps open at its first position.
                    lookPicture(urls, urls.indexOf(v.getTag()));
                }
            };
            View view;
            ImageView imageView;
            view = View.inflate(this, R.layout.row_journal_image, null);
            for (int i = 0; i < (urls.size() <= 4 ? urls.size() : 4); i++) {
                imageView = (ImageView) view.findViewById(getResources().getIdentifier("image_iv" + i, "id", getPackageName()));
                imageView.setVisibility(View.VISIBLE);
                Glide.with(this).load(urls.get(i))
                        .placeholder(R.mipmap.image_default)
                        .into(imageView);
                imageView.setTag(urls.get(i));
                imageView.setOnClickListener(listener);
            }
            imagesContainer.addView(view);
            if (urls.size() > 4) {
                view = View.inflate(this, R.layout.row_journal_image, null);
                for (int i = 0; i < (urls.size() - 4 > 4 ? 4 : urls.size() - 4); i++) {
                    imageView = (ImageView) view.findViewById(getResources().getIdentifier("image_iv" + i, "id", getPackageName()));
                    Glide.with(this).load(urls.get(i + 4)).placeholder(R.mipmap.image_default).into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setTag(urls.get(i + 4));
                    imageView.setOnClickListener(listener);
                }
                imagesContainer.addView(view);
            }
        }
    }

    /**
     * Opens the full-screen preview with the whole url list and the page to start on, under the
     * "selectpage" and "urls" keys.
     */
    private void lookPicture(ArrayList<String> urls, int position) {
        Intent intent = new Intent(this, Activity_PreviewPicture.class);

        Bundle bundle = new Bundle();

        bundle.putInt("selectpage", position);

        bundle.putStringArrayList("urls", urls);

        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * Adds one label/value row per content field, then one "remark" row if the log has a non-empty
     * remark.
     */
    private void initObjs(List<JournalContent> contents) {
        View view;
        if (contents != null && !contents.isEmpty()) {
            // Old rows are cleared only when there is new content, so an empty or null list leaves
            // the earlier rows in place.
            objContainer.removeAllViews();
            for (JournalContent con : contents) {
                view = View.inflate(this, R.layout.item_journal_detail_obj, null);
                ((TextView) view.findViewById(R.id.obj_name)).setText(con.getTitle() + "：");
                ((TextView) view.findViewById(R.id.obj_content)).setText(con.getConetnt());
                objContainer.addView(view);
            }
        }
//        备注
        if (mJournalDedail == null || mJournalDedail.getLog() == null || TextUtils.isEmpty(mJournalDedail.getLog().getRemark())) {
            return;
        }
        view = View.inflate(this, R.layout.item_journal_detail_obj, null);
        ((TextView) view.findViewById(R.id.obj_name)).setText("备注：");
        ((TextView) view.findViewById(R.id.obj_content)).setText(mJournalDedail.getLog().getRemark());
        objContainer.addView(view);
    }

    /**
     * Sends a plain comment (status "1") or a rejection (status "3") for the loaded log, signed
     * with the current user's id, real name and company.
     */
    private void submitComment(final boolean isReject) {
        if (mJournalDedail == null || mJournalDedail.getLog() == null) {
            return;
        }
        String content = commentEt.getText().toString().trim();
        // Blank or whitespace-only text is not sent. The prompt asks for a reason when rejecting
        // and for comment text otherwise.
        if (TextUtils.isEmpty(content)) {
            Ctoast.show(isReject ? "请输入驳回原因！" : "请输入点评内容！", Toast.LENGTH_LONG);
            return;
        }
        String status = isReject ? "3" : "1";
        loadingShow.show();
        UserEntity user = Find_User_Company_Utils.FindUser();
        new BaseRequest<SubmitComment>().send(new TypeToken<SubmitComment>() {
        }, Config.SUBMIT_COMMENT, "", new BaseRequest.ResultCallback<SubmitComment>() {
            @Override
            public void onError(String error) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SubmitComment result) {
                loadingShow.dismiss();
                // On success the detail is reloaded so the new comment and any reject state show
                // up, and the box is cleared and closed.
                if (result.isSuccess()) {
                    isEdited = true;
                    getData(journalId);
                    commentEt.setText("");
                    inputContainer.setVisibility(View.GONE);
                } else {
                    Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{status, content, mJournalDedail.getLog().getId(), user.getUserid(),
                        user.getRealname(), user.getCompanyid()}
                , "status", "comment", "logid", "userid", "username", "companyid");
    }

    /**
     * Sends a reply to one commenter, whose id and name come from the Comment stored as
     * inputContainer's tag when their face or name was tapped.
     */
    private void submitReply(String accpetid, String accpetname) {
        if (mJournalDedail == null || mJournalDedail.getLog() == null) {
            return;
        }
        String content = commentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Ctoast.show("请输入回复内容", Toast.LENGTH_LONG);
            return;
        }
        loadingShow.show();
        UserEntity user = Find_User_Company_Utils.FindUser();
        new BaseRequest<SubmitComment>().send(new TypeToken<SubmitComment>() {
        }, Config.SUBMIT_REPLY, "", new BaseRequest.ResultCallback<SubmitComment>() {
            @Override
            public void onError(String error) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SubmitComment result) {
                loadingShow.dismiss();
                // Unlike submitComment, this keeps the typed text after success, but it also
                // closes the box and reloads the thread.
                if (result.isSuccess()) {
                    Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                    isEdited = true;
                    getData(journalId);
                    inputContainer.setVisibility(View.GONE);
                } else {
                    Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{user.getCompanyid(), user.getUserid(), user.getRealname(), accpetid, accpetname,
                        mJournalDedail.getLog().getId(), content}
                , "companyid", "sendid", "sendname", "accpetid", "accpetname", "logid", "content");
    }


    /**
     * Handles the header-level actions. All cases except submit read mJournalDedail, so they rely
     * on a detail having loaded.
     */
    @OnClick({R.id.edit, R.id.reject_iv, R.id.submit_comment, R.id.comment_iv, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_iv:
                // Once the detail's reject flag is "yes", neither a comment nor another rejection
                // can be opened.
                if ("yes".equals(mJournalDedail.getReject())) {
                    Ctoast.show("驳回后不能再点评了！", Toast.LENGTH_LONG);
                    return;
                }
                inputContainer.setVisibility(View.VISIBLE);
                commentEt.setHint("请输入点评内容");
                commentEt.setText("");
                mSubmitType = SubmitType.Comment;
                break;
            case R.id.reject_iv:
                if ("yes".equals(mJournalDedail.getReject())) {
                    Ctoast.show("驳回后不能再驳回了！", Toast.LENGTH_LONG);
                    return;
                }
                inputContainer.setVisibility(View.VISIBLE);
                commentEt.setHint("请输入驳回原因");
                commentEt.setText("");
                mSubmitType = SubmitType.Reject;
                break;
            case R.id.submit_comment:
                // Picks the request from the mode set by the last icon or commenter tapped.
                switch (mSubmitType) {
                    case Comment:
                        submitComment(false);
                        break;
                    case Reject:
                        submitComment(true);
                        break;
                    case Reply:
                        // The reply target is whatever Comment CommentVH.onClick last stored as
                        // the container's tag.
                        JournalDedail.Comment mentionedComment = (JournalDedail.Comment) inputContainer.getTag();
                        submitReply(mentionedComment.getUserid(), mentionedComment.getUsername());
                        break;
                }
                break;
            case R.id.edit:
                Intent intent = new Intent(this, ActivityPublishWorkDiary.class);
                Bundle bundle = new Bundle();
                bundle.putString("dialogId", mJournalDedail.getLog().getId());
                bundle.putBoolean("isEdit", true);
                intent.putExtras(bundle);
                startActivity(intent);
                // Marks the entry as edited before the editor returns, so finish() will broadcast
                // a change even for the user's own entry.
                isEdited = true;
                break;
            case R.id.delete:
                // Confirms first. Only the nagetive callback, which goes with the "delete" button
                // label, runs deleteLog; positive does nothing.
                DialogUtils.normalDialog(
                        this,
                        "温馨提示",
                        "是否删除该日志信息",
                        "取消", "删除",
                        new OnSelectedListenner() {
                            @Override
                            public void positive() {
//                                取消
                            }

                            @Override
                            public void nagetive() {
                                deleteLog();
                            }
                        });
                break;
        }
    }

    /**
     * Before closing, broadcasts the updated log when a detail was loaded and it was either edited
     * here or belongs to someone else. Opening a received entry counts as a change because the
     * log's status is set to 1 and its reject flag is copied from the detail before sending.
     */
    @Override
    public void finish() {
        if (mJournalDedail != null && (isEdited || !isMyselfSend)) {
            mJournalDedail.getLog().setReject(mJournalDedail.getReject());
            mJournalDedail.getLog().setStatus(1);
            Intent intent = new Intent();
            intent.setAction("net.quavaro.hosting.journal_change");
            intent.putExtra("changeOrDelete", "change");
            intent.putExtra("journal", mJournalDedail.getLog());
            sendBroadcast(intent);
        }
        super.finish();
    }


    /**
     * Binds the comment thread. Each row shows the author's face, name and relative time, plus
     * either comment text or a "reply to" line.
     */
    class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentVH> {
        List<JournalDedail.Comment> comments;

        public CommentAdapter(List<JournalDedail.Comment> comments) {
            this.comments = comments;
        }

        @Override
        public CommentVH onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CommentVH(LayoutInflater.from(JournalDetailActivity.this).inflate(R.layout.item_journal_detail_comment, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(CommentVH commentVH, int i) {
            commentVH.bind(i);
        }

        @Override
        public int getItemCount() {
            // A null comment list shows as empty rather than failing.
            return comments != null ? comments.size() : 0;
        }

        class CommentVH extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView faceIv;
            ImageView rejectIv;
            TextView commentNameTv;
            TextView commentTv;
            TextView timeTv;
            /**
             * The comment last bound to this holder. The click handler reads it, so a recycled
             * holder replies to whatever it shows now.
             */
            JournalDedail.Comment comment;

            public CommentVH(View itemView) {
                super(itemView);
                faceIv = (ImageView) itemView.findViewById(R.id.face);
                rejectIv = (ImageView) itemView.findViewById(R.id.reject_iv);
                commentNameTv = (TextView) itemView.findViewById(R.id.comment_username);
                commentTv = (TextView) itemView.findViewById(R.id.comment_text);
                timeTv = (TextView) itemView.findViewById(R.id.time);
            }

            void bind(int pos) {
                comment = comments.get(pos);
                Glide.with(JournalDetailActivity.this).load(comment.getHeadUrl())
                        .placeholder(R.drawable.defult_head).into(faceIv);
                commentNameTv.setText(comment.getUsername());
                // The comment time is parsed as a long and formatted relative to today or
                // yesterday.
                timeTv.setText(Ctime.getTodayYesterdayDate(Long.parseLong(comment.getTime())));
                faceIv.setOnClickListener(this);
                commentNameTv.setOnClickListener(this);
                // Top-level comments show their text and a reject badge when flagged. Replies use
                // the reply_comment format with the target's name and never show the badge.
                if (comment.isComment()) {
                    commentTv.setText(comment.getComment());
                    if (comment.isRejcet()) {
                        rejectIv.setVisibility(View.VISIBLE);
                    } else {
                        rejectIv.setVisibility(View.GONE);
                    }
                } else {
                    commentTv.setText(Html.fromHtml(String.format(getString(R.string.reply_comment), comment.getAccpetname(), comment.getComment())));
                    rejectIv.setVisibility(View.GONE);
                }
            }

            /**
             * Tapping the author's face or name switches to reply mode for that comment and stores
             * it on inputContainer for submitReply.
             */
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.face:
                    case R.id.comment_username:
                        mSubmitType = SubmitType.Reply;
                        inputContainer.setVisibility(View.VISIBLE);
                        commentEt.setHint("回复" + comment.getUsername() + "：");
                        commentEt.setText("");
                        inputContainer.setTag(comment);
                        break;
                }
            }
        }
    }

    private InputMethodManager mInputManager;

    /**
     * Requests focus now and shows the keyboard in a posted Runnable, after the view has handled
     * the focus change. The InputMethodManager is looked up once and cached in mInputManager.
     */
    private void showSoftInput() {
        commentEt.requestFocus();
        commentEt.post(new Runnable() {
            @Override
            public void run() {
                if (mInputManager == null) {
                    mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                mInputManager.showSoftInput(commentEt, 0);
            }
        });
    }

    /**
     * The three things submit_comment can send: a comment, a rejection or a reply to one
     * commenter.
     */
    enum SubmitType {
        Comment, Reject, Reply
    }
}
