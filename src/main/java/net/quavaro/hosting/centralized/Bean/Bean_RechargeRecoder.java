/*
 * A getter-only result of the recharge list request. Activity_RechargeRecode.getRecords treats
 * getStatus() == 0 as success and copies getBuyElectricity() only when it is non-null. Its nested
 * BuyElectricityBean is a separate type from Bean_Elec's, even though the fields are the same.
 */
package net.quavaro.hosting.centralized.Bean;

import java.util.List;

/**
 * Recharge records of a Dingding smart electricity meter: status 0 on success, else msg.
 */
public class Bean_RechargeRecoder {

    private int status;
    private String msg;
    private List<BuyElectricityBean> buyElectricity;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<BuyElectricityBean> getBuyElectricity() {
        return buyElectricity;
    }

    /**
     * One recharge: how it was paid, the amount in yuan and its time (a timestamp).
     */
    public static class BuyElectricityBean {
        private String type;
        private String money;
        private String createtime;

        public String getType() {
            return type;
        }

        public String getMoney() {
            return money;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
