/*
 * Draws each AlbumEntity of a shared list as a grid cell: the cached thumbnail from bitmapArr when
 * the entity is loaded, an empty image otherwise, and a progress bar while it is loading. It works
 * like ActivityTakePhoto_Adapter but sets no background image.
 */
package net.quavaro.hosting.getalbum;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.AlbumEntity;

import org.kymjs.kjframe.KJBitmap;

public class ActivityTakePhoto_Adapter1 extends BaseAdapter {

	private ArrayList<AlbumEntity> postImgArr;
	/**
	 * Thumbnails keyed by the entity path.
	 */
	private HashMap<String, Bitmap> bitmapArr;

	private KJBitmap kjbitmap = null;

	private Context mContext;

	public ActivityTakePhoto_Adapter1(Context context, ArrayList<AlbumEntity> postImgArr, HashMap<String, Bitmap> bitmapArr) {
		this.kjbitmap = new KJBitmap();
		this.mContext = context;
		this.postImgArr = postImgArr;
		this.bitmapArr = bitmapArr;
	}

	@Override
	public int getCount() {
		return postImgArr.size();
	}

	/**
	 * Swaps in the given list and map and redraws the grid.
	 */
	public void setAdapterFresh(ArrayList<AlbumEntity> postImgArr,
			HashMap<String, Bitmap> bitmapArr) {
		this.postImgArr = postImgArr;
		this.bitmapArr = bitmapArr;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		// Returns no item; callers read entities from the list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parents) {
		ViewHolder holder = null;
		AlbumEntity listCont = postImgArr.get(position);

		// New cells are inflated once and cache their views in a ViewHolder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.takephoto_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView
					.findViewById(R.id.imgContainer);
			holder.pBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);
			holder.delete = (ImageView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An image is set only when the entity is loaded and a thumbnail exists for its path.
		if (listCont.isImgLoaded()) {
			Bitmap bm = bitmapArr.get(listCont.getPath());
			if (bm != null) {
				holder.img.setImageBitmap(bm);
			}

		} else {
			// An empty drawable marks a cell with no loaded image.
			holder.img.setImageDrawable(null);// 清除相框
		}
		if (listCont.isLoading()) {
			holder.pBar.setVisibility(View.VISIBLE);
		} else {
			holder.pBar.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		private ImageView img;
		private ProgressBar pBar;
		public ImageView delete;

	}

}
