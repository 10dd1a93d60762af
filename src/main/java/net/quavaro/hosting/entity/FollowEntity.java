/*
 * Records one follow-up as Strings with accessors only: its text, time, the person who made it, a
 * housing id and a type. Every field is null until set.
 */
package net.quavaro.hosting.entity;

/**
 * 跟进实体类；
 * 
 * 
 */
public class FollowEntity extends Tentity{

	private String followRecord;//跟进记录
	private String followTime;//跟进时间
	private String followRegisreName;//跟进人
	private String housingId;//房源id
	/**
	 * The type code is kept as text and not checked, and nothing here requires housingId for any
	 * type.
	 */
	private String type;//每一个跟进类别 房源跟进1 租客跟进2 客户跟进3
	
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getHousingId() {
		return housingId;
	}
	public void setHousingId(String housingId) {
		this.housingId = housingId;
	}
	public String getFollowRecord() {
		return followRecord;
	}
	public void setFollowRecord(String followRecord) {
		this.followRecord = followRecord;
	}
	public String getFollowRegisreName() {
		return followRegisreName;
	}
	public void setFollowRegisreName(String followRegisreName) {
		this.followRegisreName = followRegisreName;
	}
	public String getFollowTime() {
		return followTime;
	}
	public void setFollowTime(String followTime) {
		this.followTime = followTime;
	}
	
}
