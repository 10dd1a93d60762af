/*
 * Builds a drop-down filter panel listing seven vacancy-day ranges in a ListView. init fills the
 * inherited items with labels, inflates the panel layout into this view, and attaches a
 * CustomExpandTabViewTextAdapter. A click at position i sends itemsVaule.get(i) and a display
 * label to the OnSelectListener. The no-limit entry's label is sent as "空置天数". showText keeps the
 * last label sent, for getShowText. hide and show do nothing.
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

public class ExViewDays extends ExViewBase implements
        CustomExpandTabViewBaseAction {
    private Context mContext;
    private ArrayList<String> itemsVaule;
    private OnSelectListener mOnSelectListener;
    private String mSelectedValue;
    /**
     * Stays "item1" until a click is handled with a listener set.
     */
    private String showText = "item1";
    private CustomExpandTabViewTextAdapter adapter;
    private ListView mListView;
    public ExViewDays(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExViewDays(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * itemsVaule is assigned only after init, and only by this constructor; the other two leave it
     * null, and a click then reports no value.
     */
    public ExViewDays(Context context, ArrayList<String> itemValues) {
        super(context);
        init(context);
        itemsVaule = itemValues;

    }

    private void init(Context context) {
        mContext = context;
        // items is an inherited field. It must be filled before the adapter below is built,
        // because the adapter receives this list.
        items = new ArrayList<String>();
        // Index 0 is the no-limit choice. A click at position i reads itemsVaule at the same
        // index, so itemValues needs at least seven entries in this order, or get throws.
        items.add("不限");
        items.add("0-7天");
        items.add("8-15天");
        items.add("16-20天");
        items.add("21-30天");
        items.add("31-50天");
        items.add("51天以上");

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         /*设置上下文,定义R.layout.midlist_view_distance为xml布局文件*/
        mInflater.inflate(R.layout.midlist_view_distance, this, true);
        this.setBackgroundResource(R.drawable.midlist_choosearea_bg);
        mListView = (ListView) findViewById(R.id.listView);
        //根据布局文件定义适配器CustomExpandTabViewTextAdapter,，R.drawable.midlist_choose_item_right定义选中后的效果，R.drawable.midlist_choose_eara_item_selector，定义弹层列表的背景
        adapter = new CustomExpandTabViewTextAdapter(context, items,
                R.drawable.midlist_choose_item_right,
                R.drawable.midlist_choose_eara_item_selector);
        adapter.setTextSize(15f);
        // mSelectedValue is never assigned, so this preselection block never runs.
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
                // With no listener set, a click changes nothing, not even showText.
                if (mOnSelectListener != null) {
                    showText = items.get(position);
                    // Any label containing "不限" is replaced by "空置天数" before it is stored and
                    // sent.
                    if(showText.contains("不限")){
                        showText = "空置天数";
                    }
                    if (itemsVaule != null) {
                        mOnSelectListener.getValue(itemsVaule.get(position), showText);
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier listener. Only the latest one receives clicks.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(String Vaule, String showText);
    }

    /**
     * Returns the last label handled by a click, or "item1" before any click.
     */
    public String getShowText() {
        return showText;
    }

    /**
     * Does nothing here; showing and hiding the panel are left to the caller.
     */
    @Override
    public void hide() {
    }

    @Override
    public void show() {

    }

}
