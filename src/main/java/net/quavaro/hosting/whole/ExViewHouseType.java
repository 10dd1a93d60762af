/*
 * Shows a one-column house-type list built once in init: a "不限" row with value "", then each
 * "houseType" dictionary entry's name and value. There is no reload, so the rows are fixed at
 * construction. A tap passes the row's value and label to the OnSelectListener.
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
 * 户型选项
 */

public class ExViewHouseType extends ExViewBase implements
        CustomExpandTabViewBaseAction {
    private Context mContext;
    private ListView mListView;

    // 户型数据
    private CustomExpandTabViewTextAdapter adapter;
    private ArrayList<String> itemsVaule;

    // 默认显示的文字
    private String mSelectedValue = "", showText = "item1";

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
     * 改变默认选项的监听
     */
    private OnSelectListener mOnSelectListener;

    public String getShowText() {
        return showText;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {

    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private void init(Context context) {
        mContext = context;

        // items is replaced with a new list before the adapter is built, so the adapter receives
        // this list.
        items = new ArrayList<>();
        items.add("不限");

        itemsVaule = new ArrayList<>();
        itemsVaule.add("");


        // Dictionary order sets rows 1 to n; an empty result leaves only the "不限" row.
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("houseType");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity entity = tmpDicArr.get(i);
            items.add(entity.getDiname());
            itemsVaule.add(entity.getDivalue());
        }

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.midlist_view_distance, this, true);

        setBackgroundResource(R.drawable.midlist_choosearea_bg);

        mListView = (ListView) findViewById(R.id.listView);


        adapter = new CustomExpandTabViewTextAdapter(context, items,
                R.drawable.midlist_choose_item_right,
                R.drawable.midlist_choose_eara_item_selector);
        adapter.setTextSize(15);

        // mSelectedValue is "" here, so the "不限" row at index 0 is always the one preselected and
        // becomes showText.
        if (mSelectedValue != null)
            for (int i = 0; i < items.size(); i++) {
                if (itemsVaule.get(i).equals(mSelectedValue)) {
                    adapter.setSelectedPositionNoNotify(i);
                    showText = items.get(i);
                    break;
                }
            }

        // The adapter is attached after the preselection, so the list first draws with that row
        // highlighted.
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                if (mOnSelectListener != null) {
                    showText = items.get(position);
                    // Tapping "不限" reports value "" with the label "户型".
                    if (showText.contains("不限")) {
                        showText = "户型";
                    }

                    mOnSelectListener.getValue(itemsVaule.get(position),
                            showText);
                }
            }
        });
    }

    public interface OnSelectListener {
        public void getValue(String selectedValue, String showText);
    }
}
