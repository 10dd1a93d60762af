/*
 * Single-column store filter built the same way as the status column: a "不限" row with an empty
 * value comes first, followed by each entry of the "store" dictionary. Labels go into the
 * inherited items list, and values go into itemsVaule at matching positions. A click passes the
 * value and the label to OnSelectListener.
 */
package net.quavaro.hosting.whole;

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

/**
 * 店面
 */
public class ExViewStore extends ExViewBase implements CustomExpandTabViewBaseAction {

    private ListView mListView;
    private CustomExpandTabViewTextAdapter adapter;
    /**
     * Store values aligned with items, with "" at index 0 for "不限".
     */
    private ArrayList<String> itemsVaule;
    private String mSelectedValue; // 选中的值
    private OnSelectListener mOnSelectListener;// 回调
    /**
     * Stays at its initial text until a row is clicked while a listener is registered.
     */
    private String showText = "item1"; // 显示内容
    private Context mContext;

    public String getShowText() {
        return showText;
    }

    public ExViewStore(Context context) {
        super(context);
        init(context);
    }

    public ExViewStore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExViewStore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // 数据源的设置
        items = new ArrayList<String>();

        // 添加不限
        items.add("不限");

        itemsVaule = new ArrayList<String>();
        itemsVaule.add("");
        ArrayList<DictEntity> tmpDicArrStore = Find_Dic_Utils.findAll("store");
        DictEntity tmpObj2 = null;

        // Name and value go in at the same index, so row i's value is itemsVaule.get(i + 1)
        // relative to dictionary entry i, once the leading "不限" pair is counted.
        for (int i = 0; i < tmpDicArrStore.size(); i++) {
            tmpObj2 = tmpDicArrStore.get(i);
            items.add(tmpObj2.getDiname());
            itemsVaule.add(tmpObj2.getDivalue());
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.midlist_view_distance, this, true);
        setBackgroundResource(R.drawable.midlist_choosearea_bg);
        mListView = (ListView) findViewById(R.id.listView);

        // Built over items, so adapter positions match both lists.
        adapter = new CustomExpandTabViewTextAdapter(context, items, R.drawable.midlist_choose_item_right, R.drawable.midlist_choose_eara_item_selector);
        adapter.setTextSize(15);
        // mSelectedValue is never assigned before this point, so this preselection loop never runs and
        // showText keeps its initial value.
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

                // Clicks are ignored entirely until setOnSelectListener has been called.
                if (mOnSelectListener != null) {
                    showText = items.get(position);
                    // The "不限" row shows the title "店面" while reporting an empty store value.
                    if (showText.contains("不限")) {
                        showText = "店面";
                    }
                    mOnSelectListener.getValue(itemsVaule.get(position), showText);
                }
            }
        });
    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /**
         * selectedValue receives the store value for the clicked row, empty for "不限"; onShowValue
         * receives the text to display.
         */
        public void getValue(String selectedValue, String onShowValue);
    }
}
