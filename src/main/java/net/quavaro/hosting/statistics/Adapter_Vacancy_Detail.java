/*
 * Shows vacancy detail records as RecyclerView rows, one per Bean_VacancyDetail.ResultBean in the
 * list. Each row is inflated from item_vacancy_detail_new and its views are cached in
 * myViewHolder. onBindViewHolder reads the bean at the row's position and writes the address,
 * price, property type and vacant days. The constructor keeps the caller's list by reference.
 */
package net.quavaro.hosting.statistics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.statistics.Bean.Bean_VacancyDetail;

public class Adapter_Vacancy_Detail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Bean_VacancyDetail.ResultBean> list;
    private Context mContext;
    private LayoutInflater mInfalter;
    public Adapter_Vacancy_Detail(Context mContext, List<Bean_VacancyDetail.ResultBean> mlist) {
        this.list = mlist;
        this.mContext = mContext;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局文件
        return new myViewHolder(mInfalter.inflate(R.layout.item_vacancy_detail_new, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns myViewHolder.
        myViewHolder viewholder = (myViewHolder)holder;
        //设置地址
        viewholder.item_vacancy_detail_address.setText(list.get(position).getArea() + "  " + list.get(position).getAdrr() + "  " + list.get(position).getHousenum() + list.get(position).getRoomnum());
        viewholder.item_vacancy_detail_price.setText(list.get(position).getPrice());
        //设置物业类型
        viewholder.item_vacancy_detail_type.setText(list.get(position).getHousertype());
        // The day count gets "天" appended, so 12 shows as "12天".
        viewholder.item_vacancy_detail_vacancydays.setText(list.get(position).getDays()+"天");
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the row's views once per holder, so binds do not repeat findViewById.
     */
    public class myViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout item_vacancy_detail_ll;
        public TextView item_vacancy_detail_type;
        public TextView item_vacancy_detail_price;
        public TextView item_vacancy_detail_roomnum;
        public TextView item_vacancy_detail_address;
        public TextView item_vacancy_detail_vacancydays;
        public myViewHolder(View itemView){
            super(itemView);
            item_vacancy_detail_type = (TextView)itemView.findViewById(R.id.item_vacancy_detail_type);
            item_vacancy_detail_price = (TextView)itemView.findViewById(R.id.item_vacancy_detail_price);
            item_vacancy_detail_roomnum = (TextView)itemView.findViewById(R.id.item_vacancy_detail_roomnum);
            item_vacancy_detail_address = (TextView)itemView.findViewById(R.id.item_vacancy_detail_address);
            item_vacancy_detail_vacancydays = (TextView)itemView.findViewById(R.id.item_vacancy_detail_vacancydays);
            item_vacancy_detail_ll = (LinearLayout)itemView.findViewById(R.id.item_vacancy_detail_ll);
        }
    }
}
