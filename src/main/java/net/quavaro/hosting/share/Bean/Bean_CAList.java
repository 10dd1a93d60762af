/*
 * Holds one page of records as a list of `ResultBean` items plus a page-count integer. Each item
 * is a flat set of string fields with plain accessors, and no value is parsed, checked or
 * converted. The two exceptions are a boolean selection flag and `getUsertypeEx`, which turns the
 * `usertype` string into a display label. The accessors have no order of calls or shared state
 * beyond the fields themselves.
 */
package net.quavaro.hosting.share.Bean;

import java.util.List;

public class Bean_CAList {
    /**
     * An int field, so it reads 0 when it was never set; nothing here ties it to the size of
     * `result`.
     */
    private int MaxPage;
    /**
     * Null until `setResult` is called. The setter keeps the caller's list reference, so later
     * changes to that list show through `getResult`.
     */
    private List<ResultBean> result;

    public int getMaxPage() {
        return MaxPage;
    }

    public void setMaxPage(int MaxPage) {
        this.MaxPage = MaxPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * A static nested class, so items exist without an outer `Bean_CAList` instance and can be
     * built or kept on their own.
     */
    public static class ResultBean {

        /**
         * Reads the plain boolean below. It starts false, and no other field or accessor in this
         * class changes it.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Declared after its accessors, which Java allows. It is the only primitive field in the
         * item, so it never holds null, unlike the string fields.
         */
        private boolean isSelected;

        private String face;
        private String id;
        /**
         * These flag-like fields are strings, not booleans, so callers must compare their text; an
         * unset one is null rather than false.
         */
        private String isaudit;
        private String issend;
        private String issign;
        private String roomnum;
        private String tenantsid;
        private String isupload;
        private String firstparty;
        private String issigncompany;
        /**
         * The creation time stays a raw string; no date parsing or format check happens here.
         */
        private String createtime;
        private String username;
        private String contracttype;
        private String secendparty;
        private String signtype;
        private String housenum;
        /**
         * Drives `getUsertypeEx` below; only the exact lowercase text "landlord" counts as a
         * match.
         */
        private String usertype;

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getIssend() {
            return issend;
        }

        public void setIssend(String issend) {
            this.issend = issend;
        }

        public String getTenantsid() {
            return tenantsid;
        }

        public void setTenantsid(String tenantsid) {
            this.tenantsid = tenantsid;
        }

        public String getIsupload() {
            return isupload;
        }

        public void setIsupload(String isupload) {
            this.isupload = isupload;
        }

        public String getFirstparty() {
            return firstparty;
        }

        public void setFirstparty(String firstparty) {
            this.firstparty = firstparty;
        }

        public String getIssigncompany() {
            return issigncompany;
        }

        public void setIssigncompany(String issigncompany) {
            this.issigncompany = issigncompany;
        }

        public String getRoomnum() {
            return roomnum;
        }

        public void setRoomnum(String roomnum) {
            this.roomnum = roomnum;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getIsaudit() {
            return isaudit;
        }

        public void setIsaudit(String isaudit) {
            this.isaudit = isaudit;
        }

        public String getIssign() {
            return issign;
        }

        public void setIssign(String issign) {
            this.issign = issign;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContracttype() {
            return contracttype;
        }

        public void setContracttype(String contracttype) {
            this.contracttype = contracttype;
        }

        public String getSecendparty() {
            return secendparty;
        }

        public void setSecendparty(String secendparty) {
            this.secendparty = secendparty;
        }

        public String getSigntype() {
            return signtype;
        }

        public void setSigntype(String signtype) {
            this.signtype = signtype;
        }

        public String getHousenum() {
            return housenum;
        }

        public void setHousenum(String housenum) {
            this.housenum = housenum;
        }

        public String getUsertype() {
            return usertype;
        }

        // Display label: landlord or tenant
        public String getUsertypeEx() {
            // `equals` is called on the literal, so a null `usertype` does not throw and falls to
            // the second label. For example, "landlord" gives the first label, while "Landlord",
            // "" or null give the second. Both labels keep two leading spaces.
            return "landlord".equals(usertype) ? "  房东" : "  租客";
        }

        /**
         * Storing a new value changes what `getUsertypeEx` returns on its next call, since the
         * label is worked out fresh each time and never cached.
         */
        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }
    }
}
