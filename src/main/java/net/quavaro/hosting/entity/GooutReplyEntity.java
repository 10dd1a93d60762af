/*
 * Holds one reply as string properties: the reply text, the sender's userid and name, the signid
 * of the sign-in it belongs to, a parentid, and the target user's name and id. companyid and
 * touserid have setters only, and no setter checks its input.
 */
package net.quavaro.hosting.entity;

/**
 * A reply under an out-of-office sign-in.
 */
public class GooutReplyEntity extends Tentity {
	private String content;
	private String name;
	/**
	 * parentid is a separate link from signid; setting one leaves the other unchanged.
	 */
	private String parentid;
	private String signid;
	private String tousername;
	private String userid;
	private String companyid;
	private String touserid;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getSignid() {
		return signid;
	}
	public void setSignid(String signid) {
		this.signid = signid;
	}
	public String getTousername() {
		return tousername;
	}
	public void setTousername(String tousername) {
		this.tousername = tousername;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public void setTouserid(String touserid) {
		this.touserid = touserid;
	}
}
