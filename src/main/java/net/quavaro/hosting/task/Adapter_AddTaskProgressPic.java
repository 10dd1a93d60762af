/*
 * Shows up to limitNum picture cells in a RecyclerView, loading each path or URL with Glide and
 * showing a placeholder for empty entries. The item count is capped at limitNum. Cell size comes
 * either from an explicit height or from the screen width split into limitNum columns. Taps and
 * checkbox changes are passed by position to the single OnItemClickListener set through
 * setOnItemClickListener.
 */
package net.quavaro.hosting.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import net.quavaro.hosting.R;

public class Adapter_AddTaskProgressPic extends RecyclerView.Adapter<Adapter_AddTaskProgressPic.MyViewHolder> {

    private Context context;

    private OnItemClickListener onItemClickListener;

    private RequestManager mGlideRequestManager;

    /**
     * Entries are image paths or URLs, and an empty string selects the default task image. The
     * list is read on every bind and click, so changes made by its owner show up after a notify
     * call.
     */
    private List<String> datas;

    /**
     * Side length of each cell in pixels; 0 means setImageViewHeight derives it from the screen
     * width.
     */
    private int height=0;

    /**
     * Used both as the column count for sizing and as the maximum number of cells shown.
     */
    private int limitNum;

    public Adapter_AddTaskProgressPic(Context context, List<String> datas, int limitNum) {
        this.context = context;
        this.datas = datas;
        this.limitNum=limitNum;
        mGlideRequestManager = Glide.with(context);
        // Takes the size from the activity's static height, so that value has effect only if it is
        // set before this constructor runs; while it is still 0 the width-based size is used.
        height= Task_Add_Progress_Activity.height;
    }

    public Adapter_AddTaskProgressPic(Context context, List<String> datas, int height, int limitNum) {
        this.context = context;
        this.datas = datas;
        this.limitNum=limitNum;
        mGlideRequestManager = Glide.with(context);
        this.height= height;
    }

    public interface OnItemClickListener {
        public void onChexBoxCheckedListener(int position, boolean isChecked);

        public void onItemClickListener(int position, String url);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_deliveryorderdetail_addpic, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(contentView);

        return viewHolder;
    }

    private void setImageViewHeight(ImageView iv) {
        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) iv.getLayoutParams();
        // Example: a 1080 px wide screen with limitNum 3 gives 1080/3 - 20 = 340 px, and width
        // gets the same value so cells are square. limitNum must be nonzero on this path or the
        // integer division throws.
        para.height = height==0 ?  context.getResources().getDisplayMetrics().widthPixels/limitNum - 20:height;
        para.width = height==0 ?  context.getResources().getDisplayMetrics().widthPixels/limitNum - 20:height;
        iv.setLayoutParams(para);
    }

    /**
     * 实例化获取视图控件，设置图片
     *
     * @param holder
     * @param position
     */

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        if(position>=limitNum){
            holder.item_deliveryorder_addpic_ll.setVisibility(View.GONE);
        }
        // The checkbox is hidden on every bind, so the checked listener below only fires if the
        // box is changed from code.
        holder.item_deliveryorder_addpic_checkbox.setVisibility(View.GONE);
        setImageViewHeight(holder.item_deliveryorder_addpic_pic);


        //显示图片
        if("".equals(datas.get(position))){
            // thumbnail(0.5f) shows a half-resolution load first, and the error drawable replaces
            // the picture if loading fails.
            mGlideRequestManager.load(R.mipmap.image_defalt_task).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.deliveryorderdetail_defaltpic).into(holder.item_deliveryorder_addpic_pic);

        }else{
            mGlideRequestManager.load(datas.get(position)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.deliveryorderdetail_defaltpic).into(holder.item_deliveryorder_addpic_pic);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at bind time; the size check keeps a click on a stale cell
                // from reading past the end of a list that has since shrunk.
                if (onItemClickListener != null && position < datas.size()) {
                    onItemClickListener.onItemClickListener(position, datas.get(position));
                }
            }
        });
        //CheckBox勾选监听
        holder.item_deliveryorder_addpic_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (onItemClickListener != null) {
                    onItemClickListener.onChexBoxCheckedListener(position, b);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Shows min(size, limitNum): five entries with a limit of 3 give three cells, and a null
        // list gives none.
        return datas==null?0:(datas.size()>limitNum ? limitNum : datas.size());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView item_deliveryorder_addpic_pic;
        public CheckBox item_deliveryorder_addpic_checkbox;
        public FrameLayout item_deliveryorder_addpic_fl;
        public LinearLayout item_deliveryorder_addpic_ll;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_deliveryorder_addpic_pic = (ImageView) itemView.findViewById(R.id.item_deliveryorder_addpic_pic);
            item_deliveryorder_addpic_checkbox = (CheckBox) itemView.findViewById(R.id.item_deliveryorder_addpic_checkbox);
            item_deliveryorder_addpic_fl = (FrameLayout) itemView.findViewById(R.id.item_deliveryorder_addpic_fl);
            item_deliveryorder_addpic_ll = (LinearLayout) itemView.findViewById(R.id.item_deliveryorder_addpic_ll);
        }
    }
}
