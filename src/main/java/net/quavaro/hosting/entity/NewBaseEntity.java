/*
 * Holds two counter-and-latest-time pairs, one for roles and one for dictionary entries, plus an
 * id, as a plain bean. The int counts default to 0, while the time strings and the id default to
 * null.
 */
package net.quavaro.hosting.entity;

/**
 * 基本信息下载所需要的screen对象
 */
public class NewBaseEntity extends Tentity {
    private int roleCount;
    private String roleMaxTime;
    private String id;

    public String getRoleMaxTime() {
        return roleMaxTime;
    }

    public void setRoleMaxTime(String roleMaxTime) {
        this.roleMaxTime = roleMaxTime;
    }

    public int getRoleCount() {
        return roleCount;
    }

    public void setRoleCount(int roleCount) {
        this.roleCount = roleCount;
    }

    public String getDicMaxTime() {
        return dicMaxTime;
    }

    public void setDicMaxTime(String dicMaxTime) {
        this.dicMaxTime = dicMaxTime;
    }

    public int getDicCount() {
        return dicCount;
    }

    public void setDicCount(int dicCount) {
        this.dicCount = dicCount;
    }

    private String dicMaxTime;
    private int dicCount;

    /**
     * Overrides the Tentity accessor to return this class's own private id, so a caller holding
     * the object as a Tentity still gets the value set through this class's setId.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }
}
