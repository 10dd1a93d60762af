/*
 * Holds the same two fields as SimpleBean, but status is kept as text. A reply without a status
 * key leaves it null rather than any number.
 */
package net.quavaro.hosting.http.response;

/**
 * The plain answer of a save or change request, read with status as text (parsed by Gson):
 * callers compare it with "0"; msg says what happened.
 */
public class SimpleBean_ForSongJie {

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
