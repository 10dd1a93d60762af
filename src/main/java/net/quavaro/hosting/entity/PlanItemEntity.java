/*
 * Holds plan data as string properties with no checks on input; companyid, title and userid can be
 * set but have no getter here.
 */
package net.quavaro.hosting.entity;

/**
 * A work plan, or one item of a plan.
 */
public class PlanItemEntity extends Tentity {
	/**
	 * checkbale, isEdit and isend are text flags, not booleans; code that tests them must compare
	 * strings, and a null value matches nothing.
	 */
	private String checkbale;
	private String content;
	private String createtime;
	private String isEdit;
	private String isend;
	/**
	 * time and createtime are kept apart; setting one leaves the other untouched.
	 */
	private String time;
	private String type;
	private String companyid;
	private String title;
	private String userid;

	public String getCheckbale() {
		return checkbale;
	}
	public void setCheckbale(String checkbale) {
		this.checkbale = checkbale;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getIsEdit() {
		return isEdit;
	}
	public void setIsEdit(String isEdit) {
		this.isEdit = isEdit;
	}
	public String getIsend() {
		return isend;
	}
	public void setIsend(String isend) {
		this.isend = isend;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
