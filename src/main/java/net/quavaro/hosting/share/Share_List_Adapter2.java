/*
 * Binds shared-dormitory rooms from the fragment's thisCont list into rows whose content depends
 * on the fragment's current statusParam. Photo, store and group, time, room number with address,
 * and toilet and balcony tags are filled for every row. Then one branch per status ("forrent" or
 * "hxf", "5", "3", "rentout", "sublease") chooses the price, area, vacancy or steward text and
 * which logos show. The adapter keeps no list of its own, so each binding reflects the fragment's
 * list and status at that moment.
 */
package net.quavaro.hosting.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.ShareEntity;
import net.quavaro.hosting.utils.Clog;

import org.kymjs.kjframe.Core;

public class Share_List_Adapter2 extends BaseAdapter {
    private Context mContext;
    private Share_List_Fragment parent;

    /**
     * Caches child views per row; dmoney shows the room size in m².
     */
    private class ViewHolder {
        private ImageView img;
        private TextView title;
        private TextView time;
        private TextView titleArea;
        private TextView store;// 分店 + 分群
        private TextView balcony;
        private TextView toilt;
        private TextView dmoney;// 总面积
        private TextView gold1;
        private TextView host; //管家 状态

        private TextView dprice;
        private TextView women;
        private TextView mannum;
        private ImageView rentLogo; // 出租标志
        private TextView min_price;//可出的最低价格
        private LinearLayout ll_low_price;//可出的最低价格的布局

    }

    /**
     * 列表适配器 适配器初始化
     *
     */
    public Share_List_Adapter2(Context context,
                               Share_List_Fragment shareListFragment) {
        this.mContext = context;
        parent = shareListFragment;
    }

    @Override
    public int getCount() {

        // Same as returning size; an empty list gives no rows.
        int size = parent.thisCont.size();
        return size > 0 ? this.parent.thisCont.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Reads the fragment's list, like getView; an id of "-1" makes the row non-clickable.
        ShareEntity ShareEntity = (ShareEntity) parent.thisCont.get(position);
        if (ShareEntity.getId().equals("-1")) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parents) {
        ViewHolder holder = null;
        final ShareEntity listCont = (ShareEntity) parent.thisCont
                .get(position);
        // A row is inflated only when no recycled view is offered; otherwise the holder stored in
        // the view's tag is reused and its views rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(
                    R.layout.share_list_item2, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.imageView);
            holder.titleArea = (TextView) convertView
                    .findViewById(R.id.list_area);
            holder.title = (TextView) convertView.findViewById(R.id.list_title);

