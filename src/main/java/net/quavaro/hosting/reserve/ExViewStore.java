/*
 * Single-list picker for store options loaded from the "store" dictionary, with "不限" and value ""
 * prepended. items and itemsVaule share indexes, so a clicked position gives both the label and
 * the code. A click sends the code and label to the listener, but only when a listener is set, and
 * the label "不限" is reported as "店面".
 */
package net.quavaro.hosting.reserve;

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

public class ExViewStore extends ExViewBase implements CustomExpandTabViewBaseAction {

	private ListView mListView;
	/**
	 * Codes matching items by index, so position i in items has its code at position i here.
	 */
	private ArrayList<String> itemsVaule;
	private CustomExpandTabViewTextAdapter adapter;
	private ExViewStore.OnSelectListener mOnSelectListener;
	private Context mContext;
	private String mSelectedValue;
	/**
	 * Returned by getShowText until an option is clicked or preselected.
	 */
	private String showText = "item1";

	public interface OnSelectListener {
		public void getValue(String selectedValue,String showText);
	}

	public void setOnSelectListener(ExViewStore.OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public String getShowText() {
		return showText;
	}

	public ExViewStore(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ExViewStore(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExViewStore(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;

		// items is inherited and replaced here on each init.
		items = new ArrayList<String>();

		items.add("不限");
		itemsVaule = new ArrayList<String>();
		itemsVaule.add("");
		ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");
		for (int i = 0; i < tmpDicArr.size(); i++) {
			DictEntity dicItem = tmpDicArr.get(i);
			items.add(dicItem.getDiname());
			itemsVaule.add(dicItem.getDivalue());
		}

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.midlist_view_distance, this, true);
		setBackgroundResource(R.drawable.midlist_choosearea_bg);
		mListView = (ListView) findViewById(R.id.listView);

		adapter = new CustomExpandTabViewTextAdapter(context, items,
				R.drawable.midlist_choose_item_right,
				R.drawable.midlist_choose_eara_item_selector);
		adapter.setTextSize(15f);

		// mSelectedValue is never assigned before this point, so on construction this preselection loop
		// does not run.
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
			public void onItemClick(View view, int postion) {

				// showText changes only when a listener is present, so clicks made before
				// setOnSelectListener leave it unchanged.
				if (mOnSelectListener != null) {
					showText = items.get(postion);
					// For example, clicking position 0 gives the label "不限", which becomes "店面",
					// and the code sent is "".
					if(showText.contains("不限"))
					{
						showText="店面";					}
					mOnSelectListener.getValue(itemsVaule.get(postion),showText);
				}
			}
		});

		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

}
