/*
 * Shows a list of strings as one text row each and reports a tap on a row's text, by row position,
 * to the OnItemClickListener passed to the constructor.
 */
package net.quavaro.hosting.whole;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.R;

public class Delivery_Add_Infra extends RecyclerView.Adapter<Delivery_Add_Infra.ViewHolder> {


    /**
     * Implemented by the owner of the list; receives the position of the tapped row.
     */
    interface  OnItemClickListener {
        void clicked(int posistion);
    }

    private ArrayList<String> list;
    private Context mContext;
    private LayoutInflater mlayoutInflater;

    /**
     * Called from every row's click handler without a null check, so the constructor must receive
     * a non-null listener.
     */
    public OnItemClickListener click;
    public  Delivery_Add_Infra (ArrayList<String> list, Context context, OnItemClickListener clicked) {
        this.list = list;
        this.mContext = context;
        this.mlayoutInflater = LayoutInflater.from(context);
        this.click = clicked;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mlayoutInflater.inflate(R.layout.item_deliveryorderdetail_one,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.item_deliverorderdetail_titlename.setText(list.get(i));
        viewHolder.item_deliverorderdetail_titlename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is the position captured when this row was bound.
                click.clicked(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView item_deliverorderdetail_titlename;

        public ViewHolder(View itemView) {
            super(itemView);
            item_deliverorderdetail_titlename = (TextView) itemView.findViewById(R.id.item_deliverorderdetail_titlename);
        }
    }
}
