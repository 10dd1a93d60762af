/*
 * Holds one centralized building or room entry as string properties. Every value, including
 * prices, areas and day counts, is text that the setters store unchanged. Most fields have getter
 * and setter pairs, but dmoney, homestate and man are only set here.
 */
package net.quavaro.hosting.entity;

/**
 * A centralized building or room of the centralized lists.
 */
public class FocusEntity extends Tentity {
	private String addr;
	private String area;
	private String buliding;
	/**
	 * days, dprice and price are strings, so arithmetic on them needs a parse that fails on empty
	 * or non-numeric text.
	 */
	private String days;
	private String dprice;
	private String earnestId;
	private String hostingDeadline;
	private String hostingTime;
	/**
	 * houseid, roomid, tid and earnestId are independent identifiers; setting one never fills
	 * another.
	 */
	private String houseid;
	private String img;
	private String price;
	/**
	 * remaindRoom and totalRoom are stored separately; neither is derived from the other, so a
	 * change to one leaves the other as it was.
	 */
	private String remaindRoom;
	private String room;
	private String roomid;
	private String store;
	private String tag;
	private String tid;
	private String totalRoom;
	/**
	 * The accessors for pAdrr are getpAdrr and setpAdrr, with a lowercase p after get and set, so
	 * they match the field name exactly.
	 */
	private String pAdrr;
	private String dmoney;
	private String homestate;
	private String man;

	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getBuliding() {
		return buliding;
	}
	public void setBuliding(String buliding) {
		this.buliding = buliding;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getDprice() {
		return dprice;
	}
	public void setDprice(String dprice) {
		this.dprice = dprice;
	}
	public String getEarnestId() {
		return earnestId;
	}
	public void setEarnestId(String earnestId) {
		this.earnestId = earnestId;
	}
	public String getHostingDeadline() {
		return hostingDeadline;
	}
	public void setHostingDeadline(String hostingDeadline) {
		this.hostingDeadline = hostingDeadline;
	}
	public String getHostingTime() {
		return hostingTime;
	}
	public void setHostingTime(String hostingTime) {
		this.hostingTime = hostingTime;
	}
	public String getHouseid() {
		return houseid;
	}
	public void setHouseid(String houseid) {
		this.houseid = houseid;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getRemaindRoom() {
		return remaindRoom;
	}
	public void setRemaindRoom(String remaindRoom) {
		this.remaindRoom = remaindRoom;
	}
	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public String getRoomid() {
		return roomid;
	}
	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getTotalRoom() {
		return totalRoom;
	}
	public void setTotalRoom(String totalRoom) {
		this.totalRoom = totalRoom;
	}
	public String getpAdrr() {
		return pAdrr;
	}
	public void setpAdrr(String pAdrr) {
		this.pAdrr = pAdrr;
	}
	public void setDmoney(String dmoney) {
		this.dmoney = dmoney;
	}
	public void setHomestate(String homestate) {
		this.homestate = homestate;
	}
	public void setMan(String man) {
		this.man = man;
	}
}
