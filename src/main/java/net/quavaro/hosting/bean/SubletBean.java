/*
 * Models a response made of a status string, a message string and a list of entries, where each
 * entry is a flat record of string, int and double fields with plain accessors. Nothing here
 * parses, validates or computes: the outer class only holds the list reference, and each entry
 * only keeps what its setters are given. Unset String and List fields read as null, ints as 0 and
 * doubles as 0.0, so callers must handle those defaults themselves.
 */
package net.quavaro.hosting.bean;

import java.util.List;

/**
 * No accessor copies anything: getters return the stored object, and setters keep the argument as
 * passed, including null.
 */
public class SubletBean {
    private String status;
    private String msg;
    /**
     * Null until setData is called, and a null list is not the same as an empty one. Code reading
     * getData needs both a null check and an empty check before indexing; for example, get(0) on
     * an empty list throws IndexOutOfBoundsException.
     */
    private List<DataEntity> data;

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

    /**
     * Returns the same List instance held here, so adding or removing through the result also
     * changes this bean's data.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be built without an outer SubletBean instance, and an
     * entry holds no reference back to the bean that lists it.
     */
    public static class DataEntity {
        private String newtenantsid;
        private String tenantElectricity;
        private String salesmanid;
        private String roomNumber;
        /**
         * limitDay, limitYear and limitMonth are three independent ints, and nothing in this class
         * combines or normalizes them. For example, a stored 14 days stays 14 days rather than
         * being split into months.
         */
        private int limitDay;
        private String roomId;
        /**
         * Kept apart from subleaseTime1; setting one never updates the other.
         */
        private String subleaseTime;
        private String companyid;
        private String registerId;
        private String paymentMethods;
        private String id;
        private String tenantGas;
        /**
         * keyCount, pageCount and currentPage read 0 when never set, which cannot be told apart
         * from a stored 0.
         */
        private int keyCount;
        /**
         * leaseEndtime, leaseStarttime, signingTime and createtime are plain Strings with no
         * parsing or ordering check, so an end time earlier than the start is stored as given.
         */
        private String leaseEndtime;
        private String createtime;
        private int limitYear;
        /**
         * pageCount and currentPage sit on each entry rather than on the outer bean, so every
         * entry may carry its own copy. Nothing here keeps them consistent between entries or
         * checks currentPage against pageCount.
         */
        private int pageCount;
        private String tenantWater;
        /**
         * depositMoney, rentsMoney and factorage are doubles, which cannot store most decimal
         * fractions exactly; 0.1 + 0.2 gives 0.30000000000000004. Sums of these fields should
         * therefore be rounded before display or comparison.
         */
        private double depositMoney;
        private String subleaseNature;
        private String leaseStarttime;
        private String signingTime;
        private String subleasenote;
        private String workUnits;
        private double rentsMoney;
        private String subleasetype;
        private double factorage;
        private String phone;
        private String saletype;
        /**
         * tenantsid and newtenantsid are separate fields, and no link between them is kept here.
         */
        private String tenantsid;
        private String subleaseTime1;
        private String name;
        private String housingId;
        private int limitMonth;
        private String salesman;
        private int currentPage;
        private String registerName;
        private String tenantNote;
        /**
         * Stored and returned as given, with no format or length check.
         */
        private String tenantsIdcard;

        public String getNewtenantsid() {
            return newtenantsid;
        }

        public void setNewtenantsid(String newtenantsid) {
            this.newtenantsid = newtenantsid;
        }

        public String getTenantElectricity() {
            return tenantElectricity;
        }

        public void setTenantElectricity(String tenantElectricity) {
            this.tenantElectricity = tenantElectricity;
        }

        public String getSalesmanid() {
            return salesmanid;
        }

