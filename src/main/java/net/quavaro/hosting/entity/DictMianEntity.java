/*
 * Stores one JSON array as raw text in dictStr, keyed by the @Id column; nothing here parses or
 * checks the text, so callers convert it to and from JSON themselves.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.Table;

/**
 * A raw JSON array kept locally as text under a fixed id ("auth" for the menu rights,
 * "store" for the stores).
 */
@Table(name = "DictMianEntity")
public class DictMianEntity extends Tentity {
	@Id(column = "id")
	private String id = "";
	private String dictStr;

	public String getDictStr() {
		return dictStr;
	}
	public void setDictStr(String dictStr) {
		this.dictStr = dictStr;
	}
	@Override
	public String getId() {
		return id;
	}
	@Override
	public void setId(String id) {
		this.id = id;
	}
}
