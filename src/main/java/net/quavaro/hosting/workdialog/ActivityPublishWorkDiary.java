/*
 * Builds and submits a work diary: a list of titled work items, a set of recipients, a remark and
 * up to eight photos. onCreate reads the template id, the diary id and the edit flag from the
 * intent. initData then loads either a template for a new diary or a saved diary for editing,
 * fills workItemList and targetManList, and shows the remark and photo minimums as hints. Gallery
 * and camera photos arrive in onActivityResult, are staged in imgListA, moved into imgList by
 * resetImage and compressed in the background by processPhoto. On commit the same minimums are
 * checked, getSaveData turns the form into JSON, and the JSON goes up with the image files in one
 * multipart request; a new diary must first pass the server check in sureSubmit.
 */
package net.quavaro.hosting.workdialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.SyLinearLayoutManager;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.getalbum.GetAlbumActivity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.BitmapUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.DownLoadUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnDownLoadCompleteListener;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.utils.ProcessProfilePhotoTask;
import net.quavaro.hosting.workdialog.bean.Bean_Diary_PublishedEditInfo;
import net.quavaro.hosting.workdialog.bean.Bean_PublishWorkItem;
import net.quavaro.hosting.workdialog.bean.Bean_SaveDiary;
import net.quavaro.hosting.workdialog.bean.CommonBean;
import net.quavaro.hosting.workdialog.bean.ModleSimple;
import net.quavaro.hosting.workdialog.bean.User;

public class ActivityPublishWorkDiary extends ActivityBase {

	@BindView(R.id.dialog_header)
	LinearLayout dialogHeader;
	@BindView(R.id.target_rv)
	RecyclerView targetRv;
	@BindView(R.id.item_rv)
	RecyclerView itemRv;
	@BindView(R.id.pic_hint)
	TextView picHintTv;
	@BindView(R.id.work_remark)
	CustomInput workRemark;
	@BindView(R.id.pic_rv)
	RecyclerView picRv;
	@BindView(R.id.head_back)
	LinearLayout headBack;
	@BindView(R.id.deleteComplete)
	TextView deleteComplete;
	@BindView(R.id.edit)
	TextView edit;
	@BindView(R.id.commit)
	TextView commit;

	/**
	 * Recreated on every initTargetManRecyclerView call; onActivityResult and the delete callback
	 * notify whichever instance is current.
	 */
	private AdapterWorkDiaryTargetEntity targetAdapter;
	/**
	 * workItemList is cleared and refilled in place rather than replaced, and this adapter is
	 * notified after each refill.
	 */
	private AdapterWorkDiaryItem workdiaologItemAdapter;
	private ArrayList<Bean_PublishWorkItem> workItemList = new ArrayList<>();
	private ArrayList<User> targetManList = new ArrayList<>();

	/**
	 * Caps the photo count in two places: the gallery's "max" is imgLimit minus imgList.size(),
	 * and resetImage only moves staged photos while imgList is below it.
	 */
	private int imgLimit = 8;
	/**
	 * Staging list: addBitmap appends here, resetImage copies the paths into imgList and clears
	 * it, and gallery() passes it as "alreadyChooseArr".
	 */
	private ArrayList<AlbumEntity> imgListA = new ArrayList<>();
	/**
	 * File paths in display and upload order; entry i is uploaded as the multipart part "file" +
	 * (i + 1).
	 */
	private ArrayList<String> imgList = new ArrayList<String>();

	private File photoDir;
	private String photo_file_name;
	/**
	 * Request codes matched in onActivityResult for the album picker and the camera.
	 */
	public final int PHOTO_REQUEST_GALLERY = 91;
	public final int PHOTO_REQUEST_CAMERA = 92;

	private TaskManEntity taskManEntity;
	/**
	 * Thumbnails written by processPhoto, keyed by the compressed file's path.
	 */
	private HashMap bitmapArr = new HashMap<Object, Object>();
	//模板 ID
	private String modleId = "";
	//日报Id
	private String dialogId = "";

	private boolean isEdit = false;//是否是编辑操作

	/**
	 * Template for a new diary, set by initData's callback; saveDiary reads its remark and image
	 * minimums, so it must have loaded before commit.
	 */
	ModleSimple mDiary;

	/**
	 * Saved diary in edit mode, set by initEditInfo; saveEditedDiary reads its minimums the same
	 * way mDiary is read for a new diary.
	 */
	Bean_Diary_PublishedEditInfo mEditDiary;

