/*
 * Holds one room entry. Every field is a public String, so no value is parsed. TintinResult keeps
 * these entries in roomlist.
 */
package net.quavaro.hosting.share;

public class TintinInfo {

    public String id;
    public String name;
    public String blnance;
    public String tenantsid;
    public String pCode;
    public String elemetertype;
    public String homeid;
    public String houseid;
    public String enable_state;
    public String roomnum;
}
