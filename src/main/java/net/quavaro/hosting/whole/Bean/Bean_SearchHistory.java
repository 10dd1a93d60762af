/*
 * Holds one search-history entry as six plain strings, three for an area and three for a tenement,
 * each read and written through its own getter and setter with no checks.
 */
package net.quavaro.hosting.whole.Bean;

public class Bean_SearchHistory {
	//区域名称、区域值、具体区域、小区名称、小区值、小区id
	String areaName,areaValue,areaId,tenementName,tenementValue,tenementId;

	/**
	 * Leaves every field null until the setters fill it.
	 */
	public Bean_SearchHistory(){
	}

	/**
	 * Arguments are stored in the given order, so swapping two strings compiles but mixes fields.
	 */
	public Bean_SearchHistory(String areaName, String areaValue, String areaId, String tenementName, String tenementValue, String tenementId){
		this.areaName = areaName;
		this.areaValue = areaValue;
		this.areaId = areaId;
		this.tenementName = tenementName;
		this.tenementValue = tenementValue;
		this.tenementId = tenementId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getTenementId() {
		return tenementId;
	}

	public void setTenementId(String tenementId) {
		this.tenementId = tenementId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaValue() {
		return areaValue;
	}

	public void setAreaValue(String areaValue) {
		this.areaValue = areaValue;
	}

	public String getTenementName() {
		return tenementName;
	}

	public void setTenementName(String tenementName) {
		this.tenementName = tenementName;
	}

	public String getTenementValue() {
		return tenementValue;
	}

	public void setTenementValue(String tenementValue) {
		this.tenementValue = tenementValue;
	}

}
