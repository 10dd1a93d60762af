/*
 * Opens a delivery-list fragment for the house id passed in the intent extras. It gives the
 * fragment this activity as both activity and context, plus the "houseId" and "type" extras, and
 * reloads it when a request with code 7 returns.
 */
package net.quavaro.hosting.whole;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.Ctoast;

public class Whole_Delivery_Order_List_Activity extends ActivityBase {
    private Whole_Delivery_List_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        //获取houseid
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // An empty houseId leaves the activity open with no fragment; only missing extras show
            // the toast and close it.
            if (!bundle.getString("houseId").equals("")) {
                fragment = new Whole_Delivery_List_Fragment();
                fragment.setActivity(this);
                fragment.setContext(this);

                fragment.houseid = bundle.getString("houseId");
                fragment.type = bundle.getString("type");
                initContent(fragment);
            }


        } else {
            Ctoast.show("数据有误，请重试", Toast.LENGTH_SHORT);
            finish();
        }

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads regardless of the result code or data.
        if (requestCode == 7) {
            //刷新列表
            fragment.init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment = null;
    }
}
