/*
 * Holds one page of complaint rows: an int MaxPage and a list of ResultBean objects. It has the
 * same outer shape as WeixinCheckoutInfo but different row fields. Every member is a plain field
 * with a getter and setter and no logic. Row values, including times and flags such as iscomplete
 * and ishandle, are kept as raw strings with no parsing or checking.
 */
package net.quavaro.hosting.weixin;

import java.util.List;

public class WeixinComplaintListInfo {

    /**
     * Defaults to 0 when never set.
     */
    private int MaxPage;
    /**
     * Null until set, so readers must check it before using its rows.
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
     * Static nested, so rows are created without an enclosing WeixinComplaintListInfo.
     */
    public static class ResultBean {
        private String progressContent;
        private String id;
        /**
         * createtime, handTime and progressTime are strings, so any ordering by time must parse
         * them first.
         */
        private String createtime;
        private String companyid;
        private String store;
        private String store_name;
        private String roomId;
        private String propertyadrr;
        private String status;
        private String handTime;
        /**
         * Named roomNumber here but roomNum in WeixinCheckoutInfo.ResultBean, so code that copies
         * between the two must map the name by hand.
         */
        private String roomNumber;
        private String industrialaddress;

        /**
         * grouping and industrialaddress have the same spelling in WeixinCheckoutInfo.ResultBean.
         */
        private String grouping;

        private String name;
        private String contact;
        /**
         * iscomplete and ishandle are strings, not booleans, so any test of them compares text.
         */
        private String iscomplete;
        private String housenumber;
        private String ishandle;
        /**
         * A String, separate from the outer class's result list; a row's getResult returns this
         * text.
         */
        private String result;
        private String opinion;
        private String actorid;

        private String handleuser;
        private String complaintype;
        private String progressTime;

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

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getProgressContent() {
            return progressContent;
        }

        public void setProgressContent(String progressContent) {
            this.progressContent = progressContent;
        }

        public String getHandleuser() {
            return handleuser;
        }

        public void setHandleuser(String handleuser) {
            this.handleuser = handleuser;
        }

        /**
         * Returns this row's result text, not the page's list.
         */
        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getIscomplete() {
            return iscomplete;
        }

        public void setIscomplete(String iscomplete) {
            this.iscomplete = iscomplete;
        }

        public String getProgressTime() {
            return progressTime;
        }

        public void setProgressTime(String progressTime) {
            this.progressTime = progressTime;
        }

        public String getStore() {
            return store;
        }

        public void setStore(String store) {
            this.store = store;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getHousenumber() {
            return housenumber;
        }

        public void setHousenumber(String housenumber) {
            this.housenumber = housenumber;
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

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getHandTime() {
            return handTime;
        }

        public void setHandTime(String handTime) {
            this.handTime = handTime;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public void setRoomNumber(String roomNumber) {
            this.roomNumber = roomNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIshandle() {
            return ishandle;
        }

        public void setIshandle(String ishandle) {
            this.ishandle = ishandle;
        }

        public String getOpinion() {
            return opinion;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }

        public String getActorid() {
            return actorid;
        }

        public void setActorid(String actorid) {
            this.actorid = actorid;
        }

        public String getComplaintype() {
            return complaintype;
        }

        /**
         * The last accessor. The class defines no equals or hashCode, so rows compare by
         * reference.
         */
        public void setComplaintype(String complaintype) {
            this.complaintype = complaintype;
        }
    }
}
