/*
 * Four action paths, two under housingController and two under cotenantController. They are static
 * but not final, so any caller can reassign them.
 */
package net.quavaro.hosting.utils;

public class PermissionUtils {
    public static String WHOLE_HOSTPHONE = "/housingController/showHouserPhone.action";
    public static String COTENANT_HOSTPHONE = "/cotenantController/showHouserPhone.action";
    public static String WHOLE_RENTERPHONE = "/housingController/showTenantsPhone.action";
    public static String COTENANT_RENTERPHONE = "/cotenantController/showTenantsPhone.action";
}
