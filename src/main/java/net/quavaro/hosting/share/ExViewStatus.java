/*
 * Single-list status menu. The options are loaded from the "cotenantroomstatus" dictionary through
 * Find_Dic_Utils, after a leading "不限" entry with value "". A click reports the value and label,
 * with "不限" shown as "状态". setSelectItem moves the selection programmatically.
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
 * 状态
 */
public class ExViewStatus extends ExViewBase implements CustomExpandTabViewBaseAction {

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


	public ExViewStatus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}


	public ExViewStatus(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExViewStatus(Context context) {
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
		// Fresh lists replace anything ExViewBase set in items, so every constructor starts from
		// the same content.
		items = new ArrayList<String>();
		itemsVaule = new ArrayList<String>();

		items.add(0, "不限");
		itemsVaule.add(0, "");

		ArrayList<DictEntity> arr = Find_Dic_Utils.findAll("cotenantroomstatus");
		// Dictionary entry k goes to index k + 1, after "不限", and keeps labels and values aligned.
		for (int k = 0; k < arr.size(); k++) {
			DictEntity entity = arr.get(k);
			items.add(k + 1, entity.getDiname());
			itemsVaule.add(k + 1, entity.getDivalue());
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
				// Without a listener, clicks are ignored entirely.
				if (null != mOnSelectListener) {
					showText = items.get(position);
					// Any label containing "不限" is shown as "状态". The reported value is still
					// itemsVaule at that position, "" for row 0.
					if (showText.contains("不限")) {
						showText = "状态";
					}
					mOnSelectListener.getValue(itemsVaule.get(position), showText);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	/**
	 * 将菜单设定到选择某一个项
	 * @param i
	 */
	public void setSelectItem(int i){
		// An index at or beyond items.size() is ignored. The selection also changes only when a
		// listener is set, and the listener itself is not called.
		if(i < items.size()){
			if (null != mOnSelectListener) {
				showText = items.get(i);
				if (showText.contains("不限")) {
					showText = "状态";
				}
				// This uses the notifying variant, because the adapter is already attached.
				adapter.setSelectedPosition(i);
			}
		}
	}
}
