/*
 * Holds one deduction record as string properties, with the should-deduct and fact-deduct amounts
 * stored side by side rather than computed. cutid, cutname, userid and username have setters only,
 * and all setters store their argument unchanged.
 */
package net.quavaro.hosting.entity;

/**
 * A mistake (deduction) record of a staff member.
 */
public class MistakeEntity extends Tentity {
	private String cause;
	/**
	 * factDeduct and shouldDeduct are independent strings; neither is derived from the other, and
	 * both need parsing before any sum or difference, which fails on empty or non-numeric text.
	 */
	private String factDeduct;
	private String loginname;
	private String remark;
	private String shouldDeduct;
	/**
	 * status is text, and this class fixes no set of allowed values for it.
	 */
	private String status;
	private String time;
	private String cutid;
	private String cutname;
	private String userid;
	private String username;

	public String getCause() {
		return cause;
	}
	public void setCause(String cause) {
		this.cause = cause;
	}
	public String getFactDeduct() {
		return factDeduct;
	}
	public void setFactDeduct(String factDeduct) {
		this.factDeduct = factDeduct;
	}
	public String getLoginname() {
		return loginname;
	}
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getShouldDeduct() {
		return shouldDeduct;
	}
	public void setShouldDeduct(String shouldDeduct) {
		this.shouldDeduct = shouldDeduct;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setCutid(String cutid) {
		this.cutid = cutid;
	}
	public void setCutname(String cutname) {
		this.cutname = cutname;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
