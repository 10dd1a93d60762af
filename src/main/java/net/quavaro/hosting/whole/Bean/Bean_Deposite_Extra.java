/*
 * Holds a status code, a message and one deposit's details: its time, the salesman, the payer's
 * name and phone, the amount and the valid time. Every field except status is a String. Callers
 * must parse the amount before doing arithmetic and must convert the time strings before showing a
 * date.
 */
package net.quavaro.hosting.whole.Bean;

/**
 * 定金补交页读取的定金信息。时间为时间戳字符串。
 */
public class Bean_Deposite_Extra {
    private int status;
    private String msg;
    /**
     * earnestTime and validTime are not checked here. A null, empty or non-numeric value reaches
     * the caller unchanged, so any conversion must handle a parse failure.
     */
    private String earnestTime;
    private String salesmanName;
    private String name;
    private String phone;
    /**
     * earnestMoney is text, so "500" and "500.00" are both possible, and it must be parsed before
     * it is compared or summed.
     */
    private String earnestMoney;
    private String validTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getEarnestTime() {
        return earnestTime;
    }

    public void setEarnestTime(String earnestTime) {
        this.earnestTime = earnestTime;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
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

    public String getEarnestMoney() {
        return earnestMoney;
    }

    public void setEarnestMoney(String earnestMoney) {
        this.earnestMoney = earnestMoney;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
