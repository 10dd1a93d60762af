/*
 * Feeds a ListView with price-history rows, each showing the price, money, person and time of one
 * PriceEntity. Row views are reused through a holder stored in each view's tag.
 */
package net.quavaro.hosting.whole;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.PriceEntity;

public class Dprice_History_Adapter extends BaseAdapter {

    private ArrayList<PriceEntity> list;
    /**
     * The list must be non-null, since getCount and getView read it without a check.
     */
    public Dprice_History_Adapter(ArrayList<PriceEntity> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated with the application context from App and no parent. Its four
        // TextViews are looked up once and kept in a holder set as the view's tag, and a recycled
        // convertView skips this step and reads the holder back.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.dprice_history_adapter_item, null);
            holder.dprice = (TextView) convertView.findViewById(R.id.hdprice);
            holder.money = (TextView) convertView.findViewById(R.id.hdmoney);
            holder.time = (TextView) convertView.findViewById(R.id.htime);
            holder.man = (TextView) convertView.findViewById(R.id.hman);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        PriceEntity priceEntity = list.get(position);
        holder.dprice.setText(priceEntity.getPrice());
        holder.money.setText(priceEntity.getMoney());
        holder.man.setText(priceEntity.getMan());
        holder.time.setText(priceEntity.getTime());
        return convertView;
    }

    private class ViewHolder {
        TextView dprice;
        TextView man;
        TextView money;
        TextView time;
    }
}
