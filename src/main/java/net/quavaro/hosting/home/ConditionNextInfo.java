/*
 * Middle level of the condition tree; adds id and dtcode, and holds ConditionLastInfo children.
 */
package net.quavaro.hosting.home;

import java.util.ArrayList;
import java.util.List;

public class ConditionNextInfo {
    public String id;
    public String name;
    public String value;
    public String dtcode;
    public boolean isCheck = false;
    public List<ConditionLastInfo> list = new ArrayList<>();  //第三级数据
}
