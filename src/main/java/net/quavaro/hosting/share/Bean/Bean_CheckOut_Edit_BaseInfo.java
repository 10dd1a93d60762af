/*
 * Holds the data for editing a check-out record: a top-level object with refund and debt amounts,
 * four image strings, eight numbered checkouts strings and an int status, plus a nested
 * CheckOutBean carrying the full record. Every member is a plain field with a getter and setter,
 * and no method computes, validates or converts anything, so each value comes back exactly as last
 * set. Nothing links the outer fields to the nested ones, so a caller that fills both must keep
 * them consistent itself. Unset numbers read as 0, and unset strings and the nested object read as
 * null.
 */
package net.quavaro.hosting.share.Bean;

public class Bean_CheckOut_Edit_BaseInfo {

    /**
     * Null until setCheckOut is called, so callers reading the nested record must check for null
     * before dereferencing it.
     */
    private CheckOutBean checkOut;
    /**
     * Money is held as double with no rounding anywhere in this class, so sums built from these
     * fields can drift; for example, 0.1 + 0.2 gives 0.30000000000000004. Round or format before
     * showing or comparing amounts.
     */
    private double rentsMoney;// 应退租金
    private double tenantsBackDepositMoney;// 应退押金
    /**
     * Separate from CheckOutBean.debtMoney; setting one never updates the other.
     */
    private double debtMoney;// 欠款金额
    /**
     * The four image fields are plain strings with no format check, and null means not set.
     */
    private String gasImg;// 气
    private String electricityImg; // 电
    private String waterImg;// 水
    private String conditionImg;// 房屋状况照片
    /**
     * checkouts1 to checkouts8 are independent strings with no array or index access, so code that
     * handles all of them must call each getter and setter by name.
     */
    private String checkouts1;
    private String checkouts2;
    private String checkouts3;
    private String checkouts4;
    private String checkouts5 ;
    private String checkouts6 ;
    private String checkouts7;
    private String checkouts8;
    /**
     * An int that defaults to 0, so an unset status cannot be told apart from one set to 0. It is
     * distinct from CheckOutBean.status, which is a String.
     */
    private int status; // 退房状态

    /**
     * Returns the same nested object that was stored, not a copy, so changes made through the
     * returned reference show up here too.
     */
    public CheckOutBean getCheckOut() {
        return checkOut;
    }

    /**
     * Stores the reference as given; passing null is accepted and clears the nested record.
     */
    public void setCheckOut(CheckOutBean checkOut) {
        this.checkOut = checkOut;
    }

    public double getRentsMoney() {
        return rentsMoney;
    }

    /**
     * No check on sign or range, so negative or NaN values are kept as they are.
     */
    public void setRentsMoney(double rentsMoney) {
        this.rentsMoney = rentsMoney;
    }

    public double getTenantsBackDepositMoney() {
        return tenantsBackDepositMoney;
    }

    public void setTenantsBackDepositMoney(double tenantsBackDepositMoney) {
        this.tenantsBackDepositMoney = tenantsBackDepositMoney;
    }

    /**
     * Returns only the outer value; it does not fall back to checkOut.getDebtMoney when this one
     * is 0.
     */
    public double getDebtMoney() {
        return debtMoney;
    }

