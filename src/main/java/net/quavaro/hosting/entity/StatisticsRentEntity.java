/*
 * Represents one tenant lease statistics row that can also travel between Android components as a
 * Parcelable. writeToParcel writes 26 string fields in a fixed sequence, and the Parcel
 * constructor reads them back in that same sequence. CREATOR connects the two for the platform.
 * Values are stored as Strings with no parsing, including money, dates and day counts. id is the
 * @Id key for kjframe storage.
 */
package net.quavaro.hosting.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.kymjs.kjframe.database.annotate.Id;

public class StatisticsRentEntity extends Tentity implements Parcelable{
    @Id
    private String id = ""; //合同id
    private String houseCode;//房源编号
    private String store;//门店
    private String houseArea;//房源面积

    private String propertyAdrr; //房源地址
    private String houseNumber;//门牌号
    private String roomNumber;//房间号
    private String name;//租客姓名
    private String phone;//租客电话
    private String leaseStarttime;//起始时间
    private String leaseEndtime;//结束时间
    private String signingTime;//签约时间
    private String tenantsContractNature;//合同性质
    private String limitYear;//租期

    private String joePrice;//租金
    private String rentsMoney; //总租金
    private String agencyFee;//中介费
    private String sum2;//押金
    /**
     * A stored string supplied by whoever builds the row. Nothing here recomputes it from
     * signingTime, so it does not change as time passes.
     */
    private String days;//签约时间距离现在的天数
    private String sum3;//合同过户费

    private String tenantsSalesmanName;//业务员
    private String type1;//(1,待收租金。2,已收租金，3，终止合同，4，欠租合同，5，N1(42以内的)，6，N2（60以内），7，N3（180天以内）8，N4（180天以上）)

    public String getFinanceMechanism() {
        return financeMechanism;
    }

    public void setFinanceMechanism(String financeMechanism) {
        this.financeMechanism = financeMechanism;
    }

    private String financeMechanism;// a 已押金流水  b终止合同审批表  c 财务明细变更  d房东（托管业主）

    public String getDprice() {
        return dprice;
    }

    public void setDprice(String dprice) {
        this.dprice = dprice;
    }

    private String dmoney;// 租客押金增加的金额
    private String dprice;//租客装修费用


    public String getDmoney() {
        return dmoney;
    }

    public void setDmoney(String dmoney) {
        this.dmoney = dmoney;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    private String paymethod;//付款方式



    /**
     * The platform finds this static field by the name CREATOR when it unparcels. Renaming it or
     * making it non-static stops instances from being read back out of an Intent or Bundle.
     */
    public static final Parcelable.Creator<StatisticsRentEntity> CREATOR = new Parcelable.Creator<StatisticsRentEntity>() {

        // 实现从source中创建出类的实例的功能
        @Override
        public StatisticsRentEntity createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the strings in write order.
            return new StatisticsRentEntity(source);
        }

        // 创建一个类型为T[]长度为size的数组。
        @Override
        public StatisticsRentEntity[] newArray(int size) {
            // Returns an array of size null slots for the platform to fill.
            return new StatisticsRentEntity[size];
        }
    };

    /**
     * Must be written out explicitly: declaring the Parcel constructor removes Java's implicit
     * no-argument constructor, and new StatisticsRentEntity() depends on this one.
     */
    public StatisticsRentEntity() {

    }


