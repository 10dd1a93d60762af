/*
 * Carries the status and message returned after a comment is submitted. The fields have no setters
 * here.
 */
package net.quavaro.hosting.workdialog.bean;

public class SubmitComment {
    private int status;
    private String msg;

    /**
     * Status 0 means success, and any other value means failure.
     */
    public boolean isSuccess(){
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
