/*
 * Shows one RecyclerView row per store, with three counts for each of three room groups.
 * onBindViewHolder writes the store name and blanks all nine count views. It then walks the
 * store's result entries and fills the group whose type string each entry matches. When two
 * entries share a type, the later one overwrites the earlier. The constructor replaces the default
 * empty list with the caller's list by reference.
 */
package net.quavaro.hosting.statistics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.statistics.Bean.VacantStatisticsListInfo;

public class Adapter_VacantStatistics extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor overwrites this empty list. A null argument therefore leaves list null, and
     * getItemCount returns 0.
     */
    private List<VacantStatisticsListInfo> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    public Adapter_VacantStatistics(Context context, List<VacantStatisticsListInfo> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new VacantHolder(inflater.inflate(R.layout.item_vacant_statistics, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates VacantHolder.
        VacantHolder holder1 = (VacantHolder) holder;
        VacantStatisticsListInfo info = list.get(position);
        //门店名称
        holder1.tv_store_name.setText(info.store);
        // Only entries typed "housing", "cotenant" or "focus" are shown; any other type is
        // skipped. If a type is absent, its views are left blank.
        holder1.tv_zengzu.setText(""); holder1.tv_zengzu_weizu.setText(""); holder1.tv_zengzu_yiding.setText("");
        holder1.tv_hezu.setText(""); holder1.tv_hezu_weizu.setText(""); holder1.tv_hezu_yiding.setText("");
        holder1.tv_jizhong.setText(""); holder1.tv_jizhong_weizu.setText(""); holder1.tv_jizhong_yiding.setText("");
        // Entries are handled in list order, so for a repeated type the last entry's counts stay
        // on screen.
        for (int i = 0; i < info.result.size(); i++) {
            if(info.result.get(i).type.equals("housing")){
                // Each group takes roomCount, tagCount and earnestCount into its first, second and
                // third views, in that order.
                holder1.tv_zengzu.setText(info.result.get(i).roomCount);
                holder1.tv_zengzu_weizu.setText(info.result.get(i).tagCount);
                holder1.tv_zengzu_yiding.setText(info.result.get(i).earnestCount);
            }else if(info.result.get(i).type.equals("cotenant")){
                holder1.tv_hezu.setText(info.result.get(i).roomCount);
                holder1.tv_hezu_weizu.setText(info.result.get(i).tagCount);
                holder1.tv_hezu_yiding.setText(info.result.get(i).earnestCount);
            }else if(info.result.get(i).type.equals("focus")){
                holder1.tv_jizhong.setText(info.result.get(i).roomCount);
                holder1.tv_jizhong_weizu.setText(info.result.get(i).tagCount);
                holder1.tv_jizhong_yiding.setText(info.result.get(i).earnestCount);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    private class VacantHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the store name plus three views for each of the housing, cotenant and focus
         * groups.
         */
        private TextView tv_store_name, tv_zengzu, tv_zengzu_weizu, tv_zengzu_yiding, tv_hezu, tv_hezu_weizu, tv_hezu_yiding, tv_jizhong, tv_jizhong_weizu, tv_jizhong_yiding;

        public VacantHolder(View itemView) {
            super(itemView);
            tv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
            tv_zengzu = (TextView) itemView.findViewById(R.id.tv_zengzu);
            tv_zengzu_weizu = (TextView) itemView.findViewById(R.id.tv_zengzu_weizu);
            tv_zengzu_yiding = (TextView) itemView.findViewById(R.id.tv_zengzu_yiding);
            tv_hezu = (TextView) itemView.findViewById(R.id.tv_hezu);
            tv_hezu_weizu = (TextView) itemView.findViewById(R.id.tv_hezu_weizu);
            tv_hezu_yiding = (TextView) itemView.findViewById(R.id.tv_hezu_yiding);
            tv_jizhong = (TextView) itemView.findViewById(R.id.tv_jizhong);
            tv_jizhong_weizu = (TextView) itemView.findViewById(R.id.tv_jizhong_weizu);
            tv_jizhong_yiding = (TextView) itemView.findViewById(R.id.tv_jizhong_yiding);
        }
    }
}
