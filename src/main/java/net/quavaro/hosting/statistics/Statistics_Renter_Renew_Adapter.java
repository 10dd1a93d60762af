/*
 * Binds renewal records to list rows: it keeps the list it was given, casts each Tentity to
 * StatisticsRenewEntity and writes address, dates, rents and tenant into a recycled ViewHolder.
 * The tenant name gets a masked suffix and is handed to ShowPhoneUtils with a permission key
 * picked from the sale type. The old rent and its title appear only for records whose isContinue
 * field is not empty.
 */
package net.quavaro.hosting.statistics;

import android.app.Activity;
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
import net.quavaro.hosting.utils.PermissionUtils;
import net.quavaro.hosting.utils.ShowPhoneUtils;
import net.quavaro.hosting.utils.StringUtils;

/**
 * 续租适配器
 */
public class Statistics_Renter_Renew_Adapter extends BaseAdapter {


    private Activity mContext;
    /**
     * Stored by reference, so the adapter reads the caller's own list; every element must be a
     * StatisticsRenewEntity for the cast in getView.
     */
    private ArrayList<Tentity> list;

    public Statistics_Renter_Renew_Adapter(Activity mContext, ArrayList<Tentity> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Inflated with the application context rather than mContext, and without a parent
            // view.
            view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.statistics_renter_renew_adapter_item, null);
            holder = new ViewHolder();
            holder.adress = (TextView) view.findViewById(R.id.adress);
            holder.time = (TextView) view.findViewById(R.id.deliverytime);
            holder.date = (TextView) view.findViewById(R.id.data);
            holder.oldMoney = (TextView) view.findViewById(R.id.oldmoney);
            holder.newMoney = (TextView) view.findViewById(R.id.newmoney);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.oldtitle = (TextView) view.findViewById(R.id.oldtitle);
            holder.newtitle = (TextView) view.findViewById(R.id.newtitle);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        StatisticsRenewEntity entity = (StatisticsRenewEntity) list.get(i);
        // Only an exact empty string omits the bracketed room number; for example, area "A",
        // address "B", house "7" and room "3" give "A B 7【3】".
        if ("".equals(entity.getRoomnumber())) {
            holder.adress.setText(entity.getArea() + " " + entity.getAdrr() + " " + entity.getHouseNumber());
        } else {
            holder.adress.setText(entity.getArea() + " " + entity.getAdrr() + " " + entity.getHouseNumber() + "【" + entity.getRoomnumber() + "】");
        }
        //出租时间
        holder.time.setText(entity.getSiginingtime());
        //有效日期
        holder.date.setText("租期：" + entity.getCreateTime() + " - " + entity.getEndTime());
        //新租金
        holder.newMoney.setText(StringUtils.str2double_one(entity.getJoePrice())+"");
        //租客
        holder.name.setText(entity.getName() + " ***");
        // A saleType of "cotenant" selects the cotenant renter-phone permission; any other value,
        // including null, selects the whole-rent one.
        ShowPhoneUtils.showPhone(mContext, holder.name, entity.getPhone(), ("cotenant".equals(entity.getSaleType())) ?PermissionUtils.COTENANT_RENTERPHONE:PermissionUtils.WHOLE_RENTERPHONE);

        // An empty isContinue clears both the old rent and its title, so a recycled row keeps
        // nothing from an earlier record; otherwise the old price goes through str2double_one and
        // gets its label.
        if ("".equals(entity.getIsContinue())) {
            holder.oldMoney.setText("");
            holder.oldtitle.setText("");
        }else {
            //原租金
            holder.oldMoney.setText(StringUtils.str2double_one(entity.getOldprice())+"");
            holder.oldtitle.setText("原租金:");
        }

        return view;
    }

    private class ViewHolder {
        TextView adress;
        TextView time;
        TextView name;
        TextView newMoney;
        TextView date;
        TextView oldMoney;
        TextView oldtitle;
        TextView newtitle;
    }
}
