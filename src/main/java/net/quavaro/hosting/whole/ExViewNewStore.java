/*
 * Two-column picker: the left list shows stores from the "store" dictionary, and the right list
 * shows the staff groups of the selected store, taken from the saved login result. init builds
 * per-store lists of group names in children and group ids in map, each led by a "不限" row with an
 * empty id. Choosing a store copies that index's lists into childrenItem and dicValue, which the
 * right adapter displays. Choosing a group reports text, store value and group id through
 * OnSelectListener. updateShowText restores an earlier choice by matching display text.
 */
package net.quavaro.hosting.whole;

import android.content.Context;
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
import net.quavaro.hosting.utils.SharePreferenceUtils;

/**
 * 店面及人员分组
 */
public class ExViewNewStore extends ExViewBase implements CustomExpandTabViewBaseAction {
    // instances of menu content list views
    private CustomExpandTabViewTextAdapter earaListViewAdapter;
    private CustomExpandTabViewTextAdapter plateListViewAdapter;
    private ListView regionListView;
    private ListView plateListView;
    // data source
    private LinkedList<String> tItem; // 平台数据源
    /**
     * tItem and value are per-store scratch lists. init creates a fresh pair for each store and
     * files them in children and map, so after init these fields still reference the last store's
     * pair.
     */
    private ArrayList<String> value; // 平台value源
    /**
     * The right-hand adapter is built around this same list object, so its rows change by editing
     * this list in place and calling notifyDataSetChanged.
     */
    private LinkedList<String> childrenItem = new LinkedList<String>(); // 片区数据数据源
    /**
     * Keyed by store index, in step with map: the name at a position here pairs with the id at the
     * same position there.
     */
    private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();// 子列表数据
    /**
     * Both positions start at 0 and only change in updateShowText. setDefaultSelect scrolls to
     * them.
     */
    private int tEaraPosition = 0; // 选中的位置
    private int tBlockPosition = 0; // 子市场选中的位置

    // 回调
    private OnSelectListener mOnSelectListener;
    // 显示内容
    private String showString = "不限";
    /**
     * select1 is the store index from the last left click or restore; select2 is the last
     * right-clicked row, used as the index into dicValue.
     */
    private int select1 = 0;
    private int select2 = 0;

    /**
     * Store index to group ids; position 0 of each list is the empty id that pairs with "不限".
     */
    private HashMap<Integer, ArrayList> map = new HashMap<Integer, ArrayList>();

    /**
     * Store dictionary values, parallel to the inherited groups names. value1 holds the current
     * store's value and starts as the first store's.
     */
    private ArrayList<String> groupsValues = new ArrayList<String>();
    String value1 = "";

    /**
     * Ids for the rows currently in childrenItem, kept at the same positions.
     */
    private ArrayList<String> dicValue = new ArrayList<String>();

    public ExViewNewStore(Context context) {
        super(context);
        init(context);
    }

    public ExViewNewStore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public int getShowSize() {
        return 5;
    }

