/*
 * Holds a seller's title, phone and addr as plain strings. All three start null, no field is
 * required, and nothing checks the phone format.
 */
package net.quavaro.hosting.entity;

/**
 * A seller (title, phone, address) offered by the seller add screen.
 */
public class SellerEntity extends Tentity {
	private String addr;
	private String phone;
	private String title;

	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
