/*
 * Holds one approval detail as String fields with getters and setters only. The fields are an
 * apply type, two user fields, first and last remarks and ids, a list type, a name, a head image
 * address, a time and a status label. Every field starts null until its setter runs, and no method
 * derives one field from another.
 */
package net.quavaro.hosting.entity;

public class CheckDetailEntity extends Tentity{
	private String applyType;
	private String userone;
	private String uertwo;
	private String firstRemark;
	private String lastRemark;
	private String firstid;
	private String lastid;
	private String listtype;//区分单据属于头部还是底部
	private String name;
	private String headUrl;
	/**
	 * Kept as text with no fixed format, so sorting or comparing times needs parsing by the
	 * caller.
	 */
	private String time;
	private String status;//显示文字
	public String getApplyType() {
		return applyType;
	}
	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}
	public String getUserone() {
		return userone;
	}
	public void setUserone(String userone) {
		this.userone = userone;
	}
	/**
	 * The accessor pair keeps the field's spelling uertwo, so bean-style property lookups must use
	 * uertwo.
	 */
	public String getUertwo() {
		return uertwo;
	}
	public void setUertwo(String uertwo) {
		this.uertwo = uertwo;
	}
	public String getFirstRemark() {
		return firstRemark;
	}
	public void setFirstRemark(String firstRemark) {
		this.firstRemark = firstRemark;
	}
	public String getLastRemark() {
		return lastRemark;
	}
	public void setLastRemark(String lastRemark) {
		this.lastRemark = lastRemark;
	}
	
	
	public String getFirstid() {
		return firstid;
	}
	public void setFirstid(String firstid) {
		this.firstid = firstid;
	}
	public String getLastid() {
		return lastid;
	}
	public void setLastid(String lastid) {
		this.lastid = lastid;
	}
	public String getListtype() {
		return listtype;
	}
	public void setListtype(String listtype) {
		this.listtype = listtype;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
