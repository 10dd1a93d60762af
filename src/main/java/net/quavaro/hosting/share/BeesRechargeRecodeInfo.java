/*
 * Holds a parsed reply that lists a meter's recharges: a status code, a message and the recharge
 * rows. Each field is a plain getter/setter pair with no checks, so a field stays null when it is
 * never set.
 */
package net.quavaro.hosting.share;

import java.util.List;

/**
 * Recharge records of a Fengdian (bees) smart electricity meter: status "0" on success, else msg.
 */
public class BeesRechargeRecodeInfo {

    /**
     * Kept as text, so it is compared with "0" as a string, not as a number.
     */
    private String status;
    private String msg;
    /**
     * Left null unless set, so a reply without rows gives null, not an empty list.
     */
    private List<BuyElectricityBean> buyElectricity;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<BuyElectricityBean> getBuyElectricity() {
        return buyElectricity;
    }

    public void setBuyElectricity(List<BuyElectricityBean> buyElectricity) {
        this.buyElectricity = buyElectricity;
    }

    /**
     * One recharge: the way it was paid, the amount in yuan and when (shown as given).
     */
    public static class BuyElectricityBean {

        /**
         * All three fields are unparsed text, and no number or currency conversion happens here.
         */
        private String type;
        private String money;
        private String createtime;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
