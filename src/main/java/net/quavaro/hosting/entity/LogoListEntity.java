/*
 * Holds one menu entry with the same fields as LogoEntity but in its own table, and can also be
 * written to and read from an Android Parcel. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order, and CREATOR is what Android uses to rebuild an instance
 * from that Parcel.
 */
package net.quavaro.hosting.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.kymjs.kjframe.database.annotate.Id;
import org.kymjs.kjframe.database.annotate.Table;

/**
 * A menu entry of the full menu list; stored locally, and handed back to the host screen as
 * Parcelable.
 */
@Table(name = "LogoListEntity")
public class LogoListEntity extends Tentity implements Parcelable {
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

	public LogoListEntity() {
	}

	/**
	 * Reads in the order writeToParcel wrote: id, icon, menuUrl, title, then one byte for lock.
	 * Any byte other than 0 becomes true, so 1 reads back as true and 0 as false.
	 */
	protected LogoListEntity(Parcel in) {
		id = in.readString();
		icon = in.readString();
		menuUrl = in.readString();
		title = in.readString();
		lock = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(icon);
		dest.writeString(menuUrl);
		dest.writeString(title);
		dest.writeByte((byte) (lock ? 1 : 0));
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so 0 is returned.
		return 0;
	}

	public static final Parcelable.Creator<LogoListEntity> CREATOR = new Parcelable.Creator<LogoListEntity>() {
		@Override
		public LogoListEntity createFromParcel(Parcel in) {
			return new LogoListEntity(in);
		}

		@Override
		public LogoListEntity[] newArray(int size) {
			return new LogoListEntity[size];
		}
	};
}
