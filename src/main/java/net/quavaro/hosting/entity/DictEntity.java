/*
 * Maps a dictionary entry to the DictEntity table through the kjframe annotations, keyed on the id
 * column. ChildDictEntity has the same fields but its own table.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.Table;

@Table(name="DictEntity")
public class DictEntity extends Tentity {
	/**
	 * All six fields default to "", so getters return an empty string instead of null until a
	 * setter passes null. Two unsaved entries therefore share the key "".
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
