/*
 * Wraps one checkout record as a `code` and `msg` pair plus a single nested `ResultBean`. The
 * nested bean carries lease dates, meter readings, refund and deduction amounts, image references,
 * approval details and eight numbered `checkouts` slots. Every value is a string held behind a
 * plain getter and setter with no parsing, arithmetic or validation. Amounts, dates and flags are
 * kept exactly as they were set, and no field is derived from another. The accessors depend on no
 * particular call order.
 */
package net.quavaro.hosting.share.Bean;

public class Bean_CheckOutRecoderDetail {
    /**
     * Both status fields are raw strings, so a caller checking them compares text; nothing here
     * reads them to decide whether `result` is present.
     */
    private String code;
    private String msg;
    /**
     * One `ResultBean` object, not a list, so a response holds details for a single record; it
     * stays null until `setResult` is called.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * A static nested class, so a result can be built and filled without an outer instance.
     */
    public static class ResultBean {
        /**
         * Declared before the main field block, like `checkuserid` further down; where a field
         * sits in the class does not change its behavior.
         */
        private String approvalopinion;

        public String getApprovalopinion() {
            return approvalopinion;
        }

        public void setApprovalopinion(String approvalopinion) {
            this.approvalopinion = approvalopinion;
        }

        public String getCheckuserid() {
            return checkuserid;
        }

        public void setCheckuserid(String checkuserid) {
            this.checkuserid = checkuserid;
        }

        /**
         * The accessors above refer to this field even though it is declared after them, which
         * Java permits for instance fields.
         */
        private String checkuserid;
        private String approve;
        private String whyCheck;
        /**
         * This field and `checkoutType` below differ only in the case of one letter. They are
         * separate fields with separate accessors, so setting one leaves the other unchanged and
         * null if never set.
         */
        private String checkOutType;
        private String checkOutTime;
        private String leaseStarttime;
        private String leaseEndtime;
        /**
         * Deposit and the amounts below are strings, so values such as "1500.00" stay unparsed.
         * Any sum or comparison must be done by the caller after parsing.
         */
        private String depositMoney;
        private String registerId;
        private String tenantsName;
        private String water;
        private String electricity;
        private String gas;
        /**
         * The `back*` amounts and `backmoney` are stored side by side with no check that they add
         * up; `backmoney` is not computed from the others.
         */
        private String backDepositMoney;
        private String backRentsMoney;
        private String backAdvanceMoney;
        private String backOther;
        /**
         * `backmoney` and `truebackmoney` are two independent strings, so either can be set
         * without affecting the other.
         */
        private String backmoney;
        private String watermoney;
        private String electricitymoney;
        private String gasmoney;
        /**
         * The deduction fields from here to `othermoney` are likewise unrelated strings; no total
         * is kept or checked against `truebackmoney`.
         */
        private String managementmoney;
        private String wastemoney;
        private String compensation;
        private String cleanmoney;
        private String deductionsother;
        private String exceedmoney;
        private String othermoney;
        private String truebackmoney;
        /**
         * The four image fields hold only strings. Nothing here loads, fetches or validates what
         * they refer to.
         */
        private String gasImg;
        private String electricityImg;
        private String waterImg;
        private String conditionImg;
        /**
         * The twin of `checkOutType`; `getCheckoutType` reads this field, while `getCheckOutType`
         * reads the other one.
         */
        private String checkoutType;

        public String getCheckoutType() {
            return checkoutType;
        }

        public void setCheckoutType(String checkoutType) {
            this.checkoutType = checkoutType;
        }

        public String getApprove() {
            return approve;
        }

        public void setApprove(String approve) {
            this.approve = approve;
        }

        /**
         * Eight separate string fields declared together. Each has its own getter and setter
         * further down, and there is no indexed access across them.
         */
        private String checkouts1,checkouts2,checkouts3,checkouts4,checkouts5,checkouts6,checkouts7,checkouts8;

        /**
         * Reads `tenantsPhone`, declared just below. It is null until `setTenantsPhone` runs, and
         * no format is checked.
         */
        public String getTenantsPhone() {
            return tenantsPhone;
        }

        public void setTenantsPhone(String tenantsPhone) {
            this.tenantsPhone = tenantsPhone;
        }

        private String tenantsPhone;

        public String getRegisterId() {
            return registerId;
        }

        public void setRegisterId(String registerId) {
            this.registerId = registerId;
        }

        public String getTenantsName() {
            return tenantsName;
        }

        public void setTenantsName(String tenantsName) {
            this.tenantsName = tenantsName;
        }

        public String getDepositMoney() {
            return depositMoney;
        }

        public void setDepositMoney(String depositMoney) {
            this.depositMoney = depositMoney;
        }

        public String getLeaseEndtime() {
            return leaseEndtime;
        }

        public void setLeaseEndtime(String leaseEndtime) {
            this.leaseEndtime = leaseEndtime;
        }

        public String getLeaseStarttime() {
            return leaseStarttime;
        }

        public void setLeaseStarttime(String leaseStarttime) {
            this.leaseStarttime = leaseStarttime;
        }

        public String getCheckOutTime() {
            return checkOutTime;
        }

        public void setCheckOutTime(String checkOutTime) {
            this.checkOutTime = checkOutTime;
        }

        /**
         * Returns the capital-O variant only; a value stored through `setCheckoutType` is not
         * visible here.
         */
        public String getCheckOutType() {
            return checkOutType;
        }

        public void setCheckOutType(String checkOutType) {
            this.checkOutType = checkOutType;
        }

