/*
 * Maps the signed-in user to the UserEntity table of the KJFrame database. The @Table name selects
 * the table, and the class's own id field, marked @Id, is the key column. Because getId and setId
 * are overridden to use that field, code holding a plain Tentity reads and writes this id, never
 * the inherited one. The other fields are plain text columns accessed through getters and setters.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.Table;

/**
 * The signed-in user, stored locally under the fixed id "1".
 */
@Table(name = "UserEntity")
public class UserEntity extends Tentity {
	@Id(column = "id")
	private String id = "";
	/**
	 * Every request in the finance screens sends this as companyid, so it must be filled in before
	 * those screens run.
	 */
	private String companyid;
	private String companyname;
	private String deparment;
	private String deparmentname;
	private String headUrl;
	private String loginname;
	private String phone;
	private String position;
	private String positionname;
	private String pwd;
	private String realname;
	private String status;
	private String store;
	private String userid;
	/**
	 * workstore and workstoreid are separate text fields, and nothing here keeps them in step.
	 */
	private String workstore;
	private String workstoreid;
	private String storename;

	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getDeparment() {
		return deparment;
	}
	public void setDeparment(String deparment) {
		this.deparment = deparment;
	}
	public String getDeparmentname() {
		return deparmentname;
	}
	public void setDeparmentname(String deparmentname) {
		this.deparmentname = deparmentname;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public String getLoginname() {
		return loginname;
	}
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getPositionname() {
		return positionname;
	}
	public void setPositionname(String positionname) {
		this.positionname = positionname;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getWorkstore() {
		return workstore;
	}
	public void setWorkstore(String workstore) {
		this.workstore = workstore;
	}
	public String getWorkstoreid() {
		return workstoreid;
	}
	public void setWorkstoreid(String workstoreid) {
		this.workstoreid = workstoreid;
	}
	public void setStorename(String storename) {
		this.storename = storename;
	}
	/**
	 * Overrides Tentity.getId so that callers see this annotated field; without the override, the
	 * inherited id, which setId here never touches, would come back null.
	 */
	@Override
	public String getId() {
		return id;
	}
	@Override
	public void setId(String id) {
		this.id = id;
	}
}
