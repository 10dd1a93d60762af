/*
 * Lets the user record a follow-up on a housing record: a follow-up mode picked from a
 * dictionary-backed spinner, a remark, a time, optional photos and one optional audio file, all
 * sent in one multipart upload. Photos from the gallery picker or the camera are queued in
 * imgListA while a background task compresses them, then moved into imgList, which feeds the grid
 * and always ends with an empty "" placeholder that acts as the add tile. A picked audio file is
 * resolved from its URI to a File and decoded on a worker thread into a SoundFile for the
 * waveform. MyAudioPlayer plays it while the updateTime Handler redraws the playback position
 * every 10 ms until it is stopped. On save, postPic builds parallel arrays of files and field
 * names and sends them with the form values; only a server status of "0" sets result code 1100
 * before the activity finishes.
 */
package net.quavaro.hosting.whole;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInnerSpinner;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.common.recorder.utils.MyAudioPlayer;
import net.quavaro.hosting.common.recorder.utils.SoundFile;
import net.quavaro.hosting.common.recorder.view.WaveSurfaceView;
import net.quavaro.hosting.common.recorder.view.WaveformView;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.getalbum.GetAlbumActivity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.task.Adapter_AddTaskProgressPic;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.BitmapUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.DateUtil;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.utils.ProcessProfilePhotoTask;
import net.quavaro.hosting.view.ComHeader;

/**
 * Implements both spinner listener interfaces, but onSpinnerClick does nothing; the chosen
 * follow-up mode is read from addfollowWay only when the user saves.
 */
public class Activity_AddFollow extends ActivityBase implements CustomSpinner.onSpinnerListener, CustomInnerSpinner.onSpinnerListener {

    @BindView(R.id.addfollow_header)
    ComHeader addfollowHeader;
    @BindView(R.id.addfollow_followtime)
    TextView addfollowFollowtime;
    @BindView(R.id.addfollow_remark)
    CustomInput addfollowRemark;
    @BindView(R.id.addfollow_save)
    Button addfollowSave;
    @BindView(R.id.addfollow_tv)
    TextView addfollowTv;
    @BindView(R.id.addfollow_filename)
    CustomInput addfollow_filename;
    @BindView(R.id.addfollow_upload)
    LinearLayout addfollowUpload;
    @BindView(R.id.addfollow_upload_iv)
    ImageView addfollowUploadIv;
    @BindView(R.id.addfollow_waveview)
    WaveformView addfollowWaveview;
    /**
     * Not bound by ButterKnife; initView builds it around the R.id.addfollow_way view and the two
     * shared spinner lists.
     */
    CustomSpinner addfollowWay;
    @BindView(R.id.addfollow_play_iv)
    ImageView addfollowPlayIv;
    @BindView(R.id.addfollow_play_tv)
    TextView addfollowPlayTv;
    @BindView(R.id.addfollow_play)
    LinearLayout addfollowPlay;
    @BindView(R.id.addfollow_wavesfv)
    WaveSurfaceView addfollowWavesfv;
    @BindView(R.id.media)
    LinearLayout media;
    @BindView(R.id.pic_ll)
    LinearLayout picLl;
    @BindView(R.id.addfollow_picll)
    LinearLayout addfollowPicll;
    @BindView(R.id.addfollow_gv)
    RecyclerView addfollowGv;
    @BindView(R.id.showMedia)
    ImageView showMedia;

    /**
     * These three request codes are how onActivityResult tells gallery, camera and audio-picker
     * results apart.
     */
    private final int PHOTO_REQUEST_GALLERY = 91;//本地相册的请求码
    private final int PHOTO_REQUEST_CAMERA = 92;//拍照的请求码
    private final int AUDIO_SOUND = 93;//音乐

    /**
     * Width in pixels of one thumbnail cell, computed in setHeight and passed to the grid adapter.
     */
    private int mWidth;
    /**
     * Also used as the grid's column count, in the gallery "max" calculation, and as the cutoff in
     * postPic that sends at most four photos.
     */
    private final int imgLimit = 4;//任务进度图片数量限制

    /**
     * Parallel lists: display names here, dictionary values in spValueArrduty at the same index.
     * Index 0 is always the "请选择" / "" placeholder added by commonSet.
     */
    private ArrayList<String> spArrduty = new ArrayList<>();
    private ArrayList<String> spValueArrduty = new ArrayList<>();

