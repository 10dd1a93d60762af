/*
 * Holds a response-shaped pair of a String status and one nested DataBean with money amounts,
 * identifiers and text fields, as a plain mutable holder. Each getter returns its field and each
 * setter overwrites it, with no validation or derived values.
 */
package net.quavaro.hosting.whole.Bean;

public class Bean_CheckOut_New_GetInfo {

    /**
     * Stays null until setData is called, so callers must check it before reading nested values.
     */
    private DataBean data;
    private String status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static nested class, so it can be created without an outer instance.
     */
    public static class DataBean {
        /**
         * Doubles here default to 0.0, so an unset amount reads the same as an explicit zero.
         */
        private double rentsMoney;
        private double tenantsDepositMoney;
        private double backDepositMoney;//已退租客押金
        private double backAdvanceMoney;//租客预收款余额
        private double debtMoney;//欠租
        /**
         * Stored as text, while the check-out bean in the edit holder keeps exceedday as a double.
         */
        private String exceedday;//超天数
        private String housingId;//房屋ID
        private String UUID;//租客UUID


        //原退租时间
        private String checkouttime;

        public String getExceedday() {
            return exceedday;
        }

        public void setExceedday(String exceedday) {
            this.exceedday = exceedday;
        }

        public double getBackDepositMoney() {
            return backDepositMoney;
        }

        public void setBackDepositMoney(double backDepositMoney) {
            this.backDepositMoney = backDepositMoney;
        }

        public double getBackAdvanceMoney() {
            return backAdvanceMoney;
        }

        public void setBackAdvanceMoney(double backAdvanceMoney) {
            this.backAdvanceMoney = backAdvanceMoney;
        }

        public double getDebtMoney() {
            return debtMoney;
        }

        public void setDebtMoney(double debtMoney) {
            this.debtMoney = debtMoney;
        }

        /**
         * With both leading letters upper-case, JavaBeans naming gives the property name UUID, not
         * uUID.
         */
        public String getUUID() {
            return UUID;
        }

        public void setUUID(String UUID) {
            this.UUID = UUID;
        }

        public String getCheckouttime() {
            return checkouttime;
        }

        public void setCheckouttime(String checkouttime) {
            this.checkouttime = checkouttime;
        }

        public double getRentsMoney() {
            return rentsMoney;
        }

        public void setRentsMoney(double rentsMoney) {
            this.rentsMoney = rentsMoney;
        }

        public double getTenantsDepositMoney() {
            return tenantsDepositMoney;
        }

        public void setTenantsDepositMoney(double tenantsDepositMoney) {
            this.tenantsDepositMoney = tenantsDepositMoney;
        }

        public String getHousingId() {
            return housingId;
        }

        public void setHousingId(String housingId) {
            this.housingId = housingId;
        }
    }
}
