/*
 * Feeds the whole-let house list view. It holds no rows of its own: count, items and row content
 * are read live from the fragment's thisCont. Whoever changes thisCont must call
 * notifyDataSetChanged on this adapter. getView reuses rows through a ViewHolder kept in the
 * view's tag, so every field it touches is set on every call.
 */
package net.quavaro.hosting.whole;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.WholeEntity;

import org.kymjs.kjframe.Core;

/**
 * 整租房源列表适配器：行数据直接读取 Whole_List_Fragment.thisCont。
 */
public class Whole_List_Adapter extends BaseAdapter {
    private Context mContext;
    private Whole_List_Fragment parent;

    /**
     * Caches the ten child views of one row so that a recycled row skips findViewById.
     */
    private class ViewHolder {
        private ImageView img;
        private TextView store;
        private TextView addr;
        private TextView room;
        private TextView hostTime;
        private TextView hostGold;
        private TextView pricing;
        private TextView guestTime;
        private TextView guestGold;
        private TextView state;
    }

    public Whole_List_Adapter(Context context, Whole_List_Fragment whole_List_Fragment) {
        this.mContext = context;
        this.parent = whole_List_Fragment;
    }

    @Override
    public int getCount() {
        // Reads the fragment list directly, so its size and the list view's notion of the count
        // only agree after a notify.
        return parent.thisCont.size();
    }

    @Override
    public Object getItem(int position) {
        return parent.thisCont.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parents) {
        ViewHolder holder;
        // Casts the row, so thisCont must hold WholeEntity objects only.
        WholeEntity listCont = (WholeEntity) parent.thisCont.get(position);
        if (convertView == null) {
            // A null convertView means a fresh row: inflate it, look up every child once, and
            // attach the holder as its tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.whole_list_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.whole_list_item_img);
            holder.store = (TextView) convertView.findViewById(R.id.whole_list_item_store);
            holder.addr = (TextView) convertView.findViewById(R.id.whole_list_item_addr);
            holder.room = (TextView) convertView.findViewById(R.id.whole_list_item_room);
            holder.hostTime = (TextView) convertView.findViewById(R.id.whole_list_item_hosttime);
            holder.hostGold = (TextView) convertView.findViewById(R.id.whole_list_item_hostgold);
            holder.pricing = (TextView) convertView.findViewById(R.id.whole_list_item_pricing);
            holder.guestTime = (TextView) convertView.findViewById(R.id.whole_list_item_guesttime);
            holder.guestGold = (TextView) convertView.findViewById(R.id.whole_list_item_guestgold);
            holder.state = (TextView) convertView.findViewById(R.id.whole_list_item_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An image URL shorter than 5 characters is treated as missing and shows the placeholder.
        if (listCont.getImg() == null || listCont.getImg().length() < 5) {
            holder.img.setImageResource(R.mipmap.zanwu);
        } else {
            // Clears a recycled row's bitmap before the asynchronous load starts, so the previous
            // house's picture is not shown while the new one arrives.
            holder.img.setImageBitmap(null);
            new Core.Builder()
                    .view(holder.img)
                    .url(listCont.getImg())
                    .loadBitmapRes(R.mipmap.zanwu)
                    .doTask();
        }

        String grouping = listCont.getGrouping();
        // The group is appended in brackets only when non-empty; for example store "A" with
        // grouping "B" shows "A【B】", and an empty grouping shows just "A".
        holder.store.setText(grouping == null || grouping.equals("") ? listCont.getStore() : listCont.getStore() + "【" + grouping + "】");
        holder.addr.setText(listCont.getAddr());
        holder.room.setText(listCont.getRoom());
        holder.hostTime.setText("托管:" + listCont.getTitleTime());
        holder.hostGold.setText("托管价:" + listCont.getHostingGold() + "元");
        holder.pricing.setText("定价:" + listCont.getPricingMoney() + "元");

        // housingTag "1" is a vacant house: no tenant line, and the state shows whether a deposit
        // has been taken on it.
        if ("1".equals(listCont.getHousingTag())) {
            // Visibility is set in both branches because a recycled row may arrive with the other
            // state's visibility.
            holder.guestTime.setVisibility(View.GONE);
            holder.guestGold.setVisibility(View.GONE);
            if (listCont.getEarnestTag() != null && !listCont.getEarnestTag().equals("")) {
                holder.state.setText("已定");
            } else {
                // With no earnest tag the state reads "未租" plus the days, e.g. days "12" gives
                // "未租12天"; an empty or null days shows "未租" alone.
                holder.state.setText("未租" + (listCont.getDays() == null || listCont.getDays().equals("") ? "" : listCont.getDays() + "天"));
            }
        } else {
            holder.guestTime.setVisibility(View.VISIBLE);
            holder.guestGold.setVisibility(View.VISIBLE);
            // A null guest time or rent prints as an empty value after the label rather than
            // "null".
            holder.guestTime.setText("租客:" + (listCont.getGuestTime() == null ? "" : listCont.getGuestTime()));
            holder.guestGold.setText("租金:" + (listCont.getGuestGold() == null ? "" : listCont.getGuestGold()));
            holder.state.setText("已租");
        }
        // An expiring hosting contract is marked after the state.
        if ("1".equals(listCont.getHousingEndTag())) {
            // Appends to whatever state was set above, e.g. "已租 托管到期".
            holder.state.setText(holder.state.getText() + " 托管到期");
        }
        return convertView;
    }
}
