/*
 * Carries the data for editing a check-out record as a plain mutable holder: an outer object with
 * eight text slots, an int status, three money amounts and four image strings, plus one nested
 * CheckOutBean holding the record's identifiers, meter readings, unit prices, fees, refund amounts
 * and paging values. No method computes, validates or links anything; each getter returns its
 * field and each setter overwrites it. The outer object reaches the nested record only through the
 * reference passed to setCheckOut, and several names exist on both levels as separate storage.
 * Setters may be called in any order, and unset fields keep Java defaults.
 */
package net.quavaro.hosting.whole.Bean;

public class Bean_CheckOut_EditBaseInfo_Whole {

    /**
     * Holds the nested record; it stays null until setCheckOut is called, so code reading nested
     * values through getCheckOut must handle a null result first.
     */
    private CheckOutBean checkOut;
    /**
     * checkouts1 through checkouts8 are eight independent text slots with no link to each other or
     * to checkOut; each stays null until its own setter runs, and setting one never changes
     * another.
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
     * Outer status is an int and defaults to 0 when never set, while the nested CheckOutBean keeps
     * its own status as a String, so the two cannot be copied across without a conversion.
     */
    private int status;
    /**
     * These amounts default to 0.0, so an amount that was never set reads back the same as an
     * explicit zero; a caller that needs to tell the two apart must track that elsewhere.
     */
    private double rentsMoney;
    private double tenantsDepositMoney;
    /**
     * This debtMoney is separate from the field of the same name in CheckOutBean; setting one
     * leaves the other unchanged.
     */
    private double debtMoney;
    /**
     * The four image strings duplicate names found in CheckOutBean but are stored separately, so a
     * value set on the outer object is not visible through getCheckOut().getGasImg() and the
     * reverse.
     */
    private String gasImg;
    private String electricityImg;
    private String waterImg;
    private String conditionImg;

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned object
     * are seen by every later reader of this holder.
     */
    public CheckOutBean getCheckOut() {
        return checkOut;
    }

    /**
     * Stores the given reference without copying or checking it; passing null clears the nested
     * record, and later edits to the caller's object show up here because both share one instance.
     */
    public void setCheckOut(CheckOutBean checkOut) {
        this.checkOut = checkOut;
    }

    public double getRentsMoney() {
        return rentsMoney;
    }

    /**
     * Accepts any double, including negatives, NaN or infinity, since no range check is made here.
     */
    public void setRentsMoney(double rentsMoney) {
        this.rentsMoney = rentsMoney;
    }

    public double getTenantsDepositMoney() {
        return tenantsDepositMoney;
    }

    public void setTenantsDepositMoney(double tenantsDepositMoney) {
        this.tenantsDepositMoney = tenantsDepositMoney;
    }

    public double getDebtMoney() {
        return debtMoney;
    }

    /**
     * Only the outer amount changes here; checkOut.debtMoney keeps whatever value it had.
     */
    public void setDebtMoney(double debtMoney) {
        this.debtMoney = debtMoney;
    }

    public String getGasImg() {
        return gasImg;
    }

    /**
     * Overwrites only the outer image string; the nested record's gasImg is untouched.
     */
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

    /**
     * Any string, including null or empty, is stored as given.
     */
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
     * Any int is accepted; no set of allowed status codes is enforced here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested class, so it can be created with new
     * Bean_CheckOut_EditBaseInfo_Whole.CheckOutBean() without an outer instance and set into any
     * outer holder. It is a flat record of identifiers, readings, prices and amounts where every
     * accessor reads or writes exactly one field, so no value here is ever derived from another.
     */
    public static class CheckOutBean {

        /**
         * Identifier fields are plain strings with no format or uniqueness check; each is null
         * until set.
         */
        private String changid;// 换租表UUID
        private String housingId;// 房屋ID
        private String tenantsId;// 租客id
        private String id;
        private String uuid;// 企业租客编号
        private String changtag;// 换租表数据状态
        private String registerId;// 登记人ID
        private String registerName;// 登记人姓名
        private String handid;
        private String handname;
        /**
         * handstatus is an int and starts at 0, so an unset value reads the same as a stored 0.
         */
        private int handstatus;
        private String handtime;
        private double handmoney;
        private String checkOutType;// 退租类型
        private String checkOutTime;// 原退租时间
        private String checkOutTime1;// 改退租时间
        private String approve;// 预收款是否退款
        private String approvalOpinion;// 审批意见
        private String createtime;// 添加时间
        /**
         * pageCount and currentPage are independent ints with no check that currentPage lies
         * within one to pageCount; both start at 0.
         */
        private int pageCount;// 总页数
        private int currentPage;
        /**
         * Money fields in this record are stored exactly as set; none is recalculated when a
         * related price or reading changes.
         */
        private double elsemoney;//其他应退
        private double backdepositmoney;//已退租客押金
        private double dabtprice;//负担单价

