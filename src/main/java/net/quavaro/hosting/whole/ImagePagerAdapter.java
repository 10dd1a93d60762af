/*
 * Turns a fixed list of ready-made Views into ViewPager pages. instantiateItem attaches the View
 * at a position, wires its click to the listener and returns the View itself as the page key.
 * destroyItem detaches that View again. The same View objects are reused every time, so each page
 * is moved in and out of the container rather than rebuilt.
 */
package net.quavaro.hosting.whole;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 详情页顶部的图片轮播：每页是一张已填好的图片视图（房间照片、房源证件、房间证件），点击某页时把页码交给监听者。
 */
public class ImagePagerAdapter extends PagerAdapter {

    /**
     * The list is stored as passed in, not copied. If the caller adds or removes pages later, it
     * must call notifyDataSetChanged.
     */
    private ArrayList<View> views;
    /**
     * The click handler reads this field when a click happens, so a setListener call made after
     * the pages are shown still takes effect. While the field is null, clicks do nothing.
     */
    private OnImageClickListener listener;

    public ImagePagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the page View itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = views.get(position);
        // The same page views are re-added when the pager is rebuilt, so a page still attached to
        // an old parent is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
        // Each call sets a fresh listener that captures this position, replacing any listener left
        // from an earlier attach of the same View.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the View that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    public interface OnImageClickListener {
        void onClick(int position);
    }
}
