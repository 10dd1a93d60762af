/*
 * Drives the home screen's grid of logo cells from the shared App.getInstance().logoArr list,
 * padding the cell count to full rows of three with at least nine cells. The constructor fixes one
 * cell size from the screen dimensions, and getView applies it to every bound cell. For each real
 * entry, getView picks an icon source and a title, and adds count badges for two titled cells
 * using numbers read from the owning Home_Fragment. Cells past the end of logoArr are left blank
 * but keep their place in the grid.
 */
package net.quavaro.hosting.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.BadgeView;
import net.quavaro.hosting.entity.LogoEntity;

public class Home_Adapter extends BaseAdapter{

    public Context mContext;

    private boolean hasFirstLoaed = false;

    public Home_Adapter(Context context, Home_Fragment fragment){
        this.mContext = context;
        this.fragment = fragment;
        // Cell height is whatever screen height remains after five title-button heights, two
        // padding10s, the bottom bar, the logo pager, one padding5 and the status bar, split
        // evenly over three rows; e.g. 900 px remaining gives height 300. Width splits the screen
        // width less 4 px into three columns with integer division, so 1080 gives (1076) / 3 =
        // 358.
        int h = App.getInstance().height - (int)(mContext.getResources().getDimension(R.dimen.title_button_height) * 5)
                - (int)(mContext.getResources().getDimension(R.dimen.padding10) * 2)
                - (int)mContext.getResources().getDimension(R.dimen.bottom_height)
                - (int)mContext.getResources().getDimension(R.dimen.home_logo_pager)
                - (int)(mContext.getResources().getDimension(R.dimen.padding5) * 1)
                - getStatusBarHeight();
        height = h / 3;
        w = (App.getInstance().width - 4) / 3;
    }

    public BadgeView badgeView;
    private BadgeView exBadgeView;
    private BadgeView examineBadgeView;
    private Home_Fragment fragment;
    private int height=0;
    private int w;

    /**
     * Builds a badge attached to the given view, using a fixed text size, margin and bubble
     * background; it is created but not shown here, so callers must call show().
     */
    private BadgeView getBadgeView(View target, String name){
        BadgeView badgeView = new BadgeView(mContext, target);
        badgeView.setText(name);
        badgeView.setTextSize(8);
        badgeView.setBadgeMargin(10, 10);
        badgeView.setBackgroundResource(R.mipmap.desk_num_bubble);
        return badgeView;
    }

    @Override
    public int getCount() {
        int n = App.getInstance().logoArr.size();
        if (n > 9) {
            if (n % 3 != 0){
                do {
                    n ++;
                }while (n % 3 != 0);
            }
        } else
            n = 9;
        return n;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        hasFirstLoaed = false;
    }
    /**
     * Caches the four child views of an inflated cell, so a recycled convertView skips the
     * findViewById lookups.
     */
    private class ViewHolder {
        private ImageView img;
        private TextView titleArea;
        private RelativeLayout itemLayout;
        private TextView tip;
    }
    public static Handler handler = new Handler();
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if(null == convertView){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.home_adapter, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.adapterMainImageView);
            holder.img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.titleArea = (TextView) convertView.findViewById(R.id.adapterMainTextView);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.adapterLayout);
            holder.tip = (TextView) convertView.findViewById(R.id.tipView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Layout params are set on every bind, not only at inflation, so each recycled cell also
        // gets the computed size.
        AbsListView.LayoutParams linearParams = new AbsListView.LayoutParams(w, height);

        holder.itemLayout.setLayoutParams(linearParams);

        holder.titleArea.setVisibility(View.GONE);

        // Positions at or beyond logoArr.size() are the filler cells added by getCount.
        if(position < App.getInstance().logoArr.size()) {
            LogoEntity listCont = App.getInstance().logoArr.get(position);

            // A non-empty icon at position 0 is replaced by a bundled drawable, and at other
            // positions it is loaded with Glide. An empty icon string shows the add placeholder
            // instead.
            if(!listCont.getIcon().equals("")){
                if (position == 0) {
                    hasFirstLoaed = true;
                    holder.img.setImageResource(R.drawable.zhengzu);
                } else {
                    if (position != 0)
                        Glide.with(mContext).load(listCont.getIcon()).into(holder.img);
                }
            } else {
                holder.img.setImageResource(R.drawable.home_add);
            }

            if(!listCont.getTitle().equals("")){
                holder.titleArea.setText(listCont.getTitle());
                holder.titleArea.setVisibility(View.VISIBLE);
            }
            // Opacity and title colour are reset on each bind of a real entry because the cell may
            // be a recycled view.
            holder.img.setAlpha(1.0f);
            holder.titleArea.setTextColor(mContext.getResources().getColor(R.color.expand_cont_grey));

            holder.img.setVisibility(View.VISIBLE);
            holder.titleArea.setVisibility(View.VISIBLE);

            //设置角标
            String title = listCont.getTitle();

            // Badge text comes from counts held by the fragment; an empty string or "0" means no
            // badge. The task cell uses exBadgeView and the approval cell uses examineBadgeView;
            // each stays attached to the image view it was created on first.
            if(title.equals("任务管理")) {
                // A badge is shown only when the count is neither empty nor "0". It is created
                // lazily on the first qualifying bind, and on later binds only its text is
                // updated.
                if(!fragment.tasknum.equals("") && !fragment.tasknum.equals("0")) {
                    holder.tip.setVisibility(View.GONE);

                    if (null == exBadgeView) {
                        exBadgeView = getBadgeView(holder.img, fragment.tasknum);
                    } else {
                        exBadgeView.setText(fragment.tasknum);
                    }

                    if (!fragment.tasknum.equals("") && !fragment.tasknum.equals("0")) {
                        exBadgeView.show();
                        exBadgeView.show(true);
                    } else {
                        exBadgeView.hide();
                    }
                } else {
                    holder.tip.setVisibility(View.GONE);
                    if (null != exBadgeView) {
                        exBadgeView.hide();
                    }
                }
            }
            else if(title.equals("审批管理")){
                if(!fragment.examineNum.equals("") && !fragment.examineNum.equals("0")) {
                    holder.tip.setVisibility(View.GONE);
                    if (null == examineBadgeView) {
                        examineBadgeView = getBadgeView(holder.img, fragment.examineNum);
                    } else {
                        examineBadgeView.setText(fragment.examineNum);
                    }

                    if (!fragment.examineNum.equals("") && !fragment.examineNum.equals("0")) {
                        examineBadgeView.show();
                        examineBadgeView.show(true);
                    } else {
                        examineBadgeView.hide();
                    }
                } else {
                    holder.tip.setVisibility(View.GONE);
                    if (null != examineBadgeView) {
                        examineBadgeView.hide();
                    }
                }
            } else {
                holder.tip.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE, so filler cells still occupy their slot and keep the
            // last row's layout intact.
            holder.img.setVisibility(View.INVISIBLE);
            holder.titleArea.setVisibility(View.INVISIBLE);
            holder.tip.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when the
     * identifier is not found, which lowers the result to zero instead of failing.
     */
    public int getStatusBarHeight() {
        int result = 0;
        Resources resources = App.getInstance().getApplicationContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
