/*
 * Builds its content in code in onCreate, which runs on the first show. The text is kept in
 * message so that setMessage works both before and after that point. All sizes scale from one 16dp
 * unit.
 */
package net.quavaro.hosting.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal "loading" dialog shown while a request is running: a spinner and a short text.
 * Built as `new Loading(context, R.style.MyDialog)`.
 */
public class Loading extends Dialog {

    private TextView messageView;
    private CharSequence message = "加载中...";

    public Loading(Context context) {
        super(context);
    }

    public Loading(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = getContext();
        // 16dp in pixels; at density 2 this is 32, giving 64/32 padding, a 16px corner radius and
        // a 96px square spinner.
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        // A translucent black panel, so the white text stays readable over any screen.
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(pad / 2f);
        root.setBackground(bg);

        ProgressBar bar = new ProgressBar(ctx);
        root.addView(bar, new LinearLayout.LayoutParams(pad * 3, pad * 3));

        messageView = new TextView(ctx);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(14);
        messageView.setPadding(0, pad / 2, 0, 0);
        messageView.setText(message);
        root.addView(messageView);

        setContentView(root);
        // Taps outside do not close it, but back still cancels, since a Dialog is cancelable by
        // default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Changes the text under the spinner.
     */
    public void setMessage(CharSequence text) {
        message = text;
        // messageView is null until onCreate has run; the stored message is applied at that point.
        if (messageView != null) {
            messageView.setText(text);
        }
    }
}
