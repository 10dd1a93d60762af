/*
 * Lists progress entries for a repair, each row showing an entry's text and time, with the first
 * row in green and the rest in grey. The adapter holds the list passed to its constructor or to
 * refresh, and inflates rows from the application context using a ViewHolder cached in each row's
 * tag.
 */
package net.quavaro.hosting.repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.ProgressInfo;

public class Repair_Detail_Adapter extends BaseAdapter {
    private ArrayList<ProgressInfo> progress;
    private String type = "";
    private LayoutInflater inflater;
    private Context context;

    public Repair_Detail_Adapter(ArrayList<ProgressInfo> progress, String type) {
        super();
        this.progress = progress;
        // The application context is used for both inflation and color lookup, so the adapter
        // keeps no reference to an activity.
        this.context = App.getInstance().getApplicationContext();
        inflater = LayoutInflater.from(App.getInstance().getApplicationContext());
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return progress == null ? 0 : progress.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just the positions.
        return position;
    }

    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView repairItem;
        public ImageView icon;
        public TextView time;
    }


    public void refresh(ArrayList<ProgressInfo> progress) {
        // An empty list is ignored and the current rows stay on screen.
        if (progress.size() > 0) {
            this.progress = progress;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.list_item_for_repair_progress, null);
            holder.repairItem = (TextView) convertView
                    .findViewById(R.id.repair_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.check_icon);
            holder.time = (TextView) convertView
                    .findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the colors because a recycled row may come from another position; a
        // row reused from position 0 at position 3 turns grey again.
        if (position == 0) {
            holder.repairItem.setTextColor(context.getResources().getColor(R.color.weixin_complaint_green));
            holder.time.setTextColor(context.getResources().getColor(R.color.weixin_complaint_green));
        } else {
            holder.repairItem.setTextColor(context.getResources().getColor(R.color.grey_99));
            holder.time.setTextColor(context.getResources().getColor(R.color.grey_99));
        }
        ProgressInfo info = progress.get(position);
        holder.repairItem.setText(info.getText());
        holder.time.setText(info.getTime());
        return convertView;
    }
}
