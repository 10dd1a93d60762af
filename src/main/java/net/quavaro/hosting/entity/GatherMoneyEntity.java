/*
 * Carries one rent collection record as String fields: tenant name, due and creation times, rent
 * and actual amount received, store, and payment type and status. It also holds room and house
 * numbers, a building number, an address, a type and a backend status flag. Every field starts
 * null, and the class has no behaviour beyond accessors.
 */
package net.quavaro.hosting.entity;

/**
 * 回款实体类；
 * 
 * 
 */
public class GatherMoneyEntity extends Tentity{

	private String renterName;//租户名称
	private String gtime;//到期时间
	/**
	 * money and realMoney are text amounts; comparing them needs parsing, and Double.parseDouble
	 * throws on null or non-numeric input.
	 */
	private String money;//租金
	private String store;//门店
	private String vtime;//创建时间
	private String paytype;//支付方式
	private String paystatus;//支付状态
	private String roomNumber;//房间号
	private String houseNumber;//房源号
	private String propertyadrr;//  自编楼栋号
	/**
	 * Nothing here derives status from money and realMoney; it holds whatever the caller sets, so
	 * keeping it consistent with the amounts is the caller's job.
	 */
	private String status;//后台状态 1是欠账 0 是超收
	private String realMoney;//实际收款
	private String type;//住宅类型
	/**
	 * Kept apart from propertyadrr, so setting one leaves the other unchanged.
	 */
	private String industrialaddress;//房源的真实地址
	
	public String getIndustrialaddress() {
		return industrialaddress;
	}

	public void setIndustrialaddress(String industrialaddress) {
		this.industrialaddress = industrialaddress;
	}

	public String getRealMoney() {
		return realMoney;
	}

	public void setRealMoney(String realMoney) {
		this.realMoney = realMoney;
	}

	public String getRenterName() {
		return renterName;
	}

	public void setRenterName(String renterName) {
		this.renterName = renterName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGtime() {
		return gtime;
	}

	public void setGtime(String gtime) {
		this.gtime = gtime;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getVtime() {
		return vtime;
	}

	public void setVtime(String vtime) {
		this.vtime = vtime;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public String getHouseNumber() {
		return houseNumber;
	}

	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}

	public String getPropertyadrr() {
		return propertyadrr;
	}

	public void setPropertyadrr(String propertyadrr) {
		this.propertyadrr = propertyadrr;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	
}
