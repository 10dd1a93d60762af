/*
 * Parcelable model of one journal entry, holding content sections, sender and user ids, a user
 * list, read status, reject flag, comment counts and a UI selection flag. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, and the nested lists are rebuilt
 * through JournalContent.CREATOR and User.CREATOR. status is read through READ_UN, READ_DONE and
 * READ_REJECT to produce a label and a bounded icon.
 */
package net.quavaro.hosting.workdialog.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;

import java.util.List;

import net.quavaro.hosting.R;

public class Journal implements Parcelable {
    private List<JournalContent> content;
    private String id;
    private String sendUserid;
    private String time;
    private String fkid;
    private String remark;
    private int status;
    private String userid;
    private String sendUsername;
    private List<User> user;

    private String commentid;//评论id
    private String headUrl;//头像url
    private String createtime;//创建时间
    private String reject;//是否驳回
    private String title;
    /**
     * A public, mutable selection flag that is parcelled as the last value, stored as one byte.
     */
    public boolean isChecked = false;//是否选中
    /**
     * Status codes for this class only. JournalBean uses the same names with other values (there 0
     * means read), so the two sets must not be mixed.
     */
    public static final int READ_UN = 0;//未读
    public static final int READ_DONE = 1;//已读
    public static final int READ_REJECT = 2;//驳回

    /**
     * Plain comment counts, parcelled right after title, with newcomment before oldcomment.
     */
    private int newcomment;
    private int oldcomment;

    public Journal() {
    }

    /**
     * Parcel reads are positional, so every read here must match the write at the same position in
     * writeToParcel. Adding a field means inserting both in matching places, or every later value
     * shifts. A list written as null by writeTypedList reads back as null from
     * createTypedArrayList.
     */
    protected Journal(Parcel in) {
        content = in.createTypedArrayList(JournalContent.CREATOR);
        id = in.readString();
        sendUserid = in.readString();
        time = in.readString();
        fkid = in.readString();
        remark = in.readString();
        status = in.readInt();
        userid = in.readString();
        sendUsername = in.readString();
        user = in.createTypedArrayList(User.CREATOR);
        commentid = in.readString();
        headUrl = in.readString();
        createtime = in.readString();
        reject = in.readString();
        title = in.readString();
        newcomment = in.readInt();
        oldcomment = in.readInt();
        // Any nonzero byte reads back as true.
        isChecked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(content);
        dest.writeString(id);
        dest.writeString(sendUserid);
        dest.writeString(time);
        dest.writeString(fkid);
        dest.writeString(remark);
        dest.writeInt(status);
        dest.writeString(userid);
        dest.writeString(sendUsername);
        dest.writeTypedList(user);
        dest.writeString(commentid);
        dest.writeString(headUrl);
        dest.writeString(createtime);
        dest.writeString(reject);
        dest.writeString(title);
        dest.writeInt(newcomment);
        dest.writeInt(oldcomment);
        // Writes 1 for true and 0 for false, which matches the byte check in the Parcel
        // constructor.
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild a Journal and to size Journal arrays.
     */
    public static final Creator<Journal> CREATOR = new Creator<Journal>() {
        @Override
        public Journal createFromParcel(Parcel in) {
            return new Journal(in);
        }

        @Override
        public Journal[] newArray(int size) {
            return new Journal[size];
        }
    };

    public boolean hasNewComment() {
        return "yes".equals(newcomment);
    }

    public int getNewcomment() {
        return newcomment;
    }

    public void setNewcomment(int newcomment) {
        this.newcomment = newcomment;
    }

    public int getOldcomment() {
        return oldcomment;
    }

    public void setOldcomment(int oldcomment) {
        this.oldcomment = oldcomment;
    }

    /**
     * true only for the exact lowercase string "yes"; a null or any other value gives false.
     */
    public boolean isReject() {//是否被驳回
        return "yes".equals(reject);
    }


    public String getCreatetime() {
        return createtime;
    }


    /**
     * true only when status is 1; unread (0), rejected (2) and any unknown code all give false.
     */
    public boolean isRead() {//是否已读
        return status == READ_DONE;
    }

    /**
     * A rejected status and any unknown code fall through to the same mipmap as READ_UN. Bounds
     * are set to the intrinsic size so the drawable has a size even when the code drawing it does
     * not set bounds, as with TextView.setCompoundDrawables.
     */
    public Drawable getReadDrawable(Context context) {
        int res;
        switch (status) {
            case Journal.READ_UN:
                res = R.mipmap.ready_readed;
                break;
            case Journal.READ_DONE:
                res = R.mipmap.ready_unreaded;
                break;
            case Journal.READ_REJECT:
            default:
                res = R.mipmap.ready_readed;
        }
        Drawable d = ContextCompat.getDrawable(context, res);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }

    /**
     * Only 0 and 1 have their own labels; 2 and any other value give the reject label, so status 5
     * yields "驳回".
     */
    public String getReadStr() {
        String statusStr;
        switch (status) {
            case READ_UN:
                statusStr = "未读";
                break;
            case READ_DONE:
                statusStr = "已读";
                break;
            case READ_REJECT:
            default:
                statusStr = "驳回";
                break;
        }
        return statusStr;
    }


    public String getCommentid() {
        return commentid;
    }

    public String getHeadUrl() {
        return headUrl;
    }


    public List<JournalContent> getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getSendUserid() {
        return sendUserid;
    }

    public String getTime() {
        return time;
    }

    public String getFkid() {
        return fkid;
    }

    public String getRemark() {
        return remark;
    }

    public String getReject() {
        return reject;
    }

    public int getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getSendUsername() {
        return sendUsername;
    }

    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public List<User> getUser() {
        return user;
    }

    public void setContent(List<JournalContent> content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSendUserid(String sendUserid) {
        this.sendUserid = sendUserid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFkid(String fkid) {
        this.fkid = fkid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setSendUsername(String sendUsername) {
        this.sendUsername = sendUsername;
    }

    public void setUser(List<User> user) {
        this.user = user;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setReject(String reject) {
        this.reject = reject;
    }
}
