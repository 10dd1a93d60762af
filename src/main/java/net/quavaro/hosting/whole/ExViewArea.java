/*
 * Provides a two-column area picker: the left list shows areas from the "area" dictionary, and the
 * right list shows the sub-areas whose parentId matches the chosen area. Both columns start with a
 * "不限" entry, so list positions sit one past dictionary positions. Tapping an area only refills
 * the right column. Tapping a sub-area sets the display text and reports it, together with the
 * area and sub-area dictionary values, through OnSelectListener. updateShowText restores a
 * selection from display names.
 */
package net.quavaro.hosting.whole;

import android.content.Context;
import android.util.AttributeSet;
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

    private ListView regionListView,plateListView;
    /**
     * The right column's data: this is the list handed to plateListViewAdapter, and it is cleared
     * and refilled in place when the area changes.
     */
    private LinkedList<String> childrenItem = new LinkedList<String>();  //子区域
    /**
     * Maps each left-column position to its sub-area names; key 0 is the "不限" area, and key i+1
     * belongs to the i-th area dictionary entry.
     */
    private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
    private CustomExpandTabViewTextAdapter earaListViewAdapter;
    private CustomExpandTabViewTextAdapter plateListViewAdapter;


    private int tEaraPosition = 0;  //转过来的父区域
    private int tBlockPosition = 0;  //转过来的地区


    /**
     * Text returned by getShowText, set from the tapped sub-area.
     */
    private String showString = "不限";

    /**
     * select1 is the left-column position last tapped or restored; select2 is the right-column
     * position last tapped.
     */
    private int select1 = 0;
    private int select2 = 0;

    public ExViewArea(Context context) {
        super(context);
        init(context);
    }

    public ExViewArea(Context context,AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    /**
     * A null argument leaves the picker unchanged.
     */
    public void updateShowText(String showArea,String showBlock){
        if(showArea==null || showBlock==null){
            return;
        }
        int i = 0;
        // Picks the first area whose name equals showArea; if none matches, the right column keeps
        // its current contents and the search below runs on them.
        while (i < groups.size()) {
            if(groups.get(i).equals(showArea)){
                earaListViewAdapter.setSelectedPosition(i);
                childrenItem.clear();
                if( i < children.size() )
                    childrenItem.addAll(children.get(i));
                tEaraPosition = i;
                select1 = i;
                break;
            }
            i++;
        }
        for(int j=0; j<childrenItem.size(); j++){
            // Entries are compared with "不限" removed, so a blank showBlock matches the leading
            // "不限" entry. Neither match changes showString.
            if(childrenItem.get(j).replace("不限","").equals(showBlock.trim())){
                plateListViewAdapter.setSelectedPosition(j);
                tBlockPosition = j;
                break;
            }
        }
        setDefaultSelect();
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.midlist_view_region, this, true);
        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView2);

        setBackgroundResource(R.drawable.midlist_choosearea_bg);


        //拿到区域数据
        groups.add("不限");
        // Position 0 in both columns is the catch-all "不限" choice.
        LinkedList<String> tItem = new LinkedList<String>();
        tItem.add("不限");
        children.put(0,tItem);
        //设置子项中的不限制
        ArrayList<DictEntity> tmpDicArr =  Find_Dic_Utils.findAll("area");
        ArrayList<DictEntity> tmpDicArr1 =  Find_Dic_Utils.findChildAll("area");
        // For each area, scans every child entry and keeps those whose parentId equals the area
        // id, in dictionary order; the plate click handler relies on this order to map a position
        // back to a value.
        for(int i=0; i<tmpDicArr.size(); i++){
            DictEntity areaEntity = tmpDicArr.get(i);
            groups.add(areaEntity.getDiname());
            LinkedList<String> tItem1 = new LinkedList<String>();
            tItem1.add("不限");
            for(int j=0; j<tmpDicArr1.size(); j++){
                DictEntity areaEntity2 = tmpDicArr1.get(j);
                if(areaEntity2.getParentId().equals(areaEntity.getId())){
                    tItem1.add(areaEntity2.getDiname());
                }
            }
            children.put(i+1,tItem1);
        }



        //区域选择
        earaListViewAdapter = new CustomExpandTabViewTextAdapter(context, groups,R.drawable.midlist_choose_item_selected,R.drawable.midlist_choose_eara_item_selector);
        earaListViewAdapter.setTextSize(15);
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        //区域选择点击触发

        earaListViewAdapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                select1 = position;   //存储选择的位置
                // Positions outside children leave the right column as it was but still update
                // select1.
                if( position < children.size() ){
                    childrenItem.clear();
                    childrenItem.addAll(children.get(position));
                    plateListViewAdapter.notifyDataSetChanged();
                }
            }
        });

        //地块选择
        if( tEaraPosition < children.size() )
            childrenItem.addAll(children.get(tEaraPosition));

        plateListViewAdapter = new CustomExpandTabViewTextAdapter(context, childrenItem,R.drawable.midlist_choose_item_right,R.drawable.midlist_choose_plate_item_selector);
        plateListViewAdapter.setTextSize(12);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        //地块选择点击触发
        plateListViewAdapter.setOnItemClickListener(new CustomExpandTabViewTextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                select2 = position;   //存储选择的位置
                // Unlike in init, the tapped text is kept as is, so tapping "不限" makes getShowText
                // return "不限".
                showString = childrenItem.get(position);
                //触发回调事件
                if (mOnSelectListener != null) {
                    String value1,value2 = "";
                    // Area position 0 is "不限", so select1 - 1 is the dictionary index; for
                    // example, select1 = 3 reads findAll("area").get(2).
                    if( select1 > 0  ){
                        DictEntity dicArea =  Find_Dic_Utils.findAll("area").get(select1-1);
                        value1 = dicArea.getDivalue();
                        if( select2 > 0  ){
                            //在所选区域的子项中按位置查找地块的值
                            int indexNum = 0;
                            ArrayList<DictEntity> tmpDicArr1 =  Find_Dic_Utils.findChildAll("area");
                            for(int j=0; j<tmpDicArr1.size(); j++){
                                DictEntity areaEntity2 = tmpDicArr1.get(j);
                                if(areaEntity2.getParentId().equals(dicArea.getId())){
                                    // indexNum counts only this area's children, so select2 = 2
                                    // takes the second matching child (indexNum 1), the same order
                                    // used to build the list in init.
                                    if( indexNum == select2-1 ){
                                        value2 = areaEntity2.getDivalue();
                                    }
                                    indexNum++;
                                }
                            }
                            mOnSelectListener.getValue(showString,value1,value2);
                        }else{
                            // Picking the "不限" sub-area reports the area name as the display text
                            // and an empty sub-area value.
                            mOnSelectListener.getValue(dicArea.getDiname(),value1,value2);
                        }

                    }else{
                        // With the "不限" area, a fixed label and two empty values are reported.
                        mOnSelectListener.getValue("区域","","");
                    }
                }
            }
        });

        // tBlockPosition is 0 here, so showString becomes "不限", and the next step strips it to an
        // empty string.
        if( tBlockPosition < childrenItem.size() )
            showString = childrenItem.get(tBlockPosition);

        if(showString.contains("不限"))
            showString = showString.replace("不限","");

        setDefaultSelect();
    }

    //设置默认选择项
    public void setDefaultSelect(){
        // Only scrolls each list to the stored positions; the highlighted rows are set separately
        // through the adapters.
        regionListView.setSelection(tEaraPosition);
        plateListView.setSelection(tBlockPosition);
    }

    //获取显示的文本
    public String getShowText(){
        return showString;
    }

    public interface OnSelectListener {
        void getValue(String showText,String value1,String value2);
    }

    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }
}