        private double cleanmoney;// 清洁费用
        private double maintainmoney;// 维修费用
        /**
         * Gas amount, readings and unit price are not tied together in code. For example, with
         * beforegas 100, thisgas 130 and gasprice 3, gasmoney is not set to 90 by these setters;
         * it keeps whatever value was last given to setGasmoney.
         */
        private double gasmoney;//燃气费元
        private double gasout;//燃气费超出单位
        private double gasprice;// 燃气单价（元/m³）
        private double beforegas;//上次燃气
        private double beforegasmoney;//上次燃气金额
        private double thisgas;//本次燃气
        private String companyid;//所属公司ID
        private String houseNumber; //物业编号
        /**
         * The electricity amount is likewise not derived from beforeelectricity, thiselectricity
         * and electricityprice; callers wanting consistent figures must set all of them
         * themselves.
         */
        private double electricitymoney;// 电费
        private double electricityprice;// 电费单价（元/度）
        private String electricityImg;// 电费照片
        private double beforeelectricity;// 上次电量
        private double beforeelectricitymoney;// 上次电费
        private double thiselectricity;// 本次电量
        private double electricityout;//电量超出
        private String gasImg;// 燃气照片
        /**
         * The water amount and readings follow the same pattern, and their companion waterout
         * field is declared further down in the class.
         */
        private double watermoney;// 水费
        private double beforewater;// 上次水表读数
        private double beforewatermoney;// 上次水表金额
        private double thiswater;// 本次水表读数
        private double waterprice;// 水费单价（元/吨）
        private String waterImg;// 水费照片
        private String conditionImg;
        private double licencefeemoney;// 开证费用
        /**
         * Separate from the outer object's debtMoney; both can hold different values at once.
         */
        private double debtMoney;// 欠租租金
        private double exceedmoney;//超天数总价
        /**
         * debtday and debtmonth are doubles, so fractional counts such as 1.5 can be stored.
         */
        private double debtday;//欠租天数
        private double debtmonth;//欠租月份
        private double nopaymoney;
        private double beforecontentmoney;// 合同期间租金
        private String compensationContent;

        private String contentfeetime;//合同期间
        /**
         * exceedday is a double here, but Bean_CheckOut_New_GetInfo.DataBean holds it as a String,
         * so moving a value between the two needs a parse or format step.
         */
        private double exceedday;//超出天数
        private double managementmoney;// 物管费
        private double violateprofitmoney;// 违约租金
        /**
         * violateprofit is an int count, kept apart from violateprofitmoney; changing one does not
         * update the other.
         */
        private int violateprofit; //违约租金数
        private double energymoney;// 能源欠费
        private double breakcontractmonye;// 违约费用
        private double othermoney;// 其他费用
        private double wastemoney;//垃圾费
        /**
         * backmoney and endbackmoney are independent fields; setting one never adjusts the other
         * or any fee field.
         */
        private double backmoney ;// 押金 与预收款冲抵后的 应退金额
        private double endbackmoney ; // 最终退款到租客账户
        private double handmoney2Unused;
        /**
         * This status is a String, unlike the int status on the outer object.
         */
        private String status;// 审核状态
        private double surplusrent;//剩余租金
        /**
         * houseArea is kept as text, so a numeric area must be parsed by the caller before any
         * arithmetic is done on it.
         */
        private String houseArea ;//房屋面积
        private String propertyAdrr;// 出租房地址


        public double getExceedmoney() {
            return exceedmoney;
        }

        public void setExceedmoney(double exceedmoney) {
            this.exceedmoney = exceedmoney;
        }

        public double getBeforeelectricitymoney() {
            return beforeelectricitymoney;
        }

        public void setBeforeelectricitymoney(double beforeelectricitymoney) {
            this.beforeelectricitymoney = beforeelectricitymoney;
        }

