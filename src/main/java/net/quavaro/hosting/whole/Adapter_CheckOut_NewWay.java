/*
 * Binds a list of photo paths or URLs to a RecyclerView grid, with an optional add tile at the
 * end, and passes add and delete requests to an OnItemDelete listener instead of editing the list
 * itself. The list is held by reference, so the caller changes it and then calls a notify method,
 * and every count and bind reads its current size. Delete mode is state that the adapter keeps: a
 * long press sets it and only completeDelete clears it. While it is on, the add tile is left out
 * and taps on photos do nothing.
 */
package net.quavaro.hosting.whole;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.whole.deliveryorder.Activity_PreviewPicture;

/**
 * 退房、定金等页面的照片格子：list 中每项为一张照片的本地路径或网址。
 * <p>
 * With isAdd true an add tile (addRes) follows the photos while fewer than max are shown; tapping
 * it calls addPic(). With isDelete true a long press turns on delete mode, shows a delete mark on
 * every photo and calls isDelete(true); tapping a mark calls deleted(position), and
 * completeDelete() leaves the mode. Outside delete mode a tap on a photo opens the preview. Both
 * flags false gives a read-only grid.
 */
public class Adapter_CheckOut_NewWay extends RecyclerView.Adapter<Adapter_CheckOut_NewWay.PicHolder> {

    /**
     * Used to inflate items, to load images with Glide and to start the preview; the preview
     * intent adds FLAG_ACTIVITY_NEW_TASK, which Android needs when this context is not an
     * activity.
     */
    private Context mContext;
    private List<String> list;
    private boolean isAdd;
    private boolean isDelete;
    /**
     * Minimum height of each item; the photo itself is drawn width by width.
     */
    private int height;
    private int width;
    private int rowNum;
    private int addRes;
    private OnItemDelete onItemDelete;
    /**
     * Integer.MAX_VALUE by default, so until setMax is called the count alone never hides the add
     * tile.
     */
    private int max = Integer.MAX_VALUE;
    private boolean deleteMode = false;

    public Adapter_CheckOut_NewWay(Context context, List<String> list, boolean isAdd, boolean isDelete,
                                   int height, int width, int rowNum, int addRes, OnItemDelete onItemDelete) {
        this.mContext = context;
        this.list = list;
        this.isAdd = isAdd;
        this.isDelete = isDelete;
        this.height = height;
        this.width = width;
        this.rowNum = rowNum;
        this.addRes = addRes;
        this.onItemDelete = onItemDelete;
    }

    /**
     * Most photos the grid takes; the add tile hides once the list holds this many.
     */
    public void setMax(int max) {
        this.max = max;
        notifyDataSetChanged();
    }

    /**
     * Leaves delete mode and hides the delete marks.
     */
    public void completeDelete() {
        deleteMode = false;
        notifyDataSetChanged();
    }

    private boolean showAdd() {
        // With isAdd on, max 3 and two photos, 2 < 3, so the tile shows and the count is 3; with
        // three photos the tile is hidden and the count stays 3.
        return isAdd && !deleteMode && list.size() < max;
    }

    @Override
    public int getItemCount() {
        return list.size() + (showAdd() ? 1 : 0);
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_checkout_newway_pic, parent, false);
        return new PicHolder(view);
    }

    @Override
    public void onBindViewHolder(PicHolder holder, final int position) {
        // Set on every bind because a holder is reused between the add tile and photos.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
        holder.pic.setLayoutParams(lp);
        holder.itemView.setMinimumHeight(height);

        // Only position list.size() can reach here, since showAdd adds at most one item.
        if (position >= list.size()) {
            // The add tile.
            holder.delete.setVisibility(View.GONE);
            holder.pic.setImageResource(addRes);
            // A reused photo holder may still carry a long-press listener, so it is cleared before
            // the add listener goes on.
            holder.pic.setOnLongClickListener(null);
            holder.pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemDelete != null) {
                        onItemDelete.addPic();
                    }
                }
            });
            return;
        }

        Glide.with(mContext).load(list.get(position)).centerCrop().into(holder.pic);
        holder.delete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        // position is fixed at bind time, so after the caller removes an item it must notify the
        // adapter, or the remaining marks report old indexes.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDelete != null) {
                    onItemDelete.deleted(position);
                }
            }
        });
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteMode) {
                    return;
                }
                // putStringArrayList needs an ArrayList, and the copy gives the preview the list
                // as it stands at the tap.
                ArrayList<String> urls = new ArrayList<>(list);
                Intent intent = new Intent(mContext, Activity_PreviewPicture.class);
                Bundle bundle = new Bundle();
                bundle.putInt("selectpage", position);
                bundle.putStringArrayList("urls", urls);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        if (isDelete) {
            holder.pic.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // One long press turns on the marks for every photo and, through showAdd,
                    // drops the add tile; returning true keeps the press from also counting as a
                    // tap.
                    deleteMode = true;
                    notifyDataSetChanged();
                    if (onItemDelete != null) {
                        onItemDelete.isDelete(true);
                    }
                    return true;
                }
            });
        } else {
            holder.pic.setOnLongClickListener(null);
        }
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        ImageView delete;

        PicHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.item_checkout_newway_pic);
            delete = (ImageView) itemView.findViewById(R.id.item_checkout_newway_delete);
        }
    }

    public interface OnItemDelete {
        void isDelete(boolean isDleete);

        void deleted(int position);

        void addPic();
    }
}
