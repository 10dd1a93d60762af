/*
 * RecyclerView adapter for a grid of image paths or URLs loaded with Glide. When an AddListener is
 * given, one extra trailing cell shows resAddImage and asks the listener for a new picture. When a
 * DeleteListener is given, each image shows a delete icon that reports its position. Tapping an
 * image opens the preview activity at that position with the whole list. The adapter never changes
 * the list itself, so callers update it and notify the adapter.
 */
package net.quavaro.hosting.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.recycledivider.GridDivider;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.whole.deliveryorder.Activity_PreviewPicture;

import org.kymjs.kjframe.utils.DensityUtils;

public class AdapterPic extends RecyclerView.Adapter<AdapterPic.ViewHolder> {
    private Context cox;
    /**
     * Held as passed, not copied; null shows no images.
     */
    private ArrayList<String> list;
    private int resAddImage;
    private AddListener addListener;
    private DeleteListener deleteListener;
    /**
     * Maximum image count checked before calling addPic; -1 means no limit.
     */
    private int limit = -1;

    /**
     * 只可以查看图片用这个
     */
    public AdapterPic(Context cox, ArrayList<String> list) {
        // No listeners, so no add cell, no delete icons and no limit: images can only be viewed.
        this(cox, list, -1, null, null, -1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(cox).inflate(R.layout.item_common_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);

    }

    @Override
    public int getItemCount() {
        // The add cell counts as one extra item: three images give 4, and a null list gives 1.
        if (canAdd()) {
            if (list != null) {
                return list.size() + 1;
            }
            return 1;
        }
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public AdapterPic(Context cox, ArrayList<String> list, int resAddImage, AddListener addListener, DeleteListener deleteListener, int limit) {
        this.cox = cox;
        this.list = list;
        this.resAddImage = resAddImage;
        this.addListener = addListener;
        this.deleteListener = deleteListener;
        this.limit = limit;
    }

    /**
     * Adds a 20dp grid divider, attaches this adapter and lays items out in the given number of
     * columns.
     */
    public void setRecycleView(RecyclerView picRv, int column) {
        picRv.addItemDecoration(new GridDivider(cox, DensityUtils.dip2px(cox, 20), -1));
        picRv.setAdapter(this);
        picRv.setLayoutManager(new GridLayoutManager(cox, column));
    }

    private boolean canAdd() {
        return addListener != null;
    }

    private boolean canDelete() {
        return deleteListener != null;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Position captured at bind time and used by both click targets.
         */
        private int position;
        ImageView imageIv;
        ImageView deleteIv;

        public ViewHolder(View itemView) {
            super(itemView);
            imageIv = (ImageView) itemView.findViewById(R.id.image_iv);
            deleteIv = (ImageView) itemView.findViewById(R.id.delete_iv);
        }

        public void bind(int position) {
            this.position = position;
            imageIv.setOnClickListener(this);
            // The last item is the add cell only when adding is enabled; otherwise it is a normal
            // image.
            if (canAdd() && position == getItemCount() - 1) {
                deleteIv.setVisibility(View.GONE);
                imageIv.setImageResource(resAddImage);
            } else {
                if (canDelete()) {
                    deleteIv.setVisibility(View.VISIBLE);
                    deleteIv.setOnClickListener(this);
                } else {
                    deleteIv.setVisibility(View.GONE);
                }
                Glide.with(cox).load(list.get(position)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f)
                        .placeholder(R.mipmap.image_defalt_task).error(R.mipmap.deliveryorderdetail_defaltpic).into(imageIv);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_iv:
                    if (canAdd() && position == getItemCount() - 1) {
                        // getItemCount() - 1 is the image count, so with limit 3 and three images
                        // the add cell only shows the toast.
                        if (limit != -1 && limit == getItemCount() - 1) {
                            Ctoast.show("最多只能添加" + limit + "图片", Toast.LENGTH_LONG);
                        } else addListener.addPic();
                    } else {
                        Intent intent = new Intent(cox, Activity_PreviewPicture.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("selectpage", position);
                        // The preview receives the adapter's list itself and opens at the tapped
                        // index.
                        bundle.putStringArrayList("urls", list);
                        intent.putExtras(bundle);
                        cox.startActivity(intent);
                    }
                    break;
                case R.id.delete_iv:
                    // Reached only when a DeleteListener exists, since otherwise the icon is
                    // hidden and never gets this listener.
                    deleteListener.deleted(position);
                    break;
            }
        }
    }

    public interface AddListener {
        void addPic();
    }

    public interface DeleteListener {
        void deleted(int position);
    }
}
