/*
 * Builds drop-down filter content with three choices whose labels and values sit in two parallel
 * lists, matched by index. A tap on a row hands that row's value and a display label to the
 * registered OnSelectListener, with the 不限 label shown as 状态 instead. show and hide change nothing
 * in this view.
 */
package net.quavaro.hosting.total;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabViewBaseAction;
import net.quavaro.hosting.common.midList.ExViewBase;

public class ExViewChecked extends ExViewBase implements
		CustomExpandTabViewBaseAction {
	private Context mContext;
	private ListView mListView;
	private ExViewCheckedAdapter adapter;
	private OnSelectListener mOnSelectListener;
	private ArrayList<String> itemsVaule;
	private String mSelectedValue;

	/**
	 * Label last reported to the listener; it stays "item1" until a row is tapped while a listener
	 * is set.
	 */
	private String showText = "item1";// 显示的值

	public ExViewChecked(Context context) {
		super(context);
		init(context);
	}

	public ExViewChecked(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExViewChecked(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public String getShowText() {
		return showText;
	}

	public interface OnSelectListener {
		public void getValue(String selectedValue, String showText);
	}

	private void init(Context context) {
		mContext = context;
		items = new ArrayList<String>();
		items.add("不限");
		items.add("未读");
		items.add("已读");
		itemsVaule = new ArrayList<String>();
		// Values line up with items by index: 不限 sends an empty value, 未读 sends "1" and 已读 sends
		// "0".
		itemsVaule.add("");
		itemsVaule.add("1");
		itemsVaule.add("0");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.midlist_view_distance, this, true);
		setBackgroundResource(R.drawable.midlist_choosearea_bg);
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new ExViewCheckedAdapter(context, items,
				R.drawable.midlist_choose_item_right,
				R.drawable.midlist_choose_eara_item_selector);
		adapter.setTextSize(15);
		// mSelectedValue is never assigned before this runs from a constructor, so no item starts out
		// selected.
		if (mSelectedValue != null) {
			for (int i = 0; i < itemsVaule.size(); i++) {
				if (itemsVaule.get(i).equals(mSelectedValue)) {
					adapter.setSelectedPosition(i);
					showText = items.get(i);
					break;
				}
			}
		}
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new ExViewCheckedAdapter.OnItemClickListener() {
			public void onItemClick(View view, int position) {
				// Without a listener a tap changes nothing, not even showText; an empty label is
				// also shown as 状态.
				if (mOnSelectListener != null) {
					showText = items.get(position);
					if (showText.contains("不限") || showText.equals("")) {
						showText = "状态";
					}
					mOnSelectListener.getValue(itemsVaule.get(position),
							showText);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {
	}

}
