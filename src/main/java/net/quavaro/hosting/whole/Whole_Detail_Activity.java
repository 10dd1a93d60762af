/*
 * Hosts the detail fragment for one house and routes results from the screens it launches back to
 * that fragment. The arguments bundle comes from saved state when present, otherwise from the
 * intent extras, and it is saved again in onSaveInstanceState, so recreate() rebuilds the fragment
 * with any edits made to it. In onActivityResult, an "ok" result usually reloads the fragment with
 * init(""), and other outcomes restart the image view thread that onPause stops. Every result is
 * also passed to the share API, which is released in onDestroy.
 */
package net.quavaro.hosting.whole;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;

public class Whole_Detail_Activity extends ActivityBase implements Whole_Detail_Fragment.OnWholeDetailListener, CustomSpinner.onSpinnerListener {
    private Whole_Detail_Fragment wholeDetailCont;
    private Bundle bundle;
    private UMShareAPI mShareAPI;
    /**
     * Each callback only logs; none of them changes any state.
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
        setContentView(R.layout.base_activity);

        mShareAPI = UMShareAPI.get(this);
        // Preferring the saved bundle keeps edits made to it, such as the tenantsId cleared below,
        // across recreate().
        if (savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("bundle");
        } else {
            bundle = getIntent().getExtras();
        }

        // A null, empty or literal "null" houseId only shows a toast; no fragment is created and
        // wholeDetailCont stays null.
        if ("".equals(bundle.getString("houseId")) || bundle.getString("houseId") == null || "null".equals(bundle.getString("houseId"))) {
            Ctoast.show("获取数据失败，请联系管理员", Toast.LENGTH_LONG);
        } else {
            wholeDetailCont = new Whole_Detail_Fragment();
            wholeDetailCont.setContext(this);
            Clog.log("------------houseId:" + bundle.getString("houseId"));
            wholeDetailCont.setArguments(bundle);
            initContent(wholeDetailCont);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("bundle", bundle);
    }

    @Override
    public void onWholeDetailItemClick(String itemId) {

    }

    @Override
    public void onBackPressed() {
        // Result code 7 with "ok" is set only when the fragment reports a change; otherwise the
        // activity finishes with no result set. super.onBackPressed is not called, so finish() is
        // the only exit here.
        if (wholeDetailCont != null && wholeDetailCont.isChange) {
            Intent intent = new Intent();
            intent.putExtra("result", "ok");
            setResult(7, intent);
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The checks below are independent ifs rather than else-ifs, so one result can run several
        // blocks, for example result code 1011 arriving with request code 7.
        if (resultCode == 1011 && data != null) {
            wholeDetailCont.init(data.getStringExtra("indexs"));
        }
        if (requestCode == 7 && data != null) {
            if (data.getExtras().getString("result").equals("ok")) {
                wholeDetailCont.init("");
            } else {
                wholeDetailCont.imgView.onRestartThread();
            }
        }

        if (requestCode == 8) {
            if (data != null) {
                // recreate() only schedules the restart, so the lines after it still run on the
                // current fragment.
                recreate();
                if (data.getExtras().getString("result").equals("ok")) {
                    wholeDetailCont.init("");
                    wholeDetailCont.isChange = true;

                } else {
                    wholeDetailCont.imgView.onRestartThread();
                }
            } else {
                wholeDetailCont.imgView.onRestartThread();
            }
        }
        // On "ok" the fragment is reloaded and flagged as changed, then the activity calls
        // finish() directly, bypassing onBackPressed.
        if (requestCode == ActUtil.CHECKOUT_ACTIVITY) {
            if (data != null) {
                if (data.getExtras().getString("result").equals("ok")) {
                    wholeDetailCont.init("");
                    wholeDetailCont.isChange = true;
                    finish();
                } else {
                    wholeDetailCont.imgView.onRestartThread();
                }
            } else {
                wholeDetailCont.imgView.onRestartThread();
            }
        }
        //取消租客
        if (requestCode == ActUtil.CHECKOUT_ACTIVITY_NEW) {
            if (data != null && data.getExtras() != null) {
                // Reading with a default of "" means a missing result counts as not ok instead of
                // throwing.
                if (data.getExtras().getString("result", "").equals("ok")) {
                    // Clearing tenantsId in the saved bundle means the recreated fragment receives
                    // arguments without a tenant.
                    bundle.putString("tenantsId", "");
                    recreate();
                } else {
                    wholeDetailCont.imgView.onRestartThread();
                }

            } else {
                wholeDetailCont.imgView.onRestartThread();
            }
        }
        if (requestCode == ActUtil.SUBLET_ACTIVITY) {
            if (data != null) {
                if (data.getExtras().getString("result").equals("ok")) {
                    wholeDetailCont.init("");
                    wholeDetailCont.isChange = true;
                    finish();
                } else {
                    wholeDetailCont.imgView.onRestartThread();
                }
            } else {
                wholeDetailCont.imgView.onRestartThread();
            }
        }
        // For this request, an outcome other than "ok" does nothing, not even a thread restart.
        if (requestCode == 9) {
            if (data != null) {
                if (data.getExtras().getString("result").equals("ok")) {
                    wholeDetailCont.init("");
                }
            }
        }

        if (requestCode == 11) {
            if (data != null) {
                if (data.getExtras().getString("result").equals("ok")) {
                    // The new tenant id from the result is stored on the fragment before it
                    // reloads.
                    wholeDetailCont.tenantsId = data.getExtras().getString("tenantsId");
                    wholeDetailCont.init("");
                    wholeDetailCont.isChange = true;
                }
            } else {
                wholeDetailCont.imgView.onRestartThread();
            }

        }
        if (requestCode == 13 && data != null) {
            if (data.getExtras().getString("result").equals("ok")) {
                Clog.log("结束1");
                wholeDetailCont.init("");
            } else {
                wholeDetailCont.imgView.onRestartThread();
            }
        }

        // This request looks for "change" rather than "ok", and checks imgView for null before
        // restarting its thread.
        if (requestCode == 0) {

            if (data != null) {
                if (data.getExtras().getString("result").equals("change")) {
                    wholeDetailCont.init("");
                } else {
                    if (wholeDetailCont.imgView != null) {
                        wholeDetailCont.imgView.onRestartThread();
                    }
                }
            } else {
                if (wholeDetailCont.imgView != null) {
                    wholeDetailCont.imgView.onRestartThread();
                }
            }

        }
        // Forwarded for every request code, after all the branches above have run.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onSpinnerClick(String obj, String clickId) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the image view thread while the activity is paused; the result branches above
        // restart it.
        if (wholeDetailCont != null && wholeDetailCont.imgView != null) {
            wholeDetailCont.imgView.onstopThread();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Clog.log("on destory activity");
        mShareAPI.release();
        wholeDetailCont = null;

    }
}
