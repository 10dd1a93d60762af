/*
 * Builds a fixed three-row drop-down list: a leading row with an empty value, then two rental
 * types paired with the values housing and cotenant. Labels and values sit in two index-aligned
 * lists. The adapter displays the labels, and a row click sends the value and display text at that
 * position to the listener from setOnSelectListener.
 */
package net.quavaro.hosting.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabViewBaseAction;
import net.quavaro.hosting.common.midList.CustomExpandTabViewTextAdapter;
import net.quavaro.hosting.common.midList.CustomExpendTabView_MyAdapter;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.whole.ExViewStore;

public class TypeExView extends ExViewBase implements
        CustomExpandTabViewBaseAction {
    private Context mContext;
    private String mSelectedValue;
    /**
     * Display text for the current choice; a handled click replaces it, and getShowText returns
     * it.
     */
    private String showText = "item1";

    private ListView mListView;
    private ExViewStore.OnSelectListener mOnSelectListener;

    /**
     * Values paired by index with the inherited items labels.
     */
    private ArrayList<String> itemsVaule;

    private CustomExpendTabView_MyAdapter adapter;

    public interface OnSelectListener {
        public void getValue(String selectedValue, String showText);
    }

    public String getShowText() {
        return showText;
    }

    public TypeExView(Context context) {
    	super(context);
        init(context);
    }

    public TypeExView(Context context, AttributeSet attrs) {
    	super(context, attrs);
        init(context);
    }

    public TypeExView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        items = new ArrayList<>();
        items.add("不限");
        itemsVaule = new ArrayList<>();
        itemsVaule.add("");

        // Labels and values are appended in the same order, so index 1 maps to housing and index 2
        // to cotenant.
        items.add("整租");
        items.add("合租");
        itemsVaule.add("housing");
        itemsVaule.add("cotenant");

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes inflate return this view, so the background below is set on
        // this view itself.
        View view = mInflater.inflate(R.layout.midlist_view_distance, this,
                true);
        view.setBackgroundResource(R.drawable.midlist_choosearea_bg);

        mListView = (ListView) findViewById(R.id.listView);

        adapter = new CustomExpendTabView_MyAdapter(context, items,
                R.color.translucent_blue_bg,
                R.color.translucent_grey_bg, "type");
        adapter.setTextSize(15);

        // mSelectedValue is never assigned in this class, so at this point it is null and no row is
        // preselected.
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
            public void onItemClick(View view, int postion) {
                // Without a listener, a click leaves showText unchanged.
                if (mOnSelectListener != null) {
                    showText = items.get(postion);
                    // The leading row shows a fixed heading text instead of its own label; the
                    // value sent is still the empty one.
                    if(showText.contains("不限")) {
                        showText = "类型";
                    }
                    mOnSelectListener.getValue(itemsVaule.get(postion), showText);
                }
            }
        });

    }

    /**
     * Only later clicks reach the new listener.
     */
    public void setOnSelectListener(ExViewStore.OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

}
