/*
 * Binds notice rows to the notice_main_adapter layout and routes each row's send and call buttons
 * to Notice_Main_Fragment. The adapter-wide type decides how the four title/content pairs are
 * filled: "rent", "debt", or any other value for expiring leases. Within rent and expiry rows,
 * page chooses between the "page1" wording and the other wording. onrefresh swaps list, type and
 * page together and redraws, so views recycled from the previous mode are rebound under the new
 * one. Click handling is passed to the fragment's smsDialogOut and oncallPhoneListener.
 */
package net.quavaro.hosting.home;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.NoticeEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;

public class Notice_Main_Adapter extends BaseAdapter {

	/**
	 * Rows to show; getView casts each element to NoticeEntity, so every element must be one.
	 */
	private ArrayList<Tentity> list;
	/**
	 * Selects the row template; getView compares it with "rent" and "debt", and the SMS click
	 * handler compares it with "rent" and "checkout".
	 */
	private String type;
	private String page;
	private Notice_Main_Fragment listener;
	private Resources resources;


	public Notice_Main_Adapter(ArrayList<Tentity> list, String type,String page,
			Notice_Main_Fragment listener) {
		super();
		this.list = list;
		this.type = type;
		this.page = page;
		this.listener = listener;
		// Taken from the application context and used only for getColor in getView.
		resources=App.getInstance().getApplicationContext().getResources();
	}
	
	/**
	 * All three inputs are replaced before notifying, so getView never sees a new list with an old
	 * type or page.
	 */
	public void onrefresh(ArrayList<Tentity> list, String type,String page){
		this.list=list;
		this.type=type;
		this.page=page;
		notifyDataSetChanged();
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
		// Ids are a constant 0, so they cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoldler holdler;
		// Views are inflated and looked up only when no recycled view is offered; storing the
		// holder as the tag lets later calls skip findViewById.
		if (convertView == null) {
			holdler = new ViewHoldler();
			convertView = LayoutInflater.from(
					App.getInstance().getApplicationContext()).inflate(
					R.layout.notice_main_adapter, null);
			
			holdler.tvadress = (TextView) convertView
					.findViewById(R.id.adress);
			holdler.tvname = (TextView) convertView.findViewById(R.id.name);

			holdler.title1 = (TextView) convertView.findViewById(R.id.title1);
			holdler.title2 = (TextView) convertView.findViewById(R.id.title2);
			holdler.title3 = (TextView) convertView.findViewById(R.id.title3);
			holdler.title4 = (TextView) convertView.findViewById(R.id.title4);

			holdler.tvcon1 = (TextView) convertView.findViewById(R.id.content1);
			holdler.tvcon2 = (TextView) convertView.findViewById(R.id.content2);
			holdler.tvcon3 = (TextView) convertView.findViewById(R.id.content3);
			holdler.tvcon4 = (TextView) convertView.findViewById(R.id.content4);

			holdler.btn1 = (TextView) convertView.findViewById(R.id.button);
			holdler.senbtn = (TextView) convertView.findViewById(R.id.sendMsg);
			holdler.callbtn = (TextView) convertView.findViewById(R.id.call);

			holdler.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holdler);
		} else {
			holdler = (ViewHoldler) convertView.getTag();
		}

