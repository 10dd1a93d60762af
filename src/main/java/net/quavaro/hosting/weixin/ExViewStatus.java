/*
 * Drop-down list of status filters. init fills parallel lists of labels (items, from ExViewBase)
 * and request values, inflates a ListView and attaches an adapter. A tap reports the chosen value
 * and its display text to the registered OnSelectListener and stores that text for getShowText.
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
 * 选择状态View
 */

public class ExViewStatus extends ExViewBase implements CustomExpandTabViewBaseAction {

    /**
     * Parallel to items: index i holds the value sent for label i, with "" for the no-limit entry.
     * Both lists must keep the same length and order.
     */
    private ArrayList<String> itemsVaule;
    /**
     * If non-null by the end of init, the matching entry is preselected.
     */
    private String mSelectedValue;

    public interface OnSelectListener {
        void getValue(String selectedValue, String showText);
    }

    private OnSelectListener mOnSelectListener;
    /**
     * Returned by getShowText until a tap or preselection replaces it.
     */
    private String showText = "item1";

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public String getShowText() {

        return showText;
    }

    private ListView mListView;

    private CustomExpandTabViewTextAdapter adapter;

    private Context mContext;

    public ExViewStatus(Context context) {
        super(context);
        init(context);
    }

    public ExViewStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExViewStatus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Both callbacks are empty, so showing or hiding this panel runs no extra logic here.
     */
    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    private void init(Context context) {
        mContext = context;
        items = new ArrayList<>();
        items.add("不限");
        items.add("未受理");
        items.add("已受理");
        items.add("未回复");
        items.add("已回复");
        items.add("未完成");
        items.add("已完成");
        itemsVaule = new ArrayList<>();
        itemsVaule.add("");
        itemsVaule.add("1");
        itemsVaule.add("2");
        itemsVaule.add("3");
        itemsVaule.add("4");
        itemsVaule.add("5");
        itemsVaule.add("6");


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.midlist_view_distance, this, true);
        setBackgroundResource(R.drawable.midlist_choosearea_bg);
        mListView = (ListView) findViewById(R.id.listView);
        // The adapter is built after items is filled because it receives that list.
        adapter = new CustomExpandTabViewTextAdapter(context, items, R.drawable.midlist_choose_item_right, R.drawable.midlist_choose_eara_item_selector);
        adapter.setTextSize(15);
        // Searches by value; the first match is marked without a data-change notification, since
        // the list gets the adapter only afterwards.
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
                // With no listener registered a tap changes nothing, not even showText. Tapping
                // position 2 sends value "2" with the label items.get(2); tapping position 0 sends
                // "" and replaces the text with the generic status title.
                if (null != mOnSelectListener) {
                    showText = items.get(position);
                    if(showText.contains("不限")){
                        showText = "状态";
                    }
                    mOnSelectListener.getValue(itemsVaule.get(position), showText);
                }
            }
        });
    }
}
