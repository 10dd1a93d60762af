/*
 * Provides a two-column filter picker for a finance list: the left list shows four categories and
 * the right list shows the options of the chosen one. Each category index maps to option labels in
 * children, to matching request values in map, and to a request key in groupsValues. Selecting a
 * category copies its labels into childrenItem, the right adapter's backing list, its values into
 * dicValue and its key into value1. Selecting an option reports display text, key and value
 * through OnSelectListener. The first category's options depend on a type string; refresh rebuilds
 * them and setDataNotify pushes them to the right list.
 */
package net.quavaro.hosting.finance;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabViewBaseAction;
import net.quavaro.hosting.common.midList.CustomExpandTabViewTextAdapter;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.utils.Clog;

public class FinanceExViewFind extends ExViewBase implements
		CustomExpandTabViewBaseAction {
	private ListView regionListView;
	private ListView plateListView;
	private LinkedList<String> childrenItem = new LinkedList<String>();
	/**
	 * Keyed by category index 0–3; the label at position p pairs with map.get(index).get(p).
	 */
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
	private CustomExpandTabViewTextAdapter earaListViewAdapter;
	private CustomExpandTabViewTextAdapter plateListViewAdapter;
	
	
	private Finance_List_Fragment fragment;

	/**
	 * Starting category and option indexes; both stay 0 unless updateShowText matches labels.
	 */
	private int tEaraPosition = 0;
	private int tBlockPosition = 0;
	private String showString = "不限";

	private OnSelectListener mOnSelectListener;
	private int select1 = 0;
	private int select2 = 0;

	private HashMap<Integer, ArrayList> map = new HashMap<Integer, ArrayList>();

	private String valueStr = "";
	private ArrayList<String> groupsValues = new ArrayList<String>();
	public FinanceExViewFind(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FinanceExViewFind(Context context, Finance_List_Fragment fragment) {
		super(context);
		this.fragment = fragment;
		init(context);
	}

	/**
	 * Restores a selection from labels. It finds the category whose label equals showArea and
	 * loads its options, then selects the option whose text, with "不限" removed, equals the trimmed
	 * showBlock, so an empty showBlock selects the 不限 entry. Nothing changes if either argument is
	 * null, and if showArea matches no category the option search runs over the current list.
	 */
	public void updateShowText(String showArea, String showBlock) {
		if (showArea == null || showBlock == null)
			return;
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).equals(showArea)) {
				earaListViewAdapter.setSelectedPosition(i);
				childrenItem.clear();
				if (i < children.size()) {
					childrenItem.addAll(children.get(i));
					dicValue.clear();
					dicValue.addAll(map.get(i));
					value1 = groupsValues.get(i);
				}
				tEaraPosition = i;
				break;
			}
		}
		for (int j = 0; j < childrenItem.size(); j++) {
			if (childrenItem.get(j).replace("不限", "").equals(showBlock.trim())) {
				plateListViewAdapter.setSelectedPosition(j);
				tBlockPosition = j;
				break;
			}
		}
		setDefaultSelect();
	}
	/**
	 * Request key of the current category; starts as the key of category 0.
	 */
	String value1 = "status";
	/**
	 * Called from both constructors after all field initializers have run, which is why dicValue,
	 * declared last, is already usable here.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.midlist_view_region,
				this, true);
		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);
		this.setBackgroundResource(R.drawable.midlist_choosearea_bg);
		LinkedList<String> tItem = new LinkedList<String>();
		ArrayList<String> value = new ArrayList<String>();
		groups.add(0, "出纳");
		groups.add(1, "复核");
		groups.add(2, "审核");
		groups.add(3, "时间");

		groupsValues.add(0, "status");
		groupsValues.add(1, "checkstatus");
		groupsValues.add(2, "expendstatus");
		groupsValues.add(3, "time");

		// Category 0 is built by refresh and the other three are fixed. Each value list starts
		// with "" at index 0, which pairs with 不限.
		for (int i = 0; i < 4; i++) {
			if (i == 0) {
				// Reads fragment.typeValue when fragment is set; the AttributeSet constructor leaves
				// it null, which gives the placeholder entry.
				refresh(fragment != null ? fragment.typeValue : null);
			}
			if (i == 1) {
				tItem = new LinkedList<String>();
				value = new ArrayList<String>();
				value.add(0, "");
				tItem.add(0, "不限");
				tItem.add(1, "已复核");
				tItem.add(2, "未复核");
				tItem.add(3, "驳回");
				value.add(1, "0");
				value.add(2, "1");
				value.add(3, "2");
				children.put(1, tItem);
				map.put(1, value);
			}
			if (i == 2) {
				tItem = new LinkedList<String>();
				value = new ArrayList<String>();
				value.add(0, "");
				tItem.add(0, "不限");
				tItem.add(1, "已审核");
				tItem.add(2, "未审核");
				tItem.add(3, "已驳回");
				value.add(1, "0");
				value.add(2, "1");
				value.add(3, "2");
				children.put(2, tItem);
				map.put(2, value);
			}
			if (i == 3) {
				tItem = new LinkedList<String>();
				value = new ArrayList<String>();
				value.add(0, "");
				tItem.add(0, "不限");
				value.add(1, "1");
				tItem.add(1, "选择时间");
				children.put(3, tItem);
				map.put(3, value);
			}
			
		}

		earaListViewAdapter = new CustomExpandTabViewTextAdapter(context,
				groups, R.drawable.midlist_choose_item_selected,
				R.drawable.midlist_choose_eara_item_selector);
		earaListViewAdapter.setTextSize(15);
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);

		earaListViewAdapter
				.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						select1 = position;
						// children holds four entries, so every position of the four-item left
						// list passes this check.
						if (position < children.size()) {
							childrenItem.clear();
							childrenItem.addAll(children.get(position));
							
							dicValue.clear();
							dicValue.addAll(map.get(position));
							value1 = groupsValues.get(position);
							Clog.log("----value1:" + childrenItem.get(1));

							plateListViewAdapter.notifyDataSetChanged();
						}
					}
				});

		if (tEaraPosition < children.size()) {
			childrenItem.addAll(children.get(tEaraPosition));
		}
		dicValue.addAll(map.get(tEaraPosition));
		plateListViewAdapter = new CustomExpandTabViewTextAdapter(context,
				childrenItem, R.drawable.midlist_choose_item_right,
				R.drawable.midlist_choose_plate_item_selector);
		plateListViewAdapter.setTextSize(12);
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
		plateListView.setAdapter(plateListViewAdapter);
		plateListViewAdapter
				.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						select2 = position;
						showString = childrenItem.get(position);
						if (null != mOnSelectListener) {
							int block = select2;
							String city;
							// position 0 is "不限", which clears the filter
							if (block > 0) {
								city = dicValue.get(block);
								Clog.log("----value2:"+city);
								// Example: in category 1, tapping 未复核 at position 2 sends ("未复核",
								// "checkstatus", "1").
								mOnSelectListener.getValue(showString, value1, city);
							} else {
								mOnSelectListener.getValue("查询", "", "");
							}
						}
					}
				});
		// At start this picks 不限, which the next step strips to an empty display text.
		if (tBlockPosition < childrenItem.size()) {
			showString = childrenItem.get(tBlockPosition);
		}
		if(showString.contains("不限")){
			showString = showString.replace("不限", "");
		}

		setDefaultSelect();
	}

	public void setDefaultSelect() {
		regionListView.setSelection(tEaraPosition);
		plateListView.setSelection(tBlockPosition);
	}

	public String getShowText() {
		return showString;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String showText, String key, String value);
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {
	}

	/**
	 * Rebuilds only category 0. "expend" and "income" each give two choices with values "0" and
	 * "1"; any other type, including null, gives a single prompt entry with an empty value. The
	 * visible right list is not updated here; setDataNotify shows the new options.
	 */
	public void refresh(String type) {
		LinkedList<String> tItem;
		ArrayList<String> value;
		tItem = new LinkedList<String>();
		value = new ArrayList<String>();
		value.add(0, "");
		tItem.add("不限");
		if ("expend".equals(type) ) {
			tItem.add(1, "已支出");
			tItem.add(2, "未支出");
			value.add(1, "0");
			value.add(2, "1");
		}
		else if ("income".equals(type)) {
			tItem.add(1, "已收入");
			tItem.add(2, "未收入");
			value.add(1, "0");
			value.add(2, "1");
		}
		else {
			tItem.add(1, "请先选择性质");
			value.add(1, "");
		}
		children.put(0, tItem);
		map.put(0, value);
		Clog.log("性质：" + type);
	}


	/**
	 * Switches the right list to category 0's options and key, whatever category was selected
	 * before, and redraws it.
	 */
	public void setDataNotify() {
		childrenItem.clear();
		childrenItem.addAll(children.get(0));

		dicValue.clear();
		dicValue.addAll(map.get(0));
		value1 = groupsValues.get(0);
		Clog.log("----value1:" + value1);

		plateListViewAdapter.notifyDataSetChanged();
	}
	private ArrayList<String> dicValue = new ArrayList<String>();
}