		// Declared final so the click listeners created below capture this row's entity, not
		// whatever the recycled view shows next.
		final NoticeEntity entity = (NoticeEntity) list.get(position);
		holdler.tvadress.setText(entity.getAdress());
		holdler.tvname.setText(entity.getName());
		if (type.equals("rent")) {
			// 租房的信息
			holdler.tvcon1.setText(entity.getPaydate());
			holdler.title2.setText("金额：");
			holdler.tvcon2.setText(entity.getPaymoney()+"元");
			holdler.title3.setText("有效期：");
			holdler.tvcon3.setText(entity.getValidDate());
			// Rent and debt rows hide the fourth pair and expiry rows make it VISIBLE again. This
			// matters when a view hidden in one mode is recycled after onrefresh changes type.
			holdler.title4.setVisibility(View.GONE);
			holdler.tvcon4.setVisibility(View.GONE);
			if (page.equals("page1")) {
				// Overduday "0" means due today and gets the light icon and blue text; any other
				// value is shown as days overdue, e.g. "5" gives 逾期5天.
				if (entity.getOverduday().equals("0")) {
					holdler.btn1.setText("今日应收");
					holdler.img.setImageResource(R.mipmap.notice_alert_light);
					holdler.btn1.setTextColor(resources.getColor(R.color.light_bule_backgroud));
				} else {
					holdler.btn1.setText("逾期"+entity.getOverduday()+"天");
					holdler.img.setImageResource(R.mipmap.notice_alert_normal);
					holdler.btn1.setTextColor(resources.getColor(R.color.overdatecolor));
				}
				holdler.title1.setText("应收时间：");
				// Smstype "0" shows the send-bill label; any other value shows the already-sent
				// label.
				if (entity.getSmstype().equals("0")) {
					holdler.senbtn.setText("发送账单");
				} else {
					holdler.senbtn.setText("已发送");
				}
			} else {
				if (entity.getOverduday().equals("0")) {
					holdler.btn1.setText("今日应付");
					holdler.img.setImageResource(R.mipmap.notice_alert_light);
					holdler.btn1.setTextColor(resources.getColor(R.color.light_bule_backgroud));
				} else {
					holdler.btn1.setText("逾期"+entity.getOverduday()+"天");
					holdler.img.setImageResource(R.mipmap.notice_alert_normal);
					holdler.btn1.setTextColor(resources.getColor(R.color.overdatecolor));
				}
				holdler.title1.setText("应付时间：");
				holdler.senbtn.setText("发送短信");
			}

		} else if (type.equals("debt")) {
			// 欠款信息
			holdler.title1.setText("应还时间：");
			holdler.tvcon1.setText(entity.getRefundDate());
			holdler.title2.setText("金额：");
			holdler.tvcon2.setText(entity.getDebtmoney()+"元");
			holdler.title3.setText("备        注：");
			holdler.tvcon3.setText(entity.getRemarkString());
			holdler.title4.setVisibility(View.GONE);
			holdler.tvcon4.setVisibility(View.GONE);
			if (entity.getOverduday().equals("0")) {
				holdler.btn1.setText("尚未逾期");
				holdler.img.setImageResource(R.mipmap.notice_alert_light);
				holdler.btn1.setTextColor(resources.getColor(R.color.light_bule_backgroud));
			} else {
				holdler.btn1.setText("逾期"+entity.getOverduday()+"天");
				holdler.img.setImageResource(R.mipmap.notice_alert_normal);
				holdler.btn1.setTextColor(resources.getColor(R.color.overdatecolor));
			}
			holdler.senbtn.setText("发送短信");
		} else {
			// 到期的信息
			holdler.title1.setText("到期时间：");
			holdler.title2.setText("当前租金：");
			holdler.title4.setVisibility(View.VISIBLE);
			holdler.tvcon4.setVisibility(View.VISIBLE);
			if (entity.getOverduday().equals("0")) {
				holdler.btn1.setText("今日到期");
				holdler.img.setImageResource(R.mipmap.notice_alert_light);
				holdler.btn1.setTextColor(resources.getColor(R.color.light_bule_backgroud));
			} else {
				holdler.btn1.setText("逾期"+entity.getOverduday()+"天");
				holdler.img.setImageResource(R.mipmap.notice_alert_normal);
				holdler.btn1.setTextColor(resources.getColor(R.color.overdatecolor));
			}
			if (page.equals("page1")) {
				holdler.tvcon1.setText(entity.getLeaseEndtime());
				holdler.tvcon2.setText(entity.getRentmoney()+"元");
				holdler.title3.setText("租        期：");
				holdler.tvcon3.setText(entity.getQx());
				holdler.title4.setText("付款方式：");
				holdler.tvcon4.setText(entity.getPayway());
			} else {
				holdler.tvcon1.setText(entity.getHostingEndtime());
				holdler.tvcon2.setText(entity.getJoeprice()+"元");
				holdler.title3.setText("免  租  期：");
				// An empty free-period string leaves the field blank instead of showing a bare 天
				// suffix.
				if ("".equals(entity.getFreeDate())) {
					holdler.tvcon3.setText("");
				} else {
					holdler.tvcon3.setText(entity.getFreeDate()+"天");
				}

				holdler.title4.setText("装  修  期：");
				if ("".equals(entity.getDecarateDate())) {
					holdler.tvcon4.setText("          ");
				} else {
					holdler.tvcon4.setText(entity.getDecarateDate()+"天");
				}
			}
			holdler.senbtn.setText("发送短信");
		}

		// A new listener is attached on every bind, replacing the one left from the row this view
		// showed before.
		holdler.senbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 弹出对话框
				if(listener.isNormal){
					Clog.log("分散式");
					listener.smsDialogOut(entity.getPhone(), entity.getName(),entity.getIncomeid());
				}else{
					Clog.log("集中式");
					// Rent and checkout open the dialog only on page1; on any other page a toast
					// refuses. Every other type, debt included, always opens the dialog.
					if (type.equals("rent")|type.equals("checkout")) {
						Clog.log("------租房 退房");
						if(page.equals("page1")){
							listener.smsDialogOut(entity.getPhone(), entity.getName(),entity.getIncomeid());
						}else{
							Ctoast.show("短信不能发送！", Toast.LENGTH_SHORT);
						}
					} else {
						Clog.log("-------欠款");
						listener.smsDialogOut(entity.getPhone(), entity.getName(),entity.getIncomeid());
					}
				}
			}
		});

		holdler.callbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.oncallPhoneListener(entity.getPhone());
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so that rebinding a recycled row only sets text, colours, images
	 * and visibility.
	 */
	private class ViewHoldler {
		private TextView tvadress;
		private TextView tvname;

		private TextView title1;
		private TextView title2;
		private TextView title3;
		private TextView title4;

		private TextView tvcon1;
		private TextView tvcon2;
		private TextView tvcon3;
		private TextView tvcon4;

		private TextView btn1;

		private TextView senbtn;
		private TextView callbtn;
		private ImageView img;
	}
}
