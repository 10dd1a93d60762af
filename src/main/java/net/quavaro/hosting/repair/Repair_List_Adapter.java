/*
 * Builds each repair or cleaning row from a RepairEntity and reuses row views through a ViewHolder
 * stored in the view's tag. getCount, getItem and getView all read the fragment's thisCont at the
 * moment they are called, and the item id is just the position.
 */
package net.quavaro.hosting.repair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.RepairEntity;
import net.quavaro.hosting.utils.Ctime;

/**
 * Rows of the repair / cleaning list. It renders the fragment's thisCont directly, so the fragment
 * calls notifyDataSetChanged after every change to that list.
 */
public class Repair_List_Adapter extends BaseAdapter {
    private Context context;
    private Repair_List_Fragment fragment;

    public Repair_List_Adapter(Context context, Repair_List_Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.thisCont.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.thisCont.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.repair_list_adapter_item, null);
            holder = new ViewHolder();
            holder.adress = (TextView) view.findViewById(R.id.adress);
            holder.store = (TextView) view.findViewById(R.id.store);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.time = (TextView) view.findViewById(R.id.giveTime);
            holder.client = (TextView) view.findViewById(R.id.clientname);
            holder.man = (TextView) view.findViewById(R.id.dutyman);
            holder.status = (TextView) view.findViewById(R.id.status);
            view.setTag(holder);
        } else {
            // A recycled view already carries its holder, so the findViewById lookups run only
            // once for each created row.
            holder = (ViewHolder) view.getTag();
        }
        // Every item of thisCont is cast to RepairEntity here.
        RepairEntity cont = (RepairEntity) fragment.thisCont.get(position);
        // Only an empty string counts as no room. Example: propertyAdrr "X", houseNumber "3" and
        // roomNumber "" show "X 3"; with roomNumber "A" the row shows "X 3【A】".
        if ("".equals(cont.getRoomNumber())) {
            holder.adress.setText(cont.getPropertyAdrr() + " " + cont.getHouseNumber());
        } else {
            holder.adress.setText(cont.getPropertyAdrr() + " " + cont.getHouseNumber() + "【" + cont.getRoomNumber() + "】");
        }
        holder.store.setText(cont.getStore());
        holder.content.setText(cont.getMaintaiinContent());
        holder.time.setText(Ctime.getTimestampToString(cont.getMaintaiinTime()));
        holder.client.setText(cont.getClientName());
        holder.man.setText(cont.getMaintainMan());
        // The same flags as the detail: isGet "1" is not yet claimed, isVisit "1" not yet visited.
        if ("1".equals(cont.getIsGet())) {
            // isGet is checked first, so a row with both flags set to "1" shows 未领取. When neither
            // flag is "1", the row shows 已完成 in blue.
            holder.status.setText("未领取");
            holder.status.setTextColor(context.getResources().getColor(R.color.goout_red));
        } else if ("1".equals(cont.getIsVisit())) {
            holder.status.setText("进行中...");
            holder.status.setTextColor(context.getResources().getColor(R.color.goout_red));
        } else {
            holder.status.setText("已完成");
            holder.status.setTextColor(context.getResources().getColor(R.color.light_bule_backgroud));
        }
        return view;
    }

    private class ViewHolder {
        private TextView adress, store, content, time, client, man, status;
    }
}
