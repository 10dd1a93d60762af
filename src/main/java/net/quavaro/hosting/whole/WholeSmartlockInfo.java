package net.quavaro.hosting.whole;

import java.util.List;

/**
 * One smart lock record; currentPage and pageCount carry paging state beside the lock fields.
 */
public class WholeSmartlockInfo {
	public String id;// 主键
	public String fkid;// 关联合租表
	public String housid;// 房源id
	public String createtime; // 创建时间
	public List<WholeSmartlockPWDInfo> pwdlist;
	public String lockno;// 锁编号
	public String companyid; // 公司id
	public String locktype; // 锁类型
	public String remark; // 备注
	public String installstate; // 安装状态
	public String homeid; // HomeId
	public String uuid; // UUID
	public String currentPage;// 当前页数
	public String pageCount; // 总页数
}
