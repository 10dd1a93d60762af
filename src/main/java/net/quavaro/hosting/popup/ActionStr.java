/*
 * The simplest ActionBean: its shown text is the string given to the constructor.
 */
package net.quavaro.hosting.popup;

public class ActionStr extends ActionBean {
    public ActionStr(String showText) {
        this.showText = showText;
    }

    String showText;

    @Override
    public String getShow() {
        return showText;
    }
}
