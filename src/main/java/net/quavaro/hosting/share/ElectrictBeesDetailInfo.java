/*
 * Holds a parsed meter-detail reply: status and message, the unit price, the power state, one
 * consumption summary, a list of daily use values and a list of recharges. Every scalar is a
 * String and every member is a bare getter/setter, so nothing is validated or converted here, and
 * any part the reply omitted stays null. The nested BuyElectricityBean has the same shape as the
 * one in BeesRechargeRecodeInfo but is a separate type, so rows cannot be passed between the two
 * without copying.
 */
package net.quavaro.hosting.share;

import java.util.List;

/**
 * Detail of a Fengdian (bees) smart electricity meter: status "0" on success, else msg. elect_status
 * is "1" when power is on and "0" when cut; the consumption figures, history values and times
 * come as text.
 */
public class ElectrictBeesDetailInfo {

    private String status;
    private String msg;
    /**
     * Unit price as text, not combined with any consumption figure here.
     */
    private String price;
    /**
     * Compared as the text "1" or "0"; any other value means neither on nor cut.
     */
    private String elect_status;
    /**
     * A single summary object rather than a list, and null when absent.
     */
    private ElectConsumptionBean electConsumption;
    /**
     * One entry per day, kept in the order given, because nothing here sorts it.
     */
    private List<UseHistorysBean> useHistorys;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getElect_status() {
        return elect_status;
    }

    public void setElect_status(String elect_status) {
        this.elect_status = elect_status;
    }

    public ElectConsumptionBean getElectConsumption() {
        return electConsumption;
    }

    public void setElectConsumption(ElectConsumptionBean electConsumption) {
        this.electConsumption = electConsumption;
    }

    public List<UseHistorysBean> getUseHistorys() {
        return useHistorys;
    }

    public void setUseHistorys(List<UseHistorysBean> useHistorys) {
        this.useHistorys = useHistorys;
    }

    public List<BuyElectricityBean> getBuyElectricity() {
        return buyElectricity;
    }

    public void setBuyElectricity(List<BuyElectricityBean> buyElectricity) {
        this.buyElectricity = buyElectricity;
    }

    /**
     * Use of today and this month, and what is left, in kWh.
     */
    public static class ElectConsumptionBean {

        /**
         * Unparsed text, so a caller doing arithmetic must parse it and deal with an empty or
         * non-numeric value.
         */
        private String powerday;
        private String powermonth;
        private String surplus;

        public String getPowerday() {
            return powerday;
        }

        public void setPowerday(String powerday) {
            this.powerday = powerday;
        }

        public String getPowermonth() {
            return powermonth;
        }

        public void setPowermonth(String powermonth) {
            this.powermonth = powermonth;
        }

        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }
    }

    /**
     * Use on one day: val at time.
     */
    public static class UseHistorysBean {

        /**
         * Not parsed into a date, so any comparison on time is a string comparison.
         */
        private String time;
        private String val;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }

    /**
     * One recharge: the way it was paid, the amount in yuan and when.
     */
    public static class BuyElectricityBean {

        /**
         * Same fields as BeesRechargeRecodeInfo.BuyElectricityBean, but a change to one class does
         * not reach the other.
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
