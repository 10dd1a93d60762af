/*
 * Carries one reserve-list house as a flat set of text fields. Every value is a String, including
 * price, acreage, number, time and brokerage, so no format, unit or range is checked here and
 * callers must parse before comparing or adding. The class adds no behaviour beyond its accessors
 * and the id inherited from Tentity, and every field is null until its setter runs.
 */
package net.quavaro.hosting.entity;

/**
 * A reserve house (house source) of the reserve list.
 */
public class ReserveEntity extends Tentity {
	private String building;
	private String buildingarea;
	private String cell;
	private String housenumber;
	private String houses;
	private String housetype;
	private String noise;
	/**
	 * Text, not a number, so "10" and "9" compare as strings unless parsed first.
	 */
	private String number;
	/**
	 * Price is kept as given; any sum or sort by price needs the caller to parse it, and a
	 * non-numeric value is accepted here.
	 */
	private String price;
	private String properttype;
	/**
	 * No set of allowed status values is enforced here; whatever text the source sends is kept.
	 */
	private String status;
	/**
	 * Any name-based mapping has to use this spelling, stroe, in both the field and its accessors.
	 */
	private String stroe;
	/**
	 * No time format is fixed here; the string is stored exactly as received.
	 */
	private String time;
	private String trusteeshiptype;
	private String url;
	private String acreage;
	private String area;
	private String brokerage;
	private String companyid;
	private String flaw;
	private String housesource;
	/**
	 * A String rather than a boolean, so any flag value must be compared as text.
	 */
	private String ispublic;
	private String lighting;
	private String loginname;
	private String orientation;
	private String ownername;
	/**
	 * Stored as plain text with no format check.
	 */
	private String ownerphone;
	private String trusteeship;
	private String type;

	public String getBuilding() {
		return building;
	}
	public void setBuilding(String building) {
		this.building = building;
	}
	public String getBuildingarea() {
		return buildingarea;
	}
	public void setBuildingarea(String buildingarea) {
		this.buildingarea = buildingarea;
	}
	public String getCell() {
		return cell;
	}
	public void setCell(String cell) {
		this.cell = cell;
	}
	public String getHousenumber() {
		return housenumber;
	}
	public void setHousenumber(String housenumber) {
		this.housenumber = housenumber;
	}
	public String getHouses() {
		return houses;
	}
	public void setHouses(String houses) {
		this.houses = houses;
	}
	public String getHousetype() {
		return housetype;
	}
	public void setHousetype(String housetype) {
		this.housetype = housetype;
	}
	public String getNoise() {
		return noise;
	}
	public void setNoise(String noise) {
		this.noise = noise;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getProperttype() {
		return properttype;
	}
	public void setProperttype(String properttype) {
		this.properttype = properttype;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStroe() {
		return stroe;
	}
	public void setStroe(String stroe) {
		this.stroe = stroe;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTrusteeshiptype() {
		return trusteeshiptype;
	}
	public void setTrusteeshiptype(String trusteeshiptype) {
		this.trusteeshiptype = trusteeshiptype;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setBrokerage(String brokerage) {
		this.brokerage = brokerage;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public void setFlaw(String flaw) {
		this.flaw = flaw;
	}
	public void setHousesource(String housesource) {
		this.housesource = housesource;
	}
	public void setIspublic(String ispublic) {
		this.ispublic = ispublic;
	}
	public void setLighting(String lighting) {
		this.lighting = lighting;
	}
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	public void setOwnername(String ownername) {
		this.ownername = ownername;
	}
	public void setOwnerphone(String ownerphone) {
		this.ownerphone = ownerphone;
	}
	public void setTrusteeship(String trusteeship) {
		this.trusteeship = trusteeship;
	}
	public void setType(String type) {
		this.type = type;
	}
}
