/*
 * Two-string holder with no logic.
 */
package net.quavaro.hosting.share.Bean;

/**
 * Reply to a dynamic lock password request (used for both Guojia and Yunyou locks): msg is the text
 * "true" on success with the password in pwd; "false" or any other message means failure.
 */
public class Bean_GuojiaGetDynamicPwd {

    /**
     * msg is text, not a boolean, so success needs an equals check against "true"; pwd has meaning
     * only then.
     */
    private String msg;
    private String pwd;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
