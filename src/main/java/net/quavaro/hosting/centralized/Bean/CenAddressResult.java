/*
 * Public-field response holder: an int status, a String msg and a CenAddressInfo list that is null
 * until assigned.
 */
package net.quavaro.hosting.centralized.Bean;

import java.util.List;

public class CenAddressResult {
    public int status;
    public String msg;
    public List<CenAddressInfo> result;
}
