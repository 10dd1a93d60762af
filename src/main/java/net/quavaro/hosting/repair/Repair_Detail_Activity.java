/*
 * Hosts Repair_Detail_Fragment for one repair record and passes results from child screens on to
 * it. On a fresh start the intent extras, including "id", become the fragment's arguments; after
 * recreation only the id is restored from saved state. onActivityResult hands a progress result
 * (request 7) or a visit result (request 11) to the fragment and marks it changed, and
 * onBackPressed reports "ok" when the fragment's ischange flag is set.
 */
package net.quavaro.hosting.repair;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.Ctoast;

public class Repair_Detail_Activity extends ActivityBase implements
        Repair_Detail_Fragment.OnRepairDetailListener {

    private Repair_Detail_Fragment repairDetailFragment;
    /**
     * Saved in onSaveInstanceState so it survives recreation.
     */
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        if (savedInstanceState != null) {
            id = savedInstanceState.getString("id");
        } else {
            Bundle bd = getIntent().getExtras();
            id = bd.getString("id");
            // Only an empty string is rejected with a toast; a missing id is null, passes this
            // test and still builds the fragment.
            if (!"".equals(id)) {
                repairDetailFragment = new Repair_Detail_Fragment();
                // The context and the full extras bundle are given to the fragment before
                // initContent shows it.
                repairDetailFragment.setContext(Repair_Detail_Activity.this);
                repairDetailFragment.setArguments(bd);
                initContent(repairDetailFragment);
            } else {
                Ctoast.show("获取数据失败，请联系管理员", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", id);
    }

    @Override
    public void onBackPressed() {
        // With no fragment, the screen just finishes and sets no result here.
        if (repairDetailFragment != null) {
            if (repairDetailFragment.ischange) {
                repairDetailFragment.putMsgBack("ok");
            } else {
                repairDetailFragment.putMsgBack("");
            }
        }
        finish();
    }

    /**
     * Required by the fragment's listener interface; it takes no action.
     */
    @Override
    public void OnRepairDetailItemListener(String str) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent returns early, but a cancelled child still sends an empty string. Because
        // that string is not null, ischange is still set and the JSON readers are called with "".
        // repairDetailFragment is null after recreation or after an empty id; results are skipped
        // then.
        if (data == null || repairDetailFragment == null) {
            return;
        }
        switch (requestCode) {
            case 7: // 添加进展
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.getString("result") != null) {
                    String result = bundle.getString("result");
                    // The flag is set before reading, so a later back press reports "ok".
                    repairDetailFragment.ischange = true;
                    repairDetailFragment.readProgressFromJson(result);
                }
                break;
            case 11: // 回访
                Bundle bd = data.getExtras();
                if (bd != null && bd.getString("visit") != null) {
                    String visit = bd.getString("visit");
                    repairDetailFragment.ischange = true;
                    // getCont runs before the visit JSON is read.
                    repairDetailFragment.getCont();
                    repairDetailFragment.readVistFromJson(visit);
                }
                break;
        }
    }
}
