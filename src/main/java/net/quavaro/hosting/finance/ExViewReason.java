/*
 * Builds a two-column category filter for the finance list. The left column lists first-level
 * income or expense kinds from the dictionary, chosen by the fragment's typeValue. The right
 * column lists the second-level kinds of the tapped left row, always headed by a 不限 entry. init
 * and refresh fill the inherited groups list and the children map, which is keyed by left-row
 * position; a left tap copies one children entry into childrenItem. A right tap maps both
 * positions back onto fresh dictionary queries and reports the label and both dictionary values
 * through OnSelectListener.
 */
package net.quavaro.hosting.finance;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabViewBaseAction;
import net.quavaro.hosting.common.midList.CustomExpandTabViewTextAdapter;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Find_Dic_Utils;

/**
 * 收支类别筛选View
 */
public class ExViewReason extends ExViewBase implements
		CustomExpandTabViewBaseAction {
	/**
	 * speciesAdapter drives the left, first-level column and reasonAdapter the right, second-level
	 * column.
	 */
	private CustomExpandTabViewTextAdapter speciesAdapter, reasonAdapter;
	private OnSelectListener mOnSelectListener;
	private ListView speciesListview, reasonListview;
	/**
	 * The same list instance is handed to reasonAdapter, and every update clears and refills it in
	 * place rather than assigning a new list.
	 */
	private LinkedList<String> childrenItem = new LinkedList<String>();
	/**
	 * Second-level names per left-row position; keys run 0..n-1 with no gaps, so size() serves as
	 * the bound checked before each get().
	 */
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
	/**
	 * Both positions start at 0 and are never reassigned in this class; they set the initial
	 * selection and scroll of each column.
	 */
	private int tEaraPosition = 0;
	private int tBlockPosition = 0;
	/**
	 * select1 holds the left position plus one, so 0 means no first-level row has been tapped yet;
	 * select2 holds the raw right position, where 0 is the 不限 entry.
	 */
	private int select1 = 0;
	private int select2 = 0;
	private String showString = "不限";
	private Finance_List_Fragment fragment;

	public ExViewReason(Context context, Finance_List_Fragment fragment) {
		super(context);
		this.fragment = fragment;
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.midlist_view_region, this, true);

		speciesListview = (ListView) findViewById(R.id.listView);
		reasonListview = (ListView) findViewById(R.id.listView2);
		setBackgroundResource(R.drawable.midlist_choosearea_bg);

		LinkedList<String> tItem = new LinkedList<String>();
		// Both dictionaries are loaded whatever the type, since the fallback branch sizes its
		// placeholder rows from the income list.
		ArrayList<DictEntity> incomeKind = Find_Dic_Utils.findAll("incomeKind"); 
		ArrayList<DictEntity> incomeKindChild = Find_Dic_Utils.findChildAll("incomeKind");
		
		ArrayList<DictEntity> expendKind = Find_Dic_Utils.findAll("expendKind"); 
		ArrayList<DictEntity> expendKindChild = Find_Dic_Utils.findChildAll("expendKind");
		
		// The right-click handler reads fragment.typeValue again at tap time, so it must still
		// match the type these lists were built from.
		if("income".equals(fragment.typeValue)){
			for (int i = 0; i < incomeKind.size(); i++) {
				 DictEntity  incomeEntity = incomeKind.get(i);
				 groups.add(incomeEntity.getDiname());
				 LinkedList<String> tItem1=new LinkedList<String>();
				 tItem1.add("不限");
				 // Every child is scanned for each parent, so each 不限 entry is followed by that
				 // parent's children in dictionary order; a parent with no children gets a list
				 // holding only 不限.
				 for(int j = 0; j < incomeKindChild.size(); j++) {
					 DictEntity areaEntity2 = incomeKindChild.get(j);
					// 属于该一级类别的二级类别
					 if(areaEntity2.getParentId().equals(incomeEntity.getId())){
						 tItem1.add(areaEntity2.getDiname());
					 }
				 }
				 children.put(i, tItem1);
			}
		}else if("expend".equals(fragment.typeValue)){
			for (int i = 0; i < expendKind.size(); i++) {
				 DictEntity  expendEntity = expendKind.get(i);
				 groups.add(expendEntity.getDiname());
				 tItem=new LinkedList<String>();
				 tItem.add("不限");
				 for(int j = 0; j < expendKindChild.size(); j++) {
					 DictEntity areaEntity2 = expendKindChild.get(j);
					// 属于该一级类别的二级类别
					 if(areaEntity2.getParentId().equals(expendEntity.getId())){
						 tItem.add(areaEntity2.getDiname());
					 }
				 }
				 children.put(i, tItem);
			}
		}else{
			// With no type chosen, the left column holds the prompt plus blank rows that match the
			// income list's length (5 income kinds gives 1 prompt and 4 blanks), and children only
			// has key 0.
			groups.add("请先选择性质");
			for (int i = 0; i < incomeKind.size()-1; i++) {
				groups.add("");
			}
			tItem.add("不限");
			children.put(0, tItem);
		}
		speciesAdapter = new CustomExpandTabViewTextAdapter(context, groups,
				R.drawable.midlist_choose_item_selected,
				R.drawable.midlist_choose_eara_item_selector);
		speciesAdapter.setTextSize(15);
		speciesAdapter.setSelectedPositionNoNotify(tEaraPosition);
		speciesListview.setAdapter(speciesAdapter);
		speciesAdapter
				.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// Set even when the bounds check below fails; tapping row 2 stores 3.
						select1 = position + 1;
						// 点击一级类别，刷新右侧二级类别数据
						if (position < children.size()) {
							childrenItem.clear();
							childrenItem.addAll(children.get(position));
							reasonAdapter.notifyDataSetChanged();
						}

					}
				});
		// 初始化二级类别数据
		if (tEaraPosition < children.size()) {
			childrenItem.addAll(children.get(tEaraPosition));
		}

		reasonAdapter = new CustomExpandTabViewTextAdapter(context,
				childrenItem, R.drawable.midlist_choose_item_right,
				R.drawable.midlist_choose_plate_item_selector);
		reasonAdapter.setTextSize(12);
		reasonAdapter.setSelectedPositionNoNotify(tBlockPosition);
		reasonListview.setAdapter(reasonAdapter);
		reasonAdapter
				.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// 保存选中的二级类别
						select2 = position;
						// Updated before the listener check, so getShowText reflects the tap even
						// when no listener is set.
						showString = childrenItem.get(position);
						if (mOnSelectListener != null) {
							int num1 = select1;
							int num2 = select2;
							String value1 = "";
							String value2 = "";
							// Positions are turned back into dictionary entries by querying again,
							// which relies on findAll and findChildAll returning the same order as
							// when the lists were built. Only the income and expense types report
							// anything.
							if(fragment.typeValue.equals("income")){
								if (num1 > 0) {
									num1 = num1 - 1;
									ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils
											.findAll("incomeKind");
									// num1 is now the zero-based index into findAll, matching the
									// tapped left row.
									DictEntity areaEntity = tmpDicArr.get(num1);
									value1 = areaEntity.getDivalue();
									// 选中了具体的二级类别
									if (num2 > 0) {
										// This drops the 不限 slot, then counts only the children of
										// the chosen parent: with children A, B and C under it and
										// right row 2 tapped, num2 becomes 1 and B's value is
										// taken.
										num2 = num2 - 1;
										int indexNum=0;
										ArrayList<DictEntity> tmpDicArr1 = Find_Dic_Utils .findChildAll("incomeKind");
										for(int j = 0; j < tmpDicArr1.size(); j++){
											DictEntity areaEntity2  =tmpDicArr1.get(j);
											if(areaEntity2.getParentId().equals(areaEntity.getId())){
												if(indexNum==num2){
													value2 = areaEntity2.getDivalue();
												}
												indexNum=indexNum+1;
											}
										}
										mOnSelectListener.getValue(showString,
												value1, value2);
									} else {
										// The 不限 child was tapped, so the parent's own name is
										// reported with an empty second value.
										mOnSelectListener.getValue(areaEntity.getDiname(),
												value1, value2);
									}
								} else {
									// No left row has been tapped yet, so the 不限 label and two
									// empty values are reported.
									mOnSelectListener.getValue("不限", "", "");
								}
								
							}else if(fragment.typeValue.equals("expend")){

								// The same mapping as the income branch, run against the expense
								// dictionary.
								if (num1 > 0) {
									num1 = num1 - 1;
									ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils
											.findAll("expendKind");
									DictEntity areaEntity = tmpDicArr.get(num1);
									value1 = areaEntity.getDivalue();
									// 选中了具体的二级类别
									if (num2 > 0) {
										num2 = num2 - 1;
										int indexNum=0;
										ArrayList<DictEntity> tmpDicArr1 = Find_Dic_Utils .findChildAll("expendKind");
										for(int j = 0; j < tmpDicArr1.size(); j++){
											DictEntity areaEntity2  =tmpDicArr1.get(j);
											if(areaEntity2.getParentId().equals(areaEntity.getId())){
												if(indexNum==num2){
													value2 = areaEntity2.getDivalue();
												}
												indexNum=indexNum+1;
											}
										}
										mOnSelectListener.getValue(showString,
												value1, value2);
									} else {
										mOnSelectListener.getValue(areaEntity.getDiname(),
												value1, value2);
									}
								} else {
									mOnSelectListener.getValue("不限", "", "");
								}
							}
							
						}
					}
				});
		// 初始化showText的值
		if (tBlockPosition < childrenItem.size()) {
			// The initial label is the first right-hand entry, which is 不限 whenever children has
			// key 0, and that word is then stripped to leave an empty label.
			showString = childrenItem.get(tBlockPosition);
		}
		if (showString.contains("不限")) {
			showString = showString.replace("不限", "");
		}
		setDefaultSelect();

	}

	/**
	 * 按收支性质重新生成一级类别列表
	 */
	public void refresh(String typeValue) {
		// This rebuilds groups and children in place for the given type without notifying the
		// adapters, so notifyDataChanged must follow. childrenItem is emptied, so the right column
		// stays empty until a left row is tapped.
		LinkedList<String> tItem = new LinkedList<String>();
		groups.clear();
		childrenItem.clear();
		ArrayList<DictEntity> incomeKind = Find_Dic_Utils.findAll("incomeKind"); 
		ArrayList<DictEntity> incomeKindChild = Find_Dic_Utils.findChildAll("incomeKind");
		
		ArrayList<DictEntity> expendKind = Find_Dic_Utils.findAll("expendKind"); 
		ArrayList<DictEntity> expendKindChild = Find_Dic_Utils.findChildAll("expendKind");
		
		if("income".equals(typeValue)){
			for (int i = 0; i < incomeKind.size(); i++) {
				 DictEntity  incomeEntity = incomeKind.get(i);
				 groups.add(incomeEntity.getDiname());
				 LinkedList<String> tItem1=new LinkedList<String>();
				 tItem1.add("不限");
				 for(int j = 0; j < incomeKindChild.size(); j++) {
					 DictEntity areaEntity2 = incomeKindChild.get(j);
					// 属于该一级类别的二级类别
					 if(areaEntity2.getParentId().equals(incomeEntity.getId())){
						 tItem1.add(areaEntity2.getDiname());
					 }
				 }
				 children.put(i, tItem1);
			}
		}else if("expend".equals(typeValue)){
			for (int i = 0; i < expendKind.size(); i++) {
				 DictEntity  expendEntity = expendKind.get(i);
				 groups.add(expendEntity.getDiname());
				 tItem=new LinkedList<String>();
				 tItem.add("不限");
				 for(int j = 0; j < expendKindChild.size(); j++) {
					 DictEntity areaEntity2 = expendKindChild.get(j);
					// 属于该一级类别的二级类别
					 if(areaEntity2.getParentId().equals(expendEntity.getId())){
						 tItem.add(areaEntity2.getDiname());
					 }
				 }
				 children.put(i, tItem);
			}
		}else{
			// Unlike init, this no-type case always pads with exactly two blank rows.
			groups.add("请先选择性质");
			groups.add("");
			groups.add("");
			tItem.add("不限");
			children.put(0, tItem);
		}
		setDefaultSelect();

	}

	/**
	 * Redraws both columns after refresh has changed their backing lists.
	 */
	public void notifyDataChanged() {
		speciesAdapter.notifyDataSetChanged();
		reasonAdapter.notifyDataSetChanged();
	}

	// 设置默认选项
	private void setDefaultSelect() {
		// Scrolls both lists to their stored positions, which are 0 here.
		speciesListview.setSelection(tEaraPosition);
		reasonListview.setSelection(tBlockPosition);

	}

	public String getShowText() {
		return showString;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		/**
		 * showText is the label to display; value1 and value2 are the first- and second-level
		 * dictionary values, and either may be empty.
		 */
		public void getValue(String showText, String value1, String value2);
	}

	/**
	 * Nothing happens on show or hide.
	 */
	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

}
