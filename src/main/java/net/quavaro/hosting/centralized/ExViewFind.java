/*
 * Builds a two-column filter picker for house listings: the left list shows five query groups and
 * the right list shows the options of the selected group, each option paired index-for-index with
 * a query value. init fills each group's option texts and values from the dictionary lookup or
 * from fixed tables, then wires both lists. A group click swaps the right list's contents,
 * dicValue and the field name in value1. An option click passes the option text, that field name
 * and the option's value to the OnSelectListener. updateShowText restores a selection from display
 * texts, and setDefaultSelect scrolls both lists to the stored positions.
 */
package net.quavaro.hosting.centralized;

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
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Find_Dic_Utils;

public class ExViewFind extends ExViewBase implements CustomExpandTabViewBaseAction {
    private ListView regionListView;
    private ListView plateListView;
    private CustomExpandTabViewTextAdapter earaListViewAdapter;
    private CustomExpandTabViewTextAdapter plateListViewAdapter;
    /**
     * Scratch list reused by init for each group's option texts; each list it builds is kept in
     * children.
     */
    private LinkedList<String> tItem;

    // 添加children
    private LinkedList<String> childrenItem = new LinkedList<String>();
    /**
     * Option texts per group, keyed by group index 0 to 4; index 0 of each list is "不限".
     */
    private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();

    /**
     * Group and option positions that setDefaultSelect scrolls to; updateShowText changes them,
     * clicks do not.
     */
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    private OnSelectListener mOnSelectListener;
    /**
     * Text returned by getShowText; init reduces the starting option "不限" to an empty string.
     */
    private String showString = "不限";
    private static Handler handler;
    /**
     * Indices of the last clicked or restored group and the last clicked option; select2 picks the
     * reported value out of dicValue.
     */
    private int select1 = 0;
    private int select2 = 0;
    private ArrayList<String> value;
    /**
     * Query values per group, aligned with the texts in children, e.g. group 3 holds "", "3", "5",
     * "7", "10", "15".
     */
    private HashMap<Integer, ArrayList> map = new HashMap<Integer, ArrayList>();
    private String valueStr = "";
    /**
     * Backend field name per group, in the same order as groups, so index 3 "即将到期" sends "endday".
     */
    private ArrayList<String> groupsValues = new ArrayList<String>();
    /**
     * Field name sent with every option click; it changes whenever a group is chosen.
     */
    String value1 = "housetype";//默认（户型）

    /**
     * Selects a group by exact text match, loads its options, then selects the first option whose
     * text with "不限" removed equals the trimmed showBlock, and scrolls both lists. Does nothing if
     * either argument is null; if no group matches, the option search runs over the options
     * already shown.
     */
    public void updateShowText(String showArea, String showBlock) {
        // 按传入的文字选中对应的分组和选项
        if (showArea != null && showBlock != null) {
            for (int i = 0; i < groups.size(); i++) {
                if ((groups.get(i)).equals(showArea)) {
                    earaListViewAdapter.setSelectedPosition(i);
                    childrenItem.clear();
                    // Guard keeps children.get from being reached for a group index that has no
                    // option list.
                    if (i < children.size()) {
                        // dicValue and value1 are refreshed together with childrenItem, so a later
                        // option click reports the query values of this group.
                        childrenItem.addAll(children.get(i));
                        dicValue.clear();
                        dicValue.addAll(map.get(i));
                        value1 = groupsValues.get(i);
                        select1 = i;
                    }
                    tEaraPosition = i;
                    break;
                }
            }
            for (int j = 0; j < childrenItem.size(); j++) {
                // Removing "不限" lets a blank showBlock, such as "  " trimmed to "", select the
                // "不限" option at index 0.
                if (childrenItem.get(j).replace("不限", "").equals(showBlock.trim())) {
                    plateListViewAdapter.setSelectedPosition(j);
                    tBlockPosition = j;
                    break;
                }
            }
            setDefaultSelect();
        }
    }

    public ExViewFind(Context context) {
        super(context);
        init(context);
    }

    public ExViewFind(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Query values of the group now shown on the right, index-aligned with childrenItem so an
     * option position indexes straight into it.
     */
    private ArrayList<String> dicValue = new ArrayList<String>();

    private void init(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.midlist_view_region, this, true);
        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView2);
        this.setBackgroundResource(R.drawable.midlist_choosearea_bg);

