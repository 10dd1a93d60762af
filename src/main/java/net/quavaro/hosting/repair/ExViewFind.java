/*
 * Shows a two-level filter picker: the left list holds three categories and the right list holds
 * the options of the chosen category. init fills category labels, their parameter names, and
 * per-category option labels and values, all linked by index. Tapping a category swaps the right
 * list's contents, and tapping an option reports label, parameter name and value to the listener.
 * updateShowText restores both selections from displayed texts, and setDefaultSelect scrolls both
 * lists to them.
 */
package net.quavaro.hosting.repair;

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
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Find_Dic_Utils;

public class ExViewFind extends ExViewBase implements CustomExpandTabViewBaseAction {
	
	private Context context;
	private ListView regionListView;//大
	private ListView plateListView;//小
	private CustomExpandTabViewTextAdapter earaListViewAdapter;
	private CustomExpandTabViewTextAdapter plateListViewAdapter;
	/**
	 * Options shown in the right list, refilled in place from children; same indexes as dicValue.
	 */
	private LinkedList<String> childrenItem = new LinkedList<String>();
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
	
	/**
	 * Remembered category and option positions; init reads but never resets them, so a repeated
	 * init keeps the earlier selection.
	 */
	private int tEaraPosition = 0;
	private int tBlockPosition = 0;
	
	private OnSelectListener mOnSelectListener;
	private String showString = "不限";
	/**
	 * Indexes of the last tapped category and option, read by the option click handler.
	 */
	private int select1 = 0;
	private int select2 = 0;
	/**
	 * Category index to option values, parallel to the labels in children; position 0 is always
	 * "".
	 */
	private HashMap<Integer,ArrayList> map = new HashMap<Integer,ArrayList>();
	private String valueStr = "";

	private ArrayList<String> groupsValues = new ArrayList<String>();
	/**
	 * Parameter name of the current category; it starts equal to groupsValues entry 0.
	 */
	String value1 = "getStatus";
	private ArrayList<String> dicValue = new ArrayList<String>();

	
	public ExViewFind(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		// initView must come first because init configures the adapters it creates; init fills the
		// same list objects that were handed to those adapters, then notifies them.
		initView();
		init("");
	}

	public ExViewFind(Context context) {
		super(context);

		this.context = context;
		initView();
		init("");
	}


	/** 初始化控件 */
	private void initView() {


		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mInflater.inflate(R.layout.midlist_view_region, this, true);
		
		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);

		setBackgroundResource(R.drawable.midlist_choosearea_bg);

		earaListViewAdapter = new CustomExpandTabViewTextAdapter(context, groups,
				R.drawable.midlist_choose_item_selected , R.drawable.midlist_choose_eara_item_selector);

