/*
 * Builds a two-pane filter menu. The left list holds eight categories in groups, and groupsValues
 * holds each category's backend key. The right list shows the options for the chosen category from
 * children, and map holds the matching backend values. A left click copies that category's options
 * into childrenItem and dicValue and sets value1. A right click reports the label, key and value
 * to mOnSelectListener. updateShowText restores a selection by label, and postback replaces
 * category 1's options with data from an HTTP response.
 */
package net.quavaro.hosting.share;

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
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 筛选
 */
public class ExViewFind extends ExViewBase implements
		CustomExpandTabViewBaseAction {

	/**
	 * Receives every right-pane click. When no listener is set, a click only updates select2 and
	 * showString.
	 */
	private OnSelectListener mOnSelectListener;
	private ListView regionListView;
	private ListView plateListView;
	private CustomExpandTabViewTextAdapter earaListViewAdapter;//左边列表适配器
	private CustomExpandTabViewTextAdapter plateListViewAdapter;//右边列表适配器

	/**
	 * Backs plateListViewAdapter. It is always refilled with clear and addAll rather than
	 * reassigned, because the adapter was built with this same reference.
	 */
	private LinkedList<String> childrenItem = new LinkedList<String>();
	/**
	 * Option labels for each category index. Entry 0 of every list is "不限".
	 */
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();

	/**
	 * tItem and value are scratch references. init and postback each build fresh lists in them,
	 * then store those lists into children and map.
	 */
	private LinkedList<String> tItem;//右边列表的显示项
	private ArrayList<String> value;
	/**
	 * Kept so setDefaultSelect can scroll both lists back to the remembered rows.
	 */
	private int tEaraPosition = 0;//记住用户选择的信息
	private int tBlockPosition = 0;//记住用户选择的信息
	private String showString = "不限";


	public Handler handler;
	/**
	 * select1 is the category index. select2 is the option index and is used to read dicValue.
	 */
	private int select1 = 0;
	private int select2 = 0;
	/**
	 * Backend values per category, aligned by index with children. Index 0 is "", which pairs with
	 * "不限".
	 */
	private HashMap<Integer, ArrayList> map = new HashMap<Integer, ArrayList>();
	private String valueStr = ""; //传输给后台的值
	private ArrayList<String> groupsValues = new ArrayList<String>(); //标签对应的value值
	/**
	 * Backend key of the current category. It starts as groupsValues[0] to match the default
	 * tEaraPosition of 0.
	 */
	String value1 = "iselevator";
	/**
	 * Values of the current category, parallel to childrenItem.
	 */
	private ArrayList<String> dicValue = new ArrayList<String>(); //字典数据
	
	public interface OnSelectListener {
		/**
		 * keyStr is the category key from groupsValues. value is the chosen option's backend
		 * value, or "" for "不限".
		 */
		void getValue(String showText, String keyStr, String value);
	}

	/**
	 * 根据ｅａｒａ值改变左边列表的位置，根据block值改变右边列表的位置
	 * @param eara
	 * @param block
	 */
	public void updateShowText(String eara, String block) {
		// If either argument is null, no selection changes.
		if ((null == eara) || (null == block)) {
			return;
		}

		// Matches the exact category label. For example, updateShowText("居室", "3室") matches i = 5,
		// loads 7 options and sets value1 to "afternum".
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).equals(eara)) {
				earaListViewAdapter.setSelectedPosition(i);
				childrenItem.clear();
				// Guards against a category that has no option list in children.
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

		// 根据block值改变右边列表的位置
		for (int j = 0; j < childrenItem.size(); j++) {
			// "不限" is stripped before comparing, so a blank block matches row 0. In the example,
			// "3室" matches j = 3.
			if (childrenItem.get(j).replace("不限", "").equals(block.trim())) {
				plateListViewAdapter.setSelectedPosition(j);
				tBlockPosition = j;
				break;
			}
		}
		// Scrolls both lists to the stored positions.
		setDefaultSelect();
	}

	@Override
	public int getShowSize() {
		return groups.size();
	}

	public ExViewFind(Context context) {
		super(context);
		init(context);
	}

	public ExViewFind(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override 
	public void show() {//打开菜单时的事件
		
	}

	@Override
	public void hide() {//关闭菜单时的事件

	}

	/**
	 * Expects a JSON array of objects with "stewardNumber" as the label and "id" as the value.
	 */
	private HttpCallBack postback = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("管家接口开始");
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("管家数据：" + t);
			try {
				JSONArray arr = new JSONArray(t);
				tItem = new LinkedList<String>();
				value = new ArrayList<String>();
				// Puts "不限" and "" at index 0 so this list keeps the same layout as the lists
				// built in init.
				value.add(0, "");
				tItem.add("不限");
				String keyStr = "stewardNumber";
				String valueStr = "id";
				for (int i = 0; i < arr.length(); i++) {
					JSONObject object = arr.optJSONObject(i);
					// Object i is stored at i + 1, after the "不限" entry.
					tItem.add(i + 1, object.optString(keyStr));
					value.add(i + 1, object.optString(valueStr));
				}

				// Replaces the option set in slot 1, the same slot init fills for "独立卫浴". The left
				// labels and childrenItem are not changed here.
				children.put(1, tItem);
				map.put(1, value);
				// handler is a public field set from outside, and the message is sent to it
				// directly.
				handler.sendEmptyMessage(67892);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Ctoast.showNetWrong();
		}
	};

	/**
	 * 初始化view
	 * 
	 * @param context
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view lets findViewById locate both ListViews.
		inflater.inflate(R.layout.midlist_view_region, this, true);// 关联上面的一个布局文件，当然也可以将相关控件写到本文件里面

		regionListView = (ListView) findViewById(R.id.listView);
		plateListView = (ListView) findViewById(R.id.listView2);
		setBackgroundResource(R.drawable.midlist_choosearea_bg);
		// 映射数据
		groups.add(0, "楼梯类型");
		groups.add(1, "独立卫浴");
		groups.add(2, "电子门锁");
		groups.add(3, "电表");
		groups.add(4, "限女生");
		groups.add(5, "居室");
		groups.add(6, "即将到期");
		groups.add(7, "空置天数");
		
		groupsValues.add(0, "iselevator");
		groupsValues.add(1, "toilet");
		groupsValues.add(2, "lockno");
		groupsValues.add(3, "peak");
		groupsValues.add(4, "woman");
		groupsValues.add(5, "afternum");
		groupsValues.add(6, "endday");
		groupsValues.add(7, "days");
		
		// The loop count of 8 matches the eight labels added above.
		for (int i = 0; i < 8; i++) { //初始化右边滑动的数据
			tItem = new LinkedList<String>();
			value = new ArrayList<String>();
			value.add(0, "");
			tItem.add("不限");
			if (i == 0) {
				tItem.add(1, "电梯");
				tItem.add(2, "步梯");
				value.add(1, "0");
				value.add(2, "1"); //楼梯类型   电梯0  步梯1 
			}
			if (i == 1) {
				tItem.add(1, "有");
				tItem.add(2, "无");
				value.add(1, "有");
				value.add(2, "无"); //独立卫浴 
			}
			if (i == 2) {
				tItem.add(1, "有");
				tItem.add(2, "无");
				value.add(1, "1");
				value.add(2, "0");  //电子门锁 
			}
			if (i == 3) {
				tItem.add(1, "有");
				tItem.add(2, "无");
				value.add(1, "1");
				value.add(2, "0"); //峰谷电表 
			}
			if (i == 4) {
				tItem.add(1, "是");
				tItem.add(2, "否");
				value.add(1, "1");
				value.add(2, "0"); //限女生
			}

			if (i == 5) {//居室
				tItem.add(1, "1室");
				tItem.add(2, "2室");
				tItem.add(3, "3室");
				tItem.add(4, "4室");
				tItem.add(5, "5室");
				tItem.add(6, "5室以上");
				value.add(1, "1");
				value.add(2, "2");
				value.add(3, "3");
				value.add(4, "4");
				value.add(5, "5");
				value.add(6, "6");
			}

			if (i == 6) {
				
				// //即将到期
				tItem.add(1, "3天内到期");
				tItem.add(2, "5天内到期");
				tItem.add(3, "7天内到期");
				tItem.add(4, "10天内到期");
				tItem.add(5, "15天内到期");
				value.add(1, "3");
				value.add(2, "5");
				value.add(3, "7");
				value.add(4, "10");
				value.add(5, "15");
			}
			
			if(i == 7){
				tItem.add(1, "0-7天");
				tItem.add(2, "8-15天");
				tItem.add(3, "16-20天");
				tItem.add(4, "21-30天");
				tItem.add(5, "31-50天");
				tItem.add(6, "51天以上");
				// Each value is the lower bound of its range, so "8-15天" sends "8".
				value.add(1, "0");  //发送给后台的字段
				value.add(2, "8");
				value.add(3, "16");
				value.add(4, "21");
				value.add(5, "31");
				value.add(6, "51");
			}
			

			children.put(i, tItem);
			map.put(i, value);
		}

		earaListViewAdapter = new CustomExpandTabViewTextAdapter(context, groups,
				R.drawable.midlist_choose_item_selected,
				R.drawable.midlist_choose_eara_item_selector);
		earaListViewAdapter.setTextSize(15);

		// 设置默认选择项
		earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
		regionListView.setAdapter(earaListViewAdapter);

		earaListViewAdapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// select1 is updated even when the guard below skips the refresh.
				select1 = position;
				if (position < children.size()) {
					childrenItem.clear();
					childrenItem.addAll(children.get(position));
					
					dicValue.clear(); //清空字典信息数据
					dicValue.addAll(map.get(position)); //得到字典数据 赋值给  规格等数据
					
					// The right-pane clicks that follow send this key.
					value1 = groupsValues.get(position);
					
					Clog.log("----value1:" +  value1);
					plateListViewAdapter.notifyDataSetChanged();
				}
			}
		});

		// Fills the right pane and dicValue for the default category first, so right clicks work
		// before any left click.
		if (tEaraPosition < children.size()) {
			childrenItem.addAll(children.get(tEaraPosition));
		}
		dicValue.addAll(map.get(tEaraPosition)); //得到字典数据 赋值给  规格等数据
		plateListViewAdapter = new CustomExpandTabViewTextAdapter(context,
				childrenItem, R.drawable.midlist_choose_item_right,
				R.drawable.midlist_choose_plate_item_selector);

		plateListViewAdapter.setTextSize(12);
		plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);//设置默认选择项
		plateListView.setAdapter(plateListViewAdapter);

		plateListViewAdapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {//点击右侧列表
				select2 = position;
				showString = childrenItem.get(position);
				if (mOnSelectListener != null) {
					String area = select1+"";
					String code = select2+"";
					String value = "";
					// Row 0 is "不限", which sends the label "查询" with an empty value. Otherwise,
					// for 居室 and "2室", the call is getValue("2室", "afternum", "2").
					if(select2 > 0){
						 value = dicValue.get(select2);
						 mOnSelectListener.getValue(showString, value1, value);
					}else{
						 mOnSelectListener.getValue("查询", value1, value);
					}
					
				}
			}
		});
		// With the default positions of 0, showString becomes "不限" and then "" after stripping.
		// Clicks store labels unstripped.
		if (tBlockPosition < childrenItem.size()) {
			showString = childrenItem.get(tBlockPosition);
		}
		if (showString.contains("不限")) {
			showString = showString.replace("不限", "");
		}

		setDefaultSelect();
	}

	public void setDefaultSelect() {
		regionListView.setSelection(tEaraPosition);
		plateListView.setSelection(tBlockPosition);
	}

	/**
	 * 获取ShowText
	 * 
	 * @return
	 */
	public String getShowText() {
		return showString;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

}
