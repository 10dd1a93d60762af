/*
 * Eight-string holder for the state of an existing contract, with no logic. Every code in it is
 * compared as text, so callers use equals, and a missing key leaves its field null.
 */
package net.quavaro.hosting.share.Bean;

/**
 * State of an existing (non-CA) contract for the signing screen. status "1" or absent means the
 * lookup failed (msg says why). checkTag: "0" not audited, "1" passed, "2" refused; signature "0"
 * means not signed yet; imgFile "0" means no attachment uploaded yet.
 */
public class OldConstractInfo {

    private String status;
    private String msg;
    /**
     * Values of imgFile other than "0" are kept as given, with no check on their form.
     */
    private String imgFile;
    /**
     * phoneModel, saleType and name are passed through unchanged; nothing here reads them.
     */
    private String phoneModel;
    private String saleType;
    private String name;
    /**
     * checkTag and signature are independent. A contract can show "1" in checkTag while signature
     * is still "0", since nothing here ties the two together.
     */
    private String checkTag;
    private String signature;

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

    public String getImgFile() {
        return imgFile;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCheckTag() {
        return checkTag;
    }

    public void setCheckTag(String checkTag) {
        this.checkTag = checkTag;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
