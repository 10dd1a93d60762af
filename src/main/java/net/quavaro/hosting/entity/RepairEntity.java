/*
 * Holds one repair order as a bean of string fields covering the property and room, the client,
 * the repair worker, costs, progress, review and several flag fields, each with a plain getter and
 * setter. Most fields start as empty strings, but clientName, maintaintype, materials, totalmoney,
 * laborcosts, progress, progresstime and companyid start null, so their getters can return null
 * before they are set. The id is marked with the kjframe database @Id annotation as the record
 * key, and the class overrides the Tentity id accessors so they use this private field. Flags such
 * as isGet, isEnd and isVisit are strings too, so whatever encoding callers pick is stored
 * unchanged.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;

/**
 * 维修实体类，保存报修单各个字段的信息
 */

public class RepairEntity extends Tentity {

    /**
     * Defaults to "", so getId returns an empty string rather than null on a new order unless
     * setId(null) is called.
     */
    @Id
    private String id = "";
    // 仓库
    private String store = "";
    // 房屋面积
    private String houseArea = "";
    // 物业地址
    private String propertyAdrr = "";
    // 房间号
    private String houseNumber = "";
    // 报修时间
    private String maintaiinTime = "";
    // 报修内容
    private String maintaiinContent = "";
    // 责任归属
    private String liabilityAttribution = "";
    // 客户名称
    private String clientName;
    // 客户联系方式
    private String clientTelphone = "";
    // 维修员
    private String maintainMan = "";
    // 维修员ID
    private String maintainManId = "";
    //五星好评
    private String evaluate5="";

    /**
     * Returns "" rather than null until a rating has been set.
     */
    public String getEvaluate5() {
        return evaluate5;
    }

    public void setEvaluate5(String evaluate5) {
        this.evaluate5 = evaluate5;
    }

    public String getMaintainState() {
        return maintainState;
    }

    public void setMaintainState(String maintainState) {
        this.maintainState = maintainState;
    }

    /**
     * maintainState, checkState and isEnd are separate fields; changing one through its setter
     * never updates the others.
     */
    private String maintainState="";// 维修状态
    // 收集费用
    private String gatherCost = "";
    // 物品是否收回
    private String isGet = "";
    // 是否销单
    private String isEnd = "";
    // 是否回访
    private String isVisit = "";
    // 备注
    private String remark = "";
    // 审核状态
    private String checkState = "";
    // 失败原因
    private String reason = "";
    // 维修需求
    private String maintaintype;
    // 辅料费
    private String materials;
    // 费用总计
    private String totalmoney;
    // 人工费用
    private String laborcosts;
    // 客户意见
    private String progress;
    // 完成时间
    private String progresstime;
    // 维修电话
    private String maintainTelphone = "";
    //公司编号
    private String companyid;
    //房间号
    private String roomNumber = "";
    //房间id
    private String roomId = "";
    /**
     * Overrides the Tentity accessor to return this class's own id, so the value set through setId
     * is the one seen even through a Tentity reference.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Unlike clientTelphone, clientName has no initial value, so this returns null until
     * setClientName runs.
     */
    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    /**
     * companyid has no initial value here, so this returns null for an order where it was never
     * set.
     */
    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getMaintaintype() {
        return maintaintype;
    }

    public void setMaintaintype(String maintaintype) {
        this.maintaintype = maintaintype;
    }

    public String getMaterials() {
        return materials;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }

    /**
     * totalmoney is stored as given and not computed from laborcosts and materials: with
     * laborcosts "50" and materials "30", this still returns null unless "80" was set explicitly.
     */
    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getLaborcosts() {
        return laborcosts;
    }

    public void setLaborcosts(String laborcosts) {
        this.laborcosts = laborcosts;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getProgresstime() {
        return progresstime;
    }

    public void setProgresstime(String progresstime) {
        this.progresstime = progresstime;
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

    public String getMaintaiinTime() {
        return maintaiinTime;
    }

    public void setMaintaiinTime(String maintaiinTime) {
        this.maintaiinTime = maintaiinTime;
    }

    public String getMaintaiinContent() {
        return maintaiinContent;
    }

    public void setMaintaiinContent(String maintaiinContent) {
        this.maintaiinContent = maintaiinContent;
    }

    public String getLiabilityAttribution() {
        return liabilityAttribution;
    }

    public void setLiabilityAttribution(String liabilityAttribution) {
        this.liabilityAttribution = liabilityAttribution;
    }

    public String getClientTelphone() {
        return clientTelphone;
    }

    public void setClientTelphone(String clientTelphone) {
        this.clientTelphone = clientTelphone;
    }

    public String getMaintainMan() {
        return maintainMan;
    }

    public void setMaintainMan(String maintainMan) {
        this.maintainMan = maintainMan;
    }

    public String getMaintainManId() {
        return maintainManId;
    }

    public void setMaintainManId(String maintainManId) {
        this.maintainManId = maintainManId;
    }

    public String getGatherCost() {
        return gatherCost;
    }

    public void setGatherCost(String gatherCost) {
        this.gatherCost = gatherCost;
    }

    /**
     * The flag is a string defaulting to "", so an unset flag reads as empty rather than as any
     * yes or no value.
     */
    public String getIsGet() {
        return isGet;
    }

    public void setIsGet(String isGet) {
        this.isGet = isGet;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public String getIsVisit() {
        return isVisit;
    }

    public void setIsVisit(String isVisit) {
        this.isVisit = isVisit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Defaults to "", unlike clientName, so an order without a repair phone returns an empty
     * string here.
     */
    public String getMaintainTelphone() {
        return maintainTelphone;
    }

    public void setMaintainTelphone(String maintainTelphone) {
        this.maintainTelphone = maintainTelphone;
    }

    /**
     * roomNumber and roomId are kept apart from houseNumber; setting one never fills in the
     * others.
     */
    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    //工业地址
    private String industrialaddress="";

    /**
     * Defaults to "", so this returns an empty string rather than null until set.
     */
    public String getIndustrialaddress() {
        return industrialaddress;
    }

    public void setIndustrialaddress(String industrialaddress) {
        this.industrialaddress = industrialaddress;
    }
}
