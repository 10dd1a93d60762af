/*
 * A getter-only holder for one meter reading, with two nested row types for the daily use history
 * and the recharges. Nothing here computes or checks any value.
 */
package net.quavaro.hosting.centralized.Bean;

import java.util.List;

/**
 * Reading of a Dingding smart electricity meter (status 0 on success, else msg): its state
 * (enable_state "1" supplied), today's, this month's and total purchased use, the balance, the
 * use history (one value a day) and the latest recharges.
 */
public class Bean_Elec {

    /**
     * An int, so it reads 0 when it has not been set.
     */
    private int status;
    private String msg;
    private String elemetertype;
    private String enable_state;
    private String homeid;
    private String today;
    /**
     * month and total_amount are doubles and read 0 when unset, while today and blnance are
     * strings and read null.
     */
    private double month;
    private double total_amount;
    private String blnance;
    private List<UseHistoryBean> useHistory;
    private List<BuyElectricityBean> buyElectricity;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getElemetertype() {
        return elemetertype;
    }

    public String getEnable_state() {
        return enable_state;
    }

    public String getHomeid() {
        return homeid;
    }

    public String getToday() {
        return today;
    }

    public double getMonth() {
        return month;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public String getBlnance() {
        return blnance;
    }

    public List<UseHistoryBean> getUseHistory() {
        return useHistory;
    }

    public List<BuyElectricityBean> getBuyElectricity() {
        return buyElectricity;
    }

    /**
     * Use of one day: the value in kWh and its date.
     */
    public static class UseHistoryBean {
        private String val;
        private String time;

        public String getVal() {
            return val;
        }

        public String getTime() {
            return time;
        }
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
