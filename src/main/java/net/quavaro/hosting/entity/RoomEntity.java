/*
 * Holds one room record: a key marked with the kjframe database @Id annotation that starts as "",
 * plus room, houseCode, tenantsid and belong, which start null and are read and written through
 * plain accessors.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;

public class RoomEntity extends Tentity {
    @Id
    private String id="";

    private String room;// 房间号
    private String houseCode;// 编号
    private String tenantsid;// 客户
    private String belong;// 所属人

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    /**
     * Returns null until setTenantsid runs, unlike the key field, which starts empty.
     */
    public String getTenantsid() {
        return tenantsid;
    }

    public void setTenantsid(String tenantsid) {
        this.tenantsid = tenantsid;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }
}
