/*
 * Row showing an icon, a name, a coloured bar and a percentage text, inflated from a layout in
 * initView. initValue fills in the icon and texts, then sizes the bar as a share of its container
 * ll. It does this by giving ll a weight sum of maxvalue and the bar a zero width with weight
 * barvalue.
 */
package net.quavaro.hosting.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quavaro.hosting.R;

public class RatioView extends LinearLayout {

    ImageView leftimg;
    TextView tvname,tvbar,tvvalue;
    LinearLayout ll;
    private Activity mActivity;
    private Context mContext;
    public RatioView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public RatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }
    private void initView() {

        inflate(mContext, R.layout.radioview, this);

        leftimg = (ImageView) findViewById(R.id.leftimg);
        tvname = (TextView) findViewById(R.id.tvname);
        tvbar = (TextView) findViewById(R.id.tvbar);
        tvvalue = (TextView) findViewById(R.id.tvvalue);
        ll = (LinearLayout) findViewById(R.id.ll);

    }

    public void initValue(int liftimage, String textname,int barcolor,int barvalue,int maxvalue)
    {
        leftimg.setImageResource(liftimage);
        tvname.setText(textname);
        tvbar.setBackgroundColor(barcolor);
        // A percent sign is always appended to barvalue, whatever maxvalue is.
        tvvalue.setText(barvalue+"%");
        // The bar takes barvalue/maxvalue of ll's width each time ll is laid out, so a call before
        // layout works too. Example: width 400, barvalue 30, maxvalue 100 gives 120px.
        ll.setWeightSum(maxvalue);
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, barvalue);
        tvbar.setLayoutParams(layoutParams);
    }

}
