/*
 * Feeds an AdapterView with one picture cell per FileImgBean plus one extra trailing cell. Each
 * getView call builds a new LinearLayout holding a square ImageView of ivHeight pixels and starts
 * a Glide load into it; the view passed in is not reused. The trailing cell, at index list.size(),
 * has no bean and is given a different error image from the picture cells.
 */
package net.quavaro.hosting.whole.deliveryorder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.whole.Bean.Bean_DeliveryOrderDtail;

public class Activity_Whole_DeliveryOrderDetailAdapter extends BaseAdapter {
    private ArrayList<Bean_DeliveryOrderDtail.FileImgBean> list;
    private Context mContext;
    private LayoutInflater mlayoutInflater;
    private RequestManager mGlideRequestManager;
    private int ivHeight;

    public Activity_Whole_DeliveryOrderDetailAdapter(ArrayList<Bean_DeliveryOrderDtail.FileImgBean> list, Context mContext, int ivHeight) {
        this.list = list;
        this.mContext = mContext;
        mlayoutInflater = LayoutInflater.from(mContext);
        this.ivHeight = ivHeight;
        mGlideRequestManager = Glide.with(mContext);
    }

    @Override
    public int getCount() {
        // One more than the list: three pictures give four cells, and index 3 is the trailing
        // cell.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LinearLayout ll = new LinearLayout(viewGroup.getContext());
        ll.setBackgroundResource(R.drawable.all_white_xuxian);
        // Leaves a one-pixel border of the background drawable showing around the image.
        ll.setPadding(1, 1, 1, 1);

        ImageView ll_iv = new ImageView(viewGroup.getContext());
        LinearLayout.LayoutParams params_key = new LinearLayout.LayoutParams(ivHeight, ivHeight);
        ll_iv.setLayoutParams(params_key);
        // CENTER_INSIDE scales the picture down to fit the ivHeight square without cropping it.
        ll_iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Only the index one past the last bean reaches this branch, so no list.get call is made
        // for it.
        if (list.size() == i) {
            mGlideRequestManager.load("").crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.activity_checkoutforwhole_cardinal).into(ll_iv);
        } else {
            mGlideRequestManager.load(list.get(i).getUrl()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.deliveryorderdetail_defaltpic).into(ll_iv);
        }
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(ll_iv);
        ll.setEnabled(false);
        return ll;
    }
}
