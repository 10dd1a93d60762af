/*
 * Has the same fields as JsonSend: strings identifying the check, plus a list of
 * PreleasereviewInfo review items.
 */
package net.quavaro.hosting.centralized.Bean;

import java.util.List;

public class PreleasereviewResult {
    public String type;
    public String fkid;
    public String checkid;
    public String companyid;
    public String checktime;
    public String registerid;
    public String registername;
    public String saleType;
    public List<PreleasereviewInfo> result;
}
