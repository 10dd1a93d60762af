/*
 * Builds a two-column picker whose left list shows area names and whose right list shows the
 * sub-areas of the selected area, both loaded from the "area" dictionary through Find_Dic_Utils.
 * Each column starts with a "不限" entry, so list positions run one ahead of dictionary indexes.
 * init fills groups and the children map, then wires both adapters. A left click only swaps the
 * right column's contents; a right click works out a label and two dictionary values and passes
 * them to the OnSelectListener. updateShowText moves both selections to match given names.
 */
package net.quavaro.hosting.repair;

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

public class ExViewArea extends ExViewBase implements CustomExpandTabViewBaseAction {

  /**
   * Backing list for the right column's adapter; it is cleared and refilled in place, never
   * reassigned, because the adapter was built over this same instance.
   */
  private LinkedList<String> childrenItem = new LinkedList<String>();
  /**
   * Sub-area names keyed by left-column position: key 0 holds only "不限", and key i+1 holds the
   * sub-areas of the i-th dictionary area, each list led by "不限".
   */
  private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
  private ListView regionListView; // 第二层的左边区域
  private ListView plateListView; // 第二个层的右边区域
  private CustomExpandTabViewTextAdapter earaListViewAdapter;
  private CustomExpandTabViewTextAdapter plateListViewAdapter;

  /**
   * Positions used for the initial selection and by setDefaultSelect; updateShowText moves them.
   */
  private int tEaraPosition = 0;
  private int tBlockPosition = 0;

  private String showString = "不限";

  /**
   * Positions of the latest clicks; select1 is read when the right column is clicked, and at 0 it
   * means the "不限" area, which yields the "区域" label.
   */
  private int select1 = 0;
  private int select2 = 0;
  private OnSelectListener mOnSelectListener;

  public ExViewArea(Context context) {
    super(context);
    init(context);
  }

