/*
 * Adapter for the personal plan list. Each outer row is an entry from the fragment's thisCont, and
 * map gives, by row position, the inner plan items shown in a nested list along with a finished
 * count. Tapping any inner item opens Plan_Detial_Activity as type "0" with request code 7. Before
 * that, it stores the row position and plan id in Plan_List_Fragment1's static fields.
 */
package net.quavaro.hosting.total;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomHeightListView;
import net.quavaro.hosting.entity.PlanItemEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;

/**
 * 工作计划适配器
 */
public class Plan_List_Adapter1 extends BaseAdapter{
    /**
     * Recomputed for each row in getView, so it only ever holds the count for the row being drawn.
     */
    private int count;//完成数
    private ArrayList<Tentity> outlist=new ArrayList<Tentity>();
    public String outid="";
    private Plan_List_Fragment1 fragment;
    /**
     * Keyed by outer row position, so its keys must match the order of outlist.
     */
    public HashMap<Integer,ArrayList<PlanItemEntity>> map;
    public Plan_List_Adapter1(Plan_List_Fragment1  fragment, HashMap<Integer,ArrayList<PlanItemEntity>> map) {
        this.fragment = fragment;
        // outlist refers to the fragment's own list rather than a copy, so changes made there show
        // up here.
        this.outlist=fragment.thisCont;
        this.map=map;
        count=0;
    }

    @Override
    public int getCount() {
        return outlist==null?0:outlist.size();
    }

    @Override
    public Object getItem(int position) {
        return outlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setRefresh(final Plan_List_Fragment1 fragment, HashMap<Integer,ArrayList<PlanItemEntity>> map){
        // An empty map swaps nothing, but the redraw is still asked for, so rows the list no
        // longer holds leave the screen.
        if(map.size()>0){
            this.map=map;
            this.outlist=fragment.thisCont;
            this.fragment = fragment;
            count=0;
            Clog.log("-------猪adapter刷新");
        }
        notifyDataSetChanged();
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view==null){
           holder=new ViewHolder();
            view= LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.paln_list_item_01,null);
            holder.innerListview=(CustomHeightListView)view.findViewById(R.id.innerlistview);
            holder.time=(TextView)view.findViewById(R.id.time);
            holder.count=(TextView)view.findViewById(R.id.count);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // Positions beyond the current list size return the view with no new data bound.
        if(position<outlist.size()) {
            final PlanItemEntity out = (PlanItemEntity) outlist.get(position);
            final ArrayList<PlanItemEntity> innerList = map.get(position);
            final ViewHolder holder1=holder;
            // The inner adapter is set through the fragment's handler, so it is applied after
            // getView returns. innerList may be null when the map has no entry for this position.
            Plan_List_Fragment1.handler.post(new Runnable() {
                @Override
                public void run() {
                    Plan_List_Inner_Adapter adapter = new Plan_List_Inner_Adapter(innerList, "list");
                    holder1.innerListview.setAdapter(adapter);
                }
            });

            holder.time.setText(out.getTime());
            // A row counts as done when getIsend is "finish". For example, three items with two
            // finished show "已完成(2/3)".
            count=0;
            if (innerList != null) {
                for (int i = 0; i < innerList.size(); i++) {
                    if("finish".equals(innerList.get(i).getIsend())){
                        count++;
                    }
                }
                holder.count.setText("已完成("+count+"/"+(innerList.size())+")");
                // The listener is set only when the row has inner items. It sends the outer
                // entry's id, so a tap on any inner item opens the same plan.
                holder.innerListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", out.getId());
                        bundle.putString("type", "0");
                        Plan_List_Fragment1.itemArrId=position;
                        Plan_List_Fragment1.itemId=out.getId();
                        ActUtil.add_activity(fragment.mActivity, Plan_Detial_Activity.class, bundle, ActUtil.left, true, 7);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Caches the row's views in its tag, so recycled rows skip findViewById.
     */
    private class ViewHolder{
        private CustomHeightListView innerListview;
        private TextView time;
        private TextView count;
    }
}
