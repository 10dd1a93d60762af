/*
 * Builds a two-column filter picker with three groups: house type from the "houseType" dictionary,
 * fixed expiry windows and fixed vacancy ranges, sent under the field names "houseDoor", "endday"
 * and "days". init builds index-aligned option text and value lists per group and wires both
 * lists. A group click reloads childrenItem, dicValue and value1, and an option click reports the
 * option text, field name and value to the OnSelectListener. updateShowText restores a selection
 * from display texts and setDefaultSelect scrolls both lists to the stored positions.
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

public class ExViewFind_cen extends ExViewBase implements CustomExpandTabViewBaseAction {
    private ListView regionListView;
    private ListView plateListView;
    private CustomExpandTabViewTextAdapter earaListViewAdapter;
    private CustomExpandTabViewTextAdapter plateListViewAdapter;
    private LinkedList<String> tItem;

    // 添加children
    private LinkedList<String> childrenItem = new LinkedList<String>();
    /**
     * Option texts per group index 0 to 2; each list starts with "不限".
     */
    private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();

    /**
     * Stored positions used by setDefaultSelect; after init only updateShowText changes them.
     */
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    private OnSelectListener mOnSelectListener;
    /**
     * Text returned by getShowText; emptied at the end of init because the starting option is
     * "不限".
     */
    private String showString = "不限";
    private static Handler handler;
    /**
     * Last chosen group and option; select2 indexes dicValue when the option is reported.
     */
    private int select1 = 0;
    private int select2 = 0;
    private ArrayList<String> value;
    /**
     * Query values per group, aligned with children, e.g. group 2 holds "", "0", "8", "16", "21",
     * "31", "51".
     */
    private HashMap<Integer, ArrayList> map = new HashMap<Integer, ArrayList>();
    private String valueStr = "";
    /**
     * Field names by group index, parallel to groups.
     */
    private ArrayList<String> groupsValues = new ArrayList<String>();
    /**
     * Field name sent with each option click, replaced on every group click.
     */
    String value1 = "houseDoor";//默认（户型）

    /**
     * Looks up the group with exactly the given text, reloads its options and values, then selects
     * the first option whose text minus "不限" equals the trimmed showBlock; a blank showBlock
     * therefore selects "不限". Null arguments leave everything unchanged.
     */
    public void updateShowText(String showArea, String showBlock) {
        // 按传入的文字选中对应的分组和选项
        if (showArea != null && showBlock != null) {
            for (int i = 0; i < groups.size(); i++) {
                if ((groups.get(i)).equals(showArea)) {
                    earaListViewAdapter.setSelectedPosition(i);
                    childrenItem.clear();
                    if (i < children.size()) {
                        // dicValue and value1 are refreshed here so option clicks send the field
                        // and values of the selected group.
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
            // If no group matched, this search runs over the options already loaded.
            for (int j = 0; j < childrenItem.size(); j++) {
                if (childrenItem.get(j).replace("不限", "").equals(showBlock.trim())) {
                    plateListViewAdapter.setSelectedPosition(j);
                    tBlockPosition = j;
                    break;
                }
            }
            setDefaultSelect();
        }
    }

    public ExViewFind_cen(Context context) {
        super(context);
        init(context);
    }

    public ExViewFind_cen(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Values of the group currently on the right; position p of childrenItem pairs with position p
     * here.
     */
    private ArrayList<String> dicValue = new ArrayList<String>();

    private void init(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.midlist_view_region, this, true);
        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView2);
        this.setBackgroundResource(R.drawable.midlist_choosearea_bg);

        //设置查询的字段名
        groups.add(0, "户型");
        groups.add(1, "即将到期");
        groups.add(2, "空置天数");
        //设置后台用来查询的字段
        groupsValues.add(0, "houseDoor");
        groupsValues.add(1, "endday");
        groupsValues.add(2, "days"); //空置天数
        // One iteration per entry in groups; each starts both lists with the "不限"/"" pair so
        // position 0 means no filter.
        for (int i = 0; i < groups.size(); i++) {
            tItem = new LinkedList<String>();
            value = new ArrayList<String>();
            value.add(0, "");
            tItem.add("不限");//把列表的第一项数据变为不限
            if (i == 0) {
                ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("houseType");

                for (int j = 0; j < tmpDicArr.size(); j++) {
                    DictEntity statusEntity = tmpDicArr.get(j);
                    // Inserting at j + 1 after the single "不限" entry has the same effect as
                    // appending.
                    tItem.add(j + 1, statusEntity.getDiname());
                    value.add(j + 1, statusEntity.getDivalue());
                }
            }
            if (i == 1) {//即将到期
                tItem.add(1, "3天内到期");
                tItem.add(2, "5天内到期");
                tItem.add(3, "7天内到期");
                tItem.add(4, "10天内到期");
                tItem.add(5, "15天内到期");
                // Each value is the number of days, e.g. "10天内到期" sends "10".
                value.add(1, "3");
                value.add(2, "5");
                value.add(3, "7");
                value.add(4, "10");
                value.add(5, "15");
            }
            if (i == 2) {//空置天数
                tItem.add(1, "0-7天");
                tItem.add(2, "8-15天");
                tItem.add(3, "16-20天");
                tItem.add(4, "21-30天");
                tItem.add(5, "31-50天");
                tItem.add(6, "51天以上");
                // Each value is the range's lower bound, e.g. "51天以上" sends "51".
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

        earaListViewAdapter = new CustomExpandTabViewTextAdapter(context, groups, R.drawable.midlist_choose_item_selected, R.drawable.midlist_choose_eara_item_selector);
        earaListViewAdapter.setTextSize(15);
        // Highlights the starting group before the adapter is attached to the list.
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Recorded even if the position has no options, which then leaves the right list
                // unchanged.
                select1 = position;
                if (position < children.size()) {
                    // Refilled in place because the plate adapter was built on this same list
                    // object, then redrawn with notifyDataSetChanged.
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

        if (tEaraPosition < children.size()) {
            childrenItem.addAll(children.get(tEaraPosition));
        }
        // Initial values for group 0, matching the childrenItem entries loaded just above.
        dicValue.addAll(map.get(tEaraPosition));

        plateListViewAdapter = new CustomExpandTabViewTextAdapter(context, childrenItem, R.drawable.midlist_choose_item_right, R.drawable.midlist_choose_plate_item_selector);
        plateListViewAdapter.setTextSize(12);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        // Position 0 reports "查询" with an empty value; any other position reports its text, value1
        // and dicValue at that index, e.g. group 1, position 3 gives ("7天内到期", "endday", "7").
        plateListViewAdapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                select2 = position;
                // Stored unstripped, so choosing "不限" makes getShowText return "不限".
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

        if (tBlockPosition < childrenItem.size())
            showString = childrenItem.get(tBlockPosition);
        // Stripping turns the default "不限" into "", the text shown before any choice.
        if (showString.contains("不限")) { // 去掉"不限"字样
            showString = showString.replace("不限", "");
        }

        setDefaultSelect();
    }

    @Override
    public int getShowSize() {
        return 5;
    }

    /**
     * Scrolls both lists to the stored positions.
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
        /**
         * The type argument is a field name from groupsValues; vlaue is empty when "不限" is chosen.
         */
        public void getValue(String showText, String type, String vlaue);
    }
}
