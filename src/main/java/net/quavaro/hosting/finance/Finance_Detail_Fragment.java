/*
 * Shows one finance record and lets the user audit it, delete it or attach photos. onCreate
 * restores the photo state and builds the photo menu; onCreateView binds the views, fills them
 * from the arguments and calls getCont, whose callback contBack passes the parsed record to
 * showCont. The photo slots share flg and tempFile with the hosting activity, and both survive
 * recreation through onSaveInstanceState. A delete posts the id and, on status "0", returns that
 * id to the list and closes the screen.
 */
package net.quavaro.hosting.finance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.getalbum.GetAlbumActivity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Detail of one finance record (arguments: id, and the list's cause, kind, area, adress). It loads
 * the record, opens the audit screen, deletes the record and takes the two photos: tapping a photo
 * sets flg ("1" or "2") and starts the camera (result 1105, file tempFile) or the album (1106);
 * the hosting activity uploads the picture with that flg and calls getCont() again.
 * Each load hands the record's statuses back to the list as result 7.
 */
public class Finance_Detail_Fragment extends FragmentBase {

	/**
	 * Called with "check" just before the audit screen opens, and only when the hosting activity
	 * implements it.
	 */
	public interface OnFinanceDetailListener {
		void onFinanceDetailItemClick(String content);
	}

	/**
	 * The hosting activity reads this after the camera returns; onSaveInstanceState keeps it
	 * across recreation.
	 */
	public File tempFile;
	/**
	 * The photo slot the next picture fills: "1" for img1, "2" for img2.
	 */
	public String flg = "1";

	private String id = "";
	private Bundle args;
	private UserEntity user;
	private MenuDialog menuDialog;
	/**
	 * The photo menu labels, filled once in onCreate; they also serve as the switch keys in the
	 * menu callback.
	 */
	private ArrayList<String> menuArr = new ArrayList<String>();

	private TextView tvMoney, tvType, tvKind, tvCause, tvStore, tvAddr, tvTime, tvPayway, tvRemark,
			tvStatus, tvAudit, tvPayStatus;
	private ImageView img1, img2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment may be recreated while the camera runs; restoring the path and slot here
		// means the returned photo can still be found and placed in the right slot.
		if (savedInstanceState != null) {
			String tempPath = savedInstanceState.getString("tempFile");
			if (tempPath != null) {
				tempFile = new File(tempPath);
			}
			flg = savedInstanceState.getString("flg", flg);
		}
		// Falls back to an empty Bundle so the getString defaults work when no arguments were set.
		args = getArguments() != null ? getArguments() : new Bundle();
		id = args.getString("id", "");
		// getCont and deleteCont both call user.getCompanyid(), so a stored user must exist before
		// either runs.
		user = Find_User_Company_Utils.FindUser();
		if (mContext == null) {
			mContext = getActivity();
		}
		menuArr.add("拍照");
		menuArr.add("从相册选择");
		menuDialog = new MenuDialog(getActivity(), R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
			@Override
			public void onMenuClick(String value, int position) {
				// Matches on the label text, so these cases must equal the strings added to
				// menuArr; any other value does nothing.
				switch (value) {
					case "拍照":
						camera();
						break;
					case "从相册选择":
						gallery();
						break;
				}
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate; tempFile is saved only once camera() has created it.
		if (tempFile != null) {
			outState.putString("tempFile", tempFile.getAbsolutePath());
		}
		outState.putString("flg", flg);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_detail_fragment, container, false);
		tvMoney = (TextView) view.findViewById(R.id.detail_money);
		tvType = (TextView) view.findViewById(R.id.detail_type);
		tvKind = (TextView) view.findViewById(R.id.detail_kind);
		tvCause = (TextView) view.findViewById(R.id.detail_cause);
		tvStore = (TextView) view.findViewById(R.id.detail_store);
		tvAddr = (TextView) view.findViewById(R.id.detail_addr);
		tvTime = (TextView) view.findViewById(R.id.detail_time);
		tvPayway = (TextView) view.findViewById(R.id.detail_payway);
		tvRemark = (TextView) view.findViewById(R.id.detail_remark);
		tvStatus = (TextView) view.findViewById(R.id.detail_status);
		tvAudit = (TextView) view.findViewById(R.id.detail_audit);
		tvPayStatus = (TextView) view.findViewById(R.id.detail_paystatus);
		img1 = (ImageView) view.findViewById(R.id.detail_img1);
		img2 = (ImageView) view.findViewById(R.id.detail_img2);

		// What the list already knows shows at once; the load fills in the rest.
		tvKind.setText(args.getString("kind", ""));
		tvCause.setText(args.getString("cause", ""));
		tvAddr.setText(args.getString("adress", ""));

		view.findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choosePhoto("1");
			}
		});
		img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choosePhoto("2");
			}
		});
		view.findViewById(R.id.detail_check).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() instanceof OnFinanceDetailListener) {
					((OnFinanceDetailListener) getActivity()).onFinanceDetailItemClick("check");
				}
				Bundle bundle = new Bundle();
				bundle.putString("id", id);
				// Starts the audit screen for the same id, expecting a result under request code
				// 7; the listener call above always runs first.
				ActUtil.add_activity(getActivity(), Finace_Check_Activity.class, bundle, ActUtil.left, true, 7);
			}
		});
		view.findViewById(R.id.detail_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes only after the confirm button is pressed; the cancel button has no
				// listener and just closes the dialog.
				new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定删除这条财务吗？")
						.setPositiveButton("删除", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								deleteCont();
							}
						})
						.setNegativeButton("取消", null).show();
			}
		});
		// Called last, after every view is bound, because showCont writes into those views.
		getCont();
		return view;
	}

	private void choosePhoto(String which) {
		// flg is set before the menu opens so the activity's result handler knows the slot
		// whichever source is chosen; the menu is rebuilt from menuArr on each tap.
		flg = which;
		menuDialog.init(menuArr);
		menuDialog.show();
	}

	private void camera() {
		// Creates the takephoto cache folder on first use.
		File photoDir = new File(App.CACHE + "takephoto/");
		if (!photoDir.exists()) {
			photoDir.mkdirs();
		}
		// Names the file after the current millisecond, so each shot gets a new file: a capture at
		// 123456 writes 123456.jpg.
		tempFile = new File(photoDir, System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		// Started from the activity, not the fragment, so the result arrives in the activity's
		// onActivityResult.
		getActivity().startActivityForResult(intent, ActUtil.TAKEPHOTO);
	}

	private void gallery() {
		Bundle bundle = new Bundle();
		// Lets the album pick one picture and opens it with nothing already chosen.
		bundle.putInt("max", 1);
		bundle.putSerializable("alreadyChooseArr", new ArrayList<AlbumEntity>());
		ActUtil.add_activity(getActivity(), GetAlbumActivity.class, bundle, ActUtil.zoonout, true, ActUtil.GALLERY);
	}

	@Override
	public void getCont() {
		HttpParams params = new HttpParams();
		params.put("id", id);
		params.put("companyid", user.getCompanyid());
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", getActivity());
		// The random n parameter gives every request a distinct URL, so no two loads share one.
		Core.getKJHttp().post(App.siteUrl + "financeController/editorFinance?n=" + Math.random(), params, contBack);
	}

	private HttpCallBack contBack = new HttpCallBack() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("财务详情：" + t);
			// The reply can arrive after the fragment has left its activity; stopping here keeps
			// showCont from touching the views and getActivity() at that point.
			if (!isAdded()) {
				return;
			}
			try {
				JSONObject object = new JSONObject(t);
				JSONObject f = object.optJSONObject("finance");
				// Without a finance object, the screen keeps the values taken from the arguments
				// and shows an error toast.
				if (f == null) {
					Ctoast.show("获取数据失败，请联系管理员", Toast.LENGTH_SHORT);
					return;
				}
				showCont(f, object.optString("url1"), object.optString("url2"));
			} catch (JSONException e) {
				Ctoast.show("读取数据出错，请重试", Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Ctoast.showNetWrong();
		}
	};

	private void showCont(JSONObject f, String url1, String url2) {
		// Any type other than "income", including a missing one, counts as expense. For example,
		// type "income" with money "200" shows "¥  收:200", while any other type shows expendMoney
		// instead.
		boolean income = "income".equals(f.optString("type"));
		tvType.setText(income ? "收入" : "支出");
		tvMoney.setText(income ? "¥  收:" + f.optString("money") : "¥  支:" + f.optString("expendMoney"));
		// The record keeps codes (kind, cause, store, payee) and, beside them, their names.
		if (f.optString("kindName").length() > 0) {
			// Only a non-empty name replaces the text, so a record without names keeps what the
			// arguments showed.
			tvKind.setText(f.optString("kindName"));
		}
		if (f.optString("causeName").length() > 0) {
			tvCause.setText(f.optString("causeName"));
		}
		// The fallback applies only when storeName is absent, in which case the store code is
		// shown; an empty storeName stays empty.
		tvStore.setText(f.optString("storeName", f.optString("store")));
		// Joins houses and roomnumber with a space. When both are empty, the result trims to
		// nothing and the address from the arguments stays; "A" with "" becomes "A".
		String addr = f.optString("houses") + " " + f.optString("roomnumber");
		if (addr.trim().length() > 0) {
			tvAddr.setText(addr.trim());
		}
		tvTime.setText(Ctime.getTimestampToString(f.optString("tallytime")));
		tvPayway.setText(f.optString("payeeName", f.optString("payee")));
		tvRemark.setText("备注：" + f.optString("remark"));
		// "0" shows as audited and "2" as rejected; anything else, even a missing value, shows as
		// unaudited.
		String status = f.optString("status");
		if ("0".equals(status)) {
			tvStatus.setText("已审核");
		} else if ("2".equals(status)) {
			tvStatus.setText("审核驳回");
		} else {
			tvStatus.setText("未审核");
		}
		// The auditor line appears only when a name is present; otherwise the row is hidden.
		if (f.optString("auditname").length() > 0) {
			tvAudit.setText("审核人：" + f.optString("auditname") + "  "
					+ Ctime.getTimestampToString1(f.optString("audittime")));
			tvAudit.setVisibility(View.VISIBLE);
		} else {
			tvAudit.setVisibility(View.GONE);
		}
		// An expendstatus of "1" means the money has not yet come in or gone out; every other
		// value counts as done, with the wording chosen by income.
		if ("1".equals(f.optString("expendstatus"))) {
			tvPayStatus.setText(income ? "未收入" : "未支出");
		} else {
			tvPayStatus.setText(income ? "已收入" : "已支出");
		}
		// An empty url leaves the image as it was, so a slot without a photo keeps its current
		// picture.
		if (url1.length() > 0) {
			Core.getKJBitmap().display(img1, url1);
		}
		if (url2.length() > 0) {
			Core.getKJBitmap().display(img2, url2);
		}

		// The list patches its row from these when this screen closes.
		Intent intent = new Intent();
		intent.putExtra("result", "ok");
		intent.putExtra("check", status);
		intent.putExtra("recheck", f.optString("checkstatus"));
		intent.putExtra("expendstatus", f.optString("expendstatus"));
		// Set on every load, so after an audit or photo reload the list still receives the latest
		// statuses; a later delete replaces this result.
		getActivity().setResult(7, intent);
	}

	private void deleteCont() {
		// Captured before the request so the callback can still return the result and finish the
		// activity after the fragment detaches.
		final Activity activity = getActivity();
		HttpParams params = new HttpParams();
		params.put("id", id);
		params.put("companyid", user.getCompanyid());
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", activity);
		Core.getKJHttp().post(App.siteUrl + Config.FINANCE_DELETE + "?n=" + Math.random(), params, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try {
					JSONObject object = new JSONObject(t);
					// Only status "0" counts as deleted; otherwise the server's msg is shown and
					// the screen stays open.
					if ("0".equals(object.optString("status"))) {
						Ctoast.show("删除成功", Toast.LENGTH_SHORT);
						Intent intent = new Intent();
						intent.putExtra("result", "ok");
						// deleteItem carries the removed id back with result 7, alongside result
						// "ok".
						intent.putExtra("deleteItem", id);
						activity.setResult(7, intent);
						activity.finish();
					} else {
						Ctoast.show("删除失败：" + object.optString("msg"), Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					Ctoast.show("读取数据出错，请重试", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				Ctoast.showNetWrong();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses the menu so its dialog window does not outlive the fragment.
		if (menuDialog != null) {
			menuDialog.dismiss();
		}
	}
}
