/*
 * Supplies the 更多 dropdown panel: init inflates R.layout.midlist_view_more directly into this view
 * and applies the shared picker background, with no list or adapter built in code. All three
 * constructors go through the same init, so the panel looks the same however it is created.
 */
package net.quavaro.hosting.statistics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabViewBaseAction;
import net.quavaro.hosting.common.midList.ExViewBase;

/**
 * 资产左上列表选择器
 */
public class ExViewMore extends ExViewBase implements
        CustomExpandTabViewBaseAction {
    private Context mContext;
    private OnSelectListener mOnSelectListener;
    private String mSelectedValue;
    // 默认标题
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
     * 获取当前选择器选中文字
     *
     * @return
     */
    public String getShowText() {
        // Nothing in this class reassigns showText, so this returns the default 更多.
        return showText;
    }

    private void init(Context context) {
        this.mContext = context;


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot true adds the inflated views as children of this panel instead of returning
        // a detached tree.
        inflater.inflate(R.layout.midlist_view_more, this, true);

        setBackgroundResource(R.drawable.midlist_choosearea_bg);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(String selectedValue, String showText);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }


}
