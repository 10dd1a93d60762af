/*
 * Plain holder for eight string fields, each with a getter and setter that read or store the
 * reference as is, with no checks, so every field stays null until its setter is called.
 */
package net.quavaro.hosting.repair.Bean;

public class Bean_Message {

	private String maintainuserPhone;// 维修人员电话
	private String maintainuserName;// 维修人员姓名
	private String smsmodel;// 短信模版
	private String maintaintype;
	private String housingMaintainName;// 维修工人姓名
	private String housingMaintainPhone;// 维修工人电话
	/**
	 * Has no label of its own and, like smsmodel and smsmode3, is set and read separately, so
	 * setting one of them leaves the others unchanged.
	 */
	private String smsmode2;
	private String smsmode3;
	public String getSmsmode3() {
		return smsmode3;
	}

	public void setSmsmode3(String smsmode3) {
		this.smsmode3 = smsmode3;
	}

	public String getHousingMaintainPhone() {
		return housingMaintainPhone;
	}

	public void setHousingMaintainPhone(String housingMaintainPhone) {
		this.housingMaintainPhone = housingMaintainPhone;
	}

	public String getHousingMaintainName() {
		return housingMaintainName;
	}

	public void setHousingMaintainName(String housingMaintainName) {
		this.housingMaintainName = housingMaintainName;
	}

	public String getSmsmode2() {
		return smsmode2;
	}

	public void setSmsmode2(String smsmode2) {
		this.smsmode2 = smsmode2;
	}

	public String getMaintainuserName() {
		return maintainuserName;
	}

	public void setMaintainuserName(String maintainuserName) {
		this.maintainuserName = maintainuserName;
	}

	public String getMaintainuserPhone() {
		return maintainuserPhone;
	}

	public void setMaintainuserPhone(String maintainuserPhone) {
		this.maintainuserPhone = maintainuserPhone;
	}

	public String getSmsmodel() {
		return smsmodel;
	}

	public void setSmsmodel(String smsmodel) {
		this.smsmodel = smsmodel;
	}

	public String getMaintaintype() {
		return maintaintype;
	}

	public void setMaintaintype(String maintaintype) {
		this.maintaintype = maintaintype;
	}

}
