/*
 * Header row with a title and an arrow that turns when the row is clicked. init sets the title
 * and, only when given an Activity, adds a click listener on ll. That listener flips lastState,
 * reports it and animates. rotate reads lastState: true turns the arrow from 180 to 360 degrees
 * and false turns it from 0 to 180, over 500 ms. changeTitle and setState set lastState directly
 * and run the same animation without calling the listener.
 */
package net.quavaro.hosting.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quavaro.hosting.R;

/**
 * 类描述：顶部下拉按钮
 */
public class SelectHeadButton extends LinearLayout{

    private Context mContext;
    private Activity mActivity;
    private ImageView backBtn;
    private TextView titleTxt;
    private LinearLayout ll;

    private boolean lastState = true;            //true为往下拉，false为往上缩

    private ValueAnimator oa;

    public SelectHeadButton(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SelectHeadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        View.inflate(mContext, R.layout.select_head_button, this);
        backBtn = (ImageView) findViewById(R.id.shb_iv);
        titleTxt = (TextView) findViewById(R.id.shb_tv);
        ll = (LinearLayout) findViewById(R.id.shb_ll);
    }

    public void init(Activity activity,String title, final OnSelectHeadButtonListener onClick) {
        titleTxt.setText(title);
        this.mActivity = activity;
        // With a null activity the title still changes, but clicks are not handled.
        if (mActivity == null)
            return;
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state flips before the callback, so the listener sees the new value.
                lastState = !lastState;
                if (null != onClick)
                    onClick.onDismiss(lastState);
                rotate();
            }
        });
    }

    /**
     * 更新title显示，状态置为回去初始化状态
     * @param title 新的标题
     */
    public void changeTitle (String title) {
        titleTxt.setText(title);
        // true is the starting state, so the arrow plays the 180 to 360 turn.
        lastState = true;
        rotate();
    }

    /**
     * 设置当前的显示状态，并按该状态旋转箭头
     * @param state
     */
    public void setState(boolean state) {
        this.lastState = state;
        rotate();
    }


    /**
     * 旋转动画
     */
    private void rotate () {
        if (lastState) {
            // A new animator is built on each call and kept in oa.
            oa = ValueAnimator.ofFloat(180, 360);
        } else {
            oa = ValueAnimator.ofFloat(0, 180);
        }
        oa.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                backBtn.setRotation(curValue);
            }
        });
        oa.setDuration(500);
        oa.start();
    }
}
