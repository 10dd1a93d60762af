/*
 * Holds the data for a tenancy renewal as a plain mutable value object. It has top-level tenant
 * contact and fee fields, one nested CotenantTenantsBean record, one nested TenantsOtherBean
 * record and a list of IndividualityBean entries. No method computes anything: every getter
 * returns its field as stored and every setter overwrites it, with no validation, copying or
 * synchronization, so the object is only as consistent as whoever fills it. Fields start as null,
 * or as 0 and 0.0 for the nested record's primitives, until they are set. The three nested classes
 * are static, so each can be built and filled without an outer instance.
 */
package net.quavaro.hosting.whole.Bean;

import java.util.List;

/**
 * @Package net.quavaro.hosting.whole.Bean
 * 续租信息
 */

public class Bean_Renewal_Info_cotenant {

    /**
     * Nested tenancy record, null until setCotenantTenants is called, so callers must check it
     * before reading through it.
     */
    private CotenantTenantsBean cotenantTenants;
    /**
     * The field starts with a capital letter, but its accessors are getHouid and setHouid, so the
     * bean property name taken from the accessors is houid rather than the field's spelling.
     */
    private String Houid;
    /**
     * Stored as a String; nothing here parses it or checks its format, so whatever text the caller
     * supplies comes back unchanged.
     */
    private String newtime;
    private String generationModelSet;
    /**
     * Every top-level scalar field is a String, including the money-named ones below, so any
     * numeric meaning is applied by callers and never by this class.
     */
    private String incomeset;
    /**
     * Contact fields from here through profession are independent strings. The nested
     * CotenantTenantsBean keeps its own fields with many of the same names (name, phone, email,
     * address, emergency and others), and nothing here keeps the two sets in step.
     */
    private String name;
    private String tenantsIdcard;
    private String phone;
    private String otherphone;
    /**
     * The property name is qqnumber, all lower case, matching the nested record's field of the
     * same name.
     */
    private String qqnumber;
    private String email;
    private String wechatnum;
    private String address;
    /**
     * A String here and also a String in the nested record, so it can be copied across without
     * conversion.
     */
    private String checkinNumber;
    private String emergency;
    private String emergencyphone;
    private String profession;
    /**
     * Second nested record, null until setTenantsOther is called; it is separate from
     * cotenantTenants, and setting one leaves the other untouched.
     */
    private TenantsOtherBean tenantsOther;
    /**
     * Fees from here to cleanFee come as pairs of a ...Fee and a ...Money String; each is set on
     * its own, and no setter checks one against its partner.
     */
    private String licenceFee;
    private String licenceFeeMoney;
    /**
     * A String here, while the nested record's similarly named fees are doubles; moving a value
     * across needs parsing, for example Double.parseDouble("1500") gives 1500.0, and non-numeric
     * text such as "abc" throws NumberFormatException.
     */
    private String contentMoney;
    private String contentFee;
    /**
     * Spelled advanceMoney with a capital M, unlike the nested record's advancemoney, so code that
     * matches properties by name treats them as different properties.
     */
    private String advanceMoney;
    private String advanceFee;
    /**
     * In the nested record cleanMoney is a double while cleanFee stays a String; here both are
     * Strings.
     */
    private String cleanMoney;
    private String cleanFee;
    private String other1;
    /**
     * Spelled with a lower-case m, so its property name is pricingmoney and not pricingMoney.
     */
    private String pricingmoney;
    /**
     * Null until setIndividuality is called; the list may hold any number of entries, including
     * none, and its order is whatever the caller gave.
     */
    private List<IndividualityBean> individuality;

    /**
     * Accessors follow no particular order relative to the fields; each getter and setter pair
     * touches only its own field and has no side effects.
     */
    public String getPricingmoney() {
        return pricingmoney;
    }

    public void setPricingmoney(String pricingmoney) {
        this.pricingmoney = pricingmoney;
    }

