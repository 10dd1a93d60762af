/*
 * Screen for reporting progress on one task: the user picks a state, types a remark and attaches
 * photos from the gallery or camera, and the data is sent with Config.TASK_ADDTASKPROGRESS. Picked
 * or captured images are queued in imgListA, copied into imgList (the list AdapterPic shows) by
 * resetImage, and compressed in the background by processPhoto, which swaps each path for the
 * compressed file once ready. The task id comes from the intent extra "id". The screen returns
 * result code 1100 only after a successful upload, and 7 when the user backs out.
 */
package net.quavaro.hosting.task;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.AdapterPic;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.getalbum.GetAlbumActivity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.BitmapUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.ProcessProfilePhotoTask;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.kymjs.kjframe.http.HttpParams;

public class Task_Add_Progress_Activity extends ActivityBase {

    //顶部返回按钮
    private ImageView imgback;
    //确定按钮
    private TextView tvok;
    //时间
    private TextView tvtime;
    //备注输入框
    private CustomInput cusinput;
    // 加载对话框
    private Loading loading;
    // 拍照保存图片的路径
    private File photoDir;
    // 拍照图片的名字
    private String photo_file_name;
    // 保存图片
    private File tempFile;
    // 拍照
    boolean isTakePic = false;
    //添加图片
    private RecyclerView task_progress_gv;
    private AdapterPic picAdapter;

    /**
     * Stays empty unless the intent supplies a non-empty id; it is sent as the taskid form field.
     */
    private String taskid = "";

    //高度
    public static int height;

    private HttpParams params;

    private String ramdom = "";

