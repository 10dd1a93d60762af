/*
 * Single-list store menu. The options are loaded from the "store" dictionary through
 * Find_Dic_Utils, after a leading "不限" entry with value "". A click reports the store value and
 * label, with "不限" shown as "店面". showText holds the latest label for getShowText.
 */
package net.quavaro.hosting.share;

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

/**
 * 店面
 */
public class ExViewStore extends ExViewBase implements CustomExpandTabViewBaseAction {

	private String showText = "item1";
	private OnSelectListener mOnSelectListener;
	private ListView mListView;
	private CustomExpandTabViewTextAdapter adapter;
	private String mSelectedValue;
	private Context mContext;
	private ArrayList<String> itemsVaule; //选项对应的值

	public interface OnSelectListener {
		void getValue(String selectedValue, String showText);
	}


	public ExViewStore(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}


	public ExViewStore(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExViewStore(Context context) {
		super(context);
		init(context);
	}

	@Override
	public void show() {//打开菜单时的事件

	}

	@Override
	public void hide() {//关闭菜单时的事件
	}

	/**
	 * 获取ShowText
	 * @return
	 */
	public String getShowText() {
		return showText;
	}


	/**
	 * 初始化view
	 * @param context
	 */	
	private void init(Context context) {
		mContext = context;
		//添加不限这个选项
		items = new ArrayList<String>();
		items.add("不限");
		itemsVaule = new ArrayList<String>();
		itemsVaule.add("");

		ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");

		// Entries are appended in dictionary order, which keeps labels and values at matching
		// indexes.
		for (int i = 0; i < tmpDicArr.size(); i++) {
			DictEntity storeEntity = tmpDicArr.get(i);
			items.add(storeEntity.getDiname());
			itemsVaule.add(storeEntity.getDivalue());
		}


		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.midlist_view_distance, this, true);// 关联上面的一个布局文件，当然也可以将相关控件写到本文件里面
		setBackgroundResource(R.drawable.midlist_choosearea_bg);
		mListView = (ListView) findViewById(R.id.listView);

		adapter = new CustomExpandTabViewTextAdapter(context, items, R.drawable.midlist_choose_item_right, R.drawable.midlist_choose_eara_item_selector);
		adapter.setTextSize(15);

		// 设置默认选择项
		if(null != mSelectedValue){
			for (int i = 0; i < itemsVaule.size(); i++) {
				if(itemsVaule.get(i).equals(mSelectedValue)){
					adapter.setSelectedPositionNoNotify(i);
					showText = items.get(i);
					break;
				}
			}
		}

		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// With no listener, clicks leave showText unchanged.
				if (null != mOnSelectListener) {
					showText = items.get(position);
					if (showText.contains("不限")) {
						showText = "店面";
					}
					// Clicking row 0 calls getValue("", "店面").
					mOnSelectListener.getValue(itemsVaule.get(position), showText);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}
}
