/*
 * Hosts a three-page journal screen whose tabs are received, sent and advanced query, each a
 * JournalListFragment told its page type through an "extra_journal_type" argument. Once the tab
 * bar has been laid out, the tabs are rebuilt with a custom view and the company's template list
 * is fetched into modleList. Selecting or reselecting the third tab opens a JournalQueryPopup over
 * that list. The popup's callback passes the chosen filters to the third page's fragment, and
 * activity results are forwarded to the popup. setnewsComment shows a comment-count badge on the
 * sent tab.
 */
package net.quavaro.hosting.workdialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomViewPager;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.workdialog.bean.Bean_DiaryMain_List;
import net.quavaro.hosting.workdialog.bean.ModleSimple;

import org.kymjs.kjframe.utils.DensityUtils;

public class LookJournalFragment extends Fragment{
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only valid between
     * those two calls.
     */
    Unbinder unbinder;
    protected TabFragmentPagerAdapter mAdapter;
    /**
     * Cleared and refilled in onViewCreated so a recreated view does not stack duplicate tabs;
     * positions 0, 1 and 2 in this list are the indexes that the tab positions and getItem(2) rely
     * on.
     */
    protected ArrayList<TabInfo> mTabs = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_look_journal, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each tab gets its own Bundle instance, so every TabInfo holds its own extra_journal_type
        // value (0, 1 or 2) rather than sharing one object.
        Bundle b = new Bundle();
        b.putInt("extra_journal_type", 0);
        mTabs.clear();
        mTabs.add(new TabInfo(0, "我收到的", JournalListFragment.class, b));
        b = new Bundle();
        b.putInt("extra_journal_type", 1);
        mTabs.add(new TabInfo(1, "我发出的", JournalListFragment.class, b));
        b = new Bundle();
        b.putInt("extra_journal_type", 2);
        mTabs.add(new TabInfo(2, "高级查询", R.drawable.tab_icon_application, JournalListFragment.class, b));

        mAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), mTabs);
        viewpager.setAdapter(mAdapter);

        // Posted, so it runs after onViewCreated has returned and queryPopup has been assigned.
        // setupWithViewPager fills the tab bar from the adapter, and removeAllTabs clears those
        // tabs so that initTabViews can add the custom ones in their place.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewpager);
                tabLayout.removeAllTabs();
                initTabViews();
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                // false only prefetches the templates; the popup is not opened here.
                initModleData(false);//获取模板数据
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Every page is a JournalListFragment, so the cast holds for any position.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((JournalListFragment) mAdapter.getItem(tab.getPosition())).sendShowDelete();//向fragment发送显示删除按钮消息
                // Position 2 is the advanced query page; the popup is given the current modleList,
                // which is filled by the fetch started in the posted block, and false as its fifth
                // argument.
                if (tab.getPosition() == 2) {
                    if (modleList == null) {
                        initModleData(true);
                    } else {
                        queryPopup.showPopup(getActivity(), LookJournalFragment.this, tabLayout, getActivity().findViewById(R.id.tab_bottom), false, modleList);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Same handling as onTabSelected, except that true is passed as the fifth argument
                // to showPopup.
                if (tab.getPosition() == 2) {
                    if (modleList == null) {
                        initModleData(true);
                    } else {
                        queryPopup.showPopup(getActivity(), LookJournalFragment.this, tabLayout, getActivity().findViewById(R.id.tab_bottom), true, modleList);
                    }
                }
            }
        });
        // Both listeners read this field only when they fire, and that happens after this
        // assignment.
        queryPopup = new JournalQueryPopup();//查询弹窗
        queryPopup.setcallBack(new JournalQueryPopup.CallBack() {
            @Override
            public void result(boolean isSend, boolean checkedComment, String readStatus, String acceptid, String startTime, String overTime, String chooseModleIds) {
                // Index 2 is the advanced query page, which receives the filter values unchanged.
                JournalListFragment queryFragment = (JournalListFragment) mAdapter.getItem(2);
                queryFragment.query(isSend, checkedComment, readStatus, acceptid, startTime, overTime, chooseModleIds);//向查询的fragment传递查询参数
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // queryPopup is assigned in onViewCreated, so this forwarding assumes the view has already
        // been created.
        queryPopup.onActivityResult(requestCode, resultCode, data);
    }

    private void initTabViews() {
        //在tablayout添加tab，并显示图片
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.tab_view_application).setText(mTabs.get(0).getName()));
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.tab_view_application).setText(mTabs.get(1).getName()));
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.tab_view_application).setText(mTabs.get(2).getName()).setIcon(R.drawable.tab_icon_application));
        // Assumes each custom tab view holds an ImageView with id android.R.id.icon that uses
        // margin layout params; the bottom margin becomes dip2px(0), which is 0 px.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            ImageView icon = (ImageView) tabLayout.getTabAt(i).getCustomView().findViewById(android.R.id.icon);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
            lp.bottomMargin = DensityUtils.dip2px(getActivity(), 0);//设置图片和文字的间距
            icon.requestLayout();
        }
        // Child 0 of the TabLayout is its tab strip, a LinearLayout that holds the tab views, so
        // the dividers are drawn between tabs with a 10dp inset.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//tab之间显示分隔线
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gray_line));
        linearLayout.setDividerPadding(DensityUtils.dip2px(getActivity(), 10));
    }

    /**
     * Tab 1 is the sent tab, and only its custom view is null-checked, so this must run after
     * initTabViews has added the tabs. For example, 3 shows "评3", while 0 or a negative count
     * hides the badge.
     */
    public void setnewsComment(int newsComment) {//显示新评论数
        if (tabLayout.getTabAt(1).getCustomView() != null) {
            TextView newsTv = (TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.news_tv);
            if (newsComment > 0) {
                newsTv.setVisibility(View.VISIBLE);
                newsTv.setText("评" + String.valueOf(newsComment));
            } else {
                newsTv.setVisibility(View.GONE);
            }
        }
    }

    JournalQueryPopup queryPopup;
    /**
     * Cache shared by the fetch callback and both showPopup calls; it is refilled in place and
     * never reassigned.
     */
    private List<ModleSimple> modleList = new ArrayList<>();
    JournalListFragment queryFragment;

    private void initModleData(final boolean isShowQuery) {//获取模板数据
        // The anonymous TypeToken subclass keeps the generic type so Gson can parse into
        // Bean_DiaryMain_List. The request goes to Config.ALL_MODLE with the current user's
        // company id under the key "companyid".
        new BaseRequest<Bean_DiaryMain_List>().send(new TypeToken<Bean_DiaryMain_List>() {
                                                    },
                Config.ALL_MODLE, "", new BaseRequest.ResultCallback<Bean_DiaryMain_List>() {
                    @Override
                    public void onError(String msg) {
                        // On error only a toast is shown; modleList keeps its earlier contents.
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(Bean_DiaryMain_List result) {
                        // A null result leaves the previous list as is; a result whose list is
                        // null empties it.
                        if (result != null) {
                            // Clearing and refilling keeps the same list object that was handed to
                            // showPopup earlier.
                            modleList.clear();
                            if (result.getResult() != null)
                                modleList.addAll(result.getResult());
                            // Only the tab-selection path passes true, so the popup opens once the
                            // data has arrived.
                            if (isShowQuery)
                                queryPopup.showPopup(getActivity(), LookJournalFragment.this, tabLayout, getActivity().findViewById(R.id.tab_bottom), false, modleList);//显示高级查询窗口
                        }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid()}, "companyid");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views, then closes the popup along with the view.
        unbinder.unbind();
        queryPopup.dismiss();
    }
}
