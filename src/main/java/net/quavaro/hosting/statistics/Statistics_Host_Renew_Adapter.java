/*
 * Binds each renewal record in the given list to a row with a rental-type badge, the address, the
 * signing time, the lease period, the old and new prices, and the tenant name with free-rent days.
 * Rows are recycled through a ViewHolder stored as the view's tag, and each bind rewrites every
 * shown field so no text carries over from a reused row.
 */
package net.quavaro.hosting.statistics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.StatisticsRenewEntity;
import net.quavaro.hosting.entity.Tentity;

public class Statistics_Host_Renew_Adapter extends BaseAdapter {
    /**
     * The list passed to the constructor is kept as is; every element must be a
     * StatisticsRenewEntity for the cast in getView.
     */
    private ArrayList<Tentity> list;

    public Statistics_Host_Renew_Adapter(ArrayList<Tentity> list) {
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null){
            // Only a fresh row is inflated and has its child views looked up; recycled rows get
            // their holder from the tag.
            view= LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.statistics_host_renew_adapter_item,null);
            holder=new ViewHolder();
            holder.adress=(TextView)view.findViewById(R.id.adress);
            holder.time=(TextView)view.findViewById(R.id.deliverytime);
            holder.date=(TextView)view.findViewById(R.id.data);
            holder.oldMoney=(TextView)view.findViewById(R.id.oldmoney);
            holder.newMoney=(TextView)view.findViewById(R.id.newmoney);
            holder.name=(TextView)view.findViewById(R.id.name);
            holder.logo=(TextView)view.findViewById(R.id.logo);
            holder.oldtitle=(TextView)view.findViewById(R.id.oldtitle);
            holder.newtitle=(TextView)view.findViewById(R.id.newtitle);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }
        StatisticsRenewEntity entity=(StatisticsRenewEntity) list.get(i);
        // Only the exact sale type "housing" gets the green badge with the first label. Any other
        // value, including null, gets the pink badge.
        if ("housing".equals(entity.getSaleType())){
            holder.logo.setText("整租");
            holder.logo.setBackgroundResource(R.drawable.all_green_small_round_bg);
        }else {
            holder.logo.setText("合租");
            holder.logo.setBackgroundResource(R.drawable.all_pink_small_round_bg);
        }

        holder.adress.setText(entity.getArea()+" "+entity.getAdrr()+" "+entity.getHouseNumber());
        holder.time.setText(entity.getSiginingtime());
        holder.date.setText("租期："+entity.getCreateTime()+" - "+entity.getEndTime());
        // An empty isContinue blanks both the old price and its title; any other value shows the
        // old price with its label. Both branches write both views, so a recycled row cannot keep
        // the old price.
        if ("".equals(entity.getIsContinue())){
            holder.oldMoney.setText("");
            holder.oldtitle.setText("");
        }else {
            holder.oldMoney.setText(entity.getOldprice());
            holder.oldtitle.setText("原收房价:");
        }

        holder.newMoney.setText(entity.getJoePrice());
        // For example, name X with vacancyTime 5 reads "X【免租期5天】".
        holder.name.setText(entity.getName()+"【免租期"+entity.getVacancyTime()+"天】");
        return view;
    }

    /**
     * Caches one row's child views so rebinding skips the lookups.
     */
    private class ViewHolder{
        TextView date;
        TextView time;
        TextView adress;
        TextView oldMoney;
        TextView newMoney;
        TextView name;
        TextView logo;
        TextView oldtitle;
        TextView newtitle;
    }
}
