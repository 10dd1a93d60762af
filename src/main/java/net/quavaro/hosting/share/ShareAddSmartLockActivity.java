/*
 * Walks a smart lock installation for one house through a chain of server requests. onCreate reads
 * the housingid and leasetype extras and calls firstStep, which either hides the form behind a
 * tips message or moves on to initHouse, which stores the house's lock number and houseGuojiaId.
 * submit checks the entered lock number, skipping the check when it matches the stored one, and
 * initializes the lock unless the server reports it as used. verify, once the lock is initialized,
 * sends a house-state update and on success returns result code 7. isAccessBusiness carries
 * progress between steps, and every request treats a non-null response whose status is not "1" as
 * success.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import net.quavaro.hosting.R;
import net.quavaro.hosting.bean.AddSmartLockBean;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

public class ShareAddSmartLockActivity extends ActivityBase {


    private ScrollView scrollView;
    private TextView tipsTv;
    private CustomInput customInput;
    private Button submitBt, verifyBt;
    /**
     * houseLockNo and houseGuojiaId are set by initHouse and lockNo by submit; initLock sends
     * houseGuojiaId and lockNo.
     */
    private String houseID, type, houseLockNo, houseGuojiaId, lockNo;
    /**
     * 0 before any lock is handled, 1 once CHECK_LOCK reports the entered lock as used, 2 after
     * INIT_LOCK succeeds; verify goes ahead only at 2.
     */
    private int isAccessBusiness = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_add_smart_lock_activity);
        // The starting Intent must carry extras; housingid and leasetype feed every request below.
        Bundle bundle = getIntent().getExtras();
        houseID = bundle.getString("housingid");
        type = bundle.getString("leasetype");
        tipsTv = (TextView) findViewById(R.id.tips_tv);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        customInput = (CustomInput) findViewById(R.id.lock_no_input);
        submitBt = (Button) findViewById(R.id.submit_btn);
        verifyBt = (Button) findViewById(R.id.verify_btn);
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        verifyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
        // Kicks off the SMART_INSTALL check; initHouse runs only from its success.
        firstStep();
    }

    //检测提交
    private void submit() {
        // Strips all whitespace just for the emptiness test, so input of only spaces counts as
        // empty; lockNo below keeps the raw text.
        String lockName = customInput.getText().toString().replaceAll("\\s*", "");
        if (TextUtils.isEmpty(lockName)) {
            Ctoast.show("智能锁编号必须录入", Toast.LENGTH_SHORT);
            return;
        }
        lockNo = customInput.getText().toString();
        // String.equals(null) is false, so until initHouse has stored houseLockNo every submit
        // takes the CHECK_LOCK path; a match skips that check and goes straight to initLock.
        if (customInput.getText().toString().equals(houseLockNo)) {
            initLock();
        } else {
            loadingShow.show();
            BaseRequest<AddSmartLockBean> request = new BaseRequest<>();
            // The value array lists the company id and the entered lock number in the same order
            // as the key names after it.
            request.send(new TypeToken<AddSmartLockBean>() {
            }, Config.CHECK_LOCK, "", new BaseRequest.ResultCallback<AddSmartLockBean>() {
                @Override
                public void onError(String message) {
                    loadingShow.dismiss();
                    Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                }

                @Override
                public void onResult(AddSmartLockBean bean) {
                    loadingShow.dismiss();
                    if (bean != null && !"1".equals(bean.getStatus())) {
                        Clog.log(bean.toString());
                        // A lock reported as used sets state 1, which makes verify refuse; any
                        // other isused value continues to initLock.
                        if ("true".equals(bean.getIsused())) {
                            Ctoast.show("已启用,不可再安装", Toast.LENGTH_SHORT);
                            isAccessBusiness = 1;
                        } else {
                            initLock();
                        }
                    } else {
                        Ctoast.show(bean.getMsg(), Toast.LENGTH_SHORT);
                    }
                }
            }, new String[]{
                    Find_User_Company_Utils.FindUser().getCompanyid(),
                    customInput.getText().toString()
            }, "companyid", "lockno");
        }
    }

    //初始化锁
    private void initLock() {
        // Reached from submit either directly or after CHECK_LOCK reports the lock unused; sends
        // the house ids together with lockNo.
        loadingShow.show();
        BaseRequest<AddSmartLockBean> request = new BaseRequest<>();
        request.send(new TypeToken<AddSmartLockBean>() {
        }, Config.INIT_LOCK, "", new BaseRequest.ResultCallback<AddSmartLockBean>() {
            @Override
            public void onError(String message) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(AddSmartLockBean bean) {
                loadingShow.dismiss();
                if (bean != null && !"1".equals(bean.getStatus())) {
                    // Only this success moves the state to 2 and lets verify proceed.
                    isAccessBusiness = 2;
                    Ctoast.show("初始化成功", Toast.LENGTH_SHORT);
                } else {
                    Ctoast.show(bean.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{
                Find_User_Company_Utils.FindUser().getCompanyid(),
                type,
                houseID,
                houseGuojiaId,
                lockNo
        }, "companyid", "type", "fkid", "houseGuojiaId", "lockno");
    }

    private void verify() {
        // States 0 and 1 stop here with a message; only a successful initLock lets the house-state
        // update run.
        if (isAccessBusiness == 0) {
            Ctoast.show("请先对接智能锁商家", Toast.LENGTH_SHORT);
            return;
        }
        if (isAccessBusiness == 1) {
            Ctoast.show("已启用,不可再安装", Toast.LENGTH_SHORT);
            return;
        }

        // UPDATE_HOUSE_STATE takes only the company id, lease type and house id.
        loadingShow.show();
        BaseRequest<AddSmartLockBean> request = new BaseRequest<>();
        request.send(new TypeToken<AddSmartLockBean>() {
        }, Config.UPDATE_HOUSE_STATE, "", new BaseRequest.ResultCallback<AddSmartLockBean>() {
            @Override
            public void onError(String message) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(AddSmartLockBean bean) {
                loadingShow.dismiss();
                // On success the screen returns result code 7 with result=ok in its extras and
                // closes.
                if (bean != null && !"1".equals(bean.getStatus())) {
                    Ctoast.show("验收成功", Toast.LENGTH_SHORT);
                    Intent it = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", "ok");
                    it.putExtras(bundle);
                    setResult(7, it);
                    finish();
                    Clog.log(bean.toString());
                } else {
                    Ctoast.show(bean.getMsg(), Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{
                Find_User_Company_Utils.FindUser().getCompanyid(),
                type,
                houseID
        }, "companyid", "type", "fkid");
    }

    //判断房源是否可以安装锁
    private void firstStep() {
        loadingShow.show();
        BaseRequest<AddSmartLockBean> request = new BaseRequest<>();
        request.send(new TypeToken<AddSmartLockBean>() {
        }, Config.SMART_INSTALL, "", new BaseRequest.ResultCallback<AddSmartLockBean>() {
            @Override
            public void onError(String message) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(AddSmartLockBean bean) {
                loadingShow.dismiss();
                if (bean != null && !"1".equals(bean.getStatus())) {
                    Clog.log(bean.toString());
                    // A getGuojia value of 0 hides the form and shows the tips text, leaving the
                    // user on this screen with nothing to submit.
                    if (bean.getGuojia() == 0) {
                        scrollView.setVisibility(View.GONE);
                        tipsTv.setVisibility(View.VISIBLE);
                    } else {
                        initHouse();
                    }
                } else {
                    // A failed check closes the screen after showing the server message.
                    Ctoast.show(bean.getMsg(), Toast.LENGTH_SHORT);
                    finish();
                }
            }
        }, new String[]{
                Find_User_Company_Utils.FindUser().getCompanyid(),
                type,
                houseID
        }, "companyid", "type", "houseid");
    }

    //初始化房源
    private void initHouse() {
        loadingShow.show();
        BaseRequest<AddSmartLockBean> request = new BaseRequest<>();
        request.send(new TypeToken<AddSmartLockBean>() {
        }, Config.INIT_HOUSE, "", new BaseRequest.ResultCallback<AddSmartLockBean>() {
            @Override
            public void onError(String message) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(AddSmartLockBean bean) {
                loadingShow.dismiss();
                if (bean != null && !"1".equals(bean.getStatus())) {
                    Clog.log(bean.toString());
                    // houseLockNo is compared with the entered number in submit, and houseGuojiaId
                    // is sent by initLock.
                    houseLockNo = bean.getLockno();
                    houseGuojiaId = bean.getHouseGuojiaId();
                } else {
                    // As in firstStep, a failure shows the message and closes the screen.
                    Ctoast.show(bean.getMsg(), Toast.LENGTH_SHORT);
                    finish();
                }
            }
        }, new String[]{
                Find_User_Company_Utils.FindUser().getCompanyid(),
                houseID
        }, "companyid", "fkid");
    }
}
