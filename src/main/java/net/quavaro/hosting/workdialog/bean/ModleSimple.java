/*
 * Plain data holder for one template, filled through setters and read back through getters. Only
 * getContent and the iscustom accessors do more than store and return a field.
 */
package net.quavaro.hosting.workdialog.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A journal template: icon url, title, item names (content), the remark and picture minimums
 * (0 means none), who receives (iscustom 0: the sender picks, 1: fixed receivers in customuser)
 * and, when loaded for editing, has_modle ("yes" while the template exists). isChecked is the
 * selection state of the template pickers.
 */
public class ModleSimple {
    private String id;
    private String parentid;
    private String title;
    private String url;
    private List<String> content;
    private int remarklength;
    private int imglength;
    private int iscustom;
    private ArrayList<User> customuser;
    private String has_modle;
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Never returns null. With no list set, it hands back a fresh empty list on each call, so
     * items added to that list are not kept; call setContent to store a list.
     */
    public List<String> getContent() {
        return content == null ? new ArrayList<String>() : content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public int getRemarklength() {
        return remarklength;
    }

    public void setRemarklength(int remarklength) {
        this.remarklength = remarklength;
    }

    public int getImglength() {
        return imglength;
    }

    public void setImglength(int imglength) {
        this.imglength = imglength;
    }

    public int getIscustom() {
        return iscustom;
    }

    /**
     * True when iscustom is 0, which the class comment gives as the sender choosing the receivers.
     * getIscustom returns the raw 0 or 1 instead.
     */
    public boolean isCustom() {
        return iscustom == 0;
    }

    /**
     * Takes the same sense as isCustom, so true stores 0 and false stores 1. For example,
     * setIscustom(true) followed by isCustom() gives true, while getIscustom() gives 0.
     */
    public void setIscustom(boolean custom) {
        this.iscustom = custom ? 0 : 1;
    }

    public ArrayList<User> getCustomuser() {
        return customuser;
    }

    public void setCustomuser(ArrayList<User> customuser) {
        this.customuser = customuser;
    }

    public String getHas_modle() {
        return has_modle;
    }

    public void setHas_modle(String has_modle) {
        this.has_modle = has_modle;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