        public void setSalesmanid(String salesmanid) {
            this.salesmanid = salesmanid;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public void setRoomNumber(String roomNumber) {
            this.roomNumber = roomNumber;
        }

        public int getLimitDay() {
            return limitDay;
        }

        public void setLimitDay(int limitDay) {
            this.limitDay = limitDay;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getSubleaseTime() {
            return subleaseTime;
        }

        public void setSubleaseTime(String subleaseTime) {
            this.subleaseTime = subleaseTime;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getRegisterId() {
            return registerId;
        }

        public void setRegisterId(String registerId) {
            this.registerId = registerId;
        }

        public String getPaymentMethods() {
            return paymentMethods;
        }

        public void setPaymentMethods(String paymentMethods) {
            this.paymentMethods = paymentMethods;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTenantGas() {
            return tenantGas;
        }

        public void setTenantGas(String tenantGas) {
            this.tenantGas = tenantGas;
        }

        public int getKeyCount() {
            return keyCount;
        }

        public void setKeyCount(int keyCount) {
            this.keyCount = keyCount;
        }

        public String getLeaseEndtime() {
            return leaseEndtime;
        }

        public void setLeaseEndtime(String leaseEndtime) {
            this.leaseEndtime = leaseEndtime;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getLimitYear() {
            return limitYear;
        }

        public void setLimitYear(int limitYear) {
            this.limitYear = limitYear;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public String getTenantWater() {
            return tenantWater;
        }

        public void setTenantWater(String tenantWater) {
            this.tenantWater = tenantWater;
        }

        public double getDepositMoney() {
            return depositMoney;
        }

        public void setDepositMoney(double depositMoney) {
            this.depositMoney = depositMoney;
        }

        public String getSubleaseNature() {
            return subleaseNature;
        }

        public void setSubleaseNature(String subleaseNature) {
            this.subleaseNature = subleaseNature;
        }

        public String getLeaseStarttime() {
            return leaseStarttime;
        }

        public void setLeaseStarttime(String leaseStarttime) {
            this.leaseStarttime = leaseStarttime;
        }

        public String getSigningTime() {
            return signingTime;
        }

        public void setSigningTime(String signingTime) {
            this.signingTime = signingTime;
        }

        public String getSubleasenote() {
            return subleasenote;
        }

        public void setSubleasenote(String subleasenote) {
            this.subleasenote = subleasenote;
        }

        public String getWorkUnits() {
            return workUnits;
        }

        public void setWorkUnits(String workUnits) {
            this.workUnits = workUnits;
        }

        public double getRentsMoney() {
            return rentsMoney;
        }

        public void setRentsMoney(double rentsMoney) {
            this.rentsMoney = rentsMoney;
        }

        public String getSubleasetype() {
            return subleasetype;
        }

        public void setSubleasetype(String subleasetype) {
            this.subleasetype = subleasetype;
        }

        public double getFactorage() {
            return factorage;
        }

        public void setFactorage(double factorage) {
            this.factorage = factorage;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSaletype() {
            return saletype;
        }

        public void setSaletype(String saletype) {
            this.saletype = saletype;
        }

        public String getTenantsid() {
            return tenantsid;
        }

        public void setTenantsid(String tenantsid) {
            this.tenantsid = tenantsid;
        }

        /**
         * Returns only subleaseTime1; getSubleaseTime reads the other field.
         */
        public String getSubleaseTime1() {
            return subleaseTime1;
        }

        public void setSubleaseTime1(String subleaseTime1) {
            this.subleaseTime1 = subleaseTime1;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHousingId() {
            return housingId;
        }

        public void setHousingId(String housingId) {
            this.housingId = housingId;
        }

        public int getLimitMonth() {
            return limitMonth;
        }

        public void setLimitMonth(int limitMonth) {
            this.limitMonth = limitMonth;
        }

        public String getSalesman() {
            return salesman;
        }

        public void setSalesman(String salesman) {
            this.salesman = salesman;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public String getRegisterName() {
            return registerName;
        }

        public void setRegisterName(String registerName) {
            this.registerName = registerName;
        }

        public String getTenantNote() {
            return tenantNote;
        }

        public void setTenantNote(String tenantNote) {
            this.tenantNote = tenantNote;
        }

        public String getTenantsIdcard() {
            return tenantsIdcard;
        }

        /**
         * Accepts null or any string, and the last call wins, since every setter in this class
         * simply overwrites its field.
         */
        public void setTenantsIdcard(String tenantsIdcard) {
            this.tenantsIdcard = tenantsIdcard;
        }
    }
}
