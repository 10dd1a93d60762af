/*
 * Wraps a Spinner found in a folding group's content container, pairing each display string in
 * items with the value at the same index in itemsValues. The current index, string and value are
 * cached and updated by user selection and by show, showValue and setSelection. Each selection the
 * Spinner reports is passed to the owning Activity with the kind tag, so the Activity must
 * implement onSpinnerListener or the constructor's cast throws.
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

public class CustomInnerSpinner {

	private Spinner spinner;
	private String chooseValue = "";
	private String chooseStr = "";
	private Context mContext;
	public ArrayList<String> items;
	public ArrayList<String> itemsValues;
	private int choosePosition;
	private String kind = "";

	private onSpinnerListener mListener;

	public CustomInnerSpinner(Activity parent,CustomFoldingBuleGroup group, int res, Context context,
			ArrayList<String> refItems, ArrayList<String> refValues, String refkind) {

		mListener = (onSpinnerListener) parent;
		mContext = context;
		items = refItems;
		itemsValues = refValues;
		kind = refkind;
		// Before any selection, the value is the first entry's while the string stays empty.
		choosePosition = 0;
		if (itemsValues.size() > 0) {
			chooseValue = itemsValues.get(0);
		}
		spinner = (Spinner) group.getCont().findViewById(res);
		adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, items);
		adapter.setDropDownViewResource(R.layout.spinner_down_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new SpinnerListener());
	}

	public ArrayAdapter<String> adapter;

	public void notifyDataSetChanged() {
		// The adapter reads the items list itself, so callers change items, and itemsValues in
		// step, then call this; the selection goes back to row 0 first.
		spinner.setSelection(0);
		adapter.notifyDataSetChanged();
	}


	public String getStr() {
		// Cuts the cached string at its first "(" and stores the cut, so "Room A(2)" becomes "Room
		// A" here and on later calls.
		if (chooseStr.indexOf("(") != -1) {
			chooseStr = chooseStr.substring(0, chooseStr.indexOf("("));
		}
		return chooseStr;
	}

	public String getValue() {
		return chooseValue;
	}
	public int getSelection() {
		return choosePosition;
	}


	public Spinner getSpinner() {
		return spinner;
	}

	public void show(String showText) {
		// With no match, select stays 0, so the spinner moves to the first row while this method
		// leaves the cached fields unchanged.
		int select = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).equals(showText)) {
				choosePosition = select = i;
				chooseStr = items.get(select);
				chooseValue = itemsValues.get(select);
				break;
			}
		}
		spinner.setSelection(select);
	}

	public void showValue(String value) {
		int select = 0;
		for (int i = 0; i < itemsValues.size(); i++) {
			if (itemsValues.get(i).equals(value)) {
				choosePosition = select = i;
				chooseStr = items.get(select);
				chooseValue = itemsValues.get(select);
				break;
			}
		}
		spinner.setSelection(select);
	}

	public void setSelection(int position) {
		// Clamps only from above: with three items, position 5 becomes 2.
		if (position > items.size() - 1) {
			position = items.size() - 1;
		}
		choosePosition = position;
		chooseStr = items.get(position);
		chooseValue = itemsValues.get(position);
		spinner.setSelection(position);
	}

	public void setVisibilityVISIBLE(){
		spinner.setVisibility(View.VISIBLE);
	}

	class SpinnerListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
			// Keeps the cache in step with the spinner and reports the new value with this
			// spinner's kind tag.
			choosePosition = position;
			chooseValue = itemsValues.get(position);
			chooseStr = items.get(position);
			spinner.setBackgroundResource(R.drawable.post_input);
			mListener.onSpinnerClick(kind, getValue());
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	public interface onSpinnerListener {
		public abstract void onSpinnerClick(String kind, String value);
	}

}
