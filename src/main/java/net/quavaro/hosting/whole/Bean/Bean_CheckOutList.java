/*
 * Models one page of checkout records: a page count, a list-level checkout type string and a list
 * of ResultBean rows. Each row carries tenant, housing, lease, money and approval values as
 * strings, plus a boolean selection flag. The only behaviour anywhere is getting and setting
 * fields.
 */
package net.quavaro.hosting.whole.Bean;

import java.util.List;

public class Bean_CheckOutList {

  /**
   * An int, so it reads 0 until setMaxPage is called; the setter assigns it without this because
   * the parameter name differs only in case.
   */
  private int MaxPage;
  /**
   * List-level type, kept apart from each row's checkOutType; setting one never changes the other.
   */
  private String checkouTtype;

  public String getCheckouTtype() {
    return checkouTtype;
  }

  public void setCheckouTtype(String checkouTtype) {
    this.checkouTtype = checkouTtype;
  }

  public int getMaxPage() {
    return MaxPage;
  }

  public void setMaxPage(int maxPage) {
    MaxPage = maxPage;
  }

  public List<ResultBean> getResult() {
    return result;
  }

  public void setResult(List<ResultBean> result) {
    this.result = result;
  }



  /**
   * Null until setResult is called; getResult hands back this same list reference, so changes made
   * through it show up in the bean.
   */
  private List<ResultBean> result;

  /**
   * A static nested class, so rows can be built without a Bean_CheckOutList instance.
   */
  public static class ResultBean {
    private String name;
    /**
     * Amounts such as rentsMoney and truebackmoney are strings, so any arithmetic needs the caller
     * to parse them first.
     */
    private String rentsMoney;
    private String leaseStarttime;
    private String leaseEndtime;
    private String housingid;
    private String tenantsid;
    private String checkoutid;
    private String approve;
    private String truebackmoney;
    private String checkOutTime;



    private String checkOutType;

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

    private String registerId;
    private String registerName;


    /**
     * The one non-string row field, a primitive that starts false; because it is exposed as
     * isSelected/setSelected, the bean property name is selected.
     */
    private boolean isSelected;

    public boolean isSelected() {
      return isSelected;
    }

    public void setSelected(boolean selected) {
      isSelected = selected;
    }

    public String getIsdelete() {
      return isdelete;
    }

    public void setIsdelete(String isdelete) {
      this.isdelete = isdelete;
    }

    /**
     * Held as a string rather than a boolean, like approve, so any flag meaning rests on its text.
     */
    private String isdelete;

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

    public String getTruebackmoney() {
      return truebackmoney;
    }

    public void setTruebackmoney(String truebackmoney) {
      this.truebackmoney = truebackmoney;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getRentsMoney() {
      return rentsMoney;
    }

    public void setRentsMoney(String rentsMoney) {
      this.rentsMoney = rentsMoney;
    }

    public String getLeaseStarttime() {
      return leaseStarttime;
    }

    public void setLeaseStarttime(String leaseStarttime) {
      this.leaseStarttime = leaseStarttime;
    }

    public String getLeaseEndtime() {
      return leaseEndtime;
    }

    public void setLeaseEndtime(String leaseEndtime) {
      this.leaseEndtime = leaseEndtime;
    }

    public String getHousingid() {
      return housingid;
    }

    public void setHousingid(String housingid) {
      this.housingid = housingid;
    }

    public String getTenantsid() {
      return tenantsid;
    }

    public void setTenantsid(String tenantsid) {
      this.tenantsid = tenantsid;
    }

    public String getCheckoutid() {
      return checkoutid;
    }

    public void setCheckoutid(String checkoutid) {
      this.checkoutid = checkoutid;
    }

    public String getApprove() {
      return approve;
    }

    public void setApprove(String approve) {
      this.approve = approve;
    }
  }



}
