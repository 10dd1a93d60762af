/*
 * Shows the deposit-room detail fragment for the room in the incoming bundle and passes its
 * back-navigation and result events along. The bundle comes from saved state when the activity is
 * recreated, otherwise from the intent extras, and is written back in onSaveInstanceState. A share
 * SDK handle created in onCreate receives every activity result and is released in onDestroy.
 * onBackPressed and onActivityResult both use the fragment built in onCreate.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;

public class Share_Deposite_Room_Detail_Activity extends ActivityBase {

    private Share_Deposite_Room_Detail_Fragment fragment;
    private Bundle bundle;
    /**
     * Obtained in onCreate, fed each activity result, released in onDestroy.
     */
    private UMShareAPI mShareAPI;
    /**
     * Only logs the authorization outcome; onStart does nothing.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareAPI = UMShareAPI.get(this);
        // The saved bundle takes priority so the fragment arguments survive recreation.
        if (savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("bundle");
        } else {
            bundle = this.getIntent().getExtras();
        }

        // Only an exactly empty roomId is rejected; a missing key yields null, which is not equal
        // to "", so the fragment is still built.
        if (!("").equals(bundle.getString("roomId"))) {
            fragment = new Share_Deposite_Room_Detail_Fragment();
            fragment.setActivity(this);
            fragment.setContext(this);
            fragment.setArguments(bundle);
            initContent(fragment);

        } else {
            Clog.log("roomid为空");
            Ctoast.show("数据有误", Toast.LENGTH_SHORT);
            // Closes right after the toast, so nothing else runs against the missing fragment.
            finish();
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putBundle("bundle",bundle);
    }
    @Override
    public void onBackPressed() {
        // The fragment is told "ok" or "no" depending on its isBack flag before the activity
        // closes.
        if (fragment.isBack) {
            fragment.putMsgBack("ok");
        } else {
            fragment.putMsgBack("no");
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request codes 7 and 11, only a returned result of "ok" makes the fragment reload
        // through getCont.
        if (requestCode == 7 && data != null) {
            String result = data.getExtras().getString("result");
            if (result.equals("ok")) {
                fragment.getCont();
            }
        }

        if (requestCode == 11 && data != null) {
            String result = data.getExtras().getString("result");
            if (result.equals("ok")) {


                fragment.getCont();


            }
        }

        // Every result is forwarded to the share SDK whatever its request code.
        mShareAPI.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mShareAPI.release();
    }
}
