package net.quavaro.hosting.common.midList;

/**
 * CustomExpandTabView calls show() before opening a panel and hide() on closing.
 */
public interface CustomExpandTabViewBaseAction {
	// when the ExpandTabView been shown
	public void show();

	// when the ExpandTabView been hidden
	public void hide();
}
