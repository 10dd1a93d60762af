/*
 * Base for wheel adapters that show text. For each index it builds or reuses a centred single-line
 * TextView, fills it from getItemText and styles it. It also keeps a lazily made list of
 * DataSetObservers that subclasses notify when their items change or become invalid. The text
 * colour and size come from the attached PickerConfig when there is one, otherwise from this
 * adapter's own fields.
 */
package net.quavaro.hosting.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * A wheel adapter whose items are texts: subclasses give getItemText and getItemsCount; the
 * rows are TextViews in the colours and size of the PickerConfig.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /**
     * An opaque ARGB colour; the size below is in sp.
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
    public static final int DEFAULT_TEXT_SIZE = 20;

    protected Context context;
    protected PickerConfig mPickerConfig;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;
    private List<DataSetObserver> datasetObservers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * The text of the item at the index (null when out of range).
     */
    public abstract CharSequence getItemText(int index);

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Indices outside 0 to getItemsCount() minus one produce no view at all.
        if (index >= 0 && index < getItemsCount()) {
            // A recycled view is reused only when it is a TextView; any other kind is replaced by
            // a new one.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView();
            CharSequence text = getItemText(index);
            // A null item text is shown as an empty row.
            textView.setText(text == null ? "" : text);
            configureTextView(textView);
            return textView;
        }
        return null;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Padding rows only get their text cleared and are not styled.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView();
        textView.setText("");
        return textView;
    }

    private TextView newTextView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        return textView;
    }

    protected void configureTextView(TextView view) {
        // An attached config takes precedence, so setTextColor and setTextSize only apply while no
        // config is attached.
        if (mPickerConfig != null) {
            view.setTextColor(mPickerConfig.mWheelTVNormalColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerConfig.mWheelTVSize);
        } else {
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    @Override
    public void setConfig(PickerConfig config) {
        mPickerConfig = config;
    }

    @Override
    public PickerConfig getConfig() {
        // Asking for the config attaches a default PickerConfig. From then on configureTextView
        // uses its colours and size instead of this adapter's fields.
        if (mPickerConfig == null) {
            mPickerConfig = new PickerConfig();
        }
        return mPickerConfig;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list is created on first registration; until then the notify methods do nothing.
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }

    /**
     * Tells the wheels shown with this adapter that the items changed.
     */
    protected void notifyDataChangedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onChanged();
            }
        }
    }

    protected void notifyDataInvalidatedEvent() {
        if (datasetObservers != null) {
            for (DataSetObserver observer : datasetObservers) {
                observer.onInvalidated();
            }
        }
    }
}
