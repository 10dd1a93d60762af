/*
 * Shows a single-column rental-type filter with three fixed rows, 不限, 整租 and 合租, paired by index
 * with the values "", "entire" and "sharer". A tap reports the value at that position together
 * with its label, replacing 不限 with a fixed label. getShowText returns the last label set by a
 * tap.
 */
package net.quavaro.hosting.finance;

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

public class ExViewType extends ExViewBase implements CustomExpandTabViewBaseAction {

	private CustomExpandTabViewTextAdapter  adapter;
	private Context mContext;
	private OnSelectListener mOnSelectListener;
	private ListView mListView;
	private ArrayList<String> itemsVaule ;
	private String mSelectedValue;
	
	/**
	 * Returned by getShowText until a tap with a listener set replaces it.
	 */
	private String showText = "item1";

	public ExViewType(Context context) {
		super(context);

		init(context);
	}

	public ExViewType(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public ExViewType(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
		mContext = context;

		// items and itemsVaule must grow together; adding a row to one list without the other
		// shifts every later value against its label.
		items = new ArrayList<String>();
		items.add("不限");
		itemsVaule = new ArrayList<String>();
		itemsVaule.add("");
		items.add("整租");
		itemsVaule.add("entire");
		items.add("合租");
		itemsVaule.add("sharer");

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.midlist_view_distance, this, true);

		setBackgroundResource(R.drawable.midlist_choosearea_bg);
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new CustomExpandTabViewTextAdapter(context,items,R.drawable.midlist_choose_item_right,
				R.drawable.midlist_choose_eara_item_selector);
		adapter.setTextSize(15);
		// mSelectedValue is never assigned here, so no option is preselected by this block.
		if(mSelectedValue != null){
			for(int i=0;i<itemsVaule.size();i++){
				if(itemsVaule.get(i).equals(mSelectedValue)){
					adapter.setSelectedPositionNoNotify(i);
					showText= items.get(i);
					break;
				}
				
			}
		}
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					// Tapping row 2 reports "sharer" with label 合租; row 0 reports an empty value
					// with the fixed label.
					showText = items.get(position);
					if (showText.contains("不限")) {
						showText = "类型";
					}
					mOnSelectListener.getValue(itemsVaule.get(position),showText);
					
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String selectedValue,String showText);
	}

	@Override
	public void show() {}

	@Override
	public void hide() {}

}
