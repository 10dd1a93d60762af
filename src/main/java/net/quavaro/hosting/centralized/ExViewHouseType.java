/*
 * Shows a single list of areas loaded from the "area" dictionary, headed by a "不限" entry whose
 * value is empty, with a parallel value list kept index-aligned. init builds both lists,
 * preselects the entry whose value equals mSelectedValue and wires clicks. A click reports the
 * entry's value and display text to the OnSelectListener, and getShowText returns the last text
 * set.
 */
package net.quavaro.hosting.centralized;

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
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Find_Dic_Utils;

public class ExViewHouseType extends ExViewBase implements CustomExpandTabViewBaseAction {

    private OnSelectListener mOnSelectListener;
    private ListView mListView;
    private Context mContext;
    private CustomExpandTabViewTextAdapter adapter;
    private String mSelectedValue = "";
    /**
     * Initial text, replaced in init by the preselected entry.
     */
    private String showText = "item1";
    /**
     * Values parallel to items: itemsVaule.get(i) is the query value for items.get(i), and index 0
     * is "" for "不限".
     */
    private ArrayList<String> itemsVaule;

    public String getShowText() {
        return showText;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {
    }

    // 供外部赋值调用
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public ExViewHouseType(Context context) {
        super(context);
        init(context);
    }

    public ExViewHouseType(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExViewHouseType(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Both lists must be filled before the adapter is created from items and before the
     * preselection loop indexes them together.
     */
    private void init(Context context) {
        mContext = context;
        items = new ArrayList<String>();
        items.add("不限");
        itemsVaule = new ArrayList<String>();
        itemsVaule.add("");
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("area");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity statusEntity = tmpDicArr.get(i);
            items.add(statusEntity.getDiname());
            itemsVaule.add(statusEntity.getDivalue());
        }

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.midlist_view_distance, this, true);
        this.setBackgroundResource(R.drawable.midlist_choosearea_bg);
        mListView = (ListView) findViewById(R.id.listView);
        adapter = new CustomExpandTabViewTextAdapter(context, items, R.drawable.midlist_choose_item_right, R.drawable.midlist_choose_eara_item_selector);
        adapter.setTextSize(15);

        // mSelectedValue is "" at this point, so this loop matches index 0 and preselects "不限", setting
        // showText to it.
        if (mSelectedValue != null) {
            for (int i = 0; i < items.size(); i++) {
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
                // showText is only updated when a listener is set; picking "不限" shows the label
                // "区域" and reports an empty value, e.g. ("", "区域").
                if (mOnSelectListener != null) {
                    showText = items.get(position);
                    if (showText.contains("不限")) {
                        showText = "区域";
                    }
                    mOnSelectListener.getValue(itemsVaule.get(position), showText);
                }
            }
        });
    }

    /**
     * Receives the selected area value first and the display text second.
     */
    public interface OnSelectListener {
        public void getValue(String selectedValue, String showText);
    }

}
