/*
 * Shows follow-up records as list rows with the follower's name, the time, the follow-up type and
 * either a "无" label or a speaker icon for a recording. The type shown in each row is looked up in
 * a dictionary that the constructor loads once into two parallel lists. Tapping a speaker plays
 * that record's URL through one MediaPlayer shared by all rows and animates the icon. The player,
 * anim, mposition and oldPosition fields are adapter-wide state, and the owning fragment also
 * reads and writes them in onPause. A second tap on the same row stops or resumes playback, while
 * a tap on another row replaces the player.
 */
package net.quavaro.hosting.whole;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.FollowEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Find_Dic_Utils;

public class Whole_Follow_List_Adapter extends BaseAdapter {

    /**
     * Same object the fragment fills and clears; getCount treats null as no rows, but getItem and
     * getView index into it directly.
     */
    private ArrayList<FollowEntity> list;

    //数据字典的数值与显示项
    private ArrayList<String> valueArr = new ArrayList<String>();
    /**
     * Display names, index-aligned with valueArr: entry i of arr is the name for value i of
     * valueArr.
     */
    private ArrayList<String> arr = new ArrayList<String>();
    /**
     * Public so the fragment's onPause can stop it; the field is reassigned when a different row
     * is tapped, so code elsewhere must read the field again rather than keep an old reference.
     */
    public MediaPlayer player = new MediaPlayer(); //播放语音
    /**
     * Null until the first speaker tap; after that it points at the drawable of the row tapped
     * last.
     */
    public AnimationDrawable anim; //喇叭动画效果


    //初始化值
    public Whole_Follow_List_Adapter(ArrayList<FollowEntity> list) {
        this.list = list;
        // The dictionary is read once per adapter, so refreshAdapter reuses the same type names.
        getFollowWay();

    }


    //刷新界面
    public void refreshAdapter(ArrayList<FollowEntity> list) {
        // An empty list is shown too: the fragment shares its list, so the old rows are already
        // gone and the list view must hear of it.
        this.list = list;
        this.notifyDataSetChanged();
    }

    //获取跟进方式
    private void getFollowWay() {
        // Each entry appends its name and its value in the same step, which keeps both lists the
        // same length.
        ArrayList<DictEntity> tmpArr = Find_Dic_Utils.findAll("follow_up_type");
        for (int i = 0; i < tmpArr.size(); i++) {
            DictEntity kindEntity = tmpArr.get(i);
            arr.add(kindEntity.getDiname());
            valueArr.add(kindEntity.getDivalue());
        }
    }

