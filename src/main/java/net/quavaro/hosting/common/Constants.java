/*
 * Picture settings: the category folder tag, the total picture count and how many pictures the
 * photo page shows.
 */
package net.quavaro.hosting.common;

public interface Constants {
    public static final String PICTURE_LANDLORD = "/landlord10/"; // 图片分类标签
    public static final int PICTURE_COUNTS = 11; // 图片总数
    public static final int PICTURE_SELECT_COUNTS = 8; // 图片页面拍照显示个数=PICTURE_COUNTS-3
}
