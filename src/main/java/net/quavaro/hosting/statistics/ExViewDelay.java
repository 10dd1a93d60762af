/*
 * Builds a three-row status picker panel (不限, 未逾期, 逾期) that inflates a list layout into itself and
 * fills it through CustomExpandTabViewTextAdapter. Each row position maps to the code at the same
 * index in itemsVaule, so a click at position i sends itemsVaule[i] and the row text to the
 * registered listener and keeps that text as showText. Every constructor goes through init, which
 * fills both lists before the adapter is built. Listeners are registered as
 * ExViewPay.OnSelectListener, not as the interface nested in this class.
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

/**
 * 状态选择器
 */
public class ExViewDelay extends ExViewBase implements
		CustomExpandTabViewBaseAction {
    // 1_ -> 不限;2_ -> 未逾期;3_ ->逾期
    // 默认标题
    private String showText = "item1";
    private Context mContext;
    private ExViewPay.OnSelectListener mOnSelectListener;
    private ListView mListView;
    private CustomExpandTabViewTextAdapter adapter;
    /**
     * Codes parallel to items by index: the 不限 row sends an empty string, and the other two rows
     * send "2" and "3".
     */
    private ArrayList<String> itemsVaule;
    private String mSelectedValue;


    public String getShowText() {
        return showText;
    }

    public ExViewDelay(Context context) {
        super(context);
        init(context);
    }

    public ExViewDelay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExViewDelay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        // items is inherited from ExViewBase and is replaced here, so every constructor ends up
        // with the same three rows.
        items = new ArrayList<String>();
        items.add("不限");
        items.add("未逾期");
        items.add("逾期");

        itemsVaule = new ArrayList<String>();
        itemsVaule.add("");
        itemsVaule.add("2");
        itemsVaule.add("3");

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes the layout children of this view, which is what
        // lets findViewById below find R.id.listView.
        inflater.inflate(R.layout.midlist_view_distance, this, true);


        setBackgroundResource(R.drawable.midlist_choosearea_bg);

        mListView = (ListView) findViewById(R.id.listView);
        adapter = new CustomExpandTabViewTextAdapter(context,
                items, R.drawable.midlist_choose_item_right,
                R.drawable.midlist_choose_eara_item_selector);
        adapter.setTextSize(15);
        // mSelectedValue is never assigned in this class, so at this point it is always null and this
        // block never runs.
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
                if (mOnSelectListener != null) {
                    // showText changes only when a listener is registered, so clicks before
                    // setOnSelectListener leave the title as it was. Example: tapping position 0
                    // gives the text 不限, which is swapped for 状态 and sent with the empty code.
                    showText = items.get(position);
                    if (showText.contains("不限")) {
                        showText = "状态";
                    }
                    mOnSelectListener.getValue(itemsVaule.get(position), showText);
                }
            }
        });
    }

    public void setOnSelectListener(ExViewPay.OnSelectListener onSelectListener) {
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
