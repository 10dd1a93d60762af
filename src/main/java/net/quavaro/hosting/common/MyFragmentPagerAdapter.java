/*
 * Serves the caller's list itself, not a copy. FragmentPagerAdapter keeps every fragment it has
 * created and only detaches it when it goes off screen.
 */
package net.quavaro.hosting.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be within the list; the pager only asks for 0 to getCount() - 1.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
