/*
 * Plain holder of a room's name, room number and tenant id (tenantsid) as strings. There is no
 * logic and no default, so every field starts null until set.
 */
package net.quavaro.hosting.entity;

/**
 * A room (name, number, tenant) offered by the finance add screen.
 */
public class BasicRoomEntity extends Tentity {
	private String name;
	private String roomNumber;
	private String tenantsid;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRoomNumber() {
		return roomNumber;
	}
	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}
	public String getTenantsid() {
		return tenantsid;
	}
	public void setTenantsid(String tenantsid) {
		this.tenantsid = tenantsid;
	}
}
