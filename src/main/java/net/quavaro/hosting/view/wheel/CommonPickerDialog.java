/*
 * Shows a full-width dialog at the bottom edge, with one WheelView per list given to
 * setDataSource, laid side by side. The wheels and the lists they were built from are kept in two
 * parallel lists, so getResult can map each wheel's current index back to an element of its list.
 * The sure button dismisses the dialog and then reports that result. The cancel button, or a touch
 * outside, cancels without reporting.
 */
package net.quavaro.hosting.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;

/**
 * A bottom sheet with one wheel per data list (setDataSource(list1, list2, ...)). "确定" hands
 * the chosen item of each wheel, in order, to the OnPickerResultListener. build(ctx, layout)
 * takes a layout of one's own with the same parts (picker_title, picker_cancel, picker_sure,
 * picker_wheels) and whatever else it shows.
 */
public class CommonPickerDialog extends Dialog implements View.OnClickListener {

    public interface OnPickerResultListener {
        void onPickerResult(List resuilt);
    }

    private TextView titleTv;
    private LinearLayout wheelsLl;
    private final List<WheelView> wheels = new ArrayList<WheelView>();
    /**
     * Same order and length as wheels: entry i holds the data behind wheel i.
     */
    private final List<List> dataSources = new ArrayList<List>();
    private OnPickerResultListener onPickerResultListener;

    private CommonPickerDialog(Context context, int layoutRes) {
        super(context, R.style.DialogBottomAnim);
        setContentView(layoutRes);
        titleTv = (TextView) findViewById(R.id.picker_title);
        wheelsLl = (LinearLayout) findViewById(R.id.picker_wheels);
        // The layout must contain these ids. findViewById returns null for a missing id, and this
        // call then throws a NullPointerException.
        findViewById(R.id.picker_cancel).setOnClickListener(this);
        findViewById(R.id.picker_sure).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Stretches the window across the full width at the bottom edge.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    public static CommonPickerDialog build(Context context) {
        return new CommonPickerDialog(context, R.layout.dlg_common_picker);
    }

    public static CommonPickerDialog build(Context context, int layoutRes) {
        return new CommonPickerDialog(context, layoutRes);
    }

    public void setTitleName(String title) {
        titleTv.setText(title);
    }

    /**
     * One wheel per list, left to right; each starts at its first item.
     */
    public void setDataSource(List... lists) {
        // Each call replaces every wheel and list from any earlier call.
        wheels.clear();
        dataSources.clear();
        wheelsLl.removeAllViews();
        for (List list : lists) {
            // A null list becomes an empty one, giving a wheel with no items whose result is null.
            List data = list == null ? new ArrayList() : list;
            WheelView wheel = new WheelView(getContext());
            wheel.setViewAdapter(new ArrayWheelAdapter<Object>(getContext(), data.toArray()));
            wheel.setCyclic(false);
            wheel.setCurrentItem(0);
            // Width 0 with weight 1 splits the row equally, so three lists give three wheels of a
            // third each.
            wheelsLl.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels.add(wheel);
            dataSources.add(data);
        }
    }

    /**
     * Puts the wheel at the given index on the item.
     */
    public void setCurrentItem(int wheelIndex, int itemIndex) {
        // A wheel index out of range is ignored; the item index is passed to WheelView unchecked.
        if (wheelIndex >= 0 && wheelIndex < wheels.size()) {
            wheels.get(wheelIndex).setCurrentItem(itemIndex);
        }
    }

    public void setOnPickerResultListener(OnPickerResultListener listener) {
        onPickerResultListener = listener;
    }

    /**
     * The chosen item of each wheel, in order.
     */
    public List getResult() {
        List result = new ArrayList();
        for (int i = 0; i < wheels.size(); i++) {
            List data = dataSources.get(i);
            int index = wheels.get(i).getCurrentItem();
            // An index outside the list, as on an empty wheel, gives null in that slot. The result
            // therefore always has one entry per wheel.
            result.add(index >= 0 && index < data.size() ? data.get(index) : null);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.picker_sure) {
            // The dialog is dismissed first, and the listener then gets the result read from the
            // wheels.
            dismiss();
            if (onPickerResultListener != null) {
                onPickerResultListener.onPickerResult(getResult());
            }
        } else if (id == R.id.picker_cancel) {
            cancel();
        }
    }
}
