/*
 * Holds the fields of a smart-lock add response: status and message strings, four int fields, an
 * isused string, a lock number and a house id. Plain getters and setters store and return them.
 * getHouseGuojiaId is the only accessor that alters a value on the way out.
 */
package net.quavaro.hosting.bean;

import android.text.TextUtils;

public class AddSmartLockBean {
    private String status;
//    {"status":, "msg": , dingding: , guojia: ,}  status：是否成功  msg：信息  isused 是否是被投入使用的锁 状态
    private String msg;
    /**
     * Unset int fields read as 0, so a missing value cannot be told apart from a stored 0.
     */
    private int dingding;
    private int guojia;
    private int yunyou;
    private int kejixia;
    private String isused;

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

    public int getDingding() {
        return dingding;
    }

    public void setDingding(int dingding) {
        this.dingding = dingding;
    }

    public int getGuojia() {
        return guojia;
    }

    public void setGuojia(int guojia) {
        this.guojia = guojia;
    }

    public int getYunyou() {
        return yunyou;
    }

    public void setYunyou(int yunyou) {
        this.yunyou = yunyou;
    }

    public int getKejixia() {
        return kejixia;
    }

    public void setKejixia(int kejixia) {
        this.kejixia = kejixia;
    }

    public String getIsused() {
        return isused;
    }

    public void setIsused(String isused) {
        this.isused = isused;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so this returns "" in either case. Callers
     * can then concatenate or compare without a null check. The setter stores the argument as
     * given, so the field itself can still be null.
     */
    public String getHouseGuojiaId() {
        return TextUtils.isEmpty(houseGuojiaId)?"":houseGuojiaId;
    }

    public String getLockno() {
        return lockno;
    }

    public void setLockno(String lockno) {
        this.lockno = lockno;
    }

    public void setHouseGuojiaId(String houseGuojiaId) {
        this.houseGuojiaId = houseGuojiaId;
    }

    private String lockno;

    private String houseGuojiaId;


}
