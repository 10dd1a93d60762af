/*
 * Holds a checkout-info response: a status string and a DataBean with a housing id, an id under
 * the UUID property, a checkout time and three amounts. Unlike the String amounts of the
 * checkout-record bean, the amounts here are doubles.
 */
package net.quavaro.hosting.whole;

public class Bean_CheckOut_New_GetInfo {

    /**
     * Null until setData is called; status is stored as given and is not interpreted here.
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

    public static class DataBean {

        private String UUID;
        private String housingId;
        /**
         * A double field starts at 0.0, so an amount that was never set reads as 0.0 and cannot be
         * told apart from a real zero.
         */
        private double tenantsDepositMoney;
        private double rentsMoney;
        /**
         * The checkout time stays a String, unlike the amounts next to it, so no date parsing
         * happens here.
         */
        private String checkouttime;
        private double debtMoney;

        public double getDebtMoney() {
            return debtMoney;
        }

        public void setDebtMoney(double debtMoney) {
            this.debtMoney = debtMoney;
        }

        /**
         * Because the name starts with two capitals, JavaBean naming keeps the property as UUID
         * rather than uUID.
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