            holder.gold1 = (TextView) convertView.findViewById(R.id.list_gold1);
            holder.time = (TextView) convertView.findViewById(R.id.list_time);
            holder.dprice = (TextView) convertView.findViewById(R.id.dprice);
            holder.dmoney = (TextView) convertView.findViewById(R.id.dmoney);
            holder.balcony = (TextView) convertView.findViewById(R.id.balcony);
            holder.rentLogo = (ImageView) convertView.findViewById(R.id.rentLogo);
            holder.store = (TextView) convertView.findViewById(R.id.list_store);
            holder.host = (TextView) convertView.findViewById(R.id.host);
            holder.toilt = (TextView) convertView.findViewById(R.id.toilt);
            holder.min_price = (TextView) convertView.findViewById(R.id.min_price);
            holder.ll_low_price = (LinearLayout) convertView.findViewById(R.id.ll_low_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null image URL or one under 5 characters shows the placeholder; otherwise the old
        // bitmap is cleared so a recycled row does not show another room's photo while Core loads,
        // with the placeholder as fallback.
        if (listCont.getImg() == null || listCont.getImg().length() < 5) {
            holder.img.setImageResource(R.mipmap.zanwu);
        } else {
                holder.img.setImageBitmap(null);
                int mHeight = (int) App.getInstance().getApplicationContext().getResources().getDimension(R.dimen.list_img_height);
                int mWidth = (int) App.getInstance().getApplicationContext().getResources().getDimension(R.dimen.list_img_width);
                new Core.Builder()
                        .view(holder.img)
                        .url(listCont.getImg())
                        .loadBitmapRes(R.mipmap.zanwu)
                        .doTask();


        }
        // 参数字符串处理

        holder.store.setText(listCont.getStore() + "【"
                + listCont.getGrouping() + "】");
        holder.titleArea.setText(listCont.getTime());
        /**
         * 标题是地址
         */
        String roomNumber = "";
        // An empty room number adds nothing; "12" gives 【12号房】 plus two spaces before the address,
        // and an empty address leaves just that prefix.
        if (!TextUtils.isEmpty(listCont.getRoomNumber())){
            roomNumber = "【" + listCont.getRoomNumber() + "号房】" + "  ";
        }
        String address = "";
        if (!TextUtils.isEmpty(listCont.getIndustrialaddress())){
            address = listCont.getIndustrialaddress();
        }
        holder.title.setText(roomNumber + address);

        /**
         * 设置标签
         */
        if ("".equals(listCont.getToilet())){
            holder.toilt.setText("无独卫");
        }else {
            holder.toilt.setText(listCont.getToilet() + "独卫");
        }
        if ("".equals(listCont.getBalcony())){
            holder.balcony.setText("无阳台");
        }else {
            holder.balcony.setText(listCont.getBalcony() + "阳台");
        }
        // For vacant statuses the logo depends on the earnest id: empty means not yet rented, so
        // the low-price row shows, with an empty low price written as 0元/月.
        if ("forrent".equals(parent.statusParam) || "hxf".equals(parent.statusParam)) {
            holder.rentLogo.setVisibility(View.VISIBLE);
            if ("".equals(listCont.getEarnestId())) {
                holder.ll_low_price.setVisibility(View.VISIBLE);
                holder.rentLogo.setImageResource(R.mipmap.whole_not_rent);
                if(TextUtils.isEmpty(listCont.getLowprice())){
                    holder.min_price.setText("0元/月");
                }else {
                    holder.min_price.setText(listCont.getLowprice() + "元/月");
                }
            } else {
                holder.ll_low_price.setVisibility(View.GONE);
                holder.rentLogo.setImageResource(R.mipmap.whole_has_rent);
            }
            if ("".equals(listCont.getRoomSize())){
                holder.dmoney.setText("未知m²");
            }else {
                holder.dmoney.setVisibility(View.VISIBLE);
                holder.dmoney.setText(listCont.getRoomSize() + "m²");
            }
            // Both "" and "0" produce 0元, while "1800" produces 1800元; the guest price under "3"
            // and "rentout" follows the same rule.
            if("".equals(listCont.getDprice())||"0".equals(listCont.getDprice())){
                holder.gold1.setText("0元");
            }else{
                holder.gold1.setText(listCont.getDprice() + "元");
            }
            // Days vacant from getEmpty(), so 12 gives 空置:12天.
            holder.host.setText("空置:"+listCont.getEmpty()+"天");
        } else if ("5".equals(parent.statusParam)){
            holder.ll_low_price.setVisibility(View.GONE);
            holder.rentLogo.setVisibility(View.VISIBLE);
            holder.rentLogo.setImageResource(R.mipmap.whole_has_rent);
            if ("".equals(listCont.getRoomSize())){
                holder.dmoney.setText("未知m²");
            }else {
                holder.dmoney.setVisibility(View.VISIBLE);
                holder.dmoney.setText(listCont.getRoomSize() + "m²");
            }
            if ("".equals(listCont.getDprice()) || "0".equals(listCont.getDprice())){
                holder.gold1.setText("0元");
            }else {
                holder.gold1.setText(listCont.getDprice()+"元");
            }
            if("".equals(listCont.getStewardnumber())){
                holder.host.setText("无管家");
            }else{
                holder.host.setText("管家:"+listCont.getStewardnumber());
            }

        }else if ("3".equals(parent.statusParam)){
            holder.ll_low_price.setVisibility(View.GONE);
            // Under "3" and "rentout" the rent logo is hidden; the "forrent"/"hxf" and "5"
            // branches make it visible again on a recycled row.
            holder.rentLogo.setVisibility(View.GONE);
            // The dprice label is set only under "3" and "rentout"; other statuses leave whatever
            // the layout or a previous binding put there.
            holder.dprice.setText("租价：");
            // Hidden here; the "forrent"/"hxf" and "5" branches show it again only when the room
            // size is non-empty.
            holder.dmoney.setVisibility(View.GONE);
            if ("".equals(listCont.getGuestGold()) || "0".equals(listCont.getGuestGold())){
                holder.gold1.setText("0元");
            }else {
                holder.gold1.setText(listCont.getGuestGold()+"元");
            }
            if("".equals(listCont.getStewardnumber())){
                holder.host.setText("无管家");
            }else{
                holder.host.setText("管家:"+listCont.getStewardnumber());
            }

        }else if ("rentout".equals(parent.statusParam)){
            holder.ll_low_price.setVisibility(View.GONE);
            Clog.log("租价：" + listCont.getGuestGold());
            holder.dprice.setText("租价：");
            holder.rentLogo.setVisibility(View.GONE);
            holder.dmoney.setVisibility(View.GONE);
            if ("".equals(listCont.getGuestGold()) || "0".equals(listCont.getGuestGold())){
                holder.gold1.setText("0元");
            }else {
                holder.gold1.setText(listCont.getGuestGold() + "元");
            }
            if("".equals(listCont.getStewardnumber())){
                holder.host.setText("无管家");
            }else{
                holder.host.setText("管家:"+listCont.getStewardnumber());
            }

        }else if("sublease".equals(parent.statusParam)){
            holder.ll_low_price.setVisibility(View.GONE);
            if("".equals(listCont.getDprice()) || "0".equals(listCont.getDprice())){
                holder.gold1.setText("0元");
            }else {
                holder.gold1.setText(listCont.getDprice() + "元");
            }
        }


        return convertView;
    }

}
