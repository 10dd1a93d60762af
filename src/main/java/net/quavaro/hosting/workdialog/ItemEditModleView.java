/*
 * One editable content row for the module editor: a bordered RelativeLayout holding a left image,
 * used as a checkbox, and an EditText inflated from item_modle. Every constructor runs initView,
 * which applies the default background, 8dp side and 5dp top and bottom padding and a 48dp minimum
 * height, then inflates the layout and looks up both children. The public methods only forward to
 * those two children, so callers can set or read the text, swap the checkbox image and attach
 * click and focus listeners without reaching into the layout.
 */
package net.quavaro.hosting.workdialog;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.quavaro.hosting.R;

import org.kymjs.kjframe.utils.DensityUtils;

public class ItemEditModleView extends RelativeLayout {


    ImageView leftiv;
    EditText inputEt;

    public ItemEditModleView(Context context) {
        super(context);
        initView();
    }

    public ItemEditModleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemEditModleView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * RelativeLayout's four-argument constructor is available only from API 21, which the
     * annotation declares.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ItemEditModleView(Context context, AttributeSet attrs, int
            defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // This is the same drawable the activity's focus listener restores when the row loses
        // focus.
        setBackgroundResource(R.drawable.item_bg_white_solid_gray_stroke);
        int lrPadding = DensityUtils.dip2px(getContext(), 8);
        int tbPadding = DensityUtils.dip2px(getContext(), 5);
        setPadding(lrPadding, tbPadding, lrPadding, tbPadding);
        setMinimumHeight(DensityUtils.dip2px(getContext(), 48));
        // Inflating with attachToRoot true adds the layout's views as children of this row. The
        // lookups that follow depend on it; without it, both fields would stay null.
        LayoutInflater.from(getContext()).inflate(R.layout.item_modle, this,
                true);
        leftiv = (ImageView) findViewById(R.id.left_iv);
        inputEt = (EditText) findViewById(R.id.input_et);
    }


    public void setLeftImg(int res) {

        leftiv.setImageResource(res);
    }

    public String getInputText() {

        return inputEt.getText().toString();
    }

    public void setEditOnFocusChangeListener(OnFocusChangeListener listener) {

        inputEt.setOnFocusChangeListener(listener);
    }

    public void setLeftClickListener(OnClickListener listener) {

        leftiv.setOnClickListener(listener);
    }

    public void setEditHint(String hint) {

        inputEt.setHint(hint);
    }

    public void setEditText(String text) {
        inputEt.setText(text
        );
    }


}
