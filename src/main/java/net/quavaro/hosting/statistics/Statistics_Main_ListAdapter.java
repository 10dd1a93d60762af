/*
 * Binds the summary rows of Statistics_Main_Fragment. getCount and getView read the fragment's
 * public thisCont list directly, so the fragment's notifyDataSetChanged calls are what make new
 * data appear. Four parallel label arrays, indexed by row position, supply each row's heading and
 * the captions for up to three amounts.
 */
package net.quavaro.hosting.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.StatisticsMainEntity;
import net.quavaro.hosting.utils.CtransUtil;

import org.kymjs.kjframe.KJBitmap;

public class Statistics_Main_ListAdapter extends BaseAdapter {
    private Context mContext;

    private Statistics_Main_Fragment parent;

    private KJBitmap kjbitmap = null;

    public Statistics_Main_ListAdapter(Context context, Statistics_Main_Fragment fragment) {
        kjbitmap = new KJBitmap();
        mContext = context;
        parent = fragment;
    }

    @Override
    public int getCount() {

        // Reads the fragment's list at call time; the adapter keeps no copy of the data.
        return parent.thisCont.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each array holds six entries, one per row. A position of 6 or more would fall outside them.
     */
    public String[] totalArr = {"总租房业绩", "总托管业绩", "总租房到期", "总托管到期", "总房东退房", "总租客退房",};
    public String[] total1Arr = {"总租金", "总托价", "总租金", "总托价", "总应退", "总应退",};
    public String[] total2Arr = {"总押金", "总押金", "总押金", "总押金", "总扣除", "总扣除",};
    /**
     * An empty string for rows 0 and 2 marks rows that have no third amount; getView hides total3
     * for them.
     */
    public String[] total3Arr = {"", "总托管费", "", "总托管费", "总实退", "总实退",};

    @Override
    public View getView(int position, View convertView, ViewGroup parents) {
        StatisticsMainEntity listCont = parent.thisCont.get(position);
        ViewHolder holder = null;

        // A new row view is inflated only when there is nothing to recycle. Its TextViews are
        // cached in a ViewHolder through setTag, and recycled rows reuse that holder.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.statistics_main_item, null);

            holder = new ViewHolder();

            holder.total = (TextView) convertView.findViewById(R.id.total);
            holder.total1 = (TextView) convertView.findViewById(R.id.total1);
            holder.total2 = (TextView) convertView.findViewById(R.id.total2);
            holder.total3 = (TextView) convertView.findViewById(R.id.total3);
            holder.totalHead = (TextView) convertView.findViewById(R.id.textHead);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.totalHead.setText(totalArr[position] + ":");
        // The count is shown without a caption, under the heading.
        holder.total.setText(listCont.getTotal());
        // Each amount passes through CtransUtil.round before the caption is prefixed. For example,
        // row 0 shows "总租金:" followed by the rounded rent sum.
        holder.total1.setText(total1Arr[position] + ":" + CtransUtil.round(listCont.getTotal1()));
        holder.total2.setText(total2Arr[position] + ":" + CtransUtil.round(listCont.getTotal2()));
        // Visibility is set in both branches because a recycled view may come from a row in the
        // other state. INVISIBLE keeps the line's space, unlike GONE.
        if (!total3Arr[position].isEmpty()) {
            holder.total3.setVisibility(View.VISIBLE);
            holder.total3.setText(total3Arr[position] + ":" + CtransUtil.round(listCont.getTotal3()));
        } else {
            holder.total3.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    static class ViewHolder {
        private TextView total;
        private TextView total1;
        private TextView total2;
        private TextView total3;
        private TextView totalHead;
    }
}
