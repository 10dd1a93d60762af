/*
 * Two-string holder with no logic; both fields stay null until set.
 */
package net.quavaro.hosting.share.Bean;

/**
 * Reply to the request for a real-name authentication code: status "0" on success, otherwise msg
 * holds the server's message.
 */
public class Bean_Vcode {

    /**
     * status is text, so compare it with equals rather than ==.
     */
    private String status;
    private String msg;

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
}
