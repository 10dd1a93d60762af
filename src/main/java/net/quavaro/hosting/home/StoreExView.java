/*
 * Builds a drop-down list view whose rows come from the "store" dictionary entries, headed by one
 * extra row with an empty value. Labels and values are kept in two index-aligned lists. The
 * adapter shows only the labels, and a row click reads both lists at the clicked position and
 * hands the value and display text to the listener given through setOnSelectListener. Everything
 * is built once in init, which each constructor calls after super.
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
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.whole.ExViewStore;

public class StoreExView extends ExViewBase implements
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
     * Filter values, index-aligned with the inherited items labels: entry i is the value for the
     * row labelled items.get(i).
     */
    private ArrayList<String> itemsVaule;

    private CustomExpendTabView_MyAdapter adapter;

    public interface OnSelectListener {
        public void getValue(String selectedValue, String showText);
    }

    public String getShowText() {
        return showText;
    }

    public StoreExView(Context context) {
        super(context);
        init(context);
    }

    public StoreExView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StoreExView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // Index 0 of both lists is the leading row, so dictionary entry k lands at index k+1; with
        // two store entries, each list holds three items.
        items = new ArrayList<>();
        items.add("不限");
        itemsVaule = new ArrayList<>();
        itemsVaule.add("");

        // Each entry adds its name as a label and its value at the same index, so both lists stay
        // the same length.
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");
        for(int i=0;i<tmpDicArr.size();++i) {
            DictEntity storeEntity = tmpDicArr.get(i);
            items.add(storeEntity.getDiname());
            itemsVaule.add(storeEntity.getDivalue());
        }

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as root and attachToRoot true, the layout becomes a child of this view and
        // inflate returns this view, so the background is set on this view itself.
        View view = mInflater.inflate(R.layout.midlist_view_distance, this,
                true);
        view.setBackgroundResource(R.drawable.midlist_choosearea_bg);

        mListView = (ListView) findViewById(R.id.listView);

        adapter = new CustomExpendTabView_MyAdapter(context, items,
                R.color.translucent_blue_bg,
                R.color.translucent_grey_bg, "store");
        adapter.setTextSize(15);

        // mSelectedValue is never assigned in this class, so during init it is null and no row is
        // preselected here; showText keeps its initial value.
        if (mSelectedValue != null) {
            for (int i = 0; i < itemsVaule.size(); i++) {
                if (itemsVaule.get(i).equals(mSelectedValue)) {
                    adapter.setSelectedPositionNoNotify(i);
                    showText = items.get(i);
                    break;
                }
            }
        }

        // The adapter gets only the labels; the matching value is found again by position in the
        // click handler.
        mListView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int postion) {
                // Clicks made before a listener is set change nothing, not even showText.
                if (mOnSelectListener != null) {
                    showText = items.get(postion);
                    // Picking the leading row shows a fixed heading text instead of its label,
                    // while the value sent is still the empty entry at index 0.
                    if(showText.contains("不限")) {
                        showText = "逾期";
                    }
                    mOnSelectListener.getValue(itemsVaule.get(postion), showText);
                }
            }
        });

    }

    /**
     * Only clicks after this call reach the new listener.
     */
    public void setOnSelectListener(ExViewStore.OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * show and hide do nothing in this view.
     */
    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

}
