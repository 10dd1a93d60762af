/*
 * Shows LogoListEntity items as three-column rows, recycling views through a holder kept in the
 * row's tag. The entity's title, menuUrl and icon strings go straight into the store name, clock
 * type and clock state text views.
 */
package net.quavaro.hosting.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.LogoListEntity;

/**
 * Rows of the store clock-in settings list: the store name (title), its clock-in type (menuUrl)
 * and whether it is set (icon), as Setting_Adrr_List_Fragment fills them.
 */
public class Setting_Adrr_List_Adapter extends BaseAdapter{
    private ArrayList<LogoListEntity> list;

    public Setting_Adrr_List_Adapter(ArrayList<LogoListEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a ListView can be attached before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it to the parent here; the ListView attaches it itself.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.setting_adrr_list_item, viewGroup, false);
            holder.name = (TextView) view.findViewById(R.id.storeName);
            holder.type = (TextView) view.findViewById(R.id.clockType);
            holder.state = (TextView) view.findViewById(R.id.clockState);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LogoListEntity entity = list.get(position);
        holder.name.setText(entity.getTitle());
        // Text is set as given, with no mapping from codes to labels, so whatever strings the
        // entity holds appear on screen.
        holder.type.setText(entity.getMenuUrl());
        holder.state.setText(entity.getIcon());
        return view;
    }

    private class ViewHolder {
        TextView name;
        TextView type;
        TextView state;
    }
}
