/*
 * A TextWatcher keeps the clear mark in step with the text: every edit, including setText from
 * code, calls updateClearMark, which puts the mark into the right compound-drawable slot or takes
 * it out. onTouchEvent then treats an ACTION_UP that lands on that slot as a clear tap. The left,
 * top and bottom drawables are passed through untouched each time.
 */
package net.quavaro.hosting.common.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A search box: an EditText that shows a clear mark at its right end while it holds text. A tap
 * on the mark empties the box and calls the clearInterface. The caller sets the left (search)
 * drawable itself; setParent makes a tap anywhere on the surrounding bar focus the box.
 */
public class CustomSearchText extends EditText {

    public interface clearInterface {
        void onClearClick();
    }

    private Drawable clearDrawable;
    private clearInterface clearListener;
    private LinearLayout parent;

    public CustomSearchText(Context context) {
        super(context);
        init();
    }

    public CustomSearchText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSearchText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds must be set because setCompoundDrawables, unlike the IntrinsicBounds variant,
        // draws with the drawable's own bounds; the mark is a square 1.2 times the text size, e.g.
        // 40 px text gives 48 px, or 32 px if the text size is not yet positive.
        int size = (int) (getTextSize() * 1.2f);
        if (size <= 0) {
            size = 32;
        }
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearMark();
            }
        });
    }

    private void updateClearMark() {
        Drawable[] d = getCompoundDrawables();
        boolean show = getText() != null && getText().length() > 0;
        Drawable right = show ? clearDrawable : null;
        // Calls setCompoundDrawables only when the mark has to appear or disappear, so typing more
        // characters causes no extra relayout.
        if (d[2] != right) {
            setCompoundDrawables(d[0], d[1], right, d[3]);
        }
    }

    /**
     * Each call sets a new click listener on the given bar; passing null only clears the stored
     * reference and leaves any listener already on the old bar.
     */
    public void setParent(LinearLayout parent) {
        this.parent = parent;
        if (parent != null) {
            parent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(CustomSearchText.this, 0);
                    }
                }
            });
        }
    }

    /**
     * Returns the bar given to setParent, not the view's layout parent from View.getParent.
     */
    public LinearLayout getParentLayout() {
        return parent;
    }

    public void setClearListener(clearInterface clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable right = getCompoundDrawables()[2];
            // The hit area is a strip at the right end as wide as the mark, e.g. width 600, right
            // padding 10 and a 48 px mark accept x above 542. Returning true keeps EditText's own
            // touch handling from running for this tap; setText clears the text, which hides the
            // mark through the watcher.
            if (right != null && event.getX() > getWidth() - getPaddingRight() - right.getBounds().width()) {
                setText("");
                if (clearListener != null) {
                    clearListener.onClearClick();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
