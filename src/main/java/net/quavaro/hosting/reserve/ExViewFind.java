/*
 * Two-level filter panel: the left list holds three categories, and the right list shows the
 * options for the selected category, built from dictionary lookups. For each category, children
 * holds the display names and map holds the matching value codes at the same indexes. Both start
 * with "不限" and "". Clicking a category copies its names and codes into childrenItem and dicValue,
 * which the right adapter reads, and sets value1 to the category key. Clicking an option sends the
 * label, the category key and the code to the listener. updateShowText restores a selection from
 * label text.
 */
package net.quavaro.hosting.reserve;

import android.content.Context;
import android.os.Handler;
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
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Find_Dic_Utils;

public class ExViewFind extends ExViewBase implements
		CustomExpandTabViewBaseAction {
	private ListView regionListView, plateListView;
	private CustomExpandTabViewTextAdapter earaListViewAdapter,
			plateListViewAdapter;

	/**
	 * Scratch lists that init rebuilds for each category before storing them in children and map.
	 */
	private LinkedList<String> tItem;
	private ArrayList<String> value;
	/**
	 * The right adapter is bound to this exact list, so it is cleared and refilled in place, never
	 * reassigned; otherwise the adapter would keep showing the old list.
	 */
	private LinkedList<String> childrenItem = new LinkedList<String>();
	private static Handler handler;
	/**
	 * Keyed by category index 0 to 2. Entry k lines up with entry k of the list in map for the
	 * same key.
	 */
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
	private int tEaraPosition = 0, tBlockPosition = 0;
	private ExViewFind.OnSelectListener mOnSelectListener;
	private String showString = "不限";
	private int select1 = 0, select2 = 0;
	private HashMap<Integer, ArrayList> map = new HashMap<Integer, ArrayList>();
	private String valueStr = "";
	private ArrayList<String> groupsValues = new ArrayList<String>();

	/**
	 * Category key passed to the listener. Its initial value matches groupsValues index 0, the
	 * category preselected at start.
	 */
	String value1 = "housetype";
	private ArrayList<String> dicValue = new ArrayList<String>();

	public interface OnSelectListener {
		public void getValue(String showText, String xType, String id);
	}

	public ExViewFind(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExViewFind(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Matches showArea against the category names, loads that category's options, then matches
	 * showBlock against option names with "不限" stripped. Only showBlock is trimmed. For example
	 * ("状态", "") selects category 1 and then option 0, because "不限" stripped is "". Null input
	 * changes nothing.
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
					select1 = i;
				}
				plateListViewAdapter.notifyDataSetChanged();
				tEaraPosition = i;
				break;
			}
		}
		// If no category matched, this searches whatever options are already loaded.
		for (int i = 0; i < childrenItem.size(); i++) {
			if (childrenItem.get(i).replace("不限", "").equals(showBlock.trim())) {
				plateListViewAdapter.setSelectedPosition(i);
				tBlockPosition = i;
				break;
			}
		}
		setDefaultSelect();
	}

	/**
	 * 初始化数据.
	 * 
	 * @param context
	 */
	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.midlist_view_region, this, true);
		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);
		setBackgroundResource(R.drawable.midlist_choosearea_bg);

		// groups is inherited. These indexes must stay aligned with groupsValues and with the keys
		// of children and map.
		groups.add(0, "户型");
		groups.add(1, "状态");
		groups.add(2, "性质");
		 
					
		groupsValues.add(0, "housetype");
		groupsValues.add(1, "status"); // value为日后判断使用
		groupsValues.add(2, "type");

		// Each category gets "不限" with value "" at index 0, then its dictionary entries appended
		// in order. So right-list position k reads its code from index k of dicValue.
		for (int i = 0; i < 3; i++) {
			tItem = new LinkedList<String>();
			value = new ArrayList<String>();
			value.add(0, "");
			tItem.add("不限");
			
			if (i == 0) {
				ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils
						.findAll("houseType");
				 
				 
				
				for (int k = 0; k < tmpDicArr.size(); k++) {
					DictEntity dicItem = tmpDicArr.get(k);
					// At this point the list size is k+1, so inserting at k+1 is the same as
					// appending.
					tItem.add(k+1, dicItem.getDiname());
					value.add(k+1, dicItem.getDivalue());
				}
			}
			 
			if (i == 1) {

				ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils
						.findAll("house_status");
				for (int k = 0; k < tmpDicArr.size(); k++) {
					DictEntity dicItem = tmpDicArr.get(k);
					tItem.add(dicItem.getDiname());
					value.add(dicItem.getDivalue());
				}
			}
			if (i == 2) {
				ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils
						.findAll("type");
				for (int k = 0; k < tmpDicArr.size(); k++) {
					DictEntity dicItem = tmpDicArr.get(k);
					tItem.add(dicItem.getDiname());
					value.add(dicItem.getDivalue());
				}
			}
 
			children.put(i, tItem);
			map.put(i, value);
		}

		earaListViewAdapter = new CustomExpandTabViewTextAdapter(context,
				groups, R.drawable.midlist_choose_item_selected,
				R.drawable.midlist_choose_eara_item_selector);
		earaListViewAdapter.setTextSize(15f);
		// update select eara
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);
		earaListViewAdapter
				.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
					public void onItemClick(View view, int postion) {

						select1 = postion;
						if (postion < children.size()) {
							childrenItem.clear();
							childrenItem.addAll(children.get(postion));
							dicValue.clear();
							dicValue.addAll(map.get(postion));
							// 选择分组
							value1 = groupsValues.get(postion);
							Clog.log("----value1:" + value1);
							plateListViewAdapter.notifyDataSetChanged();
						}
					}
				});
		// init blockListView data
		if (tEaraPosition < children.size()) {
			childrenItem.addAll(children.get(tEaraPosition));
		}
		dicValue.addAll(map.get(tEaraPosition));
		// default select is 0
		plateListViewAdapter = new CustomExpandTabViewTextAdapter(context,
				childrenItem, R.drawable.midlist_choose_item_right,
				R.drawable.midlist_choose_plate_item_selector);
		plateListViewAdapter.setTextSize(12f);
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
		plateListView.setAdapter(plateListViewAdapter);
		plateListViewAdapter
				.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
					public void onItemClick(View view, int postion) {
						String value2;
						select2 = postion;
						// showString is updated on every option click, even when no listener is
						// set.
						showString = childrenItem.get(postion);
						if (mOnSelectListener != null) {
							int num1 = select1;
							int num2 = select2;
							Clog.log("num2:" + num2 + " num1:" + num1);

							value2 = "";
 
							// Position 0 is "不限" with code "", so the listener gets "查询" and an
							// empty code. For example, option 2 of category 1 sends that option's
							// name, "status", and the second house_status code.
							if (num2 > 0) {
							 
								value2 = dicValue.get(num2 );
								 
								 
								mOnSelectListener.getValue(showString, value1,
										value2);
							} else {
								mOnSelectListener.getValue("查询", value1, value2);
							}  
						} 
						
					}
				});
		if (tBlockPosition < childrenItem.size()) {
			showString = childrenItem.get(tBlockPosition);
		}
		// Turns the default "不限" label into "", so getShowText returns an empty string until an
		// option is chosen.
		if (showString.contains("不限")) {
			showString = showString.replace("不限", "");
		}
		setDefaultSelect();
	}

	/**
	 * Only scrolls each list to the stored positions. It does not change the highlighted item.
	 */
	public void setDefaultSelect() {
		regionListView.setSelection(tEaraPosition);
		plateListView.setSelection(tBlockPosition);
	}

	/**
	 * 获取当前选择的条件
	 * 
	 * @return
	 */
	public String getShowText() {
		return showString;
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	public void setOnSelectListener(
			ExViewFind.OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;

	}

}
