package net.quavaro.hosting.centralized.Bean;

/**
 * One review item; lists of these travel in both JsonSend and PreleasereviewResult.
 */
public class PreleasereviewInfo{
    /**
     * checkitemid : checkitemid
     * checkitem : 待审核
     * itemid : day
     * itemwhy : 待审核问题
     * itemtag :
     */

    public String checkitemid;
    public String checkitem;
    public String itemid;
    public String itemwhy;
    public String itemtag;
}
