/*
 * Carries a contract preview result. It holds link strings for the contract, its attachment and a
 * general url, plus an email, a message and status fields, each exposed through a plain getter and
 * setter with no logic.
 */
package net.quavaro.hosting.share.Bean;

public class Bean_Constract_GetPreview {

    private String attachment_url;
    private String contract_url;
    private String email;
    private String msg;
    private String url;
    private String status;
    /**
     * The only int field, so it reads 0 when unset, while the String fields signstatus and ischeck
     * read null.
     */
    private int issend;
    private String signstatus;
    private String ischeck;

    public String getIscheck() {
        return ischeck;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }

    public String getSignstatus() {
        return signstatus;
    }

    public void setSignstatus(String signstatus) {
        this.signstatus = signstatus;
    }

    public int getIssend() {
        return issend;
    }

    public void setIssend(int issend) {
        this.issend = issend;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Stores the string as given; no URL format check is done.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getContract_url() {
        return contract_url;
    }

    public void setContract_url(String contract_url) {
        this.contract_url = contract_url;
    }

    public String getAttachment_url() {
        return attachment_url;
    }

    public void setAttachment_url(String attachment_url) {
        this.attachment_url = attachment_url;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
