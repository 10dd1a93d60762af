/*
 * Holds one renewal statistics row as Strings, for landlord and tenant alike. No field in the
 * class marks which side a row belongs to. Prices, dates and flags all stay unparsed, and any
 * value the source omits stays null.
 */
package net.quavaro.hosting.entity;

/**
 * A row of the renewal statistics (landlord or tenant).
 */
public class StatisticsRenewEntity extends Tentity {
	private String adrr;
	private String area;
	/**
	 * createTime and endTime are independent text, so an endTime earlier than createTime is
	 * accepted without a check.
	 */
	private String createTime;
	private String endTime;
	private String houseNumber;
	/**
	 * Text rather than boolean, so it is compared as a string and stays null when the source
	 * leaves it out.
	 */
	private String isContinue;
	/**
	 * Kept beside oldprice as separate text; no difference or ratio between the two is computed
	 * here.
	 */
	private String joePrice;
	private String name;
	private String oldprice;
	private String phone;
	private String roomnumber;
	private String saleType;
	/**
	 * Any name-based mapping has to use this spelling, siginingtime, in both the field and its
	 * accessors.
	 */
	private String siginingtime;
	/**
	 * Stored as received, with no format or unit implied by the class.
	 */
	private String vacancyTime;

	public String getAdrr() {
		return adrr;
	}
	public void setAdrr(String adrr) {
		this.adrr = adrr;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getHouseNumber() {
		return houseNumber;
	}
	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}
	public String getIsContinue() {
		return isContinue;
	}
	public void setIsContinue(String isContinue) {
		this.isContinue = isContinue;
	}
	public String getJoePrice() {
		return joePrice;
	}
	public void setJoePrice(String joePrice) {
		this.joePrice = joePrice;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOldprice() {
		return oldprice;
	}
	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getRoomnumber() {
		return roomnumber;
	}
	public void setRoomnumber(String roomnumber) {
		this.roomnumber = roomnumber;
	}
	public String getSaleType() {
		return saleType;
	}
	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}
	public String getSiginingtime() {
		return siginingtime;
	}
	public void setSiginingtime(String siginingtime) {
		this.siginingtime = siginingtime;
	}
	public String getVacancyTime() {
		return vacancyTime;
	}
	public void setVacancyTime(String vacancyTime) {
		this.vacancyTime = vacancyTime;
	}
}
