/*
 * Carries one complaint, opinion or check-out record as plain string properties. The handling
 * fields have getters and setters, while the company, contact, house, room and url fields have
 * setters only. Unlike CompanyEntity it has no @Table or @Id annotation, so nothing here ties it
 * to a local table; it is a value holder filled field by field. No setter checks, converts or
 * rejects its input, so null and empty values pass straight through.
 */
package net.quavaro.hosting.entity;

/**
 * A WeChat complaint, opinion or check-out request and its handling state.
 */
public class ComplaintEntity extends Tentity {
	private String createtime;
	private String grouping;
	private String handleContent;
	private String handlename;
	private String handletime;
	private String industrialaddress;
	/**
	 * iscomplete and ishandle are two separate text flags; one does not set or clear the other, so
	 * a caller that marks a record handled must update each flag it relies on.
	 */
	private String iscomplete;
	private String ishandle;
	private String kind;
	private String name;
	private String opinion;
	private String outType;
	/**
	 * progress and progressTime are stored independently; updating the progress text leaves the
	 * previous progressTime in place until that is set too.
	 */
	private String progress;
	private String progressTime;
	/**
	 * propertyadrr and industrialaddress are distinct fields; setting one does not fill the other.
	 */
	private String propertyadrr;
	private String status;
	private String store;
	private String companyid;
	private String contact;
	private String housenumber;
	private String roomId;
	/**
	 * roomNumber is separate from roomId; setRoomId does not change roomNumber.
	 */
	private String roomNumber;
	private String url;

	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getGrouping() {
		return grouping;
	}
	public void setGrouping(String grouping) {
		this.grouping = grouping;
	}
	public String getHandleContent() {
		return handleContent;
	}
	public void setHandleContent(String handleContent) {
		this.handleContent = handleContent;
	}
	public String getHandlename() {
		return handlename;
	}
	public void setHandlename(String handlename) {
		this.handlename = handlename;
	}
	public String getHandletime() {
		return handletime;
	}
	public void setHandletime(String handletime) {
		this.handletime = handletime;
	}
	public String getIndustrialaddress() {
		return industrialaddress;
	}
	public void setIndustrialaddress(String industrialaddress) {
		this.industrialaddress = industrialaddress;
	}
	public String getIscomplete() {
		return iscomplete;
	}
	public void setIscomplete(String iscomplete) {
		this.iscomplete = iscomplete;
	}
	public String getIshandle() {
		return ishandle;
	}
	public void setIshandle(String ishandle) {
		this.ishandle = ishandle;
	}
	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOpinion() {
		return opinion;
	}
	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}
	public String getOutType() {
		return outType;
	}
	public void setOutType(String outType) {
		this.outType = outType;
	}
	public String getProgress() {
		return progress;
	}
	public void setProgress(String progress) {
		this.progress = progress;
	}
	public String getProgressTime() {
		return progressTime;
	}
	public void setProgressTime(String progressTime) {
		this.progressTime = progressTime;
	}
	public String getPropertyadrr() {
		return propertyadrr;
	}
	public void setPropertyadrr(String propertyadrr) {
		this.propertyadrr = propertyadrr;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public void setHousenumber(String housenumber) {
		this.housenumber = housenumber;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
