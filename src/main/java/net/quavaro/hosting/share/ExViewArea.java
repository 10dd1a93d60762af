/*
 * A two-column picker: the left list shows "不限" followed by each area from the "area" dictionary,
 * and the right list shows the blocks of the chosen area, each list led by "不限". init builds
 * groups and the children map once, with area i stored under key i + 1, so key 0 is the "不限" area
 * holding a single "不限" block. Tapping an area refills the shared childrenItem list that the right
 * adapter was built on. Tapping a block looks up dictionary values for the chosen area and block
 * and passes them, with a display label, to the OnSelectListener. updateShowText restores a
 * selection from display names.
 */
package net.quavaro.hosting.share;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.midList.CustomExpandTabViewBaseAction;
import net.quavaro.hosting.common.midList.CustomExpandTabViewTextAdapter;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Find_Dic_Utils;

public class ExViewArea extends ExViewBase implements
        CustomExpandTabViewBaseAction {

    /**
     * Left list shows areas, right list shows the blocks of the chosen area.
     */
    private ListView regionListView, plateListView;

    private CustomExpandTabViewTextAdapter earaListViewAdapter;

    private CustomExpandTabViewTextAdapter plateListViewAdapter;

    /**
     * 当前显示的板块列表
     */
    private LinkedList<String> childrenItem = new LinkedList<>();
    // 存放各区域对应的板块列表
    private SparseArray<LinkedList<String>> children = new SparseArray<>();

    /**
     * 当前选定位置；
     **/
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    private OnSelectListener mOnSelectListener;
    /**
     * Label for the current choice; init strips "不限" from the default so it starts empty.
     */
    private String showString = "不限";

    // 当前选定的数据
    private int select1 = 0,select2 = 0;

    public ExViewArea(Context context) {
        super(context);
        init(context);
    }

    /**
     * 更新选择了的显示条件
     * @param showArea
     * @param showBlock
     */
    public void updateShowText(String showArea, String showBlock) {
        // A null area or block leaves the current selection unchanged.
        if (null==showArea || null==showBlock)
            return;
        // First area whose name matches wins; with no match, childrenItem keeps the blocks already
        // shown.
        for (int i = 0; i < groups.size(); i++){
            if (groups.get(i).equals(showArea)) {
                earaListViewAdapter.setSelectedPosition(i);
                childrenItem.clear();
                if (i < children.size()) {
                    childrenItem.addAll(children.get(i));
                }

                tEaraPosition=i;
                select1 = i;
                break;
            }
        }

        for (int i = 0; i < childrenItem.size(); i++) {
            // "不限" is stripped before comparing, so the "不限" entry matches a blank showBlock: " "
            // trims to "", which equals "不限" minus "不限".
            if (childrenItem.get(i).replace("不限","").equals(showBlock.trim())) {
                plateListViewAdapter.setSelectedPosition(i);
                tBlockPosition = i;
                break;
            }
        }

        // Scrolls both lists so the restored positions are on screen.
        setDefaultSelect();
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached to this view, so findViewById below finds the two lists.
        mInflater.inflate(R.layout.midlist_view_region, this, true);

        groups = new ArrayList<>();
        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView2);

        setBackgroundResource(R.drawable.midlist_choosearea_bg);

        // 片区
        groups.add("不限");
        LinkedList<String> tItem = new LinkedList<>();
        tItem.add("不限");
        children.put(0, tItem);

        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("area");

        // 区域信息
        ArrayList<DictEntity> tmpDicArr1 = Find_Dic_Utils.findChildAll("area");

        // Blocks are the child entries whose parent id equals the area's id, in dictionary order.
        // Areas A (id 3) and B (id 5) with children X and Y under 5 give groups ["不限","A","B"] and
        // children {0:["不限"],1:["不限"],2:["不限","X","Y"]}.
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity areaEntity = tmpDicArr.get(i);
            groups.add(areaEntity.getDiname());
            // 板块
            LinkedList<String> tItem1 = new LinkedList<>();
            tItem1.add("不限");
            for (int j = 0; j < tmpDicArr1.size(); j++) {
                DictEntity areaEntity2 = tmpDicArr1.get(j);
                if (areaEntity2.getParentId().equals(areaEntity.getId())) {
                    tItem1.add(areaEntity2.getDiname());
                }
            }
            // 添加数据
            children.put(i + 1, tItem1);
        }

        earaListViewAdapter = new CustomExpandTabViewTextAdapter(context, groups,
                R.drawable.midlist_choose_item_selected, R.drawable.midlist_choose_eara_item_selector);
        earaListViewAdapter.setTextSize(15);
        // 片区默认选中
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);

        // An area tap only refreshes the block column; the listener is told nothing until a block
        // is tapped.
        earaListViewAdapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                select1 = position;
                if (position < children.size()) {
                    childrenItem.clear();
                    childrenItem.addAll(children.get(position));
                    plateListViewAdapter.notifyDataSetChanged();
                }
            }
        });

        // Seeds the block column with the default area's blocks before its adapter is built.
        if (tEaraPosition < children.size()) {
            childrenItem.addAll(children.get(tEaraPosition));
        }

        plateListViewAdapter = new CustomExpandTabViewTextAdapter(context, childrenItem,
                R.drawable.midlist_choose_item_right, R.drawable.midlist_choose_plate_item_selector);
        plateListViewAdapter.setTextSize(12);
        // 板块默认选中
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);

        plateListViewAdapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Reports through select1 as last set by an area tap, so the label and values
                // follow the area the blocks came from.
                select2 = position;
                // 所选的条件
                showString = childrenItem.get(position);
                if (mOnSelectListener != null) {
                    String areaValue = "";
                    String block = "";
                    // select1 of 0 is the "不限" area, reported with the label "区域" and empty area
                    // and block values.
                    if (select1 > 0) {
                        // Reloads the dictionary and takes area select1 - 1, skipping the leading
                        // "不限" entry.
                        DictEntity areaEntity = Find_Dic_Utils.findAll("area").get(select1 - 1);
                        areaValue = areaEntity.getDivalue();
                        if (select2 > 0) {
                            // Counts the chosen area's children in the same order init used, so
                            // the (select2 - 1)-th match is the tapped block; select2 = 2 picks
                            // the second child's value.
                            int indexNum = 0;
                            ArrayList<DictEntity> tmpDicArr1 = Find_Dic_Utils.findChildAll("area");
                            for (int j = 0; j < tmpDicArr1.size(); j++) {
                                DictEntity areaEntity2 = tmpDicArr1.get(j);
                                if (areaEntity2.getParentId().equals(areaEntity.getId())) {
                                    if (indexNum == select2 - 1) {
                                        block = areaEntity2.getDivalue();
                                    }
                                    indexNum ++;
                                }
                            }
                            mOnSelectListener.getValue(showString,areaValue,block);
                        } else {
                            // Picking "不限" inside a real area reports the area's name as the label
                            // and an empty block.
                            mOnSelectListener.getValue(areaEntity.getDiname(),areaValue,block);
                        }


                    } else {
                        mOnSelectListener.getValue("区域",areaValue,block);
                    }
                }
            }
        });

        // Default label comes from the preset block position, if that position exists.
        if (tBlockPosition < childrenItem.size()) {
            showString = childrenItem.get(tBlockPosition);
        }

        // A default of "不限" becomes "" so no filter shows as an empty label.
        if (showString.contains("不限")) {
            showString = showString.replace("不限", "");
        }

        setDefaultSelect();
    }

    /**
     * Scrolls each list to its stored position; it does not change which item the adapters mark as
     * selected.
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

    /**
     * After a block tap this is the tapped block's text as shown, not stripped of "不限".
     */
    public String getShowText() {
        return showString;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * Receives the display label plus the area and block dictionary values, which are empty when
     * "不限" is chosen.
     */
    public interface OnSelectListener {
        public void getValue(String showText, String areaValue, String block);
    }

}
