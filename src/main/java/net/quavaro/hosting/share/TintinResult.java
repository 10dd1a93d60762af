/*
 * Holds a result with a status, a msg and account fields, plus a roomlist of TintinInfo entries.
 * roomlist starts as an empty list, not null.
 */
package net.quavaro.hosting.share;

import java.util.ArrayList;
import java.util.List;

public class TintinResult {

    public String dutch;
    public String uuid;
    public String blnance;
    public String month;

    public String msg;
    public int status;

    public String homeid;
    public List<TintinInfo> roomlist = new ArrayList<>();
    public String enable_state;

}
