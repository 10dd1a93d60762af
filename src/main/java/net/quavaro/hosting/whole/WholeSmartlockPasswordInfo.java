/*
 * Holds one smart-lock password with its holder, room, begin and end bounds, type and status, all
 * as public strings.
 */
package net.quavaro.hosting.whole;

public class WholeSmartlockPasswordInfo {
	public String pwdid;
	public String lockno;
	public String companyid;
	public String pwdnum;
	public String name;
	public String phone;
	public String usertype; // 密码类型： 正式/临时
	public String tenantsid;
	public String roomnum;
	public String begin;
	public String end;
	public String fkid;
	public String status; // 密码状态： 启用、停用
	public String pwdtype; // 状态类型： 1：正线沉码；2：离线密码
	public String createtime;
}
