/*
 * Holds one password entry of a smart lock, the element type of WholeSmartlockInfo.pwdlist. Every
 * field is a public String. The no-argument constructor leaves each field null so it can be filled
 * field by field. The thirteen-argument constructor copies each parameter into the field of the
 * same name.
 */
package net.quavaro.hosting.whole;

public class WholeSmartlockPWDInfo {

	public String pwdid;
	public String id;
	public String lockno;
	public String phone;
	public String start;
	public String status;
	public String name;
	public String usertype;
	public String roomnum;
	public String end;
	public String begin;
	public String state;
	public String dbid;

	public WholeSmartlockPWDInfo() {
		super();
	}

	public WholeSmartlockPWDInfo(String pwdid, String id, String lockno, String phone, String start, String status,
			String name, String usertype, String roomnum, String end, String begin, String state, String dbid) {
		super();
		this.pwdid = pwdid;
		this.id = id;
		this.lockno = lockno;
		this.phone = phone;
		this.start = start;
		this.status = status;
		this.name = name;
		this.usertype = usertype;
		this.roomnum = roomnum;
		this.end = end;
		this.begin = begin;
		this.state = state;
		this.dbid = dbid;
	}

}
