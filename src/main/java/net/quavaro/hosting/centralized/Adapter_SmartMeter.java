/*
 * Shows recharge options as selectable tiles, each marked or not by the isCheck flag on its
 * RechargeWayInfo. Binding styles a tile from that flag; a click on an unmarked tile moves the
 * mark to it, redraws the list and reports the choice to the registered onOtherclickLinstener.
 * getTest returns the same list, so callers read the current choice from the isCheck flags.
 */
package net.quavaro.hosting.centralized;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Bean.RechargeWayInfo;

public class Adapter_SmartMeter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<RechargeWayInfo> test;
    public onOtherclickLinstener onOtherclickLinstener;
    private int click_index = -1;

    public Adapter_SmartMeter(List<RechargeWayInfo> test, Context context) {
        this.test = test;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public List<RechargeWayInfo> getTest() {
        return test;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MeterViewHolder(mLayoutInflater.inflate(R.layout.item_meter_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MeterViewHolder meterViewHolder = (MeterViewHolder) holder;
        RechargeWayInfo info = test.get(position);

        meterViewHolder.tv_money.setText(info.txt);

        // Both branches set the background, check image and text color, because a recycled holder
        // may still carry the other state.
        if (info.isCheck) {
            meterViewHolder.rl_select.setBackgroundResource(R.drawable.corners_white_solidblue);
            meterViewHolder.img_selected.setVisibility(View.VISIBLE);
            meterViewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.light_bule_backgroud));
        } else {
            meterViewHolder.rl_select.setBackgroundResource(R.drawable.corners_white_solidgrey);
            meterViewHolder.img_selected.setVisibility(View.GONE);
            meterViewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.text_darkblak));
        }

        meterViewHolder.rl_select.setOnClickListener(new MyClick(position));
    }

    @Override
    public int getItemCount() {
        return test == null ? 0 : test.size();
    }


    class MyClick implements View.OnClickListener {
        private int position;

        public MyClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicking the tile that is already marked does nothing and sends no callback.
            if (!test.get(position).isCheck) {
                // The loop clears every other flag, so after a click only the clicked option is
                // marked.
                for (int i = 0; i < test.size(); i++) {
                    if (i == position) {
                        test.get(i).isCheck = true;
                    } else {
                        test.get(i).isCheck = false;
                    }
                }
                // The whole list is redrawn because the previously marked tile, at a position not
                // tracked here, also changes.
                notifyDataSetChanged();

                if (onOtherclickLinstener != null) {
                    // The flag is true only for the last option: with 4 options, clicking position
                    // 3 reports (true, 3) and clicking position 1 reports (false, 1).
                    if (position == test.size() - 1) {
                        onOtherclickLinstener.onOtherclick(true,position);
                    } else onOtherclickLinstener.onOtherclick(false,position);
                }


            }
        }
    }


    public class MeterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_select;
        TextView tv_money;
        ImageView img_selected;

        public MeterViewHolder(View itemView) {
            super(itemView);
            rl_select = (RelativeLayout) itemView.findViewById(R.id.rl_select);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            img_selected = (ImageView) itemView.findViewById(R.id.img_selected);
        }
    }


    /**
     * With no listener set, clicks still move the mark but report nothing.
     */
    public void setOnOtherclickLinstener(onOtherclickLinstener linstener) {
        this.onOtherclickLinstener = linstener;
    }


    public interface onOtherclickLinstener {
        void onOtherclick(boolean isselected,int position);
    }

}
