/*
 * Shows the signed-in user's phone, name, department/position and head photo, and sends taps on
 * its rows to the password, violation-record, salary, performance and sign-out flows. Changing the
 * head photo goes through a menu dialog rebuilt in each onStart, which opens either the system
 * camera writing into tempFile or the in-app album picker. onActivityResult hands the chosen file
 * to addBitmap, which starts both an upload and a display-processing task. The upload waits one
 * second on mHandler, BackPost attaches the file to postParams, and postBack saves the returned
 * URL in the local user record and sets isTakePic. Leaving returns result code 7 carrying "ok" or
 * "no" depending on isTakePic.
 */
package net.quavaro.hosting.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.Login_Activity;
import net.quavaro.hosting.Main_Activity;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.CircleImageView;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.getalbum.GetAlbumActivity;
import net.quavaro.hosting.total.Contacts_Record_Mistake_List_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.BitmapUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.DatabaseUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.ProcessProfilePhotoTask;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Mine_Activity extends ActivityBase {

    /**
     * Request codes for the album picker and the camera; onActivityResult switches on them to tell
     * the two results apart.
     */
    public final static int PHOTO_REQUEST_GALLERY_S = 21;//相册
    public final static int PHOTO_REQUEST_CAMERA_S = 22; //拍照

    /**
     * Millisecond timestamp from camera(), used as the base name of the capture file.
     */
    private String PHOTO_FILE_NAME;
    private LinearLayout ruleLayout;
    private LinearLayout changePwdbtn;
    private TextView loginOut;
    private CircleImageView mypic;
    private ImageView backbtn;
    private LinearLayout myperformance_ll;
    private TextView myperformance_tv;
    private ProgressBar pBar;
    private TextView phone;


    private LinearLayout salaryLayout_ll;
    private TextView mysalary_tv;
    /**
     * Dialog labels; the callback in onStart matches these exact strings, so a label changed here
     * must also change there.
     */
    private ArrayList<String> menuArr = new ArrayList<>();
    private Handler mHandler;

    /**
     * Reset to a single empty AlbumEntity before each pick; addBitmap overwrites slot 0, the album
     * picker receives the list as its current selection, and BackPost only attaches the file while
     * the list is non-empty.
     */
    public ArrayList<AlbumEntity> postImgArr = new ArrayList<AlbumEntity>(); //保存用于发送的图片信息
    /**
     * Filled in processPhoto with a thumbnail keyed by the path of the re-saved bitmap.
     */
    public HashMap<String, Bitmap> bitmapArr = new HashMap<String, Bitmap>(); //保存用于图片缩略图
    public int nowChooseImg = 0;
    private BackPost backPost;               //图片上传线程
    private MenuDialog menuDialog;
    private File photoDir;
    /**
     * Becomes true only when the server answers status "0"; the back paths read it to choose "ok"
     * or "no".
     */
    private boolean isTakePic = false;   //判断是否修改了头像，以便更新
    /**
     * Persisted in onSaveInstanceState and restored in onCreate, because this activity can be
     * recreated while the camera app is in front, and the camera branch of onActivityResult needs
     * the same path.
     */
    public File tempFile;   //相机拍摄图片临时文件
    /**
     * Replaced with a fresh instance in postPic's delayed runnable; BackPost and postBack both
     * read this field, so they always see the latest request's params.
     */
    private HttpParams postParams;

    /**
     * One shared listener for every clickable view, dispatching on the view id.
     */
    private View.OnClickListener viewClick = new View.OnClickListener() {
        private Intent intent;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.changePwd:
                    ActUtil.add_activity(Mine_Activity.this, Change_Pwd_Activity.class, null, ActUtil.left, false, 0);
                    break;
                case R.id.backbtn:
                    // The result is set before finish() so the caller receives it.
                    if (isTakePic) {
                        putMsgBack("ok");
                    } else {
                        putMsgBack("no");
                    }
                    finish();
                    break;
                // Tapping the head photo shows the menu dialog created in onStart, filled with
                // menuArr.
                case R.id.imageView14:
                    Clog.log("设置头像");
                    menuDialog.init(menuArr);
                    menuDialog.show();
                    break;

                case R.id.myrule:
                    //违章记录
                    Bundle bundle = new Bundle();
                    // Passes the current user's fields to the violation list with source "mine"
                    // and request code 7.
                    UserEntity entity = Find_User_Company_Utils.FindUser();
                    bundle.putString("name", entity.getRealname());
                    bundle.putString("url", entity.getHeadUrl());
                    bundle.putString("phone", entity.getPhone());
                    bundle.putString("job", entity.getPositionname());
                    bundle.putString("department", entity.getDeparmentname());
                    bundle.putString("id", entity.getUserid());
                    bundle.putString("soure", "mine");
                    ActUtil.add_activity(Mine_Activity.this, Contacts_Record_Mistake_List_Activity.class, bundle, ActUtil.left, false, 7);
                    break;

                case R.id.mysalary_ll:
                    intent = new Intent(Mine_Activity.this, MySalary_Activity_temp.class);
                    startActivity(intent);
                    break;

                case R.id.outbtn:
                    loginout();
                    break;
                case R.id.myperformance_ll:
                    intent = new Intent(Mine_Activity.this, Activity_MyPerformance.class);
                    startActivity(intent);
                    break;

            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path kept by onSaveInstanceState.
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("tempFile");
            if (tempPath != null) {
                tempFile = new File(tempPath);
            }
        }
        setContentView(R.layout.mine_activity);
        postParams = new HttpParams();
        mHandler = new Handler();
        loginOut = (TextView) findViewById(R.id.outbtn);
        mypic = (CircleImageView) findViewById(R.id.imageView14);
        pBar = (ProgressBar) findViewById(R.id.progressBar);
        changePwdbtn = (LinearLayout) findViewById(R.id.changePwd);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        ruleLayout = (LinearLayout) findViewById(R.id.myrule);
        phone = (TextView) findViewById(R.id.phone);

        salaryLayout_ll = (LinearLayout) findViewById(R.id.mysalary_ll);
        salaryLayout_ll.setOnClickListener(viewClick);

        mysalary_tv = (TextView) findViewById(R.id.mysalary_tv);

        myperformance_ll = (LinearLayout) findViewById(R.id.myperformance_ll);
        myperformance_ll.setOnClickListener(viewClick);

        myperformance_tv = (TextView) findViewById(R.id.myperformance_tv);


        mypic.setOnClickListener(viewClick);
        loginOut.setOnClickListener(viewClick);
        changePwdbtn.setOnClickListener(viewClick);
        backbtn.setOnClickListener(viewClick);
        ruleLayout.setOnClickListener(viewClick);

        SetButton.setTextView(loginOut, R.color.light_bule_backgroud, R.color.blue_base);

        menuArr.add("拍照");
        menuArr.add("从相册选择");


        phone.setText(Find_User_Company_Utils.FindUser().getPhone());
        TextView user_name = (TextView) findViewById(R.id.name);
        user_name.setText(Find_User_Company_Utils.FindUser().getRealname());
        TextView department_job = (TextView) findViewById(R.id.position);
        department_job.setText(Find_User_Company_Utils.FindUser().getDeparmentname() + "/" + Find_User_Company_Utils.FindUser().getPositionname());
        // Loads the head photo from the stored URL, showing white while loading and the default
        // head drawable if loading fails.
        Core.getKJBitmap().displayLoadAndErrorBitmap(mypic, Find_User_Company_Utils.FindUser().getHeadUrl(), R.color.white, R.drawable.home_defalut_head);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    /**
     * Runs each time the activity becomes visible, so a returning picker or camera always finds
     * postImgArr reset and a new dialog in place.
     */
    @Override
    public void onStart() {
        super.onStart();
        postImgArr.clear();     //先初始化
        postImgArr.add(new AlbumEntity());
        menuDialog = null;
        menuDialog = new MenuDialog(this, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
            @Override
            public void onMenuClick(String text, int position) {
                // Matches on the label text rather than the position.
                switch (text) {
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

    //处理相册
    public void gallery() {
        // The picker allows one image ("max" 1) and returns its choice under "imgResult".
        Bundle bundle = new Bundle();
        bundle.putInt("max", 1);    //最大可选
        bundle.putSerializable("alreadyChooseArr", postImgArr);
        ActUtil.add_activity(this, GetAlbumActivity.class, bundle, ActUtil.zoonout, true, PHOTO_REQUEST_GALLERY_S);
    }

    //处理拍照片
    public void camera() {
        // mkdir creates only the last directory, so App.CACHE itself must already exist for the
        // folder to be made.
        photoDir = new File(App.CACHE + "takephoto/");
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }
        //调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //用时间作为图片名字
        PHOTO_FILE_NAME = System.currentTimeMillis() + "";
        tempFile = new File(photoDir, PHOTO_FILE_NAME + ".jpg");
        Clog.log("测试拍照储存文件位置" + "" + App.CACHE + "takephoto/" + "图片名字" + PHOTO_FILE_NAME + ".jpg");
        // With EXTRA_OUTPUT the camera writes the full image to tempFile, so the camera branch of
        // onActivityResult reads that file and ignores the returned Intent.
        Uri uri = Uri.fromFile(tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA_S);
        Clog.log("startActivityForResult" + PHOTO_REQUEST_CAMERA_S);
    }

    //将更新过得头像显示出来
    public void setImgInfo(Bitmap bn) {
        mypic.setImageBitmap(bn);

    }

    public void setprogressBar(boolean loading) {
        if (loading) {
            pBar.setVisibility(View.VISIBLE);
        } else {
            pBar.setVisibility(View.GONE);
        }
    }

    /**
     * resultCode is not checked; a cancelled camera usually leaves tempFile absent, and addBitmap
     * then only logs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST_CAMERA_S:
                postImgArr.clear();     //先初始化
                postImgArr.add(0, new AlbumEntity());
                addBitmap(tempFile, nowChooseImg);
                break;

            case PHOTO_REQUEST_GALLERY_S:
                postImgArr.clear();     //先初始化
                postImgArr.add(0, new AlbumEntity());
                Clog.log("gallery return");
                // data is null when the picker closes without sending a result.
                if (data != null) {
                    ArrayList<AlbumEntity> resultArr = (ArrayList<AlbumEntity>) data.getExtras().getSerializable("imgResult");
                    int startPosition = 0;
                    Clog.log("相册1---resultarr.size:" + resultArr.size());
                    for (int i = 0; i < resultArr.size(); i++) {
                        AlbumEntity tmpEntity = resultArr.get(i);
                        File tmpF = new File(tmpEntity.getPath());
                        Clog.log("gallery path:" + tmpEntity.getPath());
                        // The inner loop only ever looks at slot 0: for the first image
                        // startPosition goes from 0 to 1 whichever branch runs, so every later
                        // image finds m already at the bound and is skipped, and at most one image
                        // is uploaded.
                        for (int m = startPosition; m < 1; m++) {
                            if (postImgArr.get(m).getPath().length() == 0) {
                                setprogressBar(true);
                                addBitmap(tmpF, startPosition);
                                startPosition += 1;
                                break;
                            }
                            startPosition += 1;
                        }
                    }
                }
                break;
        }

    }

    //保存图片地址到postImgArr中，以便发送时能够读取到
    public void addBitmap(File file, int i) {
        // A missing file ends here with only a log line: no upload and no progress bar.
        if (file.exists() == false) {
            Clog.log("测试文件不存在");
        } else {
            setprogressBar(true);
            final AlbumEntity cont = new AlbumEntity();
            Clog.log("文件路径：" + file.getAbsolutePath());
            cont.setPath(file.getAbsolutePath());
            cont.setImgLoaded(false);
            cont.setLoading(true);
            // Slot 0 is replaced, so only one pending head photo is tracked at a time.
            postImgArr.set(0, cont);

            // The upload uses the original file while processPhoto works on the same file in
            // parallel; the two paths don't wait for each other.
            postPic(file);
            processPhoto(file, cont);
        }
    }

    /**
     * Runs ProcessProfilePhotoTask on the file; onPostExecute runs on the main thread, and a null
     * result leaves the view and flags unchanged.
     */
    public void processPhoto(File fileName, final AlbumEntity cont) {
        final ProcessProfilePhotoTask task = new ProcessProfilePhotoTask(isTakePic) {
            @Override
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    synchronized (this) {
                        // Re-saves the processed bitmap, points cont at that new file, and caches
                        // a thumbnail sized from 100dp in pixels under the new path.
                        File tmpf = BitmapUtil.saveBitmap(result, 90);
                        cont.setPath(tmpf.getAbsolutePath());
                        try {
                            bitmapArr.put(cont.getPath(), BitmapUtil.createThumbnailBitmap(Uri.fromFile(tmpf), CtransUtil.dp2px(Mine_Activity.this, 100), Mine_Activity.this));
                        } catch (NullPointerException e) {
                            Clog.log("bitmap format error");
                        }
                    }
                    cont.setImgLoaded(true);
                    cont.setLoading(false);
                    // The display copy is written to its own file before the bitmap is recycled,
                    // then read back through MediaStore, because result cannot be used after
                    // recycle().
                    Uri imagepath = Uri.fromFile(BitmapUtil.saveBitmap(result, 80));
                    if (result != null) {
                        result.recycle();
                    }
                    try {
                        Bitmap bmp = MediaStore.Images.Media.getBitmap(App.getInstance().getApplicationContext().getContentResolver(), imagepath);
                        setImgInfo(bmp);
                        setImgInfo(bmp);
                        // cont.isLoading() is false by now, so this hides the progress bar.
                        setprogressBar(cont.isLoading());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        task.execute(fileName);
    }


    //提交图片
    private void postPic(final File file) {
        // loadingShow stays visible until postBack hides it on success or failure; the request
        // starts after a 1000 ms delay.
        loadingShow.show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A fresh HttpParams holds only userid and companyid; BackPost adds the file as
                // "file1".
                postParams = new HttpParams();
                backPost = new BackPost(file);
                UserEntity user = Find_User_Company_Utils.FindUser();
                postParams.put("userid", user.getUserid());
                postParams.put("companyid", user.getCompanyid());
                backPost.execute(0);
            }
        }, 1000);


    }

    /**
     * Handles the upload response: status "0" stores the returned URL in the user record and sets
     * isTakePic; any other status shows a failure toast and puts back the default head image.
     */
    private HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "myprofile/myProfileController/uploadHeadPhoto.action" + postParams.getUrlParams().toString() + "");

        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);

            Clog.log("头像上传返回数据：" + t + "");
            loadingShow.hide();


            try {
                JSONObject object = new JSONObject(t);
                if (object.optString("status").equals("0")) {
                    Ctoast.show("头像设置成功", Toast.LENGTH_SHORT);
                    UserEntity user = Find_User_Company_Utils.FindUser();
                    user.setHeadUrl(object.optString("url"));
                    DatabaseUtil.update(user);
                    isTakePic = true;
                } else {
                    Ctoast.show("头像设置失败", Toast.LENGTH_SHORT);
                    mypic.setImageResource(R.drawable.home_defalut_head);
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


    //后台上传图片
    public class BackPost extends AsyncTask<Object, Void, Object> {
        private File file;

        public BackPost(File file) {
            super();
            this.file = file;
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            if (postImgArr.size() > 0) {
                try {
                    postParams.put("file1", file);
                    Clog.log("fiel:" + file);
                } catch (OutOfMemoryError e) {
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object a) {
            super.onPostExecute(a);
            // Passes postParams, the current millisecond time and the activity to
            // PostUtil.postDefultStr before the request is sent.
            PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", "", Mine_Activity.this);
            // The random "n" value makes each request URL different.
            Core.getKJHttp().post(App.siteUrl + "myProfileController/uploadHeadPhoto.action?n=" + Math.random(), postParams, postBack);
        }
    }

    /**
     * 退出登录：由主界面清理会话（Main_Activity.loginout，会结束本页和主界面并打开登录页）；
     * 主界面不在时本页自己清理并打开登录页。
     */
    private void loginout() {
        if (App.getInstance().mainAct instanceof Main_Activity) {
            ((Main_Activity) App.getInstance().mainAct).loginout();
        } else {
            Core.getKJBitmap().cleanCache();
            DatabaseUtil.clear();
            App.getInstance().purchaseCodeReady = false;
            App.getInstance().hasHomeLogo = false;
            App.getInstance().logoArr.clear();
            startActivity(new Intent(this, Login_Activity.class));
        }
        finish();
    }

    /**
     * Sends result code 7 with the "result" extra, so the caller can tell whether the head photo
     * changed.
     */
    private void putMsgBack(String msg) {
        Intent intent = new Intent();
        intent.putExtra("result", msg);
        setResult(7, intent);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed() finishes the activity.
        if (isTakePic) {
            putMsgBack("ok");
        } else {
            putMsgBack("no");
        }
        super.onBackPressed();
    }


}
