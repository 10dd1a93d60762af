/*
 * Holds one group's name and its check state as text in cb, so a test must compare strings, for
 * example "true".equals(getCb()), which is false when cb is null.
 */
package net.quavaro.hosting.entity;

/**
 * A department group of the multi-person choice, with its check state ("true"/"false").
 */
public class MenuEntity extends Tentity {
	private String cb;
	private String name;

	public String getCb() {
		return cb;
	}
	public void setCb(String cb) {
		this.cb = cb;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
