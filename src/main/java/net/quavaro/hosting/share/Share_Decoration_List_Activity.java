/*
 * Shows the decoration list fragment when the "houseId" extra is non-empty, and a toast otherwise.
 * On back it returns code 9 with "change" or "no", based on the fragment's isChange. When a screen
 * it started returns, it refreshes the fragment.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.Ctoast;

public class Share_Decoration_List_Activity extends ActivityBase {
    private Share_Decoration_List_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        final Bundle bundle = getIntent().getExtras();
        // An empty "houseId" only shows a toast; fragment stays null and the back handler below
        // then reports no change.
        if (bundle.getString("houseId").equals("")) {
            Ctoast.show("获取数据失败，请联系管理员", Toast.LENGTH_SHORT);
        }else {
            fragment = new Share_Decoration_List_Fragment();
            fragment.setContext(this);
            fragment.setActivity(this);
            fragment.setArguments(bundle);
            initContent(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent();
        if(fragment != null && fragment.isChange){
            mIntent.putExtra("result", "change");
        } else {
            mIntent.putExtra("result", "no");
        }
        setResult(9, mIntent);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 9 with "ok" (as setResultForBack sends) refreshes the fragment whatever
        // the request code was.
        switch (resultCode) {
            case 9:
                if (data.getExtras().getString("result").equals("ok")) {
                    fragment.getUpdate();
                }
                break;

        }
        // From request 7, a "no" result also marks a change and refreshes. From request 14, an
        // "ok" result does the same.
        if(requestCode == 7 ){
            if(data!=null){
                if("no".equals(data.getExtras().getString("result"))){
                    fragment.isChange=true;
                    fragment.getUpdate();
                }
            }

        }
        if(requestCode == 14 ){
            if(data!=null){
               if("ok".equals(data.getExtras().getString("result"))){
                   fragment.isChange=true;
                    fragment.getUpdate();
                }
            }

        }

    }
}
