/*
 * Full-screen image viewer that takes a comma-separated list of image URLs and a start index from
 * the launching Intent, builds one swipeable page per URL, and loads each picture with Glide only
 * when its page is shown. The more button opens a share panel for the URL of the current page. The
 * download button saves the current image to the app cache, re-encodes it, asks the media scanner
 * to index it and, when enough external storage is free, inserts it into the system gallery. The
 * share API is created in onCreate, receives activity results and is released in onDestroy.
 */
package net.quavaro.hosting.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import net.quavaro.hosting.App;
import net.quavaro.hosting.AppConfig;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomViewPager;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.SetButton;

import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;

import uk.co.senab.photoview.PhotoView;

public class ImgShowActivity extends Activity {


    private String imagePath = null;
    private LinearLayout allview, topLayout;
    private RelativeLayout imglayout;

    /**
     * Index of the page being shown; it starts from the nowpage extra and is updated on each page
     * selection.
     */
    public int nowPage = 0;
    /**
     * Each URL from the split path, in page order; its size is the page count the adapter reports.
     */
    public ArrayList<String> imgsList = new ArrayList<String>();
    private CustomViewPager viewPager;
    /**
     * Page containers built ahead of time, one per URL, which the adapter adds and removes instead
     * of creating pages on demand.
     */
    private ArrayList<FrameLayout> pageViews;
    private String[] imgs;
    private ImageView more, download;
    private UMShareAPI mShareAPI;
    private String name;
    private RequestManager mGlideRequestManager;

    /**
     * URL for each page index, which the share and download buttons use to find the image on the
     * current page.
     */
    private ArrayList<String> imgurl = new ArrayList<String>();

