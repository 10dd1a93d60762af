/*
 * Holds the diary sent to the server, filled through setters before it is turned into JSON.
 * Nothing is set by default: every field stays null until a setter runs, and both list getters
 * return the stored list itself, so a list never set reads back as null.
 */
package net.quavaro.hosting.workdialog.bean;

import java.util.List;

/**
 * The diary sent as JSON under "data" when a diary is published or an edited one saved.
 */
public class Bean_SaveDiary {
    /**
     * Set when an edited diary is saved; for a new diary it can stay null.
     */
    private String id;
    private String companyid;
    private String fkid;
    private String sendUserid;
    private String sendUsername;
    /**
     * The free text of the diary, apart from its items.
     */
    private String remark;
    /**
     * Items in the order they are sent.
     */
    private List<ContentBean> content;
    /**
     * Receivers of the diary, each with id and name.
     */
    private List<AcceptUsersBean> acceptUsers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getFkid() {
        return fkid;
    }

    public void setFkid(String fkid) {
        this.fkid = fkid;
    }

    public String getSendUserid() {
        return sendUserid;
    }

    public void setSendUserid(String sendUserid) {
        this.sendUserid = sendUserid;
    }

    public String getSendUsername() {
        return sendUsername;
    }

    public void setSendUsername(String sendUsername) {
        this.sendUsername = sendUsername;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * The list is stored as given, so later changes by the caller show up here too.
     */
    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public List<AcceptUsersBean> getAcceptUsers() {
        return acceptUsers;
    }

    /**
     * Stored as given, like setContent.
     */
    public void setAcceptUsers(List<AcceptUsersBean> acceptUsers) {
        this.acceptUsers = acceptUsers;
    }

    /**
     * One item: its title and the text written ("conetnt", as the server spells it).
     */
    public static class ContentBean {
        private String title;
        private String conetnt;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getConetnt() {
            return conetnt;
        }

        public void setConetnt(String conetnt) {
            this.conetnt = conetnt;
        }
    }

    /**
     * One receiver of the diary.
     */
    public static class AcceptUsersBean {
        private String userid;
        private String username;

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
    }
}
