/*
 * Plain holder for the three strings of the contract check reply, with no logic of its own.
 */
package net.quavaro.hosting.share.Bean;

/**
 * Reply to the CA contract check: status "0" means the check went through; contractId is null when
 * there is no contract left to sign, and msg carries the server's reason otherwise.
 */
public class Bean_CheckConstract {

    /**
     * status is text, so it must be compared with equals against "0", not with == or as a number.
     */
    private String status;
    private String msg;
    private String contractId;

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

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
}
