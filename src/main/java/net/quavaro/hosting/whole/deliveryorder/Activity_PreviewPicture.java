/*
 * Shows a list of image URLs or local paths full-screen in a swipeable pager, with per-image
 * sharing and downloading, plus deletion when the preview belongs to an order. onCreate reads the
 * list, the order id, a lock flag and the starting page from the intent extras, then builds one
 * page per entry, kept in three parallel lists indexed by position. The adapter only attaches and
 * detaches those prebuilt pages. The page listener loads the selected image with Glide and records
 * selectpage, which the share and download buttons read. A successful delete finishes with a
 * "changed" result for the caller.
 */
package net.quavaro.hosting.whole.deliveryorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import net.quavaro.hosting.App;
import net.quavaro.hosting.AppConfig;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.NoDoubleClickListener;
import net.quavaro.hosting.common.custom.CustomViewPager;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.utils.BitmapUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DownLoadUtils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnDownLoadCompleteListener;
import net.quavaro.hosting.view.ComHeader;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图预览
 */
public class Activity_PreviewPicture extends ActivityBase {

    @BindView(R.id.previewpicture_header)
    ComHeader previewpictureHeader;
    @BindView(R.id.previewpicture_vp)
    CustomViewPager previewpictureVp;
    @BindView(R.id.previewpicture_fl)
    FrameLayout previewpictureFl;
    @BindView(R.id.bottom_ll)
    FrameLayout bottomLl;
    @BindView(R.id.download)
    ImageView download;
    @BindView(R.id.dpreviewpicture_prenum)
    TextView dpreviewpicturePrenum;
    @BindView(R.id.share)
    ImageView share;
    private PageChangeListener pageChangeListener;
    private MyPageAdapter pageAdapter;
    /**
     * Entries starting with "http" are treated as remote; any other entry counts as local and
     * cannot be shared or downloaded.
     */
    private ArrayList<String> urls = new ArrayList<>();//图片集合
    private ArrayList<FrameLayout> pages = new ArrayList<>();//页面集合
    private ArrayList<LinearLayout> loadList = new ArrayList<>();//网络图片loading
    /**
     * PhotoViews for each image; index i in viewList, loadList and pages always refers to urls
     * entry i.
     */
    private ArrayList<ImageView> viewList = new ArrayList<>();
    /**
     * Index of the page currently shown. It starts from the extras and is updated on each page
     * selection.
     */
    private int selectpage = 0;
    /**
     * Tracks header visibility. Taps on the bottom area toggle it, and every page change resets it
     * to true.
     */
    private boolean isshow = true;
    private RequestManager mGlideRequestManager;
    private ImageView currentImageView;
    /**
     * Empty means the preview is not tied to an order, so no delete action is offered.
     */
    private String oderid = "";
    /**
     * True locks the pictures, and the delete action then only shows a message. onCreate
     * overwrites this with the extra, defaulting to false.
     */
    private boolean isdelete = true;
    private UMShareAPI mShareAPI;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previewpicture);
        ButterKnife.bind(this);
        mGlideRequestManager = Glide.with(this);
        mShareAPI = UMShareAPI.get(this);
        urls = getIntent().getExtras().getStringArrayList("urls");
        oderid = getIntent().getExtras().getString("oderid", "");
        isdelete = getIntent().getExtras().getBoolean("isdelete", false);
        selectpage = getIntent().getExtras().getInt("selectpage", 0);
        // finish() does not return from onCreate, so initView still runs on an empty list;
        // onPageSelected's own size check keeps that from indexing into it.
        if (urls.size() == 0) {
            Ctoast.show("没有大图",Toast.LENGTH_SHORT);
            finish();
        }
        initView();
    }

    private void initView() {
        // Only a non-empty order id adds the delete action to the header.
        if(!oderid.equals("")) {
            previewpictureHeader.init(this, "图片预览", "删除", new NoDoubleClickListener() {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // Deletion proceeds only when the lock flag is false; otherwise the toast says
                    // the pictures were already reviewed and cannot be changed.
                    if (!isdelete) {
                        deleteIdPic();
                    } else {
                        Ctoast.show("已经审核，不能更改！", Toast.LENGTH_SHORT);
                    }
                }
            });
        }else{
            previewpictureHeader.init(this, "图片预览");
        }
        // Clears any views already in the pager before the new adapter supplies pages.
        previewpictureVp.removeAllViews();
        initPagerData();
        pageAdapter = new MyPageAdapter();
        pageChangeListener = new PageChangeListener();
        previewpictureVp.setAdapter(pageAdapter);
        previewpictureVp.addOnPageChangeListener(pageChangeListener);
        previewpictureVp.setCurrentItem(selectpage);
        // Called directly so the starting image is loaded and the counter is set without waiting
        // for a swipe.
        pageChangeListener.onPageSelected(selectpage);
        if (viewList.size() < selectpage) {
        }
    }

    /***
     * 初始化图片数据list
     **/
    private void initPagerData() {
        // All three lists are cleared and refilled in one loop, so their indexes stay aligned with
        // urls.
        viewList.clear();
        loadList.clear();
        pages.clear();
        for (int i = 0; i < urls.size(); i++) {
            FrameLayout fl = new FrameLayout(Activity_PreviewPicture.this);
            // Each page stacks a loading layout under a PhotoView inside one full-size
            // FrameLayout.
            View view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.loading_img, null);
            TextView txt = (TextView) view.findViewById(R.id.loadingtxt);
            LinearLayout load = (LinearLayout) view.findViewById(R.id.loadingLayout);
            txt.setText("载入中请稍候");
            fl.addView(view);
            fl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            PhotoView imgView = new PhotoView(Activity_PreviewPicture.this);
            imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Kept hidden until its page is selected and the image is requested.
            imgView.setVisibility(View.GONE);
            viewList.add(imgView);
            loadList.add(load);
            fl.addView(imgView);
            pages.add(fl);

        }
    }

    @OnClick({R.id.share, R.id.bottom_ll, R.id.download})
    public void onViewClicked(View view) {
        // The three ids come from the @OnClick binding above, and each action uses selectpage to
        // pick the image.
        switch (view.getId()) {
            case R.id.share:
                // Only remote URLs can be shared, because the share image is built from the URL
                // string; local entries show a toast instead.
                if (!TextUtils.isEmpty(urls.get(selectpage)) && urls.get(selectpage).startsWith("http")) {
                    new ShareAction(Activity_PreviewPicture.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(new UMImage(Activity_PreviewPicture.this, urls.get(selectpage)))
                            .setCallback(umShareListener).open();
                } else {
                    Ctoast.show("该图片不能分享", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.bottom_ll:
                // Tapping the bottom area toggles the header and keeps isshow in step with its
                // visibility.
                if (isshow == true) {
                    previewpictureHeader.setVisibility(View.GONE);
                    isshow = false;
                } else {
                    previewpictureHeader.setVisibility(View.VISIBLE);
                    isshow = true;
                }
                break;
            case R.id.download:
                if (!TextUtils.isEmpty(urls.get(selectpage)) && urls.get(selectpage).startsWith("http")) { //判断所点击的图片是不是网络上的，因为预览里可能存在本地图片
                    //save to sdcard
                    currentImageView = viewList.get(selectpage);
                    saveBitmap(urls.get(selectpage));
                } else {
                    Ctoast.show("本地图片，不能下载", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int page) {
            // Guards the empty-list case reached from onCreate before finish takes effect.
            if (urls.size() == 0) {
                return;
            }
            // Each page change shows the header again, undoing any earlier toggle.
            previewpictureHeader.setVisibility(View.VISIBLE);
            isshow = true;
            loadList.get(page).setVisibility(View.VISIBLE);// 显示网络图片载入画面
            // Glide loads asynchronously. It shows a half-size thumbnail first, keeps a copy in
            // the disk cache and uses a default picture on error. The view is shown and the
            // loading layout hidden within this same call.
            mGlideRequestManager.load(urls.get(page)).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.deliveryorderdetail_defaltpic)
                    .into(viewList.get(page));
            viewList.get(page).setVisibility(View.VISIBLE);
            loadList.get(page).setVisibility(View.GONE);// 隐藏网络图片载入画面
            selectpage = page;
            // One-based counter: selecting index 2 of five images shows "3/5".
            dpreviewpicturePrenum.setText((selectpage + 1) + "/" + urls.size());
        }
    }

    /**
     * Serves the prebuilt pages instead of creating views, so each position always maps to the
     * same FrameLayout.
     */
    class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls == null ? 0 : urls.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page itself as the key, so an identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page from the pager but keeps it in pages, so it can be attached again
            // later.
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores any state it is given.
            return null;
        }
    }

    /**
     * 下载逻辑
     */
    private void saveBitmap(String url) {
        // The target directory is created if missing, before the download writes into it.
        String savePath = App.CACHE + "downloadPic";
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name is the last URL segment; for example ".../pics/a.jpg" gives "a.jpg", which
        // is used for both the download and the saved copy.
        final String[] names = url.split("/");

        DownLoadUtils.downFile(this, file.getPath().toString(), names[names.length - 1], url, false, new OnDownLoadCompleteListener() {
            @Override
            public void onComplete(String path) {
                //保存图片的配置
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the dimensions, without allocating pixels, so a
                // sample size can be chosen.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);

                int picheight = options.outHeight;
                int picwidth = options.outWidth;
                // Integer division by four times the screen size, so an image up to four screens
                // wide gives 0 and keeps scale 1. Example: width 8640 on a 1080-wide screen gives
                // 8640 / 4320 = 2, and height 3840 on a 1920-high screen gives 0, so scale becomes
                // 2.
                int scalew = picwidth / (App.getInstance().width * 4);
                int scaleh = picheight / (App.getInstance().height * 4);
                int scale = 1;
                // The larger of the two ratios wins, but only if it exceeds 1.
                if (scalew >= scaleh && scalew > scale) {
                    scale = scalew;
                } else if (scalew < scaleh && scaleh > scale) {
                    scale = scaleh;
                }
                options.inSampleSize = scale;
                options.inJustDecodeBounds = false;

                // The second decode, with bounds-only off, produces the pixels at the reduced
                // size, which are then saved under the same name in the same directory.
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                final boolean saveBitmapToSD = BitmapUtil.saveBitmapToSD(bitmap, App.CACHE + "downloadPic/", names[names.length - 1], true);
                // The outcome toast is shown on the main thread through the app's handler.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        App.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (saveBitmapToSD)
                                    Ctoast.show("图片已保存至：" + AppConfig.getPackageName() + ".Android/Cache/downloadPic/文件夹", Toast.LENGTH_SHORT);
                                else
                                    Ctoast.show("图片保存失败", Toast.LENGTH_SHORT);
                            }
                        });
                    }
                });
            }
        });
    }

    private void deleteIdPic() {
        // The loading indicator is hidden again in both callbacks.
        loadingShow.show();
        // Parameters pair by position with the names that follow: oderid is sent as deliverOrderId
        // and the current user's company id as companyid.
        new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
        }, Config.DELIVERYORDER_DELETEHOLDPIC, "", new BaseRequest.ResultCallback<SimpleBean>() {
            @Override
            public void onError(String e) {
                loadingShow.hide();
                Ctoast.show(e, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SimpleBean result) {
                loadingShow.hide();
                // Status 0 counts as success: the caller receives result code 0 with "result" set
                // to "changed", and this screen closes. Any other status only shows the server
                // message, and a null result just hides the loading indicator.
                if (result != null && result.getStatus() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "changed");
                    setResult(0, intent);
                    Activity_PreviewPicture.this.finish();
                    Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                } else if (result != null) {
                    Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{oderid, Find_User_Company_Utils.FindUser().getCompanyid()}, "deliverOrderId", "companyid");
    }

    /**
     * Reports share success or failure with a toast; a cancelled share is only logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Ctoast.show("分享成功！", Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Ctoast.show("分享失败！", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Clog.log("取消分享");
        }
    };

    /**
     * The authorization callbacks only log their outcome.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Clog.log("授权完成！");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Clog.log("授权错误！");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Clog.log("授权取消！");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share API so it can deliver the outcome of the share
        // screens it opened.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentImageView = null;
        // Releases the share API, then drops the lists, so nothing that indexes urls or the page
        // lists may run after destroy.
        mShareAPI.release();
        urls = null;
        viewList = null;
        loadList = null;
        pages = null;


    }
}
