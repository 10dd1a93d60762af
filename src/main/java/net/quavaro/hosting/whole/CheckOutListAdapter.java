/*
 * Binds checkout records to RecyclerView rows. Each row shows the checkout type, an optional
 * approval state, the refund amount, the dates, the tenant name and the register name. Tapping a
 * row reports its position and checkout id through OnSelectedListenner. Through OnDeleteListener
 * the adapter also runs a delete mode: onDeleteClick toggles checkbox visibility, each checkbox
 * writes its state into its row's bean, and deleteItems collects the checkout ids of the selected
 * beans. getItemCount and resetSeletedItems both rebuild selectList with one slot per row, and
 * deleteItems fills the slots of selected rows with their ids.
 */
package net.quavaro.hosting.whole;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.share.OnDeleteListener;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.StringUtils;
import net.quavaro.hosting.whole.Bean.Bean_CheckOutList;

public class CheckOutListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnDeleteListener{

    private Context mContext;
    private List<Bean_CheckOutList.ResultBean> list;
    private LayoutInflater mInfalter;
    /**
     * Receives row taps; it must be set before any row is tapped, because the click handler calls
     * it without a null check.
     */
    private OnSelectedListenner onSelectedListenner;
    /**
     * Only the value "1" shows the approval-state label on each row; any other value hides it.
     */
    private String type = "";

    /**
     * Holds one entry per row, which is empty unless deleteItems has put that row's checkout id in
     * it.
     */
    private List<String> selectList = new ArrayList<>();

    /**
     * Flipped by onDeleteClick; when true, rows whose bean reports isdelete as "true" show their
     * checkbox.
     */
    private boolean isShowSelection = false;

    public CheckOutListAdapter(Context mContext, List<Bean_CheckOutList.ResultBean> list, String type) {
        this.mContext = mContext;
        this.list = list;
        this.mInfalter = LayoutInflater.from(mContext);
        this.type = type;
    }

