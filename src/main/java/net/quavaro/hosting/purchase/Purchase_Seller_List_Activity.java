/*
 * Hosts the seller list for one goods item. It refuses to start without a goodsId extra, hands
 * goodsId and goodsname to the fragment before initContent, and forwards back presses and
 * request-code-7 results to that fragment.
 */
package net.quavaro.hosting.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.Ctoast;

public class Purchase_Seller_List_Activity extends ActivityBase
{
    private Purchase_Seller_List_Fragment mainCont;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        // Without goodsId the screen shows a failure toast and closes, leaving mainCont null.
        if (bundle.getString("goodsId") == null) {
            Ctoast.show("获取信息失败，请重试", Toast.LENGTH_LONG);
            finish();
        } else {
            mainCont = new Purchase_Seller_List_Fragment();
            mainCont.setContext(Purchase_Seller_List_Activity.this);
            mainCont.setActivity(Purchase_Seller_List_Activity.this);
            mainCont.goodsId = bundle.getString("goodsId");
            mainCont.goodsname = bundle.getString("goodsname");
            initContent(mainCont);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment sets the result before the activity finishes.
        mainCont.setResult();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7:
                // Only request code 7 makes the fragment refresh; other results are ignored.
                mainCont.getUpdate();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        loadingShow.dismiss();
    }
}
