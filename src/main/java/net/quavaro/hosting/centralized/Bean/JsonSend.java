/*
 * Holds a pre-release review submission: strings identifying the check, company, time, registrant
 * and sale type, plus a list of PreleasereviewInfo review items.
 */
package net.quavaro.hosting.centralized.Bean;

import java.util.List;

public class JsonSend {

    /**
     * result : [{"checkitemid":"checkitemid","checkitem":"待审核","itemid":"day","itemwhy":"待审核问题","itemtag":""}]
     * type :
     * checkid :
     */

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
