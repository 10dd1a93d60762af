/*
 * Builds a rent-payment picker whose row texts come from the caller and whose codes are fixed:
 * itemsVaule holds "", "1", "2", "3", so row i reports code i, and row 0 reports an empty code.
 * init inflates the shared list layout and wires a CustomExpandTabViewTextAdapter over items. On a
 * click it passes the code and display text to the registered OnSelectListener, and a 不限 row is
 * shown as mTitle instead. onReset moves the adapter's selection to row 1 when a listener is set.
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
 * 租金选择器
 */
public class ExViewPay extends ExViewBase implements
        CustomExpandTabViewBaseAction {
    // 默认标题
    private String showText = "item1";
    private Context mContext;
    private OnSelectListener mOnSelectListener;
    private ListView mListView;
    private CustomExpandTabViewTextAdapter adapter;
    private ArrayList<String> itemsVaule;
    private String mSelectedValue;
    /**
     * Text shown in place of any row text containing 不限, so the header shows a title rather than
     * that row's text.
     */
    private String mTitle="状态";


    public String getShowText() {
        return showText;
    }


    public ExViewPay(Context context, AttributeSet attrs) {
        // No list is passed here, so the adapter is built over whatever items ExViewBase holds.
        super(context, attrs);
        init(context);
    }

    public ExViewPay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    public ExViewPay(Context context, ArrayList<String> paytItem) {
        super(context);
        // items must be assigned before init, because init hands this list to the adapter when it
        // builds it.
        items = paytItem;
        this.init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        // Codes line up with rows by position, so only the first four rows have a code; a click on
        // a fifth row would make itemsVaule.get throw.
        itemsVaule = new ArrayList<String>();
        itemsVaule.add("");
        itemsVaule.add("1");
        itemsVaule.add("2");
        itemsVaule.add("3");

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.midlist_view_distance, this, true);


        setBackgroundResource(R.drawable.midlist_choosearea_bg);

        mListView = (ListView) findViewById(R.id.listView);
        adapter = new CustomExpandTabViewTextAdapter(context,
                items, R.drawable.midlist_choose_item_right,
                R.drawable.midlist_choose_eara_item_selector);
        adapter.setTextSize(15);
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
                if (mOnSelectListener != null) {
                    showText = items.get(position);
                    if (showText.contains("不限")) {
                        showText = mTitle;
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

    public void onReset() {
        if (mOnSelectListener!=null){
            // Runs only when a listener is registered; it selects position 1 without calling the
            // listener or changing showText.
            adapter.setSelectedPosition(1);
        }
    }
}
