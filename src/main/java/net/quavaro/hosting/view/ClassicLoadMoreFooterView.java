/*
 * Footer for SwipeLoadMoreFooterLayout that turns the library's load-more callbacks into label
 * text and success-icon visibility. The child views are looked up once in onFinishInflate, and
 * every callback after that relies on them. A drag shows a pull or release prompt depending on the
 * pixel threshold, onLoadMore shows progress, onComplete shows the hook, and onPrepare and onReset
 * hide the icons again for the next cycle.
 */
package net.quavaro.hosting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;

import net.quavaro.hosting.R;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    private TextView tvLoadMore;
    private ImageView ivSuccess;
    private Hook ivSuccessHook;

    /**
     * Drag distance in pixels, taken from R.dimen.bottom_height, that switches the label from pull
     * to release.
     */
    private int mFooterHeight;

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.bottom_height);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once the layout XML has been inflated, so the lookups are done
        // here and not in the constructor.
        tvLoadMore = (TextView) findViewById(R.id.tvLoadMore);
        ivSuccess = (ImageView) findViewById(R.id.ivSuccess);
        ivSuccessHook = (Hook) findViewById(R.id.ivSuccessHook);
    }

    @Override
    public void onPrepare() {
        ivSuccess.setVisibility(View.GONE);
        ivSuccessHook.setVisibility(View.GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Once loading is complete, later move events leave the label and the shown hook as they
        // are.
        if (!isComplete) {
            ivSuccess.setVisibility(View.GONE);
            ivSuccessHook.setVisibility(View.GONE);
            // Upward drag shows up as negative y; with a height of 60, y = -70 gives 70 >= 60 and
            // shows the release prompt, while y = -40 shows the pull prompt.
            if (-y >= mFooterHeight) {
                tvLoadMore.setText("释放加载更多");
            } else {
                tvLoadMore.setText("上拉加载更多");
            }
        }
    }

    @Override
    public void onLoadMore() {
        tvLoadMore.setText("正在加载...");
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        ivSuccess.setVisibility(View.GONE);
        // Only the hook view is shown on completion; ivSuccess stays hidden in every callback.
        ivSuccessHook.setVisibility(View.VISIBLE);
        // reDraw is called each time loading completes, after the hook is made visible.
        ivSuccessHook.reDraw();
        tvLoadMore.setText("完成加载");
    }

    @Override
    public void onReset() {
        ivSuccess.setVisibility(View.GONE);
        ivSuccessHook.setVisibility(View.GONE);
    }
}
