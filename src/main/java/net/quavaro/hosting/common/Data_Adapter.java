/*
 * Supplies the grid rows of DataDialog, reading each TaskDataEntity straight from the dialog's
 * items list on every call. Rows are inflated once and reused through a ViewHolder. Each row shows
 * a date, a name and an optional day label, with a background chosen by whether the date is empty.
 */
package net.quavaro.hosting.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.quavaro.hosting.R;

public class Data_Adapter extends BaseAdapter {

    private Context mContext;
    private DataDialog parent;

    public Data_Adapter(Context context,DataDialog refParent) {
        this.mContext = context;
        this.parent = refParent;
    }

    @Override
    public int getCount() {
        // Reads the live list, so the grid needs notifyDataSetChanged after the list changes.
        return parent.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parents) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.utils_dialog_data_adapter, null);

            holder = new ViewHolder();

            holder.date = (TextView) convertView.findViewById(R.id.checkTitle);
            holder.titleArea = (TextView) convertView.findViewById(R.id.adapterText);
            holder.day = (TextView) convertView.findViewById(R.id.day);
            holder.round = (RelativeLayout) convertView.findViewById(R.id.round);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility because a recycled row may still carry the previous row's
        // state; an empty day hides the label.
        if(parent.items.get(position).getDay().equals("")){
            holder.day.setVisibility(View.GONE);
        }else{
            holder.day.setVisibility(View.VISIBLE);
            holder.day.setText(parent.items.get(position).getDay());
        }
        // The same reset rule applies to the background: every row sets it.
        if (parent.items.get(position).getDate().equals("")){
            holder.round.setBackgroundResource(R.drawable.task_data_round_not);
        }else{
            holder.round.setBackgroundResource(R.drawable.task_data_round);
        }
        holder.date.setText(parent.items.get(position).getDate());
        holder.titleArea.setText(parent.items.get(position).getDataname());

        return convertView;
    }



        /**
         * Caches a row's child views so that reused rows skip findViewById.
         */
        static class ViewHolder {// 优化
            private TextView date, titleArea,day;
            private RelativeLayout round;
          }
    }
