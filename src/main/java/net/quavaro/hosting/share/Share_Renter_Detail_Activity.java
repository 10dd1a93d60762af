/*
 * Hosts Share_Renter_Detail_Fragment for one room, built from the launch extras or, after
 * recreation, from the bundle kept in saved state. The fragment is reloaded through getCont on
 * every onResume. onActivityResult decides per request code whether a child screen's result
 * reloads it, closes this screen, passes ok up to the caller, or just restarts the imgView thread
 * that onPause stops. Results are then forwarded to UMShareAPI, which is released in onDestroy,
 * and the two callbacks from the implemented interfaces do nothing.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.getalbum.ActivityTakePhoto;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;

public class Share_Renter_Detail_Activity extends ActivityTakePhoto implements Share_Renter_Detail_Fragment.OnShareRenterDitailListener,CustomSpinner.onSpinnerListener {

    private Bundle bundle;
    private Share_Renter_Detail_Fragment fragment;
    private UMShareAPI mShareAPI;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        mShareAPI = UMShareAPI.get(this);
        if (savedInstanceState != null) {
            // Saved state wins over the intent so the arguments survive recreation. A missing
            // roomId key yields null and still creates the fragment.
            bundle = savedInstanceState.getBundle("bundle");
        } else {
            bundle = this.getIntent().getExtras();
        }
        // With an empty roomId no fragment is made and the activity stays open, so later calls to
        // fragment here check for null.
        if (!"".equals(bundle.getString("roomId"))) {
            fragment = new Share_Renter_Detail_Fragment();

            fragment.setContext(Share_Renter_Detail_Activity.this);

            fragment.setArguments(bundle);
            initContent(fragment);
        } else {
            Clog.log("roomid为空");
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("bundle", bundle);
    }
    @Override
    public void onBackPressed() {
        if(fragment == null){
            finish();
            return;
        }
        // The fragment gets ok when isBack is set and no otherwise, before the screen finishes.
        if(fragment.isBack){
            fragment.putMsgBack("ok");
        }else{
            fragment.putMsgBack("no");
        }
        finish();
    }

    @Override
    public void onShareRenterDetailListener(String value) {
    }

    @Override
    public void onSpinnerClick(String skind, String svalue) {
    }
    /**
     * 界面反馈结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 7 and 9 reload on ok and otherwise restart the thread. Only code 9 also restarts
        // it when data is null.
        if(requestCode==7&&data!=null) {
            if(data.getExtras().getString("result").equals("ok")) {
                fragment.getCont();
            }else {
                fragment.imgView.onRestartThread();
            }

        }
        if(requestCode==9) {
            if(data!=null){
                if(data.getExtras().getString("result").equals("ok")) {
                    fragment.getCont();
                }else{
                    fragment.imgView.onRestartThread();
                }
            }else {
                fragment.imgView.onRestartThread();
            }
        }

        // On ok the fragment is reloaded and marked isBack before this screen closes.
        if(requestCode==ActUtil.CHECKOUT_ACTIVITY) {
            if(data!=null){
                if(data.getExtras().getString("result").equals("ok")) {
                    fragment.getCont();
                    fragment.isBack = true;
                    finish();
                }else{
                    fragment.imgView.onRestartThread();
                }
            }else{
                fragment.imgView.onRestartThread();
            }

        }
        // On ok the fragment is not touched. The result ok is handed to this activity's own caller
        // with CHECKOUT_ACTIVITY_NEW as the result code, and the screen closes.
        if(requestCode==ActUtil.CHECKOUT_ACTIVITY_NEW) {
            if(data!=null){
                if(data.getExtras().getString("result").equals("ok")) {
                    Intent dataI = new Intent();
                    dataI.putExtra("result","ok");
                    setResult(ActUtil.CHECKOUT_ACTIVITY_NEW, dataI);
                    finish();
                }else{
                    fragment.imgView.onRestartThread();
                }
            }else{
                fragment.imgView.onRestartThread();
            }
        }
        // Same handling as CHECKOUT_ACTIVITY.
        if(requestCode==ActUtil.SUBLET_ACTIVITY) {
            if(data!=null){
                if(data.getExtras().getString("result").equals("ok")) {
                    fragment.getCont();
                    fragment.isBack = true;
                    finish();
                }else{
                    fragment.imgView.onRestartThread();
                }
            }else{
                fragment.imgView.onRestartThread();
            }
        }
        // Runs for every request code after the branches above, including after finish has been
        // called.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Clog.log("-----room--------onpuse");
        if (fragment != null) {
            // Stops the imgView thread while the screen is hidden. The result handling above
            // restarts it.
            fragment.imgView.onstopThread();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mShareAPI.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onActivityResult when a child screen returns, so the fragment is
        // reloaded here after any result, including the ones handled above.
        if (fragment != null) {
            fragment.getCont();
        }
    }
    /**
     * Each callback only logs the outcome, and onStart is empty.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Clog.log("授权完成！");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Clog.log("授权错误！");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Clog.log("授权取消！");
        }
    };
}
