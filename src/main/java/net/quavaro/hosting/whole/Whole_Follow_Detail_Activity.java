/*
 * Shows one follow-up record. onCreate wires the views, loads the follow-up type dictionary into
 * two parallel lists, then posts the follow id and company id to the server. The callback fills
 * the text fields and the image grid and, when a recording URL is present, plays it through
 * MP3RadioStreamPlayer with a waveform view. Playback state lives in playeEnd and seekBarTouch,
 * which the player's delegate callbacks, the play/pause button, the seek bar listener and a
 * one-second Timer all read or write. The lifecycle hooks stop the stream on pause, and on destroy
 * they release it along with the timer.
 */
package net.quavaro.hosting.whole;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.piterwilson.audio.MP3RadioStreamDelegate;
import com.piterwilson.audio.MP3RadioStreamPlayer;
import com.shuyu.waveview.AudioWaveView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.ImgShowActivity;
import net.quavaro.hosting.common.MRoundProgressBar;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.NetUtils;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.whole.deliveryorder.Activity_PreviewPicture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Implements MP3RadioStreamDelegate so the player reports start, stop, error and buffering back
 * here, where they are mirrored in the button and seek bar state.
 */
public class Whole_Follow_Detail_Activity extends ActivityBase implements MP3RadioStreamDelegate {
	private String id;
	private TextView tvtime, tvway, tvreust, tvname, remark;
	private ImageView backbtn;
	private GridView gridView;
	private int position = 0;
	private Handler mHandler = new Handler();
	private TextView nowtime, totaltime;
	private HttpParams params;
	/**
	 * Image URLs from the response; the adapter holds this same list, so adding to it and then
	 * calling notifyDataSetChanged is how the grid gets its items.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	/**
	 * Parallel to arr: index i holds a follow_up_type dictionary value whose display name is arr
	 * at the same index.
	 */
	private ArrayList<String> valueArr = new ArrayList<String>();
	private ArrayList<String> arr = new ArrayList<String>();
	LinearLayout audio;
	private LinearLayout layout;
	private ImageView playbtn;
	private long time;

