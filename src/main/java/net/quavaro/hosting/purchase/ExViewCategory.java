/*
 * Drop-down list that offers the level-1 purchase code rows from the local database, headed by a
 * 不限 row, and reports the picked row's id and label to a registered listener. Each constructor
 * calls init, which inflates the list layout, builds the adapter over the inherited items list,
 * wires the click handler and then calls reload to fill the rows. Labels in items and ids in
 * itemsVaule share indexes, so a clicked position maps straight to its id.
 */
package net.quavaro.hosting.purchase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabViewBaseAction;
import net.quavaro.hosting.common.midList.CustomExpandTabViewTextAdapter;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.entity.PurchaseCodeEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.DatabaseUtil;

public class ExViewCategory extends ExViewBase implements
		CustomExpandTabViewBaseAction {
	private Context mContext;
	private OnSelectListener mOnSelectListener;
	private String mSelectedValue;
	private ListView mListView;


	private String showText = "item1";// 显示字段
	/**
	 * Ids parallel to items: index 0 is the empty string for the no-filter row, then one mianId
	 * per database row, in the same order as the labels.
	 */
	private ArrayList<String> itemsVaule = new ArrayList<String>();

	public CustomExpandTabViewTextAdapter adapter;

	public String getShowText() {
		return showText;
	}

	public ExViewCategory(Context context) {
		super(context);
		init(context);
	}

	public ExViewCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExViewCategory(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Refills both lists in place and then notifies the adapter, so adapter must already exist,
	 * which is why init creates it before calling this. Example: level-1 rows A (id 5) and B (id
	 * 9) give items [不限, A, B] and itemsVaule ["", 5, 9].
	 */
	public void reload(){//重新加载数据
		items.clear();
		items.add("不限");
		itemsVaule.clear();
		itemsVaule.add("");

		List<PurchaseCodeEntity> l = DatabaseUtil.FindListById(
				PurchaseCodeEntity.class, "level", "1");

		int i = 0;

		for (i = 0; i < l.size(); i++) {
			PurchaseCodeEntity array_content = l.get(i);
			items.add(array_content.getKindsName());// 显示类别
			itemsVaule.add(array_content.getMianId());// 值
			Clog.log("类别：-------------------" + array_content.getKindsName() + "   ----" + array_content.getMianId());
		}
		// mSelectedValue is never assigned in this class, so this restore of the last selection only
		// runs if something sets it.
		if (mSelectedValue != null) {
			for (i = 0; i < itemsVaule.size(); i++) {
				if (itemsVaule.get(i).equals(mSelectedValue)) {
					adapter.setSelectedPositionNoNotify(i);
					showText = items.get(i);
					break;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void init(Context context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.midlist_view_distance, this, true);
		setBackgroundResource(R.drawable.midlist_choosearea_bg);
		mListView = (ListView) findViewById(R.id.listView);

		adapter = new CustomExpandTabViewTextAdapter(context, items,
				R.drawable.midlist_choose_item_right,R.drawable.midlist_choose_eara_item_selector);
		adapter.setTextSize(15f);
		mListView.setAdapter(adapter);
		// Clicks do nothing until setOnSelectListener has been called; the 不限 row is then reported
		// with the header label 类别 and an empty id.
		adapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					showText = items.get(position);
					if(showText.contains("不限")){
						showText = "类别";
					}
					Clog.log("-------------itemsvalue.size:" + itemsVaule.size() + " position:" + position + " value:" + itemsVaule.get(position));
					mOnSelectListener.getValue(itemsVaule.get(position), showText);


				}
			}
		});

		reload();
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

	public interface OnSelectListener {
		public void getValue(String selectedValue, String showText);
	}
}
