/*
 * Holds one to-do item as plain text fields, with no parsing or checks, so createtime and stutas
 * keep exactly the string the caller sets and stay null until set.
 */
package net.quavaro.hosting.entity;

/**
 * A to-do item.
 */
public class ReadydoEntity extends Tentity {
	private String content;
	private String createtime;
	/**
	 * Any code that maps data to fields or accessors by name must use this exact spelling, stutas.
	 */
	private String stutas;
	private String companyid;
	private String fkcode;
	private String url;
	private String userName;
	private String userid;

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
	public String getStutas() {
		return stutas;
	}
	public void setStutas(String stutas) {
		this.stutas = stutas;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public void setFkcode(String fkcode) {
		this.fkcode = fkcode;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
