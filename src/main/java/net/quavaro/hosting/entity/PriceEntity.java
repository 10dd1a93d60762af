/*
 * Holds one price-history entry as four strings; money and price are separate fields and neither
 * is computed from the other, so sums need explicit parsing.
 */
package net.quavaro.hosting.entity;

/**
 * One entry of the price history.
 */
public class PriceEntity extends Tentity {
	private String man;
	private String money;
	private String price;
	private String time;

	public String getMan() {
		return man;
	}
	public void setMan(String man) {
		this.man = man;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
