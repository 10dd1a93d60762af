/*
 * Two-tab opinion list: onCreate inflates the view once with an application-context inflater, and
 * onCreateView puts two child fragments into a pager and returns that view. Tab labels and swipes
 * both move the pager; onPageSelected stores the index in mposition and calls selectPosition,
 * which shows the matching cursor and recolors the labels. The host activity reads mposition and
 * sets isBack, and setMsgBack sets result code 7 on that activity.
 */
package net.quavaro.hosting.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.MyFragmentPagerAdapter;
import net.quavaro.hosting.common.custom.CustomViewPager;

/**
 * Description : 意见列表fragment
 */
public class Weixin_Landlord_Opinion_List_Fragment extends
		FragmentBase {

	private LayoutInflater inflater;

	private ImageView backimg;
	private TextView tvall;
	private TextView tvnotback;
	private TextView curson1;
	private TextView curson2;

	public CustomViewPager viewPager;
	private MyFragmentPagerAdapter myPagerAdapter;
	/**
	 * Set by the host activity after a result; while true, onStart leaves the tab styling to that
	 * result.
	 */
	public boolean isBack = false; // 是否从其他页面关闭的返回
	/**
	 * Index of the selected page, 0 or 1; it changes only in onPageSelected.
	 */
	public int mposition = 0;

	private View view;
	private Weixin_Landlord_Opinion_List_Fragment1 fragment1;
	private Weixin_Landlord_Opinion_List_Fragment2 fragment2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(App.getInstance()
				.getApplicationContext());
		// The view is built here, not in onCreateView, so the same instance is returned each time
		// onCreateView runs.
		view = inflater.inflate(
				R.layout.weixin_landlord_opinion_list_fragment, null);
		backimg = (ImageView) view.findViewById(R.id.backbtn);
		backimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result is set on the host activity before it is finished so the caller receives
				// the current tab.
				setMsgBack(mposition);
				mActivity.finish();
			}

		});
		tvall = (TextView) view.findViewById(R.id.all);
		tvnotback = (TextView) view.findViewById(R.id.notget);
		tvall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});
		tvnotback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});
		curson1 = (TextView) view.findViewById(R.id.curson1);
		curson2 = (TextView) view.findViewById(R.id.curson2);

	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// List order fixes the pages: index 0 is fragment1 and index 1 is fragment2.
		List<Fragment> listview = new ArrayList<Fragment>();
		fragment1 = new Weixin_Landlord_Opinion_List_Fragment1();
		fragment2 = new Weixin_Landlord_Opinion_List_Fragment2();
		listview.add(fragment1);
		listview.add(fragment2);

		// Children get the activity and context this fragment was given, so those must be set
		// before the fragment is added.
		fragment1.setActivity(mActivity);
		fragment1.setContext(mContext);
		fragment2.setActivity(mActivity);
		fragment2.setContext(mContext);

		viewPager = (CustomViewPager) view.findViewById(R.id.viewpage);
		myPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(),
				listview);
		viewPager.setAdapter(myPagerAdapter);
		// Set before the listener is attached, so no onPageSelected fires here and mposition stays
		// 0.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				mposition = position;
				switch (position) {
				case 0:
					// Activity and context are set again on each selection, keeping the shown page
					// tied to the current host.
					fragment1.setActivity(mActivity);
					fragment1.setContext(mContext);
					selectPosition(position);
					break;
				case 1:
					fragment2.setActivity(mActivity);
					fragment2.setContext(mContext);
					selectPosition(position);
					break;
				default:
					break;
				}
			}
		});
		return view;
	}

	/**
	 * The parameter hides the field, so this only restyles the tabs and never changes mposition;
	 * values other than 0 and 1 change nothing.
	 */
	public void selectPosition(int mposition) {
		if (mposition == 0) {
			curson2.setVisibility(View.GONE);
			curson1.setVisibility(View.VISIBLE);
			// getResources needs the fragment to be attached to an activity when this runs.
			tvall.setTextColor(getResources().getColor(
					R.color.light_bule_backgroud));
			tvnotback.setTextColor(getResources().getColor(R.color.black));
		} else if (mposition == 1) {
			curson1.setVisibility(View.GONE);
			curson2.setVisibility(View.VISIBLE);
			tvnotback.setTextColor(getResources().getColor(
					R.color.light_bule_backgroud));
			tvall.setTextColor(getResources().getColor(R.color.black));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// On a normal start the tab the pager shows is drawn as selected; when returning from the
		// detail screen, isBack keeps the tab chosen in onActivityResult.
		if (!isBack) {
			// Restyles the tab from mposition after a normal start, for example on first start
			// with mposition 0.
			selectPosition(mposition);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 设置传回的结果
	 */
	public void setMsgBack(int msg) {
		Intent intent = new Intent();
		intent.putExtra("result", msg);
		mActivity.setResult(7, intent);
	}

}
