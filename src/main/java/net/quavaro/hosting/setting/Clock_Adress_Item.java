/*
 * Builds one inflated row for choosing a clock-in address and the store it belongs to. It loads
 * store names and values from the "store" dictionary into two parallel arrays. When a store id is
 * passed in, it preselects the matching store and shows the saved address and ssid. Tapping the
 * store label opens a single-choice dialog; a pick updates the chosen name, value and index
 * together, then calls back into the fragment. Getters hand the widgets to the caller to wire up
 * locating, wifi and deleting, and lng, lat, ssid and bssid are public fields it reads and sets
 * directly.
 */
package net.quavaro.hosting.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Find_Dic_Utils;

public class Clock_Adress_Item {

	private View view;

	private TextView adress;
	// adress 负责接收定位的地址
	private TextView textView;
	// textView 根据这个点击选择归属哪个店铺
	private ProgressBar progressBar;
	// 定位控件
	private ImageView imglocal;
	// 定位小图标
	private LinearLayout local;
	// local 为定位按钮
	private ImageView delete;
	// delete 为删除按钮
	private String[] storeArr;
	/**
	 * Parallel to storeArr: index i of both arrays describes the same dictionary entry, name in
	 * one and value in the other.
	 */
	private String[] storeArrValue;
	private String choose = "";
	private String chooseValue = "";
	/**
	 * Index into storeArr of the chosen store; -1 means nothing is chosen, and passed to
	 * setSingleChoiceItems it leaves no entry checked.
	 */
	private int position = -1;
	private Setting_Clock_Adrr_Fragment fragment;

	private ProgressBar progressBar1;
	private ImageView imglocal1;
	private TextView tvwifi;
	private LinearLayout wifiLayout;
	
	public String ssid, bssid;

	public String lng, lat;

	public String getAdress() {
		return adress.getText().toString();
	}

	public Clock_Adress_Item(Setting_Clock_Adrr_Fragment fragment,
			Context context, boolean isNew, String lng, String lat,
			String storeid, String attenAddress, String ssid, String bssid) {
		this.fragment = fragment;
		// 传入父类，方便回调

		this.isNew = isNew;
		this.lng = lng;
		this.lat = lat;
		this.ssid = ssid;
		this.bssid = bssid;

		// 初始信息
		view = LayoutInflater.from(App.getInstance().getApplicationContext())
				.inflate(R.layout.clock_adress_item, null);

		adress = (TextView) view.findViewById(R.id.adress);
		textView = (TextView) view.findViewById(R.id.storesp);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		imglocal = (ImageView) view.findViewById(R.id.imglocal);
		local = (LinearLayout) view.findViewById(R.id.local);
		delete = (ImageView) view.findViewById(R.id.delete);

		progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
		imglocal1 = (ImageView) view.findViewById(R.id.imglocal1);
		tvwifi = (TextView) view.findViewById(R.id.wifi);
		wifiLayout = (LinearLayout) view.findViewById(R.id.wifiLayout);

		imglocal.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		imglocal1.setVisibility(View.VISIBLE);
		progressBar1.setVisibility(View.GONE);

		// Must run before the preselection loop below, which reads storeArr and storeArrValue.
		resetStore();

		// An empty storeid leaves the store, address and wifi labels at their layout defaults;
		// otherwise the loop does not stop at the first match, so with duplicate values the last
		// matching entry wins (e.g. storeid "7" found at index 2 gives position 2).
		if (!"".equals(storeid)) {
			for (int i = 0; i < storeArr.length; i++) {
				if (storeid.equals(storeArrValue[i])) {
					choose = storeArr[i];
					chooseValue = storeid;
					position = i;
					textView.setText(choose);
				}
			}
			// Address and ssid are shown even when no store value matched storeid.
			adress.setText(attenAddress);
			tvwifi.setText(ssid);
		}

		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDialog(storeArr, storeArrValue, "store", textView, context);
			}
		});
	}

	private boolean isNew;

	public View getView() {
		return view;
	}

	/**
	 * Rebuilds both arrays from Find_Dic_Utils.findAll("store") in the same order; an empty result
	 * gives zero-length arrays and a dialog with no entries.
	 */
	private void resetStore() {
		ArrayList<DictEntity> arr = Find_Dic_Utils.findAll("store");
		storeArr = new String[arr.size()];
		storeArrValue = new String[arr.size()];
		for (int i = 0; i < arr.size(); i++) {
			DictEntity entity = arr.get(i);
			storeArr[i] = entity.getDiname();
			storeArrValue[i] = entity.getDivalue();
		}
		Clog.log("-------------设置店面");
	}

	public String getStoreid() {
		return chooseValue;
	}

	public String getStore() {
		return choose;
	}

	public ImageView getDeleteView() {
		return delete;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public ImageView getImgLocal() {
		return imglocal;
	}

	public LinearLayout getLocalBtn() {
		return local;
	}

	public TextView getAdressView() {
		return adress;
	}

	public LinearLayout getWifiLayout() {
		return wifiLayout;
	}

	public TextView getWifi() {
		return tvwifi;
	}

	public ProgressBar getProgressBar1() {
		return progressBar1;
	}

	public ImageView getImgLocal1() {
		return imglocal1;
	}

	/**
	 * The dialog opens with the current entry checked; dismissing it without picking keeps the
	 * current store and label.
	 */
	private void getDialog(final String[] item, final String[] itemValue,
			String id, final TextView textView, final Context context) {

		AlertDialog dialog = new AlertDialog.Builder(context)
				.setSingleChoiceItems(item, position,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Index, name and value are updated before onSpinnerClick, so
								// getStore and getStoreid already return the new pick when the
								// fragment is called.
								position = which;
								choose = item[which];
								chooseValue = itemValue[which];
								textView.setText(choose);

								fragment.onSpinnerClick();

								dialog.dismiss();
								return;
							}
						}).create();
		dialog.show();
	}
}
