/*
 * Backs a grid with a fixed array of four titles; count, item and id all come from titleArr, and
 * each cell's text is set from it. Positions are what ties a cell to its report, so reordering
 * titleArr changes which report each cell opens.
 */
package net.quavaro.hosting.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.quavaro.hosting.R;

/**
 * The four report entries of the statistics landing grid, in the order of the fragment's click
 * switch: rent, trusteeship, receivable, payable.
 */
public class Statistics_Main_Adapter extends BaseAdapter {
    private Context mContext;

    /**
     * Public and mutable, so a change to its length changes getCount at once.
     */
    public String[] titleArr = {"租房业绩", "托管业绩", "应收统计", "应支统计"};

    public Statistics_Main_Adapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return titleArr.length;
    }

    @Override
    public Object getItem(int position) {
        return titleArr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated once per cell; a recycled view is reused and only its text is reset.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.statistics_main_grid_item, null);
        }
        ((TextView) convertView.findViewById(R.id.grid_item_text)).setText(titleArr[position]);
        return convertView;
    }
}
