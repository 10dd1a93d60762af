/*
 * Holds one decoration job as string properties. The schedule fields (decorateTime, endTime,
 * time1, endTag, process) have getters and setters, while the register, remark and worker fields
 * have setters only. All values, including workerMoney, stay as text; no setter parses or checks
 * what it stores.
 */
package net.quavaro.hosting.entity;

/**
 * A decoration job of a shared-let house.
 */
public class DecorationEntity extends Tentity {
	private String decorateTime;
	private String decorateid;
	private String endTag;
	private String endTime;
	private String process;
	private String saleType;
	/**
	 * time1 is a separate time value from decorateTime and endTime; none of the three is computed
	 * from another.
	 */
	private String time1;
	private String url;
	private String createtime;
	private String registerId;
	private String registerName;
	private String remark;
	/**
	 * workerMoney is a string, so any sum or comparison needs an explicit parse that can fail on
	 * empty or non-numeric text.
	 */
	private String workerMoney;
	private String workers;

	public String getDecorateTime() {
		return decorateTime;
	}
	public void setDecorateTime(String decorateTime) {
		this.decorateTime = decorateTime;
	}
	public String getDecorateid() {
		return decorateid;
	}
	public String getEndTag() {
		return endTag;
	}
	public void setEndTag(String endTag) {
		this.endTag = endTag;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getProcess() {
		return process;
	}
	public void setProcess(String process) {
		this.process = process;
	}
	public String getSaleType() {
		return saleType;
	}
	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}
	public String getTime1() {
		return time1;
	}
	public void setTime1(String time1) {
		this.time1 = time1;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}
	public void setRegisterName(String registerName) {
		this.registerName = registerName;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setWorkerMoney(String workerMoney) {
		this.workerMoney = workerMoney;
	}
	public void setWorkers(String workers) {
		this.workers = workers;
	}
}
