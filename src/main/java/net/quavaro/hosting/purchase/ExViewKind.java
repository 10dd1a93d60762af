/*
 * List of level-2 purchase code rows limited to those whose parent id equals the public parentId
 * field, with a leading placeholder row, reporting the clicked row's id and label to a listener.
 * init inflates the layout, creates the adapter over the inherited items, wires the click handler
 * and calls reload. A caller changes parentId and calls reload again to refilter. Labels in items
 * and ids in itemsVaule share indexes, with an empty id at index 0.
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
import net.quavaro.hosting.utils.DatabaseUtil;

public class ExViewKind extends ExViewBase implements
		CustomExpandTabViewBaseAction {
	private Context mContext;
	private OnSelectListener mOnSelectListener;
	private String mSelectedValue;
	private ListView mListView;


	private String showText = "item1";// 显示字段

	private ArrayList<String> itemsVaule;
	/**
	 * "-1" means no parent chosen: reload then shows the 请选择类别 prompt instead of 不限 and lists only
	 * rows whose parent id is literally "-1".
	 */
	public String parentId = "-1";

	public CustomExpandTabViewTextAdapter adapter;

	public String getShowText() {
		return showText;
	}

	public ExViewKind(Context context) {
		super(context);
		init(context);
	}

	public ExViewKind(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExViewKind(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Example: parentId "4" and level-2 rows x (parent 4, id 20), y (parent 8), z (parent 4, id
	 * 21) give items [不限, x, z] and itemsVaule ["", 20, 21]; clicking position 1 reports "20".
	 */
	public void reload(){
		items.clear();
		if (parentId.equals("-1")) {
			items.add("请选择类别");
		} else {
			items.add("不限");
		}
		// A fresh list is made on each reload, so itemsVaule stays null until init's closing
		// reload call; the click handler reads it and relies on that call having run.
		itemsVaule = new ArrayList<String>();
		itemsVaule.add("");

		List<PurchaseCodeEntity> l = DatabaseUtil.FindListById(
				PurchaseCodeEntity.class, "level", "2");

		int i = 0;

		for (i = 0; i < l.size(); i++) {
			PurchaseCodeEntity array_content = l.get(i);
			if (array_content.getParentid().equals(parentId)){
				items.add(array_content.getKindsName());// 显示类别
				itemsVaule.add(array_content.getMianId());// 值
			}

		}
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
		adapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (mOnSelectListener != null) {
					showText = items.get(position);
					// The 不限 row is reported with the label 类型 and an empty id; the 请选择类别 prompt
					// row keeps its own text as the label.
					if(showText.contains("不限")){
						showText = "类型";
					}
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
