/*
 * Hosts a signature pad dialog and hands the drawn signature back to the caller as a file path. On
 * start it shows a WritePadDialog, whose sign listener keeps the signed flag current. Once the pad
 * delivers a Bitmap, the bitmap is saved as a PNG in the cache folder, the path and flag are set
 * as the result with code 7, and the activity finishes. onCreate also records the screen size and
 * status bar height in the App singleton.
 */
package net.quavaro.hosting.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomSpinner;

public class Contract_Sign_Activity extends ActivityBase implements CustomSpinner.onSpinnerListener{

	public boolean signed = false;
	private Bitmap mSignBitmap;
	private WritePadDialog writeTabletDialog;
	private String signPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_base_activity);

		// 获取屏幕的宽度 高度 用于自适应屏幕
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		App.getInstance().statusBarHeight = statusBarHeight;
		App.getInstance().width = dm.widthPixels;
		App.getInstance().height = dm.heightPixels;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so each return to the foreground builds and shows a fresh dialog.
		writeTabletDialog = new WritePadDialog(Contract_Sign_Activity.this, Contract_Sign_Activity.this, new DialogListener() {
			@Override
			public void refreshActivity(Object object) {
				mSignBitmap = (Bitmap) object;
				signPath = saveBitmap(mSignBitmap, 100).getAbsolutePath();
				putMsgBack(signPath, signed);
				finish();
			}
		}, new WritePadDialog.OnIsSignedListener() {
			@Override
			public void signed() {
				signed = true;
			}

			@Override
			public void unsigned() {
				signed = false;
			}
		});
		writeTabletDialog.show();
	}

	/**
	 * Writes the bitmap as PNG to CACHE/takephoto/<millis>.png and creates the folder if needed;
	 * PNG is lossless, so quality is ignored. Errors are only printed, and the File is returned
	 * whether or not the write succeeded.
	 */
	public static File saveBitmap(Bitmap bitmap, int quality){
		String filename = (System.currentTimeMillis()) + ".png";
		String savePathString = App.CACHE + "takephoto/";
		// 创建图片
		File file = new File(savePathString);
		if (!file.exists()) {
			file.mkdirs();
		}
		savePathString = savePathString + filename;
		file = new File(savePathString);

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Writes mSignBitmap as a JPEG at quality 100 in the same folder and returns the path, which
	 * is set even if the write failed.
	 */
	private String createFile() {
		String _path = null;
		ByteArrayOutputStream baos = null;
		try {
			String sign_dir = App.CACHE + "takephoto/";
			_path = sign_dir + (System.currentTimeMillis()) + ".jpg";
			File file = new File(_path);
			if (file.exists()) {
				file.delete();
			}
			baos = new ByteArrayOutputStream();
			mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] photoBytes = baos.toByteArray();
			if (photoBytes != null) {
				new FileOutputStream(new File(_path)).write(photoBytes);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return _path;
	}


	private void putMsgBack(String t,boolean b){

		Intent intent = new Intent();
		intent.putExtra("result", t);
		intent.putExtra("issigned", b);
		// Callers read the path from "result" and the flag from "issigned" under result code 7.
		setResult(7,intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles only when a signature arrived, and the bitmap must not be used after this.
		if (mSignBitmap != null) {
			writeTabletDialog.dismiss();
			mSignBitmap.recycle();
		}
	}

	@Override
	public void onSpinnerClick(String skind, String svalue) {

	}

}
