/*
 * Plain holder for a three-string reply that names a room's electricity meter kind; nothing here
 * checks or converts the values.
 */
package net.quavaro.hosting.share.Bean;

/**
 * Which smart electricity meter a room uses: status "0" on success, with the meter kind in
 * locktype (e.g. "dingding" or "fengdian"); any other status comes with msg.
 */
public class Bean_Electrict_Meter_Type {

    private String status;
    private String msg;
    /**
     * Holds the meter kind under the name locktype; as a String it has to be compared with equals.
     */
    private String locktype;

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

    public String getLocktype() {
        return locktype;
    }

    public void setLocktype(String locktype) {
        this.locktype = locktype;
    }
}
