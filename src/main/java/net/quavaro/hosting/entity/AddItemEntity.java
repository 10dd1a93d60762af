/*
 * Holds one item line's money, building (ridgepole) and type as strings. type can be set but has
 * no getter here, and every field starts null.
 */
package net.quavaro.hosting.entity;

/**
 * One priced item line (type, building, money) of the shared-let item add screen.
 */
public class AddItemEntity extends Tentity {
	private String money;
	private String ridgepole;
	private String type;

	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getRidgepole() {
		return ridgepole;
	}
	public void setRidgepole(String ridgepole) {
		this.ridgepole = ridgepole;
	}
	public void setType(String type) {
		this.type = type;
	}
}
