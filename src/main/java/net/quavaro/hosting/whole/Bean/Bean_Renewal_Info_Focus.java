/*
 * Holds one record as plain mutable state: a top-level object with three string values, a nested
 * FocusTenantsBean and a list of IndividualityBean entries. No method computes, validates or
 * converts anything, so data moves only from a caller into a setter, into a field, and back out
 * through the matching getter. Both nested classes are static, so they can be created and filled
 * without an outer instance, and the outer object only links to them by reference. Unset fields
 * keep Java defaults: null for String, List and object fields, 0 for int and 0.0 for double.
 */
package net.quavaro.hosting.whole.Bean;

import java.util.List;

/**
 * Top-level container whose only links to nested data are the focusTenants reference and the
 * individuality list. Both are null on a fresh instance, so callers reading nested values must
 * check for null or set them first.
 */
public class Bean_Renewal_Info_Focus {

    /**
     * Kept as text, like every field of this class except the two references below. Nothing here
     * parses it, so any format check or conversion to a number or time happens in the caller.
     */
    private String generationModelSet;
    private String nowtime;
    private String incomeset;
    /**
     * A single nested record rather than a collection. Replacing it through the setter swaps the
     * whole object; it does not merge fields.
     */
    private FocusTenantsBean focusTenants;
    /**
     * Null, empty and non-empty are three distinct states here, because the setter stores whatever
     * is passed, including null, and no default empty list is created.
     */
    private List<IndividualityBean> individuality;

    public String getGenerationModelSet() {
        return generationModelSet;
    }

    /**
     * Overwrites the previous value with no check. Passing null is accepted and makes the getter
     * return null.
     */
    public void setGenerationModelSet(String generationModelSet) {
        this.generationModelSet = generationModelSet;
    }

    public FocusTenantsBean getFocusTenants() {
        return focusTenants;
    }

