/*
 * Plain holder of a name, a value and a checked flag, all set and read through the accessors with
 * no logic of their own. The strings start null and checked starts false.
 */
package net.quavaro.hosting.entity;

/**
 * A name/value choice of the notice side menu, with its checked state.
 */
public class BasicEntity extends Tentity {
	private String name;
	private String value;
	private boolean checked;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