        //设置查询的字段名
        groups.add(0, "户型");
        groups.add(1, "状态");
        groups.add(2, "性质");
        groups.add(3, "即将到期");
        groups.add(4, "空置天数");
        //设置后台用来查询的字段
        groupsValues.add(0, "housetype");
        groupsValues.add(1, "status");
        groupsValues.add(2, "type");
        groupsValues.add(3, "endday");
        groupsValues.add(4, "days");
        // Builds one option list and one value list per group; both start with the "不限"/"" pair,
        // so position 0 means no filter and later entries line up by index.
        for (int i = 0; i < 5; i++) {
            tItem = new LinkedList<String>();
            value = new ArrayList<String>();
            value.add(0, "");
            tItem.add("不限");//把列表的第一项数据变为不限
            if (i == 0) {
                // Dictionary entries are inserted at j + 1, after "不限"; with that single starting
                // entry this is the same as appending.
                ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("houseType");

                for (int j = 0; j < tmpDicArr.size(); j++) {
                    DictEntity statusEntity = tmpDicArr.get(j);
                    tItem.add(j + 1, statusEntity.getDiname());
                    value.add(j + 1, statusEntity.getDivalue());
                }
            }
            if (i == 1) {//状态
                ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("house_status");
                for (int j = 0; j < tmpDicArr.size(); j++) {
                    DictEntity statusEntity = tmpDicArr.get(j);
                    tItem.add(statusEntity.getDiname());
                    value.add(statusEntity.getDivalue());
                }
            }

            if (i == 2) {//性质
                ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("type");
                for (int j = 0; j < tmpDicArr.size(); j++) {
                    DictEntity statusEntity = tmpDicArr.get(j);
                    tItem.add(statusEntity.getDiname());
                    value.add(statusEntity.getDivalue());
                }
            }
            if (i == 3) {//即将到期
                // Fixed expiry options; each value is the day count, e.g. "7天内到期" sends "7".
                tItem.add(1, "3天内到期");
                tItem.add(2, "5天内到期");
                tItem.add(3, "7天内到期");
                tItem.add(4, "10天内到期");
                tItem.add(5, "15天内到期");
                value.add(1, "3");
                value.add(2, "5");
                value.add(3, "7");
                value.add(4, "10");
                value.add(5, "15");
            }
            if (i == 4) {//空置天数
                // Vacancy ranges; each value is the range's lower bound, e.g. "16-20天" sends "16".
                tItem.add(1, "0-7天");
                tItem.add(2, "8-15天");
                tItem.add(3, "16-20天");
                tItem.add(4, "21-30天");
                tItem.add(5, "31-50天");
                tItem.add(6, "51天以上");
                value.add(1, "0");
                value.add(2, "8");
                value.add(3, "16");
                value.add(4, "21");
                value.add(5, "31");
                value.add(6, "51");
            }
            children.put(i, tItem);
            map.put(i, value);
        }

        // Left list of group names; the starting group is highlighted before the adapter is
        // attached to the list.
        earaListViewAdapter = new CustomExpandTabViewTextAdapter(context, groups, R.drawable.midlist_choose_item_selected, R.drawable.midlist_choose_eara_item_selector);
        earaListViewAdapter.setTextSize(15);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // select1 is recorded even when the position has no option list, in which case the
                // right list and dicValue stay as they were.
                select1 = position;
                if (position < children.size()) {
                    // childrenItem is refilled in place rather than replaced, since the plate
                    // adapter was built from this list object; notifyDataSetChanged then redraws
                    // it.
                    childrenItem.clear();
                    childrenItem.addAll(children.get(position));

                    dicValue.clear();
                    dicValue.addAll(map.get(position));
                    value1 = groupsValues.get(position);

                    Clog.log("----value1:" + value1);
                    plateListViewAdapter.notifyDataSetChanged();

                }
            }
        });

        // Initial right-column content for starting group 0, loaded before the plate adapter is
        // created from childrenItem.
        if (tEaraPosition < children.size()) {
            childrenItem.addAll(children.get(tEaraPosition));
        }
        dicValue.addAll(map.get(tEaraPosition));

        plateListViewAdapter = new CustomExpandTabViewTextAdapter(context, childrenItem, R.drawable.midlist_choose_item_right, R.drawable.midlist_choose_plate_item_selector);
        plateListViewAdapter.setTextSize(12);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        // Option click: for position 0 ("不限") the listener gets "查询" and an empty value; otherwise
        // it gets the option text, value1 and dicValue at that position, e.g. group 3, position 2
        // gives ("5天内到期", "endday", "5").
        plateListViewAdapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                select2 = position;
                // showString keeps the raw text, so after clicking position 0 getShowText returns
                // "不限" unstripped.
                showString = childrenItem.get(position);
                if (mOnSelectListener != null) {
                    int num1 = select1;
                    int num2 = select2;
                    Clog.log("num2:" + num2 + " num1:" + num1);
                    String value2 = "";
                    if (num2 > 0) {
                        value2 = dicValue.get(num2);
                        mOnSelectListener.getValue(showString, value1, value2);
                    } else {
                        mOnSelectListener.getValue("查询", value1, value2);
                    }
                }
            }
        });

        // Guard against a stored option position past the end of the current option list.
        if (tBlockPosition < childrenItem.size())
            showString = childrenItem.get(tBlockPosition);
        if (showString.contains("不限")) { // 去掉"不限"字样
            showString = showString.replace("不限", "");
        }

        setDefaultSelect();
    }

    /**
     * Scrolls each list to the stored group and option position without touching the adapters'
     * highlighting.
     */
    public void setDefaultSelect() {
        regionListView.setSelection(tEaraPosition);
        plateListView.setSelection(tBlockPosition);
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    public String getShowText() {
        return showString;
    }

    // 供外部赋值调用
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    //获取查询值
    public interface OnSelectListener {
        public void getValue(String showText, String type, String vlaue);
    }
}
