/*
 * Wraps an Android Spinner so that it shows one list of labels while tracking a parallel list of
 * values, and reports each user choice to the screen that hosts it. Every constructor finds the
 * spinner in its host's view and casts the host to onSpinnerListener. It then attaches an
 * ArrayAdapter built over the caller's own label list, so the caller can change that list and call
 * notifyDataSetChanged to refresh it. The current index, value and label live in three fields.
 * These are written both by SpinnerListener when a selection event fires and by setSelection, show
 * and showValue, and are read back through the getters.
 */
package net.quavaro.hosting.common.custom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.Irregular_Item;
import net.quavaro.hosting.common.Rent_Irregular_Payment_Activity;
import net.quavaro.hosting.setting.Setting_Clock_Adrr_Fragment;
import net.quavaro.hosting.share.Share_Itemadd_Item;
import net.quavaro.hosting.share.Share_Renter_Detail_Fragment;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.whole.Whole_Add_Electrical_Equipment_Item;
import net.quavaro.hosting.whole.Whole_Add_Furniture_Item;
import net.quavaro.hosting.whole.Whole_Add_Lab_Item;
import net.quavaro.hosting.whole.Whole_Add_Other_Item;

public class CustomSpinner {
	private Context mContext;
	private Spinner spinner;
	/**
	 * Parallel lists: the label at index i pairs with the value at index i, so itemsValues needs
	 * at least as many entries as items. The adapter holds this same items object, not a copy made
	 * here.
	 */
	public ArrayList<String> items, itemsValues;
	public ArrayAdapter<String> adapter;
	private int choosePosition;// 这个始终是下标，是Android设置的位置
	// 注意这个暂时只能是字符串，有字符转时才能使用String，否则使用int
	private String chooseValue = "", chooseStr = "";
	/**
	 * Set by casting the host object, so a host that does not implement onSpinnerListener causes a
	 * ClassCastException in the constructor.
	 */
	private onSpinnerListener mListener;
	/**
	 * Passed back unchanged with every callback, so one host with several spinners can tell which
	 * one fired.
	 */
	private String kind = "";

	// 主要通过 setSelection 及 getValue 来控制选中的值，
	// show / showValue 按文字或值定位到对应的选项

