/*
 * Holds the seven string values of a change-permission request. CommonClient serializes an
 * instance with Gson, so these field names become the JSON keys sent to the server. Values are set
 * through the constructor or the setters and are not checked.
 */
package net.quavaro.hosting.http.common;

public class Bean_GetChangePermission {

    String userid;
    String fkid;
    String saleType;
    String type;
    //变更要修改权限的菜单地址
    String menuurl;
    String ischeckbefore;
    String isPass;

    /**
     * Takes the values in field order, and any of them may be null. Gson leaves null fields out of
     * its JSON by default, so a null here drops that key from the request.
     */
    public Bean_GetChangePermission(String userid, String fkid, String saleType, String type, String menuurl, String ischeckbefore, String isPass) {
        this.userid = userid;
        this.fkid = fkid;
        this.saleType = saleType;
        this.type = type;
        this.menuurl = menuurl;
        this.ischeckbefore = ischeckbefore;
        this.isPass = isPass;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFkid() {
        return fkid;
    }

    public void setFkid(String fkid) {
        this.fkid = fkid;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMenuurl() {
        return menuurl;
    }

    public void setMenuurl(String menuurl) {
        this.menuurl = menuurl;
    }

    public String getIscheckbefore() {
        return ischeckbefore;
    }

    public void setIscheckbefore(String ischeckbefore) {
        this.ischeckbefore = ischeckbefore;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }
}
