/*
 * Builds a tappable room row from the common_group layout that opens one of three detail screens.
 * The click handler picks the screen from the captured tenantsId and from renterer, the status
 * text stored by setBottomData, so setBottomData should run before the row is tapped. setGoldTxt
 * fills the price, term and day labels, masking a rent price unless a permission check passes.
 * setBottomData fills size, bathroom, status icon and days, and setDisabled greys the title and
 * sets lock, which stops the click from navigating.
 */
package net.quavaro.hosting.common.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.share.Share_Deposite_Room_Detail_Activity;
import net.quavaro.hosting.share.Share_No_Renter_Room_Activity;
import net.quavaro.hosting.share.Share_Renter_Detail_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Find_Auth_Utils;

/**
 * 跳转BlueGroup
 */
public class CustomSkipGroup {
	private LinearLayout groupBtn;
	private TextView tvdays, tvNmae;
	private LinearLayout dayslayout;
	private ImageView tvStatus;
	private TextView titleTxt;
	private String renterer;
	private boolean isClick = false;
	private TextView tvday1, tvday2, tvdate;
	private boolean showdays = false;
	private boolean lock = false;
	private View view;
	private Activity mActivity;
	/**
	 * Colors come from the application's resources, since the constructor does not keep the passed
	 * context.
	 */
	private Resources re = App.getInstance().getResources();

	public CustomSkipGroup(final Activity mActivity, Context context, String txt, final String houseId, final String tenantsId, final String roomid) {
		this.mActivity = mActivity;
		view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.common_group, null);
		groupBtn = (LinearLayout) view.findViewById(R.id.layout1);

		groupBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every target gets the same bundle: tenant id, room id, and isChange set to "no".
				if (!lock) {
					Bundle bundle = new Bundle();
					bundle.putString("tenantsId", tenantsId);
					bundle.putString("roomId", roomid);
					bundle.putString("isChange", "no");
					// An empty tenantsId with renterer "未租" opens the no-renter screen, while any
					// other status, including null before setBottomData, opens the deposit screen;
					// a non-empty id opens the renter detail.
					if ("".equals(tenantsId)) {
						if ("未租".equals(renterer))
							ActUtil.add_activity(mActivity, Share_No_Renter_Room_Activity.class, bundle, ActUtil.left, true, 9);
						else
							ActUtil.add_activity(mActivity, Share_Deposite_Room_Detail_Activity.class, bundle, ActUtil.left, true, 9);
					} else {
						ActUtil.add_activity(mActivity, Share_Renter_Detail_Activity.class, bundle, ActUtil.left, true, 9);
					}
				}
			}
		});

		titleTxt = (TextView) view.findViewById(R.id.groupTitle);
		tvdays = (TextView) view.findViewById(R.id.days);
		dayslayout = (LinearLayout) view.findViewById(R.id.daylayout);
		tvNmae = (TextView) view.findViewById(R.id.rentname);
		tvStatus = (ImageView) view.findViewById(R.id.status);
		titleTxt.setText(txt);
		tvday1 = (TextView) view.findViewById(R.id.day1);
		tvday2 = (TextView) view.findViewById(R.id.day2);
		tvdate = (TextView) view.findViewById(R.id.date);
	}

	public void setTitle(String roomNo, String name) {
		// Replaces the constructor's txt title with a fixed label plus the room number.
		titleTxt.setText("房间    " + roomNo);
		tvNmae.setText("租客：" + name);
	}

	public View getView() {
		return view;
	}

	public LinearLayout getGroupBtn() {
		return groupBtn;
	}

	public void setDisabled(boolean disabled) {
		if (disabled) {
			titleTxt.setTextColor(re.getColor(R.color.list_txt_grey));
			lock = true;
		} else {
			titleTxt.setTextColor(re.getColor(R.color.black));
			lock = false;
		}
	}

	public void setGoldTxt(String price, boolean isrent, String day1, String day2, String date) {
		if (isrent) {
			// isrent picks the rent-price label, shown as *** unless findAuthById returns true for
			// the action path; "0" and "" both display 0. The other label is never masked.
			if (price.equals("0") || price.equals("")) {
				if (Find_Auth_Utils.findAuthById("/CotenantsController/showphone.action")) {
					((TextView) view.findViewById(R.id.groupGold1)).setText("租价： 0");
				} else {
					((TextView) view.findViewById(R.id.groupGold1)).setText("租价： ***");
				}
				view.findViewById(R.id.groupGold1).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.groupGold1).setVisibility(View.VISIBLE);
				if (Find_Auth_Utils.findAuthById("/CotenantsController/showphone.action")) {
					((TextView) view.findViewById(R.id.groupGold1)).setText("租价： " + price);
				} else {
					((TextView) view.findViewById(R.id.groupGold1)).setText("租价： ***");
				}
			}
		} else {
			if (price.equals("0") || price.equals("")) {
				((TextView) view.findViewById(R.id.groupGold1)).setText("定价： 0");
				view.findViewById(R.id.groupGold1).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.groupGold1).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.groupGold1)).setText("定价： " + price);
			}
		}

		tvdate.setText("期限： " + date);

		tvday1.setText(day1);
		tvday2.setText(day2);
	}


	/**
	 * 设置底部面板
	 */
	public void setBottomVisable(boolean isVisable) {
		if (isVisable) {
			view.findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.bottomLayout).setVisibility(View.GONE);
		}
	}

	/**
	 * 设置底部数据
	 */
	public void setBottomData(String roomsize, String toilt, String renter, String days, String room_config) {
		// An empty size shows a fixed unknown marker in place of the number, keeping the m² unit.
		if ("".equals(roomsize)) {
			((TextView) view.findViewById(R.id.roomSize)).setText("未知m²");
		} else {
			((TextView) view.findViewById(R.id.roomSize)).setText(roomsize + "m²");
		}
		// Kept for the click handler's screen choice.
		renterer = renter;
		((TextView) view.findViewById(R.id.toilet)).setText(toilt + "独卫");
		// For "未租" or "已定" the days row is shown with the matching icon; any other status hides
		// that row, shows the rented icon, and replaces empty days with fixed fallback text.
		if ("未租".equals(renter) | "已定".equals(renter)) {
			view.findViewById(R.id.dayname).setVisibility(View.VISIBLE);
			tvdays.setText(days);
			if ("未租".equals(renter)) {
				tvStatus.setImageResource(R.mipmap.share_group_norent);
			} else {
				tvStatus.setImageResource(R.mipmap.share_group_deposite);
			}
		} else {
			if ("".equals(days)) {
				tvdays.setText("性别未知");
			} else {
				tvdays.setText(days);
			}
			view.findViewById(R.id.dayname).setVisibility(View.GONE);
			tvStatus.setImageResource(R.mipmap.share_group_rent);
		}
		((TextView) view.findViewById(R.id.roomtype)).setText(room_config);
	}

	/**
	 * 设置group可见性
	 */
	public void setVisable(boolean isVisable) {
		// GONE removes the row from layout, so it takes no space while hidden.
		if (isVisable) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
			Clog.log("设置view.gone");
		}
	}


}
