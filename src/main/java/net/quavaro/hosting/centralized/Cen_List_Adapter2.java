/*
 * Supplies rows for the second centralized list from the owning fragment's public thisCont1 list,
 * reusing row views through a ViewHolder kept in each row's tag. The entity's tag picks the
 * layout: "0" shows vacancy days, the fixed-price line and a rented or not-rented badge, while any
 * other value shows price and hosting time and clears the badge. The thumbnail is requested
 * through the kjframe Core builder, with a placeholder image when no usable URL is present.
 */
package net.quavaro.hosting.centralized;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.FocusEntity;
import net.quavaro.hosting.utils.Clog;

import org.kymjs.kjframe.Core;

public class Cen_List_Adapter2 extends BaseAdapter{
	
	private Cen_List_Fragment2 fragment2;
	
	public Cen_List_Adapter2(Cen_List_Fragment2 cen_List_fragment2) {
		fragment2 = cen_List_fragment2;
	}
	
	@Override
	public int getCount() {
		return fragment2.thisCont1.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment2.thisCont1.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no recycled row, so the layout is inflated and all
		// nine views are looked up once; otherwise the holder from the tag is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.cen_list_adapter_item2, null);
			
			viewHolder.tvadress = (TextView) convertView.findViewById(R.id.adress);
			viewHolder.tvstore = (TextView) convertView.findViewById(R.id.store);
			viewHolder.tvtime = (TextView) convertView.findViewById(R.id.time);
			viewHolder.tvprice = (TextView) convertView.findViewById(R.id.price);
			viewHolder.tvdprice = (TextView) convertView.findViewById(R.id.dprice);

			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img1);
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.img2);
			viewHolder.tvhouse = (TextView) convertView.findViewById(R.id.man);
			viewHolder.kongzhi = (TextView) convertView.findViewById(R.id.kongzhi);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		FocusEntity fEntity = (FocusEntity) fragment2.thisCont1.get(position);
		viewHolder.tvadress.setText(fEntity.getAddr());
		viewHolder.tvstore.setText(fEntity.getStore());
		
		// The room label is hidden when the room text is null or empty. Visibility is set in both
		// branches because a recycled row may still carry the previous row's state.
		if (TextUtils.isEmpty(fEntity.getRoom())) {
			viewHolder.tvhouse.setVisibility(View.GONE);
		}else {
			viewHolder.tvhouse.setVisibility(View.VISIBLE);
		}
		viewHolder.tvhouse.setText(fEntity.getRoom());

		// getTag() must return a non-null value here, since equals is called on it. Each view
		// shown in one branch is hidden in the other, so recycled rows never keep a stale layout.
		if (fEntity.getTag().equals("0")) {
			//tag=0时显示空置天数和定价
			viewHolder.kongzhi.setVisibility(View.VISIBLE);
			// With getDays() returning "12", the label reads 空置12天.
			viewHolder.kongzhi.setText("空置" + fEntity.getDays() + "天");

			viewHolder.tvprice.setVisibility(View.GONE);
			viewHolder.tvtime.setVisibility(View.GONE);
			if ("".equals(fEntity.getDprice())) {
				viewHolder.tvdprice.setText("定价:无");
			}else {
				viewHolder.tvdprice.setText("定价:"+fEntity.getDprice());
			}
			viewHolder.tvdprice.setVisibility(View.VISIBLE);

			// The has-rent badge is shown when an earnest id is present, and the not-rent badge
			// when it is the empty string.
			if ("".equals(fEntity.getEarnestId())) {
				viewHolder.logo.setImageResource(R.mipmap.whole_not_rent);
			}else {
				viewHolder.logo.setImageResource(R.mipmap.whole_has_rent);
			}

		}else {
			//其他
			viewHolder.kongzhi.setVisibility(View.GONE);
			viewHolder.tvdprice.setVisibility(View.GONE);
			viewHolder.tvprice.setVisibility(View.VISIBLE);
			viewHolder.tvtime.setVisibility(View.VISIBLE);
			viewHolder.tvprice.setText(fEntity.getPrice());
			viewHolder.tvtime.setText(fEntity.getHostingTime());
		
			// Clearing the drawable removes any badge left by a recycled row that had tag "0".
			viewHolder.logo.setImageDrawable(null);
		}
		
		//如果图片存在
		Clog.log("----图片url "+fEntity.getImg()+"  position:"+position );
			viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A URL counts as usable only when it is non-null and at least five characters long;
			// anything shorter falls back to the placeholder. The old bitmap is cleared first so a
			// recycled row does not show the previous row's picture while the new one loads.
			if (fEntity.getImg()!=null && fEntity.getImg().length()>=5){
				viewHolder.imageView.setImageBitmap(null);
				int nFinalWidth=(int)App.getInstance().getApplicationContext().getResources().getDimension(R.dimen.list_img_height);
				int nFinalHeight=(int)App.getInstance().getApplicationContext().getResources().getDimension(R.dimen.list_img_width);
				new Core.Builder().view(viewHolder.imageView).url(fEntity.getImg()).loadBitmapRes(R.mipmap.zanwu).doTask();
			
			}else{
				viewHolder.imageView.setImageResource(R.mipmap.zanwu);
			
			}
		return convertView;
	}
	
	private class ViewHolder {
		private TextView tvadress;
		private TextView tvstore;
		private TextView tvtime;
		private TextView tvprice;
		private TextView tvdprice;
		private ImageView imageView,logo;
		
		private TextView tvhouse;
		private TextView kongzhi;
	}


}
