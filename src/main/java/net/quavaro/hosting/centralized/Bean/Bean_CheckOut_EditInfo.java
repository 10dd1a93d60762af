/*
 * Holds the data for editing a checkout. The outer object carries a rent amount, four image
 * values, eight numbered checkouts fields and an int status. A nested CheckOutBean carries the
 * checkout's identifiers, water, electricity and gas values, charges, refund amounts and paging
 * values. Unlike the string-only detail bean, most amounts here are double and some counters are
 * int, so unset numeric fields read back as 0 and cannot be told apart from a real zero.
 * getCheckOut returns the same reference held in checkOut, so changes made through it show in the
 * outer object. Every accessor reads or overwrites one field, with no validation or derived
 * values.
 */
package net.quavaro.hosting.centralized.Bean;

public class Bean_CheckOut_EditInfo {

    /**
     * Null until setCheckOut is called; callers must set or check it before reading nested values,
     * or they get a NullPointerException.
     */
    private CheckOutBean checkOut;
    /**
     * Amounts are binary floating point: 0.1 + 0.2 yields 0.30000000000000004, so sums of these
     * values need rounding before display or equality checks.
     */
    private double rentsMoney;
    /**
     * The image values live on the outer object, not in CheckOutBean, so they are set separately
     * from checkOut.
     */
    private String gasImg;
    private String electricityImg;
    private String waterImg;
    private String conditionImg;
    /**
     * checkouts1 to checkouts8 are eight independent Strings, each null until set.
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
     * This int status is separate from CheckOutBean's String status; the two are never kept in
     * step, and this one reads 0 when unset.
     */
    private int status;

    public CheckOutBean getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(CheckOutBean checkOut) {
        this.checkOut = checkOut;
    }

    public double getRentsMoney() {
        return rentsMoney;
    }

