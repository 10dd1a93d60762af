/*
 * Holds one approval record as a Serializable bean whose only behaviour is accessors. It keeps
 * request details such as apply type, cause, store, start and end times, expected days, money and
 * type. Beside these it keeps two parallel sets of reviewer fields, marked first/last or one/two,
 * for status, remark, user id, role id, user name and role name. Every field is a String with no
 * default, so unset values read back as null and numbers or dates must be parsed by the caller.
 */
package net.quavaro.hosting.entity;

import java.io.Serializable;

/**
 * Serialization writes the fields declared here, and writes Tentity's state only if Tentity is
 * itself Serializable. With no explicit serialVersionUID the runtime derives one from the class
 * shape, so adding or removing a field makes previously serialized instances unreadable.
 */
public class CheckEntity extends Tentity implements Serializable {

	/**
	 * This class keeps its own id field, and the overridden getId and setId below read and write
	 * it without calling the inherited versions.
	 */
	private String  id;
	private  String  firststatus;
	private  String  laststatus;
	/**
	 * endtime and starttime are free text; nothing here checks their format or that one falls
	 * after the other.
	 */
	private  String   endtime;
	private  String  starttime;
	private   String applyType;
	private   String  cause;
	private   String  store;
	/**
	 * Each one/two field is set on its own, so setting a user id does not fill the matching user
	 * name, role id or role name.
	 */
	private    String  useridone;
	private    String useridtwo ;
	private    String  firstremark;
	private    String lastremark;
	private   String   roleidone;
	private   String   roleidtwo;
	private   String   usernameone;
	private   String   usernametwo;
	private  String  rolenameone;
	private  String rolenametwo;
	private  String applyid; 
	private  String     createtime;
	
	private  String   loginname;
	private  String   companyid;
	/**
	 * expectday and money are text, so summing or comparing them means parsing first and handling
	 * null for an unset value.
	 */
	private  String   expectday;
	private  String   applyuserid;
	private  String  money;
	private  String  type;
	@Override
	public String getId() {
		return id;
	}
	@Override
	public void setId(String id) {
		this.id = id;
	}
	public String getFirststatus() {
		return firststatus;
	}
	public void setFirststatus(String firststatus) {
		this.firststatus = firststatus;
	}
	public String getLaststatus() {
		return laststatus;
	}
	public void setLaststatus(String laststatus) {
		this.laststatus = laststatus;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getApplyType() {
		return applyType;
	}
	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}
	public String getCause() {
		return cause;
	}
	public void setCause(String cause) {
		this.cause = cause;
	}
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public String getUseridone() {
		return useridone;
	}
	public void setUseridone(String useridone) {
		this.useridone = useridone;
	}
	public String getUseridtwo() {
		return useridtwo;
	}
	public void setUseridtwo(String useridtwo) {
		this.useridtwo = useridtwo;
	}
	public String getFirstremark() {
		return firstremark;
	}
	public void setFirstremark(String firstremark) {
		this.firstremark = firstremark;
	}
	public String getLastremark() {
		return lastremark;
	}
	public void setLastremark(String lastremark) {
		this.lastremark = lastremark;
	}
	public String getRoleidone() {
		return roleidone;
	}
	public void setRoleidone(String roleidone) {
		this.roleidone = roleidone;
	}
	public String getRoleidtwo() {
		return roleidtwo;
	}
	public void setRoleidtwo(String roleidtwo) {
		this.roleidtwo = roleidtwo;
	}
	public String getUsernameone() {
		return usernameone;
	}
	public void setUsernameone(String usernameone) {
		this.usernameone = usernameone;
	}
	public String getUsernametwo() {
		return usernametwo;
	}
	public void setUsernametwo(String usernametwo) {
		this.usernametwo = usernametwo;
	}
	public String getRolenameone() {
		return rolenameone;
	}
	public void setRolenameone(String rolenameone) {
		this.rolenameone = rolenameone;
	}
	public String getRolenametwo() {
		return rolenametwo;
	}
	public void setRolenametwo(String rolenametwo) {
		this.rolenametwo = rolenametwo;
	}
	public String getApplyid() {
		return applyid;
	}
	public void setApplyid(String applyid) {
		this.applyid = applyid;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getLoginname() {
		return loginname;
	}
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getExpectday() {
		return expectday;
	}
	public void setExpectday(String expectday) {
		this.expectday = expectday;
	}
	public String getApplyuserid() {
		return applyuserid;
	}
	public void setApplyuserid(String applyuserid) {
		this.applyuserid = applyuserid;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
