/*
 * Base adapter for people grouped by department in an expandable list. Group rows come from the
 * caller's list of names, and every count and child lookup asks children(groupPosition) again, so
 * the views follow whatever the caller's collections hold when the list redraws. Group rows show
 * the name with its child count; child rows show name, role and a round head picture, with the
 * layout's checkbox hidden.
 */
package net.quavaro.hosting.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.utils.GlideCircleTransform;

/**
 * People by department, shown alike by the single-pick chooser (Task_Expandable_Adapter) and the
 * contacts (Contacts_List_Adapter): one group per name in menuList, each person with name, role
 * and head picture. The subclass says where a group's people are; it reads the caller's own
 * collections, so a refill shows on the next setAdapter or notifyDataSetChanged.
 */
public abstract class Task_Man_Group_Adapter extends BaseExpandableListAdapter {
    /**
     * Held by reference, not copied, so getGroupCount and getGroupView read the caller's later
     * changes.
     */
    private ArrayList<String> menuList;

    protected Task_Man_Group_Adapter(ArrayList<String> menuList) {
        this.menuList = menuList;
    }

    /**
     * The people of the group, an empty list where it has none.
     */
    protected abstract ArrayList<TaskManEntity> children(int groupPosition);

    @Override
    public int getGroupCount() {
        return menuList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return menuList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within a group, so children of different groups share ids; with
        // hasStableIds false the list does not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated, with no parent; a recycled row just gets new text,
        // such as 销售（3） for a group named 销售 with three people.
        if (convertView == null) {
            convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.task_man_choose_adapter_main_item, null);
        }
        ((TextView) convertView.findViewById(R.id.mianJob)).setText(menuList.get(groupPosition)
                + "（" + getChildrenCount(groupPosition) + "）");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.task_man_choose_adapter_child_item2, null);
            // The checkbox is hidden once, when the row is inflated, and nothing here shows it
            // again, so recycled rows keep it hidden.
            convertView.findViewById(R.id.checkbox).setVisibility(View.GONE);
        }
        TaskManEntity entity = children(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.name)).setText(entity.getRealname());
        ((TextView) convertView.findViewById(R.id.position)).setText(entity.getRolename());
        ImageView logoIv = (ImageView) convertView.findViewById(R.id.logo_iv);
        // Glide replaces any earlier load on the recycled ImageView, and the default head shows
        // while the picture loads.
        Glide.with(App.getInstance().getApplicationContext()).load(entity.getUrl()).placeholder(R.drawable.defult_head)
                .dontAnimate().transform(new GlideCircleTransform(App.getInstance().getApplicationContext())).into(logoIv);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
