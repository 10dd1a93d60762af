/*
 * Builds a horizontal bar of toggle buttons, one per view passed to setValue, and shows the
 * matching view in a single shared PopupWindow placed below the bar. setValue wraps each view in a
 * RelativeLayout with a capped height and keeps the wrappers, buttons and titles in lists indexed
 * by tab position, and each button's tag holds that index. A click on a drop-down button records
 * it as selected, and startAnimation then opens, closes or swaps the popup. A swap dismisses the
 * popup first and reopens it from onDismiss. Views that implement CustomExpandTabViewBaseAction
 * are told about this through show and hide. init must have run before setValue, or setValue adds
 * nothing.
 */
package net.quavaro.hosting.common.midList;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.finance.ExViewDate;
import net.quavaro.hosting.utils.Clog;

public class CustomExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
    private Context mContext;

    private int displayWidth;
    private int displayHeight;

    private LayoutInflater inflater;

    /**
     * These lists run in parallel: entry i of each belongs to tab i, and that index is what the
     * buttons carry in their tag and what selectPosition refers to.
     */
    private ArrayList<String> mTextArray = new ArrayList<String>();
    private ArrayList<RelativeLayout> mViewArray = new ArrayList<RelativeLayout>();
    private ArrayList<ToggleButton> mToggleButton = new ArrayList<ToggleButton>();

    private PopupWindow popupWindow;

    /**
     * Holds the last button clicked and its index; hideView, showPopup and onDismiss act on the
     * wrapper at selectPosition.
     */
    private ToggleButton selectedButton;
    private int selectPosition;


    private final int SMALL = 0;
    private OnButtonClickListener mOnButtonClickListener;

    public CustomExpandTabView(Context context) {
        super(context);
        if (!isInEditMode()) {
            init(context);
        }
    }

    public CustomExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Unlike the other two constructors this one skips init, so mContext stays null and setValue
     * adds no tabs.
     */
    public CustomExpandTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTitle(String valueText,int position) {
        if (position < mToggleButton.size()) {
            mToggleButton.get(position).setText(valueText);
        }
    }

    public void setTitle(String vi) {
    }

    /**
     * Returns an empty string when the index is past the last button or when the button has no
     * text.
     */
    public String getTitle(int positon) {
        if ((positon < mToggleButton.size())
                && (mToggleButton.get(positon).getText() != null)) {
            return mToggleButton.get(positon).getText().toString();
        }
        return "";

    }

    /**
     * Recomputes each popup view's height with the same rule as setValue, after the view's
     * getShowSize has changed. viewArray must have at least as many entries as there are tabs, and
     * each view must already be the first child of its wrapper.
     */
    public void resetSize(ArrayList<ExViewBase> viewArray) {
        Resources res = getResources();
        for (int i = 0; i < mViewArray.size(); i++) {
            Clog.log("resize:"+i);
            int maxHeight = (int) (displayHeight * 0.7);
            // The height is rows times (item height plus padding) plus one; for example, 3 rows of
            // 40 px items with 10 px padding give 3 * 50 + 1 = 151.
            int realHeight = viewArray.get(i).getShowSize() * ((int) res.getDimension(R.dimen.expand_tab_item_height) + (int) res.getDimension(R.dimen.padding10)) + 1;

            // A row count of zero yields 1 px, which is below this bound, so the height is raised
            // to a fixed minimum.
            if (realHeight < (int) res.getDimension(R.dimen.padding10)){
                realHeight = (int) res.getDimension(R.dimen.padding15);
            }

            // Caps the popup at 70% of the screen height, for example 1344 px on a 1920 px
            // display.
            if (realHeight > maxHeight) {
                realHeight = maxHeight;
            }
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, realHeight);
            rl.leftMargin = 10;
            rl.rightMargin = 10;
            mViewArray.get(i).getChildAt(0).setLayoutParams(rl);
        }
    }

    public void setValue(ArrayList<String> textArray,
                         ArrayList<ExViewBase> viewArray) {
        if (mContext != null) {
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Resources res = getResources();
            mTextArray = textArray;

            // Each view becomes one tab: a wrapper for the popup, a toggle button in the bar and,
            // between buttons, a divider.
            for (int i = 0; i < viewArray.size(); i++) {

                RelativeLayout r = new RelativeLayout(mContext);

                int maxHeight = (int) (displayHeight * 0.7);
                int realHeight = viewArray.get(i).getShowSize() * ((int) res.getDimension(R.dimen.expand_tab_item_height) + (int) res.getDimension(R.dimen.padding10)) +1;

                if (realHeight < (int) res.getDimension(R.dimen.padding10)){
                    realHeight = (int) res.getDimension(R.dimen.padding15);
                }

                if (realHeight > maxHeight) {
                    realHeight = maxHeight;
                }

                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, realHeight);
                rl.leftMargin = 10;
                rl.rightMargin = 10;
                r.addView(viewArray.get(i), rl);
                mViewArray.add(r);
                r.setTag(SMALL);

                tButton = (ToggleButton) inflater.inflate(
                        R.layout.midlist_toggle_button, this, false);
                // On API 21 and later the inflated button's elevation and translation Z are set to
                // zero, so it casts no shadow in the bar.
                if (Build.VERSION.SDK_INT >= 21) {
                    tButton.setElevation(0);
                    tButton.setTranslationZ(0);
                }
                addView(tButton);

                View line = new TextView(mContext);
                line.setBackgroundResource(R.color.grey_cc);
                // A 2 px grey divider with 24 px top and bottom margins goes after every button
                // except the last. The dividers are children of this layout too, so the bar's
                // child indices do not match tab positions.
                if (i<viewArray.size()-1) {
                    LayoutParams lp = new LayoutParams(2, LayoutParams.MATCH_PARENT);
                    lp.setMargins(0, 24, 0, 24);
                    addView(line, lp);
                }
                mToggleButton.add(tButton);
                // The tag is the button's index in mToggleButton, which the click listeners read
                // back to set selectPosition.
                tButton.setTag(mToggleButton.size() - 1);
                tButton.setText(mTextArray.get(i));

                r.setOnClickListener(new OnClickListener()
                {
                    //这里popwindow的内容区域添加一个view主要是为了添加点击事件，点击弹出框外的区域時弹出框消失
                    @Override
                    public void onClick(View v)
                    {
                        onPressBack();
                    }
                });

                r.setBackgroundColor(mContext.getResources().getColor(R.color.popup_main_background));
                // showDownList picks the behaviour: true opens the popup for this tab, while false
                // opens nothing and asks the wrapped view for its value.
                if(viewArray.get(i).showDownList){
                    tButton.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            ToggleButton tempButton = (ToggleButton) v;

                            // Unchecking the previous button keeps only one tab checked. The
                            // toggle's own state after the click then decides, in startAnimation,
                            // whether to open or close.
                            if(selectedButton !=null && selectedButton != tempButton){
                                selectedButton.setChecked(false);
                            }

                            selectedButton = (ToggleButton) v;
                            selectPosition = (Integer) selectedButton.getTag();

                            startAnimation();

                            // The listener hears only clicks that leave the button checked, not
                            // clicks that close the tab.
                            if(mOnButtonClickListener != null && tempButton.isChecked()){
                                mOnButtonClickListener.onClick(selectPosition);
                            }
                        }
                    });
                }else{
                    tButton.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            ToggleButton tempButton = (ToggleButton) v;

                            if(selectedButton !=null && selectedButton != tempButton){
                                selectedButton.setChecked(false);
                            }

                            selectedButton = (ToggleButton) v;
                            selectPosition = (Integer) selectedButton.getTag();

                            if(mOnButtonClickListener != null && tempButton.isChecked()){
                                mOnButtonClickListener.onClick(selectPosition);
                            }

                            // This branch requires the wrapped view to be an ExViewDate with
                            // mOnSelectListener set. getValue runs on every click, whether or not
                            // the button ended up checked.
                            ExViewDate v2=(ExViewDate)mViewArray.get((Integer)tempButton.getTag()).getChildAt(0);
                            v2.mOnSelectListener.getValue();
                        }
                    });
                }


            }}
    }

    public interface OnButtonClickListener{
        void onClick(int selectPosition);
    }

    /**
     * Creates the popup on first use with the selected wrapper as content, full width when
     * displayWidth is -1, not focusable and closable by outside touches. If the clicked button is
     * now checked and nothing is open, its tab is shown. If another tab is open, that tab's view
     * is hidden and the popup dismissed with this class as the dismiss listener, and onDismiss
     * then reopens it for the new tab. If the button is now unchecked, the open popup is closed.
     */
    private void startAnimation() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mViewArray.get(selectPosition), displayWidth,ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
        }

        if (selectedButton.isChecked()) {
            if (!popupWindow.isShowing()) {
                showPopup(selectPosition);
            } else {
                // The listener must be set before dismiss, so that onDismiss fires for this swap
                // and shows the new selectPosition.
                popupWindow.setOnDismissListener(this);
                View oldView = ((ViewGroup) popupWindow.getContentView()).getChildAt(0);
                if (oldView instanceof CustomExpandTabViewBaseAction) {
                    ((CustomExpandTabViewBaseAction) oldView).hide();
                }
                popupWindow.dismiss();
            }
        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                hideView();
            }
        }

    }

    /**
     * Calls show on the tab's view, puts its wrapper into the popup if a different wrapper is
     * there, and then anchors the popup under the bar. Callers pass selectPosition, so the view
     * told to show and the content view always belong to the same tab.
     */
    private void showPopup(int position) {
        View tView = mViewArray.get(selectPosition).getChildAt(0);
        if (tView instanceof CustomExpandTabViewBaseAction) {
            CustomExpandTabViewBaseAction f = (CustomExpandTabViewBaseAction) tView;
            f.show();
        }

        if (popupWindow.getContentView() != mViewArray.get(position)){
            popupWindow.setContentView(mViewArray.get(position));
        }


        // On API 24 only, the popup is placed at absolute screen coordinates, x 0 and y equal to
        // the bar's top plus its height, instead of through showAsDropDown.
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];

            Clog.log("x : " + x + ", y : " + y);

            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, 0, y+getHeight());
        } else {
            popupWindow.showAsDropDown(this, 0, 0);
        }
    }

    /**
     * Returns true only when it closed an open popup, so a back-key handler can tell whether the
     * press was used. It also unchecks the selected button, so the next click on that button opens
     * the popup again.
     */
    public boolean onPressBack() {

        boolean result = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            hideView();
            if (selectedButton != null) {
                selectedButton.setChecked(false);
            }
            result = true;
        }
        return result;

    }

    private void hideView(){
        View tView = mViewArray.get(selectPosition).getChildAt(0);
        if (tView instanceof CustomExpandTabViewBaseAction) {
            CustomExpandTabViewBaseAction f = (CustomExpandTabViewBaseAction) tView;
            f.hide();
        }
    }

    /**
     * The screen size comes from App, and a stored 0 becomes -1, the value of MATCH_PARENT, which
     * makes the popup fill the screen width.
     */
    private void init(Context context) {
        mContext = context;
        displayWidth = App.getInstance().width==0?-1:App.getInstance().width;
        displayHeight = App.getInstance().height==0?-1:App.getInstance().height;
        setOrientation(HORIZONTAL);
    }

    /**
     * Runs as the popup's dismiss listener, which only startAnimation sets, when swapping tabs.
     * Clearing it afterwards keeps later dismissals, such as outside touches, from reopening the
     * popup.
     */
    public void onDismiss() {
        showPopup(selectPosition);
        popupWindow.setOnDismissListener(null);
    }

    public void setOnButtonClickListener(OnButtonClickListener l){
        mOnButtonClickListener = l;
    }


    /**
     * Holds the button most recently inflated in setValue; each click listener reads its button
     * from the clicked view, not from this field.
     */
    private ToggleButton tButton;

}
