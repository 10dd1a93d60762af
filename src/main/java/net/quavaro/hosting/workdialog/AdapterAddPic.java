/*
 * Shows the list passed in and never changes it. Deleting and adding are only reported through
 * OnItemDelete, so the owner must edit the list and then refresh. Delete mode lives only in
 * isDeleting: a long press sets it and completeDelete() clears it, and each is followed by a full
 * refresh.
 */
package net.quavaro.hosting.workdialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.quavaro.hosting.R;

/**
 * Horizontal row of the diary's pictures (local paths or urls) followed by an add cell while
 * fewer than 8 are chosen. A long press on a picture turns on delete mode: every picture shows
 * its delete mark until completeDelete() is called.
 */
public class AdapterAddPic extends RecyclerView.Adapter<AdapterAddPic.ViewHolder> {
	/**
	 * Example: 7 pictures give 8 cells with the add cell last, and 8 pictures give 8 cells with no
	 * add cell.
	 */
	private static final int LIMIT = 8;
	private Context mContext;
	private ArrayList<String> list;
	private OnItemDelete onItemDelete;
	private boolean isDeleting = false;

	public AdapterAddPic(Context context, ArrayList<String> list, OnItemDelete onItemDelete) {
		this.mContext = context;
		this.list = list;
		this.onItemDelete = onItemDelete;
	}

	/**
	 * Leaves delete mode.
	 */
	public void completeDelete() {
		isDeleting = false;
		notifyDataSetChanged();
	}

	private boolean showAdd() {
		// Delete mode hides the add cell too, so in that mode every cell is a picture.
		return !isDeleting && list.size() < LIMIT;
	}

	@Override
	public int getItemCount() {
		return list.size() + (showAdd() ? 1 : 0);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_workdiary_pic, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.bind(position);
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		ImageView imageIv;
		ImageView deleteIv;
		/**
		 * Kept from the last bind because the listeners are attached once per holder and must know
		 * which cell they serve.
		 */
		int position;

		ViewHolder(View itemView) {
			super(itemView);
			imageIv = (ImageView) itemView.findViewById(R.id.image_iv);
			deleteIv = (ImageView) itemView.findViewById(R.id.delete_iv);
			imageIv.setOnClickListener(this);
			imageIv.setOnLongClickListener(this);
			deleteIv.setOnClickListener(this);
		}

		void bind(int position) {
			this.position = position;
			if (position >= list.size()) {
				// The add cell hides the delete mark, because a recycled holder may have shown it
				// for a picture.
				deleteIv.setVisibility(View.GONE);
				imageIv.setImageResource(R.mipmap.image_defalt_task);
			} else {
				deleteIv.setVisibility(isDeleting ? View.VISIBLE : View.GONE);
				Glide.with(mContext).load(list.get(position)).placeholder(R.mipmap.image_defalt_task).into(imageIv);
			}
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.delete_iv) {
				// The position check stops a delete request from ever naming the add cell.
				if (onItemDelete != null && position < list.size()) {
					onItemDelete.deleted(position);
				}
			} else if (position >= list.size() && onItemDelete != null) {
				onItemDelete.addPic();
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if (position >= list.size()) {
				// Returning false leaves the press unconsumed, so the add cell cannot start delete
				// mode.
				return false;
			}
			isDeleting = true;
			if (onItemDelete != null) {
				onItemDelete.isDelete(true);
			}
			// A full refresh, so every picture shows its mark and the add cell drops out.
			notifyDataSetChanged();
			return true;
		}
	}

	public interface OnItemDelete {
		void isDelete(boolean isDleete);

		void deleted(int position);

		void addPic();
	}
}
