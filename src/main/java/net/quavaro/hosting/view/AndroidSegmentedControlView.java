/*
 * Builds a RadioGroup of radio buttons set side by side in equal widths, each a bordered box whose
 * fill and text swap colours when checked. setItems replaces the labels and values and rebuilds
 * every child, then setDefaultSelection checks one without notifying. After that, the internal
 * checked-change listener maps the checked child's index back to its name and value for the
 * selection listener.
 */
package net.quavaro.hosting.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of segments of which one is checked. setItems gives the labels and the values behind
 * them; getChecked returns the value of the checked segment; the listener hears each new choice.
 */
public class AndroidSegmentedControlView extends RadioGroup {

    public interface OnSelectionChangedListener {
        void newSelection(String identifier, String value);
    }

    /**
     * Parallel arrays: index i belongs to the child at position i, which onCheckedChanged and
     * getChecked both rely on.
     */
    private String[] itemNames = new String[0];
    private String[] itemValues = new String[0];
    private OnSelectionChangedListener listener;
    /**
     * Read when setItems builds the segments, so setColors only affects segments built afterwards.
     */
    private int selectedColor = Color.parseColor("#1E88E5");
    private int unselectedColor = Color.WHITE;

    public AndroidSegmentedControlView(Context context) {
        this(context, null);
    }

    public AndroidSegmentedControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // RadioGroup holds a single checked-change listener, so calling setOnCheckedChangeListener
        // on this view later would replace this one and stop newSelection callbacks.
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                // The isChecked test skips any change where this button is not checked. A null
                // listener, as during setDefaultSelection, suppresses the callback.
                if (rb != null && rb.isChecked() && listener != null) {
                    int i = indexOfChild(rb);
                    listener.newSelection(itemNames[i], itemValues[i]);
                }
            }
        });
    }

    /**
     * @param names  the labels
     * @param values the value behind each label, same length as names
     * @param defaultSelection the index checked at first
     */
    public void setItems(String[] names, String[] values, int defaultSelection) throws Exception {
        if (names == null || values == null || names.length != values.length) {
            throw new Exception("Item names and values must be of the same length");
        }
        itemNames = names;
        itemValues = values;
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < names.length; i++) {
            RadioButton rb = new RadioButton(getContext());
            // RadioGroup tracks the checked child by id, so each button needs its own id.
            rb.setId(generateViewId());
            // A transparent button drawable hides the radio circle, leaving only the text and the
            // background.
            rb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            rb.setGravity(Gravity.CENTER);
            rb.setText(names[i]);
            int pad = (int) (8 * density);
            rb.setPadding(pad, pad / 2, pad, pad / 2);
            // Checked text uses unselectedColor on a selectedColor fill, and unchecked text the
            // reverse, so each label contrasts with its box.
            rb.setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                    new int[]{unselectedColor, selectedColor}));
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_checked}, box(selectedColor, density));
            bg.addState(new int[]{}, box(unselectedColor, density));
            rb.setBackground(bg);
            // Width 0 with weight 1 gives every segment an equal share of the row.
            addView(rb, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setDefaultSelection(defaultSelection);
    }

    private GradientDrawable box(int fill, float density) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        // The border is at least 1 px and uses selectedColor in both states, so unchecked boxes
        // stay outlined. On a density-3 screen it is 3 px.
        d.setStroke((int) Math.max(1, density), selectedColor);
        return d;
    }

    /**
     * Checks the segment at the index (without telling the listener).
     */
    public void setDefaultSelection(int index) throws Exception {
        // Also throws when called before setItems, since there are no children yet.
        if (index < 0 || index >= getChildCount()) {
            throw new Exception("Default selection cannot be outside the number of items");
        }
        // The listener is removed while checking, so the default does not count as a user
        // selection, and is then restored.
        OnSelectionChangedListener l = listener;
        listener = null;
        ((RadioButton) getChildAt(index)).setChecked(true);
        listener = l;
    }

    /**
     * The value of the checked segment, or null when none is checked.
     */
    public String getChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            if (((RadioButton) getChildAt(i)).isChecked()) {
                // Returns the value, not the label. With labels {"Day","Week"}, values {"d","w"}
                // and the second segment checked, this gives "w".
                return itemValues[i];
            }
        }
        return null;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    public void setColors(int selected, int unselected) {
        selectedColor = selected;
        unselectedColor = unselected;
    }
}
