/*
 * Builds a single-choice filter list from dictionary entries and reports the chosen value and
 * label to a listener. Every constructor calls init, which fills parallel label and value lists
 * with a leading catch-all entry, inflates the layout and attaches the adapter. A click looks up
 * both lists at the clicked position and forwards them through OnSelectListener. show and hide do
 * nothing.
 */
package net.quavaro.hosting.centralized;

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
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Find_Dic_Utils;

public class ExViewStatus extends ExViewBase implements
		CustomExpandTabViewBaseAction {
	private OnSelectListener mOnSelectListener;
	private Context mContext;

	private CustomExpandTabViewTextAdapter adapter;
	private ListView mListView;
	/**
	 * Parallel to the label list: index i holds the value for label i, so both lists must grow
	 * together.
	 */
	private ArrayList<String> itemsVaule;
	/**
	 * Starts as "item1" and changes only on a click while a listener is set, or on a preselection
	 * match.
	 */
	private String showText = "item1";
	private String mSelectedValue;

	public ExViewStatus(Context context) {
		super(context);
		this.init(context);
	}

	public ExViewStatus(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public ExViewStatus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
		mContext = context;
		items = new ArrayList<String>();
		itemsVaule = new ArrayList<String>();
		// Index 0 is the catch-all entry with an empty value, so dictionary entries start at index
		// 1; two entries give labels at 1 and 2 and a size of 3, and an empty dictionary leaves
		// only this row.
		items.add(0, "不限");
		itemsVaule.add(0, "");

		ArrayList<DictEntity> arr = Find_Dic_Utils.findAll("Focusroomstatus");
		for (int k = 0; k < arr.size(); k++) {
			DictEntity entity = arr.get(k);
			items.add(k + 1, entity.getDiname());
			itemsVaule.add(k + 1, entity.getDivalue());
		}
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.midlist_view_distance, this, true);
		this.setBackgroundResource(R.drawable.midlist_choosearea_bg);
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new CustomExpandTabViewTextAdapter(context, items,
				R.drawable.midlist_choose_item_right,
				R.drawable.midlist_choose_eara_item_selector);
		adapter.setTextSize(15);
		// Preselects by value rather than label, stops at the first match and sets the adapter
		// position without notifying.
		if (mSelectedValue != null) {
			for (int i = 0; i < itemsVaule.size(); i++) {
				if (itemsVaule.get(i).equals(mSelectedValue)) {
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
				// Without a listener a click changes nothing, not even showText.
				if (mOnSelectListener != null) {
					showText = items.get(position);

					// The catch-all label is replaced with "状态" before reporting, while the value
					// passed is still the empty string from index 0.
					if (showText.contains("不限")) {
						showText = "状态";
					}
					mOnSelectListener.getValue(itemsVaule.get(position),
							showText);
				}
			}
		});
	}

	@Override
	public void show() {

	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void hide() {

	}

	public interface OnSelectListener {
		public void getValue(String selectedValue, String showText);
	}

}
