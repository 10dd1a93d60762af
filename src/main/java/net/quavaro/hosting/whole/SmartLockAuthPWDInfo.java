/*
 * Holds one smart-lock password record as public String fields: its ids, type, status and number,
 * the holder's name and phone, begin and end, creation time, and the paging fields currentPage and
 * pageCount.
 */
package net.quavaro.hosting.whole;

/**
 * 密码类Model
 */
public class SmartLockAuthPWDInfo {

    public String id;
    public String companyid;
    public String pwdid;
    public String uuid;
    public String homeid;
    public String houseid;
    public String roomid;
    public String pwdtype;
    public String status;
    public String pwdnum;
    public String name;
    public String phone;
    public String begin;
    public String end;
    public String createtime;
    public String dbroomid;
    public String tenantsid;
    public String usertype;

    public String currentPage;
    public String pageCount;
}
