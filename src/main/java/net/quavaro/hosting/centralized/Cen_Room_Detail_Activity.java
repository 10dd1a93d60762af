/*
 * Hosts Cen_Room_Detail_Fragment and passes it the launching intent's extras as its arguments.
 * When the user presses back, the fragment reports "change" or "ok" depending on its isChanged
 * flag. Results from screens started here make the fragment reload with getMsg, and for some
 * request codes this activity then closes itself. Every result is also forwarded to UMShareAPI.
 */
package net.quavaro.hosting.centralized;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;

/**
 * 房间详情acitvity
 */
public class Cen_Room_Detail_Activity extends ActivityBase implements CustomSpinner.onSpinnerListener {

    private Cen_Room_Detail_Fragment fragment;
    private Bundle bundle;
    private UMShareAPI mShareAPI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        fragment = new Cen_Room_Detail_Fragment();
        fragment.setActivity(this);
        fragment.setContext(this);
        bundle = getIntent().getExtras();
        // The same Bundle instance is kept in the bundle field, so later edits to it change the
        // fragment's arguments too.
        fragment.setArguments(bundle);
        initContent(fragment);
        mShareAPI = UMShareAPI.get( this );
    }

    @Override
    public void onSpinnerClick(String skind, String svalue) {

    }


    @Override
    public void onBackPressed() {
        // The result is handed to the fragment before super.onBackPressed closes the screen.
        if(fragment.isChanged){
            fragment.putMsgBack("change");
        }else{
            fragment.putMsgBack("ok");
        }
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Clog.log("requestCode:" + requestCode + "   resultCode:" + resultCode);

        // Request 9 reloads and marks the room changed whatever the result or data.
        if (requestCode == 9) {
            fragment.isChanged = true;
            fragment.getMsg();
            Clog.log("状态改变");
        }

        // For request 8, the reload happens only when the returned "result" extra equals "ok".
        if (requestCode == 8 && data != null && data.getExtras().getString("result").equals("ok")) {
            fragment.isChanged = true;
            fragment.getMsg();
            Clog.log("状态改变");
        }

        // After a checkout this screen reloads and then closes.
        if (requestCode == ActUtil.CHECKOUT_ACTIVITY && data != null && data.getExtras().getString("result").equals("ok")) {
            fragment.isChanged = true;
            fragment.getMsg();
            finish();
            Clog.log("状态改变");
        }

        if (requestCode == ActUtil.CHECKOUT_ACTIVITY_NEW && data != null && data.getExtras() != null &&
                data.getExtras().getString("result", "").equals("ok")) {
            // Clears the tenant id in the shared arguments bundle before the reload.
            bundle.putString("tenantsId", "");
            fragment.isChanged = true;
            fragment.getMsg();
        }

        if (requestCode == ActUtil.SUBLET_ACTIVITY && data != null && data.getExtras().getString("result").equals("ok")) {
            fragment.isChanged = true;
            fragment.getMsg();
            finish();
            Clog.log("状态改变");
        }

        // Reloads without setting isChanged, so on its own this does not make back report
        // "change".
        if (requestCode == 11) {
            fragment.getMsg();
        }
        // Forwarded for every request code, after the branches above.
        mShareAPI.onActivityResult( requestCode, resultCode, data);
    }

    /**
     * Only logs each authorization outcome.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Clog.log("授权完成！");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Clog.log("授权错误！");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Clog.log("授权取消！");
        }
    };
}