  public ExViewArea(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * 更新显示的内容
   *
   * @param showArea  区域中文名
   * @param showBlock 街道中文名
   */

  public void updateShowText(String showArea, String showBlock) {
    // If either name is missing, the current selection is left unchanged.
    if (showArea == null || showBlock == null) {
      return;
    }
    // Matches an area by exact name; if none matches, childrenItem keeps its previous contents and
    // the block search below runs over them.
    for (int i = 0; i < groups.size(); i++) {
      if (groups.get(i).equals(showArea)) {
        earaListViewAdapter.setSelectedPosition(i);
        childrenItem.clear();
        // Keys are put contiguously from 0 in init, so i below size() means get(i) finds a list.
        if (i < children.size()) {
          childrenItem.addAll(children.get(i));
        }
        plateListViewAdapter.notifyDataSetChanged();
        tEaraPosition = i;
        select1 = i;
        break;
      }
    }

    // "不限" is stripped before comparing, so a blank showBlock matches the leading entry at
    // position 0; showBlock is trimmed but list names are not.
    for (int j = 0; j < childrenItem.size(); j++) {
      if (childrenItem.get(j).replace("不限", "").equals(showBlock.trim())) {
        plateListViewAdapter.setSelectedPosition(j);
        tBlockPosition = j;
        break;
      }
    }
    // Only the scroll positions follow; no listener is notified and showString is not changed.
    setDefaultSelect();
  }

  private void init(Context context) {
    // Inflated with attachToRoot true, so the two list views become children of this view and
    // findViewById can find them.
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.midlist_view_region, this, true);
    regionListView = (ListView) findViewById(R.id.listView);
    plateListView = (ListView) findViewById(R.id.listView2);
    setBackgroundResource(R.drawable.midlist_choosearea_bg);

    // Left position 0 is the catch-all "不限" area, paired with a one-item child list.
    groups.add("不限");
    LinkedList<String> tItem = new LinkedList<String>();
    tItem.add("不限");
    children.put(0, tItem);

    ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("area");
    // Each area scans the whole child list for a matching parent id, so children keep dictionary
    // order within their area.
    ArrayList<DictEntity> tmpDicArr1 = Find_Dic_Utils.findChildAll("area");
    for (int i = 0; i < tmpDicArr.size(); i++) {
      DictEntity areaEntity = tmpDicArr.get(i);
      groups.add(areaEntity.getDiname());
      LinkedList<String> tItem1 = new LinkedList<String>();
      tItem1.add("不限");
      for (int j = 0; j < tmpDicArr1.size(); j++) {
        DictEntity areaEntity2 = tmpDicArr1.get(j);
        if (areaEntity2.getParentId().equals(areaEntity.getId())) {
          tItem1.add(areaEntity2.getDiname());
        }
      }
      // Key i+1 keeps children aligned with groups, which already holds "不限" at position 0.
      children.put(i + 1, tItem1);
    }

    earaListViewAdapter = new CustomExpandTabViewTextAdapter(context, groups,
        R.drawable.midlist_choose_item_selected, R.drawable.midlist_choose_eara_item_selector);
    earaListViewAdapter.setTextSize(15);
    // The selection is marked before the adapter is attached to a list, so no refresh is needed
    // yet.
    earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
    regionListView.setAdapter(earaListViewAdapter);
    earaListViewAdapter.setOnItemClickListener(new net.quavaro.hosting.common.midList.CustomExpandTabViewTextAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        select1 = position;
        // Guards get(position) against a row with no child list; a left click never calls the
        // listener.
        if (position < children.size()) {
          childrenItem.clear();
          childrenItem.addAll(children.get(position));
          plateListViewAdapter.notifyDataSetChanged();
        }
      }
    });

    // Seeds the right column before its adapter exists, so the first render shows the initial
    // area's children.
    if (tEaraPosition < children.size()) {
      childrenItem.addAll(children.get(tEaraPosition));
    }
    plateListViewAdapter = new CustomExpandTabViewTextAdapter(context, childrenItem,
        R.drawable.midlist_choose_item_right, R.drawable.midlist_choose_plate_item_selector);
    plateListViewAdapter.setTextSize(12);
    plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
    plateListView.setAdapter(plateListViewAdapter);
    plateListViewAdapter.setOnItemClickListener(new net.quavaro.hosting.common.midList.CustomExpandTabViewTextAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        select2 = position;
        // showString keeps the raw row text, including a "不限" entry, regardless of the label
        // passed to the listener below.
        showString = childrenItem.get(position);
        if (mOnSelectListener != null) {
          // Index 0 of each list is the "不限" entry, so shift down to the dictionary index
          int num1 = select1;
          int num2 = select2;
          String value1 = "";
          String value2 = "";
          // Example: left row 2 then right row 3 gives num1 1 and num2 2, so value1 comes from the
          // second dictionary area and value2 from the third child whose parent id matches it.
          if (num1 > 0) {
            num1--;
            // The dictionary is queried again on every click, so its order must match the order
            // used in init for positions to line up.
            DictEntity areaEntity = Find_Dic_Utils.findAll("area").get(num1);
            value1 = areaEntity.getDivalue();
            if (num2 > 0) {
              num2--;
              int indexNum = 0;
              ArrayList<DictEntity> tmpDicArr1 = Find_Dic_Utils.findChildAll("area");
              // Counts only children of the chosen area, in the same order init used to build the
              // right column.
              for (int j = 0; j < tmpDicArr1.size(); j++) {
                DictEntity areaEntity2 = tmpDicArr1.get(j);
                if (areaEntity2.getParentId().equals(areaEntity.getId())) {
                  if (indexNum == num2) {
                    value2 = areaEntity2.getDivalue();
                  }
                  indexNum++;
                }
              }
              // A concrete sub-area reports its own name; choosing "不限" under an area reports the
              // area's name with an empty value2.
              mOnSelectListener.getValue(showString, value1, value2);
            } else {
              mOnSelectListener.getValue(areaEntity.getDiname(), value1, value2);
            }
          } else {
            // With the left "不限" selected, both values stay empty and the fixed "区域" label is
            // reported.
            mOnSelectListener.getValue("区域", value1, value2);
          }
        }
      }
    });

    // Initial label: the entry at tBlockPosition with "不限" removed, which gives an empty string by
    // default.
    if (tBlockPosition < childrenItem.size()) {
      showString = childrenItem.get(tBlockPosition);
    }
    if (showString.contains("不限")) {
      showString = showString.replace("不限", "");
    }

    setDefaultSelect();
  }

  /**
   * Only scrolls the lists; the highlighted rows are set separately through the adapters'
   * setSelectedPosition.
   */
  public void setDefaultSelect() {
    regionListView.setSelection(tEaraPosition);
    plateListView.setSelection(tBlockPosition);
  }

  /**
   * Both visibility callbacks are empty, so selections persist across showing and hiding.
   */
  @Override
  public void show() {
  }

  @Override
  public void hide() {

  }

  /**
   * Returns the label set by init or by the last right-column click; updateShowText does not
   * change it.
   */
  public String getShowText() {
    return showString;
  }

  /**
   * 供外部访问的接口
   */
  public void setOnSelectListener(OnSelectListener onSelectListener) {
    mOnSelectListener = onSelectListener;
  }

  /**
   * An empty value1 or value2 means that level was left at "不限".
   */
  public interface OnSelectListener {
    void getValue(String showText, String value1, String value2);
  }
}
