/*
 * Binds the fragment's thisCont list to contract rows in a ListView-style adapter. Each row reuses
 * a ViewHolder cached in the view's tag, and is labelled as a delivery sheet, tenant contract or
 * landlord contract depending on ordertype and type. Checkbox state is kept in a static
 * position-to-boolean map that is rebuilt as all false on construction and in setrefresh. User
 * toggles are written to that map and forwarded to the OnItemSelection callback.
 */
package net.quavaro.hosting.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.ContrctEntity;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

public class Share_Contract_List_Adapter extends BaseAdapter{
    private Share_Contract_List_Fragment fragment;
    private OnItemSelection itemSelet;
    /**
     * Read once when the adapter is created, then shown as the first party of every non-delivery
     * row.
     */
    private String companyname = Find_User_Company_Utils.FindCompany().getCompanyname();

    /**
     * Must be set before rows are shown, because the checkbox listener calls itemSelet without a
     * null check.
     */
    public void setItemSelet(OnItemSelection itemSelet) { this.itemSelet = itemSelet; }

    /**
     * Static, so it is shared by every adapter instance, and each new adapter or setrefresh call
     * replaces it. Keys are list positions, not contract ids.
     */
    public static HashMap<Integer, Boolean> isSelected;

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }
    public Share_Contract_List_Adapter(Share_Contract_List_Fragment fragment) {
        this.fragment = fragment;
        // Every position present at construction starts unchecked; rows added later have no entry
        // until setrefresh runs.
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据
        for (int i = 0; i < this.fragment.thisCont.size(); i++) {
            getIsSelected().put(i, false);
        }
    }
    @Override
    public int getCount() {
        return this.fragment.thisCont.size();
    }

    @Override
    public Object getItem(int position) {
        return this.fragment.thisCont.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot be used to tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and caches child views only for a fresh row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.share_contract_list_adapter, null);
            viewHolder.tvname = (TextView) convertView.findViewById(R.id.name);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.tvtime = (TextView) convertView.findViewById(R.id.time);

            viewHolder.delete_rb = (CheckBox) convertView.findViewById(R.id.delete_rb);
            viewHolder.tvstatus1 = (TextView) convertView.findViewById(R.id.status1);
            viewHolder.tvstatus2 = (TextView) convertView.findViewById(R.id.status2);
            viewHolder.tvstatus3 = (TextView) convertView.findViewById(R.id.status3);
            viewHolder.tvtitle = (TextView) convertView.findViewById(R.id.title);
            viewHolder.tvname1 = (TextView) convertView.findViewById(R.id.name1);
            viewHolder.room = (TextView) convertView.findViewById(R.id.room);
            viewHolder.createtimes = (TextView) convertView.findViewById(R.id.createtimes);
            viewHolder.createtimess = (TextView) convertView.findViewById(R.id.createtimess);
            viewHolder.timetv = (TextView) convertView.findViewById(R.id.timetv);
            viewHolder.side = (TextView) convertView.findViewById(R.id.side);
            viewHolder.side1 = (TextView) convertView.findViewById(R.id.side1);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ContrctEntity contractEntity = (ContrctEntity) this.fragment.thisCont.get(position);
        // 根据isSelected来设置checkbox的选中状况
        viewHolder.delete_rb.setOnCheckedChangeListener(null);
        // A position missing from the map keeps whatever checked state the recycled view already
        // had.
        if (getIsSelected().get(position) != null) {
            viewHolder.delete_rb.setChecked(getIsSelected().get(position));
        }
        // The row's entity decides whether the checkbox is visible; its checked state is tracked
        // separately in isSelected.
        if (contractEntity.isShowSelected()) {
            viewHolder.delete_rb.setVisibility(View.VISIBLE);
        } else {
            viewHolder.delete_rb.setVisibility(View.GONE);
        }

        viewHolder.delete_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Called before the map is updated, so the callback sees the new state as its
                // argument while the map still holds the old one.
                itemSelet.itemSeletion(position, b);
                isSelected.put(position, b);
            }
        });

        // ordertype "delivery" shows a delivery sheet with creation time, salesperson, room and
        // tenant labels. Every other ordertype shows a contract with the company as first party
        // and the entity name as second party.
        if (contractEntity.getOrdertype().equals("delivery")){
            viewHolder.tvtitle.setText("交割单    ");
            viewHolder.tvtitle.setBackgroundResource(R.mipmap.checkoutlistitem_normal);
            viewHolder.createtimes.setVisibility(View.VISIBLE);
            viewHolder.createtimess.setVisibility(View.VISIBLE);
            viewHolder.createtimes.setText("生成时间：");
            // createTime is parsed as a long before formatting, so it must hold a numeric string.
            viewHolder.createtimess.setText(Ctime.getDateToString(Long.valueOf(contractEntity.getCreateTime())));
            viewHolder.timetv.setText("业  务  员：");
            viewHolder.side.setText("房  间  号：");
            viewHolder.side1.setText("租客姓名：");
            viewHolder.tvstatus1.setVisibility(View.VISIBLE);
            viewHolder.tvname.setText(contractEntity.getAddress());
            viewHolder.tvname1.setText(contractEntity.getName());
        } else{
            // For saletype "cotenant" the spare line shows the address under a room-number label.
            // Otherwise that line is made INVISIBLE, which keeps its space in the row layout.
            if(fragment.saletype.equals("cotenant")){
                viewHolder.createtimes.setVisibility(View.VISIBLE);
                viewHolder.createtimess.setVisibility(View.VISIBLE);
                viewHolder.createtimes.setText("房  间  号：");
                viewHolder.createtimess.setText(contractEntity.getAddress());
            }
            else{
            viewHolder.createtimes.setVisibility(View.INVISIBLE);
            viewHolder.createtimess.setVisibility(View.INVISIBLE);
            }
            viewHolder.tvstatus1.setVisibility(View.VISIBLE);
            viewHolder.tvname.setText(companyname);
            viewHolder.tvname1.setText(contractEntity.getName());
            viewHolder.timetv.setText("生成时间：");
            viewHolder.side.setText("甲        方：");
            viewHolder.side1.setText("乙        方：");
            // type "roomer" is shown as a tenant lease, and any other type, including null, as a
            // landlord contract.
            if("roomer".equals(contractEntity.getType())){
                viewHolder.tvtitle.setText("租赁合同");
                viewHolder.tvtitle.setBackgroundResource(R.mipmap.checkoutlistitem_advance);
            }else{
                viewHolder.tvtitle.setText("房东合同");
                viewHolder.tvtitle.setBackgroundResource(R.mipmap.checkoutlistitem_changehouse);
            }

        }
        String hid = "";
        if(!"".equals(contractEntity.getRoom())){
            hid = "房号【"+contractEntity.getRoom()+"】";
        }
        // Delivery rows show the register name in the time field, while other rows show the
        // formatted creation time.
        if(contractEntity.getOrdertype().equals("delivery")){
            viewHolder.tvtime.setText(contractEntity.getRegisterName());
        }else{
            viewHolder.tvtime.setText(Ctime.getDateToString(Long.valueOf(contractEntity.getCreateTime())));
        }
        // Status1 "0", "1" and "2" map to not checked, checked and not passed; any other value
        // leaves the label blank.
        if ("0".equals(contractEntity.getStatus1())) {  //未审核
            viewHolder.tvstatus1.setText("  未审核  ");
            viewHolder.tvstatus1.setBackgroundResource(R.mipmap.delivery_un);
        } else if ("1".equals(contractEntity.getStatus1())) {  //已审核
            viewHolder.tvstatus1.setText("  已审核  ");
            viewHolder.tvstatus1.setBackgroundResource(R.mipmap.delivery_checked);
        } else if ("2".equals(contractEntity.getStatus1())) {  //未通过
            viewHolder.tvstatus1.setBackgroundResource(R.color.check_red);
            viewHolder.tvstatus1.setText("  不通过  ");
        } else {
            viewHolder.tvstatus1.setText("");
            viewHolder.tvstatus1.setBackgroundResource(0);
        }
        // Only "1" counts as signed; every other value, including null, shows unsigned.
        if ("1".equals(contractEntity.getStatus2())) {  //已签名
            viewHolder.tvstatus2.setText("已签名");
            viewHolder.tvstatus2.setBackgroundResource(R.mipmap.delivery_sign);
        } else {
            viewHolder.tvstatus2.setText("未签名");
            viewHolder.tvstatus2.setBackgroundResource(R.mipmap.delivery_un);
        }
        // Only "0" shows as not emailed; any other value shows as sent.
        if (contractEntity.getIssendmail().equals("0")) {
            viewHolder.tvstatus3.setBackgroundResource(R.mipmap.delivery_un);
            viewHolder.tvstatus3.setText("未发邮件");
        } else {
            viewHolder.tvstatus3.setBackgroundResource(R.color.sendedemail);
            viewHolder.tvstatus3.setText("已发邮件");
        }
        return convertView;

    }

    /**
     * Receives the row position and the new checked state each time a visible checkbox changes
     * while its listener is attached.
     */
    interface OnItemSelection {
        public void itemSeletion(int position, boolean checked);
    }
    /**
     * tvtitle and title are both bound to R.id.title, so they refer to the same view.
     */
    private class ViewHolder {
        TextView tvname, tvtime, tvstatus1, tvstatus2, tvphone,tvstatus3,tvtitle,tvname1,room,timetv;
        TextView adress,side,side1;
        LinearLayout phoneLayout;
        CheckBox delete_rb;
        TextView title;
        TextView createtimes,createtimess;

    }

    /**
     * Notifies the list first and then replaces the map with a new one where every current
     * position is unchecked.
     */
    public void setrefresh(){
        notifyDataSetChanged();
        isSelected = new HashMap<Integer, Boolean>();
        // 初始化数据
        for (int i = 0; i < this.fragment.thisCont.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

}
