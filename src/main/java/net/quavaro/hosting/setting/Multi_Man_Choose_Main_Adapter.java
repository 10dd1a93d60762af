/*
 * Drives an expandable list of checkboxes. Each group is a MenuEntity from menulist, and its
 * children are the TaskManEntity list stored in map under that group's name. Checked state is kept
 * as the strings "true"/"false" in each entity's cb field. Clicking a group checkbox copies its
 * new state to the group and to every child in that group, redraws the list and tells the
 * listener. Ticking a child writes back only to that child. The listener is the activity passed to
 * the constructor, and it is also called whenever a checked group is drawn.
 */
package net.quavaro.hosting.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.MenuEntity;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.utils.Clog;

public class Multi_Man_Choose_Main_Adapter extends BaseExpandableListAdapter{

    /**
     * Every name in menulist needs an entry here: a missing key makes map.get return null, and the
     * size() or get() call on it throws a NullPointerException.
     */
    private HashMap<String, ArrayList<TaskManEntity>> map;
    private ArrayList<MenuEntity> menulist;
    private OnCbListenner listenner;
    public Multi_Man_Choose_Main_Adapter(HashMap<String, ArrayList<TaskManEntity>> map,
                                         ArrayList<MenuEntity> menulist, Multi_Man_Choose_Activity multi_man_choose_activity){
        this.map = map;
        this.menulist = menulist;
        // The assignment compiles only because Multi_Man_Choose_Activity implements OnCbListenner,
        // so clicks are reported back to that activity.
        this.listenner = multi_man_choose_activity;
    }

    @Override
    public int getGroupCount() {
        return menulist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return map.get(menulist.get(groupPosition).getName()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return menulist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return map.get(menulist.get(groupPosition).getName()).get(childPosition);
    }

    /**
     * Every group and child reports id 0 and hasStableIds is false, so the list identifies rows
     * only by position.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

        Multi_Man_Choose_Main_Adapter.ParentHolder holder;
        // A recycled group view keeps its ParentHolder in the view tag, which avoids repeating the
        // findViewById lookups.
        if (view == null){
            view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                    R.layout.multi_man_choose_main_adapter,null);
            holder = new Multi_Man_Choose_Main_Adapter.ParentHolder();
            holder.mianJob = (TextView) view.findViewById(R.id.mianJob);
            holder.maincb = (CheckBox) view.findViewById(R.id.status);
            view.setTag(holder);
        }else {
            holder = (Multi_Man_Choose_Main_Adapter.ParentHolder) view.getTag();
        }
        holder.mianJob.setText(menulist.get(groupPosition).getName());

        // Only the exact string "true" checks the box; "false", null or any other value unchecks
        // it. The listener call here runs on every redraw of a checked group, not only after a
        // click.
        if ("true".equals(menulist.get(groupPosition).getCb())){
            holder.maincb.setChecked(true);
            listenner.onCheckboxListener(groupPosition);
        }else {
            holder.maincb.setChecked(false);
        }
        final ParentHolder finalHolder = holder;
        // The click listener is replaced on each bind because it captures groupPosition, so a
        // recycled view acts on its current group. It is an OnClickListener, so the setChecked
        // calls above never trigger it.
        holder.maincb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Clog.log("-------部门cb 改变");
                //点击是循环,点击不是也是循环。
                if (finalHolder.maincb.isChecked()){
                    ArrayList<TaskManEntity> list = map.get(menulist.get(groupPosition).getName());
                    for (int k = 0; k < list.size(); k++) {
                        list.get(k).setCb("true");
                    }
                    menulist.get(groupPosition).setCb("true");
                }else {
                    ArrayList<TaskManEntity> list = map.get(menulist.get(groupPosition).getName());
                    for (int k = 0; k < list.size(); k++) {
                        list.get(k).setCb("false");
                    }
                    menulist.get(groupPosition).setCb("false");
                }
                // Redrawing rebinds the child rows, so their checkboxes pick up the cb values just
                // written.
                notifyDataSetChanged();
                listenner.onCheckboxListener(groupPosition);
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        // A child view is inflated fresh on every call and the passed-in view is ignored, so no
        // stale listener can be carried over from another row.
        Multi_Man_Choose_Main_Adapter.ChildHolder holder =new Multi_Man_Choose_Main_Adapter.ChildHolder();
        view =LayoutInflater.from(App.getInstance().getApplicationContext())
                .inflate(R.layout.multi_man_choose_child_adapter, null);
        holder.job = (TextView) view.findViewById(R.id.position);
        holder.name = (TextView) view.findViewById(R.id.name);
        holder.cb = (CheckBox) view.findViewById(R.id.cb);
        holder.layout = (LinearLayout) view.findViewById(R.id.layout);
        view.setTag(holder);

        final TaskManEntity entity = map.get(menulist.get(groupPosition).getName()).get(childPosition);

        holder.job.setText(entity.getRolename());
        holder.name.setText(entity.getRealname());
        // A cb value that is neither "true" nor "false" (for example null) leaves the checkbox in
        // the layout's default state.
        if ("true".equals(entity.getCb())){
            Clog.log("child true");
            holder.cb.setChecked(true);
        }else if ("false".equals(entity.getCb())){
            holder.cb.setChecked(false);
        }
        // The listener is attached after setChecked, so binding does not write back. A child
        // change never updates the group's cb, so the group box can stay checked after a child is
        // unticked.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isbol) {
                if (isbol){
                    entity.setCb("true");
                }else {
                    entity.setCb("false");
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Children cannot be selected as rows; the checkbox is the only interaction.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Always reports non-empty, even when menulist has no groups.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Expanding or collapsing any group triggers a full redraw.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        notifyDataSetChanged();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        notifyDataSetChanged();
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    public class ParentHolder{
        private TextView mianJob;
        private CheckBox maincb;
    }

    /**
     * Receives the position of the group whose checkbox state was applied or drawn as checked.
     */
    public interface OnCbListenner{
        void onCheckboxListener(int position);
    }

    private class ChildHolder{
        private TextView job;
        private TextView name;
        private CheckBox cb;
        private LinearLayout layout;
    }
}
