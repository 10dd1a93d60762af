/*
 * Holds one shared listing as plain string fields, each with a getter and setter. The fields cover
 * the property, hosting and tenant terms, room counts, ids of related records and several flags.
 * Nothing here parses, validates or converts a value: every number, date and flag is kept as the
 * exact string that was set, and callers convert it when they need to. The class extends Tentity
 * and marks id with the kjframe @Id annotation, so id serves as the record key when instances are
 * stored through that library.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;

public class ShareEntity extends Tentity {


    /**
     * Starts as an empty string rather than null, so an instance that was never filled still
     * carries a non-null key.
     */
    @Id
    private String id = "";//任务id

    /**
     * Also defaults to "" rather than null. getImg on a fresh instance therefore returns an empty
     * string, while every other field below returns null until it is set.
     */
    private String img = "";//看房图片

    private String store;//门店名称
    private String room;//房间数
    private String addr;//地址
    /**
     * Start and end times are strings. The class does not check that a deadline falls after its
     * start, and comparing two of them as strings orders them correctly only if both use the same
     * fixed-width format.
     */
    private String hostingTime;//托管起始时间
    private String hostingDeadline;//托管截至时间
    /**
     * This rent, like the deposits and prices below, is a String, so any arithmetic or comparison
     * needs the caller to parse it first. A blank or non-numeric value is accepted here and fails
     * only at that parse.
     */
    private String hostingGold;//托管租金
    private String hostingDeposit;//托管押金
    private String guestTime;//成交起始时间
    private String guestDeadline;//成交截至时间
    private String guestGold;//成交租金价格
    private String guestDeposit;//成交押金
    /**
     * Room counts are strings too, and nothing keeps remaindRoom at or below totalRoom.
     */
    private String remaindRoom;//空置房间数
    private String totalRoom;//总房间数
    private String balcony;//阳台
   private String roomSize;//房间面积
    private String dmoney;//装修费用
    private String dprice;//房源单价
    private String toilet;//卫生间数
    private String roomid;//房源id
    private String companyid;//公司id
      private String earnestId;//定金id


    /**
     * This getter is declared ahead of its field. Java resolves the field whatever the textual
     * order, so moving the field declaration changes nothing.
     */
    public String getLowprice() {
        return lowprice;
    }

    public void setLowprice(String lowprice) {
        this.lowprice = lowprice;
    }

    private String lowprice;
      public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    private String roomNumber;
    private String women;
    private String mannum;
    private String grouping;

    public String getWomen() {
        return women;
    }

    public void setWomen(String women) {
        this.women = women;
    }

    public String getMannum() {
        return mannum;
    }

    public void setMannum(String mannum) {
        this.mannum = mannum;
    }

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

    private String industrialaddress;//所属园区

    public String getApartment() {
        return apartment;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    private String apartment;//公寓
    /**
     * The setter accepts any string, including null or values outside 0 and 1. The getter returns
     * the raw text with no mapping to a boolean.
     */
    private String housingEndTag;//房源结束标记	增加能看属性   0表示未结束 1表示已结束
    /**
     * lock and empty are free strings, and no fixed set of values is enforced here.
     */
    private String lock;//是否已带锁
    private String empty;//清空标记
    private String stewardnumber;//管家编号
    private String time;//电话时间
    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    private String remark2;//备注



    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStewardnumber() {
        return stewardnumber;
    }

    public void setStewardnumber(String stewardnumber) {
        this.stewardnumber = stewardnumber;
    }

    public String getEmpty() {
        return empty;
    }

    public void setEmpty(String empty) {
        this.empty = empty;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }


    /**
     * Returns the flag exactly as stored, so a caller testing for the ended state compares text,
     * for example "1", and has to decide for itself how to treat null.
     */
    public String getHousingEndTag() {
        return housingEndTag;
    }

    public void setHousingEndTag(String housingEndTag) {
        this.housingEndTag = housingEndTag;
    }

    /**
     * hostingId and guestId only hold id strings. Nothing in this class links them to other
     * records or checks that they exist.
     */
    private String hostingId;//房东id

    private String guestId;//租客id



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
    public String getImg() {
        return img;
    }
    /**
     * Passing null replaces the "" default, so getImg can return null after this call.
     */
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

    public String getRemaindRoom() {
        return remaindRoom;
    }

    public void setRemaindRoom(String remaindRoom) {
        this.remaindRoom = remaindRoom;
    }

    public String getTotalRoom() {
        return totalRoom;
    }

    public void setTotalRoom(String totalRoom) {
        this.totalRoom = totalRoom;
    }

    public String getBalcony() {
        return balcony;
    }

    public void setBalcony(String balcony) {
        this.balcony = balcony;
    }

    public String getRoomSize() {
        return roomSize;
    }

    public void setRoomSize(String roomSize) {
        this.roomSize = roomSize;
    }

    public String getDmoney() {
        return dmoney;
    }

    public void setDmoney(String dmoney) {
        this.dmoney = dmoney;
    }

    public String getDprice() {
        return dprice;
    }

    public void setDprice(String dprice) {
        this.dprice = dprice;
    }

    public String getToilet() {
        return toilet;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }
    public String getEarnestId() {
        return earnestId;
    }

    public void setEarnestId(String earnestId) {
        this.earnestId = earnestId;
    }

}
