/*
 * Callback that receives the position of a tapped popup list row.
 */
package net.quavaro.hosting.statistics;

/**
 * 筛选弹出框 选择监听
 */
public interface Item_Select_Listener {
    public void selectItem(int position);
}
