/*
 * Holds a deposit's payment state: a status code, a message, the pay way, the pay type, a QR code
 * URL, a phone number, a house picture and an on/off flag.
 */
package net.quavaro.hosting.whole.Bean;

/**
 * 定金收款状态：payType 0 未支付、1 已支付；isStart 0 开启、1 关闭；ermUrl 为收款二维码地址。
 */
public class DepostmoneyTipStateBean {
    private int status;
    private String msg;
    /**
     * payWay is an int that reads 0 when never set, and its values are not mapped here.
     */
    private int payWay;
    /**
     * payType and isStart are primitive ints that default to 0. Under the meanings in the class
     * comment, a bean whose fields were never filled reads as unpaid and as switched on.
     */
    private int payType;
    /**
     * ermUrl, phone and housePic are passed through as given, and a null or empty URL must be
     * handled before an image is loaded from it.
     */
    private String ermUrl;
    private String phone;
    private String housePic;
    private int isStart;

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

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getErmUrl() {
        return ermUrl;
    }

    public void setErmUrl(String ermUrl) {
        this.ermUrl = ermUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHousePic() {
        return housePic;
    }

    public void setHousePic(String housePic) {
        this.housePic = housePic;
    }

    public int getIsStart() {
        return isStart;
    }

    public void setIsStart(int isStart) {
        this.isStart = isStart;
    }
}
