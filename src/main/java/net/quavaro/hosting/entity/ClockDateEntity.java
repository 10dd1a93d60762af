/*
 * Describes one day of an attendance calendar as text: the day and date, morning and dusk entries
 * with a document type and attendance status for each half, late and early times, and the kind of
 * day. All fields are Strings left null until set, and the class has no behaviour beyond
 * accessors.
 */
package net.quavaro.hosting.entity;

/**
 * 考情月历的实体类；
 * 
 * 
 */
public class ClockDateEntity extends Tentity{

	private String day;
	private String date;
	/**
	 * The morning fields (morining, morningType, morningStatus) and the dusk fields are set
	 * independently, so one half of the day can be filled while the other stays null.
	 */
	private String morining;
	private String dusk;
	private String morningType;//上午单据类型
	private String duskType;//下午单据类型
	private String morningStatus;//上午考勤状态
	private String duskStatus;//下午考勤状态
	/**
	 * Both are text with no unit fixed here.
	 */
	private String lateTime, earlyTime;//迟到和早退时间
	private String dayType;//星期6，日，还是工作日
	
	
	public String getLateTime() {
		return lateTime;
	}

	public void setLateTime(String lateTime) {
		this.lateTime = lateTime;
	}

	public String getEarlyTime() {
		return earlyTime;
	}

	public void setEarlyTime(String earlyTime) {
		this.earlyTime = earlyTime;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMorining() {
		return morining;
	}

	public void setMorining(String morining) {
		this.morining = morining;
	}

	public String getDusk() {
		return dusk;
	}

	public void setDusk(String dusk) {
		this.dusk = dusk;
	}

	public String getDuskType() {
		return duskType;
	}

	public void setDuskType(String duskType) {
		this.duskType = duskType;
	}

	public String getMorningType() {
		return morningType;
	}

	public void setMorningType(String morningType) {
		this.morningType = morningType;
	}

	public String getMorningStatus() {
		return morningStatus;
	}

	public void setMorningStatus(String morningStatus) {
		this.morningStatus = morningStatus;
	}

	public String getDuskStatus() {
		return duskStatus;
	}

	public void setDuskStatus(String duskStatus) {
		this.duskStatus = duskStatus;
	}

	public String getDayType() {
		return dayType;
	}

	public void setDayType(String dayType) {
		this.dayType = dayType;
	}

}
