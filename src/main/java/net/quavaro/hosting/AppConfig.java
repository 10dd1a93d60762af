/*
 * Reads the WeChat keys and the package name through the App instance and hands out App.siteUrl,
 * so every method needs App.onCreate to have run first.
 */
package net.quavaro.hosting;

/**
 * Settings of the build: the package, the web base address and the WeChat keys, read from the
 * app's resources (res/values/settings.xml, services.xml).
 */
public class AppConfig {

    /**
     * WeChat app id at index 0, its key at index 1.
     */
    public static String[] getWeixinIdAndKey() {
        App app = App.getInstance();
        return new String[]{app.getString(R.string.weixin_app_id), app.getString(R.string.weixin_app_key)};
    }

    public static String getPackageName() {
        return App.getInstance().getPackageName();
    }

    /**
     * Base address of the web pages; the backend's own address.
     */
    public static String getURL() {
        // Includes the trailing slash that App.onCreate guarantees.
        return App.siteUrl;
    }
}
