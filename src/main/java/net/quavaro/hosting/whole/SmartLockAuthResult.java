/*
 * Holds a lock password reply: the nested pwd record plus lock, lease, room and home identifiers
 * as strings.
 */
package net.quavaro.hosting.whole;

/**
 * 密码返回类
 */
public class SmartLockAuthResult {

    public SmartLockAuthPWDInfo pwd;
    public String uuid;
    public String leasetype;
    public String lockno;
    public String fkid;
    public String dbroomid;
    public String homeid;
    public String pwdtype;
    public String houseid;
}
