/*
 * Builds a two-column filter panel: the left list shows the groups 支付类型 and 类型, and the right list
 * shows the options of whichever group is selected. init fills four lists that line up by group
 * index: groups holds the display names, groupsValues the query keys, children the option texts
 * and map the option values. childrenItem and dicValue are the live lists behind the right column,
 * refilled in place when a left row is tapped or when updateShowText matches a group. Tapping a
 * right row passes the option text, the current group key (value1) and the option value to
 * OnSelectListener.
 */
package net.quavaro.hosting.weixin;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabViewBaseAction;
import net.quavaro.hosting.common.midList.CustomExpandTabViewTextAdapter;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.utils.Clog;

/**
 * 组合条件项
 */
public class GmExViewFind extends ExViewBase implements CustomExpandTabViewBaseAction {
    /**
     * regionListView is the left group column and plateListView the right option column; both come
     * from the inflated layout, so init must inflate before looking them up.
     */
    private ListView regionListView, plateListView;

    private static Handler handler;
    /**
     * Scratch list for init's loop; a new list is created on each pass, so each entry in children
     * is a separate list.
     */
    private LinkedList<String> tItem;

    private OnSelectListener mOnSelectListener;

    /**
     * Scratch list of option values in init's loop, created new on each pass like tItem and stored
     * in map.
     */
    private ArrayList<String> value;

    // 当前显示的子级数据
    private LinkedList<String> childrenItem = new LinkedList<String>();
    // 子级数据
    private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();

    /**
     * Backs the left column with the inherited groups list; plateListViewAdapter backs the right
     * column with childrenItem.
     */
    private CustomExpandTabViewTextAdapter earaListViewAdapter;
    private CustomExpandTabViewTextAdapter plateListViewAdapter;

    // 一级 分组选中
    private int tEaraPosition = 0;
    // 二级 子级中点选中
    private int tBlockPosition = 0;

    /**
     * Text of the chosen option as returned by getShowText; init strips "不限" from it, so the
     * default row gives an empty string.
     */
    private String showString = "不限";
    /**
     * select1 is the index of the tapped group, and select2 is the index of the tapped option
     * within that group.
     */
    private int select1 = 0;
    private int select2 = 0;

    /**
     * Maps a group index to its option values, in the same order as that group's entry in
     * children; index 0 always holds "" for the "不限" row.
     */
    private HashMap<Integer, ArrayList> map = new HashMap<>();

    private String valueStr = "";


    /**
     * Query keys in the same order as groups: "status" for row 0 and "type" for row 1.
     */
    private ArrayList<String> groupsValues = new ArrayList<>();

    /**
     * Query key passed to the listener; starts as "status" to match the group shown first, and is
     * replaced when a left row is tapped or updateShowText selects a group.
     */
    String value1 = "status";

    /**
     * Values for the options now shown, kept in step with childrenItem, so dicValue.get(j) is the
     * value of right row j.
     */
    private ArrayList<String> dicValue = new ArrayList<String>();

    public GmExViewFind(Context context) {
        super(context);
        init(context);
    }

