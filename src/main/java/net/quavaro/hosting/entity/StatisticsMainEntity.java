/*
 * Holds four text totals for one block. The names total through total3 give the slots no meaning
 * of their own, so which figure goes in which slot is set only by the code that fills and reads
 * them. Values are not parsed, so "12" and "12.0" are kept as different strings.
 */
package net.quavaro.hosting.entity;

/**
 * The totals of one block of the statistics main screen.
 */
public class StatisticsMainEntity extends Tentity {
	private String total;
	private String total1;
	private String total2;
	private String total3;

	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getTotal1() {
		return total1;
	}
	public void setTotal1(String total1) {
		this.total1 = total1;
	}
	public String getTotal2() {
		return total2;
	}
	public void setTotal2(String total2) {
		this.total2 = total2;
	}
	public String getTotal3() {
		return total3;
	}
	public void setTotal3(String total3) {
		this.total3 = total3;
	}
}
