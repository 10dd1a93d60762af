/*
 * Holds one picture slot as a plain bean. The flags imgLoaded, loading and checked are plain
 * fields with no logic, so the screens set and read them as thumbnails load and picks change.
 * fileName, folder, folderId and from can only be written here. fileId starts at 0 and the flags
 * start false.
 */
package net.quavaro.hosting.entity;

/**
 * A picture picked from the album or taken by the camera: where it lives and its load and
 * selection state on the picking screens. Passed between screens as Serializable.
 */
public class AlbumEntity extends Tentity {
	private long fileId;
	// An empty slot is one whose path has length 0 (the photo screens test getPath().length()).
	private String path = "";
	private boolean checked;
	private boolean imgLoaded;
	private boolean loading;
	private String fileName;
	private String folder;
	private String folderId;
	private String from;

	public long getFileId() {
		return fileId;
	}
	public void setFileId(long fileId) {
		this.fileId = fileId;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public boolean isImgLoaded() {
		return imgLoaded;
	}
	public void setImgLoaded(boolean imgLoaded) {
		this.imgLoaded = imgLoaded;
	}
	public boolean isLoading() {
		return loading;
	}
	public void setLoading(boolean loading) {
		this.loading = loading;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFolder(String folder) {
		this.folder = folder;
	}
	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}
	public void setFrom(String from) {
		this.from = from;
	}
}
