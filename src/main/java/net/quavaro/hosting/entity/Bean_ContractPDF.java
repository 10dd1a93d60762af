/*
 * The field names match the response keys status, msg and pdfUrl. Any key the response lacks
 * leaves its field null. The class does not extend Tentity.
 */
package net.quavaro.hosting.entity;

/**
 * Answer of the contract PDF link request (parsed by Gson): status "0" gives pdfUrl, any other
 * status comes with msg saying why.
 */
public class Bean_ContractPDF {

    private String status;
    private String msg;
    private String pdfUrl;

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

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }
}
