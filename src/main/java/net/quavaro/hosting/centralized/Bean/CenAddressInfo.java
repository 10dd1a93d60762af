/*
 * Public-field holder of two Strings, val and show, and a boolean isCheck that defaults to false.
 */
package net.quavaro.hosting.centralized.Bean;

public class CenAddressInfo {
    public String val;
    public String show;
    public boolean isCheck;

}
