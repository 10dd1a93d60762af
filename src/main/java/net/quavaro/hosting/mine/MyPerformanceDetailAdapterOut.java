package net.quavaro.hosting.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;

/**
 * Adapter for the 出房 performance detail list (the same row as the 收房 list): only the item count comes from the titles list, and
 * rows are inflated but left with no data bound.
 */
public class MyPerformanceDetailAdapterOut extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    //数据
    private List<String> mTitle;

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public class NormalViewHolder extends RecyclerView.ViewHolder {

        TextView item_performance_in_name, item_performance_in_isnew, item_performance_in_time
                , item_performance_in_signtime, item_performance_in_incomeprice, item_performance_in_isprice;

        public NormalViewHolder(View itemView) {
            super(itemView);

            item_performance_in_name = (TextView) itemView.findViewById(R.id.item_performance_in_name);
            item_performance_in_isnew = (TextView) itemView.findViewById(R.id.item_performance_in_isnew);

            item_performance_in_time = (TextView) itemView.findViewById(R.id.item_performance_in_time);
            item_performance_in_signtime = (TextView) itemView.findViewById(R.id.item_performance_in_signtime);

            item_performance_in_incomeprice = (TextView) itemView.findViewById(R.id.item_performance_in_incomeprice);
            item_performance_in_isprice = (TextView) itemView.findViewById(R.id.item_performance_in_isprice);

        }

    }

    /**
     * A null list is allowed and yields zero rows.
     */
    public MyPerformanceDetailAdapterOut(Context context, List<String> title) {
        mContext = context;
        mTitle = title;
        mLayoutInflater = LayoutInflater.from(context);
    }


    //有数据的item
    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Passes false so the RecyclerView attaches the row itself; attaching it here would add it
        // twice.
        return new NormalViewHolder(mLayoutInflater.inflate(R.layout.item_performance_in, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NormalViewHolder normalViewHolder = (NormalViewHolder) viewHolder;


    }


    @Override
    public int getItemCount() {

        return null == mTitle ? 0 : mTitle.size();
    }
}
