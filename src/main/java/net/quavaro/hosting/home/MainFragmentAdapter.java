package net.quavaro.hosting.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.LogoEntity;
import net.quavaro.hosting.view.DiagonalTextView;

public class MainFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflate;
    private ArrayList<LogoEntity> list;
    private OnItemClicked onItemClicked;
    private RequestManager mGlideRequestManager;
    private Home_Fragment fragment;
    private int width, height;
    /**
     * Always renders 12 cells once a list is set; positions past list.size() become blank,
     * unclickable placeholders.
     */
    private int maxItem = 12;

    public MainFragmentAdapter(Context mContext, ArrayList<LogoEntity> list, Home_Fragment fragment, int width, int height, OnItemClicked onItemClicked) {
        this.mContext = mContext;
        this.list = list;
        this.mInflate = LayoutInflater.from(mContext);
        this.onItemClicked = onItemClicked;
        this.mGlideRequestManager = Glide.with(mContext);
        this.fragment = fragment;
        this.width = width;
        this.height = height;
    }

    public interface OnItemClicked {
        void onClicked(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInflate.inflate(R.layout.home_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VH viewHolder = (VH) holder;
        // Each cell gets the fixed size passed in, overriding the layout file's own size.
        viewHolder.adapterLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        if (position < list.size()) {
            // Listener is rebound on every bind because holders are recycled between real and
            // placeholder cells.
            viewHolder.adapterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClicked.onClicked(position);
                }
            });
            mGlideRequestManager.load(list.get(position).getIcon()).into(viewHolder.adapterMainImageView);
            //如果名字不为空，设置名字
            if (!list.get(position).getTitle().equals("")) {
                viewHolder.adapterMainTextView.setText(list.get(position).getTitle());
                viewHolder.adapterMainTextView.setVisibility(View.VISIBLE);
            }

            // These three ids get an unread badge from the fragment's counters; null, empty and
            // "0" all hide it.
            if ("Menu_201504290000".equals(list.get(position).getId())) {
                if (fragment.tasknum != null && !fragment.tasknum.equals("") && !fragment.tasknum.equals("0")) {
                    viewHolder.tipView.setVisibility(View.VISIBLE);
                    viewHolder.tipView.setText("未读" + fragment.tasknum + "条");
                    // getDimension returns pixels while setTextSize defaults to sp, so the badge
                    // size scales with the screen's font scale on top of density.
                    viewHolder.tipView.setTextSize((int) mContext.getResources().getDimension(R.dimen.list_smalltxt_size));
                } else {
                    viewHolder.tipView.setVisibility(View.GONE);
                }
            } else if ("Menu_201502150001".equals(list.get(position).getId())) {
                if (fragment.examineNum != null && !fragment.examineNum.equals("") && !fragment.examineNum.equals("0")) {
                    viewHolder.tipView.setVisibility(View.VISIBLE);
                    viewHolder.tipView.setVisibility(View.VISIBLE);
                    viewHolder.tipView.setText("未读" + fragment.examineNum + "条");
                    viewHolder.tipView.setTextSize((int) mContext.getResources().getDimension(R.dimen.list_smalltxt_size));
                } else {
                    viewHolder.tipView.setVisibility(View.GONE);
                }
            } else if ("Menu_log".equals(list.get(position).getId())) {
                if (fragment.dialogNum != null && !fragment.dialogNum.equals("") && !fragment.dialogNum.equals("0")) {
                    viewHolder.tipView.setVisibility(View.VISIBLE);
                    viewHolder.tipView.setVisibility(View.VISIBLE);
                    viewHolder.tipView.setText("未读" + fragment.dialogNum + "条");
                    viewHolder.tipView.setTextSize((int) mContext.getResources().getDimension(R.dimen.list_smalltxt_size));
                } else {
                    viewHolder.tipView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tipView.setVisibility(View.GONE);
            }
        } else {
            // An empty listener replaces any listener left from a recycled real cell, so
            // placeholders do nothing on tap.
            viewHolder.adapterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // Loading an empty path clears any icon left from a recycled real cell.
            mGlideRequestManager.load("").into(viewHolder.adapterMainImageView);
            viewHolder.adapterMainTextView.setText("");
            viewHolder.adapterMainTextView.setVisibility(View.VISIBLE);
            viewHolder.tipView.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no cells; any non-null list, even empty, gives maxItem cells.
        if (list != null) return maxItem;
        else return 0;
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.adapterMainImageView)
        ImageView adapterMainImageView;
        @BindView(R.id.adapterMainTextView)
        TextView adapterMainTextView;
        @BindView(R.id.tipView)
        DiagonalTextView tipView;
        @BindView(R.id.adapterLayout)
        PercentRelativeLayout adapterLayout;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
