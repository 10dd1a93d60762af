/*
 * Holds one out-of-office sign-in: text fields for place, time and content, the signer's ids and
 * head picture, and a list of picture strings. getList hands back the stored ArrayList itself, so
 * the entity and its callers share one list. The count and url fields have setters only, and every
 * setter stores its argument unchanged.
 */
package net.quavaro.hosting.entity;

import java.util.ArrayList;

/**
 * An out-of-office sign-in with its pictures and praise.
 */
public class GooutEntity extends Tentity {
	private String adress;
	private String companyid;
	private String content;
	private String headurl;
	/**
	 * setList keeps the caller's list by reference and getList returns that same object, so adding
	 * to or clearing the returned list changes this entity; a null list stays null.
	 */
	private ArrayList<String> list;
	private String name;
	private String outcase;
	private String place;
	/**
	 * praiseName is one string rather than a list of names; this class neither splits nor joins
	 * it.
	 */
	private String praiseName;
	private String signTime;
	private String signinphone;
	private String type;
	private String userid;
	private String count;
	private String url1;
	private String url2;

	public String getAdress() {
		return adress;
	}
	public void setAdress(String adress) {
		this.adress = adress;
	}
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getHeadurl() {
		return headurl;
	}
	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}
	public ArrayList<String> getList() {
		return list;
	}
	public void setList(ArrayList<String> list) {
		this.list = list;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOutcase() {
		return outcase;
	}
	public void setOutcase(String outcase) {
		this.outcase = outcase;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getPraiseName() {
		return praiseName;
	}
	public void setPraiseName(String praiseName) {
		this.praiseName = praiseName;
	}
	public String getSignTime() {
		return signTime;
	}
	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}
	public String getSigninphone() {
		return signinphone;
	}
	public void setSigninphone(String signinphone) {
		this.signinphone = signinphone;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setUrl1(String url1) {
		this.url1 = url1;
	}
	public void setUrl2(String url2) {
		this.url2 = url2;
	}
}