    /**
     * Returns the top-level other1, which is a separate field from the nested record's other1 of
     * the same name.
     */
    public String getOther1() {
        return other1;
    }

    public void setOther1(String other1) {
        this.other1 = other1;
    }

    public String getLicenceFee() {
        return licenceFee;
    }

    public void setLicenceFee(String licenceFee) {
        this.licenceFee = licenceFee;
    }

    public String getLicenceFeeMoney() {
        return licenceFeeMoney;
    }

    public void setLicenceFeeMoney(String licenceFeeMoney) {
        this.licenceFeeMoney = licenceFeeMoney;
    }

    public String getContentMoney() {
        return contentMoney;
    }

    public void setContentMoney(String contentMoney) {
        this.contentMoney = contentMoney;
    }

    public String getContentFee() {
        return contentFee;
    }

    public void setContentFee(String contentFee) {
        this.contentFee = contentFee;
    }

    public String getAdvanceMoney() {
        return advanceMoney;
    }

    public void setAdvanceMoney(String advanceMoney) {
        this.advanceMoney = advanceMoney;
    }

    public String getAdvanceFee() {
        return advanceFee;
    }

    public void setAdvanceFee(String advanceFee) {
        this.advanceFee = advanceFee;
    }

    public String getCleanMoney() {
        return cleanMoney;
    }

    public void setCleanMoney(String cleanMoney) {
        this.cleanMoney = cleanMoney;
    }

    public String getCleanFee() {
        return cleanFee;
    }

