/*
 * Shows a single-column store filter: a 不限 entry followed by one row per store dictionary entry.
 * items carries the display names and itemsVaule the dictionary values, paired by index. A tap
 * reads both lists at the tapped position and passes the value and label to OnSelectListener, with
 * a fixed label standing in for the 不限 row; getShowText returns the last label.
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
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Find_Dic_Utils;

public class ExViewStore extends ExViewBase implements CustomExpandTabViewBaseAction {

	private CustomExpandTabViewTextAdapter  adapter;
	private Context mContext;
	private OnSelectListener mOnSelectListener;
	private ListView mListView;
	/**
	 * Parallel to the inherited items list; index 0 pairs 不限 with an empty value, which means no
	 * store filter.
	 */
	private ArrayList<String> itemsVaule ;
	private String mSelectedValue;
	
	/**
	 * Returned by getShowText until a tap with a listener set replaces it.
	 */
	private String showText = "item1";

	public ExViewStore(Context context) {
		super(context);

		init(context);
	}

	public ExViewStore(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public ExViewStore(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
		mContext = context;

		items = new ArrayList<String>();
		// 不限 and its empty value go in first, so a list position indexes the same store in both
		// lists.
		items.add("不限");
		itemsVaule = new ArrayList<String>();
		itemsVaule.add("");
		ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store"); 
		for (int i = 0; i < tmpDicArr.size(); i++) {
			DictEntity statusEntity = tmpDicArr.get(i);
			items.add(statusEntity.getDiname());
			itemsVaule.add(statusEntity.getDivalue());
		}
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.midlist_view_distance, this, true);

		setBackgroundResource(R.drawable.midlist_choosearea_bg);
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new CustomExpandTabViewTextAdapter(context,items,R.drawable.midlist_choose_item_right,
				R.drawable.midlist_choose_eara_item_selector);
		adapter.setTextSize(15);
		// mSelectedValue is never assigned in this class, so this preselection block only runs if it
		// gets set.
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
					// showText only changes when a listener exists, because the update sits inside
					// the null check.
					showText = items.get(position);
					if (showText.contains("不限")) {
						
						showText = "店面";
					}
					// For the 不限 row this passes an empty value along with the fixed label.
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
	public void show() {
	}

	@Override
	public void hide() {}

}
