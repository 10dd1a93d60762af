/*
 * Builds one editable goods row from its layout and hands out the view and its fields, so a form
 * can add the row to its container and read or fill it.
 */
package net.quavaro.hosting.total;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;

/**
 * One goods row of a purchase application: name, quantity, unit price and the row total (filled
 * by the screen from quantity times price). Inflated once, with no parent.
 */
public class Check_Goods_Item {
    private View view = null;
    private EditText name;
    private EditText num;
    private EditText price;
    private TextView total;

    public Check_Goods_Item() {
        // Inflated with no parent, so the caller must add getView() to a container, and the root's
        // own layout_ attributes are not applied.
        view = LayoutInflater.from(App.getInstance().getApplicationContext())
                .inflate(R.layout.check_goods_item, null);
        name = (EditText) view.findViewById(R.id.goodsName);
        num = (EditText) view.findViewById(R.id.goodsNum);
        price = (EditText) view.findViewById(R.id.goodsPrice);
        total = (TextView) view.findViewById(R.id.goodsTotal);
    }

    public View getView() {
        return view;
    }

    public EditText getName() {
        return name;
    }

    public EditText getNum() {
        return num;
    }

    public EditText getTvPrice() {
        return price;
    }

    public TextView getTotal() {
        return total;
    }
}
