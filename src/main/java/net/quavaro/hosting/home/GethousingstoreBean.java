/*
 * Plain holder of string fields, including a tallytime, with no behaviour.
 */
package net.quavaro.hosting.home;

public class GethousingstoreBean {
    public String storefives;
    public String storefour;
    public String storenumberfives;
    public String storenumberfour;
    public String storenumbersix;
    public String storesix;
    public String tallytime;

}
