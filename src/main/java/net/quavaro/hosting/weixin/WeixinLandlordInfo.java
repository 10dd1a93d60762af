/*
 * Holds one page of landlord opinion rows as read from a JSON response: a page count plus the
 * rows, each row a set of string fields exposed through getters only. There are no setters or
 * constructors, so the values come only from deserialization matching the field names.
 */
package net.quavaro.hosting.weixin;

import java.util.List;

/**
 * Paged landlord opinion list response (parsed by Gson), the same shape as
 * WeixinComplaintListInfo: MaxPage plus the rows of one page.
 */
public class WeixinLandlordInfo {

    /**
     * Field names are the JSON keys, including the capital M in MaxPage.
     */
    private int MaxPage;
    /**
     * The list is null when the response lacks the key, and it is returned as is, so callers must
     * check it.
     */
    private List<ResultBean> result;

    public int getMaxPage() {
        return MaxPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One landlord opinion row. All values are strings; creaetime keeps the spelling of the
     * response key and holds epoch milliseconds.
     */
    public static class ResultBean {
        /**
         * Every value, ids included, is a string, so numeric use needs parsing by the caller.
         */
        private String id;
        private String store_name;
        private String grouping;
        private String industrialaddress;
        private String propertyadrr;
        private String housenumber;
        private String name;
        private String creaetime;
        private String content;
        /**
         * result and resultMan are the names the reply screen posts when it answers a landlord
         * opinion.
         */
        private String result;
        private String resultMan;

        public String getId() {
            return id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getGrouping() {
            return grouping;
        }

        public String getIndustrialaddress() {
            return industrialaddress;
        }

        public String getPropertyadrr() {
            return propertyadrr;
        }

        public String getHousenumber() {
            return housenumber;
        }

        public String getName() {
            return name;
        }

        public String getCreaetime() {
            return creaetime;
        }

        public String getContent() {
            return content;
        }

        public String getResult() {
            return result;
        }

        public String getResultMan() {
            return resultMan;
        }
    }
}
