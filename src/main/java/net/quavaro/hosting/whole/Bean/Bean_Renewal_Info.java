/*
 * Collects everything a renewal form shows for one tenant: the lease length and start, the current
 * and old times, rent and deposit, the fee pairs, contact details, the salesman, a list of column
 * settings in IndividualityBean and one co-resident in TenantsOtherBean. Types are mixed.
 * depositMoney and rentsMoney are doubles, tenantsTime is an int, and every other amount is a
 * String. Code that combines them must parse the Strings first. The class stores values only and
 * does no calculation or checking.
 */
package net.quavaro.hosting.whole.Bean;

import java.util.List;

/**
 * 整租续租页读取的租客信息（租期、费用、同住人、业务员等）。
 */
public class Bean_Renewal_Info {
    private int status;
    private String msg;
    /**
     * tenantsTime is a primitive int, so it reads 0 when never set. A zero is therefore
     * indistinguishable from a missing value.
     */
    private int tenantsTime;
    private String nowtime;
    /**
     * depositMoney and rentsMoney are doubles and carry binary rounding. For example, 0.1 + 0.2
     * gives 0.30000000000000004, so format these values before display and before comparing them.
     */
    private double depositMoney;
    /**
     * oldTime, nowtime and leaseStarttime are time strings that are not checked here, so callers
     * must parse them and handle a failure.
     */
    private String oldTime;
    private String generationModelSet;
    private String leaseStarttime;
    /**
     * individuality stays null until set. Each entry has a hidden value and the columnCh and
     * columnEn names, all as text.
     */
    private List<IndividualityBean> individuality;
    private String tenantsSalesmanId;
    private String tenantsSalesmanName;
    /**
     * rentsMoney is a double while pricingmoney is a String, so comparing the two needs a parse
     * first.
     */
    private double rentsMoney;
    private String paymentMethods;
    /**
     * The fees come in pairs: contentMoney/contentFee, advanceMoney/advanceFee and
     * cleanMoney/cleanFee. Each pair is two independent Strings, and nothing here ties a Money
     * value to its Fee value.
     */
    private String contentMoney;
    private String contentFee;
    private String advanceMoney;
    private String advanceFee;
    private String cleanMoney;
    private String cleanFee;
    private String other1;
    /**
     * The licence pair is named the other way round, licenceFee and licenceFeeMoney, so it is easy
     * to mix up with the other pairs.
     */
    private String licenceFee;
    private String licenceFeeMoney;
    /**
     * tenantsOther holds a single co-resident, not a list, and is null when never set.
     */
    private TenantsOtherBean tenantsOther;
    /**
     * The tenant's contact fields from here down are plain Strings with no format checks. An empty
     * phone or email is stored as given.
     */
    private String wechatnum;
    private String address;
    private String emergency;
    private String emergencyphone;
    private String qqnumber;
    private String profession;
    private String checkinNumber;
    private String email;
    private String otherphone;
    private String name;
    /**
     * tenantsIdcard is the tenant's own ID number, separate from the co-resident's otheridcard.
     */
    private String tenantsIdcard;
    private String phone;
    /**
     * pricingmoney is text, unlike the double rentsMoney.
     */
    private String pricingmoney;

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

    public int getTenantsTime() {
        return tenantsTime;
    }

    public void setTenantsTime(int tenantsTime) {
        this.tenantsTime = tenantsTime;
    }

    public String getNowtime() {
        return nowtime;
    }

    public void setNowtime(String nowtime) {
        this.nowtime = nowtime;
    }

    public double getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(double depositMoney) {
        this.depositMoney = depositMoney;
    }

    public String getOldTime() {
        return oldTime;
    }

    public void setOldTime(String oldTime) {
        this.oldTime = oldTime;
    }

    public String getGenerationModelSet() {
        return generationModelSet;
    }

    public void setGenerationModelSet(String generationModelSet) {
        this.generationModelSet = generationModelSet;
    }

    public String getLeaseStarttime() {
        return leaseStarttime;
    }

    public void setLeaseStarttime(String leaseStarttime) {
        this.leaseStarttime = leaseStarttime;
    }

    public List<IndividualityBean> getIndividuality() {
        return individuality;
    }

