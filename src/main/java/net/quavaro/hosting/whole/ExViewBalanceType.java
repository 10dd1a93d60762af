/*
 * Shows a fixed three-row list of balance types: "不限", "收入" and "支出", whose values are "-1",
 * "income" and "expend" at the same indexes in itemsVaule. A tap passes the row's value and label
 * to the OnSelectListener. These values are the ones ExViewBalanceKind tests parentId against.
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

/**
 * 结算字段->全部，收入，支出
 */

public class ExViewBalanceType extends ExViewBase implements
        CustomExpandTabViewBaseAction {
    private Context mContext;
    private ListView mListView;
    private String mSelectedValue;

    // 收支类型数据
    public CustomExpandTabViewTextAdapter adapter;
    /**
     * Created once and cleared on each reload; it stays index-aligned with items.
     */
    private ArrayList<String> itemsVaule = new ArrayList<String>();

    // 默认显示的文字
    private String showText = "item1";

    public ExViewBalanceType(Context context) {
        super(context);
        init(context);
    }

    public ExViewBalanceType(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExViewBalanceType(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 改变默认选项的监听
     */
    private OnSelectListener mOnSelectListener;

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    public String getShowText() {
        return showText;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;

    }

    /**
     * Both lists are cleared before they are refilled, so calling reload again never duplicates
     * the three rows.
     */
    public void reload() {
        items.clear();


        items.add("不限");
        items.add("收入");
        items.add("支出");

        itemsVaule.clear();


        itemsVaule.add("-1");
        itemsVaule.add("income");
        itemsVaule.add("expend");



        // mSelectedValue is never assigned here, so no row is preselected unless something else sets
        // it.
        if (mSelectedValue != null)
            for (int i = 0; i < itemsVaule.size(); i++) {
                if (itemsVaule.get(i).equals(mSelectedValue)) {
                    adapter.setSelectedPositionNoNotify(i);
                    showText = items.get(i);
                    break;
                }
            }
    }

    /**
     * Inflate first so findViewById can find the list, then build the adapter, then reload, which
     * may use the adapter to preselect a row.
     */
    public void init(Context context) {
        mContext = context;



        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.midlist_view_distance, this, true);

        setBackgroundResource(R.drawable.midlist_choosearea_bg);

        mListView = (ListView) findViewById(R.id.listView);

        adapter = new CustomExpandTabViewTextAdapter(context, items,
                R.drawable.midlist_choose_item_right,
                R.drawable.midlist_choose_eara_item_selector);
        adapter.setTextSize(15);

        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Taps do nothing while no listener is set.
                if (mOnSelectListener != null) {
                    showText = items.get(position);
                    // Tapping "不限" reports value "-1" with the label "性质".
                    if (showText.contains("不限")) {
                        showText = "性质";
                    }

                    mOnSelectListener.getValue(itemsVaule.get(position),
                            showText);
                }
            }
        });
        reload();
    }

    public interface OnSelectListener {
        public void getValue(String selectedValue, String showText);
    }

}
