/*
 * Value object for one person with three string fields. The Parcel constructor and writeToParcel
 * move those fields, and CREATOR lets Android rebuild a User, or an array of them, from a Parcel.
 */
package net.quavaro.hosting.workdialog.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person named in a journal or template (receiver, submitter, reminded person): id, name and
 * head picture url. Sent to the server as JSON and passed between screens as a Parcelable.
 */
public class User implements Parcelable {
    private String userid;
    private String username;
    private String headUrl;

    public User() {
    }

    public User(String userid, String username, String headUrl) {
        this.userid = userid;
        this.username = username;
        this.headUrl = headUrl;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: userid, username, headUrl. Changing
     * one order without the other swaps the values on the receiving side.
     */
    protected User(Parcel in) {
        userid = in.readString();
        username = in.readString();
        headUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(username);
        dest.writeString(headUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
