/*
 * Builds the sheet entirely in code as a vertical list of fixed-height text rows separated by 1 px
 * lines, then pins the dialog window to the bottom edge at full width. Each item row captures its
 * index and reports it through the DialogInterface listener after dismissing. The cancel row and
 * taps outside cancel the dialog without calling that listener. The title row, when present, has
 * no click handler.
 */
package net.quavaro.hosting.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quavaro.hosting.R;

/**
 * A choice sheet at the bottom of the screen: an optional title, one row per item and "取消".
 * Tapping an item closes the sheet and calls the listener with the item's index.
 */
public class ActionSheet extends Dialog {

    private final DialogInterface.OnClickListener listener;

    public ActionSheet(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        super(context, R.style.DialogBottomAnim);
        this.listener = listener;
        initView(context, title, items);
    }

    private void initView(Context context, String title, String[] items) {
        float density = context.getResources().getDisplayMetrics().density;
        // 48 dp rows, which is 144 px at density 3.
        int rowHeight = (int) (48 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#EEEEEE"));

        // TextUtils.isEmpty treats null and "" alike, so either one drops the title row.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = row(context, title, rowHeight);
            titleView.setTextColor(Color.parseColor("#999999"));
            titleView.setTextSize(13);
            root.addView(titleView);
            root.addView(line(context));
        }
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // A final copy of the index for the click handler; for example, the third item
                // reports 2.
                final int which = i;
                TextView itemView = row(context, items[i], rowHeight);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed first, so the sheet is already closing when the listener runs.
                        dismiss();
                        if (listener != null) {
                            listener.onClick(ActionSheet.this, which);
                        }
                    }
                });
                root.addView(itemView);
                root.addView(line(context));
            }
        }
        // The cancel row sits 8 dp below the items, apart from the list.
        TextView cancel = row(context, "取消", rowHeight);
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        cp.topMargin = (int) (8 * density);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() is used instead of dismiss, so the dialog's cancel listener, if set,
                // fires just as for a tap outside, and the item listener is not called.
                cancel();
            }
        });
        root.addView(cancel, cp);

        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Guarded in case there is no window; the sheet then keeps the default placement.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Stretches the sheet to the full screen width.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    private TextView row(Context context, String text, int height) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setBackgroundColor(Color.WHITE);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return tv;
    }

    private View line(Context context) {
        View v = new View(context);
        v.setBackgroundColor(Color.parseColor("#DDDDDD"));
        // The divider is 1 px at every density.
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return v;
    }
}