	public CustomSpinner(Activity parent, int rid, Context context,
			ArrayList<String> item, ArrayList<String> itemValues, String kind) {
		this.mListener = (onSpinnerListener) parent;
		this.mContext = context;
		this.items = item;
		this.itemsValues = itemValues;
		this.kind = kind;
		this.choosePosition = 0;
		// With an empty value list chooseValue stays "", which is what getValue returns until
		// something is selected.
		if (itemsValues.size() > 0) {
			chooseValue = itemsValues.get(0);
		}
		this.spinner = (Spinner) parent.findViewById(rid);
		this.adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item,
				items);
		adapter.setDropDownViewResource(R.layout.spinner_down_item);
		if (spinner == null) {
			Clog.log("-----sp为空");
		}
		spinner.setAdapter(adapter);
		// Android normally fires onItemSelected for the initial position once the spinner is laid
		// out, so the host usually gets a first callback with index 0's value without any user
		// action.
		spinner.setOnItemSelectedListener(new SpinnerListener());
	}
	//0:居左，1:居中，2:居右
	public CustomSpinner(Activity parent, int rid, Context context,
			ArrayList<String> item, ArrayList<String> itemValues, String kind,int iscenter) {
		this.mListener = (onSpinnerListener) parent;
		this.mContext = context;
		this.items = item;
		this.itemsValues = itemValues;
		this.kind = kind;
		this.choosePosition = 0;
		if (itemsValues.size() > 0) {
			chooseValue = itemsValues.get(0);
		}
		this.spinner = (Spinner) parent.findViewById(rid);
		// Picks the closed-item layout from the alignment code in the comment above: 0 uses
		// spinner_item, 1 uses spinner_item02, 2 uses spinner_item03.
		if(iscenter ==0){
			this.adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item,
					items);
		}else if(iscenter ==1){
			this.adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item02,
					items);
		}else if(iscenter ==2){
			this.adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item03,
					items);
		}

		adapter.setDropDownViewResource(R.layout.spinner_down_item);
		if (spinner == null) {
			Clog.log("-----sp为空");
		}
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerListener());
	}
	public CustomSpinner(FragmentBase fg, int rid, Context context,
			ArrayList<String> item, ArrayList<String> itemValues, String kind) {
		this.mListener = (onSpinnerListener) fg;
		this.mContext = context;
		this.items = item;
		this.itemsValues = itemValues;
		this.kind = kind;
		this.choosePosition = 0;
		if (itemsValues.size() > 0) {
			chooseValue = itemsValues.get(0);
		}
		// Looks the spinner up in getFragmentView(), so the fragment's view must already be built
		// when this runs.
		this.spinner = (Spinner) fg.getFragmentView().findViewById(rid);
		this.adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item,
				items);
		adapter.setDropDownViewResource(R.layout.spinner_down_item);
		if (spinner == null) {
			Clog.log("-----sp为空");
		}
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerListener());
	}

	public CustomSpinner(Irregular_Item mitem, int rid, Context context,
			ArrayList<String> item, ArrayList<String> itemValues, String kind) {
		this.mListener = (onSpinnerListener) mitem;
		this.mContext = context;
		this.items = item;
		this.itemsValues = itemValues;
		this.kind = kind;
		this.choosePosition = 0;
		if (itemsValues.size() > 0) {
			chooseValue = itemsValues.get(0);
		}
		// This host and the two below it that use spinner_item_01 get that item layout instead of
		// spinner_item; the lookup here goes through getView().
		this.spinner = (Spinner) mitem.getView().findViewById(rid);
		this.adapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_01, items);
		adapter.setDropDownViewResource(R.layout.spinner_down_item);
		if (spinner == null) {
			Clog.log("-----sp为空");
		}
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerListener());
	}
	public CustomSpinner(Rent_Irregular_Payment_Activity mitem, int rid, Context context,
			ArrayList<String> item, ArrayList<String> itemValues, String kind) {
		this.mListener = (onSpinnerListener) mitem;
		this.mContext = context;
		this.items = item;
		this.itemsValues = itemValues;
		this.kind = kind;
		this.choosePosition = 0;
		if (itemsValues.size() > 0) {
			chooseValue = itemsValues.get(0);
		}
		// The activity is searched directly, as in the first constructor.
		this.spinner = (Spinner) mitem.findViewById(rid);
		this.adapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_01, items);
		adapter.setDropDownViewResource(R.layout.spinner_down_item);
		if (spinner == null) {
			Clog.log("-----sp为空");
		}
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerListener());
	}

	public CustomSpinner(Setting_Clock_Adrr_Fragment fg, int rid,
			Context context, ArrayList<String> mItem, ArrayList<String> mValues,
			String kind) {
		this.mListener = (onSpinnerListener) fg;
		this.mContext = context;
		this.items = mItem;
		this.itemsValues = mValues;
		this.kind = kind;
		this.choosePosition = 0;
		if (itemsValues.size() > 0) {
			chooseValue = itemsValues.get(0);
		}
		this.spinner = (Spinner) fg.getFragmentView().findViewById(rid);
		this.adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item,
				items);
		adapter.setDropDownViewResource(R.layout.spinner_down_item);
		if (spinner == null) {
			Clog.log("-----sp为空");
		}
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerListener());
	}

	public CustomSpinner(Share_Itemadd_Item fg, int rid, Context context,
			ArrayList<String> mItem, ArrayList<String> mValues, String kind) {
		this.mListener = (onSpinnerListener) fg;
		this.mContext = context;
		this.items = mItem;
		this.itemsValues = mValues;
		this.kind = kind;
		this.choosePosition = 0;
		if (itemsValues.size() > 0) {
			chooseValue = itemsValues.get(0);
		}
		this.spinner = (Spinner) fg.getView().findViewById(rid);
		this.adapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_01, items);
		adapter.setDropDownViewResource(R.layout.spinner_down_item);
		if (spinner == null) {
			Clog.log("-----sp为空");
		}
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerListener());
	}
	public CustomSpinner(Share_Renter_Detail_Fragment myfragment, int rid, Context context,
			ArrayList<String> mItem, ArrayList<String> mValues, String kind) {
		this.mListener = (onSpinnerListener) myfragment;
		this.mContext = context;
		this.items = mItem;
		this.itemsValues = mValues;
		this.kind = kind;
		this.choosePosition = 0;
		if (itemsValues.size() > 0) {
			chooseValue = itemsValues.get(0);
		}
		this.spinner = (Spinner) myfragment.getFragmentView().findViewById(rid);
		this.adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item,
				items);
		adapter.setDropDownViewResource(R.layout.spinner_down_item);
		if (spinner == null) {
			Clog.log("-----sp为空");
		}
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerListener());
	}

	public CustomSpinner(Whole_Add_Electrical_Equipment_Item mitem, int rid,
			Context context, ArrayList<String> mItem,
			ArrayList<String> mValues, String kind) {
		this.mListener = (onSpinnerListener) mitem;
		this.mContext = context;
		this.items = mItem;
		this.itemsValues = mValues;
		this.kind = kind;
		this.choosePosition = 0;
		if (itemsValues.size() > 0) {
			chooseValue = itemsValues.get(0);
		}
		this.spinner = (Spinner) mitem.getView().findViewById(rid);
		this.adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item,
				items);
		adapter.setDropDownViewResource(R.layout.spinner_down_item);
		if (spinner == null) {
			Clog.log("-----sp为空");
		}
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerListener());
	}

	public CustomSpinner(Whole_Add_Furniture_Item mitem, int rid,
			Context context, ArrayList<String> mItem,
			ArrayList<String> mValues, String kind) {
		this.mListener = (onSpinnerListener) mitem;
		this.mContext = context;
		this.items = mItem;
		this.itemsValues = mValues;
		this.kind = kind;
		this.choosePosition = 0;
		if (itemsValues.size() > 0) {
			chooseValue = itemsValues.get(0);
		}
		this.spinner = (Spinner) mitem.getView().findViewById(rid);
		this.adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item,
				items);
		adapter.setDropDownViewResource(R.layout.spinner_down_item);
		if (spinner == null) {
			Clog.log("-----sp为空");
		}
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerListener());
	}

	public CustomSpinner(Whole_Add_Lab_Item mitem, int rid, Context context,
			ArrayList<String> mItem, ArrayList<String> mValues, String kind) {
		this.mListener = (onSpinnerListener) mitem;
		this.mContext = context;
		this.items = mItem;
		this.itemsValues = mValues;
		this.kind = kind;
		this.choosePosition = 0;
		if (itemsValues.size() > 0) {
			chooseValue = itemsValues.get(0);
		}
		this.spinner = (Spinner) mitem.getView().findViewById(rid);
		this.adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item,
				items);
		adapter.setDropDownViewResource(R.layout.spinner_down_item);
		if (spinner == null) {
			Clog.log("-----sp为空");
		}
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerListener());
	}

	public CustomSpinner(Whole_Add_Other_Item mitem, int rid, Context context,
			ArrayList<String> mItem, ArrayList<String> mValues, String kind) {
		this.mListener = (onSpinnerListener) mitem;
		this.mContext = context;
		this.items = mItem;
		this.itemsValues = mValues;
		this.kind = kind;
		this.choosePosition = 0;
		if (itemsValues.size() > 0) {
			chooseValue = itemsValues.get(0);
		}
		this.spinner = (Spinner) mitem.getView().findViewById(rid);
		this.adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item,
				items);
		adapter.setDropDownViewResource(R.layout.spinner_down_item);
		if (spinner == null) {
			Clog.log("-----sp为空");
		}
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerListener());
	}

	/**
	 * Puts the spinner back on index 0 before the adapter reloads, so it never points past the end
	 * of a list that has shrunk. The three selection fields change only when the resulting
	 * selection event fires.
	 */
	public void notifyDataSetChanged() {
		this.spinner.setSelection(0);// 先回到第一项，再刷新数据
		adapter.notifyDataSetChanged();
	}

	public interface onSpinnerListener {
		public void onSpinnerClick(String kind, String choose);
	}

	/**
	 * A non-static inner class, so it reads and writes the enclosing instance's selection fields
	 * and listener.
	 */
	class SpinnerListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Runs for user picks and also for programmatic setSelection calls that change the
			// index, so the fields are rewritten in both cases.
			choosePosition = position;
			chooseValue = itemsValues.get(position);
			chooseStr = items.get(position);
			// Applied on every selection, including ones made in code.
			spinner.setBackgroundResource(R.drawable.post_input);// 背景去除红色

			// 传回kind跟chooseValue
			mListener.onSpinnerClick(kind, getValue());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Cuts the label at its first "(" and stores the cut result back in chooseStr. For example,
	 * "Room A(south)" becomes "Room A", and later getString calls also return "Room A".
	 */
	public String getStr() {// 获取所选择的文字，去掉括号及之后的部分

		if (chooseStr.indexOf("(") != -1) {
			chooseStr = chooseStr.substring(0, chooseStr.indexOf("("));
		}
		return chooseStr;
	}

	/**
	 * Returns the label as currently stored, which may already have been trimmed by getStr.
	 */
	public String getString() {// 获取所选择的文字
		return chooseStr;
	}

	public String getValue() {
		return chooseValue;
	}

	// 返回下拉选的 下标
	public int getSelection() {
		return choosePosition;
	}
	
	//返回spinner，方便外部设置一些事件
	public Spinner getSpinner(){
		return spinner;
	}

	/**
	 * Only indexes past the end are clamped. For example, with 5 items a request for 9 becomes 4.
	 * The fields are written at once, so the getters are correct before any selection event
	 * arrives.
	 */
	public void setSelection(int position) {

		if (position > items.size() - 1) {
			position = items.size() - 1;
		}
		// 设置选中的下标，
		choosePosition = position;
		chooseStr = items.get(position);
		chooseValue = itemsValues.get(position);
		// If the index differs from the spinner's current one, Android later fires onItemSelected,
		// which writes the same values again and notifies the host.
		spinner.setSelection(position);
	}

	/**
	 * Same as setSelection(int) but passes the animate flag through to Spinner.setSelection.
	 */
	public void setSelection(int position, boolean animate) {

		if (position > items.size() - 1) {
			position = items.size() - 1;
		}
		// 设置选中的下标，动画效果
		choosePosition = position;
		chooseStr = items.get(position);
		chooseValue = itemsValues.get(position);
		spinner.setSelection(position, animate);
	}

	/**
	 * Opens the dropdown as if the user had tapped the spinner.
	 */
	public void performClick() {
		spinner.performClick();
	}

	/**
	 * Matching uses equals on the labels and stops at the first hit. For example, with labels
	 * ["A","B","B"], show("B") selects index 1.
	 */
	public void show(String mString) {
		// 对于利用有的返回值，使用此方法，设置对应的下拉选择位置，
		// 注意，这个应该在notifyDataSetChanged 后使用
		// 找不到对应文字时只把下拉框移到第一项，不改动已选的值
		int mPosition = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).equals(mString)) {
				mPosition = i;
				choosePosition = mPosition;

				chooseStr = items.get(mPosition);
				chooseValue = itemsValues.get(mPosition);
				break;
			}
		}
		// When nothing matched, this still moves the spinner to index 0. If it was not already
		// there, the selection event that follows overwrites the fields with the first entry.
		spinner.setSelection(mPosition);
	}

	/**
	 * Works like show but matches against itemsValues. For example, with values ["10","20"],
	 * showValue("20") selects index 1 and sets chooseStr to the label at index 1.
	 */
	public void showValue(String mValue) {
		// 使用此方法，设置对应的下拉选择位置，
		int mPosition = 0;
		for (int i = 0; i < itemsValues.size(); i++) {
			if (itemsValues.get(i).equals(mValue)) {
				mPosition = i;
				choosePosition = mPosition;

				chooseStr = items.get(mPosition);
				chooseValue = itemsValues.get(mPosition);
				break;
			}
		}
		spinner.setSelection(mPosition);
	}
	
	public void setVisibilityVISIBLE(){
		spinner.setVisibility(View.VISIBLE);
	}
	
	/**
	 * GONE also frees the spinner's space in the layout, unlike INVISIBLE.
	 */
	public void setVisibilityGone(){
		spinner.setVisibility(View.GONE);
	}
	
}