    public void setCleanFee(String cleanFee) {
        this.cleanFee = cleanFee;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned object show up in
     * this bean.
     */
    public CotenantTenantsBean getCotenantTenants() {
        return cotenantTenants;
    }

    /**
     * Stores the reference as given; null is accepted and clears the nested record.
     */
    public void setCotenantTenants(CotenantTenantsBean cotenantTenants) {
        this.cotenantTenants = cotenantTenants;
    }

    public String getHouid() {
        return Houid;
    }

    /**
     * The assignment needs no this. because the parameter houid differs from the field Houid only
     * in case, which Java treats as a different name.
     */
    public void setHouid(String houid) {
        Houid = houid;
    }

    public String getNewtime() {
        return newtime;
    }

    public void setNewtime(String newtime) {
        this.newtime = newtime;
    }

    public String getGenerationModelSet() {
        return generationModelSet;
    }

    public void setGenerationModelSet(String generationModelSet) {
        this.generationModelSet = generationModelSet;
    }

    public String getIncomeset() {
        return incomeset;
    }

    public void setIncomeset(String incomeset) {
        this.incomeset = incomeset;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTenantsIdcard() {
        return tenantsIdcard;
    }

    public void setTenantsIdcard(String tenantsIdcard) {
        this.tenantsIdcard = tenantsIdcard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The property here is otherphone in lower case, while the nested record uses otherPhone; the
     * two do not share a name.
     */
    public String getOtherphone() {
        return otherphone;
    }

    public void setOtherphone(String otherphone) {
        this.otherphone = otherphone;
    }

    public String getQqnumber() {
        return qqnumber;
    }

    public void setQqnumber(String qqnumber) {
        this.qqnumber = qqnumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWechatnum() {
        return wechatnum;
    }

    public void setWechatnum(String wechatnum) {
        this.wechatnum = wechatnum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCheckinNumber() {
        return checkinNumber;
    }

    public void setCheckinNumber(String checkinNumber) {
        this.checkinNumber = checkinNumber;
    }

    public String getEmergency() {
        return emergency;
    }

    public void setEmergency(String emergency) {
        this.emergency = emergency;
    }

    public String getEmergencyphone() {
        return emergencyphone;
    }

    public void setEmergencyphone(String emergencyphone) {
        this.emergencyphone = emergencyphone;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * Returns the live nested object, not a copy.
     */
    public TenantsOtherBean getTenantsOther() {
        return tenantsOther;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that object are visible
     * here too.
     */
    public void setTenantsOther(TenantsOtherBean tenantsOther) {
        this.tenantsOther = tenantsOther;
    }

    /**
     * Returns the same list instance held by the bean, so adding or removing elements through the
     * result changes the bean's contents, and it is null if never set.
     */
    public List<IndividualityBean> getIndividuality() {
        return individuality;
    }

    /**
     * Stores the caller's list reference without copying it; passing null is accepted and later
     * reads return null.
     */
    public void setIndividuality(List<IndividualityBean> individuality) {
        this.individuality = individuality;
    }

    /**
     * Static nested record for one tenancy, mixing String, int and double fields. Primitives
     * cannot be null, so an unset numeric field reads as 0 or 0.0 and cannot be told apart from a
     * real zero. For example, a fresh instance returns 0 from getAddMoney and 0.0 from
     * getRentsMoney but null from getName.
     */
    public static class CotenantTenantsBean {

        private String addAppoint;
        /**
         * An int holds whole numbers only; a fractional amount such as 12.5 has to be converted
         * before it is stored, and a cast (int) 12.5 truncates it to 12.
         */
        private int addMoney;
        private String addType;
        private String address;
        private String advanceFee;
        /**
         * Spelled advancemoney with a lower-case m, unlike the outer bean's advanceMoney, so its
         * bean property name is advancemoney.
         */
        private String advancemoney;
        private String age;
        private String askresults;
        private String assistId;
        private String assistName;
        private String blancepower;
        private String channel;
        private String checkTag;
        private String checkbeforeid;
        private String checkid;
        private String checkinNumber;
        private String checkstatus;
        private String checkstatusbefore;
        private String cleanFee;
        /**
         * A double while cleanFee just above is a String, so the two members of this pair have
         * different types in this record.
         */
        private double cleanMoney;
        private String companyAddress;
        private String companyid;
        /**
         * A double here but a String on the outer bean; a value read from the outer bean must be
         * parsed before setContentFee will take it.
         */
        private double contentFee;
        private String contentTypeFee;
        private String createtime;
        /**
         * currentPage and pageCount are ints in this record but Strings in TenantsOtherBean, so
         * copying between the two needs conversion.
         */
        private int currentPage;
        /**
         * depositMoney (double) and financeDepositMoney (int) are independent fields; setting one
         * never changes the other.
         */
        private double depositMoney;
        private String electricity;
        private String email;
        private String emergency;
        private String emergencyphone;
        private int financeDepositMoney;
        private String financeMechanism;
        private String financeWay;
        private String houseId;
        private String id;
        private String inNature;
        /**
         * leaseEndtime and leaseEndtime1, like leaseStarttime and leaseStarttime1, are four
         * separate strings; nothing derives one from another, so each must be set on its own.
         */
        private String leaseEndtime;
        private String leaseEndtime1;
        private String leaseStarttime;
        private String leaseStarttime1;
        private String licenceFee;
        private String licenceFeeMoney;
        /**
         * limitDay, limitMonth and limitYear are three separate ints with no normalization. For
         * example, setLimitMonth(14) stores 14 and does not roll it into 1 year and 2 months.
         */
        private int limitDay;
        private int limitMonth;
        private int limitYear;
        private String name;
        private String other1;
        private String other2;
        private String other2Fee;
        private String other2Money;
        /**
         * Spelled otherPhone here, with a capital P, against the outer bean's otherphone.
         */
        private String otherPhone;
        private int pageCount;
        private String paymentMethods;
        private String phone;
        private String profession;
        private String qqnumber;
        private String recordstatus;
        private String recordtime;
        private String recorduserid;
        private String recordusername;
        private String registerId;
        private String registerName;
        private String remark2;
        /**
         * rentsMoney and rentsMoneyShow are separate doubles; neither is computed from the other,
         * so both must be set if both are read.
         */
        private double rentsMoney;
        private double rentsMoneyShow;
        private String reportremark;
        private String roomId;
        private String salesmanId;
        private String salesmanName;
        private String sex;
        /**
         * signingTime and signingTime1 are independent strings with no link kept between them.
         */
        private String signingTime;
        private String signingTime1;
        private String subleaseid;
        private String tenantElectricity;
        private String tenantGas;
        private String tenantNote;
        private String tenantWater;
        private String tenantlastTime;
        private String tenantsContractNature;
        /**
         * Spelled tenantsId with a capital I, whereas TenantsOtherBean uses tenantsid in lower
         * case.
         */
        private String tenantsId;
        private String tenantsIdcard;
        private String water;
        private String wechatnum;
        private String workUnits;

        /**
         * As in the outer class, each accessor below only reads or writes its own field, whatever
         * order they appear in.
         */
        public String getCheckinNumber() {
            return checkinNumber;
        }

        public void setCheckinNumber(String checkinNumber) {
            this.checkinNumber = checkinNumber;
        }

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

        public String getEmergency() {
            return emergency;
        }

        public void setEmergency(String emergency) {
            this.emergency = emergency;
        }

        public String getOtherPhone() {
            return otherPhone;
        }

        public void setOtherPhone(String otherPhone) {
            this.otherPhone = otherPhone;
        }

        /**
         * cleanFee stays a String even though cleanMoney in the same record is a double.
         */
        public String getCleanFee() {
            return cleanFee;
        }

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

        public String getBlancepower() {
            return blancepower;
        }

        public void setBlancepower(String blancepower) {
            this.blancepower = blancepower;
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
         * Returns an int, so any fractional part is gone unless the value was whole when it was
         * set.
         */
        public int getFinanceDepositMoney() {
            return financeDepositMoney;
        }

        public void setFinanceDepositMoney(int financeDepositMoney) {
            this.financeDepositMoney = financeDepositMoney;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public String getAssistName() {
            return assistName;
        }

        public void setAssistName(String assistName) {
            this.assistName = assistName;
        }

        public String getSigningTime() {
            return signingTime;
        }

        public void setSigningTime(String signingTime) {
            this.signingTime = signingTime;
        }

        public String getRecordusername() {
            return recordusername;
        }

        public void setRecordusername(String recordusername) {
            this.recordusername = recordusername;
        }

        public String getAskresults() {
            return askresults;
        }

        public void setAskresults(String askresults) {
            this.askresults = askresults;
        }

        /**
         * Returns the stored double directly; this record holds no rounding or currency handling.
         */
        public double getRentsMoney() {
            return rentsMoney;
        }

        /**
         * Overwrites rentsMoney only; rentsMoneyShow keeps its previous value.
         */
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

        /**
         * Reads the second signing-time field, which is not kept in step with signingTime.
         */
        public String getSigningTime1() {
            return signingTime1;
        }

        public void setSigningTime1(String signingTime1) {
            this.signingTime1 = signingTime1;
        }

        public String getOther2Fee() {
            return other2Fee;
        }

        public void setOther2Fee(String other2Fee) {
            this.other2Fee = other2Fee;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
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
         * Reads leaseStarttime1 only; leaseStarttime is separate and may differ or be null.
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

        public String getRecorduserid() {
            return recorduserid;
        }

        public void setRecorduserid(String recorduserid) {
            this.recorduserid = recorduserid;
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

        public String getCheckstatusbefore() {
            return checkstatusbefore;
        }

        public void setCheckstatusbefore(String checkstatusbefore) {
            this.checkstatusbefore = checkstatusbefore;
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

        public String getCheckbeforeid() {
            return checkbeforeid;
        }

        public void setCheckbeforeid(String checkbeforeid) {
            this.checkbeforeid = checkbeforeid;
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

        /**
         * The stored month count as given, which can be above 11 or negative because nothing
         * checks it.
         */
        public int getLimitMonth() {
            return limitMonth;
        }

        /**
         * Accepts any int, including negative values or values above 11, since there is no range
         * check.
         */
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

        public String getLicenceFeeMoney() {
            return licenceFeeMoney;
        }

        public void setLicenceFeeMoney(String licenceFeeMoney) {
            this.licenceFeeMoney = licenceFeeMoney;
        }

        public String getSubleaseid() {
            return subleaseid;
        }

        public void setSubleaseid(String subleaseid) {
            this.subleaseid = subleaseid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * An unset addMoney reads as 0, the same as an explicit zero.
         */
        public int getAddMoney() {
            return addMoney;
        }

        /**
         * Overwrites addMoney only; addType and addAppoint are left as they were.
         */
        public void setAddMoney(int addMoney) {
            this.addMoney = addMoney;
        }

        public String getInNature() {
            return inNature;
        }

        public void setInNature(String inNature) {
            this.inNature = inNature;
        }

        public String getRecordtime() {
            return recordtime;
        }

        public void setRecordtime(String recordtime) {
            this.recordtime = recordtime;
        }

        /**
         * The getter name keeps the lower-case m, so callers must use getAdvancemoney and not
         * getAdvanceMoney on this class.
         */
        public String getAdvancemoney() {
            return advancemoney;
        }

        /**
         * Stores the value under the lower-case advancemoney field; it does not touch the outer
         * bean's advanceMoney.
         */
        public void setAdvancemoney(String advancemoney) {
            this.advancemoney = advancemoney;
        }

        public String getWater() {
            return water;
        }

        public void setWater(String water) {
            this.water = water;
        }

        public String getRecordstatus() {
            return recordstatus;
        }

        public void setRecordstatus(String recordstatus) {
            this.recordstatus = recordstatus;
        }

        public String getEmergencyphone() {
            return emergencyphone;
        }

        public void setEmergencyphone(String emergencyphone) {
            this.emergencyphone = emergencyphone;
        }

        public String getOther1() {
            return other1;
        }

        public void setOther1(String other1) {
            this.other1 = other1;
        }

        public String getLeaseStarttime() {
            return leaseStarttime;
        }

        public void setLeaseStarttime(String leaseStarttime) {
            this.leaseStarttime = leaseStarttime;
        }

        public String getOther2() {
            return other2;
        }

        public void setOther2(String other2) {
            this.other2 = other2;
        }

        public String getWechatnum() {
            return wechatnum;
        }

        public void setWechatnum(String wechatnum) {
            this.wechatnum = wechatnum;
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
         * A display figure held apart from rentsMoney; it is not recalculated when rentsMoney
         * changes.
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public double getCleanMoney() {
            return cleanMoney;
        }

        /**
         * Takes a double, so moving the outer bean's String cleanMoney in here needs parsing
         * first.
         */
        public void setCleanMoney(double cleanMoney) {
            this.cleanMoney = cleanMoney;
        }

        /**
         * Returns 0 for an instance whose currentPage was never set.
         */
        public int getCurrentPage() {
            return currentPage;
        }

        /**
         * Stores the page number as an int; no check stops it going past pageCount.
         */
        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }

    /**
     * Static nested record for a second person tied to the tenancy, in which every field is a
     * String, including currentPage and pageCount. An unset value reads as null, not 0.
     */
    public static class TenantsOtherBean {

        private String companyid;
        private String createtime;
        /**
         * Held as text, so comparing it with the CotenantTenantsBean int needs parsing:
         * Integer.parseInt("3") gives 3.
         */
        private String currentPage;
        private String emergencyother;
        private String emergencyphoneother;
        private String emergencyrelationother;
        private String id;
        private String otherage;
        private String otheremail;
        /**
         * The ID number of this second person is kept separately from the main tenantsIdcard
         * fields and is never checked against them.
         */
        private String otheridcard;
        private String othername;
        private String otherphonetell;
        private String otherqqnumber;
        private String othersex;
        private String otherwork;
        private String pageCount;
        /**
         * Free text with no fixed set of allowed values enforced here.
         */
        private String relation;
        /**
         * Spelled tenantsid in lower case, while CotenantTenantsBean uses tenantsId, so name-based
         * mapping treats these as different properties.
         */
        private String tenantsid;

        public String getPageCount() {
            return pageCount;
        }

        /**
         * Accepts any text, or null, because nothing checks that it is numeric.
         */
        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        public String getOtheremail() {
            return otheremail;
        }

        public void setOtheremail(String otheremail) {
            this.otheremail = otheremail;
        }

        /**
         * Returns the stored id text; no link to the nested tenancy record is enforced.
         */
        public String getTenantsid() {
            return tenantsid;
        }

        public void setTenantsid(String tenantsid) {
            this.tenantsid = tenantsid;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getEmergencyphoneother() {
            return emergencyphoneother;
        }

        public void setEmergencyphoneother(String emergencyphoneother) {
            this.emergencyphoneother = emergencyphoneother;
        }

        public String getOtherqqnumber() {
            return otherqqnumber;
        }

        public void setOtherqqnumber(String otherqqnumber) {
            this.otherqqnumber = otherqqnumber;
        }

        public String getOtherage() {
            return otherage;
        }

        public void setOtherage(String otherage) {
            this.otherage = otherage;
        }

        public String getEmergencyrelationother() {
            return emergencyrelationother;
        }

        public void setEmergencyrelationother(String emergencyrelationother) {
            this.emergencyrelationother = emergencyrelationother;
        }

        public String getEmergencyother() {
            return emergencyother;
        }

        public void setEmergencyother(String emergencyother) {
            this.emergencyother = emergencyother;
        }

        public String getOthername() {
            return othername;
        }

        public void setOthername(String othername) {
            this.othername = othername;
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

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getOtherwork() {
            return otherwork;
        }

        public void setOtherwork(String otherwork) {
            this.otherwork = otherwork;
        }

        public String getOtheridcard() {
            return otheridcard;
        }

        public void setOtheridcard(String otheridcard) {
            this.otheridcard = otheridcard;
        }

        /**
         * A String, unlike the int currentPage in CotenantTenantsBean.
         */
        public String getCurrentPage() {
            return currentPage;
        }

        /**
         * Stores the text as given; a non-numeric value is kept and only fails if some caller
         * later parses it.
         */
        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public String getOthersex() {
            return othersex;
        }

        public void setOthersex(String othersex) {
            this.othersex = othersex;
        }

        public String getOtherphonetell() {
            return otherphonetell;
        }

        public void setOtherphonetell(String otherphonetell) {
            this.otherphonetell = otherphonetell;
        }
    }

    /**
     * One element of the outer individuality list, holding three Strings that are stored
     * independently of each other.
     */
    public static class IndividualityBean {

        /**
         * columnCh and columnEn are separate strings; setting one does not fill in the other.
         */
        private String columnCh;
        private String columnEn;
        /**
         * A String rather than a boolean, so any text can be stored; for example,
         * Boolean.parseBoolean would read only "true", in any case, as true, and everything else
         * as false.
         */
        private String hidden;

        public String getColumnCh() {
            return columnCh;
        }

        public void setColumnCh(String columnCh) {
            this.columnCh = columnCh;
        }

        /**
         * Returns the stored text, or null if it was never set.
         */
        public String getColumnEn() {
            return columnEn;
        }

        public void setColumnEn(String columnEn) {
            this.columnEn = columnEn;
        }

        public String getHidden() {
            return hidden;
        }

        /**
         * Overwrites the text with no check on its value, so null is also accepted.
         */
        public void setHidden(String hidden) {
            this.hidden = hidden;
        }
    }
}
