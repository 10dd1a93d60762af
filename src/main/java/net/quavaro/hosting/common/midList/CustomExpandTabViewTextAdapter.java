/*
 * Selection is kept as both selectedPos and selectedText; getView highlights rows by comparing
 * their text with selectedText, so every row whose text equals the selected one is drawn selected.
 * Each row's click listener, created once in init, reads the row position from the view tag set in
 * getView, updates the selection, redraws through notifyDataSetChanged and then calls
 * mOnItemClickListener. Exactly one of mListData and mArrayData is non-null, depending on the
 * constructor used.
 */
package net.quavaro.hosting.common.midList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;

/**
 * Rows of a filter panel list: one text per entry. The selected row gets the selected drawable
 * as background, the others the normal one. A tap selects the row and tells the
 * OnItemClickListener.
 */
public class CustomExpandTabViewTextAdapter extends ArrayAdapter<String> {

    private Context mContext;
    private List<String> mListData;
    private String[] mArrayData;
    private int selectedPos = -1;
    private String selectedText = "";
    /**
     * Kept as an id so the normal background is looked up again for every row bound, whereas
     * selectedDrawble is the one instance loaded in the constructor.
     */
    private int normalDrawbleId;
    private Drawable selectedDrawble;
    private float textSize;
    private View.OnClickListener onClickListener;
    private OnItemClickListener mOnItemClickListener;

    public CustomExpandTabViewTextAdapter(Context context, List<String> listData, int sId, int nId) {
        // Layout resource 0 is never inflated by getView, which builds its own TextView rows.
        super(context, 0, listData);
        mContext = context;
        mListData = listData;
        selectedDrawble = mContext.getResources().getDrawable(sId);
        normalDrawbleId = nId;
        init();
    }

    public CustomExpandTabViewTextAdapter(Context context, String[] arrayData, int sId, int nId) {
        super(context, 0, arrayData);
        mContext = context;
        mArrayData = arrayData;
        selectedDrawble = mContext.getResources().getDrawable(sId);
        normalDrawbleId = nId;
        init();
    }

    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the position from the last getView call for this view, so it stays
                // right after the view has been recycled.
                selectedPos = (Integer) view.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, selectedPos);
                }
            }
        };
    }

    /**
     * Selects the row and redraws the list.
     */
    public void setSelectedPosition(int pos) {
        // A position outside the current data is ignored and leaves the old selection in place.
        if (mListData != null && pos >= 0 && pos < mListData.size()) {
            selectedPos = pos;
            selectedText = mListData.get(pos);
            notifyDataSetChanged();
        } else if (mArrayData != null && pos >= 0 && pos < mArrayData.length) {
            selectedPos = pos;
            selectedText = mArrayData[pos];
            notifyDataSetChanged();
        }
    }

    /**
     * Selects the row without redrawing (for use before the adapter is set on its list).
     */
    public void setSelectedPositionNoNotify(int pos) {
        selectedPos = pos;
        if (mListData != null && pos >= 0 && pos < mListData.size()) {
            selectedText = mListData.get(pos);
        } else if (mArrayData != null && pos >= 0 && pos < mArrayData.length) {
            selectedText = mArrayData[pos];
        }
    }

    public int getSelectedPosition() {
        // Returns selectedPos only while it is below the data size, e.g. with 5 entries a stored 7
        // gives -1; the array is checked first, then the list.
        if (mArrayData != null && selectedPos < mArrayData.length) {
            return selectedPos;
        }
        if (mListData != null && selectedPos < mListData.size()) {
            return selectedPos;
        }
        return -1;
    }

    /**
     * Text size of the rows, in sp.
     */
    public void setTextSize(float tSize) {
        textSize = tSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        // Recycled TextViews keep the styling and layout params set at creation; only tag, text,
        // size, background, padding and listener are reset on every call.
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(mContext);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setSingleLine(true);
            view.setTextColor(Color.parseColor("#333333"));
            int h = (int) mContext.getResources().getDimension(R.dimen.expand_tab_item_height);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    h > 0 ? h : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setTag(position);
        String mString = "";
        if (mListData != null) {
            if (position < mListData.size()) {
                mString = mListData.get(position);
            }
        } else if (mArrayData != null && position < mArrayData.length) {
            mString = mArrayData[position];
        }
        view.setText(mString);
        // A textSize of 0 or less keeps the TextView's default, so setTextSize affects only rows
        // bound after it is called.
        if (textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        if (selectedText != null && selectedText.equals(mString)) {
            view.setBackgroundDrawable(selectedDrawble);
        } else {
            view.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
        }
        // The left padding is 20 raw pixels, not dp, so it keeps the same pixel count at every
        // screen density.
        view.setPadding(20, 0, 0, 0);
        // The row's own click listener takes the tap, so selection goes through this adapter's
        // OnItemClickListener rather than one set on the ListView.
        view.setOnClickListener(onClickListener);
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    /**
     * Tap on a row, with the row's view and position.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
