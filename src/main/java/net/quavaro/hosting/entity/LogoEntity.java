/*
 * Holds one menu entry as a KJFrame table row keyed by the @Id column, with icon, menuUrl, title
 * and a lock flag. lock is a primitive boolean, so it defaults to false and can never be null;
 * getId/setId override the Tentity pair to use the annotated field.
 */
package net.quavaro.hosting.entity;

import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.Table;

/**
 * A menu entry shown on the home grid; stored locally.
 */
@Table(name = "LogoEntity")
public class LogoEntity extends Tentity {
	@Id(column = "id")
	private String id = "";
	private String icon;
	private String menuUrl;
	private String title;
	private boolean lock;

	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getMenuUrl() {
		return menuUrl;
	}
	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public boolean isLock() {
		return lock;
	}
	public void setLock(boolean lock) {
		this.lock = lock;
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
