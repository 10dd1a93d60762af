/*
 * Inflates a fixed "more" layout as a menu panel. getShowText always returns "更多". show and hide
 * do nothing, and the listener is only stored.
 */
package net.quavaro.hosting.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabViewBaseAction;
import net.quavaro.hosting.common.midList.ExViewBase;

/**
 * 更多
 */
public class ExViewMore extends ExViewBase implements CustomExpandTabViewBaseAction {

	/**
	 * Never reassigned here, so every getShowText call returns this constant.
	 */
	private String showText = "更多";
	private OnSelectListener mOnSelectListener;
	private String mSelectedValue;
	private Context mContext;

	public interface OnSelectListener {
		void getValue(String showText, String id);
	}

	public ExViewMore(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ExViewMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExViewMore(Context context) {
		super(context);
		init(context);
	}

	@Override
	public void show() {//打开菜单时的事件

	}

	@Override
	public void hide() {//关闭菜单时的事件

	}

	/**
	 * 获取ShowText
	 * @return
	 */
	public String getShowText() {
		return showText;
	}


	/**
	 * 初始化view
	 * @param context
	 */	
	private void init(Context context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.midlist_view_more, this, true);// 关联上面的一个布局文件，当然也可以将相关控件写到本文件里面
		setBackgroundResource(R.drawable.midlist_choosearea_bg);

	}

	/**
	 * The listener is stored, but this class invokes no callbacks.
	 */
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}



}
