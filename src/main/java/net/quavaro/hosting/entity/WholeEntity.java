/*
 * Holds one entry of the second-level list's display data as a flat set of String fields, with the
 * id field marked as the storage key through the kjframe database @Id annotation. Every value is
 * text, including amounts, times, deadlines and the various tag flags, so any parsing, formatting
 * or arithmetic is left to the code that reads these objects. The accessors store and return
 * values exactly as given, with no validation or conversion.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;

/**二级列表显示数据
 * 
 */
public class WholeEntity extends Tentity{
	/** id auto **/
	@Id
	private String id = "";
	/** hosting id **/
	private String hostingId;
	/** img **/
	private String img = "";
	/** 产权证书 **/
	private String store;
	/** 部号 **/
	private String room;
	/** 地址 **/
	private String addr;
	/** 委托时间 **/
	private String hostingTime;
	/** 委托期限 **/
	private String hostingDeadline;
	/** 委托金 **/
	private String hostingGold;
	/** 委托押金 **/
	private String hostingDeposit;
	/** 获取时间 **/
	private String guestTime;
	/** 获取期限 **/
	private String guestDeadline;
	/** 获取金 **/
	private String guestGold;
	/** 获取押金 **/
	private String guestDeposit;
	/**定金**/
	private String depositMoney;
	/**价格**/
	private String pricingMoney;
	/** 意向金**/
	private String earnestMoney;
	/**
	 * Kept as text like the other money fields; nothing in this class ties it to earnestMoney or
	 * to the earnestTag flag, so callers must keep them consistent.
	 */
	private String earnestrentsMoney;
	/** 获取id **/
	private String guestId;
	/** 权证时间 **/
	private String titleTime;
	/** 天联机号 **/
	private String stewardnumber;
	/** 公寓楼号/工业地址 **/
	private String remark2;
	/**
	 * Has its own accessor pair, separate from remark2, so setting one never updates the other
	 * even though remark2 is also described as holding the apartment number.
	 */
	private String apartment;//公寓楼号
	/**
	 * Likewise independent of remark2 and apartment; nothing here decides which of the three
	 * applies to an entry.
	 */
	private String industrialaddress;//工业地址
	/** 自建房tag **/
	private String housingTag;
	/** 自建房期限tag **/
	private String housingEndTag;
	/** 租金  **/
	private String rentmoney;
	/** 是否定价**/
	private String pricingTag;
	/** 是否获取意向金**/
	private String earnestTag;
	/** 分组 **/
	private String grouping;
	/**
	 * Stored as given; nothing here computes it from the time or deadline fields.
	 */
	private String days;
	
	/**
	 * Like every accessor below, this returns the field untouched; fields other than id and img
	 * have no initializer, so on a fresh instance their getters return null until set.
	 */
	public String getGrouping() {
		return grouping;
	}
	public void setGrouping(String grouping) {
		this.grouping = grouping;
	}
	public String getIndustrialaddress() {
		return industrialaddress;
	}
	public void setIndustrialaddress(String industrialaddress) {
		this.industrialaddress = industrialaddress;
	}
	public String getApartment() {
		return apartment;
	}
	public void setApartment(String apartment) {
		this.apartment = apartment;
	}
	public String getHousingEndTag() {
		return housingEndTag;
	}
	public void setHousingEndTag(String housingEndTag) {
		this.housingEndTag = housingEndTag;
	}
	public String getRentmoney() {
		return rentmoney;
	}
	public void setRentmoney(String rentmoney) {
		this.rentmoney = rentmoney;
	}
	public String getStewardnumber() {
		return stewardnumber;
	}
	public void setStewardnumber(String stewardnumber) {
		this.stewardnumber = stewardnumber;
	}
	public String getTitleTime() {
		return titleTime;
	}
	public void setTitleTime(String titleTime) {
		this.titleTime = titleTime;
	}
	public String getRemark2() {
		return remark2;
	}
	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}
	public String getHousingTag() {
		return housingTag;
	}
	public void setHousingTag(String housingTag) {
		this.housingTag = housingTag;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getHostingId() {
		return hostingId;
	}
	public void setHostingId(String hostingId) {
		this.hostingId = hostingId;
	}
	public String getGuestId() {
		return guestId;
	}
	public void setGuestId(String guestId) {
		this.guestId = guestId;
	}
	/**
	 * Because img starts initialised, this returns a non-null value on a fresh instance, unlike
	 * most getters here; passing null to the setter still stores null.
	 */
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	/**
	 * Times and deadlines pass through as plain strings, so comparing them or working out a
	 * remaining period requires parsing by the caller.
	 */
	public String getHostingTime() {
		return hostingTime;
	}
	public void setHostingTime(String hostingTime) {
		this.hostingTime = hostingTime;
	}
	public String getHostingDeadline() {
		return hostingDeadline;
	}
	public void setHostingDeadline(String hostingDeadline) {
		this.hostingDeadline = hostingDeadline;
	}
	public String getHostingGold() {
		return hostingGold;
	}
	public void setHostingGold(String hostingGold) {
		this.hostingGold = hostingGold;
	}
	public String getHostingDeposit() {
		return hostingDeposit;
	}
	public void setHostingDeposit(String hostingDeposit) {
		this.hostingDeposit = hostingDeposit;
	}
	
	public String getGuestTime() {
		return guestTime;
	}
	public void setGuestTime(String guestTime) {
		this.guestTime = guestTime;
	}
	public String getGuestDeadline() {
		return guestDeadline;
	}
	public void setGuestDeadline(String guestDeadline) {
		this.guestDeadline = guestDeadline;
	}
	public String getGuestGold() {
		return guestGold;
	}
	public void setGuestGold(String guestGold) {
		this.guestGold = guestGold;
	}
	public String getGuestDeposit() {
		return guestDeposit;
	}
	public void setGuestDeposit(String guestDeposit) {
		this.guestDeposit = guestDeposit;
	}
	/**
	 * depositMoney, pricingMoney and earnestMoney are independent fields; the pricingTag and
	 * earnestTag flags further down are not updated when these are set.
	 */
	public String getDepositMoney() {
		return depositMoney;
	}
	public void setDepositMoney(String depositMoney) {
		this.depositMoney = depositMoney;
	}
	public String getPricingMoney() {
		return pricingMoney;
	}
	public void setPricingMoney(String pricingMoney) {
		this.pricingMoney = pricingMoney;
	}
	public String getEarnestMoney() {
		return earnestMoney;
	}
	public void setEarnestMoney(String earnestMoney) {
		this.earnestMoney = earnestMoney;
	}
	public String getEarnestrentsMoney() {
		return earnestrentsMoney;
	}
	public void setEarnestrentsMoney(String earnestrentsMoney) {
		this.earnestrentsMoney = earnestrentsMoney;
	}
	public String getPricingTag() {
		return pricingTag;
	}
	public void setPricingTag(String pricingTag) {
		this.pricingTag = pricingTag;
	}
	public String getEarnestTag() {
		return earnestTag;
	}
	public void setEarnestTag(String earnestTag) {
		this.earnestTag = earnestTag;
	}
	
}
