/*
 * Shows a single-column list of time ranges (不限, 今天, 昨天, 前天, 本周, 本月) and reports the chosen one.
 * The inherited items list holds the display texts, and itemsVaule holds values in the same order:
 * "" for 不限, then "1" to "5". A tap sends the value and a display text to OnSelectListener; for 不限
 * the display text becomes "时间", and getShowText returns the last text shown.
 */
package net.quavaro.hosting.weixin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabViewBaseAction;
import net.quavaro.hosting.common.midList.CustomExpandTabViewTextAdapter;
import net.quavaro.hosting.common.midList.ExViewBase;

/**
 * 微信 - 时间选择控件
 */
public class GmExViewTime extends ExViewBase implements CustomExpandTabViewBaseAction {


    private OnSelectListener mOnSelectListener;
    private ListView mListView;
    private CustomExpandTabViewTextAdapter adapter;
    private Context mContext;
    /**
     * Values in the same order as items, so itemsVaule.get(i) is the value of row i.
     */
    private ArrayList<String> itemsVaule;
    /**
     * Never assigned, so the preselection loop in init is skipped and showText keeps its initial
     * value.
     */
    private String mSelectedValue;

    /**
     * Placeholder text returned by getShowText until a row is tapped while a listener is set.
     */
    private String showText = "item1";

    public GmExViewTime(Context context) {
        super(context);
        init(context);
    }

    public GmExViewTime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GmExViewTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void show() {

    }

    public void hide() {

    }


    public String getShowText() {
        return showText;
    }

    private void init(Context context) {
        mContext = context;

        items = new ArrayList<>();

        // Row 0 ("不限") is paired with value "", meaning no time filter.
        items.add(0, "不限");

        itemsVaule = new ArrayList<>();
        itemsVaule.add(0, "");

        items.add(1, "今天");
        items.add(2, "昨天");
        items.add(3, "前天");
        items.add(4, "本周");
        items.add(5, "本月");

        itemsVaule.add(1, "1");
        itemsVaule.add(2, "2");
        itemsVaule.add(3, "3");
        itemsVaule.add(4, "4");
        itemsVaule.add(5, "5");

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.midlist_view_distance, this, true);
        setBackgroundResource(R.drawable.midlist_choosearea_bg);
        mListView = (ListView) findViewById(R.id.listView);

        // The adapter gets the items list, so the rows appear in the order they were added above.
        adapter = new CustomExpandTabViewTextAdapter(context, items,
                R.drawable.midlist_choose_item_right,
                R.drawable.midlist_choose_eara_item_selector);
        adapter.setTextSize(15f);

        // Runs during construction, before any setter could act, so it only matters if mSelectedValue
        // is set here.
        if (mSelectedValue != null) {
            for (int i = 0; i < itemsVaule.size(); i++) {
                if (itemsVaule.get(i).equals(mSelectedValue)) {
                    adapter.setSelectedPositionNoNotify(i);
                    showText = items.get(i);
                    break;
                }
            }
        }
        mListView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // With no listener set, a tap changes nothing, not even showText.
                if (mOnSelectListener != null) {

                    showText = items.get(position);
                    // Example: tapping row 0 calls getValue("", "时间"), and tapping row 2 calls
                    // getValue("2", "昨天").
                    if (showText.contains("不限")) {
                        showText = "时间";
                    }
                    mOnSelectListener.getValue(itemsVaule.get(position), showText);
                }
            }
        });

    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /**
         * selectedValue is the entry from itemsVaule ("" to "5"), and showText is the display
         * label.
         */
        public void getValue(String selectedValue, String showText);
    }
}