    public void setRentsMoney(double rentsMoney) {
        this.rentsMoney = rentsMoney;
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

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be built without an outer instance; it mixes double amounts, int
     * counters and String identifiers and times.
     */
    public static class CheckOutBean {

        /**
         * water, electricity and gas are stored as doubles beside their money fields with no
         * calculation between them; setting electricity to 12.5 does not change electricitymoney.
         */
        private double water;
        private double electricity;
        private double gas;
        private double electricitymoney;
        private String id;
        private double managementmoney;
        private double othermoney;
        /**
         * handstatus is a primitive int, so it reads 0 until set, exactly as an explicit 0 would.
         */
        private int handstatus;
        private String checkOutType;
        /**
         * createtime, handtime, checkOutTime and checkOutTime1 are unparsed Strings; ordering or
         * date arithmetic on them needs parsing by the caller.
         */
        private String createtime;
        private String houseNumber;
        private double cleanmoney;

        /**
         * A String status, separate from the outer object's int status.
         */
        private String status;
        private String companyid;
        private String registerName;
        private String registerId;
        private String checkoutremark;
        private double wastemoney;
        private double compensation;
        private String changtag;
        /**
         * Spelled approvalOpinion with a capital O here, while the detail bean uses
         * approvalopinion; code copying between the two must map the names by hand.
         */
        private String approvalOpinion;
        private String contentfeetime;
        /**
         * currentPage and pageCount are ints that default to 0; nothing keeps currentPage within
         * pageCount, so for example currentPage 3 with pageCount 2 is stored as given.
         */
        private int currentPage;
        private int pageCount;
        private String tenantsId;
        private String approve;
        /**
         * The back* amounts, backmoney and truebackmoney are independent doubles; with
         * backDepositMoney 1000 and backRentsMoney 200, backmoney stays 0 until it is set itself.
         */
        private double backAdvanceMoney;
        private double backDepositMoney;
        private double backOther;
        private double backRentsMoney;
        private double backmoney;
        private String changid;
        private String changroomid;
        private String checkOutTime;
        private String checkOutTime1;
        /**
         * exceedday and exceedmoney are separate; setting exceedday to 3 leaves exceedmoney
         * unchanged.
         */
        private double exceedday;
        private double exceedmoney;
        private double gasmoney;
        private String handid;
        private double handmoney;
        private String handname;
        private String handtime;
        private String houseArea;
        private String housingId;
        /**
         * nopaymoney reads 0.0 when unset, like the other double amounts.
         */
        private double nopaymoney;
        private String propertyAdrr;
        /**
         * Held as a String, so leading zeros and long digit runs are kept exactly as given.
         */
        private String qqnumber;
        private String roomId;
        private String roomNumber;
        private double truebackmoney;
        private String uuid;
        /**
         * violateprofit and violateprofitmoney are two doubles; neither is derived from the other.
         */
        private double violateprofit;
        private double violateprofitmoney;
        private double watermoney;
        private String whyCheck;

        /**
         * The accessors follow their own order rather than the field list; each pair reads and
         * writes only its named field.
         */
        public String getTenantsId() {
            return tenantsId;
        }

        public void setTenantsId(String tenantsId) {
            this.tenantsId = tenantsId;
        }

        /**
         * Returns 0 until set, since the field is a primitive int.
         */
        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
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

        public double getWastemoney() {
            return wastemoney;
        }

        public void setWastemoney(double wastemoney) {
            this.wastemoney = wastemoney;
        }

        public double getCompensation() {
            return compensation;
        }

        public void setCompensation(double compensation) {
            this.compensation = compensation;
        }


        public double getCleanmoney() {
            return cleanmoney;
        }

        public void setCleanmoney(double cleanmoney) {
            this.cleanmoney = cleanmoney;
        }

        public String getHouseNumber() {
            return houseNumber;
        }

        public void setHouseNumber(String houseNumber) {
            this.houseNumber = houseNumber;
        }

        public double getWater() {
            return water;
        }

        public void setWater(double water) {
            this.water = water;
        }

        public double getElectricity() {
            return electricity;
        }

        public void setElectricity(double electricity) {
            this.electricity = electricity;
        }

        public double getGas() {
            return gas;
        }

        public void setGas(double gas) {
            this.gas = gas;
        }

        public double getElectricitymoney() {
            return electricitymoney;
        }

        public void setElectricitymoney(double electricitymoney) {
            this.electricitymoney = electricitymoney;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getManagementmoney() {
            return managementmoney;
        }

        public void setManagementmoney(double managementmoney) {
            this.managementmoney = managementmoney;
        }

        public double getOthermoney() {
            return othermoney;
        }

        public void setOthermoney(double othermoney) {
            this.othermoney = othermoney;
        }

        /**
         * Returns handstatus as a raw int; no meaning is attached to its values in this class.
         */
        public int getHandstatus() {
            return handstatus;
        }

        public void setHandstatus(int handstatus) {
            this.handstatus = handstatus;
        }

        public String getCheckOutType() {
            return checkOutType;
        }

        public void setCheckOutType(String checkOutType) {
            this.checkOutType = checkOutType;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        /**
         * Returns the String status, while the outer object's getStatus returns an int, so the two
         * getters differ in type.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getRegisterName() {
            return registerName;
        }

        public void setRegisterName(String registerName) {
            this.registerName = registerName;
        }

        public String getRegisterId() {
            return registerId;
        }

        public void setRegisterId(String registerId) {
            this.registerId = registerId;
        }

        public String getCheckoutremark() {
            return checkoutremark;
        }

        public void setCheckoutremark(String checkoutremark) {
            this.checkoutremark = checkoutremark;
        }

        public String getApprove() {
            return approve;
        }

        public void setApprove(String approve) {
            this.approve = approve;
        }

        /**
         * Returns 0.0 if never set, which reads the same as a real zero refund.
         */
        public double getBackAdvanceMoney() {
            return backAdvanceMoney;
        }

        public void setBackAdvanceMoney(double backAdvanceMoney) {
            this.backAdvanceMoney = backAdvanceMoney;
        }

        public double getBackDepositMoney() {
            return backDepositMoney;
        }

        public void setBackDepositMoney(double backDepositMoney) {
            this.backDepositMoney = backDepositMoney;
        }

        public double getBackOther() {
            return backOther;
        }

        public void setBackOther(double backOther) {
            this.backOther = backOther;
        }

        public double getBackRentsMoney() {
            return backRentsMoney;
        }

        public void setBackRentsMoney(double backRentsMoney) {
            this.backRentsMoney = backRentsMoney;
        }

        /**
         * A plain read, not a sum of the back* fields.
         */
        public double getBackmoney() {
            return backmoney;
        }

        public void setBackmoney(double backmoney) {
            this.backmoney = backmoney;
        }

        public String getChangid() {
            return changid;
        }

        public void setChangid(String changid) {
            this.changid = changid;
        }

        public String getChangroomid() {
            return changroomid;
        }

        public void setChangroomid(String changroomid) {
            this.changroomid = changroomid;
        }

        public String getCheckOutTime() {
            return checkOutTime;
        }

        public void setCheckOutTime(String checkOutTime) {
            this.checkOutTime = checkOutTime;
        }

        /**
         * checkOutTime1 is read and written independently of checkOutTime.
         */
        public String getCheckOutTime1() {
            return checkOutTime1;
        }

        public void setCheckOutTime1(String checkOutTime1) {
            this.checkOutTime1 = checkOutTime1;
        }

        /**
         * exceedday is a double, so fractional values such as 1.5 are kept.
         */
        public double getExceedday() {
            return exceedday;
        }

        public void setExceedday(double exceedday) {
            this.exceedday = exceedday;
        }

        public double getExceedmoney() {
            return exceedmoney;
        }

        public void setExceedmoney(double exceedmoney) {
            this.exceedmoney = exceedmoney;
        }

        public double getGasmoney() {
            return gasmoney;
        }

        public void setGasmoney(double gasmoney) {
            this.gasmoney = gasmoney;
        }

        public String getHandid() {
            return handid;
        }

        public void setHandid(String handid) {
            this.handid = handid;
        }

        public double getHandmoney() {
            return handmoney;
        }

        public void setHandmoney(double handmoney) {
            this.handmoney = handmoney;
        }

        public String getHandname() {
            return handname;
        }

        public void setHandname(String handname) {
            this.handname = handname;
        }

        public String getHandtime() {
            return handtime;
        }

        public void setHandtime(String handtime) {
            this.handtime = handtime;
        }

        public String getHouseArea() {
            return houseArea;
        }

        public void setHouseArea(String houseArea) {
            this.houseArea = houseArea;
        }

        public String getHousingId() {
            return housingId;
        }

        public void setHousingId(String housingId) {
            this.housingId = housingId;
        }

        public double getNopaymoney() {
            return nopaymoney;
        }

        public void setNopaymoney(double nopaymoney) {
            this.nopaymoney = nopaymoney;
        }

        public String getPropertyAdrr() {
            return propertyAdrr;
        }

        public void setPropertyAdrr(String propertyAdrr) {
            this.propertyAdrr = propertyAdrr;
        }

        public String getQqnumber() {
            return qqnumber;
        }

        public void setQqnumber(String qqnumber) {
            this.qqnumber = qqnumber;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public void setRoomNumber(String roomNumber) {
            this.roomNumber = roomNumber;
        }

        /**
         * A plain read of truebackmoney; no relation to backmoney is enforced.
         */
        public double getTruebackmoney() {
            return truebackmoney;
        }

        public void setTruebackmoney(double truebackmoney) {
            this.truebackmoney = truebackmoney;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public double getViolateprofit() {
            return violateprofit;
        }

        public void setViolateprofit(double violateprofit) {
            this.violateprofit = violateprofit;
        }

        public double getViolateprofitmoney() {
            return violateprofitmoney;
        }

        public void setViolateprofitmoney(double violateprofitmoney) {
            this.violateprofitmoney = violateprofitmoney;
        }

        public double getWatermoney() {
            return watermoney;
        }

        public void setWatermoney(double watermoney) {
            this.watermoney = watermoney;
        }

        public String getWhyCheck() {
            return whyCheck;
        }

        /**
         * Like every String setter here, it stores whatever it is given, null included.
         */
        public void setWhyCheck(String whyCheck) {
            this.whyCheck = whyCheck;
        }
    }
}
