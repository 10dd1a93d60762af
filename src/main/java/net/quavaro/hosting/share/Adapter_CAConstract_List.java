/*
 * Shows a RecyclerView list in which each row is either a delivery slip (contract type "delivery")
 * or a lease contract, filling labels, status badges and a selection checkbox from the list's
 * beans. onBindViewHolder picks the row wording by contract type and maps the audit, sign and send
 * codes to badges. Selection state lives on each bean through isSelected and setSelected, so
 * checkboxes keep their state when views are recycled. onDeleteClick toggles checkbox visibility
 * for every row; deleteItems then collects "idЖsigntype" strings for selected beans, and
 * resetSeletedItems unchecks them all. getItemCount also resizes selectList, which deleteItems
 * uses as its loop bound.
 */
package net.quavaro.hosting.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.share.Bean.Bean_CAList;
import net.quavaro.hosting.utils.Ctime;

public class Adapter_CAConstract_List extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnDeleteListener {


    /**
     * Stored as given, not copied, so the adapter reads whatever the caller's list holds at bind
     * time.
     */
    private List<Bean_CAList.ResultBean> list;
    private Context mContext;
    private String leasetype;
    private String houseid;
    private LayoutInflater mInfalter;
    /**
     * One slot per bean, refilled with blanks by getItemCount and resetSeletedItems; deleteItems
     * writes the keys of selected rows into their slots.
     */
    private List<String> selectList = new ArrayList<>();
    /**
     * When true every row shows its checkbox; toggled by onDeleteClick.
     */
    private boolean isShowSelection = false;
    /**
     * Receives row taps; set through setItemOnclickedListener before rows can be tapped.
     */
    private OnItemOnclickedListener itemOnclickedListener;

    public Adapter_CAConstract_List(Context context, List<Bean_CAList.ResultBean> mlist,String leasetype,String houseid) {
        this.list = mlist;
        this.leasetype = leasetype;
        this.houseid = houseid;
        this.mContext = context;
        mInfalter = LayoutInflater.from(context);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        myViewHolder holder = new myViewHolder(mInfalter.inflate(R.layout.share_contract_list_adapter, parent, false));
        return holder;
    }

