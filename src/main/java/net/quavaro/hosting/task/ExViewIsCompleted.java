/*
 * A dropdown panel listing three completion filters, each label paired by index with the value it
 * reports: "" for no filter, "1" for completed and "0" for not completed. Tapping a row hands that
 * value and a display label to OnSelectListener, and the no-filter row reports the label 状态
 * instead of its own text.
 */
package net.quavaro.hosting.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabViewBaseAction;
import net.quavaro.hosting.common.midList.CustomExpandTabViewTextAdapter;
import net.quavaro.hosting.common.midList.ExViewBase;

public class ExViewIsCompleted extends ExViewBase implements
        CustomExpandTabViewBaseAction {

	private Context mContext;
	private ListView mListView;
	private CustomExpandTabViewTextAdapter adapter;
	private String mSelectedValue;
	/**
	 * Values parallel to items by index; both lists must keep the same length and order for the
	 * lookup and the click handler to match.
	 */
	private ArrayList<String> itemsValue;
	private String showText;

	public void hide() {

	}

	public void show() {

	}

	public interface OnSelectListener {
		public void getValue(String selectedValue, String showText);
	}

	private OnSelectListener onSelectListener;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public ExViewIsCompleted(Context context) {
		super(context);
		init(context);
	}

	public ExViewIsCompleted(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExViewIsCompleted(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		itemsValue = new ArrayList<String>();
		// items is not declared here but inherited from ExViewBase, and it is the list the adapter
		// displays.
		items = new ArrayList<String>();
		items.add("不限");
		items.add("已完成");
		items.add("未完成");
		itemsValue.add("");
		itemsValue.add("1");
		itemsValue.add("0");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.midlist_view_distance, this, true);
		setBackgroundResource(R.drawable.midlist_choosearea_bg);
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new CustomExpandTabViewTextAdapter(context, items, R.drawable.midlist_choose_item_right, R.drawable.midlist_choose_eara_item_selector);
		adapter.setTextSize(15f);
		// mSelectedValue is never assigned before this runs, so this preselection is skipped as the
		// code stands.
		if (mSelectedValue != null) {
			int len = itemsValue.size();
			for (int i = 0; i < len; i++) {
				// Picks the first row whose value equals mSelectedValue, marks it selected without
				// a redraw and takes its label as showText.
				if (itemsValue.get(i).equals(mSelectedValue)) {
					adapter.setSelectedPositionNoNotify(i);
					this.showText = items.get(i);
					break;
				}
			}
		}
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Without a registered listener a tap changes nothing here, not even showText.
				if (onSelectListener != null) {
					showText = items.get(position);
					if (showText.contains("不限")) {
						showText = "状态";
					}
					onSelectListener.getValue(itemsValue.get(position), showText);
				}
			}
		});
	}


}
