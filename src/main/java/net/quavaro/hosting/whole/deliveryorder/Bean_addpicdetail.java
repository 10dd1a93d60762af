/*
 * Holds one photo cell's state in public fields. The constructor sets url and isShow, while
 * isChecked starts false and has no accessor.
 */
package net.quavaro.hosting.whole.deliveryorder;

/**
 * 交割单房间照片格子：url 为空串表示“添加照片”格；isShow 为真时显示选择框。
 */
public class Bean_addpicdetail {
    public String url;
    public boolean isShow;
    public boolean isChecked;

    public Bean_addpicdetail(String url, boolean isShow) {
        this.url = url;
        this.isShow = isShow;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
