/*
 * Collects up to photoLimit images in a grid of slots. Each slot is an AlbumEntity in postImgArr,
 * and its thumbnail is cached in bitmapArr under the image path. Tapping an empty slot offers the
 * gallery picker or the camera, and tapping a filled slot offers deletion. Picked or captured
 * files come back through onActivityResult and go to addBitmap, which marks the slot as loading
 * and passes the file to processPhoto; that method compresses the file, watermarks camera shots,
 * builds a thumbnail and refreshes the adapter. initUI must run before any result, download or
 * deletion, since those call the adapter it creates.
 */
package net.quavaro.hosting.getalbum;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.BitmapUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.WaterMarkBitmap;
import net.quavaro.hosting.utils.luban.Luban;
import net.quavaro.hosting.utils.luban.OnCompressListener;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;

public class ActivityTakePhoto extends ActivityBase {
	/**
	 * Created in initUI with the same list and map objects this activity mutates, so a notify is
	 * enough to show changes.
	 */
	public ActivityTakePhoto_Adapter adapter;
	/** 通过图库或拍照得到的图片列表 */
	public ArrayList<AlbumEntity> postImgArr = new ArrayList<AlbumEntity>();
	/**
	 * Thumbnails keyed by the absolute image path stored in the matching AlbumEntity; the bundle
	 * does not hold them, so onCreate rebuilds them from the saved paths.
	 */
	public HashMap<String, Bitmap> bitmapArr = new HashMap<String, Bitmap>();
	public static Handler mHandler = new Handler();
	/**
	 * Source list that getChildMenu copies and filters.
	 */
	public ArrayList<String> photoMenuArr = new ArrayList<>();
	/**
	 * Index of the slot last tapped; the camera result and deleteImg both act on this slot.
	 */
	public int nowChooseImg = 0;
	/**
	 * Upper bound on slots; the gallery picker is allowed photoLimit minus the filled slots.
	 */
	public int photoLimit = 1;
	/**
	 * When false, the slot dialog offers only the camera and processPhoto watermarks each image.
	 */
	public boolean isFromAlbum = true;

	public File photoDir;

	/**
	 * Camera output file, kept in the bundle so the capture result can still be found if the
	 * activity is recreated while the camera app is in front.
	 */
	public File tempFile;
	public String PHOTO_FILE_NAME;
	public UserEntity user;
	public GridView imgAreaLayout;
	/**
	 * When false, tapping any slot only shows a toast.
	 */
	public boolean canClick = true;
	/**
	 * Address drawn as the second, smaller watermark line on camera shots.
	 */
	public String adress = "";

	public static final int PHOTO_REQUEST_GALLERY = 51;// 相册
	public static final int PHOTO_REQUEST_CAMERA = 52;// 拍照
	public static final int PHOTO_REQUEST_DATA = 53;
	/**
	 * Kept in step with the number of slots in postImgArr; empty slots are appended only while it
	 * is below photoLimit.
	 */
	public int count = 1;
	/**为true时预先为每个名额创建空位*/
	public boolean isFromItemadd = false;
	/**
	 * Set true by onActivityResult and false by addBitmapFromUrl.
	 */
	public boolean isTakePic = false;
	/**是否是“环境”，“自拍”拍照*/
	public boolean isSpcialPicBg = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			isFromAlbum = savedInstanceState.getBoolean("isFromAlbum");
			canClick = savedInstanceState.getBoolean("canClick");
			photoLimit = savedInstanceState.getInt("photoLimit");
			nowChooseImg = savedInstanceState.getInt("nowChooseImg");
			PHOTO_FILE_NAME = savedInstanceState.getString("PHOTO_FILE_NAME");
			photoDir = (File) savedInstanceState.getSerializable("photoDir");
			tempFile = (File) savedInstanceState.getSerializable("file");
			postImgArr = (ArrayList<AlbumEntity>) savedInstanceState
					.getSerializable("postImgArr");
			// Thumbnails are not kept in the bundle; rebuild them from the saved paths.
			for (AlbumEntity entity : postImgArr) {
				File imgFile = new File(entity.getPath());
				// A path of more than two characters marks a filled slot, the same test
				// hasPhotoCount uses; empty slots get no thumbnail.
				if (entity.getPath().length() > 2 && imgFile.exists()) {
					try {
						bitmapArr.put(entity.getPath(), BitmapUtil.createThumbnailBitmap(
								Uri.fromFile(imgFile), CtransUtil.dp2px(this, 100.0F), this));
					} catch (NullPointerException e) {
						Clog.log("bitmap format error");
					}
				}
			}
			// With no saved address, the watermark text falls back to a fixed message asking for
			// GPS.
			if (savedInstanceState.getString("adress") != null
					&& savedInstanceState.getString("adress").length() != 0) {
				adress = savedInstanceState.getString("adress");
			} else {
				adress = "定位失败，请打开GPS";
			}

