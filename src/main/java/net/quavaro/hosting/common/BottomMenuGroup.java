/*
 * Wires the bottom tab bar: five TextViews get top icons, a shared click listener and a highlight
 * state. The constructor finds the views in the given layout, attaches menuClick and highlights
 * tab 0 through setClickStatus. A tap asks parent to open a page and pulses that tab's
 * LinearLayout. The highlight changes only when setClickStatus is called with a new index.
 */
package net.quavaro.hosting.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.Main_Activity;
import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.Ctoast;

public class BottomMenuGroup {

	public static final int home = 0;
	public static final int accord = 1;
	public static final int total = 2;
	public static final int zheng = 3;
	public static final int he = 4;
	public static final int mine = 5;
	/**
	 * The owner must set this before any tap, because every case of menuClick except m5Txt calls
	 * it.
	 */
	public Main_Activity parent;

	/**
	 * Stays -1 until the constructor's setClickStatus(0), so that first call always passes the
	 * change check.
	 */
	public int nowShow = -1;

	private static Context mContext;
	/**
	 * The icon and id arrays are parallel, indexed by tab position 0 to 4, and must keep the same
	 * order and length.
	 */
	private static int[] menuNormalArr = { R.mipmap.index_tab_1, R.mipmap.index_tab_2,
			R.mipmap.index_tab_3, R.mipmap.index_tab_4, R.mipmap.index_tab_5 };
	private static int[] menuHighlightArr = { R.mipmap.index_tab_1_on,
			R.mipmap.index_tab_2_on, R.mipmap.index_tab_3_on, R.mipmap.index_tab_4_on, R.mipmap.index_tab_5_on };
	private static int[] menuId = { R.id.m1Txt, R.id.m2Txt, R.id.m4Txt,R.id.m5Txt, R.id.m6Txt };

	private Resources res;
	public TextView m1, m2, m4, m5, m6;
	private LinearLayout layout1, layout2, layout3, layout4, layout5;
	private View mView;
	private int iconHeight;

	/**
	 * The page indexes used are 0, 1, 2 and 4; the fourth tab (m5Txt) shows a toast instead of
	 * opening a page.
	 */
	private android.view.View.OnClickListener menuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

				case R.id.m1Txt:
					parent.openPage(0);
					starScaleAnimation(layout1);
					break;
				case R.id.m2Txt:
					parent.openPage(1);
					starScaleAnimation(layout2);
					break;
				case R.id.m4Txt:
					parent.openPage(2);
					starScaleAnimation(layout3);
					break;
				case R.id.m5Txt:
					Ctoast.show("功能开发中...", Toast.LENGTH_SHORT);
					starScaleAnimation(layout4);
					break;
				case R.id.m6Txt:
					parent.openPage(4);
					starScaleAnimation(layout5);
					break;

			}
		}
	};

	public BottomMenuGroup(Context context, View view) {
		mView = view;
		mContext = context;
		res = context.getResources();

		for (int i = 0; i < menuNormalArr.length; i++) {
			Drawable imgView = res.getDrawable(menuNormalArr[i]);
			imgView.setBounds(0, 0, (int) res.getDimension(R.dimen.bottom_img_size),
					(int) res.getDimension(R.dimen.bottom_img_size));

			TextView txtView = (TextView) view.findViewById(menuId[i]);

			txtView.setCompoundDrawables(null, imgView, null, null);
		}
		// Icons are drawn at a 69:60 width-to-height ratio; for example, a 69 px bottom_img_size
		// gives an iconHeight of 60.
		iconHeight = (int)(res.getDimension(R.dimen.bottom_img_size) * 60 / 69.0f);
		m1 = (TextView) mView.findViewById(R.id.m1Txt);
		m2 = (TextView) mView.findViewById(R.id.m2Txt);
		m4 = (TextView) mView.findViewById(R.id.m4Txt);
		m5 = (TextView) mView.findViewById(R.id.m5Txt);
		m6 = (TextView) mView.findViewById(R.id.m6Txt);

		layout1 = (LinearLayout) mView.findViewById(R.id.layout1);
		layout2 = (LinearLayout) mView.findViewById(R.id.layout2);
		layout3 = (LinearLayout) mView.findViewById(R.id.layout3);
		layout4 = (LinearLayout) mView.findViewById(R.id.layout4);
		layout5 = (LinearLayout) mView.findViewById(R.id.layout5);

		m1.setOnClickListener(menuClick);
		m2.setOnClickListener(menuClick);
		m4.setOnClickListener(menuClick);
		m5.setOnClickListener(menuClick);
		m6.setOnClickListener(menuClick);

		setClickStatus(0);

	}

	/**
	 * Highlights tab arg and resets every other tab's icon and text color. Calling it again with
	 * the same index does nothing, and an arg outside 0 to 4 leaves all tabs normal.
	 */
	public void setClickStatus(int arg) {

		if (arg != nowShow) {
			this.nowShow = arg;
			for (int i = 0; i < menuNormalArr.length; i++) {
				Drawable imgView;
				TextView txtView = (TextView) mView.findViewById(menuId[i]);

				if (i == nowShow) {
					imgView = res.getDrawable(menuHighlightArr[i]);
					txtView.setTextColor(0xff158dfb);
				} else {
					imgView = res.getDrawable(menuNormalArr[i]);
					txtView.setTextColor(0xff999999);
				}
				imgView.setBounds(0, 0, (int) res.getDimension(R.dimen.bottom_img_size),
						iconHeight);
				txtView.setCompoundDrawables(null, imgView, null, null);
				txtView.setCompoundDrawablePadding(8);
			}
		}
	}
	/**
	 * Pulses the view about its center from 100% to 110%. REVERSE with two repeats gives three 150
	 * ms passes (grow, shrink, grow), and then the view snaps back to normal size.
	 */
	private void starScaleAnimation(View tv) {
		ScaleAnimation sa = new ScaleAnimation(1f,1.1f,1f,1.1f,ScaleAnimation.RELATIVE_TO_SELF,.5f,ScaleAnimation.RELATIVE_TO_SELF,.5f);
		sa.setDuration(150);
		sa.setRepeatMode(Animation.REVERSE);
		sa.setRepeatCount(2);
		tv.startAnimation(sa);
	}

}
