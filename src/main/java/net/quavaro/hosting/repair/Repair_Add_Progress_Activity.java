/*
 * Records a progress note and an optional fee for a maintenance job and posts them to the saveEnd
 * endpoint. onCreate reads the job id from the "maintainManId" extra and makes one random string
 * that is reused for every submit; intView sets up back and submit. post requires non-empty
 * progress text, fills params and calls PostUtil, then sends the request only when the text was
 * present. postBack hands the response back under result code 7, while the back button and the
 * back key return an empty string.
 */
package net.quavaro.hosting.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 维修中的添加进展
 */
public class Repair_Add_Progress_Activity extends ActivityBase {
    /**
     * 控件
     */
    private ImageView backbtn; // 返回按钮
    private TextView postOk; // 提交按钮
    /**
     * CustomInput views found by id; their getText supplies the progress note and the fee text.
     */
    private CustomInput repairProgress;
    private CustomInput repairfee; // 维修费用
    /**
     * 所需资源
     */
    private String id = "";
    /**
     * Set on each post call from whether the progress text is empty, and decides whether the
     * request is sent.
     */
    private boolean isOk = false; // 是否可以提交
    /**
     * Made once in onCreate and passed to PostUtil with every submit from this screen.
     */
    private String romdom = "";
    /**
     * 参数
     */
    private HttpParams params;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_repair_progress_activity); // 布局文件
        id = getIntent().getExtras().getString("maintainManId");
        params = new HttpParams();
        romdom = RandomUtils.random32();
        intView();
    }

    private void intView() {
        backbtn = (ImageView) this.findViewById(R.id.backbtn);
        postOk = (TextView) this.findViewById(R.id.postOk);
        repairProgress = (CustomInput) this.findViewById(R.id.progressInput);
        repairfee = (CustomInput) this.findViewById(R.id.repairfee);
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The back button returns an empty "result" before finishing.
                putMsgBack("");
                finish();
            }
        });
        postOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                post();
            }
        });
    }

    /**
     * The fee is optional: an empty fee is sent as an empty money value.
     */
    private void post() {

        Clog.log(repairProgress.getText().toString());
        // With empty progress the toast shows and isOk is false; the params are still filled and
        // PostUtil is still called, and only the request at the end is skipped.
        if (repairProgress.getText().toString().equals("")) {
            Ctoast.show("请填进展", Toast.LENGTH_SHORT);
            isOk = false;
        } else {
            isOk = true;
        }
        UserEntity user = Find_User_Company_Utils.FindUser();
        params.put("userid", user.getUserid());
        params.put("remark",EmojiUtil.filterEmoji(repairProgress.getText().toString()));
        params.put("money",EmojiUtil.filterEmoji(repairfee.getText().toString()));
        params.put("mid", id);
        // endtime1 is the submit moment in milliseconds, as a string.
        params.put("endtime1", System.currentTimeMillis() + "");
        // Called after all form fields are put, so it sees the full set of params.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", romdom, this);
        if (isOk){
            Core.getKJHttp().post(App.siteUrl + "maintainController/saveEnd?n=" + Math.random(), params, postBack);
        }
    }

    private HttpCallBack postBack = new HttpCallBack() {
        public void onPreStart() {
            super.onPreStart();
        }

        public void onSuccess(String t) {
            super.onSuccess(t);
            ArrayList<String> msg = new ArrayList<String>();
            Clog.log("测试 " + t);
            try {
                JSONObject js = new JSONObject(t);
                // Status 0 counts as success and returns the raw response; a missing or
                // non-numeric status also gives 0, because optInt falls back to 0.
                if (js.optInt("status") == 0) {
                    Ctoast.show("进展添加成功", Toast.LENGTH_SHORT);
                    putMsgBack(t);
                    finish();
                } else {
                    Ctoast.show("添加失败，请重试", Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                // A body that is not JSON only prints the trace; the screen stays open.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // The screen stays open so the user can try again.
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
        }
    };

    /**
     * 回传信息
     */
    private void putMsgBack(String t) {
        Intent data = new Intent();
        data.putExtra("result", t);
        this.setResult(7, data);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back event is handled; repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            putMsgBack("");
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