			count = savedInstanceState.getInt("count");
			isFromItemadd = savedInstanceState.getBoolean("isFromItemadd");

			Clog.log("保存状态不为空");
		}
		// The user's real name is needed for the camera watermark in processPhoto.
		user = Find_User_Company_Utils.FindUser();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Clog.log("------------保存状态");
		outState.putInt("nowChooseImg", nowChooseImg);
		outState.putInt("photoLimit", photoLimit);
		outState.putString("PHOTO_FILE_NAME", PHOTO_FILE_NAME);
		outState.putBoolean("isFromAlbum", isFromAlbum);
		outState.putBoolean("canClick", canClick);
		// photoDir and tempFile must survive recreation, because the camera writes to tempFile and
		// onActivityResult reads it back.
		outState.putSerializable("photoDir", photoDir);
		outState.putSerializable("file", tempFile);
		outState.putStringArrayList("photoMenuArr", photoMenuArr);
		outState.putSerializable("postImgArr", postImgArr);
		outState.putString("adress", adress);
		outState.putInt("count", count);
		outState.putBoolean("isFromItemadd", isFromItemadd);
		super.onSaveInstanceState(outState);
	}

	/** 初始化listUI */
	public void initUI() {
		// Pre-creating photoLimit empty slots sets count to the limit, so no slot is appended
		// later; for example, photoLimit 3 gives three slots at once. Otherwise the grid starts
		// with one slot and grows as slots fill.
		if (isFromItemadd) {
			count = photoLimit;
			for (int i = 0; i < photoLimit; i++) {
				postImgArr.add(new AlbumEntity());
			}
		} else {
			postImgArr.add(new AlbumEntity());
		}

		imgAreaLayout = (GridView) findViewById(R.id.imgAreaLayout);
		adapter = new ActivityTakePhoto_Adapter(App.getInstance()
				.getApplicationContext(), postImgArr, bitmapArr, isSpcialPicBg);
		imgAreaLayout.setAdapter(adapter);
		imgAreaLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// The position is recorded before the permission check, so gallery, camera and
				// delete all target this slot.
				nowChooseImg = position;
				if (canClick) {
					// A slot counts as empty when its image has no drawable; the adapter clears
					// the drawable for every entity that is not loaded.
					if (((ImageView) view.findViewById(R.id.imgContainer))
							.getDrawable() == null) {
						final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(
								ActivityTakePhoto.this).create();
						dlg.show();

						Window window = dlg.getWindow();
						window.setContentView(R.layout.layout_take_pic_dialog);

						window.setWindowAnimations(R.style.mystyle); // 添加动画

						Button albumButton = (Button) window
								.findViewById(R.id.select_photo_btn);
						Button takephoto = (Button) window
								.findViewById(R.id.take_photo_btn);
						Button cancelButton = (Button) window
								.findViewById(R.id.cancel_btn);
						View line = window.findViewById(R.id.line);

						albumButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dlg.dismiss();
								gallery();
							}
						});

						takephoto.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dlg.dismiss();
								camera();
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dlg.dismiss();
							}
						});
						// In camera-only mode the album button and its divider are hidden, and the
						// camera button takes the rounded top background because it becomes the
						// first button.
						if (isFromAlbum == false) {
							albumButton.setVisibility(View.GONE);
							line.setVisibility(View.GONE);
							takephoto
									.setBackgroundResource(R.drawable.round_top_bg);

						} else {
							albumButton.setVisibility(View.VISIBLE);
							line.setVisibility(View.VISIBLE);
							takephoto
									.setBackgroundResource(R.drawable.round_bottom_bg);
						}

					} else {
						final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(
								ActivityTakePhoto.this).create();
						dlg.show();

						Window window = dlg.getWindow();
						window.setContentView(R.layout.layout_pic_delete);

						window.setWindowAnimations(R.style.mystyle); // 添加动画

						Button deletephoto = (Button) window
								.findViewById(R.id.delete_photo_btn);
						Button cancelButton = (Button) window
								.findViewById(R.id.cancel_btn);

						deletephoto.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dlg.dismiss();
								deleteImg();
							}
						});
						cancelButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dlg.dismiss();
							}
						});
					}
				} else {
					Ctoast.show("暂无该权限", Toast.LENGTH_SHORT);
				}

			}

		});

	}

	/** 异步通过图库选照片 */
	public void gallery() {
		Bundle bundle = new Bundle();
		// For example, a limit of 5 with 2 filled slots lets the picker return at most 3 images.
		bundle.putInt("max", photoLimit - hasPhotoCount());
		bundle.putSerializable("alreadyChooseArr", postImgArr);
		ActUtil.add_activity(ActivityTakePhoto.this, GetAlbumActivity.class,
				bundle, ActUtil.zoonout, true, PHOTO_REQUEST_GALLERY);
	}

	/** 计算现有的已有的照片 */
	public int hasPhotoCount() {
		int imgCounter = 0;
		for (AlbumEntity entity : postImgArr) {
			// Counts slots whose path has three or more characters.
			if (entity.getPath().length() > 2) {
				imgCounter++;
			}
		}
		return imgCounter;
	}

	/** 免权限拍摄，并给定拍摄文件夹 */
	public void camera() {
		photoDir = new File(App.CACHE + "takephoto/");
		if (!photoDir.exists()) {
			// mkdir creates a single level, so the App.CACHE directory must already exist.
			photoDir.mkdir();
		}
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		// A millisecond timestamp gives each capture a distinct file name.
		PHOTO_FILE_NAME = (System.currentTimeMillis()) + "";
		tempFile = new File(photoDir, PHOTO_FILE_NAME + ".jpg");
		Clog.log("测试拍照储存文件位置" + App.CACHE + "takephoto/" + "图片名字"
				+ PHOTO_FILE_NAME + ".jpg");
		Uri uri = Uri.fromFile(tempFile);
		// EXTRA_OUTPUT makes the camera write the full image to tempFile, which the
		// PHOTO_REQUEST_CAMERA branch reads back.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
		Clog.log("startActivityForResult52");
	}

	/**
	 * 将list 中的excepMenuStr去掉
	 */
	public ArrayList<String> getChildMenu(String exceptMenuStr) {
		// Works on a clone so photoMenuArr is left unchanged. Each comma-separated name removes
		// its first equal entry, and unknown names are ignored; for example, "a,b" applied to
		// [a,b,c] gives [c].
		ArrayList<String> tmpArr = (ArrayList<String>) photoMenuArr.clone();
		String[] str = exceptMenuStr.split(",");
		for (int i = 0; i < str.length; i++) {
			tmpArr.remove(str[i]);
		}
		return tmpArr;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Clog.log("测试结束");
	}

	/** 鲁班异步压缩图片，并把图片展示到列表 */
	public void processPhoto(File fileName, AlbumEntity cont) {
		// Compresses into the takephoto cache directory; onSuccess receives the resulting file,
		// which may be replaced by a watermarked copy.
		Luban.with(this).load(fileName).ignoreBy(260)
				.setTargetDir(App.CACHE + "takephoto/")
				.setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(final File file) {
						if (file != null) {
							File tmpf = file;
							synchronized (this) {
								// 拍照时给图片加上姓名、时间和地址水印
								if (isFromAlbum == false) {
									Bitmap result = BitmapFactory.decodeFile(file.getPath());
									BitmapFactory.Options options = new BitmapFactory.Options();
									options.inJustDecodeBounds = true;
									options.inPurgeable = true;
									String waterStr = user.getRealname() + " " + Ctime.getCurrentDateplus();
									try {
										result = WaterMarkBitmap.watermarkBitmap(result, waterStr, ActivityTakePhoto.this, options);
										result = WaterMarkBitmap.watermarkBitmapSmall(result, adress, ActivityTakePhoto.this, options);
									} catch (OutOfMemoryError e) {
										Ctoast.show("内存不足", Toast.LENGTH_SHORT);
										finish();
									}
									// saveBitmap writes the watermarked bitmap to a new file, and
									// that file's path replaces the compressed one.
									tmpf = BitmapUtil.saveBitmap(result, 100);
									// 回收开始完成的那张图片
									if (!result.isRecycled()) {
										result.recycle();
										Clog.log("回收原图");
									}
								}

								// The path is set before the thumbnail is stored, so the map key
								// matches what the adapter looks up through getPath.
								cont.setPath(tmpf.getAbsolutePath());
								Clog.log("save bitmap " + cont.getPath());

								try {
									Bitmap bitmap = BitmapUtil
											.createThumbnailBitmap(Uri
													.fromFile(tmpf), CtransUtil
													.dp2px(
															ActivityTakePhoto.this,
															100.0F),
													ActivityTakePhoto.this);
									Clog.log("scale.size:"
											+ CtransUtil.dp2px(
													ActivityTakePhoto.this, 100.0F));
									// 给map添加bitmap，key是图片路径
									bitmapArr.put(cont.getPath(), bitmap);
								} catch (NullPointerException e) {
									Clog.log("bitmap format error");
								}
							}

							// These flags make the adapter show the thumbnail and hide the
							// progress bar on the refresh that follows.
							cont.setImgLoaded(true);
							cont.setLoading(false);
							resetImage();
						}
					}

					@Override
					public void onError(Throwable e) {
					}
				}).launch();

	}

	/** 执行对图片的删除操作，并创建新的数据对象 */
	public void deleteImg() {
		// The thumbnail is removed first, because its key is the path of the entity removed next.
		bitmapArr.remove(postImgArr.get(nowChooseImg).getPath());
		postImgArr.remove(nowChooseImg);
		 Clog.log("nowchooseImg:" + nowChooseImg);

		count--;
		 Clog.log("count--:" + count);
		resetImage();
		// If the last slot still holds an image, an empty slot is appended so the user can add
		// again. For example, with three filled slots, deleting one leaves two filled slots plus a
		// new empty one. If the list became empty, a single empty slot is restored.
		if (postImgArr.size() > 0) {
			if (!"".equals(postImgArr.get(postImgArr.size() - 1).getPath())) {
				postImgArr.add(new AlbumEntity());
				count++;
			}

		} else {
			postImgArr.add(new AlbumEntity());
			count++;
			resetImage();
		}
	}

	/** 重置图片列表 */
	public void resetImage() {
		Clog.log("postimgarr.size：。。。" + postImgArr.size());
		// Passes the same list and map objects and then notifies the grid.
		adapter.setAdapterFresh(postImgArr, bitmapArr);

	}

	/**
	 * 已选文件的反馈结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Clog.log("测试onActivityResultresultcode" + resultCode + "requestCode"
				+ requestCode);
		isTakePic = true;
		switch (requestCode) {
		case PHOTO_REQUEST_CAMERA:// 拍照
			// resultCode is not checked; a cancelled capture leaves tempFile absent, so addBitmap
			// only logs and no slot is appended.
			addBitmap(tempFile, nowChooseImg);
			resetImage();
			if (tempFile.exists() && (count < photoLimit)) {
				postImgArr.add(new AlbumEntity());
				adapter.notifyDataSetChanged();
				count++;
			}
			break;
		case PHOTO_REQUEST_GALLERY:// 相册
			Clog.log("gallery return");
			if (data != null) {
				// The picker returns its selections under "imgResult".
				ArrayList<AlbumEntity> resultArr = (ArrayList<AlbumEntity>) data.getExtras().getSerializable("imgResult");
				int startPosition = 0;
				for (int i = 0; i < resultArr.size(); i++) {
					AlbumEntity tmpEntity = resultArr.get(i);
					File tmpF = new File(tmpEntity.getPath());
					Clog.log("count：" + count + "  photolimit:" + photoLimit);
					// Every pick after the first needs a fresh slot while count is below
					// photoLimit; the first pick uses the empty slot already present.
					if ((i > 0) && (i < photoLimit) && (count < photoLimit)) {
						postImgArr.add(new AlbumEntity());
						count++;
					}
					Clog.log("gallery path:" + tmpEntity.getPath());
					// 把图片放到下一个空位
					for (int m = startPosition; m < photoLimit; m++) {
						if(postImgArr.get(m).getPath().length() == 0){
							addBitmap(tmpF, startPosition);
							startPosition ++;
							break;
						}
						startPosition ++;
					}
				}

				resetImage();

				// After the batch, one trailing empty slot is added if there is still room.
				if (resultArr.size() > 0 && count < photoLimit) {
					postImgArr.add(new AlbumEntity());
					adapter.notifyDataSetChanged();
					count++;
				}
			}
			break;
		default:
			break;
		}
	}

	/** 图片创建之后加入bitmap集合并显示到列表 */
	public void addBitmap(File file, int position) {
		// A missing file leaves the slot unchanged.
		if (!file.exists()) {
			Clog.log("----------------测试文件不存在");
		} else {
			AlbumEntity aEntity = new AlbumEntity();
			aEntity.setPath(file.getAbsolutePath());
			aEntity.setImgLoaded(false);
			aEntity.setLoading(true);
			// The slot gets a new entity marked as loading; processPhoto later updates this same
			// object when compression ends.
			postImgArr.set(position, aEntity);
			processPhoto(file, aEntity);			

		}
	}

	/** 从网络下载图片并加入列表 */
	public void addBitmapFromUrl(String url, final int position) {
		// URLs of three characters or fewer are ignored.
		if (url.length() > 3) {
			isTakePic = false;
			if (count < photoLimit) {
				postImgArr.add(new AlbumEntity());
				adapter.notifyDataSetChanged();
				count++;
			}
			String tmpTime = (System.currentTimeMillis()) + "";
			final String path = App.CACHE + "takephoto/" + tmpTime + ".jpg";
			final File file = new File(App.CACHE + "takephoto/", tmpTime + ".jpg");
			// The slot shows progress and holds its target path before the download starts; on
			// success, addBitmap replaces it with a new entity for the saved file.
			postImgArr.get(position).setLoading(true);
			postImgArr.get(position).setPath(path);
			Clog.log("图片处理界面  photo download begin " + position + ":" + url
					+ " local:" + path);
			Core.getKJBitmap().saveImage(this, url, path, false,
					new HttpCallBack() {
						@Override
						public void onSuccess(byte[] t) {
							super.onSuccess(t);
							Clog.log("图片下载成功  1  " + path);
							addBitmap(file, position);
						}

						@Override
						public void onFailure(int errorNo, String strMsg) {
							super.onFailure(errorNo, strMsg);
							Clog.log("bitmap download err:" + errorNo + "|" + strMsg);
						}
					});
		}
	}

	/** 设置某个位置为空位 */
	public void setEmpty(int position) {
		// Resets the entity in place; the slot stays in the list as an empty one.
		postImgArr.get(position).setLoading(false);
		postImgArr.get(position).setPath("");
		postImgArr.get(position).setImgLoaded(false);
	}

	// 图片缩放
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		// Scales each axis on its own to the exact target size, so the aspect ratio can change;
		// for example, 400x200 to 100x100 uses factors 0.25 and 0.5.
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) width / w);
		float scaleHeight = ((float) height / h);
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}
}
