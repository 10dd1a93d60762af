/*
 * Plain holder of five string fields (adress, clockdate, clocktime, time, type) for one record. No
 * parsing or checks happen here, so every value is kept exactly as given and starts null.
 */
package net.quavaro.hosting.entity;

/**
 * One clock-in record of a day.
 */
public class ClockEntity extends Tentity {
	private String adress;
	private String clockdate;
	private String clocktime;
	private String time;
	private String type;

	public String getAdress() {
		return adress;
	}
	public void setAdress(String adress) {
		this.adress = adress;
	}
	public String getClockdate() {
		return clockdate;
	}
	public void setClockdate(String clockdate) {
		this.clockdate = clockdate;
	}
	public String getClocktime() {
		return clocktime;
	}
	public void setClocktime(String clocktime) {
		this.clocktime = clocktime;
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
}
