/*
 * Hosts three child plan lists in a swipeable pager under a row of three tabs, and keeps each
 * tab's colour and underline cursor matched to the page on screen. The whole view is built in
 * onCreate, and onCreateView only returns it. The add button opens a dialog that starts one of
 * three add screens. The title opens a filter dialog that sets fragment1.status to "nofinish" or
 * "finish", moves to the first page and refreshes it. onDestroy drops the child fragments, their
 * list and the pager adapter.
 */
package net.quavaro.hosting.total;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.MyFragmentPagerAdapter;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.common.custom.CustomViewPager;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;

//计划列表

@SuppressWarnings("deprecation")
public class Plan_List_Fragment extends FragmentBase implements
		CustomSpinner.onSpinnerListener {

	private ImageView addbtn;
	public CustomViewPager viewPager;
	private MyFragmentPagerAdapter fragmentPagerAdapter;
	private List<Fragment> list;
	private TextView myplan;
	private TextView notice;
	private TextView companyplan;
	private TextView curson1;
	private TextView curson2;
	private TextView curson3;
	public String id = "";

	public Plan_List_Fragment1 fragment1;
	private Plan_List_Fragment2 fragment2;
	private Plan_List_Fragment3 fragment3;
	private LayoutInflater inflater;

	private TextView title;
	private ImageView img;
	private boolean isFlod = true;

	private ImageView backbtn;
	private int scrolledX;
	private int scrolledY;

	/**
	 * One listener serves the title and all three tabs, dispatching on view id. A tab click only
	 * moves the pager, and the page-change listener below then recolours the tabs.
	 */
	private View.OnClickListener clicked = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.title:
				// The title icon changes to gzjh_02 while the filter dialog is open. Each way of
				// closing that dialog puts gzjh back.
				img.setImageResource(R.mipmap.gzjh_02);
				setDialog();
				break;
			case R.id.allmy:
				viewPager.setCurrentItem(0);
				break;
			case R.id.notRead:
				viewPager.setCurrentItem(1);
				break;
			case R.id.companyplan:
				viewPager.setCurrentItem(2);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(App.getInstance()
				.getApplicationContext());
		// The layout is inflated here rather than in onCreateView, so every field is set once per
		// fragment instance. It is inflated without a parent.
		view = inflater.inflate(R.layout.plan_list_fragment, null);

		myplan = (TextView) view.findViewById(R.id.allmy);
		notice = (TextView) view.findViewById(R.id.notRead);
		companyplan = (TextView) view.findViewById(R.id.companyplan);
		curson1 = (TextView) view.findViewById(R.id.curson1);
		curson2 = (TextView) view.findViewById(R.id.curson2);
		curson3 = (TextView) view.findViewById(R.id.curson3);
		title = (TextView) view.findViewById(R.id.title);
		img = (ImageView) view.findViewById(R.id.bar);
		// The first tab starts highlighted, matching setCurrentItem(0) and the visible curson1 set
		// further down.
		myplan.setTextColor(getResources()
				.getColor(R.color.light_bule_backgroud));

		backbtn = (ImageView) view.findViewById(R.id.backbtn);
		addbtn = (ImageView) view.findViewById(R.id.addbtn);

		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});

		addbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// show() runs before setContentView because the dialog installs its own layout
				// when first shown. Setting the window content afterwards keeps plan_list_add in
				// place.
				final AlertDialog dlg = new AlertDialog.Builder(mActivity)
						.create();
				// 显示窗口
				dlg.show();

				Window window = dlg.getWindow();
				window.setContentView(R.layout.plan_list_add);
				window.setWindowAnimations(R.style.MyDialog);

				Button addPlan = (Button) window.findViewById(R.id.plan);
				Button addnotice = (Button) window.findViewById(R.id.notice);
				Button addCplan = (Button) window.findViewById(R.id.cplan);
				Button cancle = (Button) window.findViewById(R.id.cancle);
				addPlan.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.dismiss();
						// All three add choices close the dialog first and call
						// ActUtil.add_activity with the same extra arguments. Only the target
						// activity class differs.
						ActUtil.add_activity(mActivity,
								Plan_Add_Person_Activity.class, null, ActUtil.left, true,
								7);
					}
				});
				addnotice.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.dismiss();
						ActUtil.add_activity(mActivity,
								Plan_Add_Notice_Activity.class, null, ActUtil.left, true,
								7);
					}
				});
				addCplan.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.dismiss();
						ActUtil.add_activity(mActivity,
								Plan_Add_Company_Activity.class, null, ActUtil.left, true,
								7);
					}
				});
				cancle.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				});

			}
		});
		myplan.setOnClickListener(clicked);
		companyplan.setOnClickListener(clicked);
		notice.setOnClickListener(clicked);
		title.setOnClickListener(clicked);
		curson1.setVisibility(View.VISIBLE);

		viewPager = (CustomViewPager) view.findViewById(R.id.viewpage);
		// The order of list.add fixes the page indices: 0 is fragment1, 1 is fragment2 and 2 is
		// fragment3. The tab clicks and onPageSelected both rely on these indices.
		fragment1 = new Plan_List_Fragment1();
		fragment2 = new Plan_List_Fragment2();
		fragment3 = new Plan_List_Fragment3();
		list = new ArrayList<Fragment>();
		list.add(fragment1);
		list.add(fragment2);
		list.add(fragment3);
		// Each child gets the activity and context before the pager adapter can create its view.
		fragment1.setActivity(getActivity());
		fragment1.setContext(mContext);
		fragment2.setActivity(getActivity());
		fragment2.setContext(mContext);
		fragment3.setActivity(getActivity());
		fragment3.setContext(mContext);
		// The child fragment manager is used because the pages are nested inside this fragment.
		fragmentPagerAdapter = new MyFragmentPagerAdapter(
				getChildFragmentManager(), list);
		viewPager.setAdapter(fragmentPagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The selected page gets its activity and context again, shows only its own cursor
				// and turns its tab blue, while the other two tabs turn black. For example,
				// swiping to page 1 shows curson2, colours notice blue and blacks out myplan and
				// companyplan.
				switch (position) {
				case 0:
					fragment1.setActivity(getActivity());
					fragment1.setContext(mContext);
					curson1.setVisibility(View.VISIBLE);
					curson2.setVisibility(View.GONE);
					curson3.setVisibility(View.GONE);
					myplan.setTextColor(getResources().getColor(
							R.color.light_bule_backgroud));
					notice.setTextColor(getResources().getColor(R.color.black));
					companyplan.setTextColor(getResources().getColor(
							R.color.black));
					break;
				case 1:
					fragment2.setActivity(getActivity());
					fragment2.setContext(mContext);
					curson2.setVisibility(View.VISIBLE);
					curson1.setVisibility(View.GONE);
					curson3.setVisibility(View.GONE);
					notice.setTextColor(getResources().getColor(
							R.color.light_bule_backgroud));
					myplan.setTextColor(getResources().getColor(R.color.black));
					companyplan.setTextColor(getResources().getColor(
							R.color.black));
					break;
				case 2:
					fragment3.setActivity(getActivity());
					fragment3.setContext(mContext);
					curson3.setVisibility(View.VISIBLE);
					curson1.setVisibility(View.GONE);
					curson2.setVisibility(View.GONE);
					companyplan.setTextColor(getResources().getColor(
							R.color.light_bule_backgroud));
					notice.setTextColor(getResources().getColor(R.color.black));
					myplan.setTextColor(getResources().getColor(R.color.black));
					break;
				default:
					break;
				}
			}
		});
		// The title icon starts in its closed state, gzjh.
		img.setImageResource(R.mipmap.gzjh);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns the view built in onCreate; the inflater and container passed in are not used.
		return view;
	}

	@SuppressWarnings("deprecation")
	private void setDialog() {

		isFlod = false;

		// As in the add dialog, the custom layout is set only after show().
		final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
		// 显示窗口
		dlg.show();

		Window window = dlg.getWindow();
		window.setContentView(R.layout.plan_list_dialog);
		window.setWindowAnimations(R.style.MyDialog);

		TextView text1 = (TextView) window.findViewById(R.id.text1);
		TextView text2 = (TextView) window.findViewById(R.id.text2);
		RelativeLayout all = (RelativeLayout) window.findViewById(R.id.all);
		// Tapping the "all" area closes the dialog and restores the icon without changing the
		// filter.
		all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				img.setImageResource(R.mipmap.gzjh);
			}
		});

		text1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dlg.dismiss();
				img.setImageResource(R.mipmap.gzjh);
				Clog.log("------------------" + 1);
				// The status is set before onRefresh so the refresh reads the new filter. The
				// pager then jumps to page 0, since only fragment1 is filtered.
				fragment1.status = "nofinish";
				viewPager.setCurrentItem(0);
				fragment1.onRefresh();
			}
		});

		text2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dlg.dismiss();
				img.setImageResource(R.mipmap.gzjh);
				// Same path as text1, but it selects the "finish" filter.
				fragment1.status = "finish";
				viewPager.setCurrentItem(0);
				fragment1.onRefresh();
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The list is emptied before the references to it, the three children and the pager
		// adapter are dropped.
		list.clear();
		list = null;
		fragment1 = null;
		fragment2 = null;
		fragment3 = null;
		fragmentPagerAdapter = null;
		list = null;
	}

	@Override
	public void onSpinnerClick(String skind, String svalue) {

	}

}
