/*
 * Base type for popup entries: each one pairs a checked flag with its display text.
 */
package net.quavaro.hosting.popup;

public abstract class ActionBean {
    boolean isChecked;
    abstract public String getShow();
}
