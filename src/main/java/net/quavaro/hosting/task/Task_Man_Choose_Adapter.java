/*
 * Draws the person-picker rows from the fragment's thisCont list, showing a row's department
 * header only where the department changes from the row above, so a list sorted by department
 * reads as grouped sections.
 */
package net.quavaro.hosting.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.TaskManEntity;

public class Task_Man_Choose_Adapter extends BaseAdapter {
    private Task_Man_Choose_Fragment fragment;
    private Context context;

    public Task_Man_Choose_Adapter(Task_Man_Choose_Fragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can be bound before any data arrives.
        return fragment.thisCont==null?0:fragment.thisCont.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entity itself, which the fragment's item click reads back through
        // getItemAtPosition.
        return fragment.thisCont.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.task_man_choose_item, null);
            holder.tvDepartment = (TextView) view.findViewById(R.id.department);
            holder.tvRealName = (TextView) view.findViewById(R.id.realname);
            holder.tvRoleName = (TextView) view.findViewById(R.id.rolename);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        TaskManEntity entity = (TaskManEntity) fragment.thisCont.get(position);
        // Compares with the previous row's department: for departments A, A, B the header shows at
        // rows 0 and 2 and is hidden at row 1, while row 0 always shows it. Text is set only when
        // the header is visible.
        if (position != 0) {
            TaskManEntity info = (TaskManEntity) fragment.thisCont.get(position - 1);
            if (info.getApartment().equals(entity.getApartment())) {
                holder.tvDepartment.setVisibility(View.GONE);
            } else {
                holder.tvDepartment.setVisibility(View.VISIBLE);
                holder.tvDepartment.setText(entity.getApartment());
            }
        } else {
            holder.tvDepartment.setVisibility(View.VISIBLE);
            holder.tvDepartment.setText(entity.getApartment());
        }
        holder.tvRoleName.setText(entity.getRolename());
        holder.tvRealName.setText(entity.getRealname());
        return view;
    }

    private class ViewHolder {
        TextView tvDepartment;
        TextView tvRealName;
        TextView tvRoleName;
    }
}
