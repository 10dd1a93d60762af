/*
 * Hosts the shared-dormitory list fragment, sends its item taps to the detail or edit screen, and
 * refreshes the list when those screens return. onCreate builds the fragment, gives it this
 * activity as context and listener, copies roleUrl from the launch extras and installs it.
 * onActivityResult maps returning result and request codes to the fragment's refresh calls. The
 * app-wide nowAct slot is claimed on create only when empty, and cleared on destroy.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.App;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.ActUtil;

/**
 * 共享宿舍宿舍列表 Activity
 */
public class Share_List_Activity extends ActivityBase implements Share_List_Fragment.OnShareListener, Share_List_Fragment.OnShareLongListener {
    /**
     * Set in onCreate and nulled in onDestroy; onActivityResult calls into it, so it must exist
     * whenever a result arrives.
     */
    private Share_List_Fragment shareCont;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (App.getInstance().nowAct == null) {
            App.getInstance().nowAct = this;
        }


        shareCont = new Share_List_Fragment();
        shareCont.setContext(this);
        shareCont.setActivity(this);
        // The launching intent must carry extras, since getExtras() returning null would throw
        // here; roleUrl is set before initContent so the fragment has it when it starts.
        Bundle bundle = this.getIntent().getExtras();
        shareCont.roleUrl = bundle.getString("roleUrl");


        initContent(shareCont);

    }

    @Override
    public void onShareItemClick(String id, String hostingId) {
        Bundle bundle = new Bundle();
        bundle.putString("houseId", id);
        // Only the house id is forwarded and hostingId is dropped; request code 11 is matched in
        // onActivityResult.
        ActUtil.add_activity(this, Share_Detail_Activity.class, bundle, ActUtil.left, true, 11);

    }

    @Override
    public void onShareItemLongClick(String housingId, String hostingId, String tenantsId) {
        Bundle bundle = new Bundle();
        bundle.putString("houseId", housingId);
        // The edit flag travels as the string "true", not a boolean; request code 9 is matched in
        // onActivityResult.
        bundle.putString("isEdit", "true");
        ActUtil.add_activity(this, Share_Add_Edit_Activity.class, bundle, ActUtil.left, true, 9);

    }


    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode switch and the requestCode checks below run independently, so one
        // returning screen can trigger both a resultCode branch and a requestCode refresh.
        switch (resultCode) {
            case ActUtil.shareUpdated:
                if (data != null) {
                    String thisRet = data.getExtras().getString("result");
                    if (thisRet.equals("ok")) {
                        shareCont.getUpdate();
                    }
                }
                break;
            case ActUtil.SEARCHAREA_ACTIVITY:

                if (data != null && data.getExtras() != null) {
                    if (data.getExtras().getString("result") != null) {
                        if (data.getExtras().getString("result").equals("ok")) {
                            shareCont.areaParamlev1 = data.getExtras().getString("areaValue");// 搜索参数1
                            shareCont.areaParamlev2 = data.getExtras().getString("tenementValue");// 搜索参数2
                            // 关闭菜单
                            shareCont.onClose(shareCont.viewArea, data.getExtras().getString("areaName") + data.getExtras().getString("tenementName"));
                        }
                    }

                }

                break;
        }

        // Code 9 also refreshes when data is null, such as when the editor finishes without
        // setting a result, while code 11 below refreshes only on an "ok" result.
        if (requestCode == 9) {
            if (data != null) {
                String thisRet = data.getExtras().getString("result");
                if (thisRet.equals("ok")) {
                    shareCont.OnBackRefresh();
                }
            } else {
                shareCont.OnBackRefresh();
            }
        }

        // 从详情页返回
        if (requestCode == 11) {
            if (data != null) {
                String thisRet = data.getExtras().getString("result");
                if (thisRet.equals("ok")) {
                    shareCont.OnBackRefresh();
                }
            }
        }
        // Neither click handler here starts codes 8 or 13; 8 reloads through getUpdate on "ok",
        // and 13 refreshes whatever the result.
        if (requestCode == 8) {
            if(data!=null){
                String thisRet = data.getExtras().getString("result");
                if (thisRet.equals("ok")) {
                    shareCont.getUpdate();
                }
            }

        }
        if (requestCode ==13 ){
            shareCont.OnBackRefresh();
        }
    }


    protected void onDestroy() {
        super.onDestroy();
        shareCont = null;
        App.getInstance().nowAct = null;

    }
}
