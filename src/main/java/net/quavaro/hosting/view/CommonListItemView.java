/*
 * Builds a horizontal settings row entirely in code, adding seven children in a fixed order with
 * the optional ones hidden. XML attributes set the texts and choose which parts show, and the
 * arrow is shown only when neither the input nor the switch is. Public setters and getters reach
 * into individual children. Several also change visibility as a side effect: touching the input
 * hides the right text and arrow, and touching the switch hides the arrow.
 */
package net.quavaro.hosting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.SwitchButton;

/**
 * A settings row: [left image] left text [input] right text [right image] [switch] [arrow].
 * The parts a row uses are chosen in XML (civLeftText, civRightText, civHint, civShowInput,
 * civShowSwitch, civShowArrow) or by using them: setInputText / getEditText show the input,
 * setSwitchButtonChecked / setOnCheckedChangeListener show the switch, setLeftImg shows the left
 * image.
 */
public class CommonListItemView extends LinearLayout {

    /**
     * Children are created once in initView and never replaced, so the getters can hand them out.
     */
    private ImageView leftImageView;
    private TextView leftTextView;
    private EditText inputEt;
    private TextView rightTextView;
    private ImageView rightImageView;
    private SwitchButton switchButton;
    private TextView arrowView;

    public CommonListItemView(Context context) {
        this(context, null);
    }

    public CommonListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // Side padding is 12 dp; half of it, 6 dp, is the gap between parts.
        int pad = (int) (12 * density);
        setPadding(pad, 0, pad, 0);
        // The row is at least 48 dp tall whatever its contents.
        setMinimumHeight((int) (48 * density));
        // A background from XML is kept; otherwise the row is white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        int icon = (int) (24 * density);
        leftImageView = new ImageView(context);
        leftImageView.setVisibility(GONE);
        // Both images are fixed 24 dp squares.
        LayoutParams lip = new LayoutParams(icon, icon);
        lip.rightMargin = pad / 2;
        addView(leftImageView, lip);

        leftTextView = new TextView(context);
        leftTextView.setTextColor(Color.parseColor("#333333"));
        leftTextView.setTextSize(15);
        addView(leftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        inputEt = new EditText(context);
        inputEt.setBackground(null);
        inputEt.setSingleLine(true);
        inputEt.setTextSize(15);
        inputEt.setVisibility(GONE);
        // The input and the right text each take weight 1. Since showInput hides the right text,
        // whichever one is visible fills the row's free width.
        LayoutParams ip = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        ip.leftMargin = pad / 2;
        addView(inputEt, ip);

        rightTextView = new TextView(context);
        rightTextView.setTextColor(Color.parseColor("#999999"));
        rightTextView.setTextSize(14);
        rightTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(rightTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // The right image is visible from the start at a fixed 24 dp size, so it takes that space
        // even with no image set.
        rightImageView = new ImageView(context);
        LayoutParams rip = new LayoutParams(icon, icon);
        rip.leftMargin = pad / 2;
        addView(rightImageView, rip);

        switchButton = new SwitchButton(context);
        switchButton.setVisibility(GONE);
        addView(switchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        arrowView = new TextView(context);
        // The arrow is drawn as the character U+203A in light grey.
        arrowView.setText("\u203A");
        arrowView.setTextSize(22);
        arrowView.setTextColor(Color.parseColor("#CCCCCC"));
        LayoutParams ap = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ap.leftMargin = pad / 2;
        addView(arrowView, ap);

        if (attrs != null) {
            // Attributes are read only when the view is inflated from XML. A row built in code
            // keeps its texts empty and its arrow visible.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonListItemView);
            String left = a.getString(R.styleable.CommonListItemView_civLeftText);
            String right = a.getString(R.styleable.CommonListItemView_civRightText);
            String hint = a.getString(R.styleable.CommonListItemView_civHint);
            boolean showInput = a.getBoolean(R.styleable.CommonListItemView_civShowInput, false);
            boolean showSwitch = a.getBoolean(R.styleable.CommonListItemView_civShowSwitch, false);
            boolean showArrow = a.getBoolean(R.styleable.CommonListItemView_civShowArrow, true);
            // Recycled right after reading, before any of the values are applied.
            a.recycle();
            if (left != null) {
                leftTextView.setText(left);
            }
            if (right != null) {
                rightTextView.setText(right);
            }
            if (hint != null) {
                inputEt.setHint(hint);
            }
            if (showInput) {
                showInput();
            }
            if (showSwitch) {
                showSwitch();
            }
            // The arrow shows only when civShowArrow is true (the default) and neither the input
            // nor the switch is shown. This line also hides it when civShowArrow is false.
            arrowView.setVisibility(showArrow && !showSwitch && !showInput ? VISIBLE : GONE);
        }
    }

    private void showInput() {
        inputEt.setVisibility(VISIBLE);
        // The input and the right text share the row's weighted space, so the right text is hidden
        // while the input shows.
        rightTextView.setVisibility(GONE);
        arrowView.setVisibility(GONE);
    }

    private void showSwitch() {
        switchButton.setVisibility(VISIBLE);
        // The right text stays visible next to the switch.
        arrowView.setVisibility(GONE);
    }

    public void setLeftText(CharSequence text) {
        leftTextView.setText(text);
    }

    public String getLeftText() {
        return leftTextView.getText().toString();
    }

    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
    }

    public String getRightText() {
        return rightTextView.getText().toString();
    }

    public void setLeftImg(int resId) {
        leftImageView.setVisibility(VISIBLE);
        // The left image starts GONE, so it appears only once an image is set here.
        leftImageView.setImageResource(resId);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public void setLeftClickListener(OnClickListener listener) {
        // Only the left image receives these clicks, and it stays GONE until setLeftImg is called.
        leftImageView.setOnClickListener(listener);
    }

    public EditText getEditText() {
        // Getting the field also switches the row into input mode, hiding the right text and the
        // arrow.
        showInput();
        return inputEt;
    }

    public void setInputText(CharSequence text) {
        showInput();
        inputEt.setText(text);
    }

    public void setEditText(CharSequence text) {
        setInputText(text);
    }

    public String getInputText() {
        // Reads the field without showing it, so it returns the empty text when the input was
        // never filled.
        return inputEt.getText().toString();
    }

    public void setEditOnFocusChangeListener(OnFocusChangeListener listener) {
        inputEt.setOnFocusChangeListener(listener);
    }

    public void setSwitchButtonChecked(boolean checked) {
        // Reveals the switch and hides the arrow before setting the state.
        showSwitch();
        switchButton.setChecked(checked);
    }

    public boolean isSwitchButtonChecked() {
        // The switch exists even while hidden, so its state can be read at any time.
        return switchButton.isChecked();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        showSwitch();
        switchButton.setOnCheckedChangeListener(listener);
    }

    public void setArrowVisible(boolean visible) {
        // Overrides the arrow choice made from XML or by showInput and showSwitch, so passing true
        // afterwards shows the arrow beside those parts.
        arrowView.setVisibility(visible ? VISIBLE : GONE);
    }
}