	private MRoundProgressBar roundProgressBar;
	private ProgressBar progressBar;
	private ImageView playstate_iv;
	private SeekBar seekBar;
	private RelativeLayout recordAll;
	private ImageView animImg;
	private TextView hasrecord;
	private AudioWaveView audioWave;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whole_follow_detail_activity);
		id = getIntent().getExtras().getString("id");
		loadingShow.show();
		gridView = (GridView) findViewById(R.id.gridView);
		myadapter = new Myadapter(list);
		gridView.setAdapter(myadapter);
		audioWave = (AudioWaveView) findViewById(R.id.audioWave);
		seekBar = (SeekBar) findViewById(R.id.music_progress);
		audio = (LinearLayout) findViewById(R.id.audio);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The URL list is copied so the preview gets its own list; i is the tapped cell
				// index and becomes the preview's start page.
				ArrayList<String> pics_preview = new ArrayList<String>();
				Intent intent = new Intent(Whole_Follow_Detail_Activity.this, Activity_PreviewPicture.class);
				pics_preview.addAll(list);
				Bundle bundle = new Bundle();
				bundle.putInt("selectpage", i);
				bundle.putStringArrayList("urls", pics_preview);
				intent.putExtras(bundle);
				startActivityForResult(intent, 3);
			}
		});
		tvtime = (TextView) findViewById(R.id.time);
		backbtn = (ImageView) findViewById(R.id.backbtn);
		tvway = (TextView) findViewById(R.id.way);
		tvreust = (TextView) findViewById(R.id.result);
		tvname = (TextView) findViewById(R.id.plusName);
		remark = (TextView) findViewById(R.id.remark);

		nowtime = (TextView) findViewById(R.id.nowtime);
		totaltime = (TextView) findViewById(R.id.totaltime);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		roundProgressBar = (MRoundProgressBar) findViewById(R.id.progressBar);
		playstate_iv = (ImageView) findViewById(R.id.playstate_iv);
		recordAll = (RelativeLayout) findViewById(R.id.recordAll);
		playstate_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// playeEnd is set by onRadioPlayerStopped; once playback has stopped, a tap builds
				// a fresh player and starts the recording from the beginning instead of toggling
				// pause.
				if (playeEnd) {
					stop();
					// addfollow_stop is the icon shown while audio plays, addfollow_play the one
					// shown while paused or stopped.
					playstate_iv.setImageResource(R.mipmap.addfollow_stop);
					seekBar.setEnabled(true);
					play(record);
				} else {
					if (mplayer.isPause()) {
						playstate_iv.setImageResource(R.mipmap.addfollow_stop);
						mplayer.setPause(false);
					} else {
						playstate_iv.setImageResource(R.mipmap.addfollow_play);
						mplayer.setPause(true);
					}
					// The seek bar stays enabled whether playing or paused. The timer below only
					// updates progress while the bar is enabled.
					seekBar.setEnabled(true);
				}
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Clearing the flag lets the timer resume moving the bar; the seek is only sent
				// while playeEnd is false, and a failing seek closes the activity.
				seekBarTouch = false;
				if (!playeEnd) {
					try {
						mplayer.seekTo(seekBar.getProgress());
					} catch (Exception e) {
						finish();
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// While the thumb is held the timer leaves the bar alone, so its one-second
				// refresh does not pull the thumb back under the user's finger.
				seekBarTouch = true;
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}
		});
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// java.util.Timer runs its task on its own background thread, first after 1 s and then
		// every 1 s; the checks run there and only the view updates are posted to the UI thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Refresh the progress bar and the time labels once per second while playing
				if (!playeEnd && mplayer != null && seekBar.isEnabled() && mplayer.getCurPosition() > 0 && !seekBarTouch) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// Progress uses the same unit as the max set from getDuration in
								// onRadioPlayerPlaybackStarted, so the bar spans the whole track.
								seekBar.setProgress((int) mplayer.getCurPosition());
								nowtime.setText(l2sec(mplayer.getCurPosition() > 0 ? mplayer.getCurPosition() : 0));
								totaltime.setText(l2sec(mplayer.getDuration()));
							} catch (Exception e) {
								Ctoast.show("播放时发生错误", Toast.LENGTH_SHORT);
								mplayer.stop();
							}
						}
					});
				}
			}
		}, 1000, 1000);

		// The dictionary lists are filled before the request is sent, so getDname can map
		// followMode when the response arrives.
		getFollowWay();
		getMsg();
	}

	/**
	 * Asks for confirmation before streaming when Wi-Fi is not connected; cancelling does nothing,
	 * leaving the audio panel shown but not playing.
	 */
	private void showPlay() {
		if (!NetUtils.isWifiConnected(this)) {
			DialogUtils.normalDialog(this, "提示", "您当前处于非wifi环境下，播放音乐会使用流量，请确认是否继续播放？", "继续播放", "取消", new OnSelectedListenner() {
				@Override
				public void positive() {
					play(record);
				}

				@Override
				public void nagetive() {
				}
			});
		} else {
			play(record);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping here keeps audio from playing while the activity is not in front; the player
		// object itself is kept until onDestroy.
		stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		audioWave.stopView();
		// Cancelling the timer and nulling mplayer stop the periodic task from touching a released
		// player, since its check requires mplayer to be non-null.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (mplayer != null) {
			stop();
			mplayer.release();
			mplayer = null;
		}
	}

	private void bigImage(String imgurl) {
		Bundle bundle = new Bundle();
		bundle.putString("image", imgurl);
		bundle.putInt("nowpage", 0);
		ActUtil.add_activity(this, ImgShowActivity.class, bundle, ActUtil.zoonout, false, 0);
	}

	private void getMsg() {
		params = new HttpParams();
		String time = System.currentTimeMillis() + "";
		// PostUtil fills the shared request fields from the current millisecond timestamp before
		// the follow-up fields are added; the random n makes every request URL differ.
		PostUtil.postDefultStr(params, time, "", null);
		params.put("followid", id);
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		Core.getKJHttp().post(App.siteUrl + "AppHostingDownController/downFollowShow.action?n=" + Math.random(), params, getback);
	}

	private void getFollowWay() {
		// Fills arr and valueArr from the follow_up_type dictionary in the same order, so both
		// lists always have the same length.
		ArrayList<DictEntity> tmpArr = Find_Dic_Utils.findAll("follow_up_type");
		for (int i = 0; i < tmpArr.size(); i++) {
			DictEntity kindEntity = tmpArr.get(i);
			arr.add(kindEntity.getDiname());
			valueArr.add(kindEntity.getDivalue());
		}
	}

	/**
	 * Scans every entry without stopping, so with duplicate values the last matching name wins,
	 * and an unknown value gives an empty string. Example: valueArr [1, 2] with arr [A, B] and
	 * value 2 gives B.
	 */
	private String getDname(String value) {
		String dname = "";
		for (int i = 0; i < valueArr.size(); i++) {
			if (value.equals(valueArr.get(i))) {
				dname = arr.get(i);
			}
		}
		return dname;
	}

	private HttpCallBack getback = new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("开始：" + App.siteUrl + "AppHostingDownController/downFollowShow.action?n=" + Math.random() + params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("详情：" + t);
			try {
				JSONObject jsonObject = new JSONObject(t);
				// housingFollowUp carries the text fields and followRecord, the recording URL;
				// imgurl is a sibling array of objects, each holding its own imgurl string.
				JSONObject object = jsonObject.optJSONObject("housingFollowUp");
				tvway.setText(getDname(object.optString("followMode")));
				tvreust.setText(object.optString("followResult"));
				tvname.setText(object.optString("followAccessory"));
				remark.setText(object.optString("followRemark"));
				record = object.optString("followRecord");
				tvtime.setText(Ctime.getTimestampToString(object.optString("followTime")) + " 【" + object.optString("followRegisreName") + "】");
				// An empty followRecord hides the audio panel; otherwise the panel is shown and
				// playback is offered after a 1 s delay, going through showPlay's Wi-Fi check.
				if (record != null && !"".equals(record)) {
					loadingShow.show();
					audio.setVisibility(View.VISIBLE);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							loadingShow.hide();
							showPlay();
						}
					}, 1000);
				} else {
					audio.setVisibility(View.GONE);
				}
				JSONArray array = jsonObject.optJSONArray("imgurl");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);

					list.add(obj.optString("imgurl"));
				}
				// After the list grows, the grid is told to redraw and is then resized to fit its
				// rows; onResume repeats the resize.
				myadapter.notifyDataSetChanged();
				setListViewHeightBasedOnChildren(gridView);
				loadingShow.dismiss();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loadingShow.dismiss();
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}
	};
	/*----------------------------------以下是adapter------------------------------------*/

	private class Myadapter extends BaseAdapter {
		private ArrayList<String> urlList;

		/**
		 * Keeps a reference to the caller's list rather than a copy.
		 */
		public Myadapter(ArrayList<String> urlList) {
			this.urlList = urlList;
		}

		private void setImageViewHeight(ImageView iv) {
			LinearLayout.LayoutParams para;
			para = (LinearLayout.LayoutParams) iv.getLayoutParams();
			// Cell height is a third of the screen width less 20 px, times 1.2, with the integer
			// division done first: at 1080 px wide this gives (360 - 20) * 1.2 = 408 px.
			para.height = (int) (((getResources().getDisplayMetrics().widthPixels) / 3 - 20) * 1.2);
			iv.setLayoutParams(para);
		}

		@Override
		public int getCount() {
			return urlList.size();
		}

		@Override
		public Object getItem(int position) {
			return urlList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				// Views are inflated once and then reused through the ViewHolder tag; the height
				// and the image load run on every bind, so a recycled cell gets the new URL.
				view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.img_dapter_item_normol, null);
				holder.img = (ImageView) view.findViewById(R.id.img);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			setImageViewHeight(holder.img);
			new Core.Builder().url(urlList.get(i)).view(holder.img).doTask();
			return view;
		}
	}

	private Myadapter myadapter;

	private class ViewHolder {
		ImageView img;
	}

	Timer timer;
	MP3RadioStreamPlayer mplayer;
	/**
	 * Each call discards any existing player and builds a new one, so replay always starts from
	 * the beginning and only one stream exists at a time.
	 */
	private void play(String url) {
		if(mplayer!=null){
			mplayer.stop();
			mplayer.release();
			mplayer = null;
		}
		mplayer=new MP3RadioStreamPlayer();
		mplayer.setUrlString(url);
		mplayer.setDelegate(this);
		// This is the screen width in dp: 1080 px at density 3 gives dip2px 3 and size 360, and
		// the count is handed to the player together with the waveform view's list.
		int size = getScreenWidth(this)/dip2px(this, 1);
		mplayer.setDataList(audioWave.getRecList(), size);
		audioWave.setBaseRecorder(mplayer);
		audioWave.startView();
		try {
			mplayer.play();
		} catch (IOException e) {
			// On an IO failure the new player is stopped but kept, so onDestroy still releases it.
			stop();
			e.printStackTrace();
		}
	}
	
	private void stop() {
		if (mplayer != null) {
			mplayer.stop();
		}
	}
	
	private int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	private int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 2.625 gives
		// 3.125, which truncates to 3.
		return (int) (dipValue * scale + 0.5f);
	}

	private String l2sec(long ms) {
		// Divides by one million, so the input is counted in millionths of a second: 95,000,000
		// gives 95 s, shown as 01:35. Minutes are padded to two digits but not capped, so 100
		// minutes shows as 100.
		int totalSeconds = (int) (ms / 1000 / 1000);
		int minute = totalSeconds / 60;
		int second = totalSeconds % 60;
		String mm = (minute < 10 ? "0" + minute : minute + "");
		String ss = (second < 10 ? "0" + second : second + "");
		return mm + ":" + ss;
	}

	private String record;
	/**
	 * True once the player reports it stopped and false after a start or an error; it decides
	 * whether the button restarts or toggles pause, and whether seeks and timer updates happen.
	 */
	boolean playeEnd;
	boolean seekBarTouch;

	@Override
	public void onRadioPlayerPlaybackStarted(final MP3RadioStreamPlayer player) {
		runOnUiThread(new Runnable() {
			public void run() {
				playeEnd = false;
				playstate_iv.setEnabled(true);
				// The max is set from the duration only once playback starts, so seeks and timer
				// updates use the player's own position unit.
				seekBar.setMax((int) mplayer.getDuration());
				seekBar.setEnabled(true);
			}
		});
	}

	@Override
	public void onRadioPlayerStopped(final MP3RadioStreamPlayer player) {
		runOnUiThread(new Runnable() {
			public void run() {
				playeEnd = true;
				playstate_iv.setEnabled(true);
				playstate_iv.setImageResource(R.mipmap.addfollow_play);
				// Disabling the seek bar here also halts the timer updates, which require an
				// enabled bar.
				seekBar.setEnabled(false);
			}
		});
	}

	@Override
	public void onRadioPlayerError(final MP3RadioStreamPlayer player) {
		runOnUiThread(new Runnable() {
			public void run() {
				playeEnd = false;
				playstate_iv.setEnabled(true);
				seekBar.setEnabled(false);
			}
		});
	}

	@Override
	public void onRadioPlayerBuffering(final MP3RadioStreamPlayer player) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Both controls are locked while buffering; onRadioPlayerPlaybackStarted unlocks
				// them again.
				playstate_iv.setEnabled(false);
				seekBar.setEnabled(false);
			}
		});
	}
	
	
	public void setListViewHeightBasedOnChildren(GridView listView) {
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// 固定列宽，有多少列
		int col = 2;
		// Example: five images give i = 0, 2, 4, so three rows are measured and their heights
		// summed. Only the first cell of each row is measured, because setImageViewHeight gives
		// every cell the same height.
		int totalHeight = 0;
		// i每次加上列数，求大致高度
		for (int i = 0; i < listAdapter.getCount(); i += col) {
			// 获取listview的每一个item
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each cell reports its natural height.
			listItem.measure(0, 0);
			// 获取item的高度和
			totalHeight += listItem.getMeasuredHeight();
		}
		// 获取listview的布局参数
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// 设置高度
		params.height = totalHeight;
		// 设置参数
		listView.setLayoutParams(params);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies the grid height each time the activity comes back to the front.
		setListViewHeightBasedOnChildren(gridView);

	}
}
