/*
 * Holds a sublet request as four strings (tenant id, housing id, a time and a tenant note), each
 * read and written through its own getter and setter without validation.
 */
package net.quavaro.hosting.whole.Bean;

//转租申请
public class Bean_ActivitySublet_GetInfo {
  /**
   * The accessors spell this property getTenantsid, not getTenantsId as in the checkout request
   * bean.
   */
  private String tenantsid;

  public String getTenantsid() {
    return tenantsid;
  }

  public void setTenantsid(String tenantsid) {
    this.tenantsid = tenantsid;
  }

  public String getHousingId() {
    return housingId;
  }

  public void setHousingId(String housingId) {
    this.housingId = housingId;
  }

  public String getNowtime() {
    return nowtime;
  }

  public void setNowtime(String nowtime) {
    this.nowtime = nowtime;
  }

  public String getTenantNote() {
    return tenantNote;
  }

  public void setTenantNote(String tenantNote) {
    this.tenantNote = tenantNote;
  }

  private String housingId;
  private String nowtime;
  private String tenantNote;

}
