/*
 * Carries the three string values of a checkout request (tenant id, housing id and checkout time)
 * through plain getters and setters, with no checks or conversion.
 */
package net.quavaro.hosting.whole.Bean;

//退租申请
public class Bean_ActivitCheckOut_GetInfo {
  private String tenantsId;
  private String housingId;
  private String checkouttime;

  public String getTenantsId() {
    return tenantsId;
  }

  public void setTenantsId(String tenantsId) {
    this.tenantsId = tenantsId;
  }

  public String getHousingId() {
    return housingId;
  }

  public void setHousingId(String housingId) {
    this.housingId = housingId;
  }

  public String getCheckouttime() {
    return checkouttime;
  }

  public void setCheckouttime(String checkouttime) {
    this.checkouttime = checkouttime;
  }
}
