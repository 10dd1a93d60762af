/*
 * Builds each row in code as a full-width TextView with 14dp padding and centred 16sp text, then
 * binds the string at that position. A tap passes the row's current adapter position to the
 * listener set by setOnAdapterItemClickListener. The list is read by reference, so callers must
 * notify the adapter after changing it.
 */
package net.quavaro.hosting.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the multi-item dialog (DialogUtils.multItemDialog): one centred line of text per
 * entry; tapping a row reports its position to the listener.
 */
public class AdapterMultItem extends RecyclerView.Adapter<AdapterMultItem.ViewHolder> {

    private ArrayList<String> list;
    private Context mContext;
    /**
     * May stay null; taps are then ignored.
     */
    private OnAdapterItemClickListener onAdapterItemClickListener;

    public AdapterMultItem(ArrayList<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public void setOnAdapterItemClickListener(OnAdapterItemClickListener onAdapterItemClickListener) {
        this.onAdapterItemClickListener = onAdapterItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 14dp into pixels for this screen, for example 28 px at a density of 2.0 or 21
        // px at 1.5; the int cast truncates any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                mContext.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(list.get(position));
        // Each bind sets a new listener, which replaces the one left from the view's previous
        // position.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bind, so a row
                // that has moved since binding reports where it is now; NO_POSITION, seen after a
                // removal or during a pending update, is dropped.
                int pos = holder.getAdapterPosition();
                if (onAdapterItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onAdapterItemClickListener.click(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

    public interface OnAdapterItemClickListener {
        void click(int position);
    }
}
