/*
 * Hosts Share_No_Renter_Room_Fragment inside the base layout and passes it the launch extras,
 * keeping them across recreation through the saved state. Results from child screens come back
 * through onActivityResult. Each one either reloads the fragment with getCont or restarts the
 * imgView thread that onPause stops, and every result is then forwarded to UMShareAPI. A back
 * press reports ok or no to the fragment, based on its isBack flag, before the screen closes.
 */
package net.quavaro.hosting.share;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;

public class Share_No_Renter_Room_Activity extends ActivityBase{

    private Bundle bundle;
    private Share_No_Renter_Room_Fragment fragment;
    public Dialog loadingDia;
    private UMShareAPI mShareAPI;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        mShareAPI = UMShareAPI.get(this);

        // Saved state takes priority, so after recreation the bundle stored by onSaveInstanceState
        // is used instead of the intent extras.
        if (savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("bundle");
        } else {
            bundle = this.getIntent().getExtras();
        }
        loadingDia = new Loading(Share_No_Renter_Room_Activity.this, R.style.MyDialog);

        // Only an empty roomId closes the screen. A missing key gives null, which also passes this
        // check and builds the fragment.
        if (!"".equals(bundle.getString("roomId"))) {
            fragment = new Share_No_Renter_Room_Fragment();
            fragment.setActivity(Share_No_Renter_Room_Activity.this);
            fragment.setContext(Share_No_Renter_Room_Activity.this);
            fragment.setArguments(bundle);
            initContent(fragment);

        } else {
            Clog.log("roomid为空");
            Ctoast.show("数据有误", Toast.LENGTH_SHORT);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("bundle", bundle);
    }
    @Override
    public void onBackPressed() {
        // The fragment receives ok when isBack is set and no otherwise, before the activity
        // finishes.
        if(fragment.isBack){
            fragment.putMsgBack("ok");
        }else{
            fragment.putMsgBack("no");
        }
        finish();
    }
    /**
     * 界面反馈结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 7 and 11 are handled alike and ignore a null data. Code 9 also restarts the thread
        // when data is null, and on ok it reports ok to the fragment and closes this screen.
        if(requestCode==7&&data!=null) {
            if(data.getExtras().getString("result").equals("ok")) {
                Clog.log("结束1");
                fragment.getCont();
            }else {
                fragment.imgView.onRestartThread();
            }
        }
        if(requestCode==9) {
            if(data!=null){
                if(data.getExtras().getString("result").equals("ok")) {
                    fragment.putMsgBack("ok");
                    Clog.log("结束2");
                    finish();
                }else{
                    fragment.imgView.onRestartThread();
                }
            }else{
                fragment.imgView.onRestartThread();
            }

        }
        if(requestCode==11&&data!=null) {
            if(data.getExtras().getString("result").equals("ok")) {
                Clog.log("结束1");
                fragment.getCont();
            }else {
                fragment.imgView.onRestartThread();
            }
        }
        // Reached for every request code, after the branches above.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onRestartThread in onActivityResult, which runs for results that do not
        // reload the fragment.
        fragment.imgView.onstopThread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShareAPI.release();
    }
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
