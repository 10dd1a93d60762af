/*
 * Inflates one attendance-rule row and exposes its name and time TextViews so the caller can fill
 * them in. Tapping the row checks, at tap time, whether the user holds the edit-attendance-rule
 * permission. If so, it opens Setting_Rule_Activity with the rule id in a bundle through ActUtil.
 * Otherwise it shows a no-permission toast.
 */
package net.quavaro.hosting.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;

public class Clock_Rule_Item {

    private View view;

    private TextView rule, ontime, offtime, resttime;
    // rule 接收规则名称
    private LinearLayout layout;
    // 整个item的layout

    public Clock_Rule_Item(final Setting_Clock_Rule_Fragment fragment,
            final String id) {

        view = LayoutInflater.from(App.getInstance().getApplicationContext())
                .inflate(R.layout.clock_rule_item, null);

        rule = (TextView) view.findViewById(R.id.rulename);
        layout = (LinearLayout) view.findViewById(R.id.layout);

        ontime = (TextView) view.findViewById(R.id.ontime);
        offtime = (TextView) view.findViewById(R.id.offtime);
        resttime = (TextView) view.findViewById(R.id.resttime);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is looked up on every tap, so a change in permissions is picked
                // up without rebuilding the row.
                if (Find_Auth_Utils
                        .findAuthById("/apphosting/appAttendanceRule/editAttendanceRule.action")) {
                    Bundle bundle = new Bundle();
                    // The id given to the constructor is captured by this listener and sent under
                    // the key "id".
                    bundle.putString("id", id);
                    ActUtil.add_activity(
                            fragment.mActivity,
                            Setting_Rule_Activity.class, bundle, ActUtil.left, true, 11);
                } else {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public String getRule() {
        return rule.getText().toString();
    }

    public TextView getRuleView() {
        return rule;
    }

    /**
     * Returns the whole row layout that carries the click listener, not a separate delete control.
     */
    public LinearLayout getDeletedView() {
        return layout;
    }

    public TextView getOntime() {
        return ontime;
    }

    public TextView getOfftime() {
        return offtime;
    }

    public TextView getResttime() {
        return resttime;
    }
}
