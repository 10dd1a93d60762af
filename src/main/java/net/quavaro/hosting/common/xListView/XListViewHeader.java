/*
 * Builds a collapsible header in code: a container of height 0 holding a hidden spinner and two
 * stacked texts, inside a vertical outer layout. XListView reads getContentHeight (60 dp) as the
 * fully open height. It changes the container's height as the user pulls and while the Scroller
 * animates it back, and it calls setState as the pull crosses that height. Because the container
 * starts at height 0, the header is invisible until pulled.
 */
package net.quavaro.hosting.common.xListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-to-refresh header of XListView: a hint line ("下拉刷新" / "松开刷新数据" /
 * "正在加载..."), the time of the last refresh and a spinner while refreshing. Its visible height
 * follows the pull.
 */
public class XListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private LinearLayout mContainer;
    private ProgressBar mProgressBar;
    private TextView mHintTextView;
    private TextView mTimeTextView;
    private int mState = STATE_NORMAL;
    /**
     * 60 dp in pixels, for example 90 at density 1.5.
     */
    private int contentHeight;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        contentHeight = (int) (60 * density);
        setOrientation(VERTICAL);

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER);
        // Height 0 keeps the header closed at start; getVisibleHeight reads this value back.
        mContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mProgressBar = new ProgressBar(context);
        int p = (int) (24 * density);
        mProgressBar.setVisibility(GONE);
        mContainer.addView(mProgressBar, new LayoutParams(p, p));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        mHintTextView = new TextView(context);
        mHintTextView.setText("下拉刷新");
        mHintTextView.setTextColor(Color.parseColor("#666666"));
        mTimeTextView = new TextView(context);
        mTimeTextView.setTextSize(12);
        mTimeTextView.setTextColor(Color.parseColor("#999999"));
        texts.addView(mHintTextView);
        texts.addView(mTimeTextView);
        mContainer.addView(texts);

        addView(mContainer);
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public void setState(int state) {
        // updateHeaderHeight calls this on every move, and repeated calls with the same state
        // change nothing.
        if (state == mState) {
            return;
        }
        // The spinner shows only while refreshing.
        mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        switch (state) {
            case STATE_NORMAL:
                mHintTextView.setText("下拉刷新");
                break;
            case STATE_READY:
                mHintTextView.setText("松开刷新数据");
                break;
            case STATE_REFRESHING:
                mHintTextView.setText("正在加载...");
                break;
            // An unknown value changes only the spinner and is still stored as the state.
            default:
                break;
        }
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void setRefreshTime(String time) {
        // null clears the time line; any other value is shown after the label.
        mTimeTextView.setText(time == null ? "" : "最后更新：" + time);
    }

    public void setVisibleHeight(int height) {
        if (height < 0) {
            // Clamped so a long upward push can't produce a negative layout height.
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Reads the layout height, which setVisibleHeight keeps at 0 or more.
        return mContainer.getLayoutParams().height;
    }
}
