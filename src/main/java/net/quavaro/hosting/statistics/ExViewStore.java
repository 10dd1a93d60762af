/*
 * Builds a store picker whose rows come from the DictEntity list returned by
 * Find_Dic_Utils.findAll("store"), after a fixed 不限 row. init fills items with each entry's
 * display name and itemsVaule with its value in the same loop, so both lists stay aligned by
 * position; row 0 pairs 不限 with an empty code. A click sends the code and the row text to the
 * listener and keeps the text as showText, with 不限 shown as 店面.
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
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Find_Dic_Utils;

/**  店面选择器
 */
public class ExViewStore extends ExViewBase implements
        CustomExpandTabViewBaseAction {
    // 默认标题
    private String showText = "item1";
    private Context mContext;
    private OnSelectListener mOnSelectListener;
    private ListView mListView;
    private CustomExpandTabViewTextAdapter adapter;
    private ArrayList<String> itemsVaule;
    private String mSelectedValue;



    public String getShowText() {
        return showText;
    }

    public ExViewStore(Context context) {
        super(context);
        this.init(context);
    }

    public ExViewStore(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ExViewStore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        items = new ArrayList<String>();
        items.add("不限");

        itemsVaule = new ArrayList<String>();
        // Index 0 is the empty code that pairs with the 不限 row, so dictionary values start at
        // index 1.
        itemsVaule.add("");

        // The entries are read once, when the view is built; an empty result leaves only the 不限
        // row. Example: two entries A and B give items [不限, A, B] and codes ["", valueA, valueB].
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");
        for(int i=0;i<tmpDicArr.size();i++){
            DictEntity statusEntity = tmpDicArr.get(i);
            // Name and value are added in the same pass, so position i in items and in itemsVaule
            // always describes the same entry.
            items.add(statusEntity.getDiname());
            itemsVaule.add(statusEntity.getDivalue());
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
        if (this.mSelectedValue != null) {
            for (int i = 0; i < itemsVaule.size(); i++) {
                if (itemsVaule.get(i).equals(this.mSelectedValue)) {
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
                if (mOnSelectListener != null) {
                    showText = items.get(position);
                    // contains is used rather than equals, so any store name that includes 不限 is
                    // also shown as 店面.
                    if (showText.contains("不限")) {
                        showText = "店面";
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
