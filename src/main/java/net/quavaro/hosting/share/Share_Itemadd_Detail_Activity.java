/*
 * Shows the details of one shared goods entry and plays its attached voice recording. onCreate
 * binds the views, attaches listeners to the MediaPlayer and sends the goods id to the server. The
 * callback fills the text fields, loads up to three photos and, when a recording URL is present,
 * prepares the player asynchronously. The play button switches between a stop branch, which saves
 * the playback offset in position, and a play branch, which either starts fresh or re-prepares and
 * seeks back. While playing, a Handler-posted runnable refreshes the round progress bar, and
 * onPause and onDestroy stop playback and clear the handler.
 */
package net.quavaro.hosting.share;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.ImgShowActivity;
import net.quavaro.hosting.common.MRoundProgressBar;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Share_Itemadd_Detail_Activity extends ActivityBase {
    private ImageView backbtn;
    private ImageView animImg;
    public AnimationDrawable anim;
    private TextView tv1, tv2, tv3;
    private ImageView img1, img2, img3;
    private String id;
    private TextView type;
    private LinearLayout roomLayout;//房间布局
    private TextView tvRoom;//所在房间
    private TextView roomLine;
    private HttpParams params;
    private TextView tvkind;
    private TextView tvadrr;
    private TextView tvarea;
    private TextView tvhousedoor;
    private TextView tvman;
    private TextView tvtime;
    private TextView tvprice;
    private TextView tvresource;
    private TextView tvgoods;
    private TextView tvwhere;
    private RelativeLayout recordAll;
    private ImageView playbtn;
    private ProgressBar progressBar;
    private MRoundProgressBar roundProgressBar;
    private MediaPlayer player;
    private Chronometer chronometer;
    private Handler mHandler;
    private String record;//录音
    /**
     * Playback offset in milliseconds saved when playback is stopped; a value above 0 sends the
     * next press to the resume branch, and 0 sends it to the first-play branch.
     */
    private int position;
    private TextView tvline1;
    /**
     * Photo URLs in slot order 1 to 3, filled in onSuccess and including empty strings, so index 0
     * to 2 matches img1 to img3.
     */
    private ArrayList<String> urllist;

    /**
     * The player and handler are created with the instance, before onCreate, so the listeners
     * attached in onCreate and the data source set in onSuccess all act on the same player.
     */
    public Share_Itemadd_Detail_Activity() {
        player = new MediaPlayer();
        mHandler = new Handler();
        position = 0;
        urllist = new ArrayList<String>();
    }

    /**
     * Re-posts itself every 100 ms until it is removed from mHandler by the stop branch, onPause,
     * onError or onDestroy; progress is in milliseconds, matching the max set from getDuration in
     * onPrepared.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            roundProgressBar.setProgress(player.getCurrentPosition());
            mHandler.postDelayed(runnable, 100);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_itemadd_detail_activity);
        loadingShow.show();
        // The extra "id" is later sent as the goodsid request parameter.
        id = this.getIntent().getExtras().getString("id");
        type = (TextView) this.findViewById(R.id.type);

        roomLayout = (LinearLayout) this.findViewById(R.id.roomLayout);
        tvRoom = (TextView) this.findViewById(R.id.resourceRoom);
        roomLine = (TextView) this.findViewById(R.id.roomLine);

        playbtn = (ImageView) this.findViewById(R.id.play);
        progressBar = (ProgressBar) this.findViewById(R.id.progressBar1);
        roundProgressBar = (MRoundProgressBar) this.findViewById(R.id.progressBar);

        tvkind = (TextView) this.findViewById(R.id.kind);
        tvline1 = (TextView) this.findViewById(R.id.line1);
        tvadrr = (TextView) this.findViewById(R.id.adress);
        tvarea = (TextView) this.findViewById(R.id.area);
        tvhousedoor = (TextView) this.findViewById(R.id.houseDoor);
        tvman = (TextView) this.findViewById(R.id.man);
        tvtime = (TextView) this.findViewById(R.id.time);
        tvprice = (TextView) this.findViewById(R.id.price);
        tvresource = (TextView) this.findViewById(R.id.resource);
        tvgoods = (TextView) this.findViewById(R.id.goods);
        tvwhere = (TextView) this.findViewById(R.id.where);

        img1 = (ImageView) this.findViewById(R.id.img1);
        img2 = (ImageView) this.findViewById(R.id.img2);
        img3 = (ImageView) this.findViewById(R.id.img3);
        animImg = (ImageView) this.findViewById(R.id.animation);
        backbtn = (ImageView) this.findViewById(R.id.backbtn);
        tv1 = (TextView) this.findViewById(R.id.tv1);
        tv2 = (TextView) this.findViewById(R.id.tv2);
        tv3 = (TextView) this.findViewById(R.id.tv3);
        recordAll = (RelativeLayout) this.findViewById(R.id.recordAll);

        chronometer = (Chronometer) this.findViewById(R.id.chronometer);//记录播放时间
        chronometer.setFormat("%s");

        animImg.setImageResource(R.drawable.voice_playing_animation);
        // The cast needs the voice_playing_animation drawable to be an animation list.
        anim = (AnimationDrawable) animImg.getDrawable();

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Share_Itemadd_Detail_Activity.this.finish();
            }
        });
        img1.setOnClickListener(clicked);
        img2.setOnClickListener(clicked);
        img3.setOnClickListener(clicked);

        playbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offset is read before stop(), because a stopped player must be prepared
                // again before it can start.
                if (player.isPlaying()) {
                    position = player.getCurrentPosition();
                    player.stop();
                    if (anim.isRunning()) {
                        anim.stop();
                    }
                    playbtn.setImageResource(R.mipmap.play_voice);//播放图片停止
                    mHandler.removeCallbacks(runnable);
                    // Clears every pending post on mHandler, not only the progress runnable.
                    mHandler.removeCallbacksAndMessages(null);
                    chronometer.stop();//计时器停止
                    Clog.log("暂停");
                } else {
                    // Resume: stop and a synchronous prepare re-buffer the source, then seekTo
                    // jumps back; for example, stopping at 12000 ms restarts and seeks to 12000.
                    // The chronometer base is not reset here, so it keeps the base from the first
                    // play.
                    if (position > 0) {//点击暂停后的开始播放
                        try {
                            player.stop();
                            player.prepare();
                            player.start();
                            player.seekTo(position);
                            position = 0;
                            anim.start();//动画开始
                            chronometer.start();//开始计时
                            Clog.log("暂停后播放");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {//第一次播放
                        // The player is already prepared, either by prepareAsync in onSuccess or
                        // by the completion listener, and the chronometer base is set to now so
                        // the counter starts from zero.
                        player.start();
                        anim.start();//动画开始
                        roundProgressBar.setProgress(0);
                        Clog.log("第一次播放/从头开始播放");
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.start();//开始计时
                    }
                    playbtn.setImageResource(R.mipmap.stop_voice);
                    // Starts the progress loop for both play branches.
                    mHandler.post(runnable);
                }
            }
        });

        // stop followed by prepare puts the player back in the prepared state at 0, so the next
        // press can go through the first-play branch without preparing again.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Clog.log("播放完成");
                if (anim.isRunning()) {
                    anim.stop();
                }
                playbtn.setImageResource(R.mipmap.play_voice);//播放图片停止
                chronometer.stop();
                try {
                    player.stop();
                    player.prepare();
                    player.seekTo(0);
                    roundProgressBar.setProgress(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        // The play button stays disabled until the async prepare finishes; the progress max is the
        // duration in milliseconds.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                roundProgressBar.setMax(player.getDuration());
                playbtn.setEnabled(true);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not call the completion
        // listener afterwards; the recording block and its divider are hidden.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mHandler.removeCallbacks(runnable);
                recordAll.setVisibility(View.GONE);
                tvline1.setVisibility(View.GONE);
                return true;
            }
        });
        getDetailMsg();
    }

    /**
     * Does the same as the play button's stop branch, so a later press resumes from the saved
     * offset through the position > 0 branch.
     */
    @Override
    public void onPause() {
        if (player.isPlaying()) {
            // Position is read before stop(), the same order as the play button's stop branch.
            position = player.getCurrentPosition();
            player.stop();
            if (anim.isRunning()) {
                anim.stop();
            }
            playbtn.setImageResource(R.mipmap.play_voice);//播放图片停止
            mHandler.removeCallbacks(runnable);
            mHandler.removeCallbacksAndMessages(null);
            chronometer.stop();
        }
        super.onPause();
    }

    /**
     * 看大图
     */
    private void bigImage(String urls) {
        Bundle bundle = new Bundle();
        bundle.putString("image", urls);
        bundle.putInt("nowpage", 0);
        ActUtil.add_activity(Share_Itemadd_Detail_Activity.this, ImgShowActivity.class, bundle, ActUtil.zoonout, false, 0);

    }

    private View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Picks the slot from the tapped view, and a tap on a slot whose URL is empty returns
            // without opening the viewer.
            int mposition = -1;
            switch (v.getId()) {
                case R.id.img1:
                    mposition = 0;
                    if (urllist.get(mposition).equals("")) {
                        return;
                    }
                    break;
                case R.id.img2:
                    mposition = 1;
                    if (urllist.get(mposition).equals("")) {
                        return;
                    }
                    break;
                case R.id.img3:
                    mposition = 2;
                    if (urllist.get(mposition).equals("")) {
                        return;
                    }
                    break;
            }
            String url = "";
            int count = 0;
            // Joins the URLs from the tapped slot to the end; for example, with ["a","b","c"] and
            // img2 tapped (mposition 1), i=0 is skipped, i=1 adds "b," because count 1 < 2, and
            // i=2 adds "c" with no comma, giving "b,c". Empty later entries are still joined, so
            // ["a","",""] from img1 gives "a,,".
            for (int i = 0; i < urllist.size(); i++) {
                if (mposition <= i) {
                    url += urllist.get(i);
                    if (count < urllist.size() - 1) {
                        url += ",";
                    }

                }
                count++;
            }
            bigImage(url);
        }
    };

    /**
     * Builds the signed parameters with the current time in milliseconds, adds goodsid, and adds a
     * random n value to the URL so that each request URL differs.
     */
    private void getDetailMsg() {
        params = new HttpParams();
        String nowDate = System.currentTimeMillis() + "";
        PostUtil.postDefultStr(params, nowDate, "", Share_Itemadd_Detail_Activity.this);
        params.put("goodsid", id);
        Core.getKJHttp().post(App.siteUrl + "AppGoodsController/getGoodsFind.action?n=" + Math.random(), params, getback);
    }

    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppGoodsController/getGoodsFind.action?n=" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("详情：" + t);
            try {
                // All fields are read from the "result" object; optString returns "" for a missing
                // key.
                JSONObject resObj = new JSONObject(t).optJSONObject("result");//全部数据
                //录音
                record = resObj.optString("record");
                // An empty record hides the player block and its divider line.
                if("".equals(record)){
                    recordAll.setVisibility(View.GONE);
                    tvline1.setVisibility(View.GONE);
                }else {
                    recordAll.setVisibility(View.VISIBLE);
                    tvline1.setVisibility(View.VISIBLE);
                    // prepareAsync() buffers the recording off the UI thread; the play button is
                    // enabled once it is prepared, and a load failure hides only the player block.
                    playbtn.setEnabled(false);
                    try {
                        player.setDataSource(record);//实现播放器的数据源
                        player.prepareAsync();//准备播放// 实现播放前的缓冲
                    } catch (IOException e) {//录音加载失败
                        e.printStackTrace();
                        recordAll.setVisibility(View.GONE);
                        tvline1.setVisibility(View.GONE);
                    }
                }
                //物品种类
                if ("appliance".equals(resObj.optString("type"))) {//type  电器appliance   家具fitment   其它other
                    tvkind.setText("电器类");
                } else if ("fitment".equals(resObj.optString("type"))) {
                    tvkind.setText("家具类");
                } else if ("other".equals(resObj.optString("type"))) {
                    tvkind.setText("其它类");
                }
                tvadrr.setText(resObj.optString("addr"));
                tvarea.setText(resObj.optString("area"));
                tvhousedoor.setText(resObj.optString("goodsRoom"));
                tvman.setText(resObj.optString("registerName"));
                tvtime.setText(Ctime.getTimestampToString(resObj.optString("addTime")));
                tvprice.setText(CtransUtil.noPoint(resObj.optString("goodsPrice")));
                tvresource.setText(resObj.optString("goodsSource"));

                // The source room row is shown only when goodsSource equals this exact string, and
                // it shows areas, houses and goodsRoom separated by spaces.
                if ("其他房间搬过来".equals(resObj.optString("goodsSource"))) {
                    roomLine.setVisibility(View.VISIBLE);
                    roomLayout.setVisibility(View.VISIBLE);
                    tvRoom.setText(resObj.optString("areas") + " " + resObj.optString("houses") + " " + resObj.optString("goodsRoom"));
                } else {
                    roomLine.setVisibility(View.GONE);
                    roomLayout.setVisibility(View.GONE);
                }
                type.setText(resObj.optString("handtype"));

                tvgoods.setText(resObj.optString("goodsName"));
                tvwhere.setText(resObj.optString("goodsBefore"));
                /**
                 * 图片显示
                 */
                if (resObj.optString("goodsPhoto1").length() < 5) {
                    tv1.setVisibility(View.GONE);
                    img1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    img1.setImageResource(R.drawable.img_no);
                } else {
                    tv1.setVisibility(View.VISIBLE);
                    tv1.getBackground().setAlpha(100);
                    img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    img1.setImageBitmap(null);
                    int imageHeight = (int) getResources().getDimension(R.dimen.list_img_height);
                    int imageWidth = (int) getResources().getDimension(R.dimen.list_img_width);
                    Core.getKJBitmap().display(img1, resObj.optString("goodsPhoto1"));
                }

                if (resObj.optString("goodsPhoto2").length() < 5) {
                    tv2.setVisibility(View.GONE);
                    img2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    img2.setImageResource(R.drawable.img_no);
                } else {
                    tv2.setVisibility(View.VISIBLE);
                    tv2.getBackground().setAlpha(100);
                    img2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    img2.setImageBitmap(null);
                    int imageHeight = (int) getResources().getDimension(R.dimen.list_img_height);
                    int imageWidth = (int) getResources().getDimension(R.dimen.list_img_width);
                    Core.getKJBitmap().display(img2, resObj.optString("goodsPhoto2"));
                }

                if (resObj.optString("goodsPhoto3").length() < 5) {
                    tv3.setVisibility(View.GONE);
                    img3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    img3.setImageResource(R.drawable.img_no);
                } else {
                    tv3.setVisibility(View.VISIBLE);
                    tv3.getBackground().setAlpha(100);
                    img3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    img3.setImageBitmap(null);
                    int imageHeight = (int) getResources().getDimension(R.dimen.list_img_height);
                    int imageWidth = (int) getResources().getDimension(R.dimen.list_img_width);
                    Core.getKJBitmap().display(img3, resObj.optString("goodsPhoto3"));
                }

                // All three URLs are added even when they are empty, keeping the slot indexes that
                // the click handler relies on.
                urllist.add(resObj.optString("goodsPhoto1"));
                urllist.add(resObj.optString("goodsPhoto2"));
                urllist.add(resObj.optString("goodsPhoto3"));
                loadingShow.hide();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Hides the loading dialog and shows the network error toast.
        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.hide();
            Ctoast.showNetWrong();
        }
    };


    /**
     * Pending handler posts are cleared before release, so the progress runnable does not run on
     * the released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingShow.dismiss();
        mHandler.removeCallbacksAndMessages(null);
        player.release();
    }
}