    public void setDebtMoney(double debtMoney) {
        this.debtMoney = debtMoney;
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

    public int getStatus() {
        return status;
    }

    /**
     * Takes any int, and no set of allowed codes is enforced here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static, so it can be created and filled without an outer instance and attached later through
     * setCheckOut. It is a flat carrier of the check-out record's fields, with only getters and
     * setters and no logic.
     */
    public static class CheckOutBean {

        /**
         * Every double amount in this class defaults to 0.0, so a missing amount and a zero amount
         * look the same to readers.
         */
        private double watermoney;
        private String registerId;
        private String changid;
        /**
         * A double, so fractional values are kept; nothing here derives it from the time fields.
         */
        private double exceedday;
        /**
         * The time fields (createtime, checkOutTime, checkOutTime1, handtime, contentfeetime) are
         * raw strings with no parsing or format check, so callers must parse them before doing any
         * date arithmetic.
         */
        private String createtime;
        private String housingId;

        private double deductionsother; // 其他扣款金额

        private String roomId;
        private String roomNumber;
        private double exceedmoney;
        private String checkOutTime;
        private String registerName;
        private double cleanmoney;
        private double wastemoney;
        private String propertyAdrr;
        private String id;
        private String changtag;
        private String changroomid;
        private String uuid;
        private String handname;
        private String houseNumber;
        private String tenantsId;
        /**
         * Kept as a String, so any area arithmetic needs the caller to parse it first.
         */
        private String houseArea;
        private double othermoney;// 其它费用
        private String defaultType;
        /**
         * Held as a String, so leading zeros and length are kept exactly as given.
         */
        private String qqnumber;      //qq号
        /**
         * pageCount and currentPage are plain ints defaulting to 0, with no check that currentPage
         * stays within pageCount.
         */
        private int pageCount;
        private String approvalOpinion;
        private String approve;
        /**
         * A String, unlike the int status on the outer class and the int handstatus here; none of
         * these are converted into each other or kept in sync.
         */
        private String status;
        private double truebackmoney;
        /**
         * Independent of the outer class's debtMoney field.
         */
        private double debtMoney;
        private String checkOutType;
        private String checkoutremark;
        /**
         * Held separately from checkOutTime; neither setter touches the other.
         */
        private String checkOutTime1;
        private double water;
        private double gas;
        private double electricity;
        private double electricitymoney;
        private double gasmoney;
        private double violateprofitmoney;
        private double nopaymoney;
        /**
         * An int, separate from the double violateprofitmoney; nothing keeps the two consistent.
         */
        private int violateprofit;
        private double backAdvanceMoney;
        private double backOther;
        private String contentfeetime;

        private double managementmoney;
        private double backRentsMoney;// 退租金额
        private double backDepositMoney;// 退押金金额
        /**
         * Stored, not derived: nothing here computes it from backRentsMoney, backDepositMoney or
         * the deduction fields, so it changes only when setBackmoney is called.
         */
        private double backmoney;// 余差
        private String handid;
        private int currentPage;
        private String handtime;// 录入退房时间
        private int handstatus;// 录入退房状态


        /**
         * Stored independently of backmoney; no code here links the two.
         */
        private double handmoney;// 待处理余差
        private String whyCheck;// 为何办理退房

        private double compensation ;// 房屋损失

        private String companyid;

        public double getExceedmoney() {
            return exceedmoney;
        }

        public void setExceedmoney(double exceedmoney) {
            this.exceedmoney = exceedmoney;
        }

        public double getHandmoney() {
            return handmoney;
        }

        public void setHandmoney(double handmoney) {
            this.handmoney = handmoney;
        }

        public String getHouseArea() {
            return houseArea;
        }

        public void setHouseArea(String houseArea) {
            this.houseArea = houseArea;
        }

        public String getDefaultType() {
            return defaultType;
        }

        public void setDefaultType(String defaultType) {
            this.defaultType = defaultType;
        }

        public String getHouseNumber() {
            return houseNumber;
        }

        public void setHouseNumber(String houseNumber) {
            this.houseNumber = houseNumber;
        }

        public String getChangid() {
            return changid;
        }

        public void setChangid(String changid) {
            this.changid = changid;
        }

        public double getExceedday() {
            return exceedday;
        }

        public void setExceedday(double exceedday) {
            this.exceedday = exceedday;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getHandtime() {
            return handtime;
        }

        public void setHandtime(String handtime) {
            this.handtime = handtime;
        }

        public String getWhyCheck() {
            return whyCheck;
        }

        public void setWhyCheck(String whyCheck) {
            this.whyCheck = whyCheck;
        }

        public int getHandstatus() {
            return handstatus;
        }

        public void setHandstatus(int handstatus) {
            this.handstatus = handstatus;
        }

        public double getElectricity() {
            return electricity;
        }

        public void setElectricity(double electricity) {
            this.electricity = electricity;
        }

        public double getOthermoney() {
            return othermoney;
        }

        public void setOthermoney(double othermoney) {
            this.othermoney = othermoney;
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

        public double getDeductionsother() {
            return deductionsother;
        }

        public void setDeductionsother(double deductionsother) {
            this.deductionsother = deductionsother;
        }

        public String getChangroomid() {
            return changroomid;
        }

        public void setChangroomid(String changroomid) {
            this.changroomid = changroomid;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public String getApprove() {
            return approve;
        }

        public void setApprove(String approve) {
            this.approve = approve;
        }

        /**
         * Returns the String status of the record, not the outer class's int status.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public double getTruebackmoney() {
            return truebackmoney;
        }

        public void setTruebackmoney(double truebackmoney) {
            this.truebackmoney = truebackmoney;
        }

        public String getHousingId() {
            return housingId;
        }

        public void setHousingId(String housingId) {
            this.housingId = housingId;
        }

        public String getCheckOutType() {
            return checkOutType;
        }

        public void setCheckOutType(String checkOutType) {
            this.checkOutType = checkOutType;
        }

        public String getCheckoutremark() {
            return checkoutremark;
        }

        public void setCheckoutremark(String checkoutremark) {
            this.checkoutremark = checkoutremark;
        }

        public double getGas() {
            return gas;
        }

        public void setGas(double gas) {
            this.gas = gas;
        }

        public String getCheckOutTime1() {
            return checkOutTime1;
        }

        public void setCheckOutTime1(String checkOutTime1) {
            this.checkOutTime1 = checkOutTime1;
        }

        public double getElectricitymoney() {
            return electricitymoney;
        }

        public void setElectricitymoney(double electricitymoney) {
            this.electricitymoney = electricitymoney;
        }

        public String getRegisterId() {
            return registerId;
        }

        public void setRegisterId(String registerId) {
            this.registerId = registerId;
        }

        public double getBackOther() {
            return backOther;
        }

        public void setBackOther(double backOther) {
            this.backOther = backOther;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getHandname() {
            return handname;
        }

        public void setHandname(String handname) {
            this.handname = handname;
        }

        public String getRegisterName() {
            return registerName;
        }

        public void setRegisterName(String registerName) {
            this.registerName = registerName;
        }

        public String getPropertyAdrr() {
            return propertyAdrr;
        }

        public void setPropertyAdrr(String propertyAdrr) {
            this.propertyAdrr = propertyAdrr;
        }

        public double getBackDepositMoney() {
            return backDepositMoney;
        }

        public void setBackDepositMoney(double backDepositMoney) {
            this.backDepositMoney = backDepositMoney;
        }

        public double getBackRentsMoney() {
            return backRentsMoney;
        }

        public void setBackRentsMoney(double backRentsMoney) {
            this.backRentsMoney = backRentsMoney;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getViolateprofit() {
            return violateprofit;
        }

        public void setViolateprofit(int violateprofit) {
            this.violateprofit = violateprofit;
        }

        public double getWatermoney() {
            return watermoney;
        }

        public void setWatermoney(double watermoney) {
            this.watermoney = watermoney;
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

        public double getViolateprofitmoney() {
            return violateprofitmoney;
        }

        public void setViolateprofitmoney(double violateprofitmoney) {
            this.violateprofitmoney = violateprofitmoney;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public void setRoomNumber(String roomNumber) {
            this.roomNumber = roomNumber;
        }

        public double getCleanmoney() {
            return cleanmoney;
        }

        public void setCleanmoney(double cleanmoney) {
            this.cleanmoney = cleanmoney;
        }

        public String getHandid() {
            return handid;
        }

        public void setHandid(String handid) {
            this.handid = handid;
        }

        public double getGasmoney() {
            return gasmoney;
        }

        public void setGasmoney(double gasmoney) {
            this.gasmoney = gasmoney;
        }

        public double getNopaymoney() {
            return nopaymoney;
        }

        public void setNopaymoney(double nopaymoney) {
            this.nopaymoney = nopaymoney;
        }

        public double getBackAdvanceMoney() {
            return backAdvanceMoney;
        }

        public void setBackAdvanceMoney(double backAdvanceMoney) {
            this.backAdvanceMoney = backAdvanceMoney;
        }

        /**
         * Returns only the last value passed to setBackmoney; changing the other amounts does not
         * update it.
         */
        public double getBackmoney() {
            return backmoney;
        }

        public void setBackmoney(double backmoney) {
            this.backmoney = backmoney;
        }

        public double getWater() {
            return water;
        }

        public void setWater(double water) {
            this.water = water;
        }

        public double getWastemoney() {
            return wastemoney;
        }

        public void setWastemoney(double wastemoney) {
            this.wastemoney = wastemoney;
        }

        public String getContentfeetime() {
            return contentfeetime;
        }

        public void setContentfeetime(String contentfeetime) {
            this.contentfeetime = contentfeetime;
        }

        public String getApprovalOpinion() {
            return approvalOpinion;
        }

        public void setApprovalOpinion(String approvalOpinion) {
            this.approvalOpinion = approvalOpinion;
        }

        public String getChangtag() {
            return changtag;
        }

        public void setChangtag(String changtag) {
            this.changtag = changtag;
        }

        public String getCheckOutTime() {
            return checkOutTime;
        }

        public void setCheckOutTime(String checkOutTime) {
            this.checkOutTime = checkOutTime;
        }

        public double getCompensation() {
            return compensation;
        }

        public void setCompensation(double compensation) {
            this.compensation = compensation;
        }

        /**
         * Returns the nested debt figure only and does not consult the outer getDebtMoney.
         */
        public double getDebtMoney() {
            return debtMoney;
        }

        public void setDebtMoney(double debtMoney) {
            this.debtMoney = debtMoney;
        }

        public double getManagementmoney() {
            return managementmoney;
        }

        public void setManagementmoney(double managementmoney) {
            this.managementmoney = managementmoney;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        /**
         * Accepts any int, including negatives or values above pageCount.
         */
        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

    }
}
