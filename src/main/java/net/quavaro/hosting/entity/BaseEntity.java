/*
 * The kjframe database annotations map the class to the table "BaseEntity", with the field id as
 * its key column. id defaults to "", and the accessors override those of Tentity.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.Table;

/**
 * Local row of the basic-information download; DatabaseUtil.clear empties its table.
 */
@Table(name = "BaseEntity")
public class BaseEntity extends Tentity {
	@Id(column = "id")
	private String id = "";

	@Override
	public String getId() {
		return id;
	}
	@Override
	public void setId(String id) {
		this.id = id;
	}
}
