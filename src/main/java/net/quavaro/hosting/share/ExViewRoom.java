/*
 * Single-list menu with a caller-supplied list of labels and a parallel list of values. init
 * prepends "不限" and "". A click reports the chosen value and label, with "不限" shown as "房间". The
 * listener is typed as ExViewPay.OnSelectListener rather than the nested interface.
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
import net.quavaro.hosting.statistics.ExViewPay;

/**
 * 房间
 */
public class ExViewRoom extends ExViewBase implements CustomExpandTabViewBaseAction {

	private String showText = "item1";
	private ExViewPay.OnSelectListener mOnSelectListener;
	private ListView mListView;
	private CustomExpandTabViewTextAdapter adapter;
	private String mSelectedValue;
	private Context mContext;
	private ArrayList<String> itemsVaule = new ArrayList<String>(); //选项对应的值
	public interface OnSelectListener {
		void getValue(String selectedValue, String showText);
	}

	public ExViewRoom(Context context, ArrayList<String> paytItem, ArrayList<String> payValue) {
		super(context);
		// Both lists are kept by reference. init inserts at index 0 of these objects, so the
		// caller's own lists gain the "不限" and "" entries.
		this.items = paytItem;
		this.itemsVaule = payValue;
		init(context);
	}

	public ExViewRoom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Here items comes only from the base class or stays unset, and itemsVaule starts empty. init
		// adds to both directly, so items must already be non-null.
		init(context);
	}

	public ExViewRoom(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	public void show() {//打开菜单时的事件

	}

	/**
	 * Selects row 1, the first caller-supplied item, but only when a listener is set.
	 */
	public void onReset() {
		if (null != mOnSelectListener) {
			adapter.setSelectedPosition(1);
		}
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
		// Inserted in both lists together so that label index and value index stay aligned.
		items.add(0, "不限");
		itemsVaule.add(0, "");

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
				// With no listener, a click changes nothing, not even showText.
				if (null != mOnSelectListener) {//选择回调
					showText = items.get(position);
					if (showText.contains("不限")) {
						showText = "房间";
					}
					// Clicking row 0 calls getValue("", "房间").
					mOnSelectListener.getValue(itemsVaule.get(position), showText);
				}
			}
		});
	}

	public void setOnSelectListener(ExViewPay.OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}


}
