/*
 * Holds one task record: who registered it and who is responsible, its content, the creation,
 * deadline and finish times, follow-up remarks, role details, a read flag, a new-message flag and
 * a hand-in flag. Most values are Strings stored as set. The read and new-message flags are also
 * turned into booleans by isRead and hasNewMsg. No field here carries @Id.
 */
package net.quavaro.hosting.entity;

public class TaskEntity extends Tentity {
    private String registrant;
    private String dutyofficer;
    private String createtime;
    private String content;
    private String isget;
    private String finishtime;
    /**
     * isget and isfihish stay strings with no boolean helper, unlike isread and newmsg, so callers
     * compare their text directly.
     */
    private String isfihish;
    private String remark;
    private String regName;
    private String userName;
    private String deadline;
    private String job;
    private String roleName;
    private String remarkmsg;//追评内容
    private String remarktime;//追评时间
    private String time;
    private String companyid;
    private String describes;
    /**
     * An int, so it defaults to 0 and an instance reads as unread until setIsread(1) is called.
     */
    private int isread;

    /**
     * True only when newmsg is exactly "0". Calling equals on the literal means a null newmsg
     * gives false instead of throwing, and "1", " 0" or any other text also gives false.
     */
    public boolean hasNewMsg() {
        return "0".equals(newmsg);
    }

    private String newmsg;
    /**
     * othertime, finishtime and deadline are independent strings, and nothing orders them.
     */
    private String othertime;//完结时间

    public int getHandin() {
        return handin;
    }

    public void setHandin(int handin) {
        this.handin = handin;
    }

    /**
     * An int defaulting to 0, so a fresh instance reports not handed in. setHandin accepts any
     * int, not just 0 or 1.
     */
    private int handin;//是否缴回 0 未缴回 1 已缴回


    public String getNewmsg() {
        return newmsg;
    }

    public void setNewmsg(String newmsg) {
        this.newmsg = newmsg;
    }

    /**
     * Only the value 1 counts as read, so 0, 2 or a negative value all return false. There is no
     * getIsread, so the raw int is visible only through this check.
     */
    public boolean isRead() {
        return isread == 1;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getRemarkmsg() {
        return remarkmsg;
    }


    public void setRemarkmsg(String remarkmsg) {
        this.remarkmsg = remarkmsg;
    }


    public String getRemarktime() {
        return remarktime;
    }

    public void setRemarktime(String remarktime) {
        this.remarktime = remarktime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getRegistrant() {
        return registrant;
    }

    public void setRegistrant(String registrant) {
        this.registrant = registrant;
    }

    public String getDutyofficer() {
        return dutyofficer;
    }

    public void setDutyofficer(String dutyofficer) {
        this.dutyofficer = dutyofficer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsget() {
        return isget;
    }

    public void setIsget(String isget) {
        this.isget = isget;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public String getIsfihish() {
        return isfihish;
    }

    public void setIsfihish(String isfihish) {
        this.isfihish = isfihish;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRegName() {
        return regName;
    }

    public void setRegName(String regName) {
        this.regName = regName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getOthertime() {
        return othertime;
    }

    public void setOthertime(String othertime) {
        this.othertime = othertime;
    }
}
