/*
 * dataname, date and day start as empty strings, so a caller can display them without first
 * checking for null.
 */
package net.quavaro.hosting.entity;

/**
 * A day of the date dialog grid: day, date and a name.
 */
public class TaskDataEntity extends Tentity {
	private String dataname = "";
	private String date = "";
	private String day = "";

	public String getDataname() {
		return dataname;
	}
	public String getDate() {
		return date;
	}
	public String getDay() {
		return day;
	}
}
