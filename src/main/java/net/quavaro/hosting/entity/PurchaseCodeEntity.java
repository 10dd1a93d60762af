/*
 * Holds one entry of a purchase category list: a key marked with the kjframe database @Id
 * annotation, a company id, a level, a parent id, a kinds name and mianId. Every field starts as
 * an empty string, so no getter returns null unless a setter was handed null.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;

/**
 *@类名： 采购清单实体类
 */
public class PurchaseCodeEntity extends Tentity {
    @Id
    private String id="";
    private String creteTime = "";
    private String companyid = "";
    private String level = "";
    /**
     * parentid and level default to "", so a check that treats a null parent as unset would never
     * match an entry whose parent was never set.
     */
    private String parentid = "";
    private String kindsName = "";
    /**
     * Stored and returned as set, with no link to id or parentid inside this class.
     */
    private String mianId = "";

    public String getMianId() {
        return mianId;
    }

    public void setMianId(String mianId) {
        this.mianId = mianId;
    }

    public String getCreteTime() {
        return creteTime;
    }

    public void setCreteTime(String creteTime) {
        this.creteTime = creteTime;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getKindsName() {
        return kindsName;
    }

    public void setKindsName(String kindsName) {
        this.kindsName = kindsName;
    }


}
