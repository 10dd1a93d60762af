/*
 * Holds one page of a paged response: an int MaxPage and a list of ResultBean rows. Each member is
 * a plain field with a getter and setter and no logic, and every row field is kept as a String
 * exactly as set. If a name-matching JSON parser such as Gson fills it, the keys must match these
 * spellings exactly, including the capital M in MaxPage and the spelling creaetime.
 */
package net.quavaro.hosting.weixin;

import java.util.List;

public class WeixinCheckoutInfo {

    /**
     * Stays 0 when never set; a page check such as currentPage <= MaxPage would then reject every
     * page above 0.
     */
    private int MaxPage;
    /**
     * Null until set, so callers must check it before iterating, as the list activity does with
     * its own response type.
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
     * Static, so rows can be created without an enclosing WeixinCheckoutInfo.
     */
    public static class ResultBean {

        private String contact;
        private String content;
        private String id;
        private String name;
        private String resultMan;
        private String resultManId;
        private String resultTime;
        private String roomNum;
        private String store;
        private String store_name;
        /**
         * Spelled creaetime, and its accessors use the same spelling; renaming one side breaks any
         * name-based mapping.
         */
        private String creaetime;
        private String tuitype;
        /**
         * A String that is unrelated to the outer class's result list of the same name.
         */
        private String result;
        private String reason;
        private String status;
        private String companyid;
        private String checkname;
        private String saleType;

        /**
         * The fields from housenumber down to grouping are plain strings with no defaults; each
         * stays null unless set.
         */
        private String housenumber;
        private String propertyadrr;
        private String industrialaddress;
        private String housingId;
        private String grouping;

        public String getGrouping() {
            return grouping;
        }

        public void setGrouping(String grouping) {
            this.grouping = grouping;
        }

        public String getIndustrialaddress() {
            return industrialaddress;
        }

        public void setIndustrialaddress(String industrialaddress) {
            this.industrialaddress = industrialaddress;
        }

        public String getSaleType() {
            return saleType;
        }

        public void setSaleType(String saleType) {
            this.saleType = saleType;
        }

        public String getCheckname() {
            return checkname;
        }

        public void setCheckname(String checkname) {
            this.checkname = checkname;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        /**
         * Returns this row's result text, not a list.
         */
        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getStore() {
            return store;
        }

        public void setStore(String store) {
            this.store = store;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTuitype() {
            return tuitype;
        }

        public void setTuitype(String tuitype) {
            this.tuitype = tuitype;
        }

        public String getHousenumber() {
            return housenumber;
        }

        public void setHousenumber(String housenumber) {
            this.housenumber = housenumber;
        }

        public String getHousingId() {
            return housingId;
        }

        public void setHousingId(String housingId) {
            this.housingId = housingId;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getPropertyadrr() {
            return propertyadrr;
        }

        public void setPropertyadrr(String propertyadrr) {
            this.propertyadrr = propertyadrr;
        }

        public String getResultManId() {
            return resultManId;
        }

        public void setResultManId(String resultManId) {
            this.resultManId = resultManId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getRoomNum() {
            return roomNum;
        }

        public void setRoomNum(String roomNum) {
            this.roomNum = roomNum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the raw string; this class does no date parsing.
         */
        public String getCreaetime() {
            return creaetime;
        }

        public void setCreaetime(String creaetime) {
            this.creaetime = creaetime;
        }

        public String getResultMan() {
            return resultMan;
        }

        public void setResultMan(String resultMan) {
            this.resultMan = resultMan;
        }

        /**
         * Also a raw string; any formatting is left to whatever displays it.
         */
        public String getResultTime() {
            return resultTime;
        }

        public void setResultTime(String resultTime) {
            this.resultTime = resultTime;
        }
    }
}
