/*
 * Base for picker items, where showContent gives the text that ArrayWheelAdapter displays.
 */
package net.quavaro.hosting.view.wheel;

public abstract class AbstractPickerBean {
    public abstract String showContent();
}
