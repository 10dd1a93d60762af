/*
 * Shows a house detail fragment when the bundle holds a usable houseId, then refreshes it as child
 * screens return. Returned results are matched on request or result code and on the "result"
 * extra. Depending on the match, the fragment either gets a new random string and a full init,
 * reloads content through getCont, or has its image view reset to the fragment's urlList and
 * redrawn. Several checks in onActivityResult are independent, so one return can trigger more than
 * one branch. Back always reports "ok" with ActUtil.shareUpdated. Pausing stops the image view's
 * thread.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.sign.RandomUtils;

public class Share_Detail_Activity extends ActivityBase implements
        Share_Detail_Fragment.OnWholeDetailListener,
        CustomSpinner.onSpinnerListener {
    /**
     * Restored from saved state or taken from intent extras; saved again in onSaveInstanceState.
     */
    private Bundle bundle;
    private Share_Detail_Fragment wholeDetailCont;
    private LinearLayout menuView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        if (savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("bundle");
        } else {
            bundle = getIntent().getExtras();
        }
        // houseId is rejected when null, empty or the literal text "null"; in that case no
        // fragment is created and the activity stays open with only a toast.
        if (bundle.getString("houseId") != null
                && !"".equals(bundle.getString("houseId"))
                && !"null".equals(bundle.getString("houseId"))) {
            wholeDetailCont = new Share_Detail_Fragment();
            wholeDetailCont.setContext(this);
            wholeDetailCont.setArguments(bundle);
            initContent(wholeDetailCont);
        } else {
            Clog.log("房源id:" + bundle.getString("houseId"));
            Ctoast.show("获取数据失败，请联系管理员", Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("bundle", bundle);
    }

    /**
     * Required by the fragment listener interface; no action is taken.
     */
    @Override
    public void onWholeDetailItemClick(String status) {

    }

    @Override
    public void onBackPressed() {
        // Back always returns result "ok" with code ActUtil.shareUpdated, whatever happened on
        // this screen.
        Intent intent = new Intent();
        intent.putExtra("result", "ok");
        setResult(ActUtil.shareUpdated, intent);
        finish();
    }

    /**
     * Required by the spinner listener interface; no action is taken.
     */
    @Override
    public void onSpinnerClick(String name, String status) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 9: "ok" means a fresh random string and init(true, false). Any other result only
        // resets the image list to urlList. No data at all does both.
        if (requestCode == 9) {
            if (data != null) {
                String result = data.getExtras().getString("result");
                if (result.equals("ok")) {
                    wholeDetailCont.radmomStr = RandomUtils.random32();
                    wholeDetailCont.init(true, false);
                } else {
                    Clog.log("picArr:" + wholeDetailCont.imgView.picUrlArr.size());
                    wholeDetailCont.imgView.picUrlArr = wholeDetailCont.urlList;
                    wholeDetailCont.imgView.init();

                }
            } else {
                wholeDetailCont.imgView.picUrlArr = wholeDetailCont.urlList;
                wholeDetailCont.imgView.init();
                wholeDetailCont.radmomStr = RandomUtils.random32();
                wholeDetailCont.init(true, false);
            }
        }
        // Checked on the request code and, just below, on the result code separately; if both
        // equal CHECKOUT_ACTIVITY_NEW, getCont runs twice. getString with a default of "" keeps a
        // missing extra from matching.
        if (requestCode == ActUtil.CHECKOUT_ACTIVITY_NEW && data != null && data.getExtras() != null && data.getExtras().getString("result", "").equals("ok")) {
            wholeDetailCont.getCont();
        }
        if (resultCode == ActUtil.CHECKOUT_ACTIVITY_NEW && data != null && data.getExtras() != null && data.getExtras().getString("result", "").equals("ok")) {
            wholeDetailCont.getCont();
        }

        // Request 7 handles data like request 9, but with no data nothing reloads; in every case
        // the pager then moves to page index 1, the second page.
        if (requestCode == 7) {
            if (data != null) {
                String result = data.getExtras().getString("result");
                if (result.equals("ok")) {
                    wholeDetailCont.radmomStr = RandomUtils.random32();
                    wholeDetailCont.init(true, false);
                } else {
                    wholeDetailCont.imgView.picUrlArr = wholeDetailCont.urlList;
                    wholeDetailCont.imgView.init();

                }
            }
            wholeDetailCont.viewPager.setCurrentItem(1);
        }

        // Request 0 reloads only when the result is "change"; any other result, or no data, just
        // resets the images to urlList.
        if (requestCode == 0) {
            Clog.log("刷新");
            if (data != null) {
                String result = data.getExtras().getString("result");
                if (result.equals("change")) {
                    wholeDetailCont.radmomStr = RandomUtils.random32();
                    wholeDetailCont.init(true, false);
                } else {
                    wholeDetailCont.imgView.picUrlArr = wholeDetailCont.urlList;
                    wholeDetailCont.imgView.init();

                }
            } else {
                wholeDetailCont.imgView.picUrlArr = wholeDetailCont.urlList;
                wholeDetailCont.imgView.init();
            }
        }
        // Result code 1011 triggers init(true, true) whatever the request code, so it can run
        // after one of the branches above.
        if (resultCode == 1011) {
            wholeDetailCont.init(true, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both null checks matter because the fragment is never created when houseId was rejected.
        if (wholeDetailCont != null && wholeDetailCont.imgView != null) {
            wholeDetailCont.imgView.onstopThread();
        }
    }
}
