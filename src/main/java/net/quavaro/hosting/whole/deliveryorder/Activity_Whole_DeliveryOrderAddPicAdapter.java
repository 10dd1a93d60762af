/*
 * Shows a list of Bean_addpicdetail items as square picture cells in a RecyclerView, each with a
 * checkbox that appears only when the item's isShow flag is set. The constructor takes a Glide
 * request manager and reads the cell size once from the static height on
 * Activity_Whole_DeliveryOrderDetailAddRoomPic, so that value must be set before the adapter is
 * built. Binding loads the item's picture, or a bundled add-picture image when its url is empty,
 * and wires click and tick listeners that report through OnItemClickListener. A tick is written
 * back into the item's isChecked, so the list itself holds the selection.
 */
package net.quavaro.hosting.whole.deliveryorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import net.quavaro.hosting.R;

/**
 * 交割单添加图片适配器
 */

public class Activity_Whole_DeliveryOrderAddPicAdapter extends RecyclerView.Adapter<Activity_Whole_DeliveryOrderAddPicAdapter.MyViewHolder> {
    private Context context;
    private List<Bean_addpicdetail> datas;
    /**
     * Cell edge in pixels, used as both width and height of every image request; a later change to
     * the static source does not reach an adapter that already exists.
     */
    private int height;

    public Activity_Whole_DeliveryOrderAddPicAdapter(Context context, List<Bean_addpicdetail> datas) {
        this.context = context;
        this.datas = datas;
        mGlideRequestManager = Glide.with(context);
        height = Activity_Whole_DeliveryOrderDetailAddRoomPic.height;
    }

    //item点击接口
    public interface OnItemClickListener {
        /**
         * Gets the bound position and that item's url, which is empty for the add-picture cell.
         */
        public void onItemClickListener(int position, String Url);  //点击图片回调


        /**
         * Called after the new state has already been stored in the item's isChecked.
         */
        public void onChexBoxCheckedListener(int position, boolean b);  //选择回调
    }

    /**
     * Optional; with none set, clicks do nothing, but ticks are still stored in the items.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private int type = 0;
    private RequestManager mGlideRequestManager;

    /**
     * 创建布局
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_deliveryorderdetail_addpic, parent, false);
        return new MyViewHolder(contentView);
    }

    /**
     * 适配数据
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Showing the checkbox sets it to this item's own tick, so a recycled row never carries a
        // tick from another item. The old row's listener is cleared first, so setting it reports
        // nothing for the earlier position.
        holder.item_deliveryorder_addpic_checkbox.setOnCheckedChangeListener(null);
        if (datas.get(position).isShow) {
            holder.item_deliveryorder_addpic_checkbox.setVisibility(View.VISIBLE);
            holder.item_deliveryorder_addpic_checkbox.setChecked(datas.get(position).isChecked);
        } else {
            holder.item_deliveryorder_addpic_checkbox.setVisibility(View.GONE);
        }
        // An item whose url is the empty string gets the bundled add-picture image; any other url
        // is loaded from that address. Both requests fall back to the default picture on error.
        if ("".equals(datas.get(position).getUrl())) {
            // override(height, height) decodes to the cell size and centerCrop fills the square;
            // thumbnail(0.5f) shows a half-size version first.
            mGlideRequestManager.load(R.mipmap.deliveryorderdetai_add_default).crossFade().override(height, height).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.deliveryorderdetail_defaltpic).into(holder.item_deliveryorder_addpic_pic);
        } else {
            mGlideRequestManager.load(datas.get(position).getUrl()).crossFade().override(height, height).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.deliveryorderdetail_defaltpic).into(holder.item_deliveryorder_addpic_pic);
        }
        //适配Item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position was fixed when this row was bound; if items were removed since then, a
                // click whose position is now past the end is dropped instead of throwing.
                if (null != onItemClickListener && position < datas.size()) {
                    onItemClickListener.onItemClickListener(position, datas.get(position).getUrl());
                }
            }

        });
        holder.item_deliveryorder_addpic_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stores the tick in the item before the callback, so the callback and any later
                // rebind both see the new state.
                datas.get(position).isChecked = b;
                if (null != onItemClickListener) {
                    onItemClickListener.onChexBoxCheckedListener(position, b);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return datas == null ? 0 : datas.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView item_deliveryorder_addpic_pic;
        public FrameLayout item_deliveryorder_addpic_fl;
        public CheckBox item_deliveryorder_addpic_checkbox;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_deliveryorder_addpic_pic = (ImageView) itemView.findViewById(R.id.item_deliveryorder_addpic_pic);
            item_deliveryorder_addpic_checkbox = (CheckBox) itemView.findViewById(R.id.item_deliveryorder_addpic_checkbox);
            item_deliveryorder_addpic_fl = (FrameLayout) itemView.findViewById(R.id.item_deliveryorder_addpic_fl);
        }
    }

}
