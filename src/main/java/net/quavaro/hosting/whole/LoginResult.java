/*
 * Saved login data that ExViewNewStore loads from preferences. A null or empty grouping gives each
 * store only a "不限" row.
 */
package net.quavaro.hosting.whole;

import java.util.List;

public class LoginResult {
    public List<GroupingInfo> grouping;
    public int status;
}
