/*
 * One store's staff groups. ExViewNewStore matches storeid against store dictionary values.
 */
package net.quavaro.hosting.whole;

import java.util.List;

public class GroupingInfo {

    public String storeid;
    public List<GroupingChildInfo> groupinglist;
}
