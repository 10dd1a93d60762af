/*
 * Holds one income record as a plain bean of string fields, each read and written through a
 * matching getter and setter with no checks or conversion. Amounts, dates, period counts and day
 * counts are all kept as text, so a caller that sums or compares them must parse them first, and
 * an empty or unparsable value is stored exactly as given. No field has an initial value, so every
 * getter here returns null until its setter has run. Members of Tentity are inherited unchanged.
 */
package net.quavaro.hosting.entity;

/**
 * @类名： 收入entity
 */
public class IncomeRevenueEntity extends Tentity {
    private String createtime;  //创建时间
    private String companyid;   //公司编号
    private String statustag;   //状态标记
    private String incomeName;  //合同名称
    private String type;        //类别
    private String roomid;      //房间号
    /**
     * Like every amount below, this is text: a value such as "120.50" is stored verbatim, and
     * setServiceMoney never checks that it is a number.
     */
    private String serviceMoney;    //服务费（元）
    private String advancemoney;    //预收款 （元）

    private String contentmoney;    //内容费用
    /**
     * latemoney and latedays are independent strings, so setting the day count never recalculates
     * the late amount inside this class.
     */
    private String latemoney;       //滞纳金额
    private String latedays;        //滞纳天数
    private String breaksmoney;     //约价
    private String overdueMoney;    //逾期金额
    private String payDate;         //应付日期
    private String payMoney;        //应付金额

    /**
     * Reads teantsId, which is declared further down; Java does not care about field order, and
     * the result is null until setTeantsId runs.
     */
    public String getTeantsId() {
        return teantsId;
    }

    public void setTeantsId(String teantsId) {
        this.teantsId = teantsId;
    }

    /**
     * The period count is text, so comparing it without parsing sorts lexically:
     * "10".compareTo("9") is negative, placing period 10 before period 9.
     */
    private String countNum;        //期数
    private String housingId;       //物业地址
    private String countMoney;      //押金（元）


    /**
     * No date format is enforced on validDate, payDate, trueDate or incomeTime; each holds
     * whatever string was set.
     */
    private String validDate;   //起始日期
    private String payStatus;   //收缴状态
    /**
     * debtmoney is not derived from payMoney and factMoney: with payMoney "500" and factMoney
     * "300", getDebtmoney still returns whatever setDebtmoney was given, not "200".
     */
    private String debtmoney;   //欠款金额
    private String remark;      //备注
    private String trueDate;    //实际收款日期
    private String othermoney2 ;//其他费用
    public String getOthermoney2() {
        return othermoney2;
    }

    public void setOthermoney2(String othermoney2) {
        this.othermoney2 = othermoney2;
    }

    public String getIncomeTime() {
        return incomeTime;
    }

    public void setIncomeTime(String incomeTime) {
        this.incomeTime = incomeTime;
    }

    private String incomeTime;  //缴纳日期
    private String factMoney;   //实收金额

    public String getFactMoney() {
        return factMoney;
    }

    public void setFactMoney(String factMoney) {
        this.factMoney = factMoney;
    }

    public String getIncomeName() {
        return incomeName;
    }

    public void setIncomeName(String incomeName) {
        this.incomeName = incomeName;
    }

    public String getCountMoney() {
        return countMoney;
    }

    public void setCountMoney(String countMoney) {
        this.countMoney = countMoney;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getAdvancemoney() {
        return advancemoney;
    }

    public void setAdvancemoney(String advancemoney) {
        this.advancemoney = advancemoney;
    }

    private String teantsId;


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Stored and returned as set, null by default like the other fields.
     */
    private String fkId;

    public String getFkId() {
        return fkId;
    }

    public void setFkId(String fkId) {
        this.fkId = fkId;
    }

    public String getDebtmoney() {
        return debtmoney;
    }

    public void setDebtmoney(String debtmoney) {
        this.debtmoney = debtmoney;
    }

    public String getHousingId() {
        return housingId;
    }

    public void setHousingId(String housingId) {
        this.housingId = housingId;
    }


    public String getTrueDate() {
        return trueDate;
    }

    public void setTrueDate(String trueDate) {
        this.trueDate = trueDate;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getContentmoney() {
        return contentmoney;
    }

    public void setContentmoney(String contentmoney) {
        this.contentmoney = contentmoney;
    }



    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getStatustag() {
        return statustag;
    }

    public void setStatustag(String statustag) {
        this.statustag = statustag;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    /**
     * Reads intervalMonth, whose declaration sits further down with the later accessors.
     */
    public String getIntervalMonth() {
        return intervalMonth;
    }

    public void setIntervalMonth(String intervalMonth) {
        this.intervalMonth = intervalMonth;
    }

    public String getCountNum() {
        return countNum;
    }

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    /**
     * Month interval kept as text; nothing here uses it to step payDate from one period to the
     * next.
     */
    private String intervalMonth;   //间隔月数
    public String getOverdueMoney() {
        return overdueMoney;
    }

    public void setOverdueMoney(String overdueMoney) {
        this.overdueMoney = overdueMoney;
    }

    public String getLatemoney() {
        return latemoney;
    }

    public void setLatemoney(String latemoney) {
        this.latemoney = latemoney;
    }

    public String getBreaksmoney() {
        return breaksmoney;
    }

    public void setBreaksmoney(String breaksmoney) {
        this.breaksmoney = breaksmoney;
    }

    public String getLatedays() {
        return latedays;
    }

    public void setLatedays(String latedays) {
        this.latedays = latedays;
    }


}
