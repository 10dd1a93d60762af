/*
 * Builds one row for an "other" entry with two CustomSpinner instances. The name spinner is filled
 * from App.getInstance().otherArr, and the count spinner offers "0" to "8". The constructor ends
 * with setSp, which fills both lists. Callers place getView() on screen, read getName and getnum,
 * and can attach behaviour to the delete image.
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

public class Whole_Add_Other_Item implements CustomSpinner.onSpinnerListener,
		CustomInnerSpinner.onSpinnerListener {
	private Context mContext;
	private View view;

	private CustomSpinner nameSp;
	/**
	 * These lists are created at declaration, so they already exist when the constructor passes
	 * them to CustomSpinner.
	 */
	private ArrayList<String> nameArr = new ArrayList<String>();
	private ArrayList<String> nameArrValue = new ArrayList<String>();

	private CustomSpinner isBrokenSp;
	private ArrayList<String> cuntArr = new ArrayList<String>();
	private ImageView deleteimg;
	private boolean isadd = false;// 默认false 不可添加
	private TextView tvtext;

	public Whole_Add_Other_Item(Whole_Electronic_delivery_oder_Activity activity,
			Context context,boolean isadd,String name) {
		this.isadd=isadd;
		view = LayoutInflater.from(context).inflate(R.layout.whole_add_other_item,
				null);
		deleteimg = (ImageView) view.findViewById(R.id.delete);
		nameSp = new CustomSpinner(this, R.id.nameSp, context, nameArr,
				nameArrValue, "name");
		// The same list is given as labels and values, so getnum returns the shown count text.
		isBrokenSp = new CustomSpinner(this, R.id.isbrokenSp, context, cuntArr,
				cuntArr, "isbroken");

		// Called last, so both spinners exist when the reset methods notify them and select index
		// 0.
		setSp(name);
	}

	@Override
	public void onSpinnerClick(String skind, String svalue) {

	}

	public View getView() {
		return view;
	}

	public String getName() {
		return nameSp.getValue();
	}

	public String getnum() {
		return isBrokenSp.getValue();
	}

	public ImageView getdelete() {
		return deleteimg;
	}

	public CustomSpinner getNameSp() {
		return this.nameSp;
	}

	public CustomSpinner getNumSp() {
		return isBrokenSp;
	}

	public void setSp(String name) {
		resetElec(name);
		resetBroken();
	}

	/**
	 * With otherArr ["A","B"] and isadd true, both lists become ["", "A", "B"]. With isadd false
	 * and name "A" they become ["A"], and an unknown name gives just that name. When isadd is
	 * false and otherArr is non-empty, a null name throws.
	 */
	public void resetElec(String name) {
		if (isadd) {
			for (int i = 0; i < App.getInstance().otherArr.size(); i++) {
				String s1 = App.getInstance().otherArr.get(i);

				nameArr.add(s1);
				nameArrValue.add(s1);
			}
			nameArr.add(0, "");
			nameArrValue.add(0, "");
		} else {
			for (int i = 0; i < App.getInstance().otherArr.size(); i++) {
				String s1 = App.getInstance().otherArr.get(i);
				if (name.equals(App.getInstance().otherArr.get(i))) {
					nameArr.add(s1);
					nameArrValue.add(s1);
				}
			}

			if (nameArr.size() == 0) {
				nameArr.add(name);
			}
			if (nameArrValue.size() == 0) {
				nameArrValue.add(name);
			}
		}
		nameSp.notifyDataSetChanged();
		// Selection is made only when the name list has at least one entry.
		if (nameArr.size() > 0) {
			nameSp.setSelection(0);
		}

	}

	/**
	 * 初始化数量
	 */
	public void resetBroken() {
		// Count choices are "0" through "8", with "0" selected by default.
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
