/*
 * Builds four kinds of dialogs and reports the user's choice through callback interfaces. They are
 * a yes/no MaterialDialog, an indeterminate loading MaterialDialog returned to the caller, a list
 * picker and an email entry box. The last two use a plain AlertDialog whose window content is
 * replaced by a custom layout after show(), and then wire its buttons or list items to the
 * callback. Every dialog is already showing when its method returns.
 */
package net.quavaro.hosting.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.SyLinearLayoutManager;

public class DialogUtils {

    //    正常的选择框dialog
    public static void normalDialog(Context mContext, String title, String content, String yes, String no, final OnSelectedListenner onSelected) {
        // Each button dismisses the dialog first and then calls positive or nagetive on
        // onSelected, which must not be null.
        new MaterialDialog.Builder(mContext)
                .title(title)
                .content(content)
                .positiveText(yes)
                .negativeText(no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        onSelected.positive();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        onSelected.nagetive();
                    }
                })
                .show();
    }

    //    加载框
    public static MaterialDialog progressDialog(Context mContext) {
        // progress(true, 0) makes the bar indeterminate. The dialog is already showing, so the
        // caller owns the returned dialog and must dismiss it when loading ends.
        MaterialDialog builder = new MaterialDialog.Builder(mContext)
                .title(mContext.getResources().getString(R.string.app_name))
                .content("正在努力加载中...")
                .progress(true, 0)
                .show();
        return builder;
    }

    //    多项目点击dialog
    public static void multItemDialog(Context mContext, String title, ArrayList<String> list, String noText, final OnItemSelected onSelected) {
        final AlertDialog dlg = new android.app.AlertDialog.Builder(mContext).create();
        // show() comes before setContentView because an AlertDialog installs its own layout when
        // first shown, which would replace a layout set earlier.
        dlg.show();
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dlg.getWindow().setAttributes(params);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.multitemdialog);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field. Clearing
        // the flag lets the soft keyboard reach editable views in the custom layout.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView titleTv = (TextView)window.findViewById(R.id.title);
        TextView cancel = (TextView) window.findViewById(R.id.nagetivibutton);
        RecyclerView rv = (RecyclerView) window.findViewById(R.id.rv);
        // A null title hides the title view. Any other value, even an empty string, shows it.
        if (title == null) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        cancel.setText(noText);
        AdapterMultItem adapter = new AdapterMultItem(list ,mContext);
        SyLinearLayoutManager mLayoutManager = new SyLinearLayoutManager(mContext);
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(adapter);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the list without calling onSelected.
                dlg.dismiss();

            }
        });
        adapter.setOnAdapterItemClickListener(new AdapterMultItem.OnAdapterItemClickListener() {
            @Override
            public void click(int position) {
                // A row tap dismisses the dialog and then passes the position reported by the
                // adapter to onSelected.
                dlg.dismiss();
                onSelected.onSelected(position);
            }
        });
    }

    //    电子邮箱输入框
    public static void emailDialog(Context mContext, String noticeText, String defaultEmail, final OnEmailDialogListenner onSelected) {
        final AlertDialog dlg = new android.app.AlertDialog.Builder(mContext).create();
        dlg.show();
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        // The width is 80% of the screen width, for example 864 px on a display 1080 px wide.
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        dlg.getWindow().setAttributes(params);
        // Back presses and outside taps are disabled, so only the send and cancel views close this
        // dialog.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.email_layout);
        // Cleared for the same reason as in multItemDialog, so the keyboard can open for email_et.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final EditText email_et = (EditText) window.findViewById(R.id.email_et);
        TextView sendemail = (TextView) window.findViewById(R.id.email_send);
        TextView cancel = (TextView) window.findViewById(R.id.email_cancle);
        TextView notice = (TextView) window.findViewById(R.id.notice);
        email_et.setText(defaultEmail == null ? "" : defaultEmail);
        notice.setText(noticeText == null ? "" : noticeText);
        sendemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed input goes to positive before the dialog is dismissed. It is passed
                // even when empty, with no format check.
                onSelected.positive(email_et.getText().toString().trim());
                dlg.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the cancel in multItemDialog, this cancel reports back through nagetive
                // after dismissing.
                dlg.dismiss();
                onSelected.nagetive();
            }
        });
    }
}
