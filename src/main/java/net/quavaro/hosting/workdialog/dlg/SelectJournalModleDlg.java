/*
 * Shows the given templates as a checkbox list in a bottom dialog. The constructor copies each
 * template's isChecked into mChecked, and the adapter reads and writes only mChecked. The sure
 * button copies mChecked back into the same templates by index before closing. The caller's list
 * is changed in place, so once the dialog is dismissed the caller sees the choice in its own
 * ModleSimple objects.
 */
package net.quavaro.hosting.workdialog.dlg;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.workdialog.bean.ModleSimple;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * Bottom sheet for choosing the templates a rule applies to. Ticks are kept aside while the sheet
 * is open; "确定" writes them to the templates' isChecked, "取消" leaves the templates unchanged.
 */
public class SelectJournalModleDlg extends Dialog {
    Context mCtx;
    List<ModleSimple> mData;
    /**
     * Holds one tick per template, at the same index as in mData. It is filled once in the
     * constructor, so mData must keep its size and order while the dialog is open.
     */
    List<Boolean> mChecked = new ArrayList<>();

    public SelectJournalModleDlg(@NonNull Context context, List<ModleSimple> data) {
        super(context, R.style.Dialog_DialogBottomAnim);
        mCtx = context;
        mData = data;
        for (ModleSimple bean : mData) {
            mChecked.add(bean.isChecked());
        }
        setContentView(R.layout.dlg_bottom_multiselect);
        ((TextView) findViewById(R.id.title)).setText("请选择模板");
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new ModleAdapter());
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks both lists by index, so template i gets the tick of row i. Cancel skips
                // this step, and the templates keep their earlier isChecked.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setChecked(mChecked.get(i));
                }
                dismiss();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Full screen width, 300 dp tall, pinned to the bottom of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mCtx, 300));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    class ModleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = View.inflate(mCtx, R.layout.item_dig_select_journal_modle, null);
            }
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            ((TextView) view.findViewById(R.id.name_tv)).setText(mData.get(position).getTitle());
            // A recycled row still carries the listener of the position it showed before. Clearing
            // it first keeps setChecked from writing this row's state into that old position.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(mChecked.get(position));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mChecked.set(position, isChecked);
                }
            });
            // Tapping anywhere on the row flips the checkbox. That fires the listener above, so
            // mChecked is updated the same way as when the box itself is tapped.
            view.findViewById(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });
            return view;
        }
    }
}
