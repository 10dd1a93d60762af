/*
 * Hosts two swipeable pages: the store list at index 0 and the clock rule page at index 1. Tapping
 * the arr or rule label switches pages. onPageSelected then moves the underline cursor, recolors
 * the labels, sets flag and shows the add button only on the rule page. The add button reads flag
 * and, on the rule page, calls fragment2.addAction if the user has the rule-edit permission.
 * onActivityResult returns to the page that matches the request code and refreshes that fragment.
 */
package net.quavaro.hosting.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.baidulocation.MyLocationListener;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.MyFragmentPagerAdapter;
import net.quavaro.hosting.common.custom.CustomViewPager;
import net.quavaro.hosting.entity.LocatonInfo;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;

public class Setting_Clock_Activity extends ActivityBase implements MyLocationListener.OnPassLocationListener {

    private TextView curson1,curson2;
    private CustomViewPager viewPager;
    private MyFragmentPagerAdapter adapter;
    /**
     * The order of adds decides the page indices used everywhere else: fragment1 is 0 and
     * fragment2 is 1.
     */
    private List<Fragment> list = new ArrayList<Fragment>();
    private Setting_Clock_Rule_Fragment fragment2;
    private Setting_Adrr_List_Fragment fragment1;
    private TextView arr, rule;
    private ImageView cancle, okbtn;
    /**
     * 1 means the store page and 2 means the rule page; it starts at 1 to match the initial page
     * 0.
     */
    private int flag = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_clock_activity);
        initView();
    }

    private void initView() {
        curson1 = (TextView) findViewById(R.id.curson1);
        curson2 = (TextView) findViewById(R.id.curson2);
        viewPager = (CustomViewPager) findViewById(R.id.viewpage);
        arr = (TextView) findViewById(R.id.arr);
        rule = (TextView) findViewById(R.id.rule);
        cancle = (ImageView) findViewById(R.id.cancle);
        okbtn = (ImageView) findViewById(R.id.addbtn);
        // Hidden at start because page 0 shows first and the button is only used on the rule page.
        okbtn.setVisibility(View.GONE);

        fragment2 = new Setting_Clock_Rule_Fragment();
        fragment1 = new Setting_Adrr_List_Fragment();

        list.add(fragment1);
        list.add(fragment2);
        // Both fragments get the activity and context before they are attached. onPageSelected
        // sets them again each time a page is shown.
        fragment1.setActivity(this);
        fragment1.setContext(this);
        fragment2.setActivity(this);
        fragment2.setContext(this);
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        curson1.setVisibility(View.VISIBLE);

        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Clog.log("点击事件");
                // On the store page the button only logs, although it is hidden there anyway.
                if (flag == 1){//店面
                    Clog.log("店面");
                }else if (flag == 2){//规则
                    if (Find_Auth_Utils.findAuthById("/apphosting/appAttendanceRule/editAttendanceRule.action")) {
                        fragment2.addAction();
                    } else {
                        Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        setViewAction();
    }

    private void setViewAction() {
        arr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        // The pager is set to page 0 before the listener is added, so the initial cursor, flag and
        // button state come from initView and the layout, not from onPageSelected.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0://店面
                        fragment1.setActivity(Setting_Clock_Activity.this);
                        fragment1.setContext(Setting_Clock_Activity.this);
                        curson1.setVisibility(View.VISIBLE);
                        curson2.setVisibility(View.GONE);
                        arr.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
                        rule.setTextColor(getResources().getColor(R.color.black));
                        flag =1;
                        okbtn.setVisibility(View.GONE);
                        break;
                    case 1://规则
                        fragment2.setActivity(Setting_Clock_Activity.this);
                        fragment2.setContext(Setting_Clock_Activity.this);
                        curson2.setVisibility(View.VISIBLE);
                        curson1.setVisibility(View.GONE);
                        rule.setTextColor(getResources().getColor(R.color.light_bule_backgroud));//rule
                        arr.setTextColor(getResources().getColor(R.color.black));
                        flag=2;
                        okbtn.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the refresh runs even when the child activity ends without
        // a result. Code 11 returns to the rule page, and code 7 (used by the store list) returns
        // to page 0 and reloads the stores.
        if (requestCode==11){
            viewPager.setCurrentItem(1);
            fragment2.onRefresh();
        }
        if (requestCode==7){
            viewPager.setCurrentItem(0);
            fragment1.getContList();
        }
    }

    @Override
    public void onPassLoacationListener(LocatonInfo locatonInfo) {
    }
}
