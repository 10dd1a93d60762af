/*
 * Binds a list of plan items to rows that show a 1-based number, an editable text field and an
 * optional checkbox, and writes edits and check states back out. Typed text goes straight into the
 * PlanItemEntity for the row whose position is stored in the field's tag. The same list object is
 * handed to App.getInstance().planArr, so other code sees those edits. Check state is kept in the
 * static map keyed by position. That map is filled from each item's isend value whenever a row is
 * bound, and the checkbox listener updates it afterwards.
 */
package net.quavaro.hosting.total;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.PlanItemEntity;

public class Plan_Workplan_Detali_Adapter extends BaseAdapter {
    private ArrayList<PlanItemEntity> list;
    private String from;
    /**
     * Static, so it is shared by every instance and replaced by each constructor call. Entries
     * exist only for positions that have been bound at least once.
     */
    public static HashMap<Integer, Integer> map; // 以位置为key，value为0表示已勾选，1表示未勾选
    public List<String> stringList;

    @Override public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override public Object getItem(int position) {
        return list.get(position);
    }

    @Override public long getItemId(int position) {
        return 0;
    }

    public Plan_Workplan_Detali_Adapter(ArrayList<PlanItemEntity> list, String from) {
        this.list = list;
        this.from = from;
        // Shares the same list reference, so text typed into rows is visible through planArr
        // without copying.
        App.getInstance().planArr = list;
        this.stringList = new ArrayList<String>();
        map = new HashMap<Integer, Integer>();
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.plan_work_plan_detail_item, null);
            holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
            holder.content = (CustomInput) convertView.findViewById(R.id.item);
            holder.num = (TextView) convertView.findViewById(R.id.number);
            // The tag holds the row's current position. The watcher added below is attached only
            // once per inflated view and reads this tag on every change, so a recycled view writes
            // to whichever item it now shows.
            holder.content.setTag(position);
            holder.content.addTextChangedListener(new MyTextChangeListener(holder));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The tag must be updated before the setText below. setText fires the watcher, which
            // would otherwise copy this item's text into the previous item.
            holder.content.setTag(position);
        }

        final PlanItemEntity inner = list.get(position);
        holder.num.setText((position + 1) + "");
        holder.content.setText(inner.getContent());
        // A getCheckbale value of "false" hides the checkbox; any other value shows it.
        if (inner.getCheckbale().equals("false")) {
            holder.cb.setVisibility(View.GONE);
        } else {
            holder.cb.setVisibility(View.VISIBLE);
        }
        // In edit mode the text field takes focus; otherwise focus goes to the checkbox and the
        // text field cannot be focused.
        if (inner.getIsEdit().equals("true")) {
            // 设置CheckBox不能获得焦点
            holder.cb.setFocusable(false);
            holder.cb.setFocusableInTouchMode(false);
            // 设置Edittext能获得焦点
            holder.content.setFocusable(true);
            holder.content.setFocusableInTouchMode(true);
            holder.content.setEnabled(true);
            holder.content.requestFocus();
            holder.content.requestFocusFromTouch();
        } else {
            holder.content.setFocusable(false);
            holder.content.setFocusableInTouchMode(false);
            // 设置CheckBox能获得焦点
            holder.cb.setFocusable(true);
            holder.cb.setFocusableInTouchMode(true);
            holder.cb.requestFocus();
        }

        // Clearing the old listener first keeps the setChecked calls below from firing a listener
        // left on a recycled view. That listener would write into the map under the view's earlier
        // position.
        holder.cb.setOnCheckedChangeListener(null);
        // Binding resets the map entry from isend: "finish" gives 0 (checked), anything else gives
        // 1.
        if ("finish".equals(inner.getIsend())) {
            holder.cb.setChecked(true);
            map.put(position, 0);
        } else {
            map.put(position, 1);
            holder.cb.setChecked(false);
        }

        // Text colour depends on getType, not on isend or the checkbox. "finish" greys the number
        // and text, and other values use black.
        if ("finish".equals(inner.getType())) {
            holder.num.setTextColor(App.getInstance().getApplicationContext().getResources().getColor(R.color.decoration_list_txt_grey));
            holder.content.setTextColor(App.getInstance().getApplicationContext().getResources().getColor(R.color.decoration_list_txt_grey));
        } else {
            holder.num.setTextColor(App.getInstance().getApplicationContext().getResources().getColor(R.color.black));
            holder.content.setTextColor(App.getInstance().getApplicationContext().getResources().getColor(R.color.black));
        }

        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    map.put(position, 0);
                } else {
                    // Unchecking an item whose isend is "finish" still records 0, so such an item
                    // counts as checked in the map.
                    if ("finish".equals(inner.getIsend())) {
                        map.put(position, 0);
                    } else {
                        map.put(position, 1);
                    }
                }

            }

        });

        return convertView;

    }

    public List<PlanItemEntity> getData() {
        return list;
    }

    public class ViewHolder {
        public CheckBox cb;
        private CustomInput content;
        private TextView num;
        private int selectPosition;
    }

    private class MyTextChangeListener implements TextWatcher {

        private ViewHolder holder;

        public MyTextChangeListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs both for user typing and for the setText in getView. In both cases it stores the
         * text into the item at the tag's position; for example, a view rebound from position 2 to
         * 7 writes into list.get(7).
         */
        @Override public void afterTextChanged(Editable s) {
            int position = (Integer) holder.content.getTag();
            PlanItemEntity entity = list.get(position);
            entity.setContent(s.toString());
        }
    }
}