    public CheckOutListVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CheckOutListVH(mInfalter.inflate(R.layout.item_checkoutlistitem, parent, false));
    }

    private Intent intent;

    public void setOnSelectedListenner(OnSelectedListenner onSelectedListenner) {
        this.onSelectedListenner = onSelectedListenner;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CheckOutListVH vh = (CheckOutListVH) holder;
        // Clearing the listener first stops the setChecked calls below from firing the listener
        // left on this recycled holder by an earlier binding, which would write the new state into
        // another row's bean.
        vh.deleteRb.setOnCheckedChangeListener(null);
        // Both lease times must be numeric epoch strings or Long.parseLong throws; the text is the
        // start date, "至", then the end date.
        String duretion = Ctime.getDateToString1(Long.parseLong(list.get(position).getLeaseStarttime())) + "至" + Ctime.getDateToString1(Long.parseLong(list.get(position).getLeaseEndtime()));
        //退房类型：正常退房、 没有签成、 提前退房  违约退房 换房
        if ("正常退房".equals(list.get(position).getCheckOutType())) {
            // Only the five listed type strings pick a background; any other type keeps the
            // background the view already had, though its text is still set below.
            vh.item_checkoutlist_checkouttype.setBackgroundResource(R.mipmap.checkoutlistitem_normal);
        } else if ("违约退房".equals(list.get(position).getCheckOutType())) {
            vh.item_checkoutlist_checkouttype.setBackgroundResource(R.mipmap.checkoutlistitem_renege);
        } else if ("提前退房".equals(list.get(position).getCheckOutType())) {
            vh.item_checkoutlist_checkouttype.setBackgroundResource(R.mipmap.checkoutlistitem_advance);
        }else if ("没有签成".equals(list.get(position).getCheckOutType())) {
            vh.item_checkoutlist_checkouttype.setBackgroundResource(R.mipmap.checkoutlistitem_unsign);
        }else if ("换房".equals(list.get(position).getCheckOutType())) {
            vh.item_checkoutlist_checkouttype.setBackgroundResource(R.mipmap.checkoutlistitem_changehouse);
        }
        vh.item_checkoutlist_checkouttype.setText(list.get(position).getCheckOutType());
        if("1".equals(type)){
            vh.item_checkoutlist_checkoutstate.setVisibility(View.VISIBLE);
            // approve is compared as a string, so a null or unlisted code falls through to "未知".
            if("0".equals(list.get(position).getApprove())){
                vh.item_checkoutlist_checkoutstate.setText("已通过");
            }else if("1".equals(list.get(position).getApprove())){
                vh.item_checkoutlist_checkoutstate.setText("未通过");
            }else if("2".equals(list.get(position).getApprove())){
                vh.item_checkoutlist_checkoutstate.setText("未审核");
            }else{
                vh.item_checkoutlist_checkoutstate.setText("未知");
            }
        }else {
            vh.item_checkoutlist_checkoutstate.setVisibility(View.GONE);
        }
        vh.item_checkoutlist_backmoney.setText(StringUtils.plusdot(list.get(position).getRentsMoney()));
        // checkOutTime must also be a numeric epoch string for Long.parseLong.
        vh.item_checkoutlist_checkouttime.setText(Ctime.getDateToString1(Long.parseLong(list.get(position).getCheckOutTime())));
        vh.item_checkoutlist_tennantname.setText(list.get(position).getName());
        vh.item_checkoutlist_during.setText(duretion);
        vh.item_checkoutlist_outprice.setText(list.get(position).getRegisterName());
        // Both conditions are checked on every bind, so the notifyDataSetChanged in onDeleteClick
        // shows or hides every eligible checkbox at once.
        if (isShowSelection&&"true".equals(list.get(position).getIsdelete())) {
            vh.deleteRb.setVisibility(View.VISIBLE);
        } else {
            vh.deleteRb.setVisibility(View.GONE);
        }
        vh.deleteRb.setChecked(list.get(position).isSelected());
        vh.item_checkoutlist_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, while the id is read from the list
                // at click time.
                onSelectedListenner.OnSelected(position,list.get(position).getCheckoutid());

            }
        });
        vh.deleteRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checked state is stored in the bean rather than the view, so it survives
                // recycling and is what deleteItems reads.
                list.get(position).setSelected(isChecked);
            }
        });
        if (!list.get(position).isSelected()) {

            vh.deleteRb.setChecked(false);
        } else {
            vh.deleteRb.setChecked(true);
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields no rows and leaves selectList untouched.
        if (list == null) {
            return 0;
        } else {
            // Each count request also resizes selectList to one empty slot per row, discarding any
            // ids that deleteItems had filled in.
            selectList.clear();
            for (int i = 0; i < list.size(); i++) {
                selectList.add("");
            }
            return list.size();
        }
    }


    class CheckOutListVH extends RecyclerView.ViewHolder {
        private TextView item_checkoutlist_checkouttype;//退房类型  （正常退房，违约退房  提前退房）
        private TextView item_checkoutlist_checkoutstate;//退房状态  （已通过，未通过，未审核）
        private TextView item_checkoutlist_backmoney;//返还租金   押转租  租转押
        private TextView item_checkoutlist_checkouttime;//离场时间
        private TextView item_checkoutlist_tennantname;//承租人姓名
        private TextView item_checkoutlist_during;//出房时间
        private TextView item_checkoutlist_outprice;

        private LinearLayout item_checkoutlist_item;
        private CheckBox deleteRb;

        public CheckOutListVH(View itemView) {
            super(itemView);
            item_checkoutlist_item = (LinearLayout) itemView.findViewById(R.id.item_checkoutlist_item);
            item_checkoutlist_checkouttype = (TextView) itemView.findViewById(R.id.item_checkoutlist_checkouttype);
            item_checkoutlist_checkoutstate = (TextView) itemView.findViewById(R.id.item_checkoutlist_checkoutstate);
            item_checkoutlist_backmoney = (TextView) itemView.findViewById(R.id.item_checkoutlist_backmoney);
            item_checkoutlist_checkouttime = (TextView) itemView.findViewById(R.id.item_checkoutlist_checkouttime);
            item_checkoutlist_tennantname = (TextView) itemView.findViewById(R.id.item_checkoutlist_tennantname);
            item_checkoutlist_during = (TextView) itemView.findViewById(R.id.item_checkoutlist_during);
            item_checkoutlist_outprice = (TextView) itemView.findViewById(R.id.item_checkoutlist_signprice);
            deleteRb = (CheckBox) itemView.findViewById(R.id.delete_rb);
        }
    }

    /**
     * Receives the tapped row's position and that row's checkout id.
     */
    interface OnSelectedListenner {
        void OnSelected(int position, String resouceid);
    }

    @Override
    public void onDeleteClick() {
        // Flips delete mode and rebinds all rows so their checkboxes show or hide.
        if (isShowSelection) {

            isShowSelection = false;
        } else {

            isShowSelection = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public ArrayList<String> deleteItems() {
        ArrayList<String> mList = new ArrayList<>();
        // Walks selectList, not list, so it covers the rows counted at the last getItemCount or
        // resetSeletedItems. Example: with three rows and only row 1 selected, the result holds
        // row 1's checkout id, and selectList becomes an empty slot, that id, then an empty slot.
        for (int i = 0; i < selectList.size(); i++) {
            if (list.get(i).isSelected()) {
                selectList.set(i, list.get(i).getCheckoutid());
                mList.add(selectList.get(i));
            }
        }
        return mList;
    }

    @Override
    public void resetSeletedItems() {
        // Clears every bean's selection and rebuilds the empty slots; no notify is sent, so
        // visible checkboxes change only on their next bind.
        selectList.clear();
        for (int i = 0; i < list.size(); i++) {
            selectList.add("");
            list.get(i).setSelected(false);
        }
    }

}
