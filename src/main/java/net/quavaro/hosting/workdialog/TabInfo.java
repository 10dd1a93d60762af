/*
 * Describes one pager tab and makes its fragment lazily, reusing it afterwards.
 * TabFragmentPagerAdapter may overwrite the field with a restored fragment.
 */
package net.quavaro.hosting.workdialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One tab of a pager: its id, name, optional icon, the fragment class with its arguments, and the
 * fragment once it has been made (so the same instance is handed out for the tab every time).
 */
public class TabInfo {
    private int id;
    private String name;
    private int icon;
    private Class<? extends Fragment> fragmentClass;
    private Bundle args;
    /**
     * Package-private so TabFragmentPagerAdapter can store a restored fragment here.
     */
    Fragment fragment;

    public TabInfo(int id, String name, Class<? extends Fragment> fragmentClass, Bundle args) {
        // Icon 0 stands for no icon.
        this(id, name, 0, fragmentClass, args);
    }

    public TabInfo(int id, String name, int icon, Class<? extends Fragment> fragmentClass, Bundle args) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Makes the tab's fragment on first use, with the tab's arguments.
     */
    public Fragment getFragment() {
        if (fragment == null) {
            try {
                // newInstance needs a public no-argument constructor; any failure is rethrown as
                // IllegalStateException with the class name.
                fragment = fragmentClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot make " + fragmentClass.getName(), e);
            }
            // Arguments are set only on a fragment made here, never on one put in by the adapter.
            fragment.setArguments(args);
        }
        return fragment;
    }
}
