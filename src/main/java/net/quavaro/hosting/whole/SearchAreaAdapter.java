/*
 * Lists search results as rows that pair an area name with a tenement name, drawn from two
 * parallel DictEntity lists in which index i of each forms row i. A tap on a row's layout reports
 * its position to an optional listener set through setmItemselected.
 */
package net.quavaro.hosting.whole;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.DictEntity;

/**
 * 区域、物业搜索结果列表
 */

public class SearchAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInfalter;
    private Context mContext;
    private List<DictEntity> tenementArr;
    private List<DictEntity> areaNameArr;
    /**
     * May be null, in which case taps are ignored.
     */
    private onItemSelectListenner mItemselected;

    /**
     * The given list references are stored, so later changes to those lists show up after the
     * adapter is notified.
     */
    public SearchAreaAdapter(Context context, List<DictEntity> area, List<DictEntity> tenement) {
        mInfalter = LayoutInflater.from(context);
        mContext = context;
        tenementArr = tenement;
        areaNameArr = area;
    }

    public SearchAreaAdapter.onItemSelectListenner getmItemselected() {
        return mItemselected;
    }

    public void setmItemselected(SearchAreaAdapter.onItemSelectListenner mItemselected) {
        this.mItemselected = mItemselected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaSearcherVH(mInfalter.inflate(R.layout.item_searcharea, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AreaSearcherVH vh = (AreaSearcherVH) holder;
        vh.item_searcharea_area.setText(areaNameArr.get(position).getDiname());
        vh.item_searcharea_tenement.setText(tenementArr.get(position).getDiname());
        // The listener is replaced on every bind so the captured position matches the row
        // currently shown.
        vh.item_searcharea_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemselected != null) {
                    mItemselected.itemSelected(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Zero rows when either list is null or their sizes differ; for example, 3 areas and 2
        // tenements give 0 rows, which keeps onBindViewHolder from indexing past the shorter list.
        return tenementArr != null && areaNameArr != null && tenementArr.size() == areaNameArr.size() ? tenementArr.size() : 0;
    }

    class AreaSearcherVH extends RecyclerView.ViewHolder {

        private TextView item_searcharea_tenement;
        private TextView item_searcharea_area;
        private LinearLayout item_searcharea_ll;

        public AreaSearcherVH(View itemView) {
            super(itemView);
            item_searcharea_ll = (LinearLayout) itemView.findViewById(R.id.item_searcharea_ll);
            item_searcharea_tenement = (TextView) itemView.findViewById(R.id.item_searcharea_tenement);
            item_searcharea_area = (TextView) itemView.findViewById(R.id.item_searcharea_area);
        }

    }


    /**
     * Package-private callback that receives the adapter position of the tapped row.
     */
    interface onItemSelectListenner {

        void itemSelected(int position);

    }

}
