/*
 * Holds one response: a status code, a message and a list of item option rows, each with a name,
 * type, sort key, company, default flag, sale type, status and creation time. It only stores
 * values. Nothing here orders rows by sort or picks the default row, so any caller that shows the
 * list must do both itself.
 */
package net.quavaro.hosting.whole.Bean;

import java.util.List;

/**
 * 交付单物品选项列表（家电、家具、灯具、其他等），isdefault 为 "1" 的是默认选项。
 */
public class Bean_Delivery_NewInfo {
    /**
     * status is a primitive int, so it reads 0 when never set. msg and result stay null until
     * their setters run, so callers must check result for null before iterating it.
     */
    private int status;
    private String msg;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * ResultBean is a static nested class, so rows can be built without an outer
     * Bean_Delivery_NewInfo. It offers an empty constructor for field-by-field filling and a full
     * constructor for building a row in one call.
     */
    public static class ResultBean {
        public ResultBean() {
        }

        /**
         * The arguments run id, goodsname, goodstype, sort, companyid, isdefault, saletype,
         * status, createtime. Six of them are Strings, so swapping two of them, such as isdefault
         * and saletype, still compiles and stores the wrong values.
         */
        public ResultBean(String id, String goodsname, String goodstype, int sort, String companyid, String isdefault, String saletype, int status, String createtime) {
            this.id = id;
            this.goodsname = goodsname;
            this.goodstype = goodstype;
            this.sort = sort;
            this.companyid = companyid;
            this.isdefault = isdefault;
            this.saletype = saletype;
            this.status = status;
            this.createtime = createtime;
        }

        private String id;
        private String goodsname;
        private String goodstype;
        /**
         * sort is an int that reads 0 when never set, so unset rows sort together at 0. isdefault
         * is text, so a default test must use "1".equals(isdefault) rather than ==.
         */
        private int sort;
        private String companyid;
        private String isdefault;
        private String saletype;
        private int status;
        private String createtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public String getGoodstype() {
            return goodstype;
        }

        public void setGoodstype(String goodstype) {
            this.goodstype = goodstype;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getIsdefault() {
            return isdefault;
        }

        public void setIsdefault(String isdefault) {
            this.isdefault = isdefault;
        }

        public String getSaletype() {
            return saletype;
        }

        public void setSaletype(String saletype) {
            this.saletype = saletype;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
