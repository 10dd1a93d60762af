/*
 * Hosts the finance detail fragment and uploads photos attached to the record. Photos arrive
 * through onActivityResult from the gallery or the camera. Each file is compressed by a background
 * task, saved, turned into a thumbnail kept in bitmapArr, and sent on its own together with the
 * record id, the fragment's flg and the user's company id. A successful upload, or an "ok" from
 * the audit screen, makes the fragment reload through getCont, while upload errors close the
 * activity.
 */
package net.quavaro.hosting.finance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.BitmapUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.ProcessProfilePhotoTask;

public class Finance_Detail_Activity extends ActivityBase implements Finance_Detail_Fragment.OnFinanceDetailListener{
	
	private Finance_Detail_Fragment financeDetailFragment;
	
	/**
	 * Thumbnails keyed by the saved file's path; entries are only added here.
	 */
	private HashMap bitmapArr = new HashMap();
	private ArrayList<AlbumEntity> imgList = new ArrayList<AlbumEntity>();
	
	private String id = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity);
		
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("id", "");
		if (savedInstanceState != null) {
			// The restored fragment keeps the photo slot and camera file of a pending result.
			financeDetailFragment = (Finance_Detail_Fragment) getSupportFragmentManager().findFragmentById(R.id.mainCont);
		} else if(!id.equals("")){
			financeDetailFragment = new Finance_Detail_Fragment();
			financeDetailFragment.setArguments(bundle);
			financeDetailFragment.setContext(this);
			initContent(financeDetailFragment);
		}else{
			// Reached with no saved state and an empty id; no fragment is attached, so only the
			// toast appears.
			Ctoast.show("获取数据失败，请联系管理员", Toast.LENGTH_SHORT);
		}                        
		
	}

	@Override
	public void onFinanceDetailItemClick(String content) {
		
	}
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 7 comes from Finace_Check_Activity; only "ok" triggers a reload. A missing
		// result is ignored.
		if (requestCode ==7) {
			if (data != null && data.getExtras() != null&& "ok".equals(data.getExtras().getString("result"))) {
			    financeDetailFragment.getCont();
			}
			return;
		}
		if (requestCode == ActUtil.GALLERY) {
			if (data != null) {
				@SuppressWarnings("unchecked")// 回调回来的图片属性
				ArrayList<AlbumEntity> resultArr = (ArrayList<AlbumEntity>) data.getExtras().getSerializable(
						"imgResult");

				// Files that no longer exist are dropped inside addBitmap.
				for (int i = 0; i < resultArr.size(); i++) {
					AlbumEntity tmpEntity = resultArr.get(i);
					File tmpF = new File(tmpEntity.getPath());
					addBitmap(tmpF);
				}
			}
			return;
		}
		if (requestCode == ActUtil.TAKEPHOTO) {// 返回图片 添加图片
			Clog.log("照片："+"有");
			// The camera wrote the picture to the fragment's tempFile.
			addBitmap(financeDetailFragment.tempFile);
		}

	}
	
/**
 * Only an existing file goes on. Its entity starts marked as loading and not loaded, and
 * onPostExecute flips both flags.
 */
public void addBitmap(File file){
		
		if (file.exists() == false) {
			Clog.log("----------------测试文件不存在");
		} else {

			AlbumEntity aEntity = new AlbumEntity();
			aEntity.setPath(file.getAbsolutePath());
			aEntity.setImgLoaded(false);
			aEntity.setLoading(true);
			processPhoto(file, aEntity);// 压缩后上传
		}
	}
	
	/**
	 * onPostExecute runs once the task has finished; a null bitmap ends the flow with no upload.
	 */
	public void processPhoto(File fileName,final AlbumEntity cont) {
		ProcessProfilePhotoTask task = new ProcessProfilePhotoTask(true) {
			@Override
			protected void onPostExecute(Bitmap result) {
				if (result != null) {
					synchronized (this) {
						File tmpf = BitmapUtil.saveBitmap(result, 20);
						if (!result.isRecycled()) {
							result.recycle();// 回收原图
							Clog.log("回收原图");
						}
						// The entity now points at the saved copy, so the upload sends that file
						// and not the picked original.
						cont.setPath(tmpf.getAbsolutePath());
						try {
							// The thumbnail is sized from 100dp converted to pixels; a
							// NullPointerException here only skips the thumbnail, and the upload
							// still runs.
							Bitmap bitmap = BitmapUtil.createThumbnailBitmap(Uri.fromFile(tmpf),
									CtransUtil.dp2px(Finance_Detail_Activity.this, 100),
									Finance_Detail_Activity.this);
							Clog.log("压缩图片大小：" + (bitmap.getByteCount() / 1024));
							bitmapArr.put(cont.getPath(), bitmap);
						} catch (NullPointerException e) {
							Clog.log("bitmap format error");
						}
					}
					cont.setImgLoaded(true);
					cont.setLoading(false);
					// Each upload sends only its own photo, so several album picks each start
					// their own upload.
					imgList.clear();
					imgList.add(cont);
					sendImg();
				}
			}
		};
		task.execute(fileName);

	}
	
	public void sendImg(){
		// files and filestrs are parallel: the i-th file goes under part name file(i+1), e.g.
		// file1 for a single photo.
		File[] files = new File[imgList.size()];
		String[] filestrs = new String[imgList.size()];
		for (int i=0;i<imgList.size();i++) {
			files[i] = new File(imgList.get(i).getPath());
			filestrs[i] = "file" + (i+1);
		}
		loadingShow.show();
		new BaseRequest<SimpleBean>().sendFile(new TypeToken<SimpleBean>() {
		}, Config.FINANCE_UPLOADPIC, "", new BaseRequest.ResultCallback<SimpleBean>() {
			public void onError(String msg) {
				loadingShow.hide();
				Ctoast.show("数据错误，请稍后再试", Toast.LENGTH_SHORT);
				// A failed request closes the detail screen.
				finish();
			}
			
			public void onResult(SimpleBean result) {
				loadingShow.hide();
				if(result == null){
					Ctoast.show("数据错误", Toast.LENGTH_SHORT);
					finish();
					return;
				}
				// Building a string compares the status as text, whatever its type.
				if ("0".equals("" + result.getStatus()+"")) {
					financeDetailFragment.getCont();
				} else {
					Ctoast.show(result.getMsg() + ",请稍后再试", Toast.LENGTH_SHORT);
					finish();
				}
			}

		}, files, filestrs, new String[]{id, financeDetailFragment.flg, Find_User_Company_Utils.FindUser().getCompanyid()}, new String[]{"id", "flg", "companyid"});
		
	}
	
}
