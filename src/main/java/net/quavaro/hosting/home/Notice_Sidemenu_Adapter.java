/*
 * Shows side-menu entries as underlined text cells; checked entries get a selected background and
 * blue text. An entry with an empty name is a "more" cell. When unchecked it shows the more
 * background with no text, and when checked it is hidden. The adapter keeps the list passed to its
 * constructor, and refreshDate only redraws it.
 */
package net.quavaro.hosting.home;

import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.BasicEntity;
import net.quavaro.hosting.utils.Clog;

public class Notice_Sidemenu_Adapter extends BaseAdapter {
	private ArrayList<BasicEntity> list;
	private Resources resources;


	public Notice_Sidemenu_Adapter(ArrayList<BasicEntity> list) {
		super();
		this.list = list;
		resources=App.getInstance().getApplicationContext().getResources();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The argument is only checked for size and is not stored, so rows still come from the
	 * constructor's list and changes must be made to that list. An empty argument skips the
	 * redraw.
	 */
	public void refreshDate(ArrayList<BasicEntity> list) {
		if (list.size() > 0) {
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater
					.from(App.getInstance().getApplicationContext()).inflate(
							R.layout.gridview_for_sidemenu_item, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BasicEntity t = list.get(position);
		holder.textView.setText(t.getName());
		holder.textView.setVisibility(View.VISIBLE);
		holder.textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// Background and colour are set on every bind so a recycled cell never keeps another
		// entry's checked look.
		if (t.isChecked()) {
			holder.textView.setBackgroundResource(R.drawable.choose_sidemenu_item);
			holder.textView.setTextColor(resources.getColor(R.color.light_bule_backgroud));
		} else {
			holder.textView
					.setBackgroundResource(R.drawable.my_expendview_normal_bg);
			holder.textView.setTextColor(resources.getColor(R.color.decoration_txt_grey));
		}
		// getName must not return null, since equals is called on it. The empty-name case
		// overrides the text and background set above.
		if (t.getName().equals("")) {
			Clog.log("最后一项+position==" + position);
			Clog.log("==5");
			if (t.isChecked()) {
				Clog.log("隐藏 更多");
				holder.textView.setText("");
				// GONE is reset to VISIBLE at the top of getView, so a recycled view that was
				// hidden is shown again for normal entries.
				holder.textView
						.setVisibility(View.GONE);
			} else {
				Clog.log("显示 更多");
				holder.textView.setText("");
				holder.textView.setBackgroundResource(R.drawable.sidemenu_more);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView textView;
	}

}