    public void updateShowText(String showArea, String showBlock) {


        // Both texts are required; if either is null, every selection stays as it was.
        if (showArea == null || showBlock == null) {
            return;
        }
        // 更新数据
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).equals(showArea)) {

                earaListViewAdapter.setSelectedPosition(i);

                childrenItem.clear();
                // Fails only for an index past the per-store lists built in init. In that case
                // childrenItem stays empty and no block can match.
                if (i < children.size()) {
                    childrenItem.addAll(children
                            .get(i));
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

        // 设置子列表
        for (int j = 0; j < childrenItem.size(); j++) {

            // The "不限" marker is stripped before comparing, so a blank showBlock selects the
            // leading row. For example, " " trims to "", which matches "不限" once it is stripped to
            // "".
            if (childrenItem.get(j).replace("不限", "").equals(showBlock.trim())) {

                plateListViewAdapter.setSelectedPosition(j);
                tBlockPosition = j;
                break;
            }
        }
        // 更新已选
        setDefaultSelect();
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.midlist_view_region, this, true);
        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView2);

        setBackgroundResource(R.drawable.midlist_choosearea_bg);
        // Each store entry becomes a left-hand row, and its index i keys children, map and
        // groupsValues.
        ArrayList<DictEntity> tmpDicArrStore = Find_Dic_Utils.findAll("store");
        //(查询)人员分组
        LoginResult result = SharePreferenceUtils.getObject(context, LoginResult.class);
        ArrayList<GroupingInfo> grouping = (ArrayList<GroupingInfo>) result.grouping;
        for (int i = 0; i < tmpDicArrStore.size(); i++) {
            DictEntity tmpObj = tmpDicArrStore.get(i);
            groups.add(i, tmpObj.getDiname());
            if (i == 0) {
                value1 = tmpObj.getDivalue();
            }
            groupsValues.add(i, tmpObj.getDivalue());
            tItem = new LinkedList<String>();
            value = new ArrayList<String>();
            // Each grouping whose storeid equals this store's dictionary value adds a "不限" row and
            // then one row per group name, with the group id at the same position in value.
            if (grouping != null && grouping.size() > 0) {
                for (int j = 0; j < grouping.size(); j++) {
                    if (grouping.get(j).storeid.equals(tmpDicArrStore.get(i).getDivalue())) {
                        value.add("");
                        tItem.add("不限");
                        for (int k = 0; k < grouping.get(j).groupinglist.size(); k++) {
                            tItem.add(grouping.get(j).groupinglist.get(k).groupingname);
                            value.add(grouping.get(j).groupinglist.get(k).groupingid);
                        }
                    }

                }

            } else {
                value.add("");
                tItem.add("不限");
            }

            // Groupings exist but none belongs to this store, so nothing was added. The store
            // still gets a lone "不限" row with an empty id.
            if (value.size() == 0) {
                value.add("");
                tItem.add("不限");
            }
            children.put(i, tItem);
            map.put(i, value);
        }
        // 区域
        earaListViewAdapter = new CustomExpandTabViewTextAdapter(context, groups,
                R.drawable.midlist_choose_item_selected,
                R.drawable.midlist_choose_eara_item_selector);
        earaListViewAdapter.setTextSize(15);
        // Marks store row 0, the initial tEaraPosition, as selected before the list is shown.
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        // A left click swaps the right column to the clicked store and updates value1. It leaves
        // tEaraPosition and tBlockPosition as they were.
        earaListViewAdapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                select1 = position;
                if (position < children.size()) {
                    childrenItem.clear();
                    childrenItem.addAll(children
                            .get(position));
                    dicValue.clear();
                    dicValue.addAll(map.get(position));
                    value1 = groupsValues.get(position);
                    plateListViewAdapter.notifyDataSetChanged();
                }
            }
        });
        // Fills the right column for the initial store before its adapter is built around
        // childrenItem.
        if (tEaraPosition < children.size()) {
            childrenItem.addAll(children
                    .get(tEaraPosition));
        }
        if (map.get(tEaraPosition) != null) {
            dicValue.addAll(map.get(tEaraPosition));
        }

        // 区域的子区域
        plateListViewAdapter = new CustomExpandTabViewTextAdapter(context,
                childrenItem, R.drawable.midlist_choose_item_right,
                R.drawable.midlist_choose_plate_item_selector);
        plateListViewAdapter.setTextSize(12);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                select2 = position;
                // Keeps the raw row text, so after a click on "不限" getShowText returns "不限".
                showString = childrenItem.get(position);
                if (mOnSelectListener != null) {
                    int num1 = select1;
                    int num2 = select2;
                    Clog.log("num2:" + num2 + " num1:" + num1);
                    String value2 = "";
                    // Row 0 is "不限": the listener gets "查询" and an empty group id. For example,
                    // groups A and B give rows [不限, A, B] and ids ["", idA, idB]; clicking B gives
                    // getValue("B", value1, idA's neighbour idB).
                    if (num2 > 0) {

                        value2 = dicValue.get(num2);

                        mOnSelectListener.getValue(showString, value1, value2);
                    } else {
                        mOnSelectListener.getValue("查询", value1, value2);

                    }

                }
            }
        });
        // The initial text is the first row with "不限" removed, so a store whose first row is "不限"
        // starts with empty text.
        if (tBlockPosition < childrenItem.size()) {
            showString = childrenItem.get(tBlockPosition);
        }
        if (showString.contains("不限")) {
            showString = showString.replace("不限", "");
        }
        setDefaultSelect();
    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    /**
     * 设置默认
     */
    public void setDefaultSelect() {
        // Scrolls both lists to the stored positions; init and updateShowText each end by calling
        // this.
        regionListView.setSelection(tEaraPosition);
        plateListView.setSelection(tBlockPosition);
    }

    public String getShowText() {
        return showString;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * showText is the group name or "查询", onShowValue is the store value, and onShowValue2 is the
     * group id, which is empty for "不限".
     */
    public interface OnSelectListener {
        public void getValue(String showText, String onShowValue, String onShowValue2);
    }

}
