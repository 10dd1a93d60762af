/*
 * Holds one location result as plain strings; no setter parses coordinates or the error code, so
 * the pair held in longitude must be split by whoever reads it.
 */
package net.quavaro.hosting.entity;

/**
 * The last location fix: longitude holds "longitude,latitude".
 */
public class LocatonInfo extends Tentity {
	private String addr;
	/**
	 * errorcode is kept as text, so checks against a numeric code must compare strings or parse
	 * first.
	 */
	private String errorcode;
	private String locationdescribe;
	private String longitude;
	private String baiduLocationApiDemtime;
	private String describe;

	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getErrorcode() {
		return errorcode;
	}
	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}
	public String getLocationdescribe() {
		return locationdescribe;
	}
	public void setLocationdescribe(String locationdescribe) {
		this.locationdescribe = locationdescribe;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setBaiduLocationApiDemtime(String baiduLocationApiDemtime) {
		this.baiduLocationApiDemtime = baiduLocationApiDemtime;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