    public GmExViewFind(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public int getShowSize() {
        return 5;
    }

    /**
     * Restores a selection from display texts and does nothing if either argument is null.
     * showArea must equal a group name exactly. showBlock is trimmed and compared with each option
     * after "不限" is removed, so "" or " " selects row 0. If no group matches, the right column
     * keeps its current options.
     */
    public void updateShowText(String showArea, String showBlock) {
        if (null == showArea || null == showBlock) {
            return;
        }
        ///// 选中一级
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).equals(showArea)) {
                earaListViewAdapter.setSelectedPosition(i);
                childrenItem.clear();
                // children has only keys 0 and 1, so a group beyond them gets an empty right
                // column and value1 is left unchanged.
                if (i < children.size()) {
                    childrenItem.addAll(children.get(i));
                    dicValue.clear();
                    dicValue.addAll(map.get(i));
                    value1 = groupsValues.get(i);
                    select1 = i;
                }
                plateListViewAdapter.notifyDataSetChanged();
                tEaraPosition = i;
                break;
            }
        }
        ///// 选中二级
        for (int j = 0; j < childrenItem.size(); j++) {
            String showStr = childrenItem.get(j).replace("不限", "");
            if (showStr.equals(showBlock.trim())) {
                plateListViewAdapter.setSelectedPosition(j);
                tBlockPosition = j;
                break;
            }
        }
        // 设置一二级为默认选中
        setDefaultSelect();
    }


    /**
     * 初始化控件
     */
    private void init(Context context) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.midlist_view_region, this, true);

        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView2);

        setBackgroundResource(R.drawable.midlist_choosearea_bg);


        // Group names and groupsValues are added in the same order; the shared index is what links
        // a left row to its key, options and values.
        groups.add(0, "支付类型");
        groups.add(1, "类型");

        groupsValues.add(0, "status");
        groupsValues.add(1, "type");


        // 添加一级目录时，在此处规定好content

        for (int i = 0; i < 2; i++) {

            tItem = new LinkedList<String>();

            value = new ArrayList<>();

            value.add(0, "");
            tItem.add("不限");

            if (i == 0) {
                tItem.add(1, "微信");
                tItem.add(2, "支付宝");
                tItem.add(3, "微信(中信)");
                tItem.add(4, "支付宝(春眠)");

                value.add(1, "1");
                value.add(2, "2");
                value.add(3, "3");
                value.add(4, "4");

            }

            if (i == 1) {
                tItem.add(1, "在线付租");
                tItem.add(2, "还款");
                tItem.add(3, "活动");
                tItem.add(4, "租客预存费");
                tItem.add(5, "租客欠预存费");

                value.add(1, "1");
                value.add(2, "2");
                value.add(3, "3");
                value.add(4, "4");
                value.add(5, "5");
            }


            children.put(i, tItem);

            map.put(i, value);
        }

        earaListViewAdapter = new CustomExpandTabViewTextAdapter(context, groups,
                R.drawable.midlist_choose_item_selected,
                R.drawable.midlist_choose_eara_item_selector);
        earaListViewAdapter.setTextSize(15f);
        // Sets the highlight without notifying, because the adapter is not yet attached to its
        // ListView.
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);

        earaListViewAdapter
                .setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        select1 = position;
                        // select1 is recorded even when the tap is outside children, but the right
                        // column and value1 change only for rows that have options.
                        if (position < children.size()) {
                            childrenItem.clear();
                            childrenItem.addAll(children.get(position));
                            dicValue.clear();
                            dicValue.addAll(map.get(position));
                            // Tapping left row 1 sets value1 to "type", and that key goes with
                            // every later option tap.
                            value1 = groupsValues.get(position);
                            Clog.log("----value1:" + value1);
                            plateListViewAdapter.notifyDataSetChanged();

                        }
                    }

                });

        // Fills the right column with group 0 before its adapter is built, so the first display
        // already shows group 0's options.
        if (tEaraPosition < children.size()) {
            childrenItem.addAll(children.get(tEaraPosition));
        }
        dicValue.addAll(map.get(tEaraPosition));

        plateListViewAdapter = new CustomExpandTabViewTextAdapter(context,
                childrenItem, R.drawable.midlist_choose_item_right,
                R.drawable.midlist_choose_plate_item_selector);
        plateListViewAdapter.setTextSize(12f);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter
                .setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // Because the option is read from childrenItem and dicValue, a tap reports
                        // values from the group that was last switched in.
                        select2 = position;
                        showString = childrenItem.get(position);

                        if (null != mOnSelectListener) {

                            int num1 = select1;
                            int num2 = select2;

                            Clog.log("num2:" + num2 + " num1:" + num1);

                            String value2 = "";

                            // Example: in group 1, tapping row 2 calls getValue("还款", "type",
                            // "2"). Row 0 ("不限") instead calls getValue("查询", key, "") to clear
                            // that filter.
                            if (num2 > 0) {
                                value2 = dicValue.get(num2);
                                mOnSelectListener.getValue(showString, value1, value2);
                            } else {
                                mOnSelectListener.getValue("查询", value1, value2);
                            }

                        }
                    }
                });

        // tBlockPosition starts at 0, so showString starts as "不限"; the next step reduces it to
        // "".
        if (tBlockPosition < childrenItem.size()) {
            // 设置默认高亮
            showString = childrenItem.get(tBlockPosition);
        }

        if (showString.contains("不限")) {
            showString = showString.replace("不限", "");
        }
        setDefaultSelect();
    }

    /**
     * 设置一二级为默认选中
     */
    public void setDefaultSelect() {
        // Scrolls each list so its selected row is visible; it does not change the adapter
        // highlight.
        regionListView.setSelection(tEaraPosition);
        plateListView.setSelection(tBlockPosition);
    }

    public String getShowText() {
        return showString;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void show() {

    }

    public void hide() {
    }

    /**
     * showText is the chosen option text (or "查询" for 不限), id is the group query key and id2 is
     * the option value ("" for 不限).
     */
    public interface OnSelectListener {
        public void getValue(String showText, String id, String id2);
    }

}