		plateListViewAdapter = new CustomExpandTabViewTextAdapter(context, childrenItem,
				R.drawable.midlist_choose_item_right , R.drawable.midlist_choose_plate_item_selector);
		plateListView.setAdapter(plateListViewAdapter);
		regionListView.setAdapter(earaListViewAdapter);
	}

	/**
	 * Selects the category whose label equals showArea, loads its options, then selects the option
	 * matching showBlock; if nothing matches, the earlier positions and lists stay as they were.
	 */
	public void updateShowText(String showArea,String showBlock){

		if( null == showArea || null == showBlock) return;

		for(int i = 0 ; i < groups.size() ; i++){
			if(!groups.get(i).equals(showArea))
				continue;

			earaListViewAdapter.setSelectedPosition(i);
			childrenItem.clear();
			if (i < children.size()) 
				childrenItem.addAll(children.get(i));
			dicValue.clear();
			dicValue.addAll(map.get(i));
			value1 = groupsValues.get(i);
			select1 = i;
			plateListViewAdapter.notifyDataSetChanged();
			
			tEaraPosition = i;
			break;
		}

		for(int j = 0 ; j < childrenItem.size() ; j++){
			String tmpStr = childrenItem.get(j);
			// Removing the placeholder text lets an empty showBlock match the first entry: "不限"
			// becomes "", which equals "".trim().
			String blockStr = tmpStr.replace("不限","");

			if(!blockStr.equals(showBlock.trim()))
				continue;

			plateListViewAdapter.setSelectedPosition(j);
			tBlockPosition = j;
			break;
		}

		setDefaultSelect();
	}

	/**
	 * A non-empty eventtype switches which dictionary entries fill category 1; every other list is
	 * rebuilt the same way on each call.
	 */
	public void init(String eventtype) {

		LinkedList<String> tItem = new LinkedList<String>();
		ArrayList<String> value = new ArrayList<String>();

		children.clear();
		childrenItem.clear();
		map.clear();
		dicValue.clear();

		groups.clear();
		groups.add(0,"状态");
		groups.add(1,"事件类型");
		groups.add(2,"回访");
		
		groupsValues.clear();
		groupsValues.add(0,"getStatus");
		groupsValues.add(1,"maintaintype");
		groupsValues.add(2,"visitStatus");
		
		// Four option lists are built for three categories; index 3 gets only the placeholder
		// entry.
		for (int i = 0; i < 4; i++) {

			tItem = new LinkedList<String>();
			value = new ArrayList<String>();
			// Each option list starts with the "不限" placeholder paired with an empty value, so
			// real options begin at index 1.
			value.add(0,"");
			tItem.add("不限");

			if(i == 0){
				
				tItem.add(1,"未领取");
				tItem.add(2,"已领取");
				
				value.add(1,"not_get");
				value.add(2,"is_get");
			}
			if (i == 1) {
				
				ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("clear_type");
				
				for (int n=0;n<tmpDicArr.size();n++) {
					
					DictEntity tmpEntity = tmpDicArr.get(n);
				
					// With "" only the two named dictionary entries are kept; otherwise every
					// entry except those two is kept.
					if(eventtype.equals("")){
						if(tmpEntity.getDiname().equals("客户维修") || tmpEntity.getDiname().equals("空置维修")){
							tItem.add(tmpEntity.getDiname());
							value.add(tmpEntity.getDivalue());
						}
					}else{
						if(!tmpEntity.getDiname().equals("客户维修") && !tmpEntity.getDiname().equals("空置维修")){
							tItem.add(tmpEntity.getDiname());
							value.add(tmpEntity.getDivalue());
						}
					}
					
					
					Clog.log("tmp.siz:"+tmpDicArr.size()+tmpEntity.getDiname());
				}
			}
			
			if(i == 2){
				
				tItem.add(1,"未回访");
				tItem.add(2,"已回访");
				
				value.add(1,"not_visit");
				value.add(2,"is_visit");
			}
			
			children.put(i, tItem);
			map.put(i, value);

		}
		
		earaListViewAdapter.setTextSize(15);
		// The left selection is set from tEaraPosition without resetting it to 0.
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		earaListViewAdapter.notifyDataSetChanged();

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
					Clog.log("----value1:"+value1);
					plateListViewAdapter.notifyDataSetChanged();
				}
			}
		});

		if (tEaraPosition < children.size()) 
			childrenItem.addAll(children.get(tEaraPosition));
		
		dicValue.addAll(map.get(tEaraPosition));
		value1 = groupsValues.get(tEaraPosition);
		select1 = tEaraPosition;
		plateListViewAdapter.setTextSize(12);
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
		plateListViewAdapter.notifyDataSetChanged();

		plateListViewAdapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				
				// Example: category 0 and option 2 give dicValue entry "is_get", which matches
				// neither special case and is reported under "getStatus".
				select2 = position;
				showString = childrenItem.get(position); 
				if (mOnSelectListener != null) {
					
					int i1 = select1;//类型
					int num2 = select2;//具体状态
				
					if( num2 > 0){

						String value2 = dicValue.get(num2);
						Clog.log("----value2:"+value2);
						// Values "1" or "2" always go out as "maintaintype", and "weixin" or
						// "page" as "maintainState", whatever the category.
						if(value2.equals("1") || value2.equals("2")){
							
							mOnSelectListener.getValue(showString,"maintaintype", value2);
							
						}else if(value2.equals("weixin") || value2.equals("page")){
							
							mOnSelectListener.getValue(showString,"maintainState" ,value2);
							
						}else{
							mOnSelectListener.getValue(showString,value1, value2);
						}	
					}else{
						// Tapping the placeholder reports "查询" with empty name and value.
						mOnSelectListener.getValue("查询","", "");
					}
				}
				 
			}
		});

		if (tBlockPosition < childrenItem.size())
			showString = childrenItem.get(tBlockPosition);
		//去除不限
		if(showString.contains("不限"))
			showString = showString.replace("不限", "");
		setDefaultSelect();

	}

	public void setDefaultSelect(){
		regionListView.setSelection(tEaraPosition);
		plateListView.setSelection(tBlockPosition);
	}

	public String getShowText(){
		return showString;
	}

	@Override
	public void hide() {
	}

	@Override
	public void show() {

	}

	/**
	 * Receives the tapped option's label with the request parameter name and value derived from
	 * it.
	 */
	public interface OnSelectListener {
		public void getValue(String showText,String paramName ,String paramValue);
	}

	
	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

}
