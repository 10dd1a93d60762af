/*
 * Shows a dialog with a text field, a close icon and a sure button whose label is set by the
 * caller. Every constructor runs initView to inflate the layout, bind the views, wire the clicks
 * and apply a default hint when none is given. Sure hands non-empty input to the current callback
 * and dismisses; empty input shows a toast and keeps the dialog open. The hint, text, button label
 * and callback can all be changed after construction.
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
import android.widget.ImageView;
import android.widget.Toast;

import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.view.CommonButton;

public class EditDlg2 extends Dialog implements View.OnClickListener {

    Context mCtx;
    CallBack mCallBack;
    EditText edit;
    CommonButton sureView;
    ImageView closeView;

    public EditDlg2(@NonNull Context context, String editHint, String sureStr, CallBack callBack) {
        super(context, R.style.Dialog);
        initView(context, editHint, sureStr, callBack);
    }

    public EditDlg2(@NonNull Context context, @StyleRes int themeResId, String editHint, String sureStr, CallBack callBack) {
        super(context, themeResId);
        initView(context, editHint, sureStr, callBack);
    }

    private void initView(Context ctx, String editHint, String sureStr, CallBack callBack) {
        mCtx = ctx;
        mCallBack = callBack;
        setContentView(R.layout.dlg_edit2);
        edit = (EditText) this.findViewById(R.id.content_edit);
        sureView = (CommonButton) this.findViewById(R.id.sure);
        closeView = (ImageView) this.findViewById(R.id.close);
        sureView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // A null or empty hint falls back to the default prompt text.
        if (TextUtils.isEmpty(editHint)) {
            edit.setHint("请输入内容");
        } else {
            edit.setHint(editHint);
        }
        // The label is applied as given, with no default like the hint has.
        sureView.setText(sureStr);
    }

    protected EditDlg2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, String editHint, String sureStr, CallBack callBack) {
        super(context, cancelable, cancelListener);
        initView(context, editHint, sureStr, callBack);
    }


    public EditText getEdit() {
        return edit;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.sure:
                String inputStr = edit.getText().toString();
                // Length-only check, so text made only of whitespace still passes.
                if (TextUtils.isEmpty(inputStr)) {
                    Ctoast.show("请输入内容", Toast.LENGTH_LONG);
                    return;
                }
                // mCallBack is read at click time, so a callback set through setcallBack after
                // construction is the one invoked.
                if (mCallBack != null)
                    mCallBack.callback(edit.getText().toString());
                dismiss();
                break;
        }
    }

    public interface CallBack {
        void callback(String content);
    }

    public void setEditHint(CharSequence hint) {
        edit.setHint(hint);
    }

    /**
     * Prefilled text counts as input, so sure accepts it even if the user never types.
     */
    public void setEditText(CharSequence text) {
        edit.setText(text);
    }

    public void setSureStr(CharSequence sure) {
        sureView.setText(sure);
    }

    public CallBack getCallBack() {
        return mCallBack;
    }

    /**
     * Replaces the listener used by the next confirm; passing null makes confirm just dismiss.
     */
    public void setcallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }
}
