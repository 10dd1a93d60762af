/*
 * Inflates the midlist_view_more layout into this view and sets the shared dropdown background. It
 * builds no list or adapter and handles no taps itself, and showText stays "更多" because nothing in
 * the class assigns it again.
 */
package net.quavaro.hosting.whole;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabViewBaseAction;
import net.quavaro.hosting.common.midList.ExViewBase;

/**
 * 更多
 */

public class ExViewMore extends ExViewBase implements
        CustomExpandTabViewBaseAction {
    private Context mContext;
    private String mSelectedValue;

    // 默认显示的文字
    private String showText = "更多";

    public ExViewMore(Context context) {
        super(context);
        init(context);
    }

    public ExViewMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExViewMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 改变默认选项的监听
     */
    private OnSelectListener mOnSelectListener;

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    public String getShowText() {
        return showText;
    }

    /**
     * Each constructor calls this after super, so the layout is attached as soon as the view
     * exists.
     */
    private void init(Context context) {
        mContext = context;

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.midlist_view_more, this, true);

        setBackgroundResource(R.drawable.midlist_choosearea_bg);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;

    }

    /**
     * Same callback shape as the other filter views: the chosen value first, then the label to
     * show.
     */
    public interface OnSelectListener {
        public void getValue(String selectedValue, String showText);
    }

}
