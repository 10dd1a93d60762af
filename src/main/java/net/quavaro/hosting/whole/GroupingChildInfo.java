/*
 * Name and id of one staff group. ExViewNewStore shows the name and reports the id.
 */
package net.quavaro.hosting.whole;

public class GroupingChildInfo {

    public String groupingname;
    public String groupingid;
}
