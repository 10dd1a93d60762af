/*
 * Gathers up to four photos for a contract (the first three required) and uploads any new ones
 * together with the images the server already holds. On start, initData fetches existing image
 * URLs into the background views. Tapping a tile sets flag to that slot and opens a pick or delete
 * dialog. Each result comes back through onActivityResult into addBitmap, which stores an
 * AlbumEntity in entity1..entity4 and a thumbnail in bitmapArr keyed by path; resetImage then
 * redraws the slot. Because all result handling reads flag, it must be set by a tap before any
 * picker returns.
 */
package net.quavaro.hosting.share;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.getalbum.GetAlbumActivity;
import net.quavaro.hosting.playcamera.activity.CameraActivity;
import net.quavaro.hosting.playcamera.activity.ClipPictureActivity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.BitmapUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.ProcessProfilePhotoTask;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Share_Contract_Add_Idcrad_Activity extends ActivityBase {
	/**
	 * Request code 7 is used separately for the CameraActivity and ClipPictureActivity round
	 * trips, and 7 is also the result code this screen returns on a successful upload.
	 */
	public static final int PHOTO_REQUEST_GALLERY = 51; // 相册
	public static final int PHOTO_REQUEST_CAMERA = 52;// 拍照

	private String PHOTO_FILE_NAME;

	/**
	 * Sent to the album picker as alreadyChooseArr, and saved and restored with the instance
	 * state.
	 */
	private ArrayList<AlbumEntity> postImgArr = new ArrayList<AlbumEntity>();
	/**
	 * Keys are file paths, so a slot finds its thumbnail through its entity's path.
	 */
	public HashMap<String, Bitmap> bitmapArr = new HashMap<String, Bitmap>();

	private File photoDir;
	private ImageView bimg1, bimg2, bimg3,bimg4;
	private ImageView img1, img2, img3,img4;
	private ImageView backbtn;
	private ProgressBar pg1, pg2, pg3,pg4;
	private TextView tvsure;
	public File tempFile;
	/**
	 * Index of the slot being edited: 0 to 3 once a tile is tapped, -1 before that; gallery
	 * results are ignored while it is -1.
	 */
	private int flag = -1;
	/**
	 * One entity per slot. A path that is null or empty means the slot holds no new local file.
	 */
	private AlbumEntity entity1 = new AlbumEntity(), entity2 = new AlbumEntity(), entity3 = new AlbumEntity(),entity4 = new AlbumEntity();;
	private Handler handler = new Handler();
	private Bundle bundle;
	private HttpParams params, params1;
	/**
	 * Becomes true on the first activity result of any kind and is handed to each
	 * ProcessProfilePhotoTask created after that.
	 */
	private boolean isTakePic = false;
	private String contractid = "", isca;
	/**
	 * Server URLs of the images already attached. A non-empty one lets its slot pass the
	 * required-image check without a new photo.
	 */
	private String imgfile_1, imgfile_2, imgfile_3 ,imgfile_4;
	/**
	 * Handles the findImgfile reply from initData and hides the loading indicator on both success
	 * and failure.
	 */
	private HttpCallBack picback = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl + "AppContractManageController/findImgfile.action?n=xx"
					+ params1.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loadingShow.hide();
			Clog.log(t);
			try {
				JSONObject object = new JSONObject(t);
				imgfile_1 = object.optString("imgfile_1");
				imgfile_2 = object.optString("imgfile_2");
				imgfile_3 = object.optString("imgfile_3");
				imgfile_4 = object.optString("imgfile_4");
				// optString returns "" for a missing key, so slots the server has no image for
				// keep the placeholder drawable.
				if (null != imgfile_1 && !imgfile_1.equals("")) {
					new Core.Builder().view(bimg1).url(imgfile_1).loadBitmapRes(R.drawable.contract_add_pic).doTask();
				}
				if (null != imgfile_2 && !imgfile_2.equals("")) {
					new Core.Builder().view(bimg2).url(imgfile_2).loadBitmapRes(R.drawable.contract_add_pic).doTask();
				}
				if (null != imgfile_3 && !imgfile_3.equals("")) {
					new Core.Builder().view(bimg3).url(imgfile_3).loadBitmapRes(R.drawable.contract_add_pic).doTask();
				}
				if (null != imgfile_4 && !imgfile_4.equals("")) {
					new Core.Builder().view(bimg4).url(imgfile_4).loadBitmapRes(R.drawable.contract_add_pic).doTask();
				}
			} catch (JSONException e) {
				Clog.log(e.getMessage());
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Ctoast.showNetWrong();
			loadingShow.hide();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_idcrad_activity);
		
		// On recreation, the slot entities, the pending camera file and flag are restored, so a
		// result that arrives after the process was rebuilt still lands in the right slot.
		if(savedInstanceState!=null){
			photoDir=(File)savedInstanceState.getSerializable("photoDir");
			tempFile=(File)savedInstanceState.getSerializable("file");
			postImgArr=(ArrayList<AlbumEntity>)savedInstanceState.getSerializable("postImgArr");
			
			// The thumbnails are made again from the paths they were kept under.
			for (String path : savedInstanceState.getStringArrayList("bitmapPaths")) {
				// A path that no longer decodes makes the thumbnail helper throw
				// NullPointerException; that entry is dropped and restoration goes on.
				try {
					bitmapArr.put(path, BitmapUtil.createThumbnailBitmap(Uri.fromFile(new File(path)),
							CtransUtil.dp2px(this, 100), this));
				} catch (NullPointerException e) {
					Clog.log("bitmap format error");
				}
			}
			bundle=savedInstanceState.getBundle("bundle");
			flag=savedInstanceState.getInt("flag");
			entity1=(AlbumEntity)savedInstanceState.getSerializable("entity1");
			entity2=(AlbumEntity)savedInstanceState.getSerializable("entity2");
			entity3=(AlbumEntity)savedInstanceState.getSerializable("entity3");
			entity4=(AlbumEntity)savedInstanceState.getSerializable("entity4");
			bundle=savedInstanceState.getBundle("bundle");
		}else{
			// The extras must carry "id" and "fkid", which the upload sends as contractid and
			// fkId.
			bundle = getIntent().getExtras();
		}
		
		// Read from the Intent rather than the saved bundle, so it needs the launch extras to be
		// present in both cases.
		isca = getIntent().getExtras().getString("isca", "");
		tvsure = (TextView) findViewById(R.id.sure);
		backbtn = (ImageView) findViewById(R.id.backbtn);
		img1 = (ImageView) findViewById(R.id.imgContainer);
		img2 = (ImageView) findViewById(R.id.imgContainer1);
		img3 = (ImageView) findViewById(R.id.imgContainer2);
		img4 = (ImageView) findViewById(R.id.imgContainer4);
		bimg1 = (ImageView) findViewById(R.id.imageView1);
		bimg2 = (ImageView) findViewById(R.id.imageView2);
		bimg3 = (ImageView) findViewById(R.id.imageView3);
		bimg4 = (ImageView) findViewById(R.id.imageView4);
		pg1 = (ProgressBar) findViewById(R.id.progressBar);
		pg2 = (ProgressBar) findViewById(R.id.progressBar1);
		pg3 = (ProgressBar) findViewById(R.id.progressBar2);
		pg4 = (ProgressBar) findViewById(R.id.progressBar4);
		tvsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				postIdcardAction();
			}
		});
		img1.setOnClickListener(onclicked);
		img2.setOnClickListener(onclicked);
		img3.setOnClickListener(onclicked);
		img4.setOnClickListener(onclicked);
		// Progress bars start hidden; resetImg shows one only while its slot's entity is still
		// loading.
		pg1.setVisibility(View.GONE);
		pg2.setVisibility(View.GONE);
		pg3.setVisibility(View.GONE);
		pg4.setVisibility(View.GONE);
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		contractid = getIntent().getExtras().getString("id");
		initData();
	}

	/**
	 * 获取附件图片
	 */
	private void initData() {
		// The indicator is hidden again by picback, whatever the outcome.
		loadingShow.show();
		params1 = new HttpParams();
		params1.put("contractid", contractid);
		params1.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		// Runs after the fields are put and before the post, so anything it adds to params1 goes
		// out with the request.
		PostUtil.postDefultStr(params1, "" + System.currentTimeMillis(), "", this);
		// The random n value makes every request URL different.
		Core.getKJHttp().post(App.siteUrl + "AppContractManageController/findImgfile.action?n=" + Math.random(),
				params1, picback);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("photoDir", photoDir);
		outState.putSerializable("file", tempFile);
		outState.putSerializable("postImgArr", postImgArr);
		// Only the thumbnails' paths: the Bitmaps themselves (some 270 KB each on an xxhdpi screen)
		// would take the saved state past the binder's 1 MB once the slots are filled.
		outState.putStringArrayList("bitmapPaths", new ArrayList<String>(bitmapArr.keySet()));
		outState.putBundle("bundle", bundle);
		outState.putInt("flag", flag);
		outState.putSerializable("entity1", entity1);
		outState.putSerializable("entity2", entity2);
		outState.putSerializable("entity3", entity3);
		outState.putSerializable("entity4", entity4);
		outState.putBundle("bundle", bundle);
	}

	/**
	 * 拍照dialog
	 */
	private void takePic(ImageView view) {
		// Chooses the dialog by whether the tile already shows a drawable: an empty tile gets the
		// source choices, a filled one gets delete.
		Clog.log("flag:"+flag);
		if (view.getDrawable() == null) {

			final AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.contract_idcard_take_pic_layout);
			window.setWindowAnimations(R.style.mystyle);
			Button albumButton = (Button) window.findViewById(R.id.select_photo_btn);
			Button takephoto = (Button) window.findViewById(R.id.take_photo_btn);
			Button cancelButton = (Button) window.findViewById(R.id.cancel_btn);
			albumButton.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					dlg.dismiss();
					gallery();
				}
			});

			takephoto.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					dlg.dismiss();
					// With isca "1", or for slot 2, the system camera is used and there is no
					// crop. Otherwise the in-app CameraActivity opens with request 7, and the slot
					// is filled later in case 7 of onActivityResult.
					if (isca.equals("1")) {// 判断若是CA合同不用裁剪直接上传
						camera();
					} else if (flag == 2) {// 第三张图片不用裁剪直接上传
						camera();
					} else {
						// File.mkdir creates only the last directory, so App.CACHE must already
						// exist.
						photoDir = new File(App.CACHE + "takephoto/");
						if (!photoDir.exists()) {
							photoDir.mkdir();
						}
						ActUtil.add_activity(Share_Contract_Add_Idcrad_Activity.this, CameraActivity.class, null, ActUtil.left,
								true, 7);
					}
				}
			});

			cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
		} else {
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.layout_pic_delete);
			window.setWindowAnimations(R.style.mystyle);

			Button deletephoto = (Button) window.findViewById(R.id.delete_photo_btn);
			Button cancelButton = (Button) window.findViewById(R.id.cancel_btn);

			deletephoto.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					dlg.dismiss();
					deleteImg();
				}
			});

			cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
		}
	}

	/**
	 * 选择本地图片
	 */
	public void gallery() {
		// Limits the picker to a single image because each tile holds one photo.
		Bundle bundle = new Bundle();
		bundle.putInt("max", 1);
		bundle.putSerializable("alreadyChooseArr", postImgArr);
		ActUtil.add_activity(this, GetAlbumActivity.class, bundle, ActUtil.zoonout, true, PHOTO_REQUEST_GALLERY);
	}

	/**
	 * 拍照
	 */
	public void camera() {
		// The capture file is named from System.currentTimeMillis(). It is kept in tempFile, and
		// saved with the state, because the capture result is read back from that file.
		photoDir = new File(App.CACHE + "takephoto/");
		if (!photoDir.exists()) {
			photoDir.mkdir();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		PHOTO_FILE_NAME = "" + System.currentTimeMillis();
		tempFile = new File(photoDir, PHOTO_FILE_NAME + ".jpg");
		Clog.log("测试拍照储存文件位置" + App.CACHE + "takephoto/" + "图片名字" + PHOTO_FILE_NAME + ".jpg");
		Uri uri = Uri.fromFile(tempFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
		Clog.log("startActivityForResult52");
	}

	/**
	 * 删除图片
	 */
	public void deleteImg() {
		// Uses the slot from the last tap. The emptied entity removes the slot's local file, but a
		// server URL in imgfile_N still counts for that slot in postIdcardAction.
		switch (flag) {
		case 0:
			bitmapArr.remove(entity1.getPath()); // 从hashmap中删除bitmap
			entity1 = new AlbumEntity(); // 清空原有url
			break;
		case 1:
			bitmapArr.remove(entity2.getPath()); // 从hashmap中删除bitmap
			entity2 = new AlbumEntity(); // 清空原有url
			break;
		case 2:
			bitmapArr.remove(entity3.getPath()); // 从hashmap中删除bitmap
			entity3 = new AlbumEntity(); // 清空原有url
			break;
		case 3:
			bitmapArr.remove(entity4.getPath()); // 从hashmap中删除bitmap
			entity4 = new AlbumEntity(); // 清空原有url
			break;

		}
		resetImage(true, flag);
	}

	/**
	 * 刷新指定位置的图片显示
	 * 
	 * @param isDelete
	 *            是否为删除后的清空
	 * @param flag
	 *            图片位置
	 */
	public void resetImage(boolean isDelete, int flag) {
		// Maps slot 0 to 3 onto its tile, progress bar and background view; any other value
		// changes nothing. The parameter shadows the field.
		Clog.log("flagValue:"+flag);
		int flagValue;
		flagValue = flag;

		switch (flagValue) {
		case 0:
			if (isDelete) {
				resetImg(null, img1, pg1, bimg1);
			} else {
				resetImg(entity1, img1, pg1, bimg1);
			}
			break;
		case 1:
			if (isDelete) {
				resetImg(null, img2, pg2, bimg2);
			} else {
				resetImg(entity2, img2, pg2, bimg2);
			}
			break;

		case 2:
			if (isDelete) {
				resetImg(null, img3, pg3, bimg3);
			} else {
				resetImg(entity3, img3, pg3, bimg3);
			}
			break;

		case 3:
			if (isDelete) {
				resetImg(null, img4, pg4, bimg4);
			} else {
				resetImg(entity4, img4, pg4, bimg4);
			}
			break;
		}

	}

	/**
	 * A null entity means the slot was cleared. A loaded entity shows its thumbnail and hides the
	 * background, an unloaded one clears the tile, and the progress bar follows isLoading.
	 */
	private void resetImg(AlbumEntity entity, ImageView img, ProgressBar pBar, ImageView bimg) {
		if (entity != null) {
			if (entity.isImgLoaded()) {// 若该图片被加载
				Bitmap bm = bitmapArr.get(entity.getPath());// 获得映射
				// When no thumbnail is stored under the path, the tile keeps what it showed
				// before.
				if (bm != null) {
					Clog.log("--------设置图片 显示图片");
					img.setImageBitmap(bm);
					bimg.setVisibility(View.GONE);
				}
			} else {// 若该图片未加载，清空图片
				img.setImageDrawable(null);
				bimg.setVisibility(View.VISIBLE);
			}

			if (entity.isLoading()) {
				pBar.setVisibility(View.VISIBLE);
			} else {
				pBar.setVisibility(View.GONE);
			}
		} else {
			img.setImageDrawable(null);
			bimg.setVisibility(View.VISIBLE);
			pBar.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener onclicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The fourth tile's id is imgContainer4 and maps to slot 3.
			switch (v.getId()) {
			case R.id.imgContainer:
				flag = 0;
				takePic(img1);
				break;
			case R.id.imgContainer1:
				flag = 1;
				takePic(img2);
				break;
			case R.id.imgContainer2:
				flag = 2;
				takePic(img3);
				break;
			case R.id.imgContainer4:
				flag = 3;
				takePic(img4);
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Clog.log("测试onActivityResultresultcode" + resultCode + "requestCode" + requestCode);
		// Set before any request code is checked.
		isTakePic = true;
		switch (requestCode) {
		// ClipPictureActivity returns the cropped file's path under "result". That file is decoded
		// through the handler path, not the background task.
		case 7:
			if (resultCode == ClipPictureActivity.RESULT_PICTURE) {
				if (data != null) {
					String mpath=data.getExtras().getString("result");
					Clog.log("上传附件界面图片path:"+mpath);
					if(mpath!=null&&!"".equals(mpath)){
					tempFile = new File(mpath);
					addBitmap(tempFile, flag, false);
					resetImage(false, flag);
					}
				}
			}
			break;
		
		
		case PHOTO_REQUEST_GALLERY:// 相册
			Clog.log("gallery return");
			if (data != null) {
				@SuppressWarnings("unchecked")
				ArrayList<AlbumEntity> resultArr = (ArrayList<AlbumEntity>) data.getExtras().getSerializable("imgResult");

				// Every path through the body ends in break, so only the first returned image is
				// handled. When flag is -1, each entry is skipped instead.
				for (int i = 0; i < resultArr.size(); i++) {
					AlbumEntity tmpEntity = resultArr.get(i);
					final File tmpF = new File(tmpEntity.getPath());// 获得原始图片路径
					Clog.log("gallery path:"+tmpEntity.getPath()+"flag:"+flag);
					if(flag<=-1){
						continue;
					}
					if (isca.equals("1")) {
						addBitmap(tmpF, flag, true);
					} else if (flag == 2) {
						addBitmap(tmpF, flag, true);
					} else {
						// The image goes to the crop screen with request 7, and the slot is filled
						// when case 7 returns. The resetImage call below then only redraws the
						// slot as it was.
						Bundle bundle = new Bundle();
						bundle.putString("path", tmpF.getAbsolutePath());
						ActUtil.add_activity(this, ClipPictureActivity.class, bundle, ActUtil.left, true, 7);
						break;
					}
					break;
				}
				resetImage(false, flag);
			}
			break;
		// The in-app camera reports under request 7, so only captures started by camera() arrive
		// here. resultCode is not read; a capture that wrote no file is stopped by the exists
		// check in addBitmap.
		case PHOTO_REQUEST_CAMERA:
			if (isca.equals("1")) {
				addBitmap(tempFile, flag, true);
				resetImage(false, flag);
			} else {
				if (flag == 2) {
					addBitmap(tempFile, flag, true);
					resetImage(false, flag);
				}
			}
			break;
		}
	}

	public void addBitmap(final File file, int position, boolean isProcess) {
		// A missing file leaves the slot's entity and thumbnail as they were.
		if (!file.exists()) {
			Clog.log("----------------测试文件不存在");
		} else {
			final AlbumEntity aEntity = new AlbumEntity();
			aEntity.setPath(file.getAbsolutePath());
			aEntity.setImgLoaded(false);
			// Marked as loading so that a redraw before decoding finishes shows the progress bar.
			aEntity.setLoading(true);

			switch (flag) {
			case 0:
				entity1 = aEntity;
				break;
			case 1:
				entity2 = aEntity;
				break;
			case 2:
				entity3 = aEntity;
				break;
			case 3:
				entity4 = aEntity;
				break;
			}

			// The slot is chosen by the flag field, not by position. With isProcess false, the
			// decode is posted to the main thread and runs after the current callback returns.
			if (isProcess) {// 后台处理图片
				processPhoto(file, aEntity, flag);
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						Clog.log("--------------从File添加bitmap");
						Bitmap largePhoto = BitmapFactory.decodeFile(file.getAbsolutePath());
						int degree = BitmapUtil.getBitmapDegree(file.getAbsolutePath());
						Bitmap rotaredPhoto = BitmapUtil.rotateBitmapByDegree(largePhoto, degree);
						Bitmap small = BitmapUtil.createThumbnailBitmap(Uri.fromFile(file),
								CtransUtil.dp2px(Share_Contract_Add_Idcrad_Activity.this, 100), Share_Contract_Add_Idcrad_Activity.this);
						// Stored under file.getPath() while the entity holds getAbsolutePath();
						// the lookup in resetImg finds it when the two agree.
						bitmapArr.put(file.getPath(), small); // put保存映射

						aEntity.setPath(file.getAbsolutePath());
						aEntity.setImgLoaded(true);
						aEntity.setLoading(false);

						resetImage(false, flag);
					}
				});
			}
		}
	}

	/**
	 * The task's result arrives in onPostExecute on the UI thread. There it is saved to a new
	 * file, the entity is pointed at that file so the upload sends it, and a thumbnail keyed by
	 * the new path is stored. On a null result, the entity stays marked as loading.
	 */
	public void processPhoto(final File fileName, final AlbumEntity cont, final int flagValue) {
		ProcessProfilePhotoTask task = new ProcessProfilePhotoTask(isTakePic) {
			@Override
			protected void onPostExecute(Bitmap result) {
				if (result != null) {
					synchronized (this) {
						// The full bitmap is recycled once saved, because the thumbnail is decoded
						// again from the saved file.
						File tmpf = BitmapUtil.saveBitmap(result, 70);

						if (!result.isRecycled()) {
							result.recycle();
							Clog.log("回收原图");
						}
						cont.setPath(tmpf.getAbsolutePath());
						Clog.log("save bitmap " + cont.getPath());

						try {
							Bitmap bitmap = BitmapUtil.createThumbnailBitmap(Uri.fromFile(tmpf),
									CtransUtil.dp2px(Share_Contract_Add_Idcrad_Activity.this, 100), Share_Contract_Add_Idcrad_Activity.this);
							Clog.log("scale.size:"+CtransUtil.dp2px(Share_Contract_Add_Idcrad_Activity.this, 100));
							bitmapArr.put(cont.getPath(), bitmap);
						} catch (NullPointerException e) {
							Clog.log("bitmap format error");
						}
					}

					cont.setImgLoaded(true);
					cont.setLoading(false);
					// flagValue is captured when the task starts, so the redraw hits the slot the
					// photo belongs to even if another tile was tapped in the meantime.
					resetImage(false, flagValue);
				}
			};
		};
		task.execute(fileName);
	}

	/**
	 * Handles the upload reply; a success returns result code 7 with "result" = "ok" to the caller
	 * and closes the screen.
	 */
	private HttpCallBack getback = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("上传附件" + t);
			loadingShow.hide();
			try {
				JSONObject object = new JSONObject(t);
				// optInt gives 0 when status is absent or not a number, so such replies also count
				// as success here.
				if (0 == object.optInt("status") || "0".equals(object.optString("status"))) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("result", "ok");
					intent.putExtras(bundle);
					setResult(7, intent);
					finish();
				} else {
					Ctoast.show("附件上传失败", Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Ctoast.showNetWrong();
			loadingShow.hide();
		}
	};

	/**
	 * Slots 0 to 2 each need a new local file or a server URL, and slot 3 is optional. For
	 * example, a server image in slot 1 plus new photos in slots 0 and 2 passes and uploads. With
	 * only server images present, nothing is posted and the screen closes.
	 */
	private void postIdcardAction() {
		if ((null != entity1 && null != entity1.getPath() && !entity1.getPath().equals(""))
				|| (null != imgfile_1 && !imgfile_1.equals(""))) {
			if ((null != entity2 && null != entity2.getPath() && !entity2.getPath().equals(""))
					|| (null != imgfile_2 && !imgfile_2.equals(""))) {
				if ((null != entity3 && null != entity3.getPath() && !entity3.getPath().equals(""))
						|| (null != imgfile_3 && !imgfile_3.equals(""))) {

					// If none of the four slots holds a new local file, there is nothing to
					// upload and the screen simply closes.
					if (!(null == entity1 || null == entity1.getPath() || entity1.getPath().equals(""))
							|| !(null == entity2 || null == entity2.getPath() || entity2.getPath().equals(""))
							|| !(null == entity3 || null == entity3.getPath() || entity3.getPath().equals(""))
							|| !(null == entity4 || null == entity4.getPath() || entity4.getPath().equals(""))) {
						// loadingShow is hidden later by getback.
						Clog.log(
								"path:" + (entity1.getPath() == null ? "null" : entity1.getPath()) + "  " + (entity2.getPath() == null ? "null" : entity2.getPath()) + "  "
										+ (entity3.getPath() == null ? "null" : entity3.getPath()));
						loadingShow.show();

						// fkid and id come from the bundle, which is restored from saved state
						// after recreation.
						params = new HttpParams();
						BackPost1 back = new BackPost1();
						params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
						params.put("fkId", bundle.getString("fkid"));
						params.put("contractid", bundle.getString("id"));
						PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", this);
						// BackPost1 adds the files off the main thread, then posts from
						// onPostExecute, so params must be fully built before execute.
						back.execute(0);
					}
					else{
						finish();
					}
				} else {
					Ctoast.show("图片信息未填3张，请重新填写", Toast.LENGTH_SHORT);
				}
			} else {
				Ctoast.show("图片信息未填3张，请重新填写", Toast.LENGTH_SHORT);
			}
		} else {
			Ctoast.show("图片信息未填3张，请重新填写", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Attaches a file part for every slot whose path is not null, then chooses the endpoint.
	 */
	public class BackPost1 extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] objects) {

			// Only a null path is skipped here; each slot's server image is not resent.
			if (entity1.getPath() != null) {
				params.put("file1", new File(entity1.getPath()));
			}
			if (entity2.getPath() != null) {
				params.put("file2", new File(entity2.getPath()));
			}
			if (entity3.getPath() != null) {
				params.put("file3", new File(entity3.getPath()));
			}
			if (entity4.getPath() != null) {
				params.put("file4", new File(entity4.getPath()));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			// isca "1" selects the contractCAController endpoint; any other value selects
			// AppContractManageController.
			if ("1".equals(isca)) {
				Core.getKJHttp().post(
						App.siteUrl + "contractCAController/uploadImgFile.action?n=" + Math.random(), params,
						getback);
			} else {
				Core.getKJHttp().post(
						App.siteUrl + "AppContractManageController/uploadImgFile.action?n=" + Math.random(), params,
						getback);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissed here so the loading indicator does not outlive the activity.
		loadingShow.dismiss();
	}
}
