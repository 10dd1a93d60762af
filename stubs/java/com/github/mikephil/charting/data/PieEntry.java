/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * one pie slice: its value (kept as y) and its label. */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value) {
        this(value, null);
    }

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
