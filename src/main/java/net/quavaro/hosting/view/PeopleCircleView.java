/*
 * Compound view showing a logo image, a name and a delete control, all inflated from one layout.
 * Every constructor runs initView, which inflates the layout into this view and finds the
 * children, so the setters work right after construction. setLogoUrl loads an image URL through
 * Glide with GlideCircleTransform applied. setDeleteClick either shows the delete view with a
 * listener or hides it.
 */
package net.quavaro.hosting.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.GlideCircleTransform;

public class PeopleCircleView extends RelativeLayout {

    ImageView logoIv;
    TextView nameTv;

    public PeopleCircleView(Context context) {
        super(context);
        initView();
    }

    public PeopleCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PeopleCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PeopleCircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView() {
        // Turning clipping off lets children draw beyond their own bounds and into this view's
        // padding.
        setClipChildren(false);
        setClipToPadding(false);
        setGravity(Gravity.CENTER);

        LayoutInflater.from(getContext()).inflate(R.layout.view_people, this, true);
        logoIv = (ImageView) findViewById(R.id.logo_iv);
        nameTv = (TextView) findViewById(R.id.name);
    }

    public void setLogoUrl(Context context, String logoUrl) {
        // dontAnimate stops Glide from fading the image in when it arrives in logoIv.
        Glide.with(context).load(logoUrl).dontAnimate()
                .transform(new GlideCircleTransform(context))
                .into(logoIv);
    }

    public void setName(String name) {
        nameTv.setText(name);
    }

    public void setDeleteClick(OnClickListener deleteClickListener) {
        View deleteView = findViewById(R.id.delete);
        // A null listener hides the delete view with GONE, so it also gives up its layout space.
        if (deleteClickListener != null) {
            deleteView.setVisibility(VISIBLE);
            deleteView.setOnClickListener(deleteClickListener);
        } else {
            deleteView.setVisibility(GONE);
        }
    }


}
