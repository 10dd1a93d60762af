/*
 * Serves the caller's list itself, not a copy. FragmentStatePagerAdapter removes fragments that
 * leave the pager's range, keeps only their saved state, and asks getItem again when they come
 * back.
 */
package net.quavaro.hosting.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Same as MyFragmentPagerAdapter but keeps only the state of pages out of sight, for devices
 * short of memory.
 */
public class MyFragmentPagerAdapterForLowVersion extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;

    public MyFragmentPagerAdapterForLowVersion(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the same list instance each time, so a returning page is that same fragment
        // object again.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
