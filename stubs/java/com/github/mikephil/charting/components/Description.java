/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * the chart's description; the callers only switch it off, so it carries no text of its own. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
