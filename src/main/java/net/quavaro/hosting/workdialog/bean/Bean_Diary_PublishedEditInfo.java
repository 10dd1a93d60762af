/*
 * Holds a sent diary read back for editing, with nested types for its items and receivers. Most
 * list getters hand back a new empty list when the field is missing, so callers can loop without
 * null checks; customuser has no such fallback.
 */
package net.quavaro.hosting.workdialog.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A sent diary loaded for editing: the diary itself (log), its receivers (comment, one row per
 * receiver), the template's receivers and limits, and the urls of its pictures.
 */
public class Bean_Diary_PublishedEditInfo {
    private LogBean log;
    private List<CommentBean> comment;
    private ArrayList<User> customuser;
    private List<String> urls;
    /**
     * Read only through isCustom.
     */
    private int iscustom;
    private int remarklength;
    private int imglength;

    public LogBean getLog() {
        return log;
    }

    public List<CommentBean> getComment() {
        // The empty list is new on every call, so items added to it are not kept.
        return comment == null ? new ArrayList<CommentBean>() : comment;
    }

    public ArrayList<User> getCustomuser() {
        // Returned as stored, and may be null.
        return customuser;
    }

    public List<String> getUrls() {
        return urls == null ? new ArrayList<String>() : urls;
    }

    /**
     * 0 means the sender picks the receivers, as in ModleSimple.
     */
    public boolean isCustom() {
        // Any value other than 0 gives false.
        return iscustom == 0;
    }

    public int getRemarklength() {
        return remarklength;
    }

    public int getImglength() {
        return imglength;
    }

    public static class LogBean {
        private String id;
        private String fkid;
        private String remark;
        private List<ContentBean> content;

        public String getId() {
            return id;
        }

        public String getFkid() {
            return fkid;
        }

        public String getRemark() {
            return remark;
        }

        public List<ContentBean> getContent() {
            return content == null ? new ArrayList<ContentBean>() : content;
        }

        /**
         * One item of the diary: its title and text under the key "conetnt".
         */
        public static class ContentBean {
            private String title;
            private String conetnt;

            public String getTitle() {
                return title;
            }

            public String getConetnt() {
                return conetnt;
            }
        }
    }

    /**
     * One receiver row: that user's id and name.
     */
    public static class CommentBean {
        private String userid;
        private String username;

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }
    }
}
