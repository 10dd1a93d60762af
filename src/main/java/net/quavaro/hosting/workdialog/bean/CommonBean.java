/*
 * Wraps a plain request answer, with isSuccess reading status.
 */
package net.quavaro.hosting.workdialog.bean;

/**
 * Plain answer of a save or delete request: status 0 means success, msg is the server's message.
 */
public class CommonBean {
    private int status;
    private String msg;

    public boolean isSuccess() {
        // An answer without status keeps the int default 0 and so counts as success.
        return status == 0;
    }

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
