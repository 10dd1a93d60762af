/*
 * Plain holder for one room's meter: device ids, name, status, tenant, house and room ids, balance
 * and monthly usage, all as strings.
 */
package net.quavaro.hosting.share;

public class BeesSmartmeterRoomInfo {

    public String equipId;
    public String devid;
    public String name;
    public String elect_status;
    public String pCode;
    public String temporary;//是否是临时充值卡
    public String powermonth_room;//月度电量

    public String tenantsid;//租客id
    public String housingid;
    public String roomid;
    public String roomnumer;
    public String surplus;//余额
}
