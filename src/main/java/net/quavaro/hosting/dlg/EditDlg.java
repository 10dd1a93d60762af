/*
 * Shows a dialog with a title, a text field, and cancel and sure buttons. Every constructor runs
 * initView, which inflates the layout, binds the views, wires the clicks and falls back to a
 * default title. Sure passes non-empty input to the callback and dismisses; empty input shows a
 * toast and keeps the dialog open.
 */
package net.quavaro.hosting.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.view.IconBtn;

public class EditDlg extends Dialog implements View.OnClickListener {

    Context mCtx;
    CallBack mCallBack;
    EditText edit;
    TextView titleTv;

    IconBtn cancel;
    IconBtn sure;

    public EditDlg(@NonNull Context context, String title, CallBack callBack) {
        super(context, R.style.Dialog);
        initView(context, title, callBack);
    }

    public EditDlg(@NonNull Context context, @StyleRes int themeResId, String title, CallBack callBack) {
        super(context, themeResId);
        initView(context, title, callBack);
    }

    /**
     * All three constructors call this after super, so the views exist before getEdit or setHint
     * can be used.
     */
    private void initView(Context ctx, String title, CallBack callBack) {
        mCtx = ctx;
        mCallBack = callBack;
        setContentView(R.layout.dlg_edit);
        edit = (EditText) this.findViewById(R.id.edit);
        titleTv = (TextView) this.findViewById(R.id.title);
        cancel = (IconBtn) this.findViewById(R.id.cancel);
        sure = (IconBtn) this.findViewById(R.id.sure);
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);

        // A null or empty title falls back to the default text.
        if (TextUtils.isEmpty(title)) {
            titleTv.setText("温馨提示");
        } else {
            titleTv.setText(title);
        }
    }

    protected EditDlg(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, String title, CallBack callBack) {
        super(context, cancelable, cancelListener);
        initView(context, title, callBack);
    }


    /**
     * Gives callers the field itself, so they can prefill it or read it directly.
     */
    public EditText getEdit() {
        return edit;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                String inputStr = edit.getText().toString();
                // TextUtils.isEmpty only checks length, so input of only spaces, such as "  ", is
                // accepted.
                if (TextUtils.isEmpty(inputStr)) {
                    Ctoast.show("请输入内容", Toast.LENGTH_LONG);
                    return;
                }
                // With no callback set, a non-empty confirm still dismisses.
                if (mCallBack != null)
                    mCallBack.callback(edit.getText().toString());
                dismiss();
                break;
        }
    }

    public interface CallBack {
        void callback(String content);
    }

    public void setHint(String hint) {
        edit.setHint(hint);
    }
}