        public String getWhyCheck() {
            return whyCheck;
        }

        public void setWhyCheck(String whyCheck) {
            this.whyCheck = whyCheck;
        }

        public String getWater() {
            return water;
        }

        public void setWater(String water) {
            this.water = water;
        }

        public String getElectricity() {
            return electricity;
        }

        public void setElectricity(String electricity) {
            this.electricity = electricity;
        }

        public String getGas() {
            return gas;
        }

        public void setGas(String gas) {
            this.gas = gas;
        }

        public String getBackDepositMoney() {
            return backDepositMoney;
        }

        public void setBackDepositMoney(String backDepositMoney) {
            this.backDepositMoney = backDepositMoney;
        }

        public String getBackRentsMoney() {
            return backRentsMoney;
        }

        public void setBackRentsMoney(String backRentsMoney) {
            this.backRentsMoney = backRentsMoney;
        }

        public String getBackAdvanceMoney() {
            return backAdvanceMoney;
        }

        public void setBackAdvanceMoney(String backAdvanceMoney) {
            this.backAdvanceMoney = backAdvanceMoney;
        }

        public String getBackOther() {
            return backOther;
        }

        public void setBackOther(String backOther) {
            this.backOther = backOther;
        }

        /**
         * Returns exactly the string last set, or null; no rounding or number formatting is
         * applied.
         */
        public String getBackmoney() {
            return backmoney;
        }

        public void setBackmoney(String backmoney) {
            this.backmoney = backmoney;
        }

        public String getWatermoney() {
            return watermoney;
        }

        public void setWatermoney(String watermoney) {
            this.watermoney = watermoney;
        }

        public String getElectricitymoney() {
            return electricitymoney;
        }

        public void setElectricitymoney(String electricitymoney) {
            this.electricitymoney = electricitymoney;
        }

        public String getGasmoney() {
            return gasmoney;
        }

        public void setGasmoney(String gasmoney) {
            this.gasmoney = gasmoney;
        }

        public String getManagementmoney() {
            return managementmoney;
        }

        public void setManagementmoney(String managementmoney) {
            this.managementmoney = managementmoney;
        }

        public String getWastemoney() {
            return wastemoney;
        }

        public void setWastemoney(String wastemoney) {
            this.wastemoney = wastemoney;
        }

        public String getCompensation() {
            return compensation;
        }

        public void setCompensation(String compensation) {
            this.compensation = compensation;
        }

        public String getCleanmoney() {
            return cleanmoney;
        }

        public void setCleanmoney(String cleanmoney) {
            this.cleanmoney = cleanmoney;
        }

        public String getDeductionsother() {
            return deductionsother;
        }

        public void setDeductionsother(String deductionsother) {
            this.deductionsother = deductionsother;
        }

        public String getExceedmoney() {
            return exceedmoney;
        }

        public void setExceedmoney(String exceedmoney) {
            this.exceedmoney = exceedmoney;
        }

        public String getOthermoney() {
            return othermoney;
        }

        public void setOthermoney(String othermoney) {
            this.othermoney = othermoney;
        }

        /**
         * Not derived from `backmoney` minus any deductions; it returns whatever string was stored
         * by `setTruebackmoney`.
         */
        public String getTruebackmoney() {
            return truebackmoney;
        }

        public void setTruebackmoney(String truebackmoney) {
            this.truebackmoney = truebackmoney;
        }

        public String getGasImg() {
            return gasImg;
        }

        public void setGasImg(String gasImg) {
            this.gasImg = gasImg;
        }

        public String getElectricityImg() {
            return electricityImg;
        }

        public void setElectricityImg(String electricityImg) {
            this.electricityImg = electricityImg;
        }

        public String getWaterImg() {
            return waterImg;
        }

        public void setWaterImg(String waterImg) {
            this.waterImg = waterImg;
        }

        public String getConditionImg() {
            return conditionImg;
        }

        public void setConditionImg(String conditionImg) {
            this.conditionImg = conditionImg;
        }

        /**
         * The numbered getters and setters from here to `setCheckouts8` each touch only their own
         * slot, so filling slot 1 leaves slots 2 to 8 null.
         */
        public String getCheckouts1() {
            return checkouts1;
        }

        public void setCheckouts1(String checkouts1) {
            this.checkouts1 = checkouts1;
        }

        public String getCheckouts2() {
            return checkouts2;
        }

        public void setCheckouts2(String checkouts2) {
            this.checkouts2 = checkouts2;
        }

        public String getCheckouts3() {
            return checkouts3;
        }

        public void setCheckouts3(String checkouts3) {
            this.checkouts3 = checkouts3;
        }

        public String getCheckouts4() {
            return checkouts4;
        }

        public void setCheckouts4(String checkouts4) {
            this.checkouts4 = checkouts4;
        }

        public String getCheckouts5() {
            return checkouts5;
        }

        public void setCheckouts5(String checkouts5) {
            this.checkouts5 = checkouts5;
        }

        public String getCheckouts6() {
            return checkouts6;
        }

        public void setCheckouts6(String checkouts6) {
            this.checkouts6 = checkouts6;
        }

        public String getCheckouts7() {
            return checkouts7;
        }

        public void setCheckouts7(String checkouts7) {
            this.checkouts7 = checkouts7;
        }

        public String getCheckouts8() {
            return checkouts8;
        }

        /**
         * The last of the eight slot setters. Like every setter in this class, it overwrites the
         * previous value without checking for null or empty input.
         */
        public void setCheckouts8(String checkouts8) {
            this.checkouts8 = checkouts8;
        }
    }
}
