/*
 * Holds the data for one notice as a flat bean of string fields: contact name, phone and address,
 * rent, payment and debt amounts, several dates, type codes and message fields, each with its own
 * getter and setter. Every field starts null and each setter stores whatever it receives, with no
 * parsing of dates or amounts. Fields are declared between the accessors rather than grouped, so a
 * declaration can sit below the getter that reads it; Java allows this and it changes nothing at
 * run time.
 */
package net.quavaro.hosting.entity;

public class NoticeEntity extends Tentity {
    private String hostingEndtime;
    private String joeprice;
    private String qx;
    private String leaseEndtime;
    private String freeDate;
    private String decarateDate;
    private String incomeid;
    /**
     * smstype, type and maintype are three separate fields; setting one leaves the other two
     * unchanged.
     */
    private String smstype;
    private String type;
    private String maintype;
    private String adress;
    private String name ;
    private String phone ;
    private String rentDate;
    private String rentmoney;
    private String validDate;
    /**
     * remarkString and remark are distinct fields, so setRemark does not change what this getter
     * returns.
     */
    public String getRemarkString() {
        return remarkString;
    }

    public void setRemarkString(String remarkString) {
        this.remarkString = remarkString;
    }

    private String remarkString ;

    public String getMsgnum() {
        return msgnum;
    }

    public void setMsgnum(String msgnum) {
        this.msgnum = msgnum;
    }

    /**
     * The day count is text: compared unparsed, "10" sorts before "9", so callers must parse it
     * before any ordering.
     */
    private String overduday;
    private String msgnum;

    private String endtime;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String remark;
    /**
     * rentmoney, paymoney and debtmoney are stored separately, and no setter here derives one from
     * another.
     */
    public String getRentmoney() {
        return rentmoney;
    }

    public void setRentmoney(String rentmoney) {
        this.rentmoney = rentmoney;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getRentDate() {
        return rentDate;
    }

    public void setRentDate(String rentDate) {
        this.rentDate = rentDate;
    }

    private String payway;

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }



    public String getOverduday() {
        return overduday;
    }

    public void setOverduday(String overduday) {
        this.overduday = overduday;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    /**
     * paydate, rentDate, validDate, refundDate and freeDate are independent strings with no format
     * check.
     */
    private String paydate;
    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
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

    public String getPaydate() {
        return paydate;
    }

    public void setPaydate(String paydate) {
        this.paydate = paydate;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public void setPaymoney(String paymoney) {
        this.paymoney = paymoney;
    }

    private String paymoney;

    public String getMaintype() {
        return maintype;
    }

    public void setMaintype(String maintype) {
        this.maintype = maintype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSmstype() {
        return smstype;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }

    public String getIncomeid() {
        return incomeid;
    }

    public void setIncomeid(String incomeid) {
        this.incomeid = incomeid;
    }

    private String refundDate;
    public String getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    /**
     * A debt of "0" and an unset debt differ here: the first returns "0", the second returns null.
     */
    public String getDebtmoney() {
        return debtmoney;
    }

    public void setDebtmoney(String debtmoney) {
        this.debtmoney = debtmoney;
    }

    private String debtmoney;
    public String getDecarateDate() {
        return decarateDate;
    }

    public void setDecarateDate(String decarateDate) {
        this.decarateDate = decarateDate;
    }

    public String getFreeDate() {
        return freeDate;
    }

    public void setFreeDate(String freeDate) {
        this.freeDate = freeDate;
    }

    public String getLeaseEndtime() {
        return leaseEndtime;
    }

    public void setLeaseEndtime(String leaseEndtime) {
        this.leaseEndtime = leaseEndtime;
    }

    public String getQx() {
        return qx;
    }

    public void setQx(String qx) {
        this.qx = qx;
    }

    public String getJoeprice() {
        return joeprice;
    }

    public void setJoeprice(String joeprice) {
        this.joeprice = joeprice;
    }

    /**
     * hostingEndtime, leaseEndtime and endtime are kept apart; setting one never fills in the
     * others.
     */
    public String getHostingEndtime() {
        return hostingEndtime;
    }

    public void setHostingEndtime(String hostingEndtime) {
        this.hostingEndtime = hostingEndtime;
    }

}
