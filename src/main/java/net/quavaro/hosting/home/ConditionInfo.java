/*
 * Top level of a three-level tree: ConditionInfo holds ConditionNextInfo, which holds
 * ConditionLastInfo.
 */
package net.quavaro.hosting.home;

import java.util.ArrayList;
import java.util.List;

public class ConditionInfo {
    public String name;     //维度title
    public String value;    //维度value
    public boolean isCheck = false;
    public List<ConditionNextInfo> list = new ArrayList<>();  //下一级数据
}
