/*
 * Shows a one-level store picker whose first entry, "不限", carries an empty value, followed by
 * every entry from the "store" dictionary. Labels go into items and values into itemsVaule at
 * matching indexes, so a tapped position selects both. A tap sends the value and label to the
 * listener, showing "店面" in place of the placeholder.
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
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Find_Dic_Utils;

public class ExViewStore extends ExViewBase implements CustomExpandTabViewBaseAction {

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
	 * Values parallel to items: index 0 is "" and each later index holds the dictionary value of
	 * the label at that index.
	 */
	private ArrayList<String> itemsVaule;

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
		// Both lists must be complete before the adapter is built from items, since the click
		// handler indexes them by the same position.
		items = new ArrayList<String>();
		items.add("不限");
		itemsVaule = new ArrayList<String>();
		itemsVaule.add("");
		
		ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");
		
		// 店面选项取自字典
		for (int i=0;i<tmpDicArr.size();i++) {
			DictEntity tmpEntity = tmpDicArr.get(i);
			items.add(tmpEntity.getDiname());
			itemsVaule.add(tmpEntity.getDivalue());
		}

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mInflater.inflate(R.layout.midlist_view_distance, this, true);
		setBackgroundResource(R.drawable.midlist_choosearea_bg);
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new CustomExpandTabViewTextAdapter(context, items,
				R.drawable.midlist_choose_item_right , R.drawable.midlist_choose_eara_item_selector);
		adapter.setTextSize(15);
		
		// mSelectedValue is never assigned in this class, so during init it is always null and no
		// preset selection is applied.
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
						showText = "店面";
					}
					// Example: tapping position 0 sends "" with "店面"; tapping position 1 sends the
					// first dictionary value with its name.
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
	 * Receives the stored value of the tapped store and the text to show for it.
	 */
	public interface OnSelectListener {
		public void getValue(String selectedValue,String showText);
	}

}
