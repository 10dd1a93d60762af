/*
 * Shows a one-level visit-status picker with three fixed entries: "不限", "已回访" and "未回访". Labels
 * sit in items and request values in itemsVaule at the same indexes, the placeholder's value being
 * "". A tap sends the value and label to the listener, showing "回访" in place of the placeholder.
 */
package net.quavaro.hosting.repair;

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

public class ExViewVisit extends ExViewBase implements CustomExpandTabViewBaseAction {

	private ListView mListView;
	private String mSelectedValue;
	private OnSelectListener mOnSelectListener;
	/**
	 * Stays "item1" until an option is tapped while a listener is set.
	 */
	private String showText = "item1";
	private CustomExpandTabViewTextAdapter adapter;
	private Context mContext;
	/**
	 * Values parallel to items: "", "is_visit", "not_visit".
	 */
	private ArrayList<String> itemsVaule;

	public String getShowText() {
		return showText;
	}

	public ExViewVisit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	public ExViewVisit(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public ExViewVisit(Context context) {
		super(context);

		init(context);
	}

	private void init(Context context) {

		mContext = context;
		items = new ArrayList<String>();
		items.add("不限");
		itemsVaule = new ArrayList<String>();
		itemsVaule.add("");

		// The order here sets the list order, with visited before not visited, unlike the picker
		// in ExViewFind.
		items.add("已回访");
		itemsVaule.add("is_visit");
		items.add("未回访");
		itemsVaule.add("not_visit");

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mInflater.inflate(R.layout.midlist_view_distance, this, true);
		setBackgroundResource(R.drawable.midlist_choosearea_bg);
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new CustomExpandTabViewTextAdapter(context, items,
				R.drawable.midlist_choose_item_right , R.drawable.midlist_choose_eara_item_selector);
		adapter.setTextSize(15);
		
		// mSelectedValue is never assigned in this class, so this preset lookup never runs.
		if(null!= mSelectedValue){

			int count = itemsVaule.size();
			
			for(int i = 0; i < count ; i++) {
				if(itemsVaule.get(i).equals(mSelectedValue)){
					adapter.setSelectedPositionNoNotify(i);
					showText = items.get(i);
					break;
				}
			}
		}
		
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Without a listener a tap changes nothing, not even showText.
				if (mOnSelectListener != null) {
					showText = items.get(position);
					if(showText.contains("不限")){
						showText = "回访";
					}
					// Example: position 1 sends "is_visit" with "已回访"; position 0 sends "" with
					// "回访".
					mOnSelectListener.getValue(itemsVaule.get(position),showText);
				}
			}
		});
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {

	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	/**
	 * Receives the tapped status value and the text to show for it.
	 */
	public interface OnSelectListener {
		public void getValue(String selectedValue,String showText);
	}

}
