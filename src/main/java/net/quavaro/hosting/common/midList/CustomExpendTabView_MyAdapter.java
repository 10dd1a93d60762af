/*
 * Supplies list rows from either a List<String> or a String[], preferring the list when both are
 * set, and marks one row as selected. The selection is stored both as a position and as its text.
 * getView highlights every row whose text equals the stored text, giving it a check mark, the
 * selected background and a type-dependent icon. Clicking a row reads its position from the
 * allView tag, selects that row and passes the view and position to the registered listener.
 */
package net.quavaro.hosting.common.midList;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;

public class CustomExpendTabView_MyAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mListData;
	private String selectedText = "";
	private String[] mArrayData;
	private Drawable selectedDrawble;
	private int normalDrawbleId;
	private int selectedPos = -1;
	private int nowPosition = -1;
	/**
	 * Returns the stored position when it is below the size of the array, or failing that the size
	 * of the list, and -1 otherwise; for example, a stored 5 with three items gives -1.
	 */
	public int getSelectedPosition() {
		if (mArrayData != null && selectedPos < mArrayData.length) {
			return selectedPos;
		}
		if (mListData != null && selectedPos < mListData.size()) {
			return selectedPos;
		}
		return -1;
	}
	private String type;

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	private float textSize;

	/**
	 * type chooses the icon set in getView: "time", "store" or "type". The array constructor
	 * leaves it null, so rows built that way get no type icon.
	 */
	public CustomExpendTabView_MyAdapter(Context context, List<String> data, int sId, int nId, String type) {
		mContext = context;
		mListData = data;
		selectedDrawble = mContext.getResources().getDrawable(sId);
		normalDrawbleId = nId;
		this.type = type;
		init();
	}

	public CustomExpendTabView_MyAdapter(Context context, String[] data, int sId, int nId) {
		mContext = context;
		mArrayData = data;
		selectedDrawble = mContext.getResources().getDrawable(sId);
		normalDrawbleId = nId;
		init();
	}

	private void init() {
		onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectedPos = (Integer) v.getTag();
				setSelectedPosition(selectedPos);
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, selectedPos);
				}
			}

		};
	}

	/**
	 * An index at or past the end is ignored and leaves the old selection in place, while a valid
	 * one also redraws the rows.
	 */
	public void setSelectedPosition(int pos) {
		if (mListData != null && pos < mListData.size()) {
			this.selectedPos = pos;
			selectedText = mListData.get(pos);
			notifyDataSetChanged();
		} else if (mArrayData != null && pos < mArrayData.length) {
			this.selectedPos = pos;
			selectedText = mArrayData[pos];
			notifyDataSetChanged();
		}
	}

	/**
	 * Stores the position even when it is out of range, but updates the text only for a valid
	 * index and does not redraw. The rows change only after the next notifyDataSetChanged.
	 */
	public void setSelectedPositionNoNotify(int pos) {
		this.selectedPos = pos;

		if (mListData != null && pos < mListData.size()) {
			selectedText = mListData.get(pos);
		} else if (mArrayData != null && pos < mArrayData.length) {
			selectedText = mArrayData[pos];
		}
	}

	@Override
	public int getCount() {
		if (mListData != null) {
			return mListData.size();
		}
		return mArrayData != null ? mArrayData.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private View.OnClickListener onClickListener;

	/**
	 * Row views are recycled, with a ViewHolder kept in each view's tag.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_expandtabview_myadapter_item, parent, false);
			holder = new ViewHolder();
			holder.checkLogo = (ImageView) convertView.findViewById(R.id.checkLogo);
			holder.typeLogo = (ImageView) convertView.findViewById(R.id.typeLogo);
			holder.tvcontent = (TextView) convertView.findViewById(R.id.content);
			holder.tvcont = (TextView) convertView.findViewById(R.id.cont);

			holder.allView = (LinearLayout) convertView.findViewById(R.id.allView);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This is set on every call because a recycled row may now show a different position, and
		// the click listener reads the position back from here.
		holder.allView.setTag(position);
		String mString = "";

		if (mListData != null) {
			if (position < mListData.size()) {
				mString = mListData.get(position);
			}
		} else if (mArrayData != null && position < mArrayData.length) {
			mString = mArrayData[position];
		}


		// Any text containing this literal is shown as the literal alone.
		if (mString.contains("不限")) {

			holder.tvcontent.setText("不限");

		}else{
			holder.tvcontent.setText(mString);
		}



		// The selection is matched by text, not by position, so rows with duplicate strings are
		// all highlighted together.
		if (selectedText != null && selectedText.equals(mString)) {
			convertView.setBackgroundDrawable(selectedDrawble);
			holder.checkLogo.setImageResource(R.mipmap.expend_check_logo);
			if("time".equals(type)){
				holder.typeLogo.setImageResource(R.mipmap.notice_alert_light);
			}else if("store".equals(type)){
				holder.typeLogo.setImageResource(R.mipmap.expend_store_light);
			}else if("type".equals(type)){
				holder.typeLogo.setImageResource(R.mipmap.expend_type_light);
			}
		} else {
			holder.checkLogo.setImageDrawable(null);
			// When type matches none of these names no icon is set here, so a recycled row keeps
			// its previous image.
			if("time".equals(type)){
				holder.typeLogo.setImageResource(R.mipmap.notice_alert_normal);
			}else if("store".equals(type)){
				holder.typeLogo.setImageResource(R.mipmap.expend_store_normal);
			}else if("type".equals(type)){
				holder.typeLogo.setImageResource(R.mipmap.expend_type_normal);
			}
			// The normal background is loaded from its resource on each call, while the selected
			// background reuses the drawable loaded in the constructor.
			convertView.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
		}
		convertView.setPadding(20, 0, 0, 0);
		holder.allView.setOnClickListener(onClickListener);
		return convertView;
	}
	
	private class ViewHolder {
		private TextView tvcontent;
		private TextView tvcont;
		private LinearLayout allView;
		private ImageView checkLogo,typeLogo;
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

	/**
	 * The listener type is the OnItemClickListener nested in CustomExpandTabViewTextAdapter, not
	 * the one declared in this class.
	 */
	private CustomExpandTabViewTextAdapter.OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(CustomExpandTabViewTextAdapter.OnItemClickListener l) {
		mOnItemClickListener = l;
	}

}