    public void setIndividuality(List<IndividualityBean> individuality) {
        this.individuality = individuality;
    }

    public String getTenantsSalesmanId() {
        return tenantsSalesmanId;
    }

    public void setTenantsSalesmanId(String tenantsSalesmanId) {
        this.tenantsSalesmanId = tenantsSalesmanId;
    }

    public String getTenantsSalesmanName() {
        return tenantsSalesmanName;
    }

    public void setTenantsSalesmanName(String tenantsSalesmanName) {
        this.tenantsSalesmanName = tenantsSalesmanName;
    }

    public double getRentsMoney() {
        return rentsMoney;
    }

    public void setRentsMoney(double rentsMoney) {
        this.rentsMoney = rentsMoney;
    }

    public String getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(String paymentMethods) {
        this.paymentMethods = paymentMethods;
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

    public TenantsOtherBean getTenantsOther() {
        return tenantsOther;
    }

    public void setTenantsOther(TenantsOtherBean tenantsOther) {
        this.tenantsOther = tenantsOther;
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

    public String getQqnumber() {
        return qqnumber;
    }

    public void setQqnumber(String qqnumber) {
        this.qqnumber = qqnumber;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getCheckinNumber() {
        return checkinNumber;
    }

    public void setCheckinNumber(String checkinNumber) {
        this.checkinNumber = checkinNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOtherphone() {
        return otherphone;
    }

    public void setOtherphone(String otherphone) {
        this.otherphone = otherphone;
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

    public String getPricingmoney() {
        return pricingmoney;
    }

    public void setPricingmoney(String pricingmoney) {
        this.pricingmoney = pricingmoney;
    }

    /**
     * All three fields are Strings, so any test of hidden must compare text, and a null hidden has
     * to be treated as a case of its own.
     */
    public static class IndividualityBean {
        private String hidden;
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

        public String getColumnEn() {
            return columnEn;
        }

        public void setColumnEn(String columnEn) {
            this.columnEn = columnEn;
        }
    }

    /**
     * Holds one co-resident with its own id and its own name, phone, ID number, work, QQ number,
     * email and emergency contact. Every field is a String, and each is null when never set.
     */
    public static class TenantsOtherBean {
        private String id;
        private String othername;
        private String otherphonetell;
        private String otheridcard;
        private String otherwork;
        /**
         * emergencyrelationother, emergencyother and emergencyphoneother together describe the
         * co-resident's emergency contact. They are independent of the tenant's own emergency and
         * emergencyphone.
         */
        private String emergencyrelationother;
        private String otherqqnumber;
        private String otheremail;
        private String emergencyother;
        private String emergencyphoneother;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOthername() {
            return othername;
        }

        public void setOthername(String othername) {
            this.othername = othername;
        }

        public String getOtherphonetell() {
            return otherphonetell;
        }

        public void setOtherphonetell(String otherphonetell) {
            this.otherphonetell = otherphonetell;
        }

        public String getOtheridcard() {
            return otheridcard;
        }

        public void setOtheridcard(String otheridcard) {
            this.otheridcard = otheridcard;
        }

        public String getOtherwork() {
            return otherwork;
        }

        public void setOtherwork(String otherwork) {
            this.otherwork = otherwork;
        }

        public String getEmergencyrelationother() {
            return emergencyrelationother;
        }

        public void setEmergencyrelationother(String emergencyrelationother) {
            this.emergencyrelationother = emergencyrelationother;
        }

        public String getOtherqqnumber() {
            return otherqqnumber;
        }

        public void setOtherqqnumber(String otherqqnumber) {
            this.otherqqnumber = otherqqnumber;
        }

        public String getOtheremail() {
            return otheremail;
        }

        public void setOtheremail(String otheremail) {
            this.otheremail = otheremail;
        }

        public String getEmergencyother() {
            return emergencyother;
        }

        public void setEmergencyother(String emergencyother) {
            this.emergencyother = emergencyother;
        }

        public String getEmergencyphoneother() {
            return emergencyphoneother;
        }

        public void setEmergencyphoneother(String emergencyphoneother) {
            this.emergencyphoneother = emergencyphoneother;
        }
    }
}
