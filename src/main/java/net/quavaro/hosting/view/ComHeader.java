/*
 * Builds a reusable title bar by inflating com_header into this RelativeLayout and offering
 * overloaded init methods that set the title and choose which of the back button, right text,
 * second right text and right image are shown and clickable. initView runs in both constructors,
 * so every view field is set before any init call. The back behaviour is shared through mActivity
 * and the onClick listener: init variants that store an activity make both the back button and
 * onKeyDown finish it with a slide-right transition, while variants that do not store it leave
 * those paths doing nothing.
 */
package net.quavaro.hosting.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.quavaro.hosting.R;

public class ComHeader extends RelativeLayout {

    private Context mContext;
    private ImageView backBtn;
    /**
     * Set only by the init overloads that keep the activity; the shared back listener and
     * onKeyDown both depend on it.
     */
    private Activity mActivity;
    private TextView titleTxt;
    private TextView rightText;
    private TextView right_two;
    private ImageView rightImg;

    /**
     * One listener shared by the overloads that store mActivity; it reads the field when clicked,
     * so it does nothing while mActivity is null.
     */
    private OnClickListener onClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                mActivity.finish();
                mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
    };

    public ComHeader(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public ComHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {

        // The layout is inflated straight into this view, so the findViewById calls that follow
        // search its new children.
        View.inflate(mContext, R.layout.com_header, this);
        backBtn = (ImageView) findViewById(R.id.Back);
        rightText = (TextView) findViewById(R.id.Right);
        right_two = (TextView) findViewById(R.id.right_two);
        titleTxt = (TextView) findViewById(R.id.Title);
        rightImg = (ImageView) findViewById(R.id.Right_IMG);
    }

    /**
     * 初始化数据
     *
     * @param activity
     * @param title
     */
    public void init(Activity activity, String title) {
        titleTxt.setText(title);
        // Only the right text is hidden here; rightImg and right_two keep whatever visibility the
        // layout gives them.
        rightText.setVisibility(View.GONE);
        mActivity = activity;
        if (activity != null) {
            backBtn.setOnClickListener(onClick);
        }
    }

    public void init(String title) {
        titleTxt.setText(title);
        rightText.setVisibility(View.GONE);
        // INVISIBLE hides the back button and right image but keeps their space, so the title does
        // not shift.
        backBtn.setVisibility(View.INVISIBLE);
        rightImg.setVisibility(View.INVISIBLE);
    }

    public void setTitle(String title) {
        titleTxt.setText(title);
    }

    /**
     * 初始化数据
     */
    public void init(String title, int resId, OnClickListener rightBtnClickListener) {
        titleTxt.setText(title);
        rightImg.setImageResource(resId);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(rightBtnClickListener);
        // GONE removes the back button from the layout, and mActivity is not set, so the back key
        // will not finish anything either.
        backBtn.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     *
     * @param activity
     * @param title
     * @param resId
     * @param rightBtnClickListener
     */
    public void init(Activity activity, String title, int resId, OnClickListener rightBtnClickListener) {
        titleTxt.setText(title);
        rightText.setVisibility(View.GONE);
        rightImg.setImageResource(resId);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(rightBtnClickListener);
        // This overload captures the activity in its own listener instead of storing mActivity, so
        // onKeyDown stays inactive for this header.
        if (activity != null) {
            backBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });
        }
    }

    // 显示或隐藏右上角图片
    public void setRightImg(boolean isShow) {
        if (isShow) {
            rightImg.setVisibility(VISIBLE);
        } else {
            rightImg.setVisibility(GONE);
        }
    }

    public void init(String title, int resId, OnClickListener rightBtnClickListener, int liaotian, OnClickListener onClickListener) {
        titleTxt.setText(title);
        rightImg.setImageResource(resId);
        // Reuses the back button as a second action with a different icon and listener; the right
        // text's visibility is left unchanged.
        backBtn.setImageResource(liaotian);
        backBtn.setOnClickListener(onClickListener);
        rightImg.setVisibility(VISIBLE);
        rightImg.setOnClickListener(rightBtnClickListener);
    }


    /**
     * 初始化数据
     *
     * @param activity
     * @param title
     */
    public void init(Activity activity, int title) {
        // The int overload of setText treats title as a string resource id.
        titleTxt.setText(title);
        rightText.setVisibility(View.GONE);
        mActivity = activity;
        if (activity != null) {
            backBtn.setOnClickListener(onClick);
        }
    }

    /**
     * 初始化数据
     *
     * @param activity
     * @param title
     * @param rightBtnClickListener 右边标题点击事件监听器
     */
    public void init(Activity activity, String title, String rightTitle, OnClickListener rightBtnClickListener) {
        titleTxt.setText(title);
        rightText.setText(rightTitle);
        // The right image is not hidden here, so it may show next to the right text if the layout
        // makes it visible.
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(rightBtnClickListener);
        mActivity = activity;
        if (activity != null) {
            backBtn.setOnClickListener(onClick);
        }
    }


    public void init(Activity activity, String title, String rightTitle, OnClickListener rightBtnClickListener, OnClickListener rightTwoBtnClickListener) {
        titleTxt.setText(title);
        rightText.setText(rightTitle);
        // right_two is made visible and clickable, but its text comes only from the layout.
        right_two.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        right_two.setOnClickListener(rightTwoBtnClickListener);
        rightText.setOnClickListener(rightBtnClickListener);
        mActivity = activity;
        if (activity != null) {
            backBtn.setOnClickListener(onClick);
        }
    }

    public void changeTitle(String title) {
        titleTxt.setText(title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only finishes when an init overload stored an activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mActivity != null) {
            mActivity.finish();
            mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        // Always returns false, so the key event keeps propagating even after the activity has
        // been finished.
        return false;
    }

}
