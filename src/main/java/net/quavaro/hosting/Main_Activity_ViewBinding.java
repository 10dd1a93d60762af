/*
 * Connects a Main_Activity's click handling to nine views found under a given root view, so that
 * every click reaches the target's onClickButter along with the clicked view. The constructor
 * looks up each view by id, keeps it in a field and installs a debouncing listener on it. unbind
 * reverses this by clearing each listener and field, then dropping the target. Build one instance
 * per inflated layout and call unbind at most once, because a second call throws once target is
 * already null.
 */
package net.quavaro.hosting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Main_Activity_ViewBinding<T extends Main_Activity> implements Unbinder {
    /**
     * Stays non-null from construction until unbind, which uses null to detect a repeated call.
     */
    protected T target;

    /**
     * Each view field exists only so unbind can detach the listener it was given, and all of them
     * are nulled there.
     */
    private View mineView;
    private View changePwdView;
    private View myruleView;
    private View mysalaryLlView;
    private View outbtnView;
    private View imageView14View;
    private View llJiezhiView;
    private View llZhizeView;
    private View llBiaozhunView;

    @UiThread
    public Main_Activity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source, and the description string
        // names the failed binding in that error.
        view = Utils.findRequiredView(source, R.id.mine, "method 'onClickButter'");
        mineView = view;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
        // double tap reaches doClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view lets one shared handler tell which of the nine views
                // fired.
                target.onClickButter(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.changePwd, "method 'onClickButter'");
        changePwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButter(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.myrule, "method 'onClickButter'");
        myruleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButter(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mysalary_ll, "method 'onClickButter'");
        mysalaryLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButter(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.outbtn, "method 'onClickButter'");
        outbtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButter(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imageView14, "method 'onClickButter'");
        imageView14View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButter(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_jiezhi, "method 'onClickButter'");
        llJiezhiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButter(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhize, "method 'onClickButter'");
        llZhizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButter(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_biaozhun, "method 'onClickButter'");
        llBiaozhunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickButter(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the field into a local lets the null check and the final clear act on the same
        // value.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Listeners are removed before each field is nulled so that the views no longer hold
        // callbacks into target after unbinding.
        mineView.setOnClickListener(null);
        mineView = null;
        changePwdView.setOnClickListener(null);
        changePwdView = null;
        myruleView.setOnClickListener(null);
        myruleView = null;
        mysalaryLlView.setOnClickListener(null);
        mysalaryLlView = null;
        outbtnView.setOnClickListener(null);
        outbtnView = null;
        imageView14View.setOnClickListener(null);
        imageView14View = null;
        llJiezhiView.setOnClickListener(null);
        llJiezhiView = null;
        llZhizeView.setOnClickListener(null);
        llZhizeView = null;
        llBiaozhunView.setOnClickListener(null);
        llBiaozhunView = null;

        // Cleared last, which also marks the bindings as released for the guard above.
        this.target = null;
    }
}
