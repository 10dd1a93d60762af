/*
 * Plain holder of string fields, including a tallytime, with no behaviour.
 */
package net.quavaro.hosting.home;

public class GetroomstoreBean {
    public String storenumberone;
    public String storenumberthree;
    public String storenumbertwo;
    public String storeone;
    public String storethree;
    public String storetwo;
    public String tallytime;

}
