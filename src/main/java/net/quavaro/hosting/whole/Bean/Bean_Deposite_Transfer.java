/*
 * Carries a status code, a message, the deposit itself in the nested EarnestBean, and the
 * deposit's current location as sale type, area, property address, house number and room number.
 * Both the outer class and EarnestBean have a houseArea field. They are separate values, and
 * nothing here keeps them equal, so code must say which one it reads.
 */
package net.quavaro.hosting.whole.Bean;

/**
 * 定金转移页读取的定金信息：earnest 为定金本身，其余为定金当前所在的房源。
 */
public class Bean_Deposite_Transfer {
    private int status;
    private String msg;
    /**
     * earnest stays null until setEarnest runs, so a chained call such as
     * getEarnest().getEarnestMoney() needs a null check first.
     */
    private EarnestBean earnest;
    /**
     * saletype is raw text. Nothing here maps it to the building or house-number lookups, so
     * callers compare it themselves.
     */
    private String saletype;
    private String houseArea;
    /**
     * The field keeps the spelling propertyAdrr, and its accessors are getPropertyAdrr and
     * setPropertyAdrr.
     */
    private String propertyAdrr;
    /**
     * houseNumber and roomNumber describe where the deposit sits now, not where it is being moved
     * to.
     */
    private String houseNumber;
    private String roomNumber;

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

    public EarnestBean getEarnest() {
        return earnest;
    }

    public void setEarnest(EarnestBean earnest) {
        this.earnest = earnest;
    }

    public String getSaletype() {
        return saletype;
    }

    public void setSaletype(String saletype) {
        this.saletype = saletype;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getPropertyAdrr() {
        return propertyAdrr;
    }

    public void setPropertyAdrr(String propertyAdrr) {
        this.propertyAdrr = propertyAdrr;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    /**
     * Every EarnestBean field is a String, amounts and times included. earnestMoney, rentsMoney
     * and depositMoney must each be parsed before any total is computed. For example, "1000" +
     * "200" as Strings gives "1000200", not 1200.
     */
    public static class EarnestBean {
        private String earnestTime;
        private String earnestMoney;
        private String rentsMoney;
        private String depositMoney;
        private String payMethod;
        /**
         * limit, starttime and validTime are not checked here, so an empty or null value passes
         * through to the caller unchanged.
         */
        private String limit;
        private String starttime;
        private String validTime;
        private String salesmanName;
        private String name;
        private String phone;
        private String idcard;
        /**
         * This houseArea belongs to the deposit record and is independent of the outer houseArea.
         */
        private String houseArea;

        public String getEarnestTime() {
            return earnestTime;
        }

        public void setEarnestTime(String earnestTime) {
            this.earnestTime = earnestTime;
        }

        public String getEarnestMoney() {
            return earnestMoney;
        }

        public void setEarnestMoney(String earnestMoney) {
            this.earnestMoney = earnestMoney;
        }

        public String getRentsMoney() {
            return rentsMoney;
        }

        public void setRentsMoney(String rentsMoney) {
            this.rentsMoney = rentsMoney;
        }

        public String getDepositMoney() {
            return depositMoney;
        }

        public void setDepositMoney(String depositMoney) {
            this.depositMoney = depositMoney;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public String getSalesmanName() {
            return salesmanName;
        }

        public void setSalesmanName(String salesmanName) {
            this.salesmanName = salesmanName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getHouseArea() {
            return houseArea;
        }

        public void setHouseArea(String houseArea) {
            this.houseArea = houseArea;
        }
    }
}
