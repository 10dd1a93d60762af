/*
 * Plain holder for one shared meter's ids, name, status, monthly totals and type, all kept as
 * strings.
 */
package net.quavaro.hosting.share;

public class BeesSmartmeterGongqu {

    public String equipId;
    public String devid;
    public String elect_name;
    public String elect_status;
    //电费合计
    public String  month_total;
    public String month_share;

    //特殊字段
    public String elect_type;
    public String elect_type_id;
}
