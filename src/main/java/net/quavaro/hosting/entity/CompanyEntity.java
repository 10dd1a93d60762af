/*
 * Holds one company record as flat string columns that the KJFrame database layer maps to the
 * table named by @Table, with the column marked @Id as its key. Every setter stores its argument
 * as is, with no parsing, trimming or null check, so flags, times and counts all stay text exactly
 * as they arrived. The key lives in this class's own id field, and getId/setId override the
 * Tentity pair to expose it.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.Table;

/**
 * The signed-in company, stored locally under the fixed id "2".
 */
@Table(name = "CompanyEntity")
public class CompanyEntity extends Tentity {
	/**
	 * Primary-key column "id"; it starts as an empty string rather than null, so a fresh instance
	 * has a non-null key until setId is called.
	 */
	@Id(column = "id")
	private String id = "";
	/**
	 * Kept apart from id: setComid never changes the primary key, so two records with the same
	 * comid but different ids are distinct rows.
	 */
	private String comid;
	private String companyname;
	private String address;
	private String city;
	private String corUrl;
	private String corflag;
	private String createtime;
	private String email;
	private String epiclock;
	private String houseNum;
	private String informalityKind;
	/**
	 * Flags such as isOfficial, isoa, corflag and the status fields are strings, so any check must
	 * compare text (for example with equals) rather than test a boolean.
	 */
	private String isOfficial;
	private String isoa;
	private String loginname;
	private String mediationstatus;
	private String phone;
	private String phonehtmlstatus;
	private String province;
	private String qftappstatus;
	private String realname;

	public String getComid() {
		return comid;
	}
	public void setComid(String comid) {
		this.comid = comid;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCorUrl(String corUrl) {
		this.corUrl = corUrl;
	}
	public void setCorflag(String corflag) {
		this.corflag = corflag;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setEpiclock(String epiclock) {
		this.epiclock = epiclock;
	}
	public void setHouseNum(String houseNum) {
		this.houseNum = houseNum;
	}
	public void setInformalityKind(String informalityKind) {
		this.informalityKind = informalityKind;
	}
	public void setIsOfficial(String isOfficial) {
		this.isOfficial = isOfficial;
	}
	public void setIsoa(String isoa) {
		this.isoa = isoa;
	}
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	public void setMediationstatus(String mediationstatus) {
		this.mediationstatus = mediationstatus;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPhonehtmlstatus(String phonehtmlstatus) {
		this.phonehtmlstatus = phonehtmlstatus;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setQftappstatus(String qftappstatus) {
		this.qftappstatus = qftappstatus;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	@Override
	public String getId() {
		return id;
	}
	@Override
	public void setId(String id) {
		this.id = id;
	}
}
