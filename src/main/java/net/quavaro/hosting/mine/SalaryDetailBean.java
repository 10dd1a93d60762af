/*
 * Gson fills these classes by field name from the reply, nesting the record and its two item lists
 * as they appear in the JSON; the getters only return what was read. Every value, amounts and
 * status included, is kept as text, so any formatting or arithmetic is left to the reader.
 * ExpendBean and IncomeBean have the same two fields but stay separate types, one per list.
 */
package net.quavaro.hosting.mine;

import java.util.List;

/**
 * Reply of myCompensationController/getMoney, read by gson: the salary record under "money", with
 * its income and expend items (title and amount); the last item of each list is its total.
 */
public class SalaryDetailBean {

    /**
     * Text, not a number, so it must be compared against strings.
     */
    private String status;
    private String msg;
    /**
     * Null when the reply has no "money" object, so it must be checked before any of its getters
     * is called.
     */
    private MoneyBean money;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public MoneyBean getMoney() {
        return money;
    }

    public static class MoneyBean {
        private String remark;
        private String store;
        private String username;
        private String month;
        private String registername;
        private String time;
        /**
         * Spelled as the reply key, since Gson matches field names exactly; a renamed field would
         * stay null.
         */
        private String totlemoney;
        /**
         * Null rather than empty when the key is missing from the reply.
         */
        private List<ExpendBean> expend;
        private List<IncomeBean> income;

        public String getRemark() {
            return remark;
        }

        public String getStore() {
            return store;
        }

        public String getUsername() {
            return username;
        }

        public String getMonth() {
            return month;
        }

        public String getRegistername() {
            return registername;
        }

        public String getTime() {
            return time;
        }

        public String getTotlemoney() {
            return totlemoney;
        }

        public List<ExpendBean> getExpend() {
            return expend;
        }

        public List<IncomeBean> getIncome() {
            return income;
        }

        public static class ExpendBean {
            private String title;
            private String money;

            /**
             * Lets items be built in code as well as filled by Gson.
             */
            public ExpendBean(String title, String money) {
                this.title = title;
                this.money = money;
            }

            public String getTitle() {
                return title;
            }

            public String getMoney() {
                return money;
            }
        }

        public static class IncomeBean {
            private String title;
            private String money;

            /**
             * Lets items be built in code as well as filled by Gson.
             */
            public IncomeBean(String title, String money) {
                this.title = title;
                this.money = money;
            }

            public String getTitle() {
                return title;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
