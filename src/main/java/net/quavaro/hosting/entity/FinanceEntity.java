/*
 * Gathers the fields of several kinds of finance document into one bean: rent, expense, refund,
 * debt, collection and review details, told apart by type, kind and sourcefrom. Each field is a
 * String; id, room and type start as empty strings, and every other field starts null. Groups such
 * as audit, review, refund and expense each have their own names, ids, times and statuses. Nothing
 * links the groups, so setting one leaves the rest untouched. The only behaviour is accessors,
 * with getId and setId overriding the inherited ones.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;

public class FinanceEntity extends Tentity {
	/**
	 * The record's id and the local store's key; getId and setId below reach this field.
	 */
	@Id(column = "id")
	private String id = "";
	private String houses;//房产名称
	/**
	 * Unlike most of its neighbours, room starts as "", so a null check misses an unset room.
	 * roomid and roomNumber2 are separate fields and are never filled from it.
	 */
	private String room = "";//房间号
	private String kind;//单据种类
	private String cause;//原因
	private String refundMoney;//退款金额

	/**
	 * regiserName and registerid are set independently, and the accessors keep the spelling
	 * regiserName, which bean-style property lookups must match.
	 */
	private String regiserName;//登记人
	private String createtime;//创建时间
	private String registerid;//登记人ID
	/**
	 * The debt fields (debtTime, debtType, isdebt, debtid, debtmoney) are never checked against
	 * each other, so isdebt does not gate whether the rest hold values.
	 */
	private String debtTime;//欠款时间
	private String debtType;//欠款种类
	
	/**
	 * The code is stored as text and not checked, so a value outside the listed set passes through
	 * unchanged.
	 */
	private String sourcefrom;//来源标记 是一个统一标识 0 房源管理 1财务管理 2 空房源 3回款管理 4 收入

	/**
	 * industrialaddress and grouping sit beside addr with no link between them; each keeps
	 * whatever is set.
	 */
	private String industrialaddress;//工业地址 
	private String grouping;//工业分组
	
	
	private String remark;//备注
	/**
	 * A fresh object returns "" here, so type.equals(...) does not throw on it, while kind and
	 * sourcefrom start null.
	 */
	private String type = "";//单据类型
	/**
	 * money, expendMoney, refundMoney and debtmoney hold amounts as text. Arithmetic needs parsing
	 * first, and Double.parseDouble throws on null or non-numeric input.
	 */
	private String money;//租金
	private String expendMoney;//支出金额 
	private String area;//面积
	private String addr;//地址
	private String leaseType;//租类型
	private String identity;//身份
	private String isdebt;//是否欠款
	private String debtid;//欠款ID
	private String debtmoney;//欠款金额
	private String declares;//声明
	/**
	 * refundtime and refundData are separate fields with their own accessors; writing one leaves
	 * the other as it was.
	 */
	private String refundtime;
	private String refundData;//退款日期 
	private String backDate;//回款日期
	
	/**
	 * checkstatus, status and expendstatus are independent; none is derived from another.
	 */
	private String checkstatus;//验证审核状态
	private String status;//状态
	/**
	 * auditname/audittime, checkUserName/checkTime and checkuserid are stored separately, so a
	 * name being set does not mean its id or time is set.
	 */
	private String auditname;//审核人
	private String audittime;//审核时间
	private String checkUserName;//提交审查人
	private String checkTime;//审查时间
	/**
	 * refundUserid and refunduserName are filled independently; nothing here looks one up from the
	 * other.
	 */
	private String refundUserid;//退款人id
	private String refunduserName;//退款人名字
	private String checkuserid;//审核人id

	private String guestName;// 客人名字

	/**
	 * The expend fields form one group with expendMoney; none has a default, so each reads null
	 * until set.
	 */
	private String expendname;
	private String expendstatus;
	private String expendtime;
	private String expendid;
	/**
	 * checkId and budgetid are references kept as text; nothing here resolves them to records.
	 */
	private String checkId;
	private String budgetid;
	private String housenumber;
	/**
	 * store, tallytime and companyid are plain text with no defaults.
	 */
	private String store;//门店
	private String tallytime;
	private String companyid;
	/**
	 * houseid, homeid, roomid, housecode and housenumber are distinct identifiers held side by
	 * side; no mapping between them exists in this class.
	 */
	private String houseid;
	private String ownkind;
	private String payway;//付款方式
	private String homeid;//家庭id
	private String roomid;//房间id
	private String housecode;//房源编码
	/**
	 * The underscore name carries into getPayee_dic and setPayee_dic, so bean-style property
	 * lookups use payee_dic.
	 */
	private String payee_dic;//打款人
	/**
	 * url1 and url2 are stored as given, with no format check.
	 */
	private String url1;
	private String url2;
	private  String  roomNumber2;
	private String  tenantName;//租户名称  

	/**
	 * Returns "" on a fresh object rather than null, since the field is initialised that way.
	 */
	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public String getRoomNumber2() {
		return roomNumber2;
	}

	public void setRoomNumber2(String roomNumber2) {
		this.roomNumber2 = roomNumber2;
	}

	public String getGrouping() {
		return grouping;
	}

	public void setGrouping(String grouping) {
		this.grouping = grouping;
	}

	public String getIndustrialaddress() {
		return industrialaddress;
	}

	public void setIndustrialaddress(String industrialaddress) {
		this.industrialaddress = industrialaddress;
	}

	public String getSourcefrom() {
		return sourcefrom;
	}

	public void setSourcefrom(String sourcefrom) {
		this.sourcefrom = sourcefrom;
	}

	public String getPayee_dic() {
		return payee_dic;
	}

	public void setPayee_dic(String payee_dic) {
		this.payee_dic = payee_dic;
	}

	public String getUrl1() {
		return url1;
	}

	public void setUrl1(String url1) {
		this.url1 = url1;
	}

	public String getUrl2() {
		return url2;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}

	public String getCheckstatus() {
		return checkstatus;
	}

	public void setCheckstatus(String checkstatus) {
		this.checkstatus = checkstatus;
	}

	public String getRefundMoney() {
		return refundMoney;
	}

	public void setRefundMoney(String refundMoney) {
		this.refundMoney = refundMoney;
	}


	public String getBackDate() {
		return backDate;
	}

	public void setBackDate(String backDate) {
		this.backDate = backDate;
	}

	public String getRefundData() {
		return refundData;
	}
	public void setRefundData(String refundData) {
		this.refundData = refundData;
	}
	public String getRefundUserid() {
		return refundUserid;
	}
	public void setRefundUserid(String refundUserid) {
		this.refundUserid = refundUserid;
	}
	public String getRefunduserName() {
		return refunduserName;
	}
	public void setRefunduserName(String refunduserName) {
		this.refunduserName = refunduserName;
	}
	public String getDebtType() {
		return debtType;
	}
	public void setDebtType(String debtType) {
		this.debtType = debtType;
	}
	public String getCheckuserid() {
		return checkuserid;
	}
	public void setCheckuserid(String checkuserid) {
		this.checkuserid = checkuserid;
	}
	public String getDebtTime() {
		return debtTime;
	}
	public void setDebtTime(String debtTime) {
		this.debtTime = debtTime;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getRegisterid() {
		return registerid;
	}
	public void setRegisterid(String registerid) {
		this.registerid = registerid;
	}
	public String getRegiserName() {
		return regiserName;
	}
	public void setRegiserName(String regiserName) {
		this.regiserName = regiserName;
	}
	public String getDebtid() {
		return debtid;
	}
	public void setDebtid(String debtid) {
		this.debtid = debtid;
	}
	public String getHomeid() {
		return homeid;
	}
	public void setHomeid(String homeid) {
		this.homeid = homeid;
	}
	public String getRoomid() {
		return roomid;
	}
	public void setRoomid(String roomid) {
		this.roomid = roomid;
	}
	public String getHousecode() {
		return housecode;
	}
	public void setHousecode(String housecode) {
		this.housecode = housecode;
	}
	public String getPayway() {
		return payway;
	}
	public void setPayway(String payway) {
		this.payway = payway;
	}
	public String getOwnkind() {
		return ownkind;
	}
	public void setOwnkind(String ownkind) {
		this.ownkind = ownkind;
	}
	public String getHouseid() {
		return houseid;
	}
	public void setHouseid(String houseid) {
		this.houseid = houseid;
	}
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getTallytime() {
		return tallytime;
	}
	public void setTallytime(String tallytime) {
		this.tallytime = tallytime;
	}
	public String getStore() {
		return store;
	}
	public void setStore(String store) {
		this.store = store;
	}
	public String getHousenumber() {
		return housenumber;
	}
	public void setHousenumber(String housenumber) {
		this.housenumber = housenumber;
	}
	public String getHouses() {
		return houses;
	}
	public void setHouses(String houses) {
		this.houses = houses;
	}
	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
	public String getCause() {
		return cause;
	}
	public void setCause(String cause) {
		this.cause = cause;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getExpendMoney() {
		return expendMoney;
	}
	public void setExpendMoney(String expendMoney) {
		this.expendMoney = expendMoney;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getLeaseType() {
		return leaseType;
	}
	public void setLeaseType(String leaseType) {
		this.leaseType = leaseType;
	}
	public String getIdentity() {
		return identity;
	}
	public void setIdentity(String identity) {
		this.identity = identity;
	}
	public String getIsdebt() {
		return isdebt;
	}
	public void setIsdebt(String isdebt) {
		this.isdebt = isdebt;
	}
	public String getDebtmoney() {
		return debtmoney;
	}
	public void setDebtmoney(String debtmoney) {
		this.debtmoney = debtmoney;
	}
	public String getDeclares() {
		return declares;
	}
	public void setDeclares(String declares) {
		this.declares = declares;
	}
	public String getRefundtime() {
		return refundtime;
	}
	public void setRefundtime(String refundtime) {
		this.refundtime = refundtime;
	}
	public String getGuestName() {
		return guestName;
	}
	public void setGuestName(String guestName) {
		this.guestName = guestName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAuditname() {
		return auditname;
	}
	public void setAuditname(String auditname) {
		this.auditname = auditname;
	}
	public String getAudittime() {
		return audittime;
	}
	public void setAudittime(String audittime) {
		this.audittime = audittime;
	}
	public String getCheckUserName() {
		return checkUserName;
	}
	public void setCheckUserName(String checkUserName) {
		this.checkUserName = checkUserName;
	}
	public String getCheckTime() {
		return checkTime;
	}
	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	/**
	 * These expense accessors, like the rest, just return or replace their field. Passing null
	 * clears a value, and no other field changes.
	 */
	public String getExpendname() {
		return expendname;
	}

	public void setExpendname(String expendname) {
		this.expendname = expendname;
	}

	public String getExpendstatus() {
		return expendstatus;
	}

	public void setExpendstatus(String expendstatus) {
		this.expendstatus = expendstatus;
	}

	public String getExpendtime() {
		return expendtime;
	}

	public void setExpendtime(String expendtime) {
		this.expendtime = expendtime;
	}

	public String getExpendid() {
		return expendid;
	}

	public void setExpendid(String expendid) {
		this.expendid = expendid;
	}

	public String getCheckId() {
		return checkId;
	}

	public void setCheckId(String checkId) {
		this.checkId = checkId;
	}

	public String getBudgetid() {
		return budgetid;
	}

	public void setBudgetid(String budgetid) {
		this.budgetid = budgetid;
	}



}
