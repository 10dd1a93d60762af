/*
 * Binds today's records into RecyclerView rows, each inflated from item_statistics_gettoday and
 * cached in a MyViewHolder. Two strings fixed at construction steer every bind. pageType decides
 * whether the address line ends with the house number or the building. type picks one of four
 * caption sets and the bean getters that fill the matching value views. onBindViewHolder reads the
 * bean at the row's position and writes both captions and values. The constructor keeps the
 * caller's list by reference rather than copying it.
 */
package net.quavaro.hosting.statistics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.statistics.Bean.Bean_GetToday;
import net.quavaro.hosting.utils.StringUtils;

public class Adapter_GetToday extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private List<Bean_GetToday.ResultBean> list;
    private LayoutInflater mInflater;
    /**
     * Only "0", "1", "2" and "3" are handled. Any other value skips every branch in
     * onBindViewHolder, so captions and values stay as the layout or a recycled row left them.
     */
    private String type;
    /**
     * When this equals "focus", the address uses getBuilding. Any other value uses getHouseNumber.
     */
    private String pageType;
    public Adapter_GetToday(Context context, List<Bean_GetToday.ResultBean> list, String type, String pageType){
        mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
        this.type = type;
        this.pageType = pageType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the XML layout params apply.
        return new MyViewHolder(mInflater.inflate(R.layout.item_statistics_gettoday, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        // RecyclerView only binds positions below getItemCount, so this get stays inside the list.
        final Bean_GetToday.ResultBean resultBean = list.get(position);
        // A non-empty room number is appended in 【】 brackets. For example, area "A", address "B",
        // house number "3" and room "201" give "A  B  3  【201】".
        if(resultBean.getRoomNumber()!=null&&!resultBean.getRoomNumber().equals("")){
            if(!pageType.equals("focus")) {
                viewHolder.item_gettoday_address.setText(resultBean.getHouseArea() + "  " + resultBean.getPropertyAdrr() + "  " + resultBean.getHouseNumber() + "  【" + (resultBean.getRoomNumber() == null ? "" : resultBean.getRoomNumber()) + "】");
            }else{
                viewHolder.item_gettoday_address.setText(resultBean.getHouseArea() + "  " + resultBean.getPropertyAdrr() + "  " + resultBean.getBuilding() + "  【" + (resultBean.getRoomNumber() == null ? "" : resultBean.getRoomNumber()) + "】");
            }
        }else{
            if(!pageType.equals("focus")) {
                // With no room number, a null house number or building becomes "", so the text
                // ends in two spaces rather than "null".
                viewHolder.item_gettoday_address.setText(resultBean.getHouseArea() + "  " + resultBean.getPropertyAdrr() + "  " + (resultBean.getHouseNumber()==null?"":resultBean.getHouseNumber()));
            }else{
                viewHolder.item_gettoday_address.setText(resultBean.getHouseArea() + "  " + resultBean.getPropertyAdrr() + "  " + (resultBean.getBuilding()==null?"":resultBean.getBuilding()));
            }
        }

        // type is the same for every row, so all rows take one branch. Each branch writes the
        // captions as well as the values, because a recycled holder keeps the text of its last
        // bind.
        if (type.equals("0")){
            viewHolder.item_gettoday_storename_tv.setText("店        面：");
            viewHolder.item_gettoday_starttime_contract_tv.setText("缴费方式：");
            viewHolder.item_gettoday_price_tv.setText("出房价格：");
            viewHolder.item_gettoday_limittime_tv.setText("租赁期限：");
            // For type "0", the price slot gets the rent money and the start-time slot gets the
            // payment method.
            viewHolder.item_gettoday_price.setText(resultBean.getRentsMoney());
            viewHolder.item_gettoday_storename.setText(resultBean.getStore());
            viewHolder.item_gettoday_starttime_contract.setText(resultBean.getPaymentMethods());
            viewHolder.item_gettoday_limittime.setText(resultBean.getLimit());
            viewHolder.item_gettoday_name.setText(resultBean.getName());
        }else if (type.equals("1")){
            viewHolder.item_gettoday_storename_tv.setText("店        面：");
            viewHolder.item_gettoday_starttime_contract_tv.setText("付款方式：");
            viewHolder.item_gettoday_price_tv.setText("收房价格：");
            viewHolder.item_gettoday_limittime_tv.setText("托管期限：");
            // Type "1" matches type "0" except that the price comes from getJoePrice and two
            // captions change.
            viewHolder.item_gettoday_price.setText(resultBean.getJoePrice());
            viewHolder.item_gettoday_storename.setText(resultBean.getStore());
            viewHolder.item_gettoday_starttime_contract.setText(resultBean.getPaymentMethods());
            viewHolder.item_gettoday_limittime.setText(resultBean.getLimit());
            viewHolder.item_gettoday_name.setText(resultBean.getName());
        }else if (type.equals("2")){
            viewHolder.item_gettoday_storename_tv.setText("店        面：");
            viewHolder.item_gettoday_starttime_contract_tv.setText("收定时间：");
            viewHolder.item_gettoday_price_tv.setText("定金金额：");
            viewHolder.item_gettoday_limittime_tv.setText("约定房租：");
            // Type "2" gives the slots other meanings. The start-time slot shows the earnest time.
            // The limit slot shows the rent after StringUtils.deleteDot. The lease term moves to
            // the third row.
            viewHolder.item_gettoday_price.setText(resultBean.getEarnestMoney());
            viewHolder.item_gettoday_starttime_contract.setText(resultBean.getEarnestTime());
            viewHolder.item_gettoday_storename.setText(resultBean.getStore());
            viewHolder.item_gettoday_limittime.setText(StringUtils.deleteDot(resultBean.getRentsMoney()));
            // A null salesman name leaves only the prefix, "业务员：".
            String salesmanName = resultBean.getSalesmanName() == null ? "" : resultBean.getSalesmanName();
            viewHolder.item_gettoday_name.setText("业务员：" + salesmanName);
            // Writing "1".equals keeps a null types value from throwing. Only "1" shows the today
            // badge. INVISIBLE still reserves the badge's space, so the row layout does not shift.
            if("1".equals(resultBean.getTypes())){
                viewHolder.item_gettoday_today.setText("今日");
                viewHolder.item_gettoday_today.setGravity(Gravity.CENTER);
                viewHolder.item_gettoday_today.setVisibility(View.VISIBLE);
                viewHolder.item_gettoday_today.setTextColor(mContext.getResources().getColor(R.color.white));
            }else{
                viewHolder.item_gettoday_today.setText("今日");
                viewHolder.item_gettoday_today.setVisibility(View.INVISIBLE);
                viewHolder.item_gettoday_today.setGravity(Gravity.CENTER);
                viewHolder.item_gettoday_today.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            // ll_third holds the deposit and lease-term pair. Only this branch sets it visible.
            viewHolder.ll_third.setVisibility(View.VISIBLE);
            viewHolder.item_gettoday_cashpledg_tv.setText("押        金：");
            viewHolder.item_gettoday_cashpledg.setText(StringUtils.deleteDot(resultBean.getDepositMoney()));
            viewHolder.item_gettoday_rentlimittime_tv.setText("租赁期限：");
            viewHolder.item_gettoday_rentlimittime.setText(resultBean.getLimit());
        }else if(type.equals("3")){
            // Type "3" puts the tenant name in the store slot and the phone in the start-time
            // slot. It clears the name view.
            viewHolder.item_gettoday_storename_tv.setText("租客姓名：");
            viewHolder.item_gettoday_starttime_contract_tv.setText("联系电话：");
            viewHolder.item_gettoday_price_tv.setText("新租金额：");
            viewHolder.item_gettoday_limittime_tv.setText("租赁期限：");
            viewHolder.item_gettoday_starttime_contract.setText(resultBean.getPhone());
            viewHolder.item_gettoday_price.setText(resultBean.getRentsMoney());
            viewHolder.item_gettoday_storename.setText(resultBean.getName());
            viewHolder.item_gettoday_limittime.setText(resultBean.getLimit());
            viewHolder.item_gettoday_name.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called.
        return list==null?0:list.size();
    }

    /**
     * Looks up each view once per holder, so binding does not repeat findViewById for every row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView item_gettoday_today;
        private TextView item_gettoday_address;
        private TextView item_gettoday_name;
        private TextView item_gettoday_storename_tv;
        private TextView item_gettoday_storename;
        private TextView item_gettoday_price_tv;
        private TextView item_gettoday_price;
        private TextView item_gettoday_starttime_contract_tv;
        private TextView item_gettoday_starttime_contract;
        private TextView item_gettoday_limittime_tv;
        private TextView item_gettoday_limittime;
        private TextView item_gettoday_rentlimittime_tv;
        private TextView item_gettoday_rentlimittime;
        private TextView item_gettoday_cashpledg_tv;
        private TextView item_gettoday_cashpledg;
        private LinearLayout ll_third;
        public MyViewHolder(View itemView) {
            super(itemView);
            item_gettoday_today = (TextView) itemView.findViewById(R.id.item_gettoday_today);
            item_gettoday_address = (TextView) itemView.findViewById(R.id.item_gettoday_address);
            item_gettoday_name = (TextView) itemView.findViewById(R.id.item_gettoday_name);
            item_gettoday_storename_tv = (TextView)itemView.findViewById(R.id.item_gettoday_storename_tv);
            item_gettoday_storename = (TextView) itemView.findViewById(R.id.item_gettoday_storename);
            item_gettoday_price_tv = (TextView)itemView.findViewById(R.id.item_gettoday_price_tv);
            item_gettoday_price = (TextView) itemView.findViewById(R.id.item_gettoday_price);
            item_gettoday_starttime_contract_tv = (TextView)itemView.findViewById(R.id.item_gettoday_starttime_contract_tv);
            item_gettoday_starttime_contract = (TextView) itemView.findViewById(R.id.item_gettoday_starttime_contract);
            item_gettoday_limittime_tv = (TextView)itemView.findViewById(R.id.item_gettoday_limittime_tv);
            item_gettoday_limittime = (TextView) itemView.findViewById(R.id.item_gettoday_limittime);
            item_gettoday_rentlimittime_tv = (TextView)itemView.findViewById(R.id.item_gettoday_rentlimittime_tv);
            item_gettoday_rentlimittime = (TextView) itemView.findViewById(R.id.item_gettoday_rentlimittime);
            item_gettoday_cashpledg_tv = (TextView)itemView.findViewById(R.id.item_gettoday_cashpledg_tv);
            item_gettoday_cashpledg = (TextView) itemView.findViewById(R.id.item_gettoday_cashpledg);
            ll_third = (LinearLayout)itemView.findViewById(R.id.ll_third);
        }
    }
}
