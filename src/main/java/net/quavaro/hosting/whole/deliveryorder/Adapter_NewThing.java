/*
 * Shows goods as rows with a name plus edit and delete icons. Taps on the icons are sent to the
 * listener given to the constructor, together with the row's position. The adapter reads the list
 * by reference and changes nothing in it; the listener decides what delete and edit do.
 */
package net.quavaro.hosting.whole.deliveryorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.whole.Bean.Bean_Delivery_NewInfo;

public class Adapter_NewThing extends RecyclerView.Adapter<Adapter_NewThing.ViewHolder> {


    private Context mContext;
    private LayoutInflater mlayoutInflater;
    private List<Bean_Delivery_NewInfo.ResultBean> list;
    /**
     * Set once in the constructor and used without a null check by both icon listeners.
     */
    public OnAdapterItemClickListener clickListener;


    /**
     * The listener is required here, unlike the default-item adapter, where it is set later.
     */
    public Adapter_NewThing(Context mContext, List<Bean_Delivery_NewInfo.ResultBean> list, OnAdapterItemClickListener mclickListener) {
        this.mContext = mContext;
        mlayoutInflater = LayoutInflater.from(mContext);
        this.list = list;
        clickListener = mclickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        View view = mlayoutInflater.inflate(R.layout.activity_delivery_newthing_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the goods name is shown; the row has no other text.
        holder.delivery_newthing_item_name.setText(list.get(position).getGoodsname());

        // A new listener is set on each bind, replacing the one a recycled holder had, so the
        // position it passes matches this bind.
        holder.delivery_newthing_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.delete(position);
            }
        });

        // Edit reports the same bound position as delete, and the listener decides what it does.
        holder.delivery_newthing_item_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.edit(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView delivery_newthing_item_name;
        private ImageView delivery_newthing_item_edit;
        private ImageView delivery_newthing_item_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            delivery_newthing_item_name = (TextView) itemView.findViewById(R.id.delivery_newthing_item_name);
            delivery_newthing_item_edit = (ImageView) itemView.findViewById(R.id.delivery_newthing_item_edit);
            delivery_newthing_item_delete = (ImageView) itemView.findViewById(R.id.delivery_newthing_item_delete);

        }
    }


    /**
     * Package-private; implementers receive adapter positions that index into the list given to
     * the constructor.
     */
    interface OnAdapterItemClickListener {
        public void delete(int position);

        public void edit(int position);
    }


}
