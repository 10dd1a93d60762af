/*
 * Carries one payable statistics row for a property. It holds identifying and address details, the
 * hosting start date, the payment interval, planned and actual payment dates and amounts,
 * outstanding debt, payment status and bank details. Every value is a String that passes unchanged
 * through its getter and setter, with no parsing and no checks across fields. id is the @Id key
 * for kjframe storage and is exposed through overrides of the superclass accessors.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;

public class StatisticsPayableEntity extends Tentity{
    @Id
    private String id = ""; //合同id
    private String houseCode; //房源编号
    private String store;//门店
    private String houseArea; //房源面积
    private String propertyAdrr; //房源地址
    private String houseNumber;//门牌号
    private String houseName;//楼盘名称
    private String housingPhone;//房源电话
    private String hostingCreatetime; //托管起始日期
    private String intervalMonth;//时间区间月
    private String payDate;//取款日期
    /**
     * payMoney, debtMoney and trueMoney are independent strings, and nothing derives one from the
     * others. For example, payMoney "1000" and trueMoney "800" leave debtMoney at whatever was
     * last set, not "200".
     */
    private String payMoney;//取款金额
    private String type1;//付款类型
    private String paragraphName;//有关段落
    private String bankNumber;//银行卡号
    private String trueDate;//取款日期
    private String remark;

    public String getTrueDate() {
        return trueDate;
    }

    public void setTrueDate(String trueDate) {
        this.trueDate = trueDate;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Stored as an arbitrary string; this class defines no set of allowed status values.
     */
    private String payStatus;//取款状态
    private String debtMoney;//欠款金额
    private String trueMoney;//实际付款金额

    /**
     * Returns this class's own id field rather than any state held by the superclass, so this
     * override and setId read and write the same field.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getPropertyAdrr() {
        return propertyAdrr;
    }

    public void setPropertyAdrr(String propertyAdrr) {
        this.propertyAdrr = propertyAdrr;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHousingPhone() {
        return housingPhone;
    }

    public void setHousingPhone(String housingPhone) {
        this.housingPhone = housingPhone;
    }

    public String getHostingCreatetime() {
        return hostingCreatetime;
    }

    public void setHostingCreatetime(String hostingCreatetime) {
        this.hostingCreatetime = hostingCreatetime;
    }

    public String getIntervalMonth() {
        return intervalMonth;
    }

    public void setIntervalMonth(String intervalMonth) {
        this.intervalMonth = intervalMonth;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getDebtMoney() {
        return debtMoney;
    }

    public void setDebtMoney(String debtMoney) {
        this.debtMoney = debtMoney;
    }

    public String getTrueMoney() {
        return trueMoney;
    }

    public void setTrueMoney(String trueMoney) {
        this.trueMoney = trueMoney;
    }

    public String getParagraphName() {
        return paragraphName;
    }

    public void setParagraphName(String paragraphName) {
        this.paragraphName = paragraphName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
