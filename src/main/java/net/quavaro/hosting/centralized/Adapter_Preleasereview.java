/*
 * Binds a list of check items to rows where each item is marked pass or not pass through a radio
 * group, with a text field for a reason shown only for not-pass items. Row edits are written back
 * into the same PreleasereviewInfo objects the caller passed in and reads through getList: the
 * check listener sets itemtag to "1" or "2", and the text watcher copies typed text into itemwhy.
 * onBindViewHolder detaches both listeners before loading a row and attaches fresh ones for the
 * new position afterwards. When hasPass is true the radio buttons are disabled, so the marks can
 * be viewed but not changed.
 */
package net.quavaro.hosting.centralized;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Bean.PreleasereviewInfo;

public class Adapter_Preleasereview extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * When true the rows are read-only: binding disables both radio buttons, and the not-pass
     * branch of the listener keeps the reason field hidden.
     */
    private boolean hasPass;

    private List<PreleasereviewInfo> list = new ArrayList<>();

    public Adapter_Preleasereview(List<PreleasereviewInfo> list, Context context, boolean hasPass) {
        // The list is kept by reference, so edits made through the rows land in the caller's
        // objects.
        this.list = list;
        this.context = context;
        this.hasPass = hasPass;
        inflater = LayoutInflater.from(context);
    }

    public List<PreleasereviewInfo> getList() {
        return list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreleasereviewViewHolder(inflater.inflate(R.layout.item_preleasereview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PreleasereviewViewHolder viewHolder = (PreleasereviewViewHolder) holder;
        PreleasereviewInfo preleasereviewInfo = list.get(position);
        viewHolder.tv_check_name.setText(preleasereviewInfo.checkitem);
        if (viewHolder.textWatch != null) {
            viewHolder.edt.removeTextChangedListener(viewHolder.textWatch);
        }
        // Cleared before the check calls below, so that the programmatic check does not run the
        // listener left from this holder's previous binding, which holds the old position and
        // would overwrite that item's itemtag.
        viewHolder.rg.setOnCheckedChangeListener(null);
        // itemtag "1" means pass and hides the reason field; "2" means not pass and shows the
        // field filled with the stored itemwhy.
        if (preleasereviewInfo.itemtag.equals("1")) {
            viewHolder.edt.setVisibility(View.GONE);
            viewHolder.view.setVisibility(View.GONE);
            viewHolder.rg.check(R.id.rb_pass);
        } else if (preleasereviewInfo.itemtag.equals("2")) {
            viewHolder.edt.setVisibility(View.VISIBLE);
            // Runs after the old watcher was removed, so loading this text does not write into the
            // previously bound item.
            viewHolder.edt.setText(preleasereviewInfo.itemwhy);
            viewHolder.view.setVisibility(View.VISIBLE);
            viewHolder.rg.check(R.id.rb_nopass);
        }

        if (hasPass) {
            viewHolder.rb_pass.setEnabled(false);
            viewHolder.rb_nopass.setEnabled(false);
        } else {
            viewHolder.rb_pass.setEnabled(true);
            viewHolder.rb_nopass.setEnabled(true);
        }
        viewHolder.rg.setOnCheckedChangeListener(new MyonCheckListener(position, viewHolder.rg, viewHolder.edt, viewHolder.view));
        // The previous watcher was removed above, so only this one writes to the item just bound.
        viewHolder.textWatch = new TextWatch(position);
        viewHolder.edt.addTextChangedListener(viewHolder.textWatch);
    }

    @Override
    public int getItemCount() {

        return list == null ? 0 : list.size();
    }


    public class PreleasereviewViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_parent;
        TextView tv_check_name;
        RadioGroup rg;
        RadioButton rb_pass;
        RadioButton rb_nopass;
        EditText edt;
        View view;
        TextWatch textWatch;

        public PreleasereviewViewHolder(View itemView) {
            super(itemView);
            tv_check_name = (TextView) itemView.findViewById(R.id.tv_check_name);
            rg = (RadioGroup) itemView.findViewById(R.id.rg);
            rb_pass = (RadioButton) itemView.findViewById(R.id.rb_pass);
            rb_nopass = (RadioButton) itemView.findViewById(R.id.rb_nopass);
            edt = (EditText) itemView.findViewById(R.id.edt);
            view = itemView.findViewById(R.id.view);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
        }
    }

    class MyonCheckListener implements RadioGroup.OnCheckedChangeListener {
        private int index;
        private RadioGroup rgs;
        private EditText edts;
        private View views;

        public MyonCheckListener(int index, RadioGroup rg, EditText edt, View view) {
            this.index = index;
            this.rgs = rg;
            this.edts = edt;
            this.views = view;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // Reads the group's current checked id rather than the checkedId argument; both
            // branches update the item at index, the position captured when this listener was
            // made.
            switch (group.getCheckedRadioButtonId()) {
                case R.id.rb_pass:
                    rgs.check(R.id.rb_pass);
                    edts.setVisibility(View.GONE);
                    views.setVisibility(View.GONE);
                    list.get(index).itemtag = "1";
                    break;
                case R.id.rb_nopass:
                    rgs.check(R.id.rb_nopass);
                    // With hasPass the item is still tagged "2", but no reason field is shown.
                    if (hasPass) {
                        edts.setVisibility(View.GONE);
                        views.setVisibility(View.GONE);
                    } else {
                        edts.setVisibility(View.VISIBLE);
                        views.setVisibility(View.VISIBLE);
                        // Focus moves to the reason field with the cursor after any existing text,
                        // ready for typing.
                        edts.requestFocus();
                        edts.setSelection(edts.getText().length());
                    }
                    list.get(index).itemtag = "2";
                    break;
            }
        }
    }

    class TextWatch implements TextWatcher {
        private int index;

        public TextWatch(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is ignored, so clearing the field keeps the last non-empty reason: typing
            // "ab" and then deleting both characters leaves itemwhy as "a", set when the text was
            // "a".
            if (!TextUtils.isEmpty(s.toString())) {
                list.get(index).itemwhy = s.toString();
            }
        }
    }
}
