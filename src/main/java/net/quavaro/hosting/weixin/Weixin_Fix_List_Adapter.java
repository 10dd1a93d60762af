/*
 * Binds each RepairEntity in the owning fragment's thisCont list to one row of the fragment's
 * list, and reuses inflated rows through a ViewHolder stored in the row's tag. The fragment owns
 * the list, refills it and calls notifyDataSetChanged, while the adapter only reads it, so
 * getCount and getView always show what the fragment last stored. Each status label gets a grey
 * background for its pending value and a coloured one otherwise, and the progress group is hidden
 * when the entry has no progress time.
 */
package net.quavaro.hosting.weixin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.RepairEntity;

public class Weixin_Fix_List_Adapter extends BaseAdapter {
    private Weixin_Fix_List_Fragment fragment;
    public Weixin_Fix_List_Adapter(Weixin_Fix_List_Fragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public int getCount() {
        // Reads the fragment's live list, so the fragment clears it and notifies before moving
        // this adapter to the other tab's ListView.
        return fragment.thisCont.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.thisCont.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the fragment's click handler finds rows by position, never by
        // id.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and the findViewById lookups happen only when the ListView has no recycled row
        // to offer; a recycled row brings its cached holder back through the tag.
        if (view == null) {
            view = LayoutInflater.from(
                    App.getInstance().getApplicationContext()).inflate(
                    R.layout.weixin_fix_list_adapter_item, null);
            holder = new ViewHolder();
            holder.name=(TextView)view.findViewById(R.id.complaintname);
            holder.address=(TextView)view.findViewById(R.id.adress);
            holder.isgot=(TextView)view.findViewById(R.id.isgot);
            holder.comment=(TextView)view.findViewById(R.id.comment);
            holder.content=(TextView)view.findViewById(R.id.content);
            holder.creatime=(TextView)view.findViewById(R.id.giveTime);
            holder.hascheck=(TextView)view.findViewById(R.id.hascheck);
            holder.group=(LinearLayout)view.findViewById(R.id.group);
            holder.progress=(TextView)view.findViewById(R.id.progress);
            holder.item_wx_repair_dutyman=(TextView)view.findViewById(R.id.item_wx_repair_dutyman);
            holder.total=(LinearLayout)view.findViewById(R.id.total);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The cast holds because the fragment only puts RepairEntity objects into thisCont.
        RepairEntity listCont=(RepairEntity) fragment.thisCont.get(position);
        holder.name.setText(listCont.getClientName());
        holder.address.setText(listCont.getIndustrialaddress());
        holder.content.setText(listCont.getMaintaiinContent());
        holder.creatime.setText(listCont.getMaintaiinTime());
        holder.item_wx_repair_dutyman.setText(listCont.getMaintainMan());//维修师傅
        // The fragment maps server checkState "1" to "未审核", which is shown grey; "2" to "4" map to
        // other labels, which get overdatecolor.
        if("未审核".equals(listCont.getCheckState())){
            holder.hascheck.setText(listCont.getCheckState());
            holder.hascheck.setBackgroundResource(R.color.grey_cc);
        }else{
            holder.hascheck.setText(listCont.getCheckState());
            holder.hascheck.setBackgroundResource(R.color.overdatecolor);
        }
        // The fragment writes "未领取" when isGet is "1" and "已领取" otherwise, so only these two
        // labels arrive here.
        if("未领取".equals(listCont.getIsGet())){
            holder.isgot.setText(listCont.getIsGet());
            holder.isgot.setBackgroundResource(R.color.grey_cc);
        }else{
            holder.isgot.setText(listCont.getIsGet());
            holder.isgot.setBackgroundResource(R.color.overdatecolor);
        }
        // optString gives "" for a missing evaluate5, so an entry with no rating shows the
        // placeholder "未点评" on grey.
        if("".equals(listCont.getEvaluate5())){
            holder.comment.setText("未点评");
            holder.comment.setBackgroundResource(R.color.grey_cc);
        }else{
            holder.comment.setText(listCont.getEvaluate5());
            holder.comment.setBackgroundResource(R.color.light_bule_backgroud);
        }
        // Visibility depends on the progress time (memoTime), but the text shows the progress
        // content (memoContent). Both branches set it because recycled rows keep their last state.
        if(listCont.getProgresstime().equals("")){
            holder.progress.setText("");
            holder.group.setVisibility(View.GONE);
        }else{
            holder.group.setVisibility(View.VISIBLE);
            holder.progress.setText("进展："+listCont.getProgress());
        }
        return view;
    }
    /**
     * Caches a row's child views so the lookups happen once per inflated row, not on every bind.
     */
    private class ViewHolder {
        private TextView progresstime,item_wx_repair_dutyman;//维修师傅
        private TextView name,hascheck;
        private TextView address;
        private TextView isgot;
        private TextView content;
        private TextView comment;
        private LinearLayout total,group;
        private TextView creatime,progress;

    }
}
