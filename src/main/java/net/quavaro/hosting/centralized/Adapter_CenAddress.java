/*
 * Lists centralized addresses as a single-choice column: each row shows its show text, and the row
 * whose isCheck flag is set gets a white background and a visible left marker. Tapping an
 * unchecked row moves the flag to it, clears it on all others, redraws the list and then calls the
 * listener. The callback carries no arguments, so the receiver reads getList() to learn which row
 * is checked.
 */
package net.quavaro.hosting.centralized;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Bean.CenAddressInfo;

/**
 * 集中式地址列表适配器
 */

public class Adapter_CenAddress extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<CenAddressInfo> list;
    private LayoutInflater inflater;
    public Adapter_CenAddress.onListviewSeletedListener listener;

    public Adapter_CenAddress(Context context, List<CenAddressInfo> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list by reference and redraws; click handling changes flags on this same list,
     * so getList() returns it with the current selection.
     */
    public void setList(List<CenAddressInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<CenAddressInfo> getList() {
        return this.list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(inflater.inflate(R.layout.item_cen_address, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AddressViewHolder holder1 = (AddressViewHolder) holder;
        CenAddressInfo info = list.get(position);
        holder1.tv_name.setText(info.show);

        if (info.isCheck) {
            holder1.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder1.view_left.setVisibility(View.VISIBLE);
        } else {
            holder1.ll_bg.setBackgroundColor(context.getResources().getColor(R.color.cen_address_no_select));
            // INVISIBLE rather than GONE keeps the marker's space, so row text stays aligned
            // whether or not the row is checked.
            holder1.view_left.setVisibility(View.INVISIBLE);
        }

        // The click handler captures the bind-time position; the notifyDataSetChanged after each
        // click rebinds every row, so the stored positions are refreshed.
        holder1.ll_bg.setOnClickListener(new MyClick(position));
    }

    class MyClick implements View.OnClickListener {
        private int index;

        public MyClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {  //切换选中项
            // Tapping the row that is already checked returns before any redraw or callback.
            if (list.get(index).isCheck) return;

            for (int i=0; i<list.size(); i++) {
                if (i == index) {
                    list.get(i).isCheck = true;
                } else {
                    list.get(i).isCheck = false;
                }
            }

            notifyDataSetChanged();

            if (listener != null) {
                listener.onSeleted();
            }


        }
    }

    public void setListener(Adapter_CenAddress.onListviewSeletedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        View view_left;
        TextView tv_name;
        LinearLayout ll_bg;

        public AddressViewHolder(View itemView) {
            super(itemView);
            view_left = itemView.findViewById(R.id.view_left);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            ll_bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
        }
    }

    public interface onListviewSeletedListener {
        void onSeleted();
    }
}
