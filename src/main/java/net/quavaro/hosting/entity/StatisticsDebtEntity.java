/*
 * Holds one debt statistics row as plain strings, including debt_money, debttime and refundData,
 * so amounts and dates stay unparsed. No field is required or checked, and any that the source
 * leaves out stays null.
 */
package net.quavaro.hosting.entity;

/**
 * A row of the debt statistics.
 */
public class StatisticsDebtEntity extends Tentity {
	/**
	 * Spelled adrr, as in StatisticsRenewEntity; its accessors follow the same spelling.
	 */
	private String adrr;
	private String area;
	/**
	 * This is the only field named with an underscore, and its accessors keep it (getDebt_money),
	 * so name-based mapping must match it.
	 */
	private String debt_money;
	private String debttime;
	private String houseNumber;
	private String name;
	/**
	 * Text like the other dates; nothing here checks its order against debttime.
	 */
	private String refundData;
	private String remark;
	private String roomNumber;
	/**
	 * Any status text is accepted; no fixed set of values is enforced.
	 */
	private String status;
	private String type;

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
	public String getDebt_money() {
		return debt_money;
	}
	public void setDebt_money(String debt_money) {
		this.debt_money = debt_money;
	}
	public String getDebttime() {
		return debttime;
	}
	public void setDebttime(String debttime) {
		this.debttime = debttime;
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
	public String getRefundData() {
		return refundData;
	}
	public void setRefundData(String refundData) {
		this.refundData = refundData;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRoomNumber() {
		return roomNumber;
	}
	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
