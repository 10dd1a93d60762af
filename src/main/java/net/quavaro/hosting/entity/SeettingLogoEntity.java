/*
 * Pairs a title with img, an int kept exactly as given. Until setImg is called, img is 0 and the
 * title is null.
 */
package net.quavaro.hosting.entity;

/**
 * An entry of the settings grid: title and icon resource.
 */
public class SeettingLogoEntity extends Tentity {
	private int img;
	private String title;

	public int getImg() {
		return img;
	}
	public void setImg(int img) {
		this.img = img;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
