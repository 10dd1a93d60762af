/*
 * Holds one electronic handover record as a plain data object: record-level strings and flags,
 * five item tables as lists of nested row beans, and a list of room photos. Nothing is validated
 * or derived, and each field is exactly what was last set, with objects null and ints 0 before
 * that. Every row bean holds only strings, counts included, so any arithmetic on a count needs
 * parsing first. The lists are stored and handed out by reference, so anyone holding one shares it
 * with this object.
 */
package net.quavaro.hosting.whole.Bean;

import java.util.List;

/**
 * 电子交割单详情：电器(tableOne)、家具(tableTow)、灯具(tableThree)、基本设施(tableFore)、其他(tableFive)、
 * 房间照片(fileImg)，以及签名、公章、手持身份证照片与是否已发邮件。
 */
public class Bean_DeliveryOrderDtail {
    /**
     * status and msg sit beside the record fields, so one object carries both the outcome and the
     * data.
     */
    private int status;
    private String msg;
    /**
     * An int flag for whether mail was sent; 0 until set.
     */
    private int issendmail;
    private String checktag;
    private String clean;
    /**
     * createtime stays a string; nothing here parses it.
     */
    private String remark;
    private String address;
    private String createtime;
    /**
     * The hand-held ID photo, the signature and the seal are each one string, stored and returned
     * unchanged.
     */
    private String orderHold;
    private String orderSignature;
    private String orderSeal;
    /**
     * tenantsid is kept as a string, not a number.
     */
    private String tenantsid;
    private String name;
    /**
     * Five item tables, each a list of its own nested type; each stays null until set, so readers
     * check before looping.
     */
    private List<TableOneListBean> tableOneList;
    private List<TableTowListBean> tableTowList;
    private List<TableThreeListBean> tableThreeList;
    private List<TableForeListBean> tableForeList;
    private List<TableFiveListBean> tableFiveList;
    private List<FileImgBean> fileImg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getIssendmail() {
        return issendmail;
    }

    public void setIssendmail(int issendmail) {
        this.issendmail = issendmail;
    }

    public String getChecktag() {
        return checktag;
    }

    public void setChecktag(String checktag) {
        this.checktag = checktag;
    }

    public String getClean() {
        return clean;
    }

