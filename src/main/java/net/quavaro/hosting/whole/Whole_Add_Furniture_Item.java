/*
 * Builds one editable row for a furniture entry, following the same pattern as the
 * electrical-equipment row. It inflates a layout and wires four CustomSpinner instances (name,
 * broken, ok and count) to label and value lists. The constructor ends by calling setSp, which
 * fills those lists. Name choices come from App.getInstance().furnitureArr, and the other spinners
 * get fixed choices. Callers place getView() on screen, read choices through the getters and the
 * remark through remarkInputGetText, and can attach behaviour to the delete image.
 */
package net.quavaro.hosting.whole;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInnerSpinner;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;

public class Whole_Add_Furniture_Item implements CustomSpinner.onSpinnerListener,
		CustomInnerSpinner.onSpinnerListener {
	private Context mContext;
	private View view;

	private CustomSpinner nameSp;
	private ArrayList<String> nameArr;
	private ArrayList<String> nameArrValue;

	private CustomSpinner isBrokenSp;
	private ArrayList<String> isbrokenArr;
	private ArrayList<String> isbrokenArrValue;
	private CustomInput remarkInput;
	private CustomSpinner isOkSp;
	private CustomSpinner numSp;
	private ArrayList<String> numArr;
	private ArrayList<String> numArrValue;
	private ArrayList<String> isokArr, isokArrValue;
	private ImageView deleteimg;
	/**
	 * When true, the name spinner lists every furniture name after a blank first entry; when
	 * false, it holds only the name passed in.
	 */
	private boolean isadd = false;

	public Whole_Add_Furniture_Item(
			Whole_Electronic_delivery_oder_Activity activity, Context context,
			boolean isadd, String name) {
		mContext = context;
		this.isadd = isadd;
		nameArr = new ArrayList<String>();
		nameArrValue = new ArrayList<String>();
		isbrokenArr = new ArrayList<String>();
		isbrokenArrValue = new ArrayList<String>();

		isokArr = new ArrayList<String>();
		isokArrValue = new ArrayList<String>();

		numArr = new ArrayList<String>();
		numArrValue = new ArrayList<String>();
		// Reuses the electrical row layout, so the ids looked up below must all exist in that
		// layout.
		view = LayoutInflater.from(context).inflate(
				R.layout.whole_add_elctrical_equipment_item, null);
		remarkInput = (CustomInput) view.findViewById(R.id.remark);
		deleteimg = (ImageView) view.findViewById(R.id.delete);

		nameSp = new CustomSpinner(this, R.id.nameSp, context, nameArr,
				nameArrValue, "name");
		isBrokenSp = new CustomSpinner(this, R.id.isbrokenSp, context,
				isbrokenArr, isbrokenArrValue, "isbroken");
		isOkSp = new CustomSpinner(this, R.id.isOkSp, context, isokArr,
				isokArrValue, "isok");
		numSp = new CustomSpinner(this, R.id.numSp, context, numArr,
				numArrValue, "num");

		// Lists are filled only after all four spinners exist, because each reset method notifies
		// its spinner and selects index 0.
		setSp(name);

	}

	public View getView() {
		return view;
	}

	public String getName() {
		return nameSp.getValue();
	}

	public String getIsok() {
		return isOkSp.getValue();
	}

	public String getIsbroken() {
		return isBrokenSp.getValue();
	}

	public CustomSpinner getNameSp() {
		return this.nameSp;
	}

	public CustomSpinner getIsOkSp() {
		return this.isOkSp;
	}

	public CustomSpinner getIsBrokenSp() {
		return isBrokenSp;
	}

	/**
	 * A blank remark comes back as the fixed placeholder text rather than "", so the result is
	 * never empty.
	 */
	public String remarkInputGetText() {
		return remarkInput.getText().toString().equals("") ? "点击输入"
				: remarkInput.getText().toString();
	}

	@Override
	public void onSpinnerClick(String skind, String svalue) {

	}

	public CustomInput getInput() {
		return remarkInput;
	}

	public CustomSpinner getNumSp() {
		return numSp;
	}

	public String getNum() {

		return numSp.getValue();
	}

	public ImageView getdelete() {
		return deleteimg;
	}

	/**
	 * The reset methods append rather than replace, so calling setSp again duplicates every
	 * choice.
	 */
	public void setSp(String name) {
		resetElec(name);
		resetBroken();
		resetIsok();
		resetNum();
	}

	/**
	 * With furnitureArr ["A","B"] and isadd true, both lists become ["", "A", "B"] and the blank
	 * entry is selected. With isadd false and name "A" they become ["A"], and an unknown name "X"
	 * gives ["X"]. A null name throws when isadd is false and the array is non-empty.
	 */
	public void resetElec(String name) {
		if (isadd) {
			for (int i = 0; i < App.getInstance().furnitureArr.size(); i++) {
				String s1 = App.getInstance().furnitureArr.get(i);

				nameArr.add(s1);
				nameArrValue.add(s1);
			}
			nameArr.add(0, "");
			nameArrValue.add(0, "");
		} else {
			for (int i = 0; i < App.getInstance().furnitureArr.size(); i++) {
				String s1 = App.getInstance().furnitureArr.get(i);
				if (name.equals(App.getInstance().furnitureArr.get(i))) {
					nameArr.add(s1);
					nameArrValue.add(s1);
				}
			}
			// The fallback keeps at least one entry, so the selection of index 0 below always has
			// an item.
			if (nameArr.size() == 0) {
				nameArr.add(name);
			}
			if (nameArrValue.size() == 0) {
				nameArrValue.add(name);
			}
		}
		nameSp.notifyDataSetChanged();
		nameSp.setSelection(0);
	}

	/**
	 * 初始化是否有问题。
	 */
	public void resetIsok() {
		// Unlike the electrical row, the ok spinner here maps its two labels to the values "0" and
		// "1", so getIsok returns a digit string.
		isokArr.add(0, "无");
		isokArr.add(1, "有");

		isokArrValue.add(0, "0");
		isokArrValue.add(1, "1");
		isOkSp.notifyDataSetChanged();
		isOkSp.setSelection(0);
	}

	/**
	 * 初始化是否已坏
	 */
	public void resetBroken() {
		// The two labels map to values "0" and "1", returned by getIsbroken; the entry at index 0
		// is the default.
		isbrokenArr.add(0, "无");
		isbrokenArr.add(1, "有");

		isbrokenArrValue.add(0, "0");
		isbrokenArrValue.add(1, "1");
		isBrokenSp.notifyDataSetChanged();
		isBrokenSp.setSelection(0);
	}

	private void resetNum() {
		// Counts run from 1 to 8, each label equal to its value, with "1" selected by default.
		numArr.add(0, "1");
		numArr.add(1, "2");
		numArr.add(2, "3");
		numArr.add(3, "4");
		numArr.add(4, "5");
		numArr.add(5, "6");
		numArr.add(6, "7");
		numArr.add(7, "8");

		numArrValue.add(0, "1");
		numArrValue.add(1, "2");
		numArrValue.add(2, "3");
		numArrValue.add(3, "4");
		numArrValue.add(4, "5");
		numArrValue.add(5, "6");
		numArrValue.add(6, "7");
		numArrValue.add(7, "8");
		numSp.notifyDataSetChanged();
		numSp.setSelection(0);
	}

}