    /**
     * viewList holds the PhotoView of each page and loadList its loading indicator, both indexed
     * by page position, so a selected page can show its image and hide its placeholder.
     */
    private ArrayList<View> viewList=new ArrayList<View>();
    private ArrayList<LinearLayout> loadList=new ArrayList<LinearLayout>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_activity);
        mShareAPI = UMShareAPI.get(this);
        allview = (LinearLayout) findViewById(R.id.LinearLayout1);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        imglayout = (RelativeLayout) findViewById(R.id.imgLayout);
        more = (ImageView) findViewById(R.id.more);
        download = (ImageView) findViewById(R.id.download);

        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        SetButton.setView(backBtn, this,
                R.color.blue_base, R.color.bottomTxtHighLight);
        viewPager = (CustomViewPager) findViewById(R.id.imgshow);

        // The image extra must hold the comma-separated URLs; without it the activity shows an
        // error toast and closes before the pager and the more and download listeners are set up.
        Bundle bundle = getIntent().getExtras();
        if (bundle.getString("image") == null) {
            Ctoast.show("图片路径获取出错", Toast.LENGTH_LONG);
            finish();
        } else {
            mGlideRequestManager = Glide.with(this);
            imagePath = bundle.getString("image");
            // Bundle.getInt gives 0 when nowpage is absent, so the viewer then starts on the first
            // image.
            nowPage = bundle.getInt("nowpage");
            fillViewPager();
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares the URL of the page now displayed, offering only the WEIXIN and
                    // WEIXIN_CIRCLE targets, and reports the outcome through umShareListener.
                    new ShareAction(ImgShowActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(new UMImage(ImgShowActivity.this, imgurl.get(viewPager.getCurrentItem()))).setCallback(umShareListener).open();
                }
            });
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current time in milliseconds gives each download its own file name; name
                    // is a field so the callback below can rebuild the same path.
                    name = System.currentTimeMillis() + "";
                    String url = imgurl.get(viewPager.getCurrentItem());
                    Clog.log("图片下载地址：" + url + "   图片保存：" + App.CACHE + "downloadPic/" + name + ".jpg");
                    // Fetches the URL and writes it to the cache path; the outcome arrives in
                    // onSuccess or onFailure below.
                    Core.getKJBitmap().saveImage(App.getInstance().getApplicationContext(), url, App.CACHE + "downloadPic/" + name + ".jpg", true, new HttpCallBack() {
                        @Override
                        public void onSuccess(byte[] t) {
                            super.onSuccess(t);
                            File file = new File(App.CACHE + "downloadPic/" + name + ".jpg");

                            // Decoding the saved file checks that the download is a readable
                            // image; a null bitmap means it is not, and the user is told the
                            // download failed.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            if (bitmap != null) {
                                try {
                                    // Re-encodes the decoded bitmap as PNG over the same file;
                                    // write errors are only logged and the steps after this still
                                    // run.
                                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, bos);
                                    bos.flush();
                                    bos.close();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Broadcasts the file to the media scanner so gallery apps can
                                // index it without a full rescan.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(file));
                                getApplicationContext().sendBroadcast(intent);
                                // getSDFreeSize reports whole megabytes, so with under 500 MB of
                                // external storage free this skips the gallery insert and only
                                // shows a toast.
                                if (getSDFreeSize() < 500) {
                                    Ctoast.show("内存不足，部分机型需用文件管理器查看图片", Toast.LENGTH_SHORT);
                                } else {
                                    try {
                                        // Copies the image into the system image store under the
                                        // timestamp name with an empty description; any failure is
                                        // only logged and the saved-location toast is still shown.
                                        MediaStore.Images.Media.insertImage(App.getInstance().getContentResolver(),
                                                file.getAbsolutePath(), name, "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Ctoast.show("图片已保存至：" + AppConfig.getPackageName() + ".Android/Cache/downloadPic/文件夹", Toast.LENGTH_SHORT);
                                }
                            } else {
                                Ctoast.show("下载失败！", Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                            Ctoast.show("下载失败！", Toast.LENGTH_SHORT);
                        }
                    });
                }
            });
        }
    }

    /**
     * Share callbacks: success and error each show a toast, cancel is only logged, and start does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Ctoast.show("分享成功！", Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Ctoast.show("分享失败！", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Clog.log("取消分享");
        }
    };
    /**
     * 获得SD卡剩余存储空间大小
     */
    public long getSDFreeSize() {
// 取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // Free space is available blocks times block size, divided by 1024 twice with integer
        // division; for example 131072 free blocks of 4096 bytes make 536870912 bytes, which
        // returns 512.
        StatFs sf = new StatFs(path.getPath());
// 获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
// 空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();
// 单位M
        return (freeBlocks * blockSize) / 1024 / 1024;
    }
    public void fillViewPager() {
        // Clears the pager and the per-page view lists so the page views are rebuilt from
        // imagePath.
        viewPager.removeAllViews();
        viewList.clear();
        loadList.clear();
        pageViews = new ArrayList<FrameLayout>();

        // String.split drops trailing empty pieces, so both "a,b,c" and "a,b,c," give three pages.
        imgs = imagePath.split(",");

        for (int i = 0; i < imgs.length; i++) {
            // Each page is a full-size FrameLayout that stacks a loading placeholder under a
            // hidden PhotoView; the PhotoView stays GONE until its page is selected, so pages that
            // are never viewed start no Glide request.
            FrameLayout fl = new FrameLayout(this);
            final View view = LayoutInflater.from(
                    App.getInstance().getApplicationContext()).inflate(
                    R.layout.loading_img, null);
            final TextView txt = (TextView) view.findViewById(R.id.loadingtxt);
            final LinearLayout load = (LinearLayout) view.findViewById(R.id.loadingLayout);
            txt.setText("载入中请稍候");
            fl.addView(view);
            fl.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imgsList.add(imgs[i]);
            PhotoView imgView = new PhotoView(this);
            imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            imgView.setVisibility(View.GONE);
            viewList.add(imgView);
            loadList.add(load);
            fl.addView(imgView);
            pageViews.add(fl);

            imgurl.add(imgs[i]);
        }
        // setCurrentItem does not report a page as selected when it is already current, as index 0
        // is at start, so the image for the starting page is loaded directly below.
        viewPager.setAdapter(new PageAdapter());
        viewPager.addOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(nowPage);
        // The size check skips the load when nowpage is past the last image, for example nowpage 3
        // with only three URLs at indexes 0 to 2.
        if(viewList.size()>nowPage){
            viewList.get(nowPage).setVisibility(View.VISIBLE);
            loadList.get(nowPage).setVisibility(View.GONE);
            // Glide caches both the source and the resized image on disk, shows a half-size
            // thumbnail first and falls back to the default picture on error.
            mGlideRequestManager.load(imgs[nowPage]).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f)
                    .error(R.mipmap.deliveryorderdetail_defaltpic).into((ImageView) viewList.get(nowPage));

        }


    }

    /**
     * Serves the frames built in fillViewPager by position instead of creating views, so a page
     * keeps its loaded image while it is off-screen and is added back later.
     */
    class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgsList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the frame itself as the key, so an identity comparison
            // matches a page to its view.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));

            return pageViews.get(position);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            return null;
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
        public void onPageSelected(int position) {
            // Shows the PhotoView of the selected page, hides its placeholder and starts the same
            // Glide load used for the starting page; coming back to a page starts a new load,
            // which Glide can serve from its disk cache.
            viewList.get(position).setVisibility(View.VISIBLE);

            loadList.get(position).setVisibility(View.GONE);
            mGlideRequestManager.load(imgs[position]).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f)
                    .error(R.mipmap.deliveryorderdetail_defaltpic).into((ImageView) viewList.get(position));
            // Recording the position keeps nowPage in step with the page on screen.
            nowPage = position;


        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share API so it can handle replies from the apps
        // it opened.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Clog.log("授权完成！");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Clog.log("授权错误！");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Clog.log("授权取消！");

        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API obtained in onCreate once the activity is destroyed.
        mShareAPI.release();
    }
}
