/*
 * Shows a one-column list of choices in a PopupWindow, with one radio button per item. Each item
 * is an ActionBean, labelled by getShow, or a String. showPopup creates the window once and
 * rebuilds the buttons only when it gets a different list object; then it shows the window through
 * PopupUtil. Checking a button marks the matching ActionBean checked and all others unchecked.
 * Clicking a button passes its item to the CallBack and closes the window 300 ms later.
 * conditionRg exists only after the first showPopup, so setSeleted must not be called before it.
 */
package net.quavaro.hosting.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import java.util.List;

import net.quavaro.hosting.R;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * 常用操作
 */
public class ActionPopup implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    Context mCox;
    PopupWindow mPopup;
    ScrollView rightSv;
    ScrollView leftSV;

    RadioGroup conditionRg;

    /**
     * Compared by reference in showPopup, so passing the same list again with changed contents
     * does not rebuild the buttons.
     */
    List showDatas;

    CallBack mcallBack;

    /**
     * Button ids keep counting across rebuilds, so a three-item list shown, then replaced by
     * another three-item list, gets ids 1 to 3 and then 4 to 6.
     */
    int btnId = 1;

    PopupWindow.OnDismissListener onDismissListener;

    public void showPopup(Context cox, View showView, List showDatas, Object selected) {
        // A width of -1 makes the window wrap its content.
        showPopup(cox, showView, -1, showDatas, selected);
    }

    public void showPopup(Context cox, View showView, int windowWide, List showDatas, Object selected) {
        mCox = cox;
        if (mPopup == null) {
            // windowWide is read only here, when the window is first built, so a later call with
            // another width does not resize it.
            initPopup(cox, windowWide);
        }
        if (onDismissListener != null) mPopup.setOnDismissListener(onDismissListener);
        if (this.showDatas == null || this.showDatas != showDatas) {
            this.showDatas = showDatas;
            initRightView(selected);
        }
        PopupUtil.showPopup(mCox, mPopup, showView, 0, 0);
    }

    private void initRightView(Object selected) {
        // Old buttons are removed first, so the group holds only the current list.
        conditionRg.removeAllViews();
        if (showDatas != null && !showDatas.isEmpty()) {
            for (Object value : showDatas) {
                RadioButton rb = new RadioButton(mCox);

                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mCox, 40));
                rb.setLayoutParams(lp);

                int padding = DensityUtils.dip2px(mCox, 10);
                rb.setPadding(padding, 0, padding, 0);
                // Removing the button drawable leaves only the text, whose color comes from the
                // state list set below.
                rb.setButtonDrawable(null);

                // Items that are not ActionBeans are cast to String, so the list may hold only
                // those two kinds.
                rb.setText(value instanceof ActionBean ? ((ActionBean) value).getShow() : (String) value);
                rb.setGravity(Gravity.CENTER_VERTICAL);
                rb.setMinWidth(DensityUtils.dip2px(mCox, 50));
                rb.setCompoundDrawablePadding(DensityUtils.dip2px(mCox, 10));
                rb.setId(btnId++);
                rb.setTag(value);

                rb.setTextColor(ContextCompat.getColorStateList(mCox, R.color.popup_action_textcolor));

                // A bean's own isChecked flag wins; otherwise the item is checked when it equals
                // the selected object.
                if (value instanceof ActionBean) {
                    ActionBean bean = (ActionBean) value;
                    if (bean.isChecked) {
                        rb.setChecked(true);
                    } else if (bean.equals(selected)) {
                        rb.setChecked(true);
                    }
                } else {
                    if (value.equals(selected)) {
                        rb.setChecked(true);
                    }
                }

                rb.setOnClickListener(this);

                conditionRg.addView(rb);
            }
        }
    }

    /**
     * Matches by displayed text rather than equals, checks the first button whose text matches,
     * and stops there.
     */
    public void setSeleted(Object selected) {
        if (conditionRg.getChildCount() > 0) {
            for (int i = 0; i < conditionRg.getChildCount(); i++) {
                if (conditionRg.getChildAt(i) instanceof RadioButton) {
                    String text = ((RadioButton) conditionRg.getChildAt(i)).getText().toString();
                    if (selected instanceof ActionBean) {
                        if (((ActionBean) selected).getShow().equals(text)) {
                            ((RadioButton) conditionRg.getChildAt(i)).setChecked(true);
                            return;
                        }
                    } else {
                        if (((String) selected).equals(text)) {
                            ((RadioButton) conditionRg.getChildAt(i)).setChecked(true);
                            return;
                        }
                    }
                }
            }
        }
    }

    public void dismiss() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    private void initPopup(Context cox, int windowWide) {
        View view = LayoutInflater.from(cox).inflate(R.layout.popup_action, null, false);

        leftSV = (ScrollView) view.findViewById(R.id.scollview_left);
        rightSv = (ScrollView) view.findViewById(R.id.scollview_right);
        conditionRg = (RadioGroup) view.findViewById(R.id.left_rg);
        conditionRg.setOnCheckedChangeListener(this);

        // Height always wraps content; the last argument makes the window focusable.
        mPopup = new PopupWindow(view, windowWide == -1 ? ViewGroup.LayoutParams.WRAP_CONTENT : windowWide, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background is set so the outside-touch setting below takes effect and a
        // tap outside closes the window.
        mPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopup.setOutsideTouchable(true);
        mPopup.setTouchable(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Reads the group's current checked id instead of checkedId; when the check is cleared the
        // lookup yields null and nothing changes.
        RadioButton rbt = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        if (rbt != null && rbt.getTag() != null && rbt.getTag() instanceof ActionBean) {
            // When the checked tag is an ActionBean, every list item is cast to ActionBean, so the
            // list is expected to hold only beans.
            for (Object obj : showDatas) {
                ActionBean checked = (ActionBean) rbt.getTag();
                ActionBean bean = (ActionBean) obj;
                if (bean.equals(checked)) {
                    bean.isChecked = true;
                } else {
                    bean.isChecked = false;
                }
            }
        }
    }

    public void setCallBack(CallBack callBack) {
        mcallBack = callBack;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onClick(View v) {
        // By the time the click listener runs, the clicked RadioButton is already checked, so the
        // group's checked id points at it.
        RadioButton rbt = (RadioButton) conditionRg.findViewById(conditionRg.getCheckedRadioButtonId());
        if (mcallBack != null && rbt != null) {
            mcallBack.result(rbt.getTag());
        }
        // The delay lets the new check show before the window closes.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPopup.dismiss();
            }
        }, 300);
    }

    /**
     * Receives the tag of the clicked button, which is the original list item.
     */
    public interface CallBack {
        void result(Object object);
    }
}