    private DisplayMetrics metrics;

    private Adapter_AddTaskProgressPic rvAdapter;
    /**
     * Thumbnail cache filled in processPhoto and keyed by the compressed file's path.
     */
    private HashMap bitmapArr = new HashMap();
    /**
     * resetImage inserts new paths at index 0, so the "" added in onCreate stays last and the
     * adapter shows it as the add tile.
     */
    private List<String> imgList = new ArrayList<>();//图片数据集合
    /**
     * Holds entries from addBitmap until resetImage moves them into imgList. It is also handed to
     * the gallery picker as the list of already-chosen images.
     */
    private ArrayList<AlbumEntity> imgListA = new ArrayList();//选取图片路径的集合
    private File photoDir;//调用本地相机拍照指定的文件位置
    /**
     * Path of the photo the camera is asked to write. It is saved in onSaveInstanceState so the
     * result can still be found if the activity is recreated while the camera is open.
     */
    private File tempFile;
    private String photo_file_name;
    File mFile;
    /**
     * Passed to each ProcessProfilePhotoTask when it is created. onActivityResult sets it to true
     * for every result, audio included.
     */
    boolean isTakePic=false;

    /**
     * The chosen audio file. When it is non-null, postPic adds it to the upload under the field
     * name "file".
     */
    public File file = null;
    /**
     * The fields from here to followAccessory are sent as form values in postPic. saleType and
     * houseid come from the launching intent; the others are read from the form on save.
     */
    private String saleType = "";
    private String houseid = "";
    private String followMode = "";
    private String followRemark = "";
    private String followTime1 = "";
    private String followAccessory = "";

    /**
     * Stays true until the audio picker first returns data. Until then, a cancelled pick hides the
     * waveform views that importSound showed.
     */
    private boolean isfirst = true;

