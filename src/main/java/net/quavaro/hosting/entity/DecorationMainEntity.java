/*
 * Holds one decoration record tied to a housing id, with total days, end tag and time, sale type,
 * company id and creation time, all as Strings. Nothing derives one value from another, so sumTime
 * is not computed from createtime and endTime, and whoever fills the object keeps them consistent.
 */
package net.quavaro.hosting.entity;

public class DecorationMainEntity extends Tentity {
	private String sumTime;//总天数
	private String endTag;//结束标记
	private String endTime;//结束时间
	private String housingid;//房源id
	/**
	 * Stored as given; no set of allowed values is checked.
	 */
	private String saleType;//销售状态
	private String companyid;//公司id
	private String createtime;//创建时间
	
	
	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getEndTag() {
		return endTag;
	}

	public void setEndTag(String endTag) {
		this.endTag = endTag;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getHousingid() {
		return housingid;
	}

	public void setHousingid(String housingid) {
		this.housingid = housingid;
	}

	public String getSumTime() {
		return sumTime;
	}

	public void setSumTime(String sumTime) {
		this.sumTime = sumTime;
	}

	public String getSaleType() {
		return saleType;
	}

	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}
	
	
}
