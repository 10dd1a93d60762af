/*
 * Two-column search filter. The left column lists four groups ("楼梯类型", "电子门锁", "即将到期", "空置天数") and
 * the right column lists the options of the chosen group. For each group index i, groupsValues
 * holds the field name, children the option labels and map the option values, with "不限" and "" at
 * index 0. Tapping a group copies its options into childrenItem and dicValue, the lists that the
 * right adapter and its click handler read, and sets value1. Tapping an option calls
 * OnSelectListener with the label, value1 and the option value. updateShowText selects both
 * columns from display text.
 */
package net.quavaro.hosting.whole;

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
import net.quavaro.hosting.utils.Ctoast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 搜索筛选
 */

public class ExViewFind extends ExViewBase implements
        CustomExpandTabViewBaseAction {

    private ListView regionListView;
    private ListView plateListView;

    private CustomExpandTabViewTextAdapter earaListViewAdapter, plateListViewAdapter;

    /**
     * Scratch references reassigned for each group in init and in postback; the lists stored in
     * children and map are these instances.
     */
    private LinkedList<String> tItem;
    private ArrayList<String> value;


    /**
     * Handed to plateListViewAdapter and always cleared and refilled in place, followed by
     * notifyDataSetChanged on that adapter.
     */
    private LinkedList<String> childrenItem = new LinkedList<String>();
    private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();

    /**
     * Positions used for the initial highlight and scrolled to by setDefaultSelect; only
     * updateShowText changes them after construction.
     */
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    private String showString = "不限";

    private OnSelectListener mOnSelectListener;

    /**
     * 按显示文字设置两级选中项
     */
    public void updateShowText(String area, String block) {
        // A null area or block leaves every selection unchanged.
        if (area == null || block == null) {
            return;
        }
        // 设置一级栏目高亮，并加载对应栏目下的数据
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).equals(area)) {
                earaListViewAdapter.setSelectedPosition(i);
                childrenItem.clear();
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

        // 设置二级默认选中的项
        for (int i = 0; i < childrenItem.size(); i++) {
            // "不限" is removed from each label and block is trimmed, so a blank block matches row
            // 0. Example: area "即将到期" with block "5天内到期" selects group 2 and row 2.
            if (childrenItem.get(i).replace("不限", "").equals(block.trim())) {
                plateListViewAdapter.setSelectedPosition(i);
                tBlockPosition = i;
                break;
            }
        }
        setDefaultSelect();
    }

    @Override
    public int getShowSize() {
        return 5;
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
     * Group index and option index of the last taps; select1 starts at 0 to match the group shown
     * at first.
     */
    private int select1 = 0, select2 = 0;
    /**
     * Option values keyed by group index, parallel to children.
     */
    private HashMap<Integer, ArrayList> map = new HashMap<>();
    private String valueStr = "";
    /**
     * Values of the group now shown, index-aligned with childrenItem.
     */
    private ArrayList<String> dicValue = new ArrayList<>();

    private ArrayList<String> groupsValues = new ArrayList<>();

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.midlist_view_region, this, true);
        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView2);

        setBackgroundResource(R.drawable.midlist_choosearea_bg);


        // Group labels go into groups at indexes 0 to 3, and groupsValues uses the same indexes.
        groups.add(0, "楼梯类型");
        groups.add(1, "电子门锁");
        groups.add(2, "即将到期");
        groups.add(3, "空置天数");

        //存value的值，字段
        groupsValues.add(0, "iselevator");
        groupsValues.add(1, "lockno");
        groupsValues.add(2, "endday");
        groupsValues.add(3, "days");

        // Each group starts with "不限" mapped to "", then its own label-value pairs. Example: in
        // group 3, "8-15天" maps to "8", the lower bound of the range.
        for (int i = 0; i < 4; i++) {
            tItem = new LinkedList<String>();
            value = new ArrayList<>();

            value.add(0, "");
            tItem.add("不限");


            if (i == 0) {
                tItem.add(1, "电梯");
                tItem.add(2, "步梯");

                value.add(1, "0");
                value.add(2, "1");
            }
            if (i == 1) {
                tItem.add(1, "有");
                tItem.add(2, "无");

                value.add(1, "1");
                value.add(2, "0");
            }
            if (i == 2) {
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
            if (i == 3) {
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

            // Both maps are keyed by the loop index, so children and map each end with four
            // entries, keyed 0 to 3.
            children.put(i, tItem);

            map.put(i, value);
        }


        earaListViewAdapter = new CustomExpandTabViewTextAdapter(context,
                groups, R.drawable.midlist_choose_item_selected,
                R.drawable.midlist_choose_eara_item_selector);
        earaListViewAdapter.setTextSize(15);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter
                .setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, final int position) {
                        select1 = position;
                        // Only indexes below children.size() load options, so a position past the
                        // four groups changes nothing except select1.
                        if (position < children.size()) {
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

        // The right column is filled before its adapter is built, so it opens on group 0's options
        // and dicValue matches them.
        if (tEaraPosition < children.size()) {
            childrenItem.addAll(children.get(tEaraPosition));
        }
        dicValue.addAll(map.get(tEaraPosition));
        plateListViewAdapter = new CustomExpandTabViewTextAdapter(context,
                childrenItem, R.drawable.midlist_choose_item_right,
                R.drawable.midlist_choose_plate_item_selector);
        plateListViewAdapter.setTextSize(12);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter
                .setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // select2 and showString are updated even when no listener is set.
                        select2 = position;
                        showString = childrenItem.get(position);
                        if (mOnSelectListener != null) {

                            int num1 = select1, num2 = select2;



                            Clog.log("num2:" + num2 + " num1:" + num1);
                            //有选中
                            String value2 = "";
                            // A real option sends its label and value. Row 0 sends "查询" with an
                            // empty value. Example: after tapping group 1, tapping "无" calls
                            // getValue("无", "lockno", "0").
                            if (num2 > 0) {
                                value2 = dicValue.get(num2);
                                mOnSelectListener.getValue(showString, value1, value2);
                            } else {
                                //不限
                                mOnSelectListener.getValue("查询", value1, value2);
                            }
                        }
                    }
                });
        // With tBlockPosition 0 this is "不限", which the next step strips to "".
        if (tBlockPosition < childrenItem.size()) {
            showString = childrenItem.get(tBlockPosition);
        }
        if (showString.contains("不限")) {
            showString = showString.replace("不限", "");
        }

        setDefaultSelect();

    }

    /**
     * Field name sent as value1: that of group 0, shown until a group is tapped.
     */
    String value1 = "iselevator";

    /**
     * Called at the end of init and of updateShowText so both lists scroll to the saved positions.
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

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        //获取搜索值和字段
        public void getValue(String showText, String value1, String value);
    }

    private static Handler handler;

    /**
     * Rebuilds group 1 from a JSON array: labels from "stewardNumber" and values from "id" after
     * the "不限"/"" row, then stores them in children and map under key 1. childrenItem is refreshed
     * only on the next group tap or updateShowText.
     */
    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("管家接口开始");
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("管家数据：" + t);
            try {
                JSONArray arr = new JSONArray(t);

                tItem = new LinkedList<String>();
                value = new ArrayList<>();

                value.add(0, "");
                tItem.add("不限");

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.optJSONObject(i);

                    tItem.add(i + 1, o.optString("stewardNumber"));
                    value.add(i + 1, o.optString("id"));
                }
                children.put(1, tItem);
                map.put(1, value);
                handler.sendEmptyMessage(67892);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };
}
