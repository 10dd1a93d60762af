/*
 * A mutable row for a single-choice list. Checking one row here does not uncheck the others; the
 * caller has to clear them.
 */
package net.quavaro.hosting.statistics.Bean;

/**
 * One choice of a single-choice popup list: txt is the key the screen sends or switches on,
 * isCheck marks the chosen row, value is the text shown.
 */
public class PopupwindowInfo {
	public String txt;
	public boolean isCheck;
	public String value;

	public PopupwindowInfo(String txt, boolean isCheck, String value) {
		this.txt = txt;
		this.isCheck = isCheck;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
