package net.quavaro.hosting.weixin;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.ActUtil;

/**
 * 投诉详情: hosts Weixin_Complaint_Detail_Fragment for the complaint whose "id" the list passes.
 * Going back returns result code 7 with "ok", so the list searches again.
 */
public class Weixin_Complaint_Detail_Activity extends ActivityBase {
    private Weixin_Complaint_Detail_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        fragment = new Weixin_Complaint_Detail_Fragment();
        fragment.setContext(this);
        fragment.setActivity(this);
        // The fragment loads straight away in onCreateView, so its id is set before it is shown.
        fragment.id = bundle.getString("id", "");
        initContent(fragment);
    }

    @Override
    public void onBackPressed() {
        fragment.setMsgBack();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 7 is the progress / reply screen; "ok" means something was added, so reload.
        if (requestCode == ActUtil.update && data != null && "ok".equals(data.getStringExtra("result"))) {
            fragment.getMsg();
        }
    }
}
