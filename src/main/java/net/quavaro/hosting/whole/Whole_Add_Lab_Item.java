/*
 * Builds one row for a lab entry with two CustomSpinner instances. The name spinner is filled from
 * App.getInstance().labArr, and the count spinner offers "0" to "8". The constructor ends with
 * setSp, which fills both lists. Callers place getView() on screen, read getName and getnum, and
 * can attach behaviour to the delete image.
 */
package net.quavaro.hosting.whole;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInnerSpinner;
import net.quavaro.hosting.common.custom.CustomSpinner;

public class Whole_Add_Lab_Item implements CustomSpinner.onSpinnerListener,
		CustomInnerSpinner.onSpinnerListener {
	private Context mContext;
	private View view;

	private CustomSpinner nameSp;
	private ArrayList<String> nameArr;
	private ArrayList<String> nameArrValue;

	private CustomSpinner isBrokenSp;
	/**
	 * Serves as both the label list and the value list of the count spinner, so getnum returns the
	 * shown text.
	 */
	private ArrayList<String> cuntArr;

	private ImageView deleteimg;
	private boolean isadd = false;// 默认false 不可添加
	private TextView tvtext;

	public Whole_Add_Lab_Item(Whole_Electronic_delivery_oder_Activity activity,
			Context context, boolean isadd, String name) {
		mContext = context;
		this.isadd = isadd;
		nameArr = new ArrayList<String>();
		nameArrValue = new ArrayList<String>();
		cuntArr = new ArrayList<String>();
		view = LayoutInflater.from(mContext).inflate(
				R.layout.whole_add_lab_item, null);
		deleteimg = (ImageView) view.findViewById(R.id.delete);
		nameSp = new CustomSpinner(this, R.id.nameSp, context, nameArr,
				nameArrValue, "name");
		isBrokenSp = new CustomSpinner(this, R.id.isbrokenSp, context, cuntArr,
				cuntArr, "isbroken");

		// Filling happens after both spinners exist, because each reset method notifies its
		// spinner and selects index 0.
		setSp(name);

	}

	@Override
	public void onSpinnerClick(String skind, String svalue) {

	}

	public String getName() {
		return nameSp.getValue();
	}

	/**
	 * Reads the count spinner, which is stored in the field isBrokenSp.
	 */
	public String getnum() {
		return isBrokenSp.getValue();
	}

	public CustomSpinner getNameSp() {
		return this.nameSp;
	}

	public CustomSpinner getNumSp() {
		return this.isBrokenSp;
	}

	public ImageView getdelete() {
		return deleteimg;
	}

	public View getView() {
		return view;
	}

	public void setSp(String name) {
		resetElec(name);
		resetBroken();
	}

	/**
	 * With labArr ["A","B"] and isadd true, the name lists become ["", "A", "B"]. With isadd false
	 * and name "B" they become ["B"], and an unknown name gives a single entry holding that name.
	 * Entries are appended without clearing earlier ones.
	 */
	public void resetElec(String name) {
		if (isadd) {
			for (int i = 0; i < App.getInstance().labArr.size(); i++) {
				String s1 = App.getInstance().labArr.get(i);

				nameArr.add(s1);
				nameArrValue.add(s1);
			}
			nameArr.add(0, "");
			nameArrValue.add(0, "");
		} else {
			for (int i = 0; i < App.getInstance().labArr.size(); i++) {
				String s1 = App.getInstance().labArr.get(i);
				if (name.equals(App.getInstance().labArr.get(i))) {
					nameArr.add(s1);
					nameArrValue.add(s1);
				}
			}

			// The fallback ensures the name spinner has at least one entry before index 0 is
			// selected.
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
	 * 初始化数量
	 */
	public void resetBroken() {
		// Count choices run from 0 to 8, with "0" selected by default, so a row starts at zero
		// rather than one.
		cuntArr.add(0, "0");
		cuntArr.add(1, "1");
		cuntArr.add(2, "2");
		cuntArr.add(3, "3");
		cuntArr.add(4, "4");
		cuntArr.add(5, "5");
		cuntArr.add(6, "6");
		cuntArr.add(7, "7");
		cuntArr.add(8, "8");
		isBrokenSp.notifyDataSetChanged();
		isBrokenSp.setSelection(0);
	}

}
