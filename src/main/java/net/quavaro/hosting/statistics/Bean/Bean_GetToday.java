/*
 * Holds one paged result: a page count, a total count and a list of ResultBean rows. Each row is a
 * flat record of room, price, payment and salesperson fields, all kept as strings. There is no
 * logic here: setters store values unchanged and getters return them, so any parsing or checking
 * is left to the caller.
 */
package net.quavaro.hosting.statistics.Bean;

import java.util.List;

public class Bean_GetToday {

    /**
     * Starts at 0 and stays 0 until setMaxPage is called. Nothing here checks it against MaxCount
     * or the size of result.
     */
    private int MaxPage;
    private int MaxCount;
    /**
     * Null until setResult is called, so callers must check it before iterating.
     */
    private List<ResultBean> result;

    public int getMaxPage() {
        return MaxPage;
    }

    public void setMaxPage(int MaxPage) {
        this.MaxPage = MaxPage;
    }

    public int getMaxCount() {
        return MaxCount;
    }

    public void setMaxCount(int MaxCount) {
        this.MaxCount = MaxCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Keeps the given list reference itself rather than a copy. Later changes to that list show
     * through getResult, and the reverse is also true.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested class, so rows can be created without an enclosing Bean_GetToday instance.
     */
    public static class ResultBean {

        /**
         * Money amounts such as this one are stored as text. A caller that sums or compares them
         * must parse them first and handle null or non-numeric strings.
         */
        private String earnestMoney;
        private String joePrice;
        private String rentsMoney;
        private String limit;
        private String houseArea;
        private String roomId;
        /**
         * Times are also plain strings, kept in whatever format the setter was given; nothing
         * converts or validates them.
         */
        private String earnestTime;
        private String depositMoney;
        private String building;
        private String houseNumber;
        private String name;
        private String paymentMethods;
        private String housingId;
        private String phone;
        private String roomNumber;
        private String starttime;
        private String saleType;
        private String propertyAdrr;
        private String salesmanName;
        private String store;

        public String getDepositMoney() {
            return depositMoney;
        }

        public void setDepositMoney(String depositMoney) {
            this.depositMoney = depositMoney;
        }

        public String getEarnestTime() {
            return earnestTime;
        }

        public void setEarnestTime(String earnestTime) {
            this.earnestTime = earnestTime;
        }

        public String getSalesmanName() {
            return salesmanName;
        }

        public void setSalesmanName(String salesmanName) {
            this.salesmanName = salesmanName;
        }

        /**
         * Reads the types field, which is declared further down. Java resolves a field used inside
         * a method body regardless of where it is declared.
         */
        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        /**
         * Apart from where it sits, this behaves like every other row field: it is null until its
         * setter runs.
         */
        private String types;

        public String getBuilding() {
            return building;
        }

        public void setBuilding(String building) {
            this.building = building;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEarnestMoney() {
            return earnestMoney;
        }

        public void setEarnestMoney(String earnestMoney) {
            this.earnestMoney = earnestMoney;
        }

        public String getJoePrice() {
            return joePrice;
        }

        public void setJoePrice(String joePrice) {
            this.joePrice = joePrice;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getHouseArea() {
            return houseArea;
        }

        public void setHouseArea(String houseArea) {
            this.houseArea = houseArea;
        }

        public String getStore() {
            return store;
        }

        public void setStore(String store) {
            this.store = store;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }


        public String getRentsMoney() {
            return rentsMoney;
        }

        public void setRentsMoney(String rentsMoney) {
            this.rentsMoney = rentsMoney;
        }


        public String getHouseNumber() {
            return houseNumber;
        }

        public void setHouseNumber(String houseNumber) {
            this.houseNumber = houseNumber;
        }

        public String getHousingId() {
            return housingId;
        }

        public void setHousingId(String housingId) {
            this.housingId = housingId;
        }

        public String getSaleType() {
            return saleType;
        }

        public void setSaleType(String saleType) {
            this.saleType = saleType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPaymentMethods() {
            return paymentMethods;
        }

        public void setPaymentMethods(String paymentMethods) {
            this.paymentMethods = paymentMethods;
        }

        /**
         * The spelling propertyAdrr is part of the accessor names, so renaming the field also
         * changes getPropertyAdrr and setPropertyAdrr for every caller.
         */
        public String getPropertyAdrr() {
            return propertyAdrr;
        }

        public void setPropertyAdrr(String propertyAdrr) {
            this.propertyAdrr = propertyAdrr;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public void setRoomNumber(String roomNumber) {
            this.roomNumber = roomNumber;
        }
    }
}
