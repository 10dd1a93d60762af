/*
 * A list adapter that shows each LogoListEntity's title and icon with a check box. Each check
 * state is read from a map of Booleans keyed by row position. The map is static, so every instance
 * and the fragment share it. setrefresh replaces the map with all-false entries, so checks are
 * lost on each refresh.
 */
package net.quavaro.hosting.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.LogoListEntity;

/**
 * The menu entries of Home_Logo_List_Fragment, each with a check box; the check state of every
 * row is kept by position in the static map that the fragment reads and writes.
 */
public class Home_Logo_List_Adapter extends BaseAdapter {
    // 用来控制CheckBox的选中状况
    private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private ArrayList<LogoListEntity> list;
    private Context context;

    public Home_Logo_List_Adapter(ArrayList<LogoListEntity> list) {
        // Uses the application context rather than the caller's, so neither the adapter nor its
        // Glide loads keep an Activity.
        this.context = App.getInstance().getApplicationContext();
        setrefresh(list);
    }

    /**
     * Returns the live map, not a copy: writes to it show on the next getView. A reference taken
     * earlier goes stale once setrefresh replaces the map.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Shows a new list; every row starts unchecked.
     */
    public void setrefresh(ArrayList<LogoListEntity> list) {
        // A null list becomes an empty one, so getCount and the loop below never see null.
        this.list = list == null ? new ArrayList<LogoListEntity>() : list;
        // A new map rather than clear(), so a map fetched earlier through getIsSelected keeps its
        // old states.
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < this.list.size(); i++) {
            isSelected.put(i, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the row root's XML layout params are dropped and the
            // list view applies its defaults.
            convertView = LayoutInflater.from(context).inflate(R.layout.home_logo_list_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.logo_item_img);
            holder.title = (TextView) convertView.findViewById(R.id.logo_item_title);
            holder.cb = (CheckBox) convertView.findViewById(R.id.logo_item_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogoListEntity entity = list.get(position);
        holder.title.setText(entity.getTitle());
        // Glide takes over any load still pending on a recycled image view, so an old icon does
        // not land in a reused row.
        Glide.with(context).load(entity.getIcon()).into(holder.img);
        Boolean checked = isSelected.get(position);
        // A missing key, e.g. a position written outside setrefresh, shows as unchecked instead of
        // failing when null is unboxed.
        holder.cb.setChecked(checked != null && checked);
        return convertView;
    }

    public static class ViewHolder {
        public ImageView img;
        public TextView title;
        public CheckBox cb;
    }
}
