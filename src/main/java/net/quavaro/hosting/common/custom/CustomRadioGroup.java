/*
 * Makes a set of TextViews in an Activity act as one single-choice group. The arrays of ids,
 * values, normal backgrounds and highlighted backgrounds are indexed in parallel, and the chosen
 * index sets every option's text color and background. Clicks and setSelection report the chosen
 * value with the kind tag to the Activity, which must implement onRadioGroupListener. The first
 * option is highlighted at construction without a callback.
 */
package net.quavaro.hosting.common.custom;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.Ctoast;

public class CustomRadioGroup {
	private String kind = "";
	private List<View> group;
	private Context mContext;
	private int choose;
	/**
	 * -1 blocks no option; shutDown sets one index whose clicks only show a toast.
	 */
	private int closeNum = -1;
	private onRadioGroupListener mListener;
	private String[] groupValue;
	private int[] backNormal;
	private int[] backHighlighted;

	public CustomRadioGroup(Activity parent, Context context, int[] res, String[] gvalue,
			int[] normal, int[] highlighted, String refkind) {

		mListener = (onRadioGroupListener) parent;
		group = new ArrayList<View>();
		mContext = context;
		// Starting at -1 makes the constructor's setStatus(0) differ from choose, so all options
		// get painted.
		choose = -1;
		backNormal = normal;
		backHighlighted = highlighted;
		kind = refkind;
		groupValue = gvalue;

		for (int i = 0; i < res.length; i++) {
			View view = parent.findViewById(res[i]);
			group.add(view);
			view.setOnClickListener(groupClick);
		}
		setStatus(0);
	}

	/**
	 * 关闭指定选项功能
	 */
	public void shutDown(int arg) {
		closeNum = arg;
	}

	View.OnClickListener groupClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < group.size(); i++) {
				if (group.get(i) == v) {
					if (i == closeNum) {
						Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
					} else {
						setStatus(i);
						Log.i("mydebug", "测试1 " + kind + " value " + getChooseValue());
						mListener.onRadioClick(kind, getChooseValue());
					}
					break;
				}
			}
		}
	};

	public void setSelection(int position) {
		setStatus(position);
		// The listener is told even when position was already chosen; in that case setStatus only
		// skips the repaint.
		mListener.onRadioClick(kind, getChooseValue());
	}

	private void setStatus(int position) {
		if (choose != position) {
			choose = position;
			for (int i = 0; i < group.size(); i++) {
				if (i == choose) {
					((TextView) group.get(i)).setTextColor(mContext.getResources().getColorStateList(
							R.color.blue_base_dark));

					group.get(i).setBackgroundResource(backHighlighted[i]);
				} else {
					((TextView) group.get(i)).setTextColor(mContext.getResources().getColorStateList(
							R.color.black));
					group.get(i).setBackgroundResource(backNormal[i]);
				}
			}
		}
	}

	public int getChoose() {
		return choose;
	}

	public String getChooseValue() {
		return groupValue[choose];
	}

	public interface onRadioGroupListener {
		public abstract void onRadioClick(String kind, String value);
	}

}
