/*
 * Hosts the whole-let house list fragment and sends results from the screens it opens back into
 * it. onCreate claims App's nowAct only when no other activity holds it, and onDestroy always
 * clears it. Results are first dispatched on resultCode, for the detail and area search screens,
 * and then separately on requestCode for the add screen. A single result can therefore trigger
 * both a switch branch and the add reload.
 */
package net.quavaro.hosting.whole;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.App;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.ActUtil;

/**
 * 整租房源列表 Activity：承载 Whole_List_Fragment，处理新增、详情和区域搜索返回的结果。
 */
public class Whole_List_Activity extends ActivityBase {
    private Whole_List_Fragment wholeCont;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second list instance leaves nowAct pointing at the first one.
        if (App.getInstance().nowAct == null) {
            App.getInstance().nowAct = this;
        }

        wholeCont = new Whole_List_Fragment();
        wholeCont.setContext(this);
        wholeCont.setActivity(this);
        Bundle bundle = this.getIntent().getExtras();
        // roleUrl is copied only when present, so the fragment's own value stays otherwise.
        if (bundle != null && bundle.getString("roleUrl") != null) {
            wholeCont.roleUrl = bundle.getString("roleUrl");
        }

        initContent(wholeCont);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data or missing extras make ok false, so every branch below is skipped, as when the
        // user backs out of a child screen.
        Bundle extras = data != null ? data.getExtras() : null;
        boolean ok = extras != null && "ok".equals(extras.getString("result"));
        switch (resultCode) {
            case 7:
                // The detail screen returns 7 when the house changed. Its back button sends the
                // changed fields, which update the row in place; otherwise the list is reloaded.
                if (ok) {
                    if (extras.containsKey("houseDoor")) {
                        wholeCont.getUpdateForResult(extras);
                    } else {
                        wholeCont.getUpdate();
                    }
                }
                break;
            case ActUtil.SEARCHAREA_ACTIVITY:
                // The area search returns the chosen area and estate; both filters are set before
                // onClose, which closes the menu and reloads with them.
                if (ok) {
                    wholeCont.areaParamlev1 = extras.getString("areaValue");
                    wholeCont.areaParamlev2 = extras.getString("tenementValue");
                    // index is reset to 1 before onClose triggers the filtered reload.
                    wholeCont.index = 1;
                    wholeCont.onClose(wholeCont.viewArea, extras.getString("areaName") + extras.getString("tenementName"));
                }
                break;
            default:
                break;
        }
        // Request 8 is the add screen: a saved house reloads the list.
        if (requestCode == 8 && ok) {
            // Checked after the switch, so it also runs when the add screen answers with one of
            // the result codes above.
            wholeCont.getUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing nowAct here lets the next list activity claim it in its onCreate.
        wholeCont = null;
        App.getInstance().nowAct = null;
    }
}
