/*
 * Builds its content in code: a horizontal row holding a hidden spinner and a hint text, inside a
 * vertical outer layout. XListView sets the state to change the hint and the spinner, grows the
 * row's bottom margin as the user pulls up, and hides or shows the row when load-more is turned
 * off or on. The bottom margin is what the pull and its spring-back animation move, so its value
 * is the current pull distance in pixels.
 */
package net.quavaro.hosting.common.xListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The load-more footer of XListView: "查看更多" (tap or pull up to load), "松开载入更多" while
 * pulled far enough, a spinner while loading.
 */
public class XListViewFooter extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;

    private LinearLayout mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;
    /**
     * Kept only for getState; setState redraws even when the state is unchanged.
     */
    private int mState = STATE_NORMAL;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);
        // 12 dp of padding, which is 18 px at density 1.5.
        int pad = (int) (12 * density);
        mContentView.setPadding(pad, pad, pad, pad);
        mProgressBar = new ProgressBar(context);
        int p = (int) (20 * density);
        // The spinner appears only in STATE_LOADING.
        mProgressBar.setVisibility(GONE);
        mContentView.addView(mProgressBar, new LayoutParams(p, p));
        mHintView = new TextView(context);
        mHintView.setText("查看更多");
        mHintView.setTextColor(Color.parseColor("#666666"));
        mContentView.addView(mHintView);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        mState = state;
        mProgressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        mHintView.setVisibility(VISIBLE);
        if (state == STATE_READY) {
            mHintView.setText("松开载入更多");
        } else if (state == STATE_LOADING) {
            mHintView.setText("正在加载...");
        } else {
            // Any state other than READY or LOADING falls back to this default text.
            mHintView.setText("查看更多");
        }
    }

    public int getState() {
        return mState;
    }

    public void setBottomMargin(int height) {
        // A negative height is ignored rather than clamped, so the margin keeps its old value.
        if (height < 0) {
            return;
        }
        // The cast holds because initView attached the row with LinearLayout params.
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Height 0 together with GONE collapses the row, so the footer takes no space while the
        // footer view stays attached to the list.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // WRAP_CONTENT undoes the zero height that hide set.
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(VISIBLE);
    }
}
