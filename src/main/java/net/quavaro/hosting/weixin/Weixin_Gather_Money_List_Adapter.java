/*
 * Binds payment records to list rows that each have a detail section which can be opened or
 * closed. The record list and a position-to-flag map drive every row; the owner flips flags in the
 * public map and calls notifyDataSetChanged, while refresh swaps in new data and collapses every
 * row. getView reuses row views through a ViewHolder kept in each view's tag and rewrites every
 * field, so no value from a recycled row remains.
 */
package net.quavaro.hosting.weixin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.GatherMoneyEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.utils.Clog;

public class Weixin_Gather_Money_List_Adapter extends BaseAdapter {
    /**
     * Rows to show; getView casts each item to GatherMoneyEntity, so every entry must be one.
     */
    private ArrayList<Tentity> thisCont;
    /**
     * Open/closed flag per row position: "false" closes the row, while any other value, or no
     * entry at all, shows it open.
     */
    public HashMap<Integer, String> map;

    public Weixin_Gather_Money_List_Adapter(ArrayList<Tentity> thisCont) {
        this.thisCont = thisCont;
        map = new HashMap<Integer, String>();
    }

    /**
     * An empty list is ignored: the old list stays, flags are not reset and no redraw is
     * requested. Otherwise rows 0..size-1 are set to "false", so all rows start closed after each
     * refresh; entries past the new size stay in the map.
     */
    public void refresh(ArrayList<Tentity> thisCont) {
        if (thisCont.size() > 0) {
            this.thisCont = thisCont;
            for (int i = 0; i < thisCont.size(); i++) {
                map.put(i, "false");
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return thisCont.size();
    }

    @Override
    public Object getItem(int position) {
        return thisCont.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder v = null;
        // A new row is inflated and its child views are looked up once, then the holder is stored
        // in the tag; recycled rows just read the tag.
        if (convertView == null) {
            v = new ViewHolder();
            convertView = LayoutInflater.from(
                    App.getInstance().getApplicationContext()).inflate(
                    R.layout.weixin_gather_money_list_adapter, null);
            v.door = (TextView) convertView.findViewById(R.id.door);
            v.time = (TextView) convertView.findViewById(R.id.time);
            v.vtime = (TextView) convertView.findViewById(R.id.vtime);
            v.type = (TextView) convertView.findViewById(R.id.type);
            v.money = (TextView) convertView.findViewById(R.id.money);
            v.store = (TextView) convertView.findViewById(R.id.store);
            v.paytype = (TextView) convertView.findViewById(R.id.paytype);
            v.paystatus = (TextView) convertView.findViewById(R.id.paystatus);
            v.adress = (TextView) convertView.findViewById(R.id.adress);
            v.line = (TextView) convertView.findViewById(R.id.line);
            v.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            v.img = (ImageView) convertView.findViewById(R.id.img);
            v.layout1 = (LinearLayout) convertView.findViewById(R.id.layout1);
            v.paymoney = (TextView) convertView.findViewById(R.id.paymoney);
            v.industrialaddress = (TextView) convertView.findViewById(R.id.industrialaddress);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }

        Clog.log("map值：" + map.get(position));
        // The flag sets the visibility of the line and the detail layout and picks the up or down
        // arrow.
        if ("false".equals(map.get(position))) {
            v.line.setVisibility(View.GONE);
            v.layout.setVisibility(View.GONE);
            v.img.setImageResource(R.mipmap.gather_money_down);
        } else {
            v.line.setVisibility(View.VISIBLE);
            v.layout.setVisibility(View.VISIBLE);
            v.img.setImageResource(R.mipmap.gather_money_up);
        }

        GatherMoneyEntity obj = (GatherMoneyEntity) thisCont.get(position);
        // A non-empty room number is appended in brackets, e.g. address A, house 3, room 2 gives
        // "A 3 [2]"; with an empty room number it gives "A 3".
        if (!"".equals(obj.getRoomNumber())) {
            v.door.setText(obj.getPropertyadrr() + " " + obj.getHouseNumber() + " [" + obj.getRoomNumber() + "]");
        } else {
            v.door.setText(obj.getPropertyadrr() + " " + obj.getHouseNumber());
        }
        v.type.setText(obj.getType());
        v.time.setText(obj.getGtime());
        v.money.setText(obj.getRealMoney());
        v.paymoney.setText(obj.getMoney());
        v.store.setText(obj.getStore());
        v.paytype.setText(obj.getPaytype());
        v.paystatus.setText(obj.getPaystatus());
        v.industrialaddress.setText(obj.getIndustrialaddress());
        if (!"".equals(obj.getRoomNumber())) {
            v.adress.setText(obj.getPropertyadrr() + " " + obj.getHouseNumber() + " [" + obj.getRoomNumber() + "]");
        } else {
            v.adress.setText(obj.getPropertyadrr() + " " + obj.getHouseNumber());
        }

        // vtime is shown, with its value, only when status is "1"; any other status hides it,
        // which also resets visibility left over from a recycled row.
        if (!"1".equals(obj.getStatus())) {
            v.vtime.setVisibility(View.GONE);
        } else {
            v.vtime.setVisibility(View.VISIBLE);
            v.vtime.setText(obj.getVtime());
        }
        return convertView;
    }

    public class ViewHolder {
        TextView door, time, type, money, store, line, adress, paystatus, paytype, vtime,paymoney,industrialaddress;
        LinearLayout layout,layout1;
        ImageView img;
    }

}
