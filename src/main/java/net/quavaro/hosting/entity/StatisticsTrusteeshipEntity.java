/*
 * Holds one hosting contract statistics row. It covers property and address details, the contract
 * term, rent, deposit, guaranteed amount, the start, end and signing dates, the salesperson, a
 * status code, and fitout and vacancy dates. Each value is a String kept as set, with no parsing
 * and no checks across fields, and the status codes described on type1 are not enforced. id is the
 * @Id key for kjframe storage, reached through overrides of the superclass accessors.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;

public class StatisticsTrusteeshipEntity extends Tentity{
    @Id
    private String id = ""; //合同id
    private String houseCode; //房源编号
    private String store;//门店
    private String houseArea; //房源面积
    private String propertyAdrr; //房源地址
    private String houseNumber;//门牌号
    private String houseName;//楼盘名称
    private String housingPhone;//房源电话
    /**
     * Stored apart from hostingCreatetime and hostingEndtime, and nothing derives one from the
     * others. A term of "12" can therefore sit beside dates that span a different length.
     */
    private String hostingContract;//托管期限
    private String joePrice;//托管租金
    private String hostingDepositMoney;//托管押金
    private String hostingCreatetime; //托管起始日期
    private String hostingEndtime;//托管结束日期
    private String singningTime;//托管签约日期
    private String custodyMoney;//托管保底
    private String hostingSalesmanName;//托管业务员
    private String type1;//状态标记 （1.带租托管,2.审批通过带租托管3.提前终止合同-已退房【加 托管合同已终止】,4.空置托管,5.托管N1(42以内的),6.托管N2（60以内）,）

    public String getVacancyTime() {
        return vacancyTime;
    }

    public void setVacancyTime(String vacancyTime) {
        this.vacancyTime = vacancyTime;
    }

    public String getFitmentDate() {
        return fitmentDate;
    }

    public void setFitmentDate(String fitmentDate) {
        this.fitmentDate = fitmentDate;
    }

    /**
     * fitmentDate and vacancyTime can each be null on their own. Neither is tied to the status in
     * type1, and vacancyTime is not required to come after fitmentDate.
     */
    private String fitmentDate;//装修完毕日期
    private String vacancyTime;//空置起始日期

    /**
     * Reads this class's own id field, the same one setId writes, so the pair stays on one field.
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

    public String getHostingContract() {
        return hostingContract;
    }

    public void setHostingContract(String hostingContract) {
        this.hostingContract = hostingContract;
    }

    public String getJoePrice() {
        return joePrice;
    }

    public void setJoePrice(String joePrice) {
        this.joePrice = joePrice;
    }

    public String getHostingDepositMoney() {
        return hostingDepositMoney;
    }

    public void setHostingDepositMoney(String hostingDepositMoney) {
        this.hostingDepositMoney = hostingDepositMoney;
    }

    public String getHostingCreatetime() {
        return hostingCreatetime;
    }

    public void setHostingCreatetime(String hostingCreatetime) {
        this.hostingCreatetime = hostingCreatetime;
    }

    public String getHostingEndtime() {
        return hostingEndtime;
    }

    public void setHostingEndtime(String hostingEndtime) {
        this.hostingEndtime = hostingEndtime;
    }

    public String getSingningTime() {
        return singningTime;
    }

    public void setSingningTime(String singningTime) {
        this.singningTime = singningTime;
    }

    public String getCustodyMoney() {
        return custodyMoney;
    }

    public void setCustodyMoney(String custodyMoney) {
        this.custodyMoney = custodyMoney;
    }

    public String getHostingSalesmanName() {
        return hostingSalesmanName;
    }

    public void setHostingSalesmanName(String hostingSalesmanName) {
        this.hostingSalesmanName = hostingSalesmanName;
    }

    /**
     * Returns the raw code string, and matching it against the listed states is left to the
     * caller.
     */
    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }
}
