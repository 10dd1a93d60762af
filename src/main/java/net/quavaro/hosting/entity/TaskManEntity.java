/*
 * Holds one staff member to choose and lets it pass between screens as a Parcelable. writeToParcel
 * flattens the inherited id and the class's own fields, and CREATOR rebuilds an entity through the
 * Parcel constructor, which reads them back in the same order. selected records whether the person
 * is currently picked and travels with the rest.
 */
package net.quavaro.hosting.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A person to choose (staff member): read from the contact list JSON (id, realname,
 * rolename, url, phone) and handed back between screens as Parcelable.
 */
public class TaskManEntity extends Tentity implements Parcelable {
	private String apartment;
	private String cb;
	private String phone;
	private String realname;
	private String rolename;
	private String url;
	private boolean selected;

	public String getApartment() {
		return apartment;
	}
	public void setApartment(String apartment) {
		this.apartment = apartment;
	}
	public String getCb() {
		return cb;
	}
	public void setCb(String cb) {
		this.cb = cb;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getRolename() {
		return rolename;
	}
	public void setRolename(String rolename) {
		this.rolename = rolename;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public TaskManEntity() {
	}

	/**
	 * Reads strictly in the order writeToParcel wrote: id first, then apartment, cb, phone,
	 * realname, rolename and url, with selected last. Adding or moving a field in one method but
	 * not the other shifts every later value.
	 */
	protected TaskManEntity(Parcel in) {
		setId(in.readString());
		apartment = in.readString();
		cb = in.readString();
		phone = in.readString();
		realname = in.readString();
		rolename = in.readString();
		url = in.readString();
		// The boolean travels as a byte, and any nonzero byte reads back as true, which matches
		// the 1 or 0 written.
		selected = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getId());
		dest.writeString(apartment);
		dest.writeString(cb);
		dest.writeString(phone);
		dest.writeString(realname);
		dest.writeString(rolename);
		dest.writeString(url);
		// Written as 1 for true and 0 for false, and must stay last to match the read order.
		dest.writeByte((byte) (selected ? 1 : 0));
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	/**
	 * Android looks up this public static CREATOR to rebuild entities and arrays of them from a
	 * parcel.
	 */
	public static final Parcelable.Creator<TaskManEntity> CREATOR = new Parcelable.Creator<TaskManEntity>() {
		@Override
		public TaskManEntity createFromParcel(Parcel in) {
			return new TaskManEntity(in);
		}

		@Override
		public TaskManEntity[] newArray(int size) {
			return new TaskManEntity[size];
		}
	};
}
