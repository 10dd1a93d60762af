/*
 * Binds each PurchaseEntity in the fragment's thisCont list to a purchase_list_item row. It reads
 * that list through the fragment on every call instead of keeping its own copy. Rows are recycled,
 * with a ViewHolder stored as the view's tag.
 */
package net.quavaro.hosting.purchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.PurchaseEntity;

/**
 * 物品列表适配器：行取自 Purchase_List_Fragment.thisCont（PurchaseEntity），显示物品名称、类别/类型、
 * 型号、价格和商家。
 */
public class Purchase_List_Adapter extends BaseAdapter
{
    private Context mContext;
    private Purchase_List_Fragment parent;

    public Purchase_List_Adapter(Context context, Purchase_List_Fragment pa) {
        mContext = context;
        parent = pa;
    }

    @Override
    public int getCount() {
        // Reads the fragment's list live, so the fragment must call notifyDataSetChanged after
        // changing it.
        return parent.thisCont.size();
    }

    @Override
    public Object getItem(int position) {
        return parent.thisCont.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parents) {
        ViewHolder holder;
        PurchaseEntity listCont = (PurchaseEntity) parent.thisCont.get(position);
        // Views are inflated and looked up only for a new row; recycled rows reuse the holder kept
        // in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.purchase_list_item, parents, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.list_goodsName);
            holder.kind = (TextView) convertView.findViewById(R.id.list_kind);
            holder.model = (TextView) convertView.findViewById(R.id.list_model);
            holder.price = (TextView) convertView.findViewById(R.id.list_price);
            holder.seller = (TextView) convertView.findViewById(R.id.list_seller);
            holder.note = (TextView) convertView.findViewById(R.id.tvRemark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(listCont.getGoodsName());
        // Shown as "category / type", for example "办公用品 / 文具".
        holder.kind.setText(listCont.getGoodsCategory() + " / " + listCont.getGoodsType());
        holder.model.setText(listCont.getGoodsModel());
        // The yuan sign is appended, so a price of 12.5 shows as "12.5元".
        holder.price.setText(listCont.getPrice() + "元");
        // Seller name and phone are separated by two spaces.
        holder.seller.setText(listCont.getSellerName() + "  " + listCont.getSellerTelphone());
        holder.note.setText(listCont.getNote());
        return convertView;
    }

    /**
     * Holds the six text views of one row, so getView skips findViewById on recycled rows.
     */
    static class ViewHolder
    {
        private TextView name;
        private TextView kind;
        private TextView model;
        private TextView price;
        private TextView seller;
        private TextView note;
    }
}
