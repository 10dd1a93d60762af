/*
 * Middle-list filter view that builds no list of its own: construction only switches off the
 * inherited drop-down flag, and the view keeps a select listener whose callback passes no values.
 */
package net.quavaro.hosting.finance;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;

import net.quavaro.hosting.common.midList.CustomExpandTabViewTextAdapter;
import net.quavaro.hosting.common.midList.ExViewBase;

/**
 * 中间列表筛选条件
 */
public class ExViewDate extends ExViewBase {
	
	private ListView mListView;
	
	private String mSelectedValue;
	private String showText = "item1";
	private ArrayList<String> itemsVaule;
	private CustomExpandTabViewTextAdapter adapter;
	public OnSelectListener mOnSelectListener;
	private Context mContext;
	
	/**
	 * Each constructor calls init after its superclass constructor, so the drop-down flag ends up
	 * off whichever constructor is used.
	 */
	public ExViewDate(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	public ExViewDate(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public ExViewDate(Context context)
	{
		super(context);
		init(context);
	}
	
	public String getShowText()
	{
		return showText;
	}
	
	private void init(Context context)
	{
		mContext = context;
		
		// 不显示下拉列表
		showDownList = false;
	}
	
	/**
	 * Replaces any earlier listener; passing null clears it.
	 */
	public void setOnSelectListener(OnSelectListener onSelectListener)
	{
		mOnSelectListener = onSelectListener;
	}
	
	public interface OnSelectListener
	{
		public void getValue();
	}
	
}