    /**
     * Tracks whether the media and photo sections are expanded; showMediaLL flips it.
     */
    private boolean isShowMedia = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tempFile is restored before any result is delivered, so a camera result arriving after
        // recreation still reaches the right file.
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("tempFile");
            if (tempPath != null) {
                tempFile = new File(tempPath);
            }
        }
        setContentView(R.layout.addfollow);

        ButterKnife.bind(this);

        // Seeds the grid with the add-tile placeholder. Later code treats the last imgList element
        // as this placeholder.
        imgList.add("");
        setImageViewHeight();
        setHeight();

        // The launching intent must carry extras; getExtras() returns null otherwise, and this
        // line throws.
        saleType = getIntent().getExtras().getString("leasetype", "");
        houseid = getIntent().getExtras().getString("housingId", "");

        initView();
    }

    private void initView() {

        addfollowHeader.init(this, "添加跟进");
        // The spinner shares spArrduty and spValueArrduty by reference. setFollow then fills them
        // and calls notifyDataSetChanged.
        addfollowWay = new CustomSpinner(this, R.id.addfollow_way, this, spArrduty, spValueArrduty, "follow");

        setFollow();

        // Both sections start collapsed; the showMedia arrow expands them.
        media.setVisibility(View.GONE);
        picLl.setVisibility(View.GONE);

        // followTime1 is later read back from this view's text on save.
        addfollowFollowtime.setText(DateUtil.getDate(0));

        addfollowWaveview.setLine_offset(42);

        // Returning false from onTouch leaves the event unconsumed, so other touch handling on the
        // view still runs.
        addfollowWaveview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (audioPlayer != null) {
                            audioPlayer.pause();
                            // The touch position is turned into a fraction of the waveform width
                            // and scaled by duretion in milliseconds. Touching halfway across a
                            // 10-second clip seeks to 5000 ms. Nothing happens before a player exists.
                            audioPlayer.seekTo((int) (event.getX() / addfollowWaveview.getWidth() * duretion * 1000));
                            audioPlayer.start();
                            // Removing pending messages first keeps a single refresh loop running.
                            // Each UPDATE_WAV message reposts itself, so two sends would start two
                            // loops.
                            updateTime.removeMessages(UPDATE_WAV);
                            updateTime.sendEmptyMessage(UPDATE_WAV);
                        }

                        break;
                    default:
                        break;
                }

                return false;
            }
        });
        initPicView();
    }

    private void setFollow() {
        commonSet(spArrduty, spValueArrduty, "follow_up_type", addfollowWay);
    }


    /**
     * Clears both lists, fills them from the dictionary entries named dicName, then prepends the
     * placeholder. For example, entries A/a and B/b give ["请选择", A, B] and ["", a, b]. Leaving the
     * spinner on the first item yields "", which the save handler rejects.
     */
    private void commonSet(ArrayList spArr, ArrayList spArrValue, String dicName, CustomSpinner v) {
        spArr.clear();
        spArrValue.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll(dicName);
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            spArr.add(tmpEntity.getDiname());
            spArrValue.add(tmpEntity.getDivalue());
        }

        spArr.add(0, "请选择");
        spArrValue.add(0, "");
        v.notifyDataSetChanged();
    }

    //初始化任务进度图片提示
    private void initPicView() {
        // The adapter receives imgList itself, so later changes to the list show up after a
        // notifyDataSetChanged call.
        rvAdapter = new Adapter_AddTaskProgressPic(Activity_AddFollow.this, imgList, mWidth, imgLimit);
        addfollowGv.setAdapter(rvAdapter);
        // Wraps the content height: it adds up the height of only the first item in each row of 4
        // (i % 4 == 0) while the total is below the measured height, then caps it. For example,
        // with 5 items 100 px tall, no margins and a measured height of 300, rows start at i = 0
        // and i = 4, giving 200, and the result is min(300, 200) = 200.
        addfollowGv.setLayoutManager(new GridLayoutManager(this, imgLimit) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int myWidth = addfollowGv.getMeasuredWidth();

                int myMeasureHeight = 0;
                int myHeight = addfollowGv.getMeasuredHeight();
                int count = state.getItemCount();
                for (int i = 0; i < count; i++) {
                    View view = recycler.getViewForPosition(i);
                    if (view != null) {
                        if (myMeasureHeight < myHeight && i % 4 == 0) {
                            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                                    getPaddingLeft() + getPaddingRight(),
                                    p.width);
                            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                                    getPaddingTop() + getPaddingBottom(),
                                    p.height);
                            view.measure(childWidthSpec, childHeightSpec);
                            // 每行只取首个子项的高度累加
                            myMeasureHeight += view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        }

                        // Each view fetched only for measuring is returned to the recycler so it
                        // can be reused for layout.
                        recycler.recycleView(view);
                    }
                }
                setMeasuredDimension(myWidth, Math.min(myHeight, myMeasureHeight));
            }
        });

        rvAdapter.setOnItemClickListener(new Adapter_AddTaskProgressPic.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, String data) {//图片点击事件
                //添加图片
                if (position == imgList.size() - 1 && "".equals(data)) {
                    addPic();
                }
            }

            @Override
            public void onChexBoxCheckedListener(int position, boolean isChecked) {

            }
        });

    }

    //点击添加图片加号调用如下的函数---
    private void addPic() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();

        // 为对话框设置视图
        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_take_pic_dialog);
        window.setWindowAnimations(R.style.mystyle); // 添加动画

        // Each of the three buttons dismisses the dialog before it acts.
        final Button album = (Button) window.findViewById(R.id.select_photo_btn);
        final Button takephoto = (Button) window.findViewById(R.id.take_photo_btn);
        final Button cancel = (Button) window.findViewById(R.id.cancel_btn);
        window.findViewById(R.id.line);

        album.setOnClickListener(new View.OnClickListener() {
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

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * 到库中去挑图片
     */
    public void gallery() {
        Bundle bundle = new Bundle();
        // The +1 accounts for the placeholder. For example, with two photos imgList has 3 entries,
        // so max = 4 + 1 - 3 = 2, which brings the total to four.
        bundle.putInt("max", imgLimit+1 - imgList.size());
        bundle.putSerializable("alreadyChooseArr", imgListA);
        ActUtil.add_activity(Activity_AddFollow.this, GetAlbumActivity.class, bundle, ActUtil.zoonout, true, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 点击拍照按钮调用这个函数
     */
    public void camera() {
        // mkdir creates only the last directory level, so the App.CACHE directory must already
        // exist for the capture file to be writable.
        photoDir = new File(App.CACHE + "taskphoto/");
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }
        Intent intent = new
                Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The timestamp gives each capture its own file name inside photoDir.
        photo_file_name = "" + System.currentTimeMillis();
        tempFile = new File(photoDir, photo_file_name + ".jpg");
        Clog.log("测试拍照储存文件位置" + App.CACHE + "taskphoto/" + "图片名字" + photo_file_name + ".jpg");
        Uri uri = Uri.fromFile(tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
        Clog.log("startActivityForResult" + PHOTO_REQUEST_CAMERA);

    }

    private void setHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int width = dm.widthPixels;
        // Screen width minus eight gaps of the height_4 dimension, split over four columns. For
        // example, on a 1080 px screen where height_4 resolves to 10 px, the result is (1080 - 80)
        // / 4 = 250.
        mWidth = (width - (int) getResources().getDimension(R.dimen.height_4) * 8) / 4;//8是控制图片间的间隔的
    }

    /**
     * Deletes a file or directory tree depth-first and stops at the first failure, returning
     * false. A null or missing dir counts as success.
     */
    private boolean deleteDir(File dir) {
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

        // Stops the self-reposting UPDATE_WAV loop and releases the player, so nothing keeps
        // running against this destroyed activity.
        updateTime.removeCallbacksAndMessages(null);
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        // photoDir is null if the camera was never used, and deleteDir returns true in that case.
        // Otherwise the captured originals are removed.
        deleteDir(photoDir);
        file = null;
    }

    @Override
    public void onSpinnerClick(String skind, String svalue) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Clog.log("测试onActivityResult" + "resultcode" + resultCode + "requestCode" + requestCode);
        // Set before the switch, so every result, including audio, leaves isTakePic true.
        isTakePic = true;
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                isTakePic = true;
                Clog.log("gallery return");
                if (data != null) {
                    // Each returned path is queued as a pending entry, then the grid is refreshed.
                    // Entries still compressing have their grid path replaced when their task finishes.
                    ArrayList<AlbumEntity> resultArr = (ArrayList) data.getExtras().getSerializable("imgResult");
                    for (int i = 0; i < resultArr.size(); i++) {
                        AlbumEntity tmpEntity = resultArr.get(i);
                        File tmpF = new File(tmpEntity.getPath());
                        addBitmap(tmpF);
                        Clog.log("gallery path:" + tmpEntity.getPath());
                        // resetImage runs after each entry is queued, so an entry moves into the
                        // grid at once while imgList holds fewer than imgLimit + 1 entries. After
                        // that, entries stay in imgListA.
                        resetImage();
                    }
                }

                break;
            case PHOTO_REQUEST_CAMERA:
                isTakePic = true;
                // This does not check resultCode. A cancelled capture that wrote no file is only
                // logged by addBitmap.
                addBitmap(tempFile);
                resetImage();

                break;
            case AUDIO_SOUND:
                // The first cancel before any audio was chosen hides the views importSound showed.
                // Once isfirst is false, a cancel reaches the else branch, where the RESULT_OK
                // check skips it.
                if (data == null && isfirst) {
                    addfollowWaveview.setVisibility(View.GONE);
                    addfollowTv.setVisibility(View.GONE);
                } else {
                    isfirst = false;
                    if (resultCode == RESULT_OK) {
                        // Any earlier player is released before the new file is loaded, so only
                        // one player exists at a time.
                        if (audioPlayer != null) {
                            audioPlayer.pause();
                            audioPlayer.release();
                            audioPlayer = null;
                        }
                        Uri uri = data.getData();
                        if (uri == null || uri.equals("")) {
                            Ctoast.show("数据错误或格式不正确", Toast.LENGTH_SHORT);
                            return;
                        }

                        // Can return null for an unsupported scheme or an unresolved path;
                        // loadFromFile then returns without loading.
                        file = getFileByUri(Activity_AddFollow.this, uri);

                        initWaveView();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Moves all pending entries to the front of the grid, but only while the grid has fewer than
     * imgLimit + 1 entries. Inserting each one at index 0 reverses their order: pending [a, b] on
     * a grid [""] becomes [b, a, ""].
     */
    public void resetImage() {

        if (imgList.size() < imgLimit+1) {
            for (int i = 0; i < imgListA.size(); i++) {
                imgList.add(0, imgListA.get(i).getPath());
            }
            rvAdapter.notifyDataSetChanged();
            imgListA.clear();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    /**
     * A missing file is only logged. An existing one is queued as loading and handed to
     * processPhoto, which finishes it later.
     */
    public void addBitmap(File file) {
        if (!file.exists()) {
            Clog.log("----------------测试文件不存在");
        } else {
            AlbumEntity aEntity = new AlbumEntity();
            aEntity.setPath(file.getAbsolutePath());
            aEntity.setImgLoaded(false);
            aEntity.setLoading(true);

            imgListA.add(aEntity);

            processPhoto(file, aEntity);
        }
    }

    /**
     * After the background decode, the bitmap is saved compressed and the decoded one is recycled.
     * The entity's path is then switched to the compressed file, so the thumbnail cache in
     * bitmapArr is keyed by that new path. A grid entry holding the original path is switched to
     * the compressed path as well.
     */
    public void processPhoto(File fileName, final AlbumEntity cont) {

        ProcessProfilePhotoTask task = new ProcessProfilePhotoTask(isTakePic) {
            @Override
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    synchronized (this) {
                        File tmpf = BitmapUtil.saveBitmap(result, 20);//压缩
                        if (!result.isRecycled()) {
                            result.recycle();// 回收原图
                            Clog.log("回收原图");
                        }
                        // resetImage() may already have put the original path in the grid, so
                        // that entry is switched too; otherwise the original would be uploaded.
                        String compressedPath = tmpf.getAbsolutePath();
                        int gridIdx = imgList.indexOf(cont.getPath());
                        if (gridIdx >= 0) {
                            imgList.set(gridIdx, compressedPath);
                            rvAdapter.notifyDataSetChanged();
                        }
                        cont.setPath(compressedPath);
                        try {
                            // Builds a thumbnail about 100 dp in size from the compressed file.
                            Bitmap bitmap = BitmapUtil.createThumbnailBitmap(Uri.fromFile(tmpf), CtransUtil.dp2px(Activity_AddFollow.this, 100.0F), Activity_AddFollow.this);
                            Clog.log("压缩图片大小：" + bitmap.getByteCount() / 1024);
                            bitmapArr.put(cont.getPath(), bitmap);
                        } catch (NullPointerException e) {
                            Clog.log("bitmap format error");
                        }
                    }

                    // After the entry is marked loaded, resetImage moves any entries still pending
                    // into the grid. If decoding returned null, none of this runs and the entry
                    // keeps its original path.
                    cont.setImgLoaded(true);
                    cont.setLoading(false);
                    resetImage();
                }

            }

        };
        task.execute(fileName);

    }

    /**
     * 设置图片区域大小
     */
    private void setImageViewHeight() {
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) findViewById(R.id.addfollow_picll).getLayoutParams();
        // A quarter of the screen width minus 20, scaled by 1.2, using integer division first. For
        // example, 1080 px gives (270 - 20) * 1.2 = 300.
        para.height = (int) ((getResources().getDisplayMetrics().widthPixels / 4 - 20) * 1.2);
        findViewById(R.id.addfollow_picll).setLayoutParams(para);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sizes are computed again on every resume, as well as in onCreate.
        setImageViewHeight();
        setHeight();
    }

    /**
     * Builds parallel arrays of files and field names. Photos come from the front of imgList and
     * are named file1, file2 and so on; the trailing "" placeholder is never sent. The audio file,
     * if any, goes last under "file". For example, two photos plus audio gives imgList size 3, so
     * the arrays hold file1, file2 and file.
     */
    private void postPic() {
        File[] files;
        String[] filestrs;
        // More than imgLimit entries means at least four photos plus the placeholder, so only the
        // first four are sent.
        if (imgList.size() > imgLimit) {
            if (file == null) {
                files = new File[4];
                filestrs = new String[4];
                for (int i = 0; i < 4; i++) {
                    files[i] = new File(imgList.get(i));
                    filestrs[i] = "file" + (i + 1);
                }

            } else {
                files = new File[5];
                filestrs = new String[5];
                for (int i = 0; i < 4; i++) {
                    files[i] = new File(imgList.get(i));
                    filestrs[i] = "file" + (i + 1);
                }
                files[files.length - 1] = file;
                filestrs[filestrs.length - 1] = "file";
            }

        } else {
            if (file == null) {
                files = new File[imgList.size() - 1];
                filestrs = new String[imgList.size() - 1];
                for (int i = 0; i < imgList.size() - 1; i++) {
                    files[i] = new File(imgList.get(i));
                    filestrs[i] = "file" + (i + 1);
                }
            } else {
                files = new File[imgList.size()];
                filestrs = new String[imgList.size()];
                for (int i = 0; i < imgList.size() - 1; i++) {
                    files[i] = new File(imgList.get(i));
                    filestrs[i] = "file" + (i + 1);
                }
                files[files.length - 1] = file;
                filestrs[filestrs.length - 1] = "file";
                Clog.log(files[0].length() + "*********" + files[files.length - 1].length());
            }
        }

        loadingShow.show();
        // The nine values and the nine field names after them are matched by position, so both
        // lists must keep the same order. Every outcome finishes the activity; only status "0"
        // sets result code 1100 with result=ok first.
        new BaseRequest<SimpleBean>()
                .sendFile(new TypeToken<SimpleBean>() {
                }, Config.FOLLOW_ADD, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.hide();
                        Ctoast.show("数据错误，请稍后再试", Toast.LENGTH_SHORT);
                        finish();
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        loadingShow.hide();
                        if (result == null) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                            finish();
                        } else if ("0".equals("" + result.getStatus())) {//Object转换String
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("result", "ok");
                            intent.putExtras(bundle);
                            setResult(1100, intent);
                            Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                            finish();
                        } else {
                            Ctoast.show("保存失败,请稍后再试", Toast.LENGTH_SHORT);
                            finish();
                        }
                    }
                }, files, filestrs, new String[]{
                        Find_User_Company_Utils.FindUser().getUserid(),
                        Find_User_Company_Utils.FindUser().getCompanyid(),
                        saleType,
                        followMode,
                        followRemark,
                        followTime1,
                        followAccessory,
                        houseid,
                        "" //debug
                }, "userid", "companyid", "type", "followMode", "followRemark", "followTime1", "followAccessory", "housing_id", "debug");

    }

    /**
     * 导入音乐
     */
    private void importSound() {
        // Pauses any playing audio before the picker takes over the screen.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            addfollowPlayIv.setImageResource(R.mipmap.addfollow_play);
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any file type can be picked; whether it is audio is decided later, when SoundFile.create
        // decodes it.
        intent.setType("*/*");//设置类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), AUDIO_SOUND);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "文件管理器出现错误", Toast.LENGTH_SHORT).show();
        }


        // These views are shown before a file is chosen. onActivityResult hides them again if the
        // first pick is cancelled.
        addfollowWaveview.setVisibility(View.VISIBLE);
        addfollowTv.setVisibility(View.VISIBLE);
        addfollowPlay.setVisibility(View.VISIBLE);

    }

    /**
     * Playback window in milliseconds. updateDisplay pauses the player once the position reaches
     * mPlayEndMsec.
     */
    private int mPlayStartMsec;
    private int mPlayEndMsec;
    private Message msg;

    /**
     * Converts the start pixel to milliseconds with the waveform view and plays to the end of the
     * clip. It sets the completion handler, seeks, starts, and kicks off the refresh loop.
     */
    private synchronized void onPlay(int startPosition) {

        if (audioPlayer != null) {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.pause();
                updateTime.removeMessages(UPDATE_WAV);
            }


            mPlayStartMsec = addfollowWaveview.pixelsToMillisecs(startPosition);
            mPlayEndMsec = addfollowWaveview.pixelsToMillisecsTotal();
            audioPlayer.setOnCompletion(new MyAudioPlayer.OnPlayerCompletionListener() {
                @Override
                public void onCompletion() {
                    addfollowWaveview.setPlayback(-1);
                    updateDisplay();
                    updateTime.removeMessages(UPDATE_WAV);
                    addfollowPlayIv.setImageResource(R.mipmap.addfollow_play);
                    addfollowPlayTv.setText("播放");
                    Toast.makeText(getApplicationContext(), "播放完成", Toast.LENGTH_LONG).show();
                }
            });

            audioPlayer.seekTo(mPlayStartMsec);
            audioPlayer.start();


            msg = new Message();
            msg.what = UPDATE_WAV;
            updateTime.sendMessage(msg);
        }
    }

    /**
     * Clip length in whole seconds, truncated. For example, 441000 samples at 44100 Hz gives 10,
     * and so does a 10.9 s clip. The waveform touch handler uses it to turn a touch position into
     * a seek time.
     */
    private int duretion;

    /**
     * Moves the waveform's playback marker to the player's current position. At or past
     * mPlayEndMsec it flags the end, pauses, and stops the refresh loop.
     */
    private void updateDisplay() {
        if (audioPlayer != null) {
            int now = audioPlayer.getCurrentPosition();
            int frames = addfollowWaveview.millisecsToPixels(now);
            addfollowWaveview.setPlayback(frames);

            if (now >= mPlayEndMsec) {
                addfollowWaveview.setPlayFinish(1);
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    updateTime.removeMessages(UPDATE_WAV);
                }
            } else {
                addfollowWaveview.setPlayFinish(0);
            }
            addfollowWaveview.invalidate();
        }
    }

    private void initWaveView() {
        loadFromFile();

    }

    SoundFile mSoundFile;

    MyAudioPlayer audioPlayer;

    boolean mLoadingKeepGoing;
    Thread mLoadSoundFileThread;
    private String path;

    /**
     * Does nothing if no file is set or the file is empty. It sleeps 300 ms on the calling thread,
     * then decodes on a new thread so the file is not read on the UI thread.
     */
    private void loadFromFile() {
        if (file == null || file.length() <= 0) return;
        loadingShow.show();

        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mLoadingKeepGoing = true;

        mLoadSoundFileThread = new Thread() {
            public void run() {
                /***********************音频文件的各种属性***************************/
                try {
                    // doInBackground is called directly, so decoding runs synchronously on this
                    // worker thread, and FileTask.onPostExecute is never invoked.
                    mSoundFile = new FileTask().doInBackground();
                    path = file.getAbsolutePath();
                    Clog.log(path + "**========");
                    // A null SoundFile means the file could not be decoded. The user is offered
                    // another pick through importSound.
                    if (mSoundFile == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingShow.hide();
                                DialogUtils.normalDialog(Activity_AddFollow.this, "提示", "没有选择正确的音频文件！", "重新选取？", "取消", new OnSelectedListenner() {
                                    @Override
                                    public void positive() {
                                        importSound();
                                    }

                                    @Override
                                    public void nagetive() {

                                    }
                                });
                            }
                        });
                        return;
                    }
                    //从此处开始播放音频
                    Double d_s = new Double((double) mSoundFile.getNumSamples() /
                            (double) mSoundFile.getSampleRate());
                    duretion = d_s.intValue();
                    Clog.log("==================" + duretion + "================");
                    // The player is created on this worker thread and then used from the UI
                    // thread.
                    audioPlayer = new MyAudioPlayer(path);
                } catch (final Exception e) {
                    loadingShow.dismiss();
                    e.printStackTrace();
                    return;
                }
                // 播放绘制结束
                if (mLoadingKeepGoing) {
                    // Views are only touched inside this Runnable, which is posted to the UI
                    // thread.
                    Runnable runnable = new Runnable() {
                        public void run() {
                            finishOpeningSoundFile();
                            addfollowWaveview.setVisibility(View.VISIBLE);
                            addfollowTv.setVisibility(View.VISIBLE);
                            addfollowPlay.setVisibility(View.VISIBLE);
                            addfollowPlayIv.setImageResource(R.mipmap.addfollow_stop);
                            addfollowPlayTv.setText("暂停");
                            loadingShow.hide();

                        }
                    };
                    runOnUiThread(runnable);
                }

            }

        };
        mLoadSoundFileThread.start();
    }

    /**
     * Gives the decoded sound to the waveform, recomputes its heights for the screen density, then
     * starts playback from position 0.
     */
    private void finishOpeningSoundFile() {
        metrics = null;
        addfollowWaveview.setSoundFile(mSoundFile);
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;

        addfollowWaveview.recomputeHeights(mDensity);

        onPlay(0);
    }

    float mDensity;

    /**
     * Decodes the activity's file field; the local variable named file shadows it. IO and
     * invalid-input errors are only logged and produce null.
     */
    private class FileTask extends AsyncTask<Void, Void, SoundFile> {

        @Override
        protected SoundFile doInBackground(Void... params) {
            SoundFile file = null;
            try {
                file = SoundFile.create(Activity_AddFollow.this.file.getAbsolutePath(), null);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SoundFile.InvalidInputException e) {
                e.printStackTrace();
            }
            return file;
        }

        @Override
        protected void onPostExecute(SoundFile soundFile) {
            super.onPostExecute(soundFile);

        }
    }

    /**
     * For file URIs it decodes the path and looks it up in the external images MediaStore table; a
     * match replaces the path with the stored DATA value, otherwise the decoded path is kept. For
     * content URIs it reads the _data column, and a provider without that column leads to a toast
     * and null. Other schemes return null.
     */
    public static File getFileByUri(Activity context, Uri uri) {
        String path = null;

        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=?").append(")");
                Cursor cur = cr
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.ImageColumns.DATA},
                                buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    index = cur.getInt(index);
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                if (index != 0) {
                    Uri.parse("content://media/external/images/media/"
                            + index);
                }

            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {


            String[] proj = {"_data"};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);

            if (cursor.moveToFirst()) {

                int column_index = cursor.getColumnIndex("_data");

                if (column_index >= 0) {
                    path = cursor.getString(column_index);
                }
            }
            cursor.close();

            if (path == null || path.equals("")) {
                Ctoast.show("数据错误或格式不正确", Toast.LENGTH_SHORT);
                return null;
            }
            return new File(path);

        }
        return null;
    }

    private final int UPDATE_WAV = 100;

    /**
     * Each message redraws and schedules the next one 10 ms later. One message therefore starts a
     * loop that runs until UPDATE_WAV messages are removed.
     */
    Handler updateTime = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            updateDisplay();

            updateTime.sendEmptyMessageDelayed(UPDATE_WAV, 10);

        }
    };

    /**
     * Handles the four clickable views. Play toggles playback or offers to pick audio when no
     * player exists; save validates the form and starts the upload.
     */
    @OnClick({R.id.showMedia, R.id.addfollow_play, R.id.addfollow_upload_iv, R.id.addfollow_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.showMedia:
                showMediaLL();
                break;
            case R.id.addfollow_play:
                if (audioPlayer == null) {
                    DialogUtils.normalDialog(Activity_AddFollow.this, "提示", "没有初始化音乐播放器！", "选取音频文件？", "取消", new OnSelectedListenner() {
                        @Override
                        public void positive() {
                            importSound();
                        }

                        @Override
                        public void nagetive() {

                        }
                    });

                    return;
                }
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    addfollowPlayIv.setImageResource(R.mipmap.addfollow_play);
                    addfollowPlayTv.setText("播放");
                } else {
                    audioPlayer.start();
                    // The refresh loop stops at the end of a clip, so it is started again here.
                    updateTime.removeMessages(UPDATE_WAV);
                    updateTime.sendEmptyMessage(UPDATE_WAV);
                    addfollowPlayIv.setImageResource(R.mipmap.addfollow_stop);
                    addfollowPlayTv.setText("暂停");
                }
                break;
            case R.id.addfollow_upload_iv:
                importSound();
                break;
            case R.id.addfollow_save:
                // The placeholder item's value is "", so saving is refused until a real follow-up
                // mode is chosen.
                followMode = addfollowWay.getValue();
                if ("".equals(followMode)) {
                    Ctoast.show("请选择跟进方式", Toast.LENGTH_SHORT);
                    return;
                }

                // Playback is paused so the upload does not start while audio is still playing.
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    addfollowPlayIv.setImageResource(R.mipmap.addfollow_play);
                    addfollowPlayTv.setText("播放");
                }
                followRemark = addfollowRemark.getText().toString().trim();
                followTime1 = addfollowFollowtime.getText().toString().trim();
                followAccessory = addfollow_filename.getText().toString().trim();
                postPic();
                break;
        }
    }

    /**
     * Expands or collapses the media and photo sections together and switches the arrow icon to
     * match.
     */
    private void showMediaLL() {
        if (isShowMedia) {
            showMedia.setImageResource(R.mipmap.arrow_down);
            media.setVisibility(View.GONE);
            picLl.setVisibility(View.GONE);
            isShowMedia = false;
        } else {
            showMedia.setImageResource(R.mipmap.arrow_up);
            media.setVisibility(View.VISIBLE);
            picLl.setVisibility(View.VISIBLE);
            isShowMedia = true;
        }
    }

}