    /**
     * Paths shown in the picture grid and uploaded by postProgress; it is the same list object
     * handed to AdapterPic, so every change here needs notifyDataSetChanged.
     */
    private ArrayList<String> imgList = new ArrayList<String>();
    /**
     * Images picked or captured but not yet moved into imgList by resetImage; each entry's path is
     * later replaced by its compressed copy.
     */
    private ArrayList<AlbumEntity> imgListA = new ArrayList<AlbumEntity>();
    /**
     * Limits the grid, the number of gallery picks and how many files are uploaded.
     */
    private final int imgLimit = 3;
    /**
     * Holds the 100 dp thumbnail of each compressed image, keyed by the compressed file path.
     */
    private HashMap bitmapArr = new HashMap();
    // 选择相册
    public final int PHOTO_REQUEST_GALLERY = 91;
    // 拍照后处理照片
    public final int PHOTO_REQUEST_CAMERA = 92;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path so a photo taken while the activity was recreated can
        // still be found in onActivityResult.
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("tempFile");
            if (tempPath != null) {
                tempFile = new File(tempPath);
            }
        }
        setContentView(R.layout.task_add_progress_activity);
        loading = new Loading(this, R.style.MyDialog);

        tvok = (TextView) findViewById(R.id.okbtn);
        tvtime = (TextView) findViewById(R.id.time);
        cusinput = (CustomInput) findViewById(R.id.progress);


        imgback = (ImageView) findViewById(R.id.backbtn);
        task_progress_gv = (RecyclerView) findViewById(R.id.task_progress_gv);

        //传过来的taskid
        Bundle bundle = getIntent().getExtras();
        ramdom = RandomUtils.random32();
        // An empty id sets the back result and finishes; finish() does not return from onCreate,
        // so the views below are still set up.
        if (!bundle.getString("id").equals("")) {
            taskid = bundle.getString("id");
        } else {
            setResultForBack();
            finish();
        }

        // The shown time is parsed back by Ctime.toAllMill into the time form field when
        // uploading.
        tvtime.setText(Ctime.getCurrentDateplus());
        initView();

        imgback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResultForBack();
                finish();
            }
        });

        tvok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                postProgress();


            }
        });


    }

    /*
    * 提交进展
    * */
    private void postProgress() {
        RadioGroup taskStatusRg = (RadioGroup) findViewById(R.id.task_status_rg);
        int checkId = taskStatusRg.getCheckedRadioButtonId();
        // -1 means no button in the group is checked.
        if (checkId == -1) {
            Ctoast.show("请选择任务交差状态", Toast.LENGTH_LONG);
            return;
        }

        UserEntity user = Find_User_Company_Utils.FindUser();
        if (user == null) {
            Ctoast.show("用户信息异常，请重新登录", Toast.LENGTH_LONG);
            return;
        }
        File[] files = null;
        String[] filestrs = null;

        if (imgList.size() > 0) {

            // Example: five paths upload only the first three as file1, file2 and file3; two paths
            // upload file1 and file2.
            if (imgList.size() > imgLimit) {
                files = new File[imgLimit];
                filestrs = new String[imgLimit];
                for (int i = 0; i < imgLimit; i++) {
                    files[i] = new File(imgList.get(i));
                    filestrs[i] = "file" + (i + 1);
                }
            } else {
                files = new File[imgList.size()];
                filestrs = new String[imgList.size()];
                for (int i = 0; i < imgList.size(); i++) {
                    files[i] = new File(imgList.get(i));
                    filestrs[i] = "file" + (i + 1);
                }
            }


        } else {

            // A text-only report is allowed, but one with neither photo nor remark is rejected
            // before any request is made.
            if (cusinput.getText().toString().equals("")) {
                Ctoast.show("请填写进展", Toast.LENGTH_LONG);
                loading.hide();
                return;
            }
        }

        loadingShow.show();
        // Form values match the names in the last array by position; handin is "0" for the doing
        // button and "1" for any other checked button, and emoji are stripped from the remark.
        new BaseRequest<SimpleBean>().sendFile(
                new TypeToken<SimpleBean>() {
                },
                Config.TASK_ADDTASKPROGRESS,
                "",
                new BaseRequest.ResultCallback<SimpleBean>() {

                    @Override
                    public void onError(String msg) {
                        loadingShow.hide();
                        Ctoast.show("数据错误，请稍后再试", Toast.LENGTH_SHORT);
                        // Errors close the screen too, so every outcome of the request ends this
                        // activity.
                        finish();

                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        loadingShow.hide();

                        if (result == null) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                            finish();
                            return;
                        }

                        // The status is compared as text, so a status printing as 0 counts as
                        // success; only then is result code 1100 with result=ok returned.
                        if ("0".equals("" + result.getStatus())) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("result", "ok");
                            intent.putExtras(bundle);
                            setResult(1100, intent);
                            finish();

                        } else {
                            Ctoast.show(result.getMsg() + ",请稍后再试", Toast.LENGTH_SHORT);
                            finish();
                        }
                    }
                },
                files,
                filestrs,
                new String[]{Find_User_Company_Utils.FindUser().getUserid(), Find_User_Company_Utils.FindUser().getCompanyid(), EmojiUtil.filterEmoji(cusinput.getText().toString()), taskid, Ctime.toAllMill(tvtime.getText().toString()) + "", checkId == R.id.doing_rb ? "0" : "1"},
                new String[]{"userid", "companyid", "remarkmsg", "taskid", "time", "handin"});


    }

    /*
    * 初始化图片
    * */
    private void initView() {
        // AdapterPic shares imgList, so the deletion here and the additions in resetImage and
        // processPhoto show after notifyDataSetChanged; its add callback opens the source chooser
        // dialog.
        picAdapter = new AdapterPic(this, imgList, R.mipmap.image_defalt_task, new AdapterPic.AddListener() {
            @Override
            public void addPic() {
                Task_Add_Progress_Activity.this.addPic();
            }
        }, new AdapterPic.DeleteListener() {
            @Override
            public void deleted(int position) {
                imgList.remove(position);
                picAdapter.notifyDataSetChanged();
            }
        }, imgLimit);

        picAdapter.setRecycleView(task_progress_gv, 4);
    }

    private void addPic() {
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        // The window's content view is replaced after show(), because the dialog builds its own
        // layout when first shown and would overwrite an earlier setContentView.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_take_pic_dialog);
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        Button albumButton = (Button) window.findViewById(R.id.select_photo_btn);
        Button takephoto = (Button) window.findViewById(R.id.take_photo_btn);
        Button cancelButton = (Button) window.findViewById(R.id.cancel_btn);
        View divideView = window.findViewById(R.id.line);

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

    // 选择相册
    public void gallery() {
        Bundle bundle = new Bundle();
        // Only the free slots can be chosen: with one photo already in the grid, the album screen
        // may return two more.
        bundle.putInt("max", imgLimit - imgList.size());
        bundle.putSerializable("alreadyChooseArr", imgListA);
        ActUtil.add_activity(this, GetAlbumActivity.class, bundle, ActUtil.zoonout, true, PHOTO_REQUEST_GALLERY);
    }

    public void camera() {
        // mkdir creates only the last directory, so App.CACHE must already exist for this folder
        // to be made.
        photoDir = new File(App.CACHE + "taskphoto/");
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The current time in milliseconds names the file, so each capture gets a new file in
        // taskphoto/.
        photo_file_name = System.currentTimeMillis() + "";
        tempFile = new File(photoDir, photo_file_name + ".jpg");
        Clog.log("测试拍照储存文件位置" + App.CACHE + "taskphoto/图片名字" + photo_file_name
                + ".jpg");
        Uri uri = Uri.fromFile(tempFile);
        // EXTRA_OUTPUT makes the camera app write the full-size photo to tempFile instead of
        // returning a small bitmap in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
        Clog.log("startActivityForResult" + PHOTO_REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            // Keeps the pending camera path across recreation; onCreate reads it back under the
            // same key.
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingShow.dismiss();
        // Removes the camera capture folder and every file in it when the screen is destroyed.
        deleteDir(photoDir);
    }

    private void setResultForBack() {
        Intent intent = new Intent();
        intent.putExtra("result", "ok");
        // Result code 7 tells the caller the screen closed without a submit; used by the back
        // button, the hardware back key and a missing task id.
        setResult(7, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, so holding the key does not finish twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResultForBack();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Clog.log("测试onActivityResultresultcode" + resultCode + "requestCode" + requestCode);
        // isTakePic is passed to ProcessProfilePhotoTask and is true for every image processed
        // after the first result of either kind.
        isTakePic = true;
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                Clog.log("gallery return");
                // A null intent means the album screen returned nothing; returning here also skips
                // resetImage.
                if (data != null) {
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
            case PHOTO_REQUEST_CAMERA:
                // resultCode is not checked; when no photo was written, tempFile does not exist
                // and addBitmap only logs.
                addBitmap(tempFile);
                break;
            default:
                break;
        }

        // Moves the queued entries into the grid right away, before compression finishes;
        // processPhoto later swaps each copied path.
        resetImage();
    }

    public void addBitmap(File file) {


        // A missing file is only logged, so it never reaches the queue or the grid.
        if (!file.exists()) {
            Clog.log("----------------测试文件不存在");
        } else {
            AlbumEntity aEntity = new AlbumEntity();
            aEntity.setPath(file.getAbsolutePath());
            aEntity.setImgLoaded(false);
            // Marked as loading until the compression task delivers a non-null bitmap; a null
            // result leaves these flags unchanged.
            aEntity.setLoading(true);
            imgListA.add(aEntity);
            processPhoto(file, aEntity);

        }
    }

    public void processPhoto(File fileName, final AlbumEntity cont) {
        ProcessProfilePhotoTask task = new ProcessProfilePhotoTask(isTakePic) {

            @Override
            protected void onPostExecute(final Bitmap result) {
                if (result != null) {
                    synchronized (this) {
                        // Writes the bitmap to a new file through BitmapUtil.saveBitmap, then
                        // recycles the source bitmap since only the file is used from here on.
                        File tmpf = BitmapUtil.saveBitmap(result, 20);
                        // 回收原图
                        if (!result.isRecycled()) {
                            result.recycle();
                            Clog.log("回收原图");
                        }

                        // The path is replaced only after compression. If resetImage already
                        // copied the old path into imgList, that entry is switched as well.
                        String compressedPath = tmpf.getAbsolutePath();
                        int gridIdx = imgList.indexOf(cont.getPath());
                        if (gridIdx >= 0) {
                            imgList.set(gridIdx, compressedPath);
                            picAdapter.notifyDataSetChanged();
                        }
                        cont.setPath(compressedPath);
                        // A NullPointerException while building the thumbnail is only logged; the
                        // compressed path stays in place and no thumbnail is stored.
                        try {
                            Bitmap bitmap = BitmapUtil.createThumbnailBitmap(Uri.fromFile(tmpf), CtransUtil.dp2px(Task_Add_Progress_Activity.this, 100f), Task_Add_Progress_Activity.this);
                            Clog.log("压缩图片大小：" + (bitmap.getByteCount() / 1024));
                            bitmapArr.put(cont.getPath(), bitmap);
                        } catch (NullPointerException ne) {
                            Clog.log("bitmap format error");
                        }

                    }
                    cont.setImgLoaded(true);
                    cont.setLoading(false);
                }
            }
        };
        task.execute(fileName);
    }

    /**
     * 重置
     */
    public void resetImage() {
        // Entries are inserted at index 0 one by one, so they appear in reverse order ahead of the
        // existing ones: queued a, b onto grid [x] gives [b, a, x]. With four or more paths
        // already in the grid nothing moves and the queue keeps its entries.
        if (imgList.size() < 4) {
            for (int i = 0; i < imgListA.size(); i++) {
                imgList.add(0, imgListA.get(i).getPath());
            }
            picAdapter.notifyDataSetChanged();
            imgListA.clear();
        }
    }

    private boolean deleteDir(File dir) {
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) { // 判断是否是目录
                // Depth-first: children are deleted before the directory itself, and the first
                // failure stops the walk and returns false; a null or missing directory counts as
                // success.
                String[] children = dir.list();// 遍历目录下面的所有目录
                for (int i = 0; i < children.length; i++) { // 递归删除目录中的子目录下
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) { // 判断是否删除成功
                        return false;
                    }
                }
            }
            return dir.delete();// 删除目录本身
        } else {
            return true;
        }
    }

}
