/*
 * Holds one chart bar as two public text fields, read directly with no accessors.
 */
package net.quavaro.hosting.home;

/**
 * One monthly bar of a finance chart: the month (tallytime) and its amount as text.
 */
public class BarChatInfo {
    public String money;
    public String tallytime;
}
