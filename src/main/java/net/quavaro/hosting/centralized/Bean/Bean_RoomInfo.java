/*
 * Immutable: all six fields are set once in the constructor and only read through getters.
 */
package net.quavaro.hosting.centralized.Bean;

/**
 * A room of a house with its tenant, as listed for choosing the room whose smart meter opens.
 * type tells what the entry is (e.g. "roomer").
 */
public class Bean_RoomInfo {
    private String roomId;
    private String roomNum;
    private String tenantsid;
    private String tenantsName;
    private String type;
    private String houseId;

    /**
     * All six arguments are Strings, so passing them in the wrong order compiles silently; the
     * order is roomId, roomNum, tenantsid, tenantsName, type, houseId.
     */
    public Bean_RoomInfo(String roomId, String roomNum, String tenantsid, String tenantsName, String type, String houseId) {
        this.roomId = roomId;
        this.roomNum = roomNum;
        this.tenantsid = tenantsid;
        this.tenantsName = tenantsName;
        this.type = type;
        this.houseId = houseId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public String getTenantsid() {
        return tenantsid;
    }

    public String getTenantsName() {
        return tenantsName;
    }

    public String getType() {
        return type;
    }

    public String getHouseId() {
        return houseId;
    }
}
