/*
 * Holds one receivable statistics row entirely as Strings. The money fields (debtMoney, trueMoney,
 * payMoney), the dates (payDate, trueDate, leaseStarttime) and intervalMonth are kept unparsed, so
 * any arithmetic, such as finding an outstanding balance, requires the caller to parse them first.
 * No field is required, and all start null.
 */
package net.quavaro.hosting.entity;

/**
 * A row of the receivable statistics.
 */
public class StatisticsReceivableEntity extends Tentity {
	private String debtMoney;
	private String houseArea;
	private String houseNumber;
	private String name;
	private String payDate;
	/**
	 * Status as text; no set of allowed values is enforced here.
	 */
	private String payStatus;
	private String phone;
	private String propertyAdrr;
	private String roomNumber;
	private String trueDate;
	/**
	 * Each amount is independent text, and nothing here keeps them consistent: for example,
	 * payMoney "500" and trueMoney "300" do not set debtMoney to "200".
	 */
	private String trueMoney;
	/**
	 * Any name-based mapping has to use type1 as it stands.
	 */
	private String type1;
	private String houseCode;
	/**
	 * Text, not an int, so a value like "3" must be parsed before it can be used as a month count.
	 */
	private String intervalMonth;
	/**
	 * No date format is fixed; the string is stored as received.
	 */
	private String leaseStarttime;
	private String payMoney;
	private String remark;
	private String store;

	public String getDebtMoney() {
		return debtMoney;
	}
	public void setDebtMoney(String debtMoney) {
		this.debtMoney = debtMoney;
	}
	public String getHouseArea() {
		return houseArea;
	}
	public void setHouseArea(String houseArea) {
		this.houseArea = houseArea;
	}
	public String getHouseNumber() {
		return houseNumber;
	}
	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPayDate() {
		return payDate;
	}
	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPropertyAdrr() {
		return propertyAdrr;
	}
	public void setPropertyAdrr(String propertyAdrr) {
		this.propertyAdrr = propertyAdrr;
	}
	public String getRoomNumber() {
		return roomNumber;
	}
	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}
	public String getTrueDate() {
		return trueDate;
	}
	public void setTrueDate(String trueDate) {
		this.trueDate = trueDate;
	}
	public String getTrueMoney() {
		return trueMoney;
	}
	public void setTrueMoney(String trueMoney) {
		this.trueMoney = trueMoney;
	}
	public String getType1() {
		return type1;
	}
	public void setType1(String type1) {
		this.type1 = type1;
	}
	public void setHouseCode(String houseCode) {
		this.houseCode = houseCode;
	}
	public void setIntervalMonth(String intervalMonth) {
		this.intervalMonth = intervalMonth;
	}
	public void setLeaseStarttime(String leaseStarttime) {
		this.leaseStarttime = leaseStarttime;
	}
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStore(String store) {
		this.store = store;
	}
}
