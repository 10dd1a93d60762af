/*
 * Holds one choosable goods entry. num and price are doubles, so fractional counts such as 1.5 are
 * allowed, while title and value are text. checked starts false, so a new entry is unselected
 * until setChecked(true) is called.
 */
package net.quavaro.hosting.entity;

/**
 * A goods choice with count and price and its checked state.
 */
public class SpinnerEntity extends Tentity {
	private double num;
	private double price;
	private String title;
	private String value;
	private boolean checked;

	public double getNum() {
		return num;
	}
	public void setNum(double num) {
		this.num = num;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
