/*
 * Shows two list pages in a swipeable pager under two tab labels, each with a cursor marker below
 * it. Tapping a label moves the pager, and every page change stores the position and redraws the
 * highlight through selectPosition. onStart re-applies the highlight for the stored page until a
 * detail screen has returned a result. A result for request code 7 carrying "result" 0 or 1 jumps
 * to that page and highlights it.
 */
package net.quavaro.hosting.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.MyFragmentPagerAdapter;
import net.quavaro.hosting.common.custom.CustomViewPager;
import net.quavaro.hosting.utils.Clog;

public class Weixin_Check_Out_List_Activity extends ActivityBase {
    private ImageView backimg;
    private TextView tvall, tvnotback, curson1, curson2;
    private MyFragmentPagerAdapter myPagerAdapter;
    public CustomViewPager viewPager;
    private Weixin_Check_Out_List_Fragment1 fragment1;
    private Weixin_Check_Out_List_Fragment2 fragment2;
    /**
     * Public flag set to true in onActivityResult; nothing in this class sets it back to false, so
     * once set, onStart stops redrawing the tab highlight.
     */
    public boolean isBack = false;
    /**
     * Last page reported by onPageSelected, 0 at start; onStart passes it to selectPosition so the
     * highlight matches the visible page.
     */
    private int mposition = 0;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixin_check_out_list_activity);
        backimg = (ImageView) findViewById(R.id.backbtn);
        backimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvall = (TextView) findViewById(R.id.all);
        tvnotback = (TextView) findViewById(R.id.notget);
        // The labels only move the pager; the highlight changes later, in onPageSelected, so a
        // swipe and a tap take the same path.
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

        curson1 = (TextView) findViewById(R.id.curson1);
        curson2 = (TextView) findViewById(R.id.curson2);

        List<Fragment> fragments = new ArrayList<Fragment>();

        fragment1 = new Weixin_Check_Out_List_Fragment1();
        fragment2 = new Weixin_Check_Out_List_Fragment2();

        fragments.add(fragment1);
        fragments.add(fragment2);

        // Each page fragment gets this activity as both activity and context before the pager
        // attaches it, so its requests and screen launches can use it from the first load.
        fragment1.setActivity(this);
        fragment1.setContext(this);

        fragment2.setActivity(this);
        fragment2.setContext(this);

        setViewPager(fragments);
    }

    /**
     * 初始化ViewPager部分
     */
    private void setViewPager(List<Fragment> fragments) {

        viewPager = (CustomViewPager) findViewById(R.id.viewpage);
        myPagerAdapter = new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(myPagerAdapter);
        viewPager.setCurrentItem(0);
        // 添加页卡改变监听函数
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is stored before the switch so onStart can restore the highlight;
                // positions other than 0 and 1 are stored but trigger nothing.
                mposition = position;
                switch (position) {
                    case 0:
                        fragment1.setActivity(Weixin_Check_Out_List_Activity.this);
                        fragment1.setContext(Weixin_Check_Out_List_Activity.this);
                        selectPosition(position);

                        break;

                    case 1:
                        fragment2.setActivity(Weixin_Check_Out_List_Activity.this);
                        fragment2.setContext(Weixin_Check_Out_List_Activity.this);
                        selectPosition(position);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows the cursor under the chosen label, hides the other and swaps the two label colours;
     * any value other than 0 or 1 leaves the views unchanged.
     */
    private void selectPosition(int mposition) {
        if (mposition == 0) {
            curson2.setVisibility(View.GONE);
            curson1.setVisibility(View.VISIBLE);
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
        // isBack is set only after a detail screen returns a result. After that, onStart no longer
        // redraws the highlight over the page chosen in onActivityResult.
        if (!isBack) {
            selectPosition(mposition);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 is the one Fragment1 passes when opening the detail screen; the "result"
        // extra then picks the page, e.g. 1 moves to the second page and highlights its label, and
        // any other value changes nothing.
        if (requestCode == 7 && data != null && data.getExtras() != null) {
            if (data.getExtras().getInt("result") == 0) {
                Clog.log("------刷新列表-----");
                isBack = true;
                viewPager.setCurrentItem(0);
                selectPosition(0);
            } else if (data.getExtras().getInt("result") == 1) {
                isBack = true;
                viewPager.setCurrentItem(1);
                selectPosition(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The fields are dropped after the superclass has torn down, so the listeners above must
        // not run after onDestroy.
        fragment1 = null;
        fragment2 = null;
        viewPager = null;
        myPagerAdapter = null;
    }


    /**
     * 返回需要做的操作
     */
    public void setMsgBack(int msg) {
        // Builds the reply this activity hands back to its own caller: result code 7 with the int
        // msg under the key "result", the same shape onActivityResult reads.
        Intent intent = new Intent();
        intent.putExtra("result", msg);
        setResult(7, intent);
    }
}
