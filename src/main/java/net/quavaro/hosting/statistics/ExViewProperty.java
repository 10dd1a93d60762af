/*
 * Builds a rental-type picker with rows 不限, 整租 and 合租, plus a fourth row 集中 when num is 1. The
 * codes come from the caller: itemsVaule is the list passed to a constructor, and a click at
 * position i sends itemsVaule[i] with the row text, or with 类型 for the 不限 row. init reads num only
 * once, while it builds items, so a constructor must set num before it calls init. The click
 * handler reads itemsVaule at click time, not while init runs.
 */
package net.quavaro.hosting.statistics;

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

/** 产权选择器
 */
public class ExViewProperty extends ExViewBase implements
        CustomExpandTabViewBaseAction {
    // 默认标题
    private String showText = "item1";
    private Context mContext;
    private OnSelectListener mOnSelectListener;
    private ListView mListView;
    private CustomExpandTabViewTextAdapter adapter;
    /**
     * Indexed by row position, so it needs at least as many entries as items has rows: three, or
     * four when num is 1.
     */
    private ArrayList<String> itemsVaule;
    private String mSelectedValue;
    private int num = 0;//是否启用集中，开启集中为1，不开启集中为0；


    public String getShowText() {
        return showText;
    }

    /**
     * This path never sets itemsVaule, so clicks are not reported to the listener.
     */
    public ExViewProperty(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExViewProperty(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ExViewProperty(Context context, ArrayList<String> value) {
        super(context);
        init(context);
        // Assigned after init; this still works because itemsVaule is only read inside the click
        // handler. num stays 0 on this path, so the list has three rows.
        itemsVaule = value;
    }

    public ExViewProperty(Context context, ArrayList<String> value, int num) {
        super(context);
        itemsVaule = value;
        // num is set before init so that init adds the 集中 row; setting it after init would leave
        // items at three rows.
        this.num = num;
        this.init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        items = new ArrayList<>();
        items.add("不限");
        items.add("整租");
        items.add("合租");
        // Only the exact value 1 adds the fourth row; any other value gives three rows.
        if (num == 1) {
            items.add("集中");
        }


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.midlist_view_distance, this, true);


        setBackgroundResource(R.drawable.midlist_choosearea_bg);

        mListView = (ListView) findViewById(R.id.listView);
        adapter = new CustomExpandTabViewTextAdapter(context,
                items, R.drawable.midlist_choose_item_right,
                R.drawable.midlist_choose_eara_item_selector);
        adapter.setTextSize(15);
        // mSelectedValue is never assigned, so this block never runs.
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
                // Clicks are ignored while the listener or the value list is missing, and showText
                // is updated only when both exist. Example: with num 1, tapping position 3 (集中)
                // sends itemsVaule.get(3) and the text 集中.
                if (mOnSelectListener != null && itemsVaule != null) {
                    showText = items.get(position);
                    if (showText.contains("不限")) {
                        showText = "类型";
                    }
                    mOnSelectListener.getValue(itemsVaule.get(position), showText);
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(String selectedValue, String showText);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }


}
