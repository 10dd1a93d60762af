/*
 * Hosts Purchase_Seller_Detail_Fragment for the seller named by the "sellerId" extra, passing it
 * the goods name and the goodseller flag. When a request-code-7 result comes back with "ok", the
 * fragment reloads its content.
 */
package net.quavaro.hosting.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.Ctoast;

public class Purchase_Seller_Detail_Activity extends ActivityBase implements Purchase_Seller_Detail_Fragment.OnSellerDetailListener {

    private Purchase_Seller_Detail_Fragment
            fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        Bundle bundle = getIntent().getExtras();
        String sellerId = bundle.getString("sellerId");
        // An empty id shows an error and creates no fragment, so fragment stays null.
        if (!sellerId.equals("")) {
            fragment = new Purchase_Seller_Detail_Fragment();
            fragment.sellerId = sellerId;
            fragment.goods = bundle.getString("goodsname");
            fragment.isgoodseller = bundle.getBoolean("goodseller");
            fragment.setContext(this);
            initContent(fragment);
        } else {
            Ctoast.show("获取数据失败，请联系管理员", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void OnSellerDetailItemListener(String item) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked, not the result code. The add/edit screen sends "ok"
        // both after saving and from its back button.
        if(requestCode==7){
            if(data!=null) {
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                if (result.equals("ok")) {
                    fragment.getCont();
                }
            }
        }

    }
}
