/*
 * Single-list filter for an entry's nature: it offers 不限, 收入 and 支出 with the codes "", "income"
 * and "expend", which are the same type strings ExViewFind.refresh understands. A click hands the
 * chosen code and its display label to the registered listener.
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

public class ExViewProperty extends ExViewBase implements
		CustomExpandTabViewBaseAction
{
	
	private ListView mListView;
	
	private String mSelectedValue;
	private String showText = "item1";
	private ArrayList<String> itemsVaule;
	private CustomExpandTabViewTextAdapter adapter;
	private OnSelectListener mOnSelectListener;
	private Context mContext;
	
	public ExViewProperty(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	public ExViewProperty(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public ExViewProperty(Context context)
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
		
		// items and itemsVaule are filled in step so that one list position indexes both a label
		// and its code; adding an option means adding to both at the same position.
		items = new ArrayList<String>();
		items.add("不限");
		itemsVaule = new ArrayList<String>();
		itemsVaule.add("");
		items.add("收入");   //income
		itemsVaule.add("income");
		items.add("支出");   //expend
		itemsVaule.add("expend");
		
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.midlist_view_distance, this, true);
		
		setBackgroundResource(R.drawable.midlist_choosearea_bg);
		
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new CustomExpandTabViewTextAdapter(context, items, R.drawable.midlist_choose_item_right, R.drawable.midlist_choose_eara_item_selector);
		adapter.setTextSize(15);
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
			public void onItemClick(View view, int position)
			{
				// showText only changes while a listener is set, so getShowText keeps its old
				// value for clicks made with no listener.
				if (mOnSelectListener != null)
				{
					showText = items.get(position);
					// The "不限" label is shown as "性质" instead; for example clicking position 0
					// reports ("", "性质"), while position 2 reports ("expend", "支出").
					if(showText.contains("不限")){
						showText = "性质";
					}
					mOnSelectListener.getValue(itemsVaule.get(position), showText);
				}
			}
		});
	}
	
	/**
	 * Replaces any earlier listener; with null, clicks are ignored entirely.
	 */
	public void setOnSelectListener(OnSelectListener onSelectListener)
	{
		mOnSelectListener = onSelectListener;
	}
	
	public interface OnSelectListener
	{
		/**
		 * selectedValue receives "", "income" or "expend"; showText is the label to display on the tab.
		 */
		public void getValue(String selectedValue, String showText);
	}
	
	@Override
	public void show()
	{
		
	}
	
	@Override
	public void hide()
	{
		
	}
	
}
