/*
 * Builds an image carousel inside an inflated layout. init() fills a ViewPager with one ImageView
 * per URL in picUrlArr and a row of dot indicators, or with a single placeholder page when the
 * list is empty. A Runnable on the static timeHandler advances nowpage and sends it as the message
 * code to MyHandler, which moves the ViewPager to that page. ImgChangeListener then updates
 * currentPage and the dots, and tapping a page opens ImgShowActivity with every URL and the
 * current index. Callers fill picUrlArr before init(), attach getView(), and use onstopThread,
 * onRestartThread and onDestoryView to pause, resume and end the rotation.
 */
package net.quavaro.hosting.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.CtransUtil;

import org.kymjs.kjframe.Core;

/**
 * 图片几种啊浏览
 * */
public class Img_Viewpager_View {

    /** 数据是否在轮播 默认true */
    public boolean isRun = true;
    private ImgPageAdapter imgPageAdapter;
    private NoImgPageAdapter noImgPageAdapter;
    private MyHandler mHandler;
    private Activity mActivity;
    private View mView;
    private LinearLayout lout;
    private ArrayList<ImageView> pageViews;
    /**
     * Static, so one Handler and its queue are shared by every instance of this class, and the
     * rotation Runnable is posted on it.
     */
    private static Handler timeHandler = new Handler();
    /**
     * Dot indicators, one per URL and index-aligned with pageViews; only the image branch of
     * init() builds them.
     */
    public ImageView[] ratioArr;
    public ViewPager viewPager;
    /**
     * Page the ViewPager last reported as selected through ImgChangeListener.
     */
    private int currentPage = 0;
    /**
     * Must be filled before init(), because its size sets the page count, the dot count and the
     * point where rotation wraps.
     */
    public ArrayList<String> picUrlArr = new ArrayList<String>();
    /**
     * Index the rotation timer last sent; it jumps to currentPage when a page is tapped.
     */
    private int nowpage = 0;

    public Img_Viewpager_View(Context context, Activity act, int LayoutResID) {
        mActivity = act;
        // Inflated with no parent, so the caller must add getView() to its own layout.
        mView = LayoutInflater.from(App.getInstance().getApplicationContext())
                .inflate(LayoutResID, null);
        // The handler holds the Activity and this object only through weak references.
        mHandler = new MyHandler(act, this);

    }

    /** 以弱引用持有Activity和本视图，负责切换轮播页 */
    private static class MyHandler extends Handler {
        private final WeakReference<Activity> mActivity;
        private WeakReference<Img_Viewpager_View> img_viewpager_view;

        MyHandler(Activity activity, Img_Viewpager_View myView) {
            mActivity = new WeakReference<Activity>(activity);
            img_viewpager_view = new WeakReference<Img_Viewpager_View>(myView);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = mActivity.get();
            Img_Viewpager_View viewpager_view = img_viewpager_view.get();
            // Drops the message if either reference was cleared or if init() has not yet assigned
            // viewPager.
            if (activity != null && viewpager_view != null && viewpager_view.viewPager != null) {
                Clog.log("---------msg.what:" + msg.what);
                // msg.what carries the target page index, e.g. 2 moves to the third page.
                viewpager_view.viewPager.setCurrentItem(msg.what);
            }
        }
    }

    /** 初始化控件 */
    @SuppressWarnings("deprecation")
    public void init() {

        Clog.log("init");
        isRun = true;

        // The first rotation step fires after 4 s, and the Runnable reschedules each later step
        // itself at 8 s.
        timeHandler.postDelayed(runnable, 4000);
        Clog.log("init---run");
        lout = (LinearLayout) mView.findViewById(R.id.ratioGroup);
        // Clears dots left from an earlier init() so that a second call does not add a duplicate
        // row.
        if (lout.getChildCount() > 0) {
            lout.removeAllViewsInLayout();
        }

        pageViews = new ArrayList<ImageView>();
        viewPager = (ViewPager) mView.findViewById(R.id.newsPicShow);

        if (picUrlArr.size() > 0) {
            Clog.log("有--------------图");
            ratioArr = new ImageView[picUrlArr.size()];

            for (int i = 0; i < picUrlArr.size(); i++) {
                /**
                 * 创建小图标
                 */
                ImageView im = new ImageView(App.getInstance()
                        .getApplicationContext());
                // The first dot starts checked to match page 0, which is selected at the end of
                // this branch.
                if (i == 0) {
                    im.setImageResource(R.drawable.radio_check);
                } else {
                    im.setImageResource(R.drawable.radio_uncheck);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, CtransUtil.dp2px(App.getInstance()
                        .getApplicationContext(), 5), 0);
                im.setLayoutParams(lp);
                lout.addView(im);
                ratioArr[i] = im;

                /**
                 * 创建viewpager的page图片
                 */
                ImageView pageview = new ImageView(App.getInstance()
                        .getApplicationContext());
                pageview.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
                pageview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        Bundle bundle = new Bundle();
                        String imgStr = "";
                        // Joins all URLs with commas, e.g. [a, b, c] becomes "a,b,c", and passes
                        // that string to ImgShowActivity.
                        for (int i = 0; i < picUrlArr.size(); i++) {
                            imgStr = imgStr + picUrlArr.get(i);
                            if (i != (picUrlArr.size() - 1)) {
                                imgStr = imgStr + ",";
                            }
                        }
                        bundle.putString("image", imgStr);
                        bundle.putInt("nowpage", currentPage);
                        // Syncs the rotation index to the tapped page so that auto-advance carries
                        // on from there.
                        nowpage = currentPage;
                        ActUtil.add_activity(mActivity, ImgShowActivity.class,
                                bundle, ActUtil.zoonout, false, 0);
                    }
                });
                int width = App.getInstance().width;
                int hight = CtransUtil.dp2px(
                        App.getInstance().getApplicationContext(), 180);

