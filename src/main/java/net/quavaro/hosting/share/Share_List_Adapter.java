/*
 * Binds each shared-dormitory entry from the fragment's thisCont list into a recycled row, showing
 * photo, store and group, address, rent, room counts, apartment type, expiry flag, decoration and
 * lock badge. getCount and getView read the fragment's list directly, while isEnabled reads the
 * list passed to the constructor, so both must hold the same entries for positions to line up.
 * Rows whose id is "-1" are drawn but not clickable.
 */
package net.quavaro.hosting.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.ShareEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.utils.Clog;

import org.kymjs.kjframe.Core;

/**
 * 共享宿舍列表适配器
 */
public class Share_List_Adapter extends BaseAdapter {
	private Context mContext;
	private Share_List_Fragment parent;
	/**
	 * List received at construction; only isEnabled reads it.
	 */
	private ArrayList<Tentity> thisCount;

	private class ViewHolder {
		private ImageView img;
		private TextView title;
		private TextView titleArea;
		private TextView gold1;
		private TextView time;
		private TextView host;

		private TextView roomsInfor;
		private TextView roomsRent;
		private LinearLayout ll;// 标签栏
        private RelativeLayout ll_maurity; //房租到期

        private ImageView rentLogo; // 出租标志
		private TextView store;// 分店 + 分群
        private TextView decoration ;// 装修
        private TextView lock ;// 加锁
	}

	/**
	 * 列表适配器 适配器初始化
	 *
	 * @param context
	 * @param house_List_Fragment
	 */
	public Share_List_Adapter(Context context,
			Share_List_Fragment house_List_Fragment, ArrayList<Tentity> thisCont) {
		this.mContext = context;
		parent = house_List_Fragment;
		thisCount = thisCont;
	}

	@Override
	public int getCount() {

		int size = parent.thisCont.size();
		// Same as returning size, since a size is never negative; an empty list gives 0 rows.
		return size > 0 ? this.parent.thisCont.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Always null, so per-row data has to be taken from the fragment's list by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Each element is cast to ShareEntity, so the list may hold only that subtype of Tentity;
		// an id of "-1" disables the row.
		ShareEntity ShareEntity = (ShareEntity) thisCount.get(position);
		if (ShareEntity.getId().equals("-1")) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parents) {
		ViewHolder holder = null;
		final ShareEntity listCont = (ShareEntity) parent.thisCont.get(position);
		// A row is inflated only when no recycled view is offered; the holder caches the child
		// lookups in the view's tag, and the values below are rewritten because a reused view
		// still shows the previous item.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.share_list_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.imageView);
			holder.titleArea = (TextView) convertView
					.findViewById(R.id.list_area);
			holder.title = (TextView) convertView.findViewById(R.id.list_title);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.ll_maurity = (RelativeLayout) convertView.findViewById(R.id.ll_maurity);
            holder.gold1 = (TextView) convertView.findViewById(R.id.list_gold1);
			holder.time = (TextView) convertView.findViewById(R.id.list_time);
			holder.roomsInfor = (TextView) convertView.findViewById(R.id.textView15);
            holder.roomsRent = (TextView) convertView.findViewById(R.id.textView16);
            holder.decoration = (TextView) convertView.findViewById(R.id.decoration);
			holder.rentLogo = (ImageView) convertView.findViewById(R.id.rentLogo);
			holder.store = (TextView) convertView.findViewById(R.id.list_store);
			holder.host = (TextView) convertView.findViewById(R.id.host);
            holder.lock = (TextView) convertView.findViewById(R.id.lock);
            convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// An image URL that is null or shorter than 5 characters counts as absent and shows the
		// placeholder. Otherwise the old bitmap is cleared first so a recycled row does not keep
		// showing another item's photo while Core loads the new one, with the same placeholder as
		// fallback.
		if (listCont.getImg() == null || listCont.getImg().length() < 5) {
			holder.img.setImageResource(R.mipmap.zanwu);
		} else {
                holder.img.setImageBitmap(null);
				int mHeight = (int) App.getInstance().getApplicationContext().getResources().getDimension(R.dimen.list_img_height);
				int mWidth = (int) App.getInstance().getApplicationContext().getResources().getDimension(R.dimen.list_img_width);
				new Core.Builder()
						.view(holder.img)
						.url(listCont.getImg())
						.loadBitmapRes(R.mipmap.zanwu)
						.doTask();

        }
		// 参数字符串处理

		holder.store.setText(listCont.getStore() + "【"
				+ listCont.getGrouping() + "】");
		holder.titleArea.setText(listCont.getTime());
		holder.title.setText(listCont.getIndustrialaddress());
		holder.gold1.setText(listCont.getHostingGold());
		holder.roomsInfor.setText("共"+listCont.getTotalRoom());
		// 设置房间状态显示
		if ("-1".equals(listCont.getRemaindRoom())){
			holder.roomsRent.setText("【未分配】" );
			holder.roomsRent.setTextColor(App.getInstance().getApplicationContext().getResources()
			.getColor(R.color.ksw_md_ripple_checked));
			// 是否为租满状态
		} else if ("0".equals(listCont.getRemaindRoom())){
			holder.roomsRent.setText("【已租完】" );
			holder.roomsRent.setTextColor(App.getInstance().getApplicationContext().getResources()
					.getColor(R.color.grey_99));
		} else {
			holder.roomsRent.setText("【未租"+listCont.getRemaindRoom()+"】" );
			holder.roomsRent.setTextColor(App.getInstance().getApplicationContext().getResources()
					.getColor(R.color.list_txt_org));
		}

		// 设置匠寓
		if ("1".equals(listCont.getApartment())){
			holder.host.setText("匠寓");
			holder.host.setVisibility(View.VISIBLE);
		} else if ("2".equals(listCont.getApartment())){
			holder.host.setText("匠驿");
			holder.host.setVisibility(View.VISIBLE);
		} else {
			holder.host.setVisibility(View.INVISIBLE);
		}


        //获取可出租房间的数量进行判断
        Clog.log("room:" + listCont.getRemaindRoom());
        // parseInt throws on a null or non-numeric value; "-1" parses to -1, so only a positive
        // count such as 3 shows the rent logo.
        int notrent = Integer.parseInt(listCont.getRemaindRoom());
        if (notrent > 0) {
            holder.rentLogo.setVisibility(View.VISIBLE);
        }else {
            holder.rentLogo.setVisibility(View.GONE);
        }

		 // 到期：是否到期标志
        if ("1".equals(listCont.getHousingEndTag())){
            holder.ll_maurity.setVisibility(View.VISIBLE);
        } else {
            holder.ll_maurity.setVisibility(View.GONE);
        }

        // 装修
		if (listCont.getRemark2().equals("") || listCont.getRemark2().equals("0")){
			holder.decoration.setText("未装修");
		} else if (listCont.getRemark2().equals("2")) {
			holder.decoration.setText("装修完成");
		}else {
			//这里放着向装修的详情
			holder.decoration.setText(listCont.getRemark2());
		}
        // 判断是否加锁
        if (listCont.getLock() != null) {
            if (listCont.getLock().equals("2")) {
                holder.lock.setVisibility(View.VISIBLE);
            } else {
                holder.lock.setVisibility(View.GONE);
            }
        }

		return convertView;
	}

}
