/*
 * Holds a checkout-record response: a message, a code and a ResultBean with one tenant's checkout
 * details. ResultBean is a flat set of String properties: tenant name and lease dates, checkout
 * time and type, many money amounts, image references for the water, electricity, gas and
 * condition readings, and eight numbered checkouts fields. Every value, amounts included, is kept
 * as text with no parsing or checks, so callers convert amounts themselves and must expect null
 * wherever nothing was set. No method here derives one field from another.
 */
package net.quavaro.hosting.whole;

/**
 * Nothing is set at construction, so all three properties start out null.
 */
public class Bean_CheckOutRecoderDtail {

    /**
     * msg and code are stored exactly as given; this class attaches no meaning to any code value.
     */
    private String msg;
    /**
     * Null until setResult is called, so getResult() must be checked before any detail is read.
     */
    private ResultBean result;
    private String code;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Being a static nested class, it can be created without an instance of the outer bean.
     */
    public static class ResultBean {

        private String whyCheck;
        private String compensationContent;
        /**
         * Money values such as backmoney stay Strings, so "100.5" and "" both pass through
         * unchanged, and any arithmetic needs a parse that can fail.
         */
        private String backmoney;
        private String waterImg;
        private String beforewatermoney;
        private String beforecontentmoney;
        private String elsemoney;
        private String beforegasmoney;
        private String watermoney;
        private String licencefeemoney;
        private String managementmoney;
        private String energymoney;
        /**
         * checkouts1 to checkouts8 are declared out of order, but each has its own get/set pair
         * further down, numbered 1 to 8.
         */
        private String checkouts5;
        private String checkouts4;
        private String checkouts7;
        private String tenantsDepositMoney;
        private String checkouts6;
        private String checkouts8;
        private String maintainmoney;
        private String approve;
        private String leaseEndtime;
        private String beforeelectricitymoney;
        private String tenantsName;
        private String gasImg;
        private String conditionImg;
        private String checkouts3;
        /**
         * checkOutType here and checkoutType below differ only in the case of one letter and are
         * separate fields. Under JavaBean naming, getCheckOutType gives the property checkOutType
         * and getCheckoutType gives checkoutType, so setting one never changes the other.
         */
        private String checkOutType;
        private String cleanmoney;
        private String checkouts2;
        private String electricitymoney;
        private String surplusrent;
        private String gasmoney;
        private String wastemoney;
        private String checkouts1;
        private String electricityImg;
        private String checkOutTime;
        private String othermoney;
        private String exceedmoney;
        private String backdepositmoney;
        private String endbackmoney;
        private String leaseStarttime;
        private String debtMoney;
        /**
         * The name is kept as spelled, so its accessors are getBreakcontractmonye and
         * setBreakcontractmonye.
         */
        private String breakcontractmonye;
        /**
         * checkuserid and checkoutType are declared last but get the first accessors in the class;
         * only the accessor names decide property names, not field order.
         */
        private String checkuserid;
        private String checkoutType;

        public String getCheckuserid() {
            return checkuserid;
        }

        public void setCheckuserid(String checkuserid) {
            this.checkuserid = checkuserid;
        }

        /**
         * Returns the field with the lowercase o; the one with the capital O has its own getter
         * further down.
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

        public String getTenantsName() {
            return tenantsName;
        }

        public void setTenantsName(String tenantsName) {
            this.tenantsName = tenantsName;
        }

        public String getTenantsDepositMoney() {
            return tenantsDepositMoney;
        }

        public void setTenantsDepositMoney(String tenantsDepositMoney) {
            this.tenantsDepositMoney = tenantsDepositMoney;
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
         * Not the same value as getCheckoutType(); reading the wrong one yields null when only the
         * other was filled.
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

        public String getCompensationContent() {
            return compensationContent;
        }

        public void setCompensationContent(String compensationContent) {
            this.compensationContent = compensationContent;
        }

        /**
         * backdepositmoney, backmoney and endbackmoney are three independent fields; none is
         * computed from another here.
         */
        public String getBackdepositmoney() {
            return backdepositmoney;
        }

        public void setBackdepositmoney(String backdepositmoney) {
            this.backdepositmoney = backdepositmoney;
        }

        public String getSurplusrent() {
            return surplusrent;
        }

        public void setSurplusrent(String surplusrent) {
            this.surplusrent = surplusrent;
        }

        public String getLicencefeemoney() {
            return licencefeemoney;
        }

        public void setLicencefeemoney(String licencefeemoney) {
            this.licencefeemoney = licencefeemoney;
        }

        /**
         * The before amounts have their own fields apart from watermoney, electricitymoney and
         * gasmoney, so the two sets can hold different values at the same time.
         */
        public String getBeforewatermoney() {
            return beforewatermoney;
        }

        public void setBeforewatermoney(String beforewatermoney) {
            this.beforewatermoney = beforewatermoney;
        }

        public String getBeforeelectricitymoney() {
            return beforeelectricitymoney;
        }

        public void setBeforeelectricitymoney(String beforeelectricitymoney) {
            this.beforeelectricitymoney = beforeelectricitymoney;
        }

        public String getBeforegasmoney() {
            return beforegasmoney;
        }

        public void setBeforegasmoney(String beforegasmoney) {
            this.beforegasmoney = beforegasmoney;
        }

        public String getBeforecontentmoney() {
            return beforecontentmoney;
        }

        public void setBeforecontentmoney(String beforecontentmoney) {
            this.beforecontentmoney = beforecontentmoney;
        }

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

        public String getEnergymoney() {
            return energymoney;
        }

        public void setEnergymoney(String energymoney) {
            this.energymoney = energymoney;
        }

        public String getBreakcontractmonye() {
            return breakcontractmonye;
        }

        public void setBreakcontractmonye(String breakcontractmonye) {
            this.breakcontractmonye = breakcontractmonye;
        }

        public String getWastemoney() {
            return wastemoney;
        }

        public void setWastemoney(String wastemoney) {
            this.wastemoney = wastemoney;
        }

        public String getCleanmoney() {
            return cleanmoney;
        }

        public void setCleanmoney(String cleanmoney) {
            this.cleanmoney = cleanmoney;
        }

        public String getMaintainmoney() {
            return maintainmoney;
        }

        public void setMaintainmoney(String maintainmoney) {
            this.maintainmoney = maintainmoney;
        }

        public String getElsemoney() {
            return elsemoney;
        }

        public void setElsemoney(String elsemoney) {
            this.elsemoney = elsemoney;
        }

        public String getExceedmoney() {
            return exceedmoney;
        }

        public void setExceedmoney(String exceedmoney) {
            this.exceedmoney = exceedmoney;
        }

        /**
         * A String here, while Bean_CheckOut_New_GetInfo keeps debtMoney and tenantsDepositMoney
         * as doubles.
         */
        public String getDebtMoney() {
            return debtMoney;
        }

        public void setDebtMoney(String debtMoney) {
            this.debtMoney = debtMoney;
        }

        public String getOthermoney() {
            return othermoney;
        }

        public void setOthermoney(String othermoney) {
            this.othermoney = othermoney;
        }

        public String getEndbackmoney() {
            return endbackmoney;
        }

        public void setEndbackmoney(String endbackmoney) {
            this.endbackmoney = endbackmoney;
        }

        /**
         * Image fields hold whatever string was set; no URL or path check happens here.
         */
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
         * Each numbered checkouts getter returns only its own field; there is no array or indexed
         * view over the eight.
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
    }
}
