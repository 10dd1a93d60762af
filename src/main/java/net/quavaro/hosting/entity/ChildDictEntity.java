/*
 * Maps a dictionary entry to the ChildDictEntity table through the kjframe annotations, with id as
 * the key column. Its fields match DictEntity one for one, but its rows go to a separate table.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.Table;

@Table(name="ChildDictEntity")
public class ChildDictEntity extends Tentity {
	/**
	 * Every field starts as an empty string, so a fresh object returns "" rather than null, and
	 * its key is "" until setId runs.
	 */
	@Id(column = "id")
	private String id="";
	private String dicRank="";
	private String dtcode="";
	private String divalue="";
	private String diname="";
	private String parentId="";
	@Override
	public String getId() {
		return id;
	}
	@Override
	public void setId(String id) {
		this.id = id;
	}
	public String getDicRank() {
		return dicRank;
	}
	public void setDicRank(String dicRank) {
		this.dicRank = dicRank;
	}
	public String getDtcode() {
		return dtcode;
	}
	public void setDtcode(String dtcode) {
		this.dtcode = dtcode;
	}
	public String getDivalue() {
		return divalue;
	}
	public void setDivalue(String divalue) {
		this.divalue = divalue;
	}
	public String getDiname() {
		return diname;
	}
	public void setDiname(String diname) {
		this.diname = diname;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	
}