    /**
     * Holds the passed object by reference, so later edits to that FocusTenantsBean show up here.
     * Passing null clears the link.
     */
    public void setFocusTenants(FocusTenantsBean focusTenants) {
        this.focusTenants = focusTenants;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public String getIncomeset() {
        return incomeset;
    }

    public void setIncomeset(String incomeset) {
        this.incomeset = incomeset;
    }

    /**
     * Returns the same list object the setter received, not a copy, so adding or removing entries
     * through it changes what later getters see. For example, after setIndividuality(list) and
     * list.add(item), getIndividuality().size() has grown by one.
     */
    public List<IndividualityBean> getIndividuality() {
        return individuality;
    }

    /**
     * Stores the reference as given, so later changes the caller makes to that list remain visible
     * through this bean.
     */
    public void setIndividuality(List<IndividualityBean> individuality) {
        this.individuality = individuality;
    }

    /**
     * Declared static, so it needs no enclosing Bean_Renewal_Info_Focus and can be built alone,
     * e.g. new Bean_Renewal_Info_Focus.FocusTenantsBean(), then attached with setFocusTenants. All
     * its fields are independent, since no setter updates any field but its own.
     */
    public static class FocusTenantsBean {
        /**
         * Paired by name with the double field cleanMoney further down, but the two are not
         * linked. Setting one leaves the other at its own value, null or 0.0.
         */
        private String cleanFee;

        /**
         * Can return checkinNumber even though that field is declared below, because Java resolves
         * fields at class level whatever their order in the source.
         */
        public String getCheckinNumber() {
            return checkinNumber;
        }

        public void setCheckinNumber(String checkinNumber) {
            this.checkinNumber = checkinNumber;
        }

        private String checkinNumber;
        private String workUnits;
        private String age;
        /**
         * Stored as a double, while similar amounts such as licenceFeeMoney and other2Money are
         * strings, so code that sums amounts must parse the string ones first. rentsMoneyShow is a
         * separate double and is never derived from this one.
         */
        private double rentsMoney;
        private String licenceFeeMoney;
        private String createtime;
        private String qqnumber;
        private String checkstatus;
        /**
         * One of several int fields, which hold whole numbers only. A caller with a fractional
         * amount must convert it before calling the setter, and a plain cast truncates, e.g. (int)
         * 99.9 becomes 99.
         */
        private int financeDepositMoney;
        private String tenantlastTime;
        /**
         * limitYear, limitMonth and limitDay are three separate ints with no combined value.
         * Setting limitMonth to 14 does not carry into limitYear, since no normalisation takes
         * place.
         */
        private int limitMonth;
        /**
         * Time values here, including the paired fields with a 1 suffix such as leaseEndtime1, are
         * plain strings. None is parsed, compared or kept in step with its partner.
         */
        private String leaseEndtime;
        private String phone;
        private String reportremark;
        private String tenantsId;
        private String signingTime;
        private String advanceFee;
        private String companyAddress;
        private String tenantNote;
        private String signingTime1;
        private String inNature;
        private String leaseEndtime1;
        private String otherPhone;
        private String tenantGas;
        private String advancemoney;
        private String profession;
        private double rentsMoneyShow;
        private String roomId;
        private double cleanMoney;
        private double depositMoney;
        private String remark3;
        private String salesmanName;
        private int limitYear;
        private String registerName;
        private String tenantsContractNature;
        private String other1;
        private String other2Money;
        private String checkid;
        /**
         * pageCount and currentPage are ordinary ints in this record, and both start at 0. Nothing
         * checks that currentPage stays within 1 to pageCount or that either is positive.
         */
        private int pageCount;
        private String salesmanId;
        private String leaseStarttime1;
        private String water;
        private String id;
        private String remark2;
        private String assistId;
        private String tenantsIdcard;
        private String financeWay;
        /**
         * contentFee is a double while contentTypeFee is a String, and the two are independent
         * fields.
         */
        private double contentFee;
        private int limitDay;
        private String registerId;
        private String houseId;
        private String leaseStarttime;
        private String remark4;
        private String other2;
        private String addType;
        private String tenantElectricity;
        private String assistName;
        private String askresults;
        private String paymentMethods;
        private String licenceFee;
        private String electricity;
        /**
         * For an int such as addMoney, a fresh instance reports 0, which cannot be told apart from
         * an explicit 0 set by a caller. The String fields addType and addAppoint, by contrast,
         * start as null.
         */
        private int addMoney;
        private String financeMechanism;
        private String contentTypeFee;
        private String name;
        private String companyid;
        private String tenantWater;
        private int currentPage;
        private String sex;
        private String channel;
        private String checkTag;
        private String addAppoint;
        private String other2Fee;

        /**
         * Every accessor pair below follows JavaBeans naming, so each property name is the method
         * name minus get or set with its first letter lower-cased. For example, getTenantsIdcard
         * gives tenantsIdcard, and renaming a method changes that derived name.
         */
        public String getWorkUnits() {
            return workUnits;
        }

        public void setWorkUnits(String workUnits) {
            this.workUnits = workUnits;
        }

        public double getContentFee() {
            return contentFee;
        }

        public void setContentFee(double contentFee) {
            this.contentFee = contentFee;
        }

        public String getAddType() {
            return addType;
        }

        public void setAddType(String addType) {
            this.addType = addType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getFinanceMechanism() {
            return financeMechanism;
        }

        public void setFinanceMechanism(String financeMechanism) {
            this.financeMechanism = financeMechanism;
        }


        public String getTenantWater() {
            return tenantWater;
        }

        public void setTenantWater(String tenantWater) {
            this.tenantWater = tenantWater;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getRemark4() {
            return remark4;
        }

        public void setRemark4(String remark4) {
            this.remark4 = remark4;
        }

        public String getOtherPhone() {
            return otherPhone;
        }

        public void setOtherPhone(String otherPhone) {
            this.otherPhone = otherPhone;
        }

        public String getRemark3() {
            return remark3;
        }

        public void setRemark3(String remark3) {
            this.remark3 = remark3;
        }

        public String getCleanFee() {
            return cleanFee;
        }

        /**
         * Accepts any string, including null, and overwrites the earlier value. The cleanMoney
         * field is not touched.
         */
        public void setCleanFee(String cleanFee) {
            this.cleanFee = cleanFee;
        }

        public String getRemark2() {
            return remark2;
        }

        public void setRemark2(String remark2) {
            this.remark2 = remark2;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getAdvanceFee() {
            return advanceFee;
        }

        public void setAdvanceFee(String advanceFee) {
            this.advanceFee = advanceFee;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getTenantsIdcard() {
            return tenantsIdcard;
        }

        public void setTenantsIdcard(String tenantsIdcard) {
            this.tenantsIdcard = tenantsIdcard;
        }

        public String getElectricity() {
            return electricity;
        }

        public void setElectricity(String electricity) {
            this.electricity = electricity;
        }

        public String getQqnumber() {
            return qqnumber;
        }

        public void setQqnumber(String qqnumber) {
            this.qqnumber = qqnumber;
        }

        public String getTenantsId() {
            return tenantsId;
        }

        public void setTenantsId(String tenantsId) {
            this.tenantsId = tenantsId;
        }

        public String getTenantsContractNature() {
            return tenantsContractNature;
        }

        public void setTenantsContractNature(String tenantsContractNature) {
            this.tenantsContractNature = tenantsContractNature;
        }

        /**
         * Returns an int, while depositMoney below is a double. The two amounts are kept apart,
         * and neither is computed from the other.
         */
        public int getFinanceDepositMoney() {
            return financeDepositMoney;
        }

        public void setFinanceDepositMoney(int financeDepositMoney) {
            this.financeDepositMoney = financeDepositMoney;
        }

        public String getAssistName() {
            return assistName;
        }

        public void setAssistName(String assistName) {
            this.assistName = assistName;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public String getSigningTime() {
            return signingTime;
        }

        public void setSigningTime(String signingTime) {
            this.signingTime = signingTime;
        }

        public String getAskresults() {
            return askresults;
        }

        public void setAskresults(String askresults) {
            this.askresults = askresults;
        }

        public double getRentsMoney() {
            return rentsMoney;
        }

        public void setRentsMoney(double rentsMoney) {
            this.rentsMoney = rentsMoney;
        }

        public String getOther2Money() {
            return other2Money;
        }

        public void setOther2Money(String other2Money) {
            this.other2Money = other2Money;
        }

        public String getAssistId() {
            return assistId;
        }

        public void setAssistId(String assistId) {
            this.assistId = assistId;
        }

        public double getDepositMoney() {
            return depositMoney;
        }

        public void setDepositMoney(double depositMoney) {
            this.depositMoney = depositMoney;
        }

        public String getSigningTime1() {
            return signingTime1;
        }

        /**
         * signingTime1 has its own storage, so writing it leaves signingTime untouched, and the
         * reverse holds too.
         */
        public void setSigningTime1(String signingTime1) {
            this.signingTime1 = signingTime1;
        }

        public String getOther2Fee() {
            return other2Fee;
        }

        public void setOther2Fee(String other2Fee) {
            this.other2Fee = other2Fee;
        }

        public String getTenantElectricity() {
            return tenantElectricity;
        }

        public void setTenantElectricity(String tenantElectricity) {
            this.tenantElectricity = tenantElectricity;
        }

        public String getRegisterId() {
            return registerId;
        }

        public void setRegisterId(String registerId) {
            this.registerId = registerId;
        }

        /**
         * leaseStarttime1 is independent of leaseStarttime in the same way, so copy between them
         * explicitly if both must match.
         */
        public String getLeaseStarttime1() {
            return leaseStarttime1;
        }

        public void setLeaseStarttime1(String leaseStarttime1) {
            this.leaseStarttime1 = leaseStarttime1;
        }

        public String getRegisterName() {
            return registerName;
        }

        public void setRegisterName(String registerName) {
            this.registerName = registerName;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getTenantNote() {
            return tenantNote;
        }

        public void setTenantNote(String tenantNote) {
            this.tenantNote = tenantNote;
        }

        public String getCheckid() {
            return checkid;
        }

        public void setCheckid(String checkid) {
            this.checkid = checkid;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getCheckTag() {
            return checkTag;
        }

        public void setCheckTag(String checkTag) {
            this.checkTag = checkTag;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getTenantGas() {
            return tenantGas;
        }

        public void setTenantGas(String tenantGas) {
            this.tenantGas = tenantGas;
        }

        public String getSalesmanName() {
            return salesmanName;
        }

        public void setSalesmanName(String salesmanName) {
            this.salesmanName = salesmanName;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getLicenceFee() {
            return licenceFee;
        }

        public void setLicenceFee(String licenceFee) {
            this.licenceFee = licenceFee;
        }

        public String getContentTypeFee() {
            return contentTypeFee;
        }

        public void setContentTypeFee(String contentTypeFee) {
            this.contentTypeFee = contentTypeFee;
        }

        public String getLeaseEndtime() {
            return leaseEndtime;
        }

        public void setLeaseEndtime(String leaseEndtime) {
            this.leaseEndtime = leaseEndtime;
        }

        public int getLimitMonth() {
            return limitMonth;
        }

        public void setLimitMonth(int limitMonth) {
            this.limitMonth = limitMonth;
        }

        public String getTenantlastTime() {
            return tenantlastTime;
        }

        public void setTenantlastTime(String tenantlastTime) {
            this.tenantlastTime = tenantlastTime;
        }

        public String getReportremark() {
            return reportremark;
        }

        public void setReportremark(String reportremark) {
            this.reportremark = reportremark;
        }

        public int getLimitDay() {
            return limitDay;
        }

        public void setLimitDay(int limitDay) {
            this.limitDay = limitDay;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the text as stored, possibly null. Callers that need a number must parse it and
         * handle a null or non-numeric value themselves, since this getter does neither.
         */
        public String getLicenceFeeMoney() {
            return licenceFeeMoney;
        }

        public void setLicenceFeeMoney(String licenceFeeMoney) {
            this.licenceFeeMoney = licenceFeeMoney;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAddMoney() {
            return addMoney;
        }

        public void setAddMoney(int addMoney) {
            this.addMoney = addMoney;
        }

        public String getInNature() {
            return inNature;
        }

        public void setInNature(String inNature) {
            this.inNature = inNature;
        }

        public String getAdvancemoney() {
            return advancemoney;
        }

        public void setAdvancemoney(String advancemoney) {
            this.advancemoney = advancemoney;
        }

        public String getWater() {
            return water;
        }

        public void setWater(String water) {
            this.water = water;
        }

        public String getLeaseStarttime() {
            return leaseStarttime;
        }

        public void setLeaseStarttime(String leaseStarttime) {
            this.leaseStarttime = leaseStarttime;
        }

        public String getOther1() {
            return other1;
        }

        public void setOther1(String other1) {
            this.other1 = other1;
        }

        public String getOther2() {
            return other2;
        }

        public void setOther2(String other2) {
            this.other2 = other2;
        }

        public int getLimitYear() {
            return limitYear;
        }

        public void setLimitYear(int limitYear) {
            this.limitYear = limitYear;
        }

        public String getFinanceWay() {
            return financeWay;
        }

        public void setFinanceWay(String financeWay) {
            this.financeWay = financeWay;
        }

        public String getLeaseEndtime1() {
            return leaseEndtime1;
        }

        public void setLeaseEndtime1(String leaseEndtime1) {
            this.leaseEndtime1 = leaseEndtime1;
        }

        /**
         * Never recalculated from rentsMoney. It returns 0.0 until setRentsMoneyShow is called,
         * even when rentsMoney has been set.
         */
        public double getRentsMoneyShow() {
            return rentsMoneyShow;
        }

        public void setRentsMoneyShow(double rentsMoneyShow) {
            this.rentsMoneyShow = rentsMoneyShow;
        }

        public String getCheckstatus() {
            return checkstatus;
        }

        public void setCheckstatus(String checkstatus) {
            this.checkstatus = checkstatus;
        }

        public String getSalesmanId() {
            return salesmanId;
        }

        public void setSalesmanId(String salesmanId) {
            this.salesmanId = salesmanId;
        }

        public String getAddAppoint() {
            return addAppoint;
        }

        public void setAddAppoint(String addAppoint) {
            this.addAppoint = addAppoint;
        }

        public String getPaymentMethods() {
            return paymentMethods;
        }

        public void setPaymentMethods(String paymentMethods) {
            this.paymentMethods = paymentMethods;
        }

        /**
         * Returns 0 on a new instance. There is no lower bound, so a negative value set earlier
         * comes back unchanged.
         */
        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        /**
         * The double counterpart of the String cleanFee. Each getter reports its own field only.
         */
        public double getCleanMoney() {
            return cleanMoney;
        }

        public void setCleanMoney(double cleanMoney) {
            this.cleanMoney = cleanMoney;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }

    /**
     * Static like FocusTenantsBean, so list entries can be created on their own. Each entry
     * carries only three strings and has no link back to the outer object or to the list holding
     * it.
     */
    public static class IndividualityBean {

        /**
         * Kept as a String, not a boolean, so callers must compare text and decide for themselves
         * how a null value is treated.
         */
        private String hidden;
        /**
         * columnCh and columnEn are filled separately, and setting one never fills the other, so
         * an entry can hold either, both or neither.
         */
        private String columnCh;
        private String columnEn;

        public String getHidden() {
            return hidden;
        }

        public void setHidden(String hidden) {
            this.hidden = hidden;
        }

        public String getColumnCh() {
            return columnCh;
        }

        public void setColumnCh(String columnCh) {
            this.columnCh = columnCh;
        }

        /**
         * Returns whatever was last stored, or null if the setter was never called.
         */
        public String getColumnEn() {
            return columnEn;
        }

        public void setColumnEn(String columnEn) {
            this.columnEn = columnEn;
        }
    }
}