    /**
     * Reads strings in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names and the nth readString returns the nth written value. Adding, removing or
     * reordering a field on only one side shifts every later value into the wrong field. For
     * example, dropping the id read would put houseCode into id, and paymethod would then read
     * past the written data.
     */
    public StatisticsRentEntity(Parcel parcel) {
        id = parcel.readString();
        houseCode = parcel.readString();
        store = parcel.readString();
        houseArea = parcel.readString();
        propertyAdrr = parcel.readString();
        houseNumber = parcel.readString();
        roomNumber = parcel.readString();
        name = parcel.readString();
        phone = parcel.readString();
        leaseStarttime = parcel.readString();
        leaseEndtime = parcel.readString();
        signingTime = parcel.readString();
        tenantsContractNature = parcel.readString();
        limitYear = parcel.readString();
        joePrice = parcel.readString();
        rentsMoney = parcel.readString();
        agencyFee = parcel.readString();

        sum2 = parcel.readString();
        days = parcel.readString();
        sum3 = parcel.readString();
        tenantsSalesmanName = parcel.readString();

        // type1 and financeMechanism travel as plain strings, and no mapping of their codes
        // happens during parceling.
        type1 = parcel.readString();
        financeMechanism = parcel.readString();
        dmoney = parcel.readString();
        dprice = parcel.readString();
        paymethod = parcel.readString();


    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getPropertyAdrr() {
        return propertyAdrr;
    }

    public void setPropertyAdrr(String propertyAdrr) {
        this.propertyAdrr = propertyAdrr;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLeaseStarttime() {
        return leaseStarttime;
    }

    public void setLeaseStarttime(String leaseStarttime) {
        this.leaseStarttime = leaseStarttime;
    }

    public String getLeaseEndtime() {
        return leaseEndtime;
    }

    public void setLeaseEndtime(String leaseEndtime) {
        this.leaseEndtime = leaseEndtime;
    }

    public String getSigningTime() {
        return signingTime;
    }

    public void setSigningTime(String signingTime) {
        this.signingTime = signingTime;
    }

    public String getTenantsContractNature() {
        return tenantsContractNature;
    }

    public void setTenantsContractNature(String tenantsContractNature) {
        this.tenantsContractNature = tenantsContractNature;
    }

    public String getLimitYear() {
        return limitYear;
    }

    public void setLimitYear(String limitYear) {
        this.limitYear = limitYear;
    }

    public String getJoePrice() {
        return joePrice;
    }

    public void setJoePrice(String joePrice) {
        this.joePrice = joePrice;
    }

    public String getRentsMoney() {
        return rentsMoney;
    }

    public void setRentsMoney(String rentsMoney) {
        this.rentsMoney = rentsMoney;
    }

    public String getAgencyFee() {
        return agencyFee;
    }

    public void setAgencyFee(String agencyFee) {
        this.agencyFee = agencyFee;
    }

    public String getSum2() {
        return sum2;
    }

    public void setSum2(String sum2) {
        this.sum2 = sum2;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getSum3() {
        return sum3;
    }

    public void setSum3(String sum3) {
        this.sum3 = sum3;
    }

    public String getTenantsSalesmanName() {
        return tenantsSalesmanName;
    }

    public void setTenantsSalesmanName(String tenantsSalesmanName) {
        this.tenantsSalesmanName = tenantsSalesmanName;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }
    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the 26 fields declared in this class, each through writeString, which accepts
     * null; flags is not used. Anything kept by the superclass is not written, so an instance
     * rebuilt from a Parcel carries only these fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.houseCode);
        dest.writeString(this.store);
        dest.writeString(this.houseArea);
        dest.writeString(this.propertyAdrr);
        dest.writeString(this.houseNumber);
        dest.writeString(this.roomNumber);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.leaseStarttime);
        dest.writeString(this.leaseEndtime);
        dest.writeString(this.signingTime);
        dest.writeString(this.tenantsContractNature);
        dest.writeString(this.limitYear);
        dest.writeString(this.joePrice);
        dest.writeString(this.rentsMoney);
        dest.writeString(this.agencyFee);

        dest.writeString(this.sum2);
        dest.writeString(this.days);
        dest.writeString(this.sum3);
        dest.writeString(this.tenantsSalesmanName);

        dest.writeString(this.type1);
        dest.writeString(this.financeMechanism);
        dest.writeString(this.dmoney);
        dest.writeString(this.dprice);
        // paymethod is the last value in the stream. A field appended after it must also be read
        // after paymethod in the Parcel constructor.
        dest.writeString(this.paymethod);

    }

}
