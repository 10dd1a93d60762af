/*
 * Binds each PurchaseSellerEntity in the owning fragment's thisCont list to a row with a picture,
 * phone, name, model, price, good-seller badge, note and call button. The adapter keeps no list of
 * its own: count, enabled state and row content are all read from parent.thisCont at call time, so
 * rows follow that list on the next refresh. Rows reuse their child views through a ViewHolder
 * stored in the row's tag.
 */
package net.quavaro.hosting.purchase;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.PurchaseSellerEntity;

import org.kymjs.kjframe.Core;

/**
 * 适配器
 */
public class Purchase_Seller_List_Adapter extends BaseAdapter
{
    private Context mContext;
    private Purchase_Seller_List_Fragment parent;

    // 初始化适配器内容
    public Purchase_Seller_List_Adapter(Context context, Purchase_Seller_List_Fragment pa) {
        mContext = context;
        parent = pa;
    }

    @Override
    public int getCount() {
        // Returns the list size; the check only maps sizes of zero or less to zero, so an empty
        // list gives no rows.
        int pageSize = parent.thisCont.size();
        return (pageSize > 0 ? parent.thisCont.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; rows read their entities from parent.thisCont directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // id 等于position
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // 如果id是-1，那么这一行不能被选中
        final PurchaseSellerEntity entity = (PurchaseSellerEntity) parent.thisCont.get(position);
        // A row whose entity id is the string -1 cannot be clicked or selected; any other id keeps
        // the default behaviour.
        if (entity.getId().equals("-1")) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parents) {
        ViewHolder holder;
        final PurchaseSellerEntity listCont = (PurchaseSellerEntity) parent.thisCont.get(position);
        // A row is inflated only when there is no recycled view to reuse; otherwise the holder
        // saved in its tag supplies the child views.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.purchase_seller_list_item, null);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.imageView);
            holder.phone = convertView.findViewById(R.id.list_phone);
            holder.addr = convertView.findViewById(R.id.list_addr);
            holder.kind = convertView.findViewById(R.id.list_kindNume);
            holder.price = convertView.findViewById(R.id.list_price);
            holder.goodImg = convertView.findViewById(R.id.goodView);
            holder.remark = convertView.findViewById(R.id.tvRemark);
            holder.call = convertView.findViewById(R.id.call);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Image strings shorter than five characters count as no picture and get the placeholder.
        if (listCont.getImg() != null && listCont.getImg().length() >= 5) {
            // Clears any picture left from the row's earlier use before the new one is requested.
            holder.img.setImageBitmap(null);

            @SuppressWarnings("unused")
            int height = (int) App.getInstance().getApplicationContext().getResources().getDimension(R.dimen.list_img_height);

            @SuppressWarnings("unused")
            int with = (int) App.getInstance().getApplicationContext().getResources().getDimension(R.dimen.list_img_width);

            Core.getKJBitmap().displayWithLoadBitmap(holder.img, listCont.getImg(), R.mipmap.load_no_img);
        } else {
            holder.img.setImageResource(R.mipmap.load_no_img);
        }
        holder.phone.setText(listCont.getSellerTelphone());
        holder.addr.setText(listCont.getSellerName());
        holder.kind.setText(listCont.getGoodsModel());
        // The 元 suffix is appended even when the money value is empty.
        holder.price.setText(listCont.getGoodsMoney() + "元");
        // Only the exact string 1 shows the badge; any other value hides it, which also resets a
        // recycled row.
        if (listCont.getGoodSeller().equals("1")) {
            holder.goodImg.setVisibility(View.VISIBLE);
        } else {
            holder.goodImg.setVisibility(View.GONE);
        }
        holder.remark.setText(listCont.getNote());
        // The listener is set on every bind, so a recycled row dials the number of the entity it
        // now shows, not the one it was built for.
        holder.call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("tel:" + listCont.getSellerTelphone()));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches one row's looked-up child views, so findViewById runs only when a row is inflated.
     */
    static class ViewHolder
    {
        private ImageView img;
        private TextView titleArea;
        private TextView phone;
        private TextView addr;
        private TextView price;
        private TextView companyName;
        private LinearLayout call;
        private TextView kind;
        private ImageView goodImg;
        private TextView remark;

    }
}
