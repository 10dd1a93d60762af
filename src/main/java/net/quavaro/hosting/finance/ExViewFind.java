/*
 * Two-level filter panel: the left list picks a filter field group (audit status or cashier) and
 * the right list shows that group's options, reporting the chosen label, field name and code to a
 * listener. Labels live in children and codes in map, both keyed by group index. Clicking a group
 * copies its entries into childrenItem and dicValue, which back the right adapter and must stay
 * index-aligned. Group 1 depends on the income/expend type and is rebuilt by refresh, then shown
 * by setDataNotify.
 */
package net.quavaro.hosting.finance;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabViewBaseAction;
import net.quavaro.hosting.common.midList.CustomExpandTabViewTextAdapter;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.utils.Clog;

public class ExViewFind extends ExViewBase implements
		CustomExpandTabViewBaseAction{
	
	private ListView regionListView;// 一级分组
	private ListView plateListView;// 二级选项
	
	private CustomExpandTabViewTextAdapter earaListViewAdapter;
	private CustomExpandTabViewTextAdapter plateListViewAdapter;
	
	private LinkedList<String> childrenItem = new LinkedList<String>();//二级列表
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();//各分组的二级列表集合
	
	private int tEaraPosition = 0;
	private int tBlockPosition = 0;
	/**
	 * Label reported for the current choice; init strips "不限" from it, so the default selection
	 * gives an empty string.
	 */
	private String showString = "不限";
	private int select1 = 0;
	private int select2 = 0;
	
	/**各分组二级选项对应的值**/
	private HashMap<Integer, ArrayList> map = new HashMap<Integer, ArrayList>();
	private String valueStr = ""; 
	
	private ArrayList<String> groupsValues = new ArrayList<String>();
	/**
	 * Field name sent to the listener with each selection; it starts as "status" to match group 0,
	 * which is the initial left selection.
	 */
	String value1 = "status";
	private ArrayList<String> dicValue = new ArrayList<String>();
	private Finance_List_Fragment fragment;
	
	public ExViewFind(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * fragment is assigned before init so refresh can read its typeValue when building group 1;
	 * with the AttributeSet constructor fragment is null and group 1 holds only the placeholder
	 * option.
	 */
	public ExViewFind(Context context,Finance_List_Fragment fragment) {
		super(context);
		this.fragment = fragment;
		init(context);
	}
	
	/**
	 * Selects the group whose label equals showArea, then the option whose label, with "不限"
	 * removed, equals the trimmed showBlock; for example showBlock "" matches the "不限" entry at
	 * position 0. A null argument leaves everything unchanged, and if no label matches, that
	 * selection keeps its previous position.
	 */
	public void updateShowText(String showArea, String showBlock) {
		if (showArea == null || showBlock == null) {
			return;
		}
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
				select1 = i;
				tEaraPosition = i;
				plateListViewAdapter.notifyDataSetChanged();
				break;
			}
		}
		for (int i = 0; i < childrenItem.size(); i++) {
			if (childrenItem.get(i).replace("不限", "").equals(showBlock.trim())) {
				plateListViewAdapter.setSelectedPosition(i);
				tBlockPosition = i;
				break;
			}
		}
		setDefaultSelect();
	}
	
	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.midlist_view_region, this, true);
		
		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);
		
		setBackgroundResource(R.drawable.midlist_choosearea_bg);		
		
		LinkedList<String> tItem = new LinkedList<String>();
		ArrayList<String> value = new ArrayList<String>();
		
		//中间筛选项目设置
		groups.add(0, "审核状态");
		groups.add(1,"出纳");
		
		//分组对应的筛选字段
		groupsValues.add(0, "status");
		groupsValues.add(1, "expendstatus");
		
		//数据
		for (int i = 0; i < 2; i++) {
			if(i == 0){
				LinkedList<String> tItem1 = new LinkedList<String>();
				// This local list shadows the value1 field; it only gathers group 0's codes for
				// map and leaves the field untouched.
				ArrayList<String> value1 = new ArrayList<String>();
				value1.add(0, "");
				tItem1.add("不限");
				tItem1.add(1, "已审核");
		        tItem1.add(2,"未审核");
		        tItem1.add(3,"已驳回");
		        value1.add(1, "0");
		        value1.add(2, "1");
		        value1.add(3, "2");
		        
		        children.put(0, tItem1);
		        map.put(0, value1);
			}
			if (i == 1) {
				 refresh(fragment != null ? fragment.typeValue : null);
			}
		}
		
		
		earaListViewAdapter = new CustomExpandTabViewTextAdapter(context, groups, R.drawable.midlist_choose_item_selected, R.drawable.midlist_choose_eara_item_selector);
		earaListViewAdapter.setTextSize(15);
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);
		earaListViewAdapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				select1 = position;
				if (position < children.size()) {
					childrenItem.clear();
					childrenItem.addAll(children.get(position));
					dicValue.clear();
					dicValue.addAll(map.get(position));
					value1 = groupsValues.get(position);
					// Index 1 exists in every group because each one has "不限" plus at least one
					// more option.
					Clog.log("----value1:"+ childrenItem.get(1));
					plateListViewAdapter.notifyDataSetChanged();
				}
			}
		});
		
		if (tEaraPosition < children.size()) {
			childrenItem.addAll(children.get(tEaraPosition));
		}
		
		// Loaded in the same order as childrenItem, so a right-list position also indexes the
		// matching code in dicValue.
		dicValue.addAll(map.get(tEaraPosition));
		plateListViewAdapter = new CustomExpandTabViewTextAdapter(context, childrenItem, R.drawable.midlist_choose_item_right, R.drawable.midlist_choose_plate_item_selector);
		plateListViewAdapter.setTextSize(12);
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
		plateListView.setAdapter(plateListViewAdapter);
		plateListViewAdapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				select2 = position;
				showString = childrenItem.get(position);
				if (mOnSelectListener != null) {
					int num1 = select1;
					int num2 = select2;
					// Position 0 is always "不限", so it reports a reset as ("查询", "", "");
					// otherwise, for example, choosing "未审核" at position 2 of group 0 sends
					// ("未审核", "status", "1").
					if (num2 > 0) {
							String value2 = dicValue.get(num2);
							Clog.log("----value2:"+ value2);
							mOnSelectListener.getValue(showString, value1, value2);
					}else {
					      mOnSelectListener.getValue("查询", "", "");
					}
					
				}
			}
		});
		
		if (tBlockPosition < childrenItem.size()) {
			showString = childrenItem.get(tBlockPosition);
		}
		if (showString.contains("不限")) {
			showString = showString.replace("不限", "");
		}
		
		setDefaultSelect();
	}
	
	public void setDefaultSelect() {
		// Moves each list to its stored position via ListView.setSelection; the adapters'
		// highlighted positions are set separately.
		regionListView.setSelection(tEaraPosition);
		plateListView.setSelection(tBlockPosition);
	}
	
	public String getShowText() {
		return showString;
	}
	
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}
	
	private OnSelectListener mOnSelectListener;
	
	public interface OnSelectListener {
		public void getValue(String showText, String value1, String value2);
	}
	
	@Override
	public void show() {
		
	}
	
	@Override
	public void hide() {
		
	}
	
	
	
	/**
	 * 刷新列表
	 * @param str 传入类型    《支出：expend；收入：income；其他情况提示先选择性质》
	 */
	public void refresh(String str){
		
		LinkedList<String> tItem = new LinkedList<String>();
		ArrayList<String> value = new ArrayList<String>();
		//先设定全部
		value.add(0, "");
		tItem.add("不限");
		
		// Both "expend" and "income" map their two options to codes "0" and "1"; any other value,
		// null included, leaves one placeholder option with an empty code.
		if ("expend".equals(str)) {
			tItem.add(1, "已支出");
	        tItem.add(2,"未支出");
	        value.add(1, "0");
	        value.add(2, "1");
		}else if ("income".equals(str)) {
			tItem.add(1, "已收入");
	        tItem.add(2,"未收入");
	        
	        value.add(1, "0");
	        value.add(2, "1");
		}else {
			tItem.add(1, "请先选择性质");
	        value.add(1,"");
		}
		Clog.log("性质："+str);
		// Only the stored group changes; the right list keeps showing the old entries until
		// setDataNotify runs or group 1 is clicked.
		children.put(1, tItem);
		map.put(1, value);
	}
	
	/**
	 * Always loads group 1 into the right list and sets value1 to "expendstatus", whichever group
	 * is highlighted on the left; call it after refresh to show the rebuilt options.
	 */
	public void setDataNotify(){
		childrenItem.clear();
	    childrenItem.addAll(children.get(1));
	    dicValue.clear();
		dicValue.addAll(map.get(1));
	    value1 = groupsValues.get(1);
		Clog.log("----value1:"+ value1);
	    plateListViewAdapter.notifyDataSetChanged();
	}
}
