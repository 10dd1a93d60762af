/*
 * Leaf level of the condition tree; isCheck starts false.
 */
package net.quavaro.hosting.home;

public class ConditionLastInfo {
    public String name;
    public String value;
    public boolean isCheck = false;
}