    //根据值获取到显示项名称
    private String getDname(String dname) {
        // The loop does not stop at a match, so if the dictionary repeats a value the last
        // matching name wins; with no match the row shows an empty type.
        String name = "";
        for (int i = 0; i < valueArr.size(); i++) {
            if (dname.equals(valueArr.get(i))) {
                name = arr.get(i);
            }
        }
        return name;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the fragment's click handler works from the position instead.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows carry their ViewHolder as the tag, so findViewById runs only for newly
        // inflated rows.
        if (null == view) {
            view = LayoutInflater.from(
                    App.getInstance().getApplicationContext()).inflate(
                    R.layout.whole_follow_list_item, null);
            holder = new ViewHolder();

            holder.name = (TextView) view.findViewById(R.id.name);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.way = (TextView) view.findViewById(R.id.type);
            holder.laba = (ImageView) view.findViewById(R.id.laba);
            holder.record = (TextView) view.findViewById(R.id.record);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Final because the click listener below captures it to read the recording URL.
        final FollowEntity entity = list.get(position);

        holder.name.setText(entity.getFollowRegisreName());
        holder.time.setText(entity.getFollowTime());
        holder.way.setText(getDname(entity.getType()));
        // An empty followRecord means there is no recording. Both branches set both views because
        // a recycled row keeps the visibility left by its previous record.
        if ("".equals(entity.getFollowRecord())) {
            holder.record.setText("无");
            holder.record.setVisibility(View.VISIBLE);
            holder.laba.setVisibility(View.GONE);
        } else {
            holder.record.setVisibility(View.GONE);
            holder.laba.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind, which replaces the one left from the row's
        // previous position.
        final ViewHolder listenerHolder = holder;
        holder.laba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Clog.log("点击的位置：" + position + "   记录的上次点击的位置：" + oldPosition);

                // Swapped in before any branch so that the getDrawable calls below return this
                // row's AnimationDrawable.
                listenerHolder.laba.setImageResource(R.drawable.laba_animation);

                // oldPosition starts at -1, so the very first tap always takes the different-row
                // branch.
                if (position == oldPosition) { //点击的是同一个按钮

                    anim = (AnimationDrawable) listenerHolder.laba.getDrawable();
                    // Example: a tap while the clip is at 4200 ms stores mposition = 4200 and
                    // stops playback; the next tap on this row takes the resume branch.
                    if (player.isPlaying()) {  //已经在播放，则停止播放和动画
                        Clog.log("相同的喇叭 暂停");
                        //暂停的时候记录播放的位置
                        mposition = player.getCurrentPosition();

                        player.stop();

                        if (anim.isRunning())
                            anim.stop();

                    } else if (mposition > 0) { //从暂停后播放

                        // A stopped MediaPlayer must be prepared again before start. Clearing
                        // mposition after the seek means a later tap with no pause in between
                        // replays the clip from the start.
                        try {
                            player.prepare();
                            player.start();
                            // seekTo()方法可以直接调整播放的位置
                            player.seekTo(mposition);
                            mposition = 0;
                            anim.start();

                            Clog.log("暂停后播放");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {   //第一次或者播放完后重播

                        // Reached when mposition is 0, for example after the completion listener
                        // has reset it.
                        Clog.log("相同的喇叭 第一次或者播完后重放");
                        try {
                            // Same row after playback ended or before anything played.
                            // The existing player is reset, then setDataSource is called on it.
                            player.reset();
                            player.setDataSource(entity.getFollowRecord());
                            anim.start();
                            player.prepare();
                            player.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                } else {   //点击的不是同一个按钮


                    // anim is non-null only if some speaker has been tapped before in this
                    // adapter.
                    if (anim != null) {  //曾经点击过
                        Clog.log("点击不同的喇叭 但不是第一次");
                        // The previous row's animation is stopped before anim is pointed at the
                        // new row's drawable.
                        anim.stop();   //停止动画 停止播放 初始化播放器 开始新动画 开始新播放
                        if (player.isPlaying()) {
                            player.stop();

                        }
                        try {
                            // A fresh player is created for each new row, so the new data source
                            // does not stack onto the old state. The old instance is released
                            // first.
                            player.release();
                            player = new MediaPlayer();
                            anim = (AnimationDrawable) listenerHolder.laba.getDrawable();

                            player.setDataSource(entity.getFollowRecord());
                            anim.start();
                            player.prepare();
                            player.start();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {  //第一次点击

                        Clog.log(" 第一次 点击喇叭");
                        if (player.isPlaying()) {
                            player.stop();
                        }
                        try {
                            player = null;
                            player = new MediaPlayer();
                            anim = (AnimationDrawable) listenerHolder.laba.getDrawable();

                            player.setDataSource(entity.getFollowRecord());

                            anim.start();
                            player.prepare();
                            player.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Set only here because in the same-row branch position already equals
                    // oldPosition.
                    oldPosition = position; //记录点击的位置
                }



                // Attached after the branches so that a newly created player gets it too. When
                // playback ends, stopping the animation and zeroing mposition sends the next
                // same-row tap to the replay branch.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Clog.log("播放完成");
                        if (anim != null && anim.isRunning()) {
                            anim.stop();
                        }
                        mposition = 0; //播放完成后把播放的位置记录为0
                    }
                });

            }
        });

        return view;
    }

    /**
     * Milliseconds from getCurrentPosition; a non-zero value selects the resume branch. Set on
     * pause here and in the fragment's onPause, and cleared after resuming or on completion.
     */
    public int mposition = 0; //播放的位置
    /**
     * -1 matches no row, so nothing counts as tapped before.
     */
    private int oldPosition = -1; //记录上次点击的位置

    /**
     * Caches one row's child views and is stored as that row's tag.
     */
    private class ViewHolder {
        TextView name;
        TextView way;
        TextView time;
        TextView record;
        ImageView laba;
    }


}