        public double getHandmoney() {
            return handmoney;
        }

        public void setHandmoney(double handmoney) {
            this.handmoney = handmoney;
        }

        public double getEndbackmoney() {
            return endbackmoney;
        }

        public void setEndbackmoney(double endbackmoney) {
            this.endbackmoney = endbackmoney;
        }

        public double getSurplusrent() {
            return surplusrent;
        }

        public void setSurplusrent(double surplusrent) {
            this.surplusrent = surplusrent;
        }

        public String getHouseArea() {
            return houseArea;
        }

        public void setHouseArea(String houseArea) {
            this.houseArea = houseArea;
        }

        public double getBeforegas() {
            return beforegas;
        }

        public void setBeforegas(double beforegas) {
            this.beforegas = beforegas;
        }

        public String getHouseNumber() {
            return houseNumber;
        }

        public void setHouseNumber(String houseNumber) {
            this.houseNumber = houseNumber;
        }

        public double getWaterprice() {
            return waterprice;
        }

        public void setWaterprice(double waterprice) {
            this.waterprice = waterprice;
        }

        /**
         * The accessor names carry the field's spelling, and under JavaBeans naming the property
         * is called dabtprice; renaming the method changes the property name that reflection-based
         * mapping sees.
         */
        public double getDabtprice() {
            return dabtprice;
        }

        public void setDabtprice(double dabtprice) {
            this.dabtprice = dabtprice;
        }

        public double getGasout() {
            return gasout;
        }

