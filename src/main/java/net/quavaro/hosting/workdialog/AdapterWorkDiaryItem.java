/*
 * Shows one row per Bean_PublishWorkItem: a name label and an input prefilled with the item's
 * content. Edits are written back into the same list, which getResultValue returns. Each bind
 * replaces the holder's TxtWatcher with one for the new position and attaches it only while the
 * input has focus, so filling a recycled row never writes into another item.
 */
package net.quavaro.hosting.workdialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.workdialog.bean.Bean_PublishWorkItem;

public class AdapterWorkDiaryItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<Bean_PublishWorkItem> list;
    private LayoutInflater mInflate;

    public AdapterWorkDiaryItem(Context mContext, ArrayList<Bean_PublishWorkItem> list) {
        this.mContext = mContext;
        // The caller's list is kept by reference, so edits change that list directly.
        this.list = list;
        mInflate = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(mInflate.inflate(R.layout.dialog_work_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VH viewHolder = (VH) holder;
        // Removing the old watcher before setText matters for a recycled, focused row: moving from
        // position 2 to 7 would otherwise write item 7's text into item 2.
        if (viewHolder.txtWatcher != null) {
            viewHolder.workContent.removeTextChangedListener(viewHolder.txtWatcher);
        }
        viewHolder.workContent.setText(list.get(position).getContent());
        viewHolder.workContent.setHint("请输入" + list.get(position).getName() + "内容");
        viewHolder.itemName.setText(list.get(position).getName() + "：");
        final TxtWatcher mTxtWatcher = new TxtWatcher(position);
        viewHolder.txtWatcher = mTxtWatcher;
        // If the input already has focus, the focus listener will not fire again, so the watcher
        // is attached here.
        if (viewHolder.workContent.hasFocus()) {
            viewHolder.workContent.addTextChangedListener(mTxtWatcher);
        }
        // Only the focused input writes back to its item.
        viewHolder.workContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // A view holds a single focus listener, so each bind replaces the previous one with
            // one that uses the new watcher.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewHolder.workContent.addTextChangedListener(mTxtWatcher);
                } else {
                    viewHolder.workContent.removeTextChangedListener(mTxtWatcher);
                }
            }
        });
    }

    public ArrayList<Bean_PublishWorkItem> getResultValue() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.work_content)
        CustomInput workContent;
        /**
         * The watcher from the latest bind, kept so the next bind can detach it.
         */
        TxtWatcher txtWatcher;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The position is fixed at bind time, so the list's order must stay as bound until the row is
     * rebound.
     */
    public class TxtWatcher implements TextWatcher {
        private int position;

        public TxtWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the full text after every change, so the item always holds the input's
            // current content.
            list.get(position).setContent(s.toString());
        }
    }
}
