/*
 * Holds one delivery order as string properties; ordertype, registername, store, time and type can
 * be read back, while filename, housinfid and roomid are only set. Setters store their argument
 * unchanged, null included.
 */
package net.quavaro.hosting.entity;

/**
 * A delivery order of a whole-let house.
 */
public class DeliveryEntity extends Tentity {
	private String ordertype;
	private String registername;
	private String store;
	/**
	 * time is kept as text, so ordering by time needs parsing or a format whose string order
	 * matches time order.
	 */
	private String time;
	private String type;
	private String filename;
	private String housinfid;
	private String roomid;

	public String getOrdertype() {
		return ordertype;
	}
	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}
	public String getRegistername() {
		return registername;
	}
	public void setRegistername(String registername) {
		this.registername = registername;
	}
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public void setHousinfid(String housinfid) {
		this.housinfid = housinfid;
	}
	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}
}
