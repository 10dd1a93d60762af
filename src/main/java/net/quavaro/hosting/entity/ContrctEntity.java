/*
 * Holds one contract row as string properties plus two booleans that a list uses for selection.
 * The three review states live in status1, status2 and status3, and every string setter stores its
 * argument unchanged. Both booleans are primitives that default to false, so a newly built
 * instance is neither selected nor showing selection until they are set.
 */
package net.quavaro.hosting.entity;

/**
 * A contract of the contract list, with its review states and the list's selection state.
 */
public class ContrctEntity extends Tentity {
	private String address;
	private String createTime;
	private String financeMechanism;
	private String fkid;
	private String issendmail;
	private String name;
	private String ordertype;
	private String phoneModel;
	private String registerName;
	private String room;
	/**
	 * status1 to status3 are independent; setting one never changes the others, and none is
	 * derived from the rest.
	 */
	private String status1;
	private String status2;
	private String status3;
	private String type;
	private String wbCodeUrl;
	/**
	 * Both flags start false and change only through their setters; they are independent, so
	 * selected can be true while showSelected is false.
	 */
	private boolean selected;
	private boolean showSelected;
	/**
	 * adress is a separate field from address: setAdress does not change what getAddress returns,
	 * and adress has no getter of its own here.
	 */
	private String adress;
	private String checkName;
	private String checktime;
	private String housingid;
	private String phone;
	/**
	 * roomNum is kept apart from room; setRoomNum leaves getRoom unchanged.
	 */
	private String roomNum;

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getFinanceMechanism() {
		return financeMechanism;
	}
	public void setFinanceMechanism(String financeMechanism) {
		this.financeMechanism = financeMechanism;
	}
	public String getFkid() {
		return fkid;
	}
	public void setFkid(String fkid) {
		this.fkid = fkid;
	}
	public String getIssendmail() {
		return issendmail;
	}
	public void setIssendmail(String issendmail) {
		this.issendmail = issendmail;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOrdertype() {
		return ordertype;
	}
	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}
	public String getPhoneModel() {
		return phoneModel;
	}
	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}
	public String getRegisterName() {
		return registerName;
	}
	public void setRegisterName(String registerName) {
		this.registerName = registerName;
	}
	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public String getStatus1() {
		return status1;
	}
	public void setStatus1(String status1) {
		this.status1 = status1;
	}
	public String getStatus2() {
		return status2;
	}
	public void setStatus2(String status2) {
		this.status2 = status2;
	}
	public String getStatus3() {
		return status3;
	}
	public void setStatus3(String status3) {
		this.status3 = status3;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getWbCodeUrl() {
		return wbCodeUrl;
	}
	public void setWbCodeUrl(String wbCodeUrl) {
		this.wbCodeUrl = wbCodeUrl;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public boolean isShowSelected() {
		return showSelected;
	}
	public void setShowSelected(boolean showSelected) {
		this.showSelected = showSelected;
	}
	public void setAdress(String adress) {
		this.adress = adress;
	}
	public void setCheckName(String checkName) {
		this.checkName = checkName;
	}
	public void setChecktime(String checktime) {
		this.checktime = checktime;
	}
	public void setHousingid(String housingid) {
		this.housingid = housingid;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}
}
