/*
 * FragmentPagerAdapter that takes its pages, titles and count from a shared list of TabInfo. It
 * writes the fragment the pager actually shows back into that TabInfo, so the tab's later
 * getFragment calls reach that instance.
 */
package net.quavaro.hosting.workdialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a list of TabInfo. getItem(position) always returns the tab's own fragment, also the
 * one the pager restored, so callers may cast it and call into the page shown.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The adapter keeps the caller's list itself, so it and the TabInfo objects are shared with
     * the caller.
     */
    private List<TabInfo> tabs;

    public TabFragmentPagerAdapter(FragmentManager fm, List<TabInfo> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).getFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = (Fragment) super.instantiateItem(container, position);
        // A fragment restored by the FragmentManager replaces the one the tab made.
        tabs.get(position).fragment = f;
        return f;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