    public void setClean(String clean) {
        this.clean = clean;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getOrderHold() {
        return orderHold;
    }

    public void setOrderHold(String orderHold) {
        this.orderHold = orderHold;
    }

    public String getOrderSignature() {
        return orderSignature;
    }

    public void setOrderSignature(String orderSignature) {
        this.orderSignature = orderSignature;
    }

    public String getOrderSeal() {
        return orderSeal;
    }

    public void setOrderSeal(String orderSeal) {
        this.orderSeal = orderSeal;
    }

    public String getTenantsid() {
        return tenantsid;
    }

    public void setTenantsid(String tenantsid) {
        this.tenantsid = tenantsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the held list itself, so adding to it changes this bean.
     */
    public List<TableOneListBean> getTableOneList() {
        return tableOneList;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void setTableOneList(List<TableOneListBean> tableOneList) {
        this.tableOneList = tableOneList;
    }

    public List<TableTowListBean> getTableTowList() {
        return tableTowList;
    }

    public void setTableTowList(List<TableTowListBean> tableTowList) {
        this.tableTowList = tableTowList;
    }

    public List<TableThreeListBean> getTableThreeList() {
        return tableThreeList;
    }

    public void setTableThreeList(List<TableThreeListBean> tableThreeList) {
        this.tableThreeList = tableThreeList;
    }

    public List<TableForeListBean> getTableForeList() {
        return tableForeList;
    }

    public void setTableForeList(List<TableForeListBean> tableForeList) {
        this.tableForeList = tableForeList;
    }

    public List<TableFiveListBean> getTableFiveList() {
        return tableFiveList;
    }

    public void setTableFiveList(List<TableFiveListBean> tableFiveList) {
        this.tableFiveList = tableFiveList;
    }

    /**
     * Like the table getters: the live list, or null if it was never set.
     */
    public List<FileImgBean> getFileImg() {
        return fileImg;
    }

    public void setFileImg(List<FileImgBean> fileImg) {
        this.fileImg = fileImg;
    }

    /**
     * One appliance row; name, count, case and state are all strings, so a count of 2 is held as
     * "2".
     */
    public static class TableOneListBean {
        /**
         * Leaves every field null for a caller that fills it through the setters.
         */
        public TableOneListBean() {
        }

        /**
         * All four parameters are strings, so swapping two still compiles; pass name, count, case
         * and state in that order.
         */
        public TableOneListBean(String tableOneName, String tableOneCount, String tableOnecase, String tableOnestate) {
            this.tableOneName = tableOneName;
            this.tableOneCount = tableOneCount;
            this.tableOnecase = tableOnecase;
            this.tableOnestate = tableOnestate;
        }

        private String tableOneName;
        private String tableOneCount;
        private String tableOnecase;
        private String tableOnestate;

        public String getTableOneName() {
            return tableOneName;
        }

        public void setTableOneName(String tableOneName) {
            this.tableOneName = tableOneName;
        }

        public String getTableOneCount() {
            return tableOneCount;
        }

        public void setTableOneCount(String tableOneCount) {
            this.tableOneCount = tableOneCount;
        }

        public String getTableOnecase() {
            return tableOnecase;
        }

        public void setTableOnecase(String tableOnecase) {
            this.tableOnecase = tableOnecase;
        }

        public String getTableOnestate() {
            return tableOnestate;
        }

        public void setTableOnestate(String tableOnestate) {
            this.tableOnestate = tableOnestate;
        }
    }

    /**
     * One furniture row with two separate case fields, case1 and case2, beside name and count.
     */
    public static class TableTowListBean {
        public TableTowListBean() {
        }

        /**
         * The same order rule as the appliance row: name, count, case1, case2.
         */
        public TableTowListBean(String tableTowName, String tableTowCount, String tableTowcase1, String tableTowcase2) {
            this.tableTowName = tableTowName;
            this.tableTowCount = tableTowCount;
            this.tableTowcase1 = tableTowcase1;
            this.tableTowcase2 = tableTowcase2;
        }

        private String tableTowName;
        private String tableTowCount;
        private String tableTowcase1;
        private String tableTowcase2;

        public String getTableTowName() {
            return tableTowName;
        }

        public void setTableTowName(String tableTowName) {
            this.tableTowName = tableTowName;
        }

        public String getTableTowCount() {
            return tableTowCount;
        }

        public void setTableTowCount(String tableTowCount) {
            this.tableTowCount = tableTowCount;
        }

        public String getTableTowcase1() {
            return tableTowcase1;
        }

        public void setTableTowcase1(String tableTowcase1) {
            this.tableTowcase1 = tableTowcase1;
        }

        public String getTableTowcase2() {
            return tableTowcase2;
        }

        public void setTableTowcase2(String tableTowcase2) {
            this.tableTowcase2 = tableTowcase2;
        }
    }

    /**
     * One lighting row, holding only name and count.
     */
    public static class TableThreeListBean {
        public TableThreeListBean() {
        }

        /**
         * Name first, then count.
         */
        public TableThreeListBean(String tableThreeName, String tableThreeCount) {
            this.tableThreeName = tableThreeName;
            this.tableThreeCount = tableThreeCount;
        }

        private String tableThreeName;
        private String tableThreeCount;

        public String getTableThreeName() {
            return tableThreeName;
        }

        public void setTableThreeName(String tableThreeName) {
            this.tableThreeName = tableThreeName;
        }

        public String getTableThreeCount() {
            return tableThreeCount;
        }

        public void setTableThreeCount(String tableThreeCount) {
            this.tableThreeCount = tableThreeCount;
        }
    }

    /**
     * One basic-facility row; it declares no constructor, so only Java's default one exists and
     * both fields start null.
     */
    public static class TableForeListBean {
        private String name;
        private String type;

        /**
         * name and type here have no table prefix, unlike the other rows.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One row of the other table, shaped like the lighting row.
     */
    public static class TableFiveListBean {
        public TableFiveListBean() {
        }

        /**
         * Name first, then count.
         */
        public TableFiveListBean(String tableFiveName, String tableFiveCount) {
            this.tableFiveName = tableFiveName;
            this.tableFiveCount = tableFiveCount;
        }

        private String tableFiveName;
        private String tableFiveCount;

        public String getTableFiveName() {
            return tableFiveName;
        }

        public void setTableFiveName(String tableFiveName) {
            this.tableFiveName = tableFiveName;
        }

        /**
         * The count is a string; parse it before adding rows up.
         */
        public String getTableFiveCount() {
            return tableFiveCount;
        }

        public void setTableFiveCount(String tableFiveCount) {
            this.tableFiveCount = tableFiveCount;
        }
    }

    /**
     * One room photo: its url and a type string, neither of them checked here.
     */
    public static class FileImgBean {
        private String url;
        private String type;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * type is compared with nothing in this class; its meaning rests with whoever reads it.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
