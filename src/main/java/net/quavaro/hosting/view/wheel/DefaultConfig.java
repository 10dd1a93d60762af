/*
 * Picker defaults: cyclic scrolling, ARGB colours for text and toolbar, a normal text size and the
 * Type ALL.
 */
package net.quavaro.hosting.view.wheel;

public class DefaultConfig {
    public static final boolean CYCLIC = true;      //是否循环滚动，默认为循环

    public static final int COLOR = 0xff000000;
    public static final int TOOLBAR_TV_COLOR = 0xffffffff;
    public static final int TV_NORMAL_COLOR = 0xffcccccc;
    public static final int TV_NORMAL_SIZE = 20;
    public static final int TV_SELECTOR_COLOR = 0xff000000;


    public static final Type TYPE = Type.ALL;

}