    public void setItemOnclickedListener(OnItemOnclickedListener itemOnclickedListener) {
        this.itemOnclickedListener = itemOnclickedListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        myViewHolder viewholder = (myViewHolder) holder;
        // Detached first so the setChecked calls below on a recycled holder do not run the
        // previous row's listener and write this row's state into that row's bean.
        viewholder.deleteRb.setOnCheckedChangeListener(null);
        // A recycled holder keeps the text and background of its last row, and the status branches
        // below only write on a known code, so all three badges start blank.
        viewholder.status1.setText("");
        viewholder.status1.setBackgroundResource(0);
        viewholder.status2.setText("");
        viewholder.status2.setBackgroundResource(0);
        viewholder.status3.setText("");
        viewholder.status3.setBackgroundResource(0);
        final Bean_CAList.ResultBean resultBean = list.get(position);
        if ("delivery".equals(resultBean.getContracttype())) {//交割单
            viewholder.isCA.setVisibility(View.GONE);
            viewholder.title.setBackgroundResource(R.mipmap.checkoutlistitem_normal);
            viewholder.title.setText("交  割  单");
            viewholder.side.setText("房  间  号：");
            viewholder.name.setText(resultBean.getHousenum() + resultBean.getUsertypeEx());
            viewholder.side1.setText("租客姓名：");
            viewholder.name1.setText(resultBean.getSecendparty());
            viewholder.timetv.setText("创  建  人：");
            viewholder.time.setText(resultBean.getUsername());
            viewholder.createtimes.setVisibility(View.VISIBLE);
            viewholder.createtimess.setVisibility(View.VISIBLE);
            viewholder.createtimes.setText("生成时间：");
            // createtime must be a decimal number string here; Long.valueOf throws on anything
            // else, including null.
            viewholder.createtimess.setText(Ctime.getDateToString(Long.valueOf(resultBean.getCreatetime())));

            // An audit value other than "0", "1" or "2" leaves the label blank, as cleared above.
            if ("0".equals(resultBean.getIsaudit())) {
                viewholder.status1.setText("  未通过  ");
                viewholder.status1.setBackgroundResource(R.color.check_red);
            } else if ("1".equals(resultBean.getIsaudit())) {
                viewholder.status1.setText("  已审核  ");
                viewholder.status1.setBackgroundResource(R.mipmap.delivery_checked);
            } else if ("2".equals(resultBean.getIsaudit())) {
                viewholder.status1.setText("  未审核  ");
                viewholder.status1.setBackgroundResource(R.mipmap.delivery_un);
            }
            // As with audit, an unknown sign or send value leaves the label blank.
            if ("0".equals(resultBean.getIssign())) {
                viewholder.status2.setText("  未签  ");
                viewholder.status2.setBackgroundResource(R.mipmap.delivery_un);
            } else if ("1".equals(resultBean.getIssign())) {
                viewholder.status2.setText("  已签  ");
                viewholder.status2.setBackgroundResource(R.mipmap.delivery_sign);
            }
            if ("0".equals(resultBean.getIssend())) {
                viewholder.status3.setText("  未发送  ");
                viewholder.status3.setBackgroundResource(R.mipmap.delivery_un);
            } else if ("1".equals(resultBean.getIssend())) {
                viewholder.status3.setText("  已发送  ");
                viewholder.status3.setBackgroundResource(R.mipmap.delivery_sign);
            }

        } else {//租赁合同

            String isca = resultBean.getSigntype();
            // Only the exact value "ca" shows the CA marker; signtype must be non-null in this
            // branch.
            if(isca.equals("ca")){
                viewholder.isCA.setVisibility(View.VISIBLE);
            }else{
                viewholder.isCA.setVisibility(View.GONE);
            }

            viewholder.title.setBackgroundResource(R.mipmap.checkoutlistitem_advance);
            viewholder.title.setText("租赁合同");
            viewholder.side.setText("甲        方：");
            viewholder.name.setText(resultBean.getFirstparty() + resultBean.getUsertypeEx());
            viewholder.side1.setText("乙        方：");
            viewholder.name1.setText(resultBean.getSecendparty());
            viewholder.timetv.setText("生成时间：");
            viewholder.time.setText(Ctime.getDateToString(Long.valueOf(resultBean.getCreatetime())));
            viewholder.createtimes.setText("创  建  人：");
            viewholder.createtimess.setText(resultBean.getUsername());

            // Same code-to-badge mapping as the delivery branch, with unknown codes leaving a
            // badge blank.
            if ("0".equals(resultBean.getIsaudit())) {
                viewholder.status1.setText("  未通过  ");
                viewholder.status1.setBackgroundResource(R.color.check_red);
            } else if ("1".equals(resultBean.getIsaudit())) {
                viewholder.status1.setText("  已审核  ");
                viewholder.status1.setBackgroundResource(R.mipmap.delivery_checked);
            } else if ("2".equals(resultBean.getIsaudit())) {
                viewholder.status1.setText("  未审核  ");
                viewholder.status1.setBackgroundResource(R.mipmap.delivery_un);
            }
            if ("0".equals(resultBean.getIssign())) {
                viewholder.status2.setText("  未签  ");
                viewholder.status2.setBackgroundResource(R.mipmap.delivery_un);
            } else if ("1".equals(resultBean.getIssign())) {
                viewholder.status2.setText("  已签  ");
                viewholder.status2.setBackgroundResource(R.mipmap.delivery_sign);
            }
            if ("0".equals(resultBean.getIssend())) {
                viewholder.status3.setText("  未发送  ");
                viewholder.status3.setBackgroundResource(R.mipmap.delivery_un);
            } else if ("1".equals(resultBean.getIssend())) {
                viewholder.status3.setText("  已发送  ");
                viewholder.status3.setBackgroundResource(R.mipmap.delivery_sign);
            }
        }

        // Checkboxes appear only in selection mode, but the checked state below is still applied
        // to hidden boxes.
        if (isShowSelection) {
            viewholder.deleteRb.setVisibility(View.VISIBLE);
        } else {
            viewholder.deleteRb.setVisibility(View.GONE);
        }

        // Set while no listener is attached, so this only reflects the bean and writes nothing
        // back.
        viewholder.deleteRb.setChecked(resultBean.isSelected());

        // Captures this bind's position and bean, so a tap reports the row as it was when bound.
        viewholder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemOnclickedListener.onClicked(position, resultBean);
            }
        });

        // Writes each toggle back to the bean, which is where deleteItems and later binds read the
        // selection from.
        viewholder.deleteRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                resultBean.setSelected(b);
                if (b) {
                    resultBean.setSelected(true);
                } else {
                    resultBean.setSelected(false);
                }
            }
        });
        // The box already matches the bean from the earlier setChecked, so this causes no change
        // and the listener just attached does not fire.
        if (!resultBean.isSelected()) {
            viewholder.deleteRb.setChecked(false);
        } else {
            viewholder.deleteRb.setChecked(true);
        }

    }

    /**
     * Besides counting, rebuilds selectList to match: a list of 5 beans leaves 5 blank slots,
     * while a null list returns 0 and leaves selectList untouched.
     */
    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            selectList.clear();
            for (int i = 0; i < list.size(); i++) {
                selectList.add("");
            }
            return list.size();
        }

    }

    /**
     * Flips selection mode, for example false to true shows the boxes, then rebinds every row so
     * the visibility change takes effect.
     */
    @Override
    public void onDeleteClick() {
        if (isShowSelection) {
            isShowSelection = false;
        } else {
            isShowSelection = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Loops up to selectList.size() while indexing list, so it relies on getItemCount having sized
     * selectList to the list. Beans with ids "7" and "9" and signtype "ca", only the second
     * selected, give ["9Жca"].
     */
    @Override
    public ArrayList<String> deleteItems() {
        ArrayList<String> mList = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            if (list.get(i).isSelected()) {
                selectList.set(i, list.get(i).getId() + "Ж" + list.get(i).getSigntype());
                mList.add(selectList.get(i));
            }
        }
        return mList;
    }

    /**
     * Clears every bean's flag but does not notify, so visible checkboxes change only when their
     * rows are next bound.
     */
    @Override
    public void resetSeletedItems() {
        selectList.clear();
        for (int i = 0; i < list.size(); i++) {
            selectList.add("");
            list.get(i).setSelected(false);
        }
    }

    /**
     * Called with the tapped row's position and bean from the row's main layout.
     */
    interface OnItemOnclickedListener {
        void onClicked(int position, Bean_CAList.ResultBean bean);
    }

    /**
     * Fields stay package-private so the generated binding can assign them directly.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.status1)
        TextView status1;
        @BindView(R.id.status2)
        TextView status2;
        @BindView(R.id.status3)
        TextView status3;
        @BindView(R.id.delete_rb)
        CheckBox deleteRb;
        @BindView(R.id.side)
        TextView side;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.timetv)
        TextView timetv;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.side1)
        TextView side1;
        @BindView(R.id.name1)
        TextView name1;
        @BindView(R.id.createtimes)
        TextView createtimes;
        @BindView(R.id.isCA)
        TextView isCA;
        @BindView(R.id.createtimess)
        TextView createtimess;
        @BindView(R.id.phoneLayout)
        LinearLayout phoneLayout;
        @BindView(R.id.mainLayout)
        LinearLayout mainLayout;

        public myViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from this row view; every annotated id must exist in the
            // layout.
            ButterKnife.bind(this,itemView);
        }
    }
}
