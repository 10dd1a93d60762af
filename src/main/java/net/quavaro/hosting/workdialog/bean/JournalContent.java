/*
 * Parcelable pair of a section's text, held in conetnt, and its title. The Parcel constructor
 * reads the two strings in the same order writeToParcel writes them, and Journal rebuilds its
 * content list through CREATOR.
 */
package net.quavaro.hosting.workdialog.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JournalContent implements Parcelable {
    private String conetnt;
    private String title;

    /**
     * The only constructor takes a Parcel, so elsewhere instances come from CREATOR.
     */
    protected JournalContent(Parcel in) {
        conetnt = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // conetnt must be written before title, because the constructor reads them in that order.
        dest.writeString(conetnt);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JournalContent> CREATOR = new Creator<JournalContent>() {
        @Override
        public JournalContent createFromParcel(Parcel in) {
            return new JournalContent(in);
        }

        @Override
        public JournalContent[] newArray(int size) {
            return new JournalContent[size];
        }
    };

    public String getConetnt() {
        return conetnt;
    }

    public void setConetnt(String conetnt) {
        this.conetnt = conetnt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
