/*
 * Feeds a RecyclerView of single-choice popup rows from a list of PopupwindowInfo. Tapping a row
 * marks only that entry as checked, rebinds every row so the blue tick and highlight color move to
 * it, and then reports the position through Item_Select_Listener. The check state lives in the
 * list entries, which the adapter holds by reference, so the state lasts across rebinding and the
 * list's owner sees it too.
 */
package net.quavaro.hosting.statistics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.statistics.Bean.PopupwindowInfo;

public class PopupwindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PopupwindowInfo> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be non-null, since every row click calls it without a check.
     */
    private Item_Select_Listener onSelect;

    public PopupwindowAdapter(List<PopupwindowInfo> list, Context context,Item_Select_Listener onSelect) {
        super();
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.onSelect=onSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopViewHolder(inflater.inflate(R.layout.item_popupwindow_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final PopViewHolder viewHolder = (PopViewHolder) holder;
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check state is updated before the callback, so the listener already sees only
                // this position marked.
                showImg(position);
                onSelect.selectItem(position);
            }
        });
        viewHolder.tv.setText(list.get(position).getValue());
        // Both branches set the image and the color because recycled holders keep the previous
        // row's look; without the else branch a reused row could keep a stale tick.
        if (list.get(position).isCheck) {
            viewHolder.img.setImageResource(R.mipmap.img_selected_blue);
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.light_bule_backgroud));
        } else {
            viewHolder.img.setImageDrawable(null);
            viewHolder.tv.setTextColor(context.getResources().getColor(R.color.guestBtnColor));
        }

    }


    private void showImg(int position) {
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setCheck(true);
            } else {
                list.get(i).setCheck(false);
            }
        }
        // A full rebind refreshes every row, including the positions captured by each row's click
        // listener.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (list == null) ? 0 : list.size();
    }

    public class PopViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll;
        View view_line;
        TextView tv;
        ImageView img;

        public PopViewHolder(View itemView) {
            super(itemView);
            view_line = itemView.findViewById(R.id.view_line);
            tv = (TextView) itemView.findViewById(R.id.tv);
            img = (ImageView) itemView.findViewById(R.id.img);
            ll= (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }
}