	private AdapterAddPic adapterAddPic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera output path from onSaveInstanceState is read back before the layout is bound.
		if (savedInstanceState != null) {
			String tempPath = savedInstanceState.getString("tempFile");
			if (tempPath != null) {
				tempFile = new File(tempPath);
			}
		}
		setContentView(R.layout.workdialog_publish);
		ButterKnife.bind(this);
		// The extras bundle must be present; dialogId defaults to "" and isEdit to false, which
		// selects the new-diary load and save paths.
		modleId = getIntent().getExtras().getString("id", "");
		dialogId = getIntent().getExtras().getString("dialogId", "");
		isEdit= getIntent().getExtras().getBoolean("isEdit",false);
		// initData only starts a request, and its callback uses the item and picture adapters,
		// both of which are created by the two calls below before onCreate returns.
		initData();
		initItemRecyclerView();
		initPicRecyclerView();
	}

	private void initData() {
		// In edit mode the template button is hidden and the saved diary is loaded; otherwise the
		// template named by modleId is fetched with the parameter "id".
		if(isEdit){//说明是编辑操作  此时不能查看模板
			edit.setVisibility(View.INVISIBLE);
			initEditInfo();
		}else{
			edit.setVisibility(View.VISIBLE);
			new BaseRequest<ModleSimple>()
					.send(new TypeToken<ModleSimple>() {}, Config.DIARY_PUBLISH_EDITDIARY,
							"", new BaseRequest.ResultCallback<ModleSimple>() {
								@Override
								public void onError(String msg) {
									Ctoast.show("数据错误", Toast.LENGTH_SHORT);
								}

								@Override
								public void onResult(ModleSimple result) {
									if (result != null) {
										mDiary = result;
										workItemList.clear();
										// Each template line becomes an item title with empty
										// content, so getSaveData treats it as unfilled until the
										// user types something.
										for (String s : result.getContent()) {
											workItemList.add(new Bean_PublishWorkItem(
													s, ""));
										}
										workdiaologItemAdapter.notifyDataSetChanged();

										// With remarklength 20 the hint reads "备注(不得少于20字)"; with
										// 0 it is plain "备注". The photo hint follows the same rule
										// with imglength.
										workRemark.setHint("备注" + (result.getRemarklength() == 0 ? "" : "(不得少于" + result.getRemarklength() + "字)"));
										picHintTv.setText(result.getImglength() == 0 ? "(最多8张)" : "（至少" + result.getImglength() + "张，最多8张）");
										// A custom template starts with no recipients and gets an
										// add/delete listener; a fixed one shows the template's
										// customuser list and gets a null listener.
										if(result.isCustom()){//说明是自定义接收 无需额外处理
											initTargetManRecyclerView(null,result.isCustom());
										}else{
											//说明不是自定义接收，则加载数据
											initTargetManRecyclerView(result.getCustomuser(), result.isCustom());
										}
									}
								}
							}, new String[]{modleId}, "id");
		}
	}

	/**
	 * 加载编辑信息
	 */
	private void initEditInfo() {
		// Fetches the saved diary by dialogId and the current user's company id, sent as "id" and
		// "companyid".
		new BaseRequest<Bean_Diary_PublishedEditInfo>()
				.send(new TypeToken<Bean_Diary_PublishedEditInfo>() {}, Config.DIARY_PUBLISH_EDITDIARY_GETINFO,
						"", new BaseRequest.ResultCallback<Bean_Diary_PublishedEditInfo>() {
							@Override
							public void onError(String msg) {
								Ctoast.show("数据错误", Toast.LENGTH_SHORT);
							}

							@Override
							public void onResult(Bean_Diary_PublishedEditInfo result) {
								if (result != null) {
									mEditDiary = result;
									//item
									workItemList.clear();
									// Both the title and the saved content of each entry are
									// restored, so the items open already filled.
									for (Bean_Diary_PublishedEditInfo.LogBean.ContentBean contentBean : result.getLog().getContent()) {
										workItemList.add(new Bean_PublishWorkItem(
												contentBean.getTitle(), contentBean.getConetnt()));
									}
									workdiaologItemAdapter.notifyDataSetChanged();
									//接收人
									if(result.isCustom()) {
										// Custom recipients are rebuilt from the comment entries,
										// using userid, username and an empty third field.
										ArrayList<User> list = new ArrayList<>();
										for(Bean_Diary_PublishedEditInfo.CommentBean commentBean : result.getComment()){
											list.add(new User(commentBean.getUserid(),commentBean.getUsername(),""));
										}
										initTargetManRecyclerView(list,result.isCustom());
									}else{
										initTargetManRecyclerView(result.getCustomuser(), result.isCustom());
									}
									targetAdapter.notifyDataSetChanged();
									//备注
									workRemark.setText(result.getLog().getRemark());
									//模板id
									modleId = result.getLog().getFkid();
									//下载图片
									for (int i = 0; i < result.getUrls().size(); i++) {
										// Each saved image URL is downloaded into the diarypic
										// cache, and its local path is appended to imgList in the
										// order the completion callbacks arrive.
										downLoadPics(result.getUrls().get(i));
									}

									workRemark.setHint("备注" + (result.getRemarklength() == 0 ? "" : "(不得少于" + result.getRemarklength() + "字)"));
									picHintTv.setText(result.getImglength() == 0 ? "(最多8张)" : "（至少" + result.getImglength() + "张，最多8张）");
								}
							}
						}, new String[]{dialogId,Find_User_Company_Utils.FindUser().getCompanyid()}, "id","companyid");
	}

	/**
	 * 加载网络图片
	 * @param url
	 */
	private void downLoadPics(String url) {
		// This directory is deleted in onDestroy, so downloaded copies last only as long as the
		// screen.
		File dir = new File(App.CACHE + "diarypic");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The local file name is the URL's last path segment: ".../img/a.jpg" is stored as
		// "a.jpg". Two URLs that end in the same segment map to the same file name.
		String[] fileNames = url.split("/");
		DownLoadUtils.downFile(this, dir.getPath().toString(), fileNames[fileNames.length - 1], url, false, new OnDownLoadCompleteListener() {
			@Override
			public void onComplete(String element) {
				imgList.add(element);
				adapterAddPic.notifyDataSetChanged();
			}
		});
	}

	private void initItemRecyclerView() {
		workdiaologItemAdapter = new AdapterWorkDiaryItem(this, workItemList);
		itemRv.setLayoutManager(new SyLinearLayoutManager(this));
		itemRv.setAdapter(workdiaologItemAdapter);
	}

	private void initPicRecyclerView() {
		// Starts empty; photos come only from downloads, the gallery or the camera after this
		// point.
		imgList.clear();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		picRv.setLayoutManager(linearLayoutManager);
		// isDelete shows the "done" button for delete mode, deleted drops a path by position, and
		// addPic opens the album/camera chooser.
		adapterAddPic = new AdapterAddPic(this, imgList, new AdapterAddPic.OnItemDelete() {
			@Override
			public void isDelete(boolean isDleete) {
				deleteComplete.setVisibility(View.VISIBLE);
			}

			@Override
			public void deleted(int position) {
				// Removing the path here is enough to leave that file out of the next upload,
				// because submit reads imgList directly.
				imgList.remove(position);
				adapterAddPic.notifyDataSetChanged();
			}

			@Override
			public void addPic() {
				addPicLoc();
			}
		});
		picRv.setAdapter(adapterAddPic);
	}

	/**
	 * Rebuilds the layout manager, list contents and adapter on each call; null entities leave the
	 * recipient list empty.
	 */
	private void initTargetManRecyclerView(ArrayList<User> entities,boolean iscustom) {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		targetRv.setLayoutManager(linearLayoutManager);
		targetManList.clear();
		if(entities != null) {
			targetManList.addAll(entities);
		}
		// The click listener is passed only when iscustom is true; a fixed recipient list gets
		// null.
		targetAdapter = new AdapterWorkDiaryTargetEntity(this, targetManList,iscustom, !iscustom?null:new AdapterWorkDiaryTargetEntity.OnItemClicked() {
			@Override
			public void addTargetman() {
				// The chooser opens unless more than 50 recipients are already listed.
				if (targetManList.size() > 50) {
					Ctoast.show("最多添加50人", Toast.LENGTH_SHORT);
				} else {
					ChoosePeopleActivity.launch(ActivityPublishWorkDiary.this, true, "发送给谁");
				}
			}

			@Override
			public void deleteTargetMan(int position) {
				targetManList.remove(position);
				targetAdapter.notifyDataSetChanged();
			}
		});
		targetRv.setAdapter(targetAdapter);

		// Posted so that the scroll runs after the lists have been laid out, which returns the
		// form to its top after the recipients load.
		final ScrollView cs = (ScrollView) findViewById(R.id.content_sv);
		cs.post(new Runnable() {
			@Override
			public void run() {
				cs.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 7 is the template editor, 15 the people chooser.
		switch (requestCode) {
			// A true "result" extra from the template editor reloads the template, which rebuilds
			// the items and recipients from scratch.
			case 7://编辑模板
				if(data != null){
					boolean result = data.getBooleanExtra("result", false);
					if(result){
						initData();
					}
				}else{
					return;
				}
				break;
			case ActUtil.CHOOSE_PEOPLE:
				// Each level is checked for null before the list is read, and a missing or empty
				// list changes nothing.
				if (data == null || data.getExtras() == null || data.getExtras().getParcelableArrayList("extra_result") == null) {
					return;
				}
				List<TaskManEntity> peoples = data.getExtras().getParcelableArrayList("extra_result");
				if (peoples.isEmpty()) {
					return;
				}
				String addedNames = "";
				// Matching is by id against targetManList. Each new user is appended before the
				// next pick is checked, so someone who appears twice in the result is added once.
				// Picking A and B while A is listed shows one toast and adds only B.
				for (TaskManEntity entity : peoples) {
					boolean isAdd = false;
					for (User target : targetManList) {
						if (entity.getId().equals(target.getUserid())) {
							Ctoast.show("该联系人已经添加！", Toast.LENGTH_SHORT);
							isAdd = true;
							break;
						}
					}
					if (!isAdd) {
						User user = new User(entity.getId(),entity.getRealname(),entity.getUrl());
						targetManList.add(user);
					}
				}

				if (!TextUtils.isEmpty(addedNames)) {
					Ctoast.show("联系人" + addedNames + "已经添加！", Toast.LENGTH_SHORT);
				}
				targetAdapter.notifyDataSetChanged();
				break;
			case PHOTO_REQUEST_GALLERY://相册
				Clog.log("gallery return");
				if (data != null) {
					// Each returned album entry goes through addBitmap, which stages it and starts
					// compression.
					ArrayList<AlbumEntity> resultArr = (ArrayList<AlbumEntity>) data.getExtras().getSerializable("imgResult");
					for (int i = 0; i < resultArr.size(); i++) {
						AlbumEntity tmpEntity = resultArr.get(i);
						File tmpF = new File(tmpEntity.getPath());
						addBitmap(tmpF);
						Clog.log("gallery path:" + tmpEntity.getPath());
					}
				} else {
					return;
				}
				break;
			case PHOTO_REQUEST_CAMERA://拍照返回
				// Uses the file named in camera(), restored in onCreate if the activity was
				// recreated while the camera was open.
				addBitmap(tempFile);
				break;
		}

		// Both photo sources end here, so the staged entries reach the visible list in the same
		// step.
		if (requestCode == PHOTO_REQUEST_CAMERA || requestCode == PHOTO_REQUEST_GALLERY) {
			//显示图片

			resetImage();
		}

	}

	@OnClick({R.id.commit, R.id.head_back, R.id.deleteComplete, R.id.edit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.edit:
				//编辑之前先判断
				if(isEdit){
					Ctoast.show("当前情况下不能修改模板！",Toast.LENGTH_SHORT);
					return;
				}
				//用户要有权限
				if(!Find_User_Company_Utils.FindUser().getLoginname().equals("admin") && !Find_Auth_Utils.findAuthById("/companyLogModelController/editorModel.action")){
					Ctoast.show("您还没有编辑模板的权限！",Toast.LENGTH_SHORT);
					return;
				}
				Intent intent = new Intent(this,EditModleActivity.class);
				intent.putExtra("id",modleId);
				// Request code 7 is handled by the first case of onActivityResult.
				startActivityForResult(intent,7);
				break;
			case R.id.head_back:
				finish();
				break;
			case R.id.deleteComplete:
				// Ends delete mode: the button hides and the adapter is told deletion is finished.
				deleteComplete.setVisibility(View.GONE);
				adapterAddPic.completeDelete();
				break;
			case R.id.commit:
				// The edit flag picks the save endpoint; only a new diary goes through the
				// sureSubmit server check.
				if(isEdit){
					saveEditedDiary();
				}else {
					saveDiary();
				}
				break;
		}
	}

	/**
	 * 保存编辑之后的日报
	 */
	private void saveEditedDiary() {
		//保存操作
		//check
		if (targetManList.size() == 0) {
			// Checks run in order (recipients, remark minimum, image minimum), and only the first
			// failure is shown; a minimum of 0 turns its check off.
			Ctoast.show("请选择发送目标", Toast.LENGTH_SHORT);
		} else if (mEditDiary.getRemarklength() != 0 && workRemark.getText().toString().length() < mEditDiary.getRemarklength()) {
			Ctoast.show("备注不得少于" + mEditDiary.getRemarklength() + "字", Toast.LENGTH_SHORT);
		} else if (mEditDiary.getImglength() != 0 && imgList.size() < mEditDiary.getImglength()) {
			Ctoast.show("图片不得少于" + mEditDiary.getImglength() + "张", Toast.LENGTH_SHORT);
		} else {

			//保存数据
			String data = getSaveData();

			// isSend is set as a side effect of getSaveData above, so that call must come before
			// this test; any item with empty content blocks sending.
			if (!isSend) {
				Ctoast.show("工作内容必填", Toast.LENGTH_SHORT);
				return;
			}
			// Three images give files[0..2] with part names "file1", "file2" and "file3".
			File[] files = new File[imgList.size()];
			String[] filestrs = new String[imgList.size()];
			for (int i = 0; i < imgList.size(); i++) {
				files[i] = new File(imgList.get(i));
				filestrs[i] = "file" + (i + 1);
			}

			// The loading indicator is hidden in both callbacks before any toast.
			loadingShow.show();

			// The JSON travels as the single form field "data" next to the file parts; on success
			// the screen closes.
			new BaseRequest<SimpleBean>().sendFile(new TypeToken<SimpleBean>() {
			}, Config.DIARY_PUBLISH_EDITDIARY_SAVE, "", new BaseRequest.ResultCallback<SimpleBean>() {
				@Override
				public void onError(String msg) {
					loadingShow.hide();
					Ctoast.show("数据错误，请稍后再试", Toast.LENGTH_SHORT);
				}

				@Override
				public void onResult(SimpleBean result) {
					loadingShow.hide();
					if (result == null) {
						Ctoast.show("数据错误", Toast.LENGTH_SHORT);
					} else {
						Ctoast.show("发送成功", Toast.LENGTH_SHORT);
						//成功后 finish操作
						finish();
					}
				}
			}, files, filestrs, new String[]{data}, "data");
		}
	}


	/**
	 * Runs the same checks as saveEditedDiary against mDiary, then goes through sureSubmit instead
	 * of uploading at once.
	 */
	private void saveDiary() {
		//保存操作
		//check
		if (targetManList.size() == 0) {
			Ctoast.show("请选择发送目标", Toast.LENGTH_SHORT);
		} else if (mDiary.getRemarklength() != 0 && workRemark.getText().toString().length() < mDiary.getRemarklength()) {
			Ctoast.show("备注不得少于" + mDiary.getRemarklength() + "字", Toast.LENGTH_SHORT);
		} else if (mDiary.getImglength() != 0 && imgList.size() < mDiary.getImglength()) {
			Ctoast.show("图片不得少于" + mDiary.getImglength() + "张", Toast.LENGTH_SHORT);
		} else {

			//保存数据
			String data = getSaveData();

			if (!isSend) {
				Ctoast.show("工作内容必填", Toast.LENGTH_SHORT);
				return;
			}
			sureSubmit(data);
		}
	}

	private void submit(String data) {
		// Builds the same file1..fileN parts as the edit path, but posts to the new-diary save
		// endpoint.
		File[] files = new File[imgList.size()];
		String[] filestrs = new String[imgList.size()];
		for (int i = 0; i < imgList.size(); i++) {
			files[i] = new File(imgList.get(i));
			filestrs[i] = "file" + (i + 1);
		}

		loadingShow.show();

		new BaseRequest<SimpleBean>().sendFile(new TypeToken<SimpleBean>() {
		}, Config.DIARY_PUBLISH_SAVEDIARY, "", new BaseRequest.ResultCallback<SimpleBean>() {
			@Override
			public void onError(String msg) {
				loadingShow.hide();
				Ctoast.show("数据错误，请稍后再试", Toast.LENGTH_SHORT);
			}

			@Override
			public void onResult(SimpleBean result) {
				loadingShow.hide();
				if (result == null) {
					Ctoast.show("数据错误", Toast.LENGTH_SHORT);
				} else {
					Ctoast.show("发送成功", Toast.LENGTH_SHORT);
					//成功后 finish操作
					finish();
				}
			}
		}, files, filestrs, new String[]{data}, "data");
	}

	private void sureSubmit(final String data) {
		loadingShow.show();
		// Sends modleId as "modelid" to the server check, and the upload starts only from this
		// callback.
		new BaseRequest<CommonBean>().send(new TypeToken<CommonBean>() {
		}, Config.CHECK_REGISTER_TIME, "", new BaseRequest.ResultCallback<CommonBean>() {
			@Override
			public void onError(String msg) {
				loadingShow.hide();
				Ctoast.show("数据错误，请稍后再试", Toast.LENGTH_SHORT);
			}

			@Override
			public void onResult(CommonBean result) {
				loadingShow.hide();
				// Status 0 uploads at once, status 2 asks the user to confirm the server's message
				// first, and any other status shows the message without uploading.
				if (result.getStatus() == 0) {
					submit(data);
				}else if(result.getStatus() == 2){//需用户确认后再提交
					DialogUtils.normalDialog(ActivityPublishWorkDiary.this, "温馨提示", result.getMsg(),"确定","取消", new OnSelectedListenner() {
						@Override
						public void positive() {
							submit(data);
						}

						@Override
						public void nagetive() {}
					});
				} else {
					Ctoast.show(result.getMsg(), Toast.LENGTH_LONG);
				}
			}
		}, new String[]{modleId}, "modelid");

	}

	/**
	 * Output flag of getSaveData: reset to true on each call and cleared by any empty item.
	 */
	private boolean isSend = true;

	/**
	 * Fills a Bean_SaveDiary with the company, diary id (empty for a new diary), template id,
	 * items, sender, remark and recipients, then returns it as Gson JSON.
	 */
	private String getSaveData() {

		isSend = true;
		Bean_SaveDiary bean_saveDiary = new Bean_SaveDiary();
		bean_saveDiary.setCompanyid(Find_User_Company_Utils.FindUser().getCompanyid());
		bean_saveDiary.setId(dialogId);
		bean_saveDiary.setFkid(modleId);

		ArrayList<Bean_SaveDiary.ContentBean> listBean = new ArrayList<>();

		for (Bean_PublishWorkItem bean : workItemList) {
			Bean_SaveDiary.ContentBean contentBean = new Bean_SaveDiary.ContentBean();
			contentBean.setTitle(bean.getName());
			contentBean.setConetnt(bean.getContent());
			// Only an exactly empty string clears isSend; the JSON is still built and returned
			// either way.
			if ("".equals(bean.getContent())) {
				isSend = false;
			}
			listBean.add(contentBean);
		}
		bean_saveDiary.setContent(listBean);

		bean_saveDiary.setSendUserid(Find_User_Company_Utils.FindUser().getUserid());
		bean_saveDiary.setSendUsername(Find_User_Company_Utils.FindUser().getRealname());
		bean_saveDiary.setRemark(workRemark.getText().toString());

		ArrayList<Bean_SaveDiary.AcceptUsersBean> listManBean = new ArrayList<>();
		for (User entity : targetManList) {
			Bean_SaveDiary.AcceptUsersBean usersBean = new Bean_SaveDiary.AcceptUsersBean();
			usersBean.setUserid(entity.getUserid());
			usersBean.setUsername(entity.getUsername());
			listManBean.add(usersBean);
		}
		bean_saveDiary.setAcceptUsers(listManBean);

		Gson gson = new Gson();
		String json = gson.toJson(bean_saveDiary);

		return json;
	}


	private void addPicLoc() {
		// setContentView is applied after show(), once the dialog's window exists; each button
		// dismisses the dialog before acting.
		final AlertDialog dlg = new AlertDialog.Builder(ActivityPublishWorkDiary.this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.layout_take_pic_dialog);
		window.setWindowAnimations(R.style.mystyle);

		Button albumButton = (Button) window.findViewById(R.id.select_photo_btn);
		Button takephoto = (Button) window.findViewById(R.id.take_photo_btn);
		Button cancelButton = (Button) window.findViewById(R.id.cancel_btn);
		window.findViewById(R.id.line);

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

	}

	public void gallery() {
		Bundle bundle = new Bundle();
		// With 5 photos already listed the picker is allowed 3 more.
		bundle.putInt("max", imgLimit - imgList.size());
		bundle.putSerializable("alreadyChooseArr", imgListA);
		ActUtil.add_activity(this, GetAlbumActivity.class, bundle, ActUtil.zoonout, true, PHOTO_REQUEST_GALLERY);
	}

	private File tempFile;

	public void camera() {
		// Each shot gets a file named from the current time in milliseconds plus ".jpg" in
		// taskphoto. The camera writes the full image there through EXTRA_OUTPUT, and tempFile
		// keeps the path for onActivityResult.
		photoDir = new File(App.CACHE + "taskphoto/");
		if (!photoDir.exists()) {
			photoDir.mkdir();
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		photo_file_name = System.currentTimeMillis() + "";
		tempFile = new File(photoDir, photo_file_name + ".jpg");
		Clog.log("测试拍照储存文件位置" + App.CACHE + "taskphoto/" + "图片名字" + photo_file_name + ".jpg");
		Uri uri = Uri.fromFile(tempFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
		Clog.log("startActivityForResult" + PHOTO_REQUEST_CAMERA);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (tempFile != null) {
			// Saves the pending camera path so that onCreate can restore it if the activity is
			// recreated while the camera is open.
			outState.putString("tempFile", tempFile.getAbsolutePath());
		}
	}

	public void addBitmap(File file) {
		// Stages an entity that still points at the source file and is marked as loading; a
		// missing file only shows a toast and stages nothing.
		if (file != null && file.exists()) {
			AlbumEntity aEntity = new AlbumEntity();
			aEntity.setPath(file.getAbsolutePath());
			aEntity.setImgLoaded(false);
			aEntity.setLoading(true);
			imgListA.add(aEntity);
			processPhoto(file, aEntity);
		} else {
			Ctoast.show("文件不存在", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Runs after the camera or gallery result is handled. When it finishes, the entity's path is
	 * switched from the source file to the compressed copy, in imgList too when resetImage already
	 * moved it there, and the thumbnail is stored in bitmapArr under that new path.
	 */
	public void processPhoto(File fileName, final AlbumEntity cont) {

		ProcessProfilePhotoTask task = new ProcessProfilePhotoTask(true) {
			@Override
			protected void onPostExecute(Bitmap result) {
				if (result != null) {
					synchronized (this) {
						// Once the bitmap is written to a file it is recycled; only the saved file
						// and a smaller thumbnail are kept.
						File tmpf = BitmapUtil.saveBitmap(result, 20);
						if (!result.isRecycled()) {
							result.recycle();
							Clog.log("回收原图");
						}
						String compressedPath = tmpf.getAbsolutePath();
						// A result of -1 means resetImage has not moved this entity yet, so only
						// the entity's path changes and resetImage later copies the compressed
						// path.
						int gridIdx = imgList.indexOf(cont.getPath());
						if (gridIdx >= 0) {
							imgList.set(gridIdx, compressedPath);
							adapterAddPic.notifyDataSetChanged();
						}
						cont.setPath(compressedPath);
						try {
							// The thumbnail is sized to 100dp converted to pixels for this screen.
							Bitmap bitmap = BitmapUtil.createThumbnailBitmap(Uri.fromFile(tmpf), CtransUtil.dp2px(ActivityPublishWorkDiary.this, 100f), ActivityPublishWorkDiary.this);
							bitmapArr.put(cont.getPath(), bitmap);//将缩略图存进hashmap
						} catch (NullPointerException e) {
							Clog.log("bitmap format error");
						}
					}
					// The loaded flags change only when compression produced a bitmap.
					cont.setImgLoaded(true);
					cont.setLoading(false);
				}
			}
		};
		task.execute(new File[]{fileName});
	}


	public void resetImage() {
		//查看目前图片数目
		if (imgList.size() < imgLimit) {
			for (int i = 0; i < imgListA.size(); i++) {
				imgList.add(0, imgListA.get(i).getPath());
			}
			adapterAddPic.notifyDataSetChanged();
			imgListA.clear();
		}
	}


	/**
	 * Deletes depth-first and stops at the first child that fails, returning false; a null or
	 * missing path counts as success.
	 */
	private static boolean deleteDir(File dir) {
		if (dir != null && dir.exists()) {
			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					if (!success) {
						return false;
					}
				}
			}
			return dir.delete();
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the downloaded diary images when the screen is destroyed.
		deleteDir(new File(App.CACHE + "diarypic"));
	}
}
