/*
 * Gson model of one response, whose fields are set from the JSON keys of the same name. A field
 * stays null when its key is absent. status is text, so callers compare it as a string, for
 * example "0".equals(getStatus()), and read pdfurl and name only when that holds.
 */
package net.quavaro.hosting.common;

/**
 * Answer of the deposit receipt PDF link request (parsed by Gson): status "0" gives pdfurl and
 * the tenant's name, any other status comes with msg saying why.
 */
public class Bean_DepositePDF {

    private String status;
    private String msg;
    private String name;
    private String pdfurl;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPdfurl() {
        return pdfurl;
    }

    public void setPdfurl(String pdfurl) {
        this.pdfurl = pdfurl;
    }
}
