/*
 * Provides an overdue-days filter list: a ListView whose labels come from the inherited items list
 * and whose reported values come from itemsVaule at the same index. A click sends the value and
 * display text to the listener, and the no-limit entry is reported under the title instead of its
 * label. onReset reselects the first entry and reports its empty value with the title. Nothing is
 * reported while no listener is set.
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

public class DelayExView extends ExViewBase implements
        CustomExpandTabViewBaseAction {

    private Context mContext;

    /**
     * Parallel to items by index and holding each range's lower bound: "4-7天" at index 2 maps to
     * "4", and "大于15天" maps to "16"; the first entry maps to an empty string.
     */
    private ArrayList<String> itemsVaule;

    private ListView mListView;
    private CustomExpendTabView_MyAdapter adapter;
    private ExViewStore.OnSelectListener mOnSelectListener;

    /**
     * Returned by getShowText; replaced by the preselected or last clicked label, or by the title
     * for the no-limit entry.
     */
    private String showText = "item1";

    /**
     * Reported as display text whenever the no-limit entry is chosen or the view is reset;
     * changeTitle replaces it.
     */
    private String mTitle = "逾期";
    private String mSelectedValue;

    public DelayExView(Context context) {
        super(context);
        init(context);
    }

    public DelayExView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DelayExView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    private void init(Context context) {
        mContext = context;
        // Labels and values are appended in separate runs, but the counts line up, so index i in
        // both lists names the same range; a new entry must go into both lists at the same
        // position.
        items = new ArrayList<String>();
        items.add("不限");
        itemsVaule = new ArrayList<>();
        itemsVaule.add("");
        items.add("1-3天");
        items.add("4-7天");
        items.add("8-10天");
        items.add("11-15天");
        items.add("大于15天");
        itemsVaule.add("1");
        itemsVaule.add("4");
        itemsVaule.add("8");
        itemsVaule.add("11");
        itemsVaule.add("16");

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the layout to this view lets findViewById below find the inflated listView.
        inflater.inflate(R.layout.midlist_view_distance, this, true);
        setBackgroundResource(R.drawable.midlist_choosearea_bg);
        mListView = (ListView) findViewById(R.id.listView);
        adapter = new CustomExpendTabView_MyAdapter(context, items,
                R.color.translucent_blue_bg, R.color.translucent_grey_bg, "time");
        adapter.setTextSize(15f);
        // mSelectedValue is never set before init runs, so this preselection does not take place as
        // written.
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
        // Without a listener a click changes nothing here, not even showText.
        adapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mOnSelectListener != null) {
                    showText = items.get(position);
                    if (showText.contains("不限"))
                        showText = mTitle;
                    mOnSelectListener.getValue(itemsVaule.get(position), showText);
                }
            }
        });
    }

    public void onReset() {
        if (mOnSelectListener != null) {
            // Also skipped when no listener is set, so the selection then stays where it was.
            adapter.setSelectedPosition(0);
            mOnSelectListener.getValue(itemsVaule.get(0), mTitle);
        }
    }

    public void changeTitle(String title) {
        this.mTitle = title;
    }

    public interface OnSelectListener {
        void getValue(String values, String showText);
    }

    public void setOnSelectListener(ExViewStore.OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * Both methods are required by CustomExpandTabViewBaseAction and are empty, so calling them
     * leaves this view unchanged.
     */
    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
