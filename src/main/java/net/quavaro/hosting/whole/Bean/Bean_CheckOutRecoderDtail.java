/*
 * Holds one checkout record detail: a code and msg string alongside a single ResultBean. That
 * ResultBean bundles tenant, lease and checkout data, many amount fields, four image strings,
 * eight numbered checkouts values and approval fields. All of them are strings, with one getter
 * and setter each. Nothing computes or validates, so values such as endbackmoney are whatever was
 * set and are never derived from the other amounts.
 */
package net.quavaro.hosting.whole.Bean;

public class Bean_CheckOutRecoderDtail {

  /**
   * Kept as strings; the bean does not tie them to result, which stays null until setResult runs,
   * regardless of their values.
   */
  private String code;
  private String msg;
  /**
   * Null until setResult is called; getResult returns the stored ResultBean itself, so edits
   * through it change this bean's result.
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
   * A static nested class, so it can be created and filled without an outer
   * Bean_CheckOutRecoderDtail.
   */
  public static class ResultBean {

    /**
     * Eight fields in one declaration; each still has its own accessor pair, getCheckouts1 through
     * getCheckouts8, defined near the end of the class.
     */
    private String checkouts1,checkouts2,checkouts3,checkouts4,checkouts5,checkouts6,checkouts7,checkouts8;
    /**
     * approve is a string rather than a boolean, so whatever state it marks rests on its text.
     */
    private String registerId;
    private String approve;
    private String tenantsName;
    private String tenantsPhone;

    /**
     * Every field from here on is a String, so an empty string or non-numeric text passes through
     * unchanged, and any sum or comparison must parse the value first.
     */
    private String tenantsDepositMoney;
    /**
     * Lease dates and the checkout time are strings, so no ordering between start, end and
     * checkout is enforced here.
     */
    private String leaseEndtime;
    private String leaseStarttime;
    private String checkOutTime;
    /**
     * Distinct from checkoutType below: getCheckOutType and getCheckoutType read separate fields,
     * so a value set through one accessor is not visible through the other.
     */
    private String checkOutType;
    private String compensationContent;
    private String backdepositmoney;
    private String surplusrent;
    private String licencefeemoney;
    /**
     * The four before-prefixed amounts are fields of their own, separate from watermoney,
     * electricitymoney and gasmoney further down.
     */
    private String beforewatermoney;
    private String beforeelectricitymoney;
    private String beforegasmoney;
    private String beforecontentmoney;
    /**
     * Each setter stores only its own field, so updating backmoney leaves endbackmoney and
     * backdepositmoney as they were.
     */
    private String backmoney;
    private String watermoney;
    private String electricitymoney;
    private String gasmoney;
    private String managementmoney;
    private String energymoney;
    /**
     * The field and its accessors share this spelling, so the property name is breakcontractmonye
     * exactly.
     */
    private String breakcontractmonye;
    private String wastemoney;
    private String cleanmoney;
    private String maintainmoney;
    private String elsemoney;
    private String exceedmoney;
    private String othermoney;
    private String endbackmoney;
    /**
     * The image values are plain strings with no format check.
     */
    private String gasImg;
    private String electricityImg;
    private String waterImg;
    private String conditionImg;
    private String checkoutType;

    /**
     * These fields follow the image fields but have ordinary accessor pairs like the rest; every
     * field starts null, so reading any of them before its setter runs yields null.
     */
    private String checkuserid;
    private String approvalopinion;
    private String whyCheck;
    private String debtMoney;

    /**
     * Accessors are grouped in an order unrelated to field declaration; debtMoney's pair, for
     * example, sits between exceedmoney's and othermoney's.
     */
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

    public String getCheckoutType() {
      return checkoutType;
    }

    public void setCheckoutType(String checkoutType) {
      this.checkoutType = checkoutType;
    }

    public String getRegisterId() {
      return registerId;
    }

    public void setRegisterId(String registerId) {
      this.registerId = registerId;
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

    /**
     * Returned exactly as set; backdepositmoney is stored separately and is not checked against
     * this value.
     */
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
     * Placed among the amount accessors although the field is declared last; returns null until
     * setDebtMoney is called.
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
     * Each image getter returns exactly the string last given to its setter, or null if none was.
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
     * The eight numbered values have no array or index lookup, so code that needs all of them must
     * call each getter in turn.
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

    /**
     * tenantsPhone is declared near the top with tenantsName, but its accessor pair is the last in
     * the class.
     */
    public String getTenantsPhone() {
      return tenantsPhone;
    }

    public void setTenantsPhone(String tenantsPhone) {
      this.tenantsPhone = tenantsPhone;
    }
  }
}
