/*
 * Holds one progress line as three strings with getter and setter pairs and no checks; time stays
 * text, so sorting lines by time needs parsing or a sortable format.
 */
package net.quavaro.hosting.entity;

/**
 * A progress line (name, text, time) of a repair, complaint or update.
 */
public class ProgressInfo extends Tentity {
	private String name;
	private String text;
	private String time;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