        public void setGasout(double gasout) {
            this.gasout = gasout;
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

        public double getLicencefeemoney() {
            return licencefeemoney;
        }

        public void setLicencefeemoney(double licencefeemoney) {
            this.licencefeemoney = licencefeemoney;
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

        /**
         * Reads a field that is declared after this method, which Java allows; it starts at 0.0
         * like the other doubles.
         */
        public double getWaterout() {
            return waterout;
        }

        public void setWaterout(double waterout) {
            this.waterout = waterout;
        }

        private double waterout;//水费超出单位

        /**
         * whyCheck stays null until setWhyCheck is called.
         */
        private String whyCheck;//未审核通过原因

        public String getWhyCheck() {
            return whyCheck;
        }

        public void setWhyCheck(String whyCheck) {
            this.whyCheck = whyCheck;
        }

        public double getThisgas() {
            return thisgas;
        }

        public void setThisgas(double thisgas) {
            this.thisgas = thisgas;
        }

        public int getHandstatus() {
            return handstatus;
        }

        public void setHandstatus(int handstatus) {
            this.handstatus = handstatus;
        }

        public double getOthermoney() {
            return othermoney;
        }

        public void setOthermoney(double othermoney) {
            this.othermoney = othermoney;
        }

        public String getTenantsId() {
            return tenantsId;
        }

        public void setTenantsId(String tenantsId) {
            this.tenantsId = tenantsId;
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

        public double getElsemoney() {
            return elsemoney;
        }

        public void setElsemoney(double elsemoney) {
            this.elsemoney = elsemoney;
        }

        public double getBackdepositmoney() {
            return backdepositmoney;
        }

        public void setBackdepositmoney(double backdepositmoney) {
            this.backdepositmoney = backdepositmoney;
        }

        public double getBeforewater() {
            return beforewater;
        }

        public void setBeforewater(double beforewater) {
            this.beforewater = beforewater;
        }

        /**
         * Returns the nested String status, which is distinct from the outer getStatus that
         * returns an int.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getElectricityImg() {
            return electricityImg;
        }

        public void setElectricityImg(String electricityImg) {
            this.electricityImg = electricityImg;
        }

        public double getElectricityout() {
            return electricityout;
        }

        public void setElectricityout(double electricityout) {
            this.electricityout = electricityout;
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

        public String getCheckOutTime1() {
            return checkOutTime1;
        }

        public void setCheckOutTime1(String checkOutTime1) {
            this.checkOutTime1 = checkOutTime1;
        }

        public double getDebtmonth() {
            return debtmonth;
        }

        public void setDebtmonth(double debtmonth) {
            this.debtmonth = debtmonth;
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

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getRegisterName() {
            return registerName;
        }

        public void setRegisterName(String registerName) {
            this.registerName = registerName;
        }

        public String getHandname() {
            return handname;
        }

        public void setHandname(String handname) {
            this.handname = handname;
        }

        /**
         * Under JavaBeans naming the property is propertyAdrr, spelled as the accessor reads, so
         * mapping by name must use that spelling.
         */
        public String getPropertyAdrr() {
            return propertyAdrr;
        }

        public void setPropertyAdrr(String propertyAdrr) {
            this.propertyAdrr = propertyAdrr;
        }

        public double getBeforegasmoney() {
            return beforegasmoney;
        }

        public void setBeforegasmoney(double beforegasmoney) {
            this.beforegasmoney = beforegasmoney;
        }

        public String getGasImg() {
            return gasImg;
        }

        public void setGasImg(String gasImg) {
            this.gasImg = gasImg;
        }

        /**
         * Under JavaBeans naming the property is breakcontractmonye, exactly as spelled here.
         */
        public double getBreakcontractmonye() {
            return breakcontractmonye;
        }

        public void setBreakcontractmonye(double breakcontractmonye) {
            this.breakcontractmonye = breakcontractmonye;
        }

        public double getBeforewatermoney() {
            return beforewatermoney;
        }

        public void setBeforewatermoney(double beforewatermoney) {
            this.beforewatermoney = beforewatermoney;
        }

        public String getWaterImg() {
            return waterImg;
        }

        public void setWaterImg(String waterImg) {
            this.waterImg = waterImg;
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

        public String getCompensationContent() {
            return compensationContent;
        }

        public void setCompensationContent(String compensationContent) {
            this.compensationContent = compensationContent;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public double getViolateprofitmoney() {
            return violateprofitmoney;
        }

        public void setViolateprofitmoney(double violateprofitmoney) {
            this.violateprofitmoney = violateprofitmoney;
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

        public double getBeforeelectricity() {
            return beforeelectricity;
        }

        public void setBeforeelectricity(double beforeelectricity) {
            this.beforeelectricity = beforeelectricity;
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

        public double getBeforecontentmoney() {
            return beforecontentmoney;
        }

        public void setBeforecontentmoney(double beforecontentmoney) {
            this.beforecontentmoney = beforecontentmoney;
        }

        public double getBackmoney() {
            return backmoney;
        }

        public void setBackmoney(double backmoney) {
            this.backmoney = backmoney;
        }

        public double getGasprice() {
            return gasprice;
        }

        public void setGasprice(double gasprice) {
            this.gasprice = gasprice;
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

        public String getCheckOutTime() {
            return checkOutTime;
        }

        public void setCheckOutTime(String checkOutTime) {
            this.checkOutTime = checkOutTime;
        }

        public String getChangtag() {
            return changtag;
        }

        public void setChangtag(String changtag) {
            this.changtag = changtag;
        }

        public String getApprovalOpinion() {
            return approvalOpinion;
        }

        public void setApprovalOpinion(String approvalOpinion) {
            this.approvalOpinion = approvalOpinion;
        }

        public double getElectricityprice() {
            return electricityprice;
        }

        public void setElectricityprice(double electricityprice) {
            this.electricityprice = electricityprice;
        }

        public String getConditionImg() {
            return conditionImg;
        }

        public void setConditionImg(String conditionImg) {
            this.conditionImg = conditionImg;
        }

        public double getEnergymoney() {
            return energymoney;
        }

        public void setEnergymoney(double energymoney) {
            this.energymoney = energymoney;
        }

        public double getThiswater() {
            return thiswater;
        }

        public void setThiswater(double thiswater) {
            this.thiswater = thiswater;
        }

        public double getDebtday() {
            return debtday;
        }

        public void setDebtday(double debtday) {
            this.debtday = debtday;
        }

        public double getMaintainmoney() {
            return maintainmoney;
        }

        public void setMaintainmoney(double maintainmoney) {
            this.maintainmoney = maintainmoney;
        }

        public double getThiselectricity() {
            return thiselectricity;
        }

        public void setThiselectricity(double thiselectricity) {
            this.thiselectricity = thiselectricity;
        }

        public double getManagementmoney() {
            return managementmoney;
        }

        public void setManagementmoney(double managementmoney) {
            this.managementmoney = managementmoney;
        }

        public double getDebtMoney() {
            return debtMoney;
        }

        public void setDebtMoney(double debtMoney) {
            this.debtMoney = debtMoney;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        /**
         * Accepts any int, including zero or negatives, with no link to pageCount.
         */
        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

    }

}
