/*
 * Supplies the rows of a list of reservations. Count, items and row contents are read live from
 * the fragment's thisCont list, so the adapter keeps no copy of the data. Each row layout is
 * inflated once and its child views are cached in a ViewHolder stored as the view's tag. Each
 * getView call then fills that holder from a ReserveEntity: text fields (with placeholders for
 * some empty values), a remote image loaded through kjframe's Core, and a status badge.
 */
package net.quavaro.hosting.reserve;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.ReserveEntity;
import net.quavaro.hosting.utils.Ctime;

import org.kymjs.kjframe.Core;

/**
 * 预定单
 */
public class Reserve_List_Adapter extends BaseAdapter {
	/**
	 * Source of all row data. getCount, getItem and getView each read fragment.thisCont at call
	 * time.
	 */
	private Reserve_List_Fragment fragment;
 
/**
 * 构造器
 * @param f
 * 获取到对应的list集合
 */
	public Reserve_List_Adapter(Reserve_List_Fragment f) {
		fragment=f;
	}

	@Override
	public int getCount() {
		return fragment.thisCont.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.thisCont.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is passed in. A recycled view keeps
		// whatever the previous row set, so every field below must be assigned on each call.
		if (convertView == null) {
			
			LayoutInflater layoutinflater = LayoutInflater.from(App
					.getInstance().getApplicationContext());
			convertView=layoutinflater.inflate(R.layout.reserve_list_item,
					null);
			
			
			holder = new ViewHolder();

			holder.adress = (TextView) convertView.findViewById(R.id.adress);
			holder.store = (TextView) convertView.findViewById(R.id.store);
			holder.house = (TextView) convertView.findViewById(R.id.house);
			holder.size = (TextView) convertView.findViewById(R.id.size);
			holder.build = (TextView) convertView.findViewById(R.id.build);
			holder.norise = (TextView) convertView.findViewById(R.id.norise);
			holder.accept = (TextView) convertView.findViewById(R.id.accept);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.logo = (ImageView) convertView.findViewById(R.id.logo);
			
			
			// The holder is kept on the view so that later recycled calls skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast requires thisCont to hold a ReserveEntity at every position; any other type
		// throws ClassCastException.
		ReserveEntity entity = (ReserveEntity)fragment.thisCont.get(position);
//地址
		holder.adress.setText(entity.getHouses()+entity.getBuilding()
				+entity.getCell()+entity.getHousenumber());
//门店		
		holder.store.setText(entity.getStroe());
//房型		
		holder.house.setText(entity.getHousetype());
//面积 大小处理
		if ("".equals(entity.getBuildingarea())) {
			// Only an exact empty string gets the placeholder. A null area falls to the else
			// branch.
			holder.size.setText("未知㎡");
		} else {
			holder.size.setText(entity.getBuildingarea()+"㎡");
		}
		
//时间
		holder.time.setText(Ctime.getTimestampToString(entity.getTime()));
//租赁价格
		holder.price.setText(entity.getPrice()+"元/月");
//物业类型
		if ("".equals(entity.getProperttype())) {
			holder.build.setText("未知房型");
		} else {
			holder.build.setText(entity.getProperttype());
		}
//噪音
		if ("".equals(entity.getNoise())) {
			holder.norise.setText("未知噪音");
		} else {
			holder.norise.setText(entity.getNoise());
		}
//模式
		if ("".equals(entity.getTrusteeshiptype())) {
			holder.accept.setText("未知模式");
		} else {
			holder.accept.setText( entity.getTrusteeshiptype()+ "托管");
		}
		
		holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// A null URL, or one shorter than five characters such as "", shows the placeholder image
		// and makes no network request.
		if (entity.getUrl()==null||entity.getUrl().length()<5) {
			
			holder.imageView.setImageResource(R.mipmap.load_no_img);
		} else {
			// 清除复用视图中的旧图片
			holder.imageView.setImageBitmap(null);
			//kjframe
			int defHeight = (int) App.getInstance()
					.getApplicationContext().getResources()
					.getDimension(R.dimen.list_img_height);
			int defWidth = (int) App.getInstance()
					.getApplicationContext().getResources()
					.getDimension(R.dimen.list_img_width);
			// The load is queued by doTask, and load_no_img is passed as the builder's bitmap
			// resource.
			new Core.Builder()
			.view(holder.imageView)
			.url(entity.getUrl())
			.loadBitmapRes(R.mipmap.load_no_img)
			.doTask();
			
			
		}
//状态图片
		switch (entity.getStatus()) {
		case "房东已租":
			holder.logo.setImageResource(R.drawable.yizhu_10);
			break;
		case "公司出租":
			holder.logo.setImageResource(R.drawable.zhuchu_10);
			break;
		case "公司托管":
			holder.logo.setImageResource(R.drawable.tuoguan_10);
			break;
		case "房东要卖":
			holder.logo.setImageResource(R.drawable.fangdong_10);
			break;
		
		// Both "待租" and "未知" clear the badge so that a recycled row shows none.
		case "待租":
			holder.logo.setImageDrawable(null);
			break;
		case "未知" :
			holder.logo.setImageDrawable(null);
			break;

		default:
			break;
		}

		return convertView;

	}

	/**
	 * Holds the eleven child views looked up once per inflated row.
	 */
	private class ViewHolder {
		private TextView adress;
		private TextView store;
		private TextView house;
		private TextView size;
		private TextView build;
		private TextView norise;
		private TextView accept;
		private ImageView imageView;
		private TextView time;
		private TextView price;
		private ImageView logo;

	}


}
