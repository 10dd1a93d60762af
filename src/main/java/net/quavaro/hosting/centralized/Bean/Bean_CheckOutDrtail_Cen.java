/*
 * Holds a checkout detail response as a plain data object: a top-level msg and code plus one
 * nested ResultBean carrying every detail value. Every field in both classes is a String, so
 * amounts, readings and times are kept exactly as supplied, and any arithmetic or date handling
 * falls to the caller. Each getter returns its field unchanged and each setter overwrites it.
 * Nothing is validated, derived or shared between fields, unset fields read back as null, and no
 * call order is required.
 */
package net.quavaro.hosting.centralized.Bean;

public class Bean_CheckOutDrtail_Cen {

    private String msg;
    /**
     * code is a String, so callers compare it as text; for example "0" and "00" are different
     * values here.
     */
    private String code;
    /**
     * A single nested object, not a list; getResult returns null until setResult has been called,
     * so callers reading detail fields must check it first.
     */
    private ResultBean result;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created and filled without an instance of the outer class; its
     * fields are independent Strings that stay null until set.
     */
    public static class ResultBean {

        private String registerId;
        private String tenantsName;
        /**
         * Deposit kept as text; a value such as "1500.00" must be parsed by the caller before it
         * can be compared with or added to the other money fields.
         */
        private String depositMoney;
        /**
         * Stored unparsed, in whatever format the setter received.
         */
        private String checkOutTime;
        private String checkuserid;
        /**
         * checkouts1 through checkouts8 are eight separate fields with one getter and setter each;
         * nothing loops over them, so another one would need its own field and accessor pair.
         */
        private String checkouts1;
        private String checkouts2;
        private String checkouts3;
        private String checkouts4;
        private String checkouts5;
        private String checkouts6;
        private String checkouts7;
        private String checkouts8;
        /**
         * Lease start and end are separate Strings, and nothing checks that the start comes before
         * the end.
         */
        private String leaseEndtime;
        private String leaseStarttime;
        /**
         * checkOutType and checkoutType differ only in case and are two distinct fields:
         * setCheckOutType leaves checkoutType untouched and the other way round, so code must read
         * the same one it wrote.
         */
        private String checkOutType;
        /**
         * approve and approvalopinion are independent; setting one never clears or changes the
         * other.
         */
        private String approve;
        private String approvalopinion;
        private String checkoutType;
        /**
         * Each image field holds a single String, not a list, so only one value per kind can be
         * carried.
         */
        private String gasImg;
        private String electricityImg;
        private String waterImg;
        private String conditionImg;

        private String checkoutremark;
        private String contentfeetime;
        /**
         * water, electricity and gas sit beside watermoney, electricitymoney and gasmoney; the
         * bean stores both sides without computing one from the other, so changing a quantity
         * leaves its money field as it was.
         */
        private String water;
        private String electricity;
        private String gas;
        private String watermoney;
        private String electricitymoney;
        private String gasmoney;
        /**
         * The charge fields from managementmoney to othermoney are stored separately and no total
         * is kept; a caller summing them must parse each one, and unset ones are null. For example
         * "30" and "12.5" give 42.5 only after parsing.
         */
        private String managementmoney;
        private String wastemoney;
        private String compensation;
        private String cleanmoney;
        private String violateprofitmoney;
        private String exceedmoney;
        /**
         * backmoney and truebackmoney are separate values; neither getter derives its result from
         * the other.
         */
        private String backmoney;
        private String othermoney;
        private String truebackmoney;
        private String whyCheck;

        public String getCheckuserid() {
            return checkuserid;
        }

        public void setCheckuserid(String checkuserid) {
            this.checkuserid = checkuserid;
        }

        /**
         * Reads the lower-case-t field, not checkOutType.
         */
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

        public String getRegisterId() {
            return registerId;
        }

        public void setRegisterId(String registerId) {
            this.registerId = registerId;
        }

        public String getApprovalopinion() {
            return approvalopinion;
        }

        public void setApprovalopinion(String approvalopinion) {
            this.approvalopinion = approvalopinion;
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
         * Reads checkOutType, which is kept apart from the checkoutType returned by
         * getCheckoutType.
         */
        public String getCheckOutType() {
            return checkOutType;
        }

        public void setCheckOutType(String checkOutType) {
            this.checkOutType = checkOutType;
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

        public String getContentfeetime() {
            return contentfeetime;
        }

        public void setContentfeetime(String contentfeetime) {
            this.contentfeetime = contentfeetime;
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

        public String getViolateprofitmoney() {
            return violateprofitmoney;
        }

        public void setViolateprofitmoney(String violateprofitmoney) {
            this.violateprofitmoney = violateprofitmoney;
        }

        public String getExceedmoney() {
            return exceedmoney;
        }

        public void setExceedmoney(String exceedmoney) {
            this.exceedmoney = exceedmoney;
        }

        public String getBackmoney() {
            return backmoney;
        }

        public void setBackmoney(String backmoney) {
            this.backmoney = backmoney;
        }

        public String getOthermoney() {
            return othermoney;
        }

        public void setOthermoney(String othermoney) {
            this.othermoney = othermoney;
        }

        public String getTruebackmoney() {
            return truebackmoney;
        }

        public void setTruebackmoney(String truebackmoney) {
            this.truebackmoney = truebackmoney;
        }

        public String getWhyCheck() {
            return whyCheck;
        }

        public void setWhyCheck(String whyCheck) {
            this.whyCheck = whyCheck;
        }

        public String getCheckoutremark() {
            return checkoutremark;
        }

        public void setCheckoutremark(String checkoutremark) {
            this.checkoutremark = checkoutremark;
        }

        /**
         * Each numbered accessor pair touches only the field with the same number; the digit is
         * part of the name, not an index.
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

        public void setCheckouts8(String checkouts8) {
            this.checkouts8 = checkouts8;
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

        /**
         * Overwrites the condition image value; passing null clears it, as with every setter in
         * this class.
         */
        public void setConditionImg(String conditionImg) {
            this.conditionImg = conditionImg;
        }
    }
}
