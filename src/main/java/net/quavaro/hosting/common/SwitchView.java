/*
 * A two-option toggle: a slider view (text_top) sits over left and right labels and shows the
 * chosen label's text. Tapping a side slides text_top over 150 ms, to offset 0 or half the track
 * width. It then sets the slider text and reports the index (1 left, 2 right) and that text to the
 * listener. A pre-draw listener keeps the slider at half the track width and caches the width and
 * current offset that animations start from. setString fills the labels, and setChecked moves the
 * slider without changing its text or notifying.
 */
package net.quavaro.hosting.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quavaro.hosting.R;

public class SwitchView extends LinearLayout {
    private FrameLayout switch_parent;
    private TextView text_left, text_top, text_right;
    private String left, right;
    private Context context;
    /**
     * Track width read on each pre-draw. It is 0 until the first layout, so a right-side animation
     * before that targets offset 0.
     */
    private int mParentWidth;
    private ObjectAnimator animator;
    /**
     * Offset of the slider at the last drawn frame. A tap during a running animation therefore
     * starts the new one from the last drawn position.
     */
    private float translationX;
    private int index = 1;//1左边2右边

    public SwitchView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Animates the slider and updates index, but does not change the label text. Every animation
     * starts from translationX as cached in onPreDraw.
     */
    public void setChecked(boolean isL) {
        index = isL ? 1 : 2;
        if (isL) {
            animator = ObjectAnimator.ofFloat(text_top, "translationX", translationX, 0);
            animator.setDuration(150);
            animator.start();
        } else {
            // Integer division: a 301-pixel track puts the slider at 150.
            animator = ObjectAnimator.ofFloat(text_top, "translationX", translationX, mParentWidth / 2);
            animator.setDuration(150);
            animator.start();
        }
    }

    /**
     * The slider text is reset to the left label whatever the current index, so calling this while
     * the right side is active leaves the slider showing the left text.
     */
    public void setString(String left, String right) {
        this.left = left;
        this.right = right;
        text_left.setText(left);
        text_right.setText(right);
        text_top.setText(left);
    }

    private void init() {
        View.inflate(context, R.layout.view_switch, this);

        switch_parent = (FrameLayout) findViewById(R.id.switch_parent);
        text_left = (TextView) findViewById(R.id.text_left);
        text_right = (TextView) findViewById(R.id.text_right);
        text_top = (TextView) findViewById(R.id.text_top);

        ViewTreeObserver vto = switch_parent.getViewTreeObserver();
        // The listener is never removed, so it runs on every frame. It keeps the slider at half
        // the track width and refreshes the cached width and translation; the slider's size is
        // set only when the track width changed, since setting it asks for another layout pass.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mParentWidth = switch_parent.getWidth();
                if (text_top.getLayoutParams() == null || text_top.getLayoutParams().width != mParentWidth / 2) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mParentWidth / 2, FrameLayout.LayoutParams.MATCH_PARENT);
                    text_top.setLayoutParams(lp);
                }
                translationX = text_top.getTranslationX();
                return true;
            }
        });

        switch_parent.setBackgroundResource(R.drawable.corners_white_15dp);
        text_top.setBackgroundResource(R.drawable.corners_blue);

        text_left.setOnClickListener(new MyClick(R.id.text_left));

        text_right.setOnClickListener(new MyClick(R.id.text_right));

    }

    /**
     * Each label gets its own instance, and the stored id picks the side in onClick.
     */
    class MyClick implements OnClickListener {

        private int id;

        public MyClick(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            switch (id) {
                case R.id.text_left:
                    // The slider only animates when the side changes. The text update and the
                    // listener call still run on every tap, including repeated taps on the side
                    // already chosen.
                    if (index == 2) {
                        animator = ObjectAnimator.ofFloat(text_top, "translationX", translationX, 0);
                        animator.setDuration(150);
                        animator.start();
                    }
                    index = 1;
                    break;
                case R.id.text_right:
                    if (index == 1) {
                        animator = ObjectAnimator.ofFloat(text_top, "translationX", translationX, mParentWidth / 2);
                        animator.setDuration(150);
                        animator.start();
                    }
                    index = 2;
                    break;
            }

            if (index == 1) {
                text_top.setText(left);
            } else {
                text_top.setText(right);
            }
            if (mOnSwitchListener != null) {
                mOnSwitchListener.onSwitch(index, text_top.getText().toString());
            }
        }
    }

    /**
     * May stay null. onClick checks it before calling.
     */
    public onSwitchListener mOnSwitchListener;

    public void setmOnSwitchListener(onSwitchListener mOnSwitchListener) {
        this.mOnSwitchListener = mOnSwitchListener;
    }

    public interface onSwitchListener {
        void onSwitch(int index, String string);
    }

}