                // Hands this page view and its URL to the kjframe Core loader.
                new Core.Builder().view(pageview).url(picUrlArr.get(i))
                        .doTask();

                pageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                pageViews.add(pageview);
            }

            imgPageAdapter = null;
            // notifyDataSetChanged records the page count in mChildCount, so the next
            // getItemPosition calls return POSITION_NONE and the pager rebuilds its pages.
            imgPageAdapter = new ImgPageAdapter();
            imgPageAdapter.notifyDataSetChanged();
            viewPager.setAdapter(imgPageAdapter);
            imgPageAdapter.notifyDataSetChanged();
            // Keeps currentPage and the dots in step with the page shown, whether the user swiped
            // or the timer advanced it.
            viewPager.addOnPageChangeListener(new ImgChangeListener());

            // Every touch phase calls setThreadStops(), and returning false leaves the swipe
            // itself to the ViewPager.
            viewPager.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        setThreadStops();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setThreadStops();
                        break;
                    }
                    return false;
                }
            });

            currentPage = 0;
            viewPager.setCurrentItem(currentPage);
        } else {
            Clog.log("无--------------图");
            ImageView pageview = new ImageView(App.getInstance()
                    .getApplicationContext());
            pageview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            pageview.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Shows the no-picture drawable as the single page; this branch does not rebuild
            // ratioArr.
            Core.getKJBitmap().displayCacheOrDefult(pageview, "",
                    R.mipmap.detail_no_pic);
            pageViews.add(pageview);

            noImgPageAdapter = null;
            noImgPageAdapter = new NoImgPageAdapter();
            noImgPageAdapter.notifyDataSetChanged();
            // NoImgPageAdapter always reports one page, backed by pageViews.get(0).
            viewPager.setAdapter(noImgPageAdapter);
        }

    }

    private void setThreadStops() {
    }

    /**
     * Each run adds one to nowpage and wraps to 0 at picUrlArr.size(): with 3 URLs it goes 0, 1,
     * 2, 0, and with no URLs it sends 0 every time. It reschedules itself only while isRun is
     * true, so once isRun is false the chain ends after the current run.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Clog.log("ready to run");
            if (isRun) {
                Clog.log("being to run");
                nowpage += 1;
                Clog.log("--------nowpage:" + nowpage);
                if (nowpage >= picUrlArr.size()) {
                    nowpage = 0;
                }
                mHandler.sendEmptyMessage(nowpage);
                timeHandler.postDelayed(runnable, 8000);
            }
        }
    };

    class ImgChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            currentPage = arg0;
            // Relies on ratioArr from the image branch of init() and checks only the dot at the
            // selected index.
            for (int i = 0; i < ratioArr.length; i++) {
                // 不是当前选中的page，其小圆点设置为未选中的状态
                if (currentPage != i) {
                    ratioArr[i].setImageResource(R.drawable.radio_uncheck);
                } else {
                    ratioArr[i].setImageResource(R.drawable.radio_check);
                }
            }

        }
    }

    class ImgPageAdapter extends PagerAdapter {

        /**
         * Number of getItemPosition calls that should still force a rebuild.
         */
        private int mChildCount = 0;

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return picUrlArr.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Counts down from the page count. With 3 pages the first three calls return
            // POSITION_NONE, which makes the ViewPager destroy and re-create those pages; later
            // calls fall back to the default.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            Clog.log("当前位置：" + arg1);
            // Skips positions at or beyond the current URL count, so pageViews.get stays in range
            // if picUrlArr shrank.
            if (arg1 < picUrlArr.size()) {
                ((ViewPager) arg0).removeView(pageViews.get(arg1));
            }
        }

        /**
         * Reuses the ImageView built for this position in init(); that view is also the key that
         * isViewFromObject compares.
         */
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(arg1));

            return pageViews.get(arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores what it is given.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {
        }
    }

    class NoImgPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Always one page, whatever picUrlArr holds.
            return 1;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(pageViews.get(0));
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(0));

            return pageViews.get(0);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {
        }
    }

    public View getView() {
        return mView;
    }

    /** 调用方法 暂停handler */
    public void onstopThread() {
        // Clears pending page-change messages, then the rotation Runnable and everything else
        // queued on the static timeHandler, including callbacks posted by other instances. isRun
        // is left unchanged, so onRestartThread can resume.
        mHandler.removeCallbacksAndMessages(null);
        timeHandler.removeCallbacks(runnable);
        timeHandler.removeCallbacksAndMessages(null);
    }

    /** 调用方法 恢复handler */
    public void onRestartThread() {
        isRun = true;
        // Posts with no delay, so the next page shows at once; later steps keep the 8 s interval.
        timeHandler.post(runnable);
    }

    /** 页面结束后 需要停止使用 */
    public void onDestoryView() {
        Clog.log("img_viewpager close");
        // Stops the rotation, resets both indices so that a later init() starts from page 0, and
        // releases the Activity reference.
        timeHandler.removeCallbacks(runnable);

        currentPage = 0;
        nowpage = 0;

        mHandler.removeCallbacksAndMessages(null);
        timeHandler.removeCallbacksAndMessages(null);
        mActivity = null;
    }

}
