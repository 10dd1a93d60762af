/*
 * Shows a one-column list of settlement kinds whose rows depend on parentId. With "-1" there is
 * only a "请选择性质" placeholder row; any other value gives a "不限" row followed by the dictionary
 * entries found under "incomeKind" when parentId is "income", or under "expendKind" for every
 * other value. items holds the text, itemsVaule the value sent to the listener and kindIdArr the
 * dictionary id, and index i in all three describes the same row. Callers set parentId and then
 * call reload to rebuild the rows. A tap updates showText and nowChooseId and passes the value and
 * the label to the OnSelectListener.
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
 * 结算字段->性质
 */

public class ExViewBalanceKind extends ExViewBase implements
        CustomExpandTabViewBaseAction {
    private Context mContext;
    private ListView mListView;
    private String mSelectedValue;

    // 性质下拉列表
    public CustomExpandTabViewTextAdapter adapter;
    /**
     * Replaced by a new list on each reload, while items and kindIdArr are cleared in place; the
     * click listener reads this field, so it sees the latest list.
     */
    private ArrayList<String> itemsVaule;

    // 默认显示的文字
    private String showText = "item1";

    /**
     * "-1" gives the single placeholder row, "income" gives income kinds, and any other value
     * gives expend kinds.
     */
    public String parentId = "-1";
    public ArrayList<String> kindIdArr = new ArrayList<>();
    /**
     * Dictionary id of the last tapped or preselected row; it stays "" for row 0 and before any
     * selection.
     */
    public String nowChooseId = "";

    public ExViewBalanceKind(Context context) {
        super(context);
        init(context);
    }

    public ExViewBalanceKind(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExViewBalanceKind(Context context, AttributeSet attrs, int defStyle) {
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
     * Example: parentId "income" with two incomeKind entries gives three rows: "不限" with value
     * "-1" and id "", then each entry's name, value and id.
     */
    public void reload() {
        items.clear();
        kindIdArr.clear();
        itemsVaule = new ArrayList<>();
        if (parentId.equals("-1")) {
            items.add("请选择性质");
            itemsVaule.add("");
        } else {
            items.add("不限");
            itemsVaule.add("-1");
        }

        // Row 0 gets an empty id in both modes, so kindIdArr indexes stay aligned with items and
        // itemsVaule.
        kindIdArr.add("");

        ArrayList<DictEntity> tmpArr = new ArrayList<>();
        // In "-1" mode no dictionary is read, so the list has exactly one row.
        if (!parentId.equals("-1")) {

            if (parentId.equals("income")) {
                //收入的
                tmpArr = Find_Dic_Utils.findAll("incomeKind");
            } else {
                //支出的
                tmpArr = Find_Dic_Utils.findAll("expendKind");
            }

            for (int i = 0; i < tmpArr.size(); i++) {
                DictEntity dic = tmpArr.get(i);
                items.add(dic.getDiname());
                itemsVaule.add(dic.getDivalue());
                kindIdArr.add(dic.getId());
            }
        }



        // mSelectedValue is never assigned here, so this preselection only runs if a subclass or
        // reflection sets it.
        if (mSelectedValue != null)
            for (int i = 0; i < itemsVaule.size(); i++) {
                if (itemsVaule.get(i).equals(mSelectedValue)) {
                    adapter.setSelectedPositionNoNotify(i);
                    showText = items.get(i);
                    nowChooseId = kindIdArr.get(i);
                    break;
                }
            }
    }

    /**
     * The layout must be inflated before findViewById can find the list, and reload runs last
     * because its preselection step calls the adapter.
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
                // With no listener set, a tap changes nothing, not even showText or nowChooseId.
                if (mOnSelectListener != null) {
                    showText = items.get(position);
                    nowChooseId = kindIdArr.get(position);
                    // The "不限" row shows "种类" as its label, but the listener still gets its value
                    // "-1".
                    if (showText.contains("不限")) {
                        showText = "种类";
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
