/*
 * A two-column filter popup. The left column lists the map's keys, and the right column lists the
 * ActionBeans of the checked key. showPopup creates the window once and rebuilds both columns only
 * when it gets a different map object; then it shows the window through PopupUtil. Checking a key
 * rebuilds the right column. Checking a right entry sets isChecked on that key's beans, so the
 * choice survives a switch to another key. Clicking a right entry passes the checked key and bean
 * to the CallBack and closes the window after 500 ms.
 */
package net.quavaro.hosting.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import java.util.List;
import java.util.Map;

import net.quavaro.hosting.R;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * 常用操作
 */
public class MulConditionPopup implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    Context mCox;
    PopupWindow mPopup;
    ScrollView rightSv;
    ScrollView leftSV;

    RadioGroup leftRG;
    RadioGroup rightRG;

    /**
     * Key order, and so which key is the default, follows the Map implementation's iteration
     * order.
     */
    Map<String, List<? extends ActionBean>> showDatas;

    CallBack mcallBack;

    /**
     * Left ids start at 1 and right ids at 100, and both keep counting each time their column is
     * rebuilt.
     */
    int leftBtnId = 1;
    int rightBtnId = 100;

    public interface CallBack {
        void result(String type, ActionBean bean);
    }

    public void showPopup(Context cox, View showView, Map<String, List<? extends ActionBean>> showDatas) {
        mCox = cox;
        if (mPopup == null) {
            initPopup(cox);
        }
        if (this.showDatas == null || this.showDatas != showDatas) {
            this.showDatas = showDatas;
            // Takes the first key and the first bean of its list, so the map and that list must
            // both be non-empty.
            Object[] objs = showDatas.keySet().toArray();
            String key = (String) objs[0];

            initLeftView(key);
            // Passing the first entry's text makes selected non-empty, so the 不限 default in
            // initRightView is skipped here and only beans already flagged isChecked start
            // checked.
            initRightView(key, showDatas.get(key).get(0).getShow());
        }
        PopupUtil.showPopup(mCox, mPopup, showView, 0, 0);
    }

    public void dismiss() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    private void initPopup(Context cox) {
        View view = LayoutInflater.from(cox).inflate(R.layout.popup_mul_condition, null, false);

        leftSV = (ScrollView) view.findViewById(R.id.scollview_left);
        rightSv = (ScrollView) view.findViewById(R.id.scollview_right);
        leftRG = (RadioGroup) view.findViewById(R.id.left_rg);
        rightRG = (RadioGroup) view.findViewById(R.id.right_rg);
        leftRG.setOnCheckedChangeListener(this);
        rightRG.setOnCheckedChangeListener(this);

        // Full width and a fixed height of 300 dp, converted to pixels.
        mPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mCox, 300), true);
        mPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopup.setOutsideTouchable(true);
        mPopup.setTouchable(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Both groups share this listener, so the group id tells the columns apart.
        switch (group.getId()) {
            case R.id.left_rg:
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                if (rb != null) {
                    // Switching keys passes an empty selection, so the 不限 entry is checked unless
                    // one of that key's beans is already flagged.
                    initRightView(rb.getText().toString(), "");
                }
                break;
            case R.id.right_rg:
                RadioButton right = (RadioButton) rightRG.findViewById(rightRG.getCheckedRadioButtonId());
                if (right != null) {
                    RadioButton left = (RadioButton) leftRG.findViewById(leftRG.getCheckedRadioButtonId());

                    ActionBean checkbean = (ActionBean) right.getTag();

                    // Compares by identity, so exactly the tagged bean in the checked key's list
                    // becomes true and the rest false; then the tagged bean copies the button's
                    // checked state.
                    if (showDatas.get(left.getText().toString()) != null) for (ActionBean bean : showDatas.get(left.getText().toString())) {
                        bean.isChecked = bean == checkbean;
                    }

                    ((ActionBean) right.getTag()).isChecked = right.isChecked();
                }
                break;
        }
    }

    private void initLeftView(String selected) {
        leftRG.removeAllViews();
        if (showDatas != null && !showDatas.isEmpty())
            for (String key : showDatas.keySet()) {
                RadioButton rb = new RadioButton(mCox);

                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mCox, 40));
                rb.setLayoutParams(lp);

                int padding = DensityUtils.dip2px(mCox, 10);
                rb.setPadding(padding, 0, padding, 0);
                rb.setButtonDrawable(null);
                rb.setBackgroundResource(R.drawable.popup_condition_left_rb_bg);

                rb.setText(key);
                rb.setGravity(Gravity.CENTER_VERTICAL);
                rb.setChecked(key.equals(selected));
                // The left column is cleared before it is filled, so showing a new map replaces
                // the old keys.
                rb.setId(leftBtnId++);

                leftRG.addView(rb);
            }
    }

    private void initRightView(String key, String selected) {
        rightRG.removeAllViews();
        if (showDatas != null && !showDatas.isEmpty() && showDatas.get(key) != null)
            for (ActionBean value : showDatas.get(key)) {
                RadioButton rb = new RadioButton(mCox);

                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mCox, 40));
                rb.setLayoutParams(lp);

                int padding = DensityUtils.dip2px(mCox, 10);
                rb.setPadding(padding, 0, padding, 0);
                rb.setButtonDrawable(null);

                Drawable rightD = ContextCompat.getDrawable(mCox, R.drawable.popup_condition_right_cb);
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // intrinsic size first.
                rightD.setBounds(0, 0, rightD.getIntrinsicWidth(), rightD.getIntrinsicHeight());
                rb.setCompoundDrawables(null, null, rightD, null);

                rb.setText(value.getShow());
                rb.setGravity(Gravity.CENTER_VERTICAL);
                rb.setId(rightBtnId++);
                rb.setTag(value);
                // Example: with selected empty and beans "不限" and "A", neither flagged, the "不限"
                // button is checked.
                if (value.isChecked || (TextUtils.isEmpty(selected) && value.getShow().equals("不限"))) {
                    rb.setChecked(true);
                }
                // Only right-column buttons get the click listener, so only a right-hand choice
                // reports a result.
                rb.setOnClickListener(this);

                rightRG.addView(rb);
            }
    }

    public void setCallBack(CallBack callBack) {
        mcallBack = callBack;
    }

    @Override
    public void onClick(View v) {
        RadioButton left = (RadioButton) leftRG.findViewById(leftRG.getCheckedRadioButtonId());
        RadioButton right = (RadioButton) rightRG.findViewById(rightRG.getCheckedRadioButtonId());
        if (mcallBack != null && right != null) {
            // The left column is expected to have a checked key whenever a right entry is checked.
            mcallBack.result(left.getText().toString(), (ActionBean) right.getTag());
        }

        // A 500 ms delay lets the new check show before the window closes.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopup.dismiss();
            }
        }, 500);
    }
}
