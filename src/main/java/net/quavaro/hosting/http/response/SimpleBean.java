/*
 * Gson fills status and msg by field name, and the accessors add no logic. A reply without a
 * status key leaves status at 0, which reads as success.
 */
package net.quavaro.hosting.http.response;

/**
 * The plain answer of a save or change request (parsed by Gson): status is a number, 0 for
 * success; msg says what happened.
 */
public class SimpleBean {

    private int status;
    private String msg;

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
}
