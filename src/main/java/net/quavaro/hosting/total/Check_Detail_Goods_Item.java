/*
 * Inflates the check_detail_goods_item layout once at construction and hands that same view back
 * from getView.
 */
package net.quavaro.hosting.total;

import android.view.LayoutInflater;
import android.view.View;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;

public class Check_Detail_Goods_Item {
    private View view = null;

    public Check_Detail_Goods_Item() {
        view = LayoutInflater.from(App.getInstance().getApplicationContext())
                .inflate(R.layout.check_detail_goods_item, null);
    }

    public View getView() {
        return view;
    }
}
