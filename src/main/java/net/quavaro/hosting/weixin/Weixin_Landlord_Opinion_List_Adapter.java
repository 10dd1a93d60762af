/*
 * Binds a list of Tentity items, each cast to ComplaintEntity, to opinion row views, reusing rows
 * through a view holder kept in the view tag. Rows whose ishandle is empty are shown as unanswered
 * with the reply group hidden; all other rows show the ishandle text with a replied label and a
 * progress line.
 */
package net.quavaro.hosting.weixin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.ComplaintEntity;
import net.quavaro.hosting.entity.Tentity;

/**
 * Description : 意见列表适配器
 */
public class Weixin_Landlord_Opinion_List_Adapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, so later changes to it show after notifyDataSetChanged.
     */
    private ArrayList<Tentity> thisCont;
    private Context context;

    public Weixin_Landlord_Opinion_List_Adapter(ArrayList<Tentity> fcList) {
        super();
        this.thisCont = fcList;
        // Rows are inflated with the application context, so the adapter holds no activity.
        context = App.getInstance().getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return thisCont == null ? 0 : thisCont.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this requires a non-null list and a position within its size.
        return thisCont.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the row's root layout parameters are not applied
            // from the list.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.weixin_landlord_opinion_list_item, null);
            holder = new ViewHolder();
            holder.opinionName = (TextView) convertView.findViewById(R.id.complaintname);
            holder.adress = (TextView) convertView.findViewById(R.id.adress);
            holder.kind = (TextView) convertView.findViewById(R.id.kind);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.opiniontime = (TextView) convertView.findViewById(R.id.giveTime);
            holder.hasreply = (TextView) convertView.findViewById(R.id.getbtn);
            holder.group = (LinearLayout) convertView.findViewById(R.id.group);
            holder.progress = (TextView) convertView.findViewById(R.id.progress);
            holder.total = (LinearLayout) convertView.findViewById(R.id.total);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every element must be a ComplaintEntity; any other Tentity subtype fails this cast.
        ComplaintEntity entity = (ComplaintEntity) this.thisCont.get(position);
        holder.opinionName.setText(entity.getHandlename());
        holder.adress.setText(entity.getStore());
        holder.kind.setText(entity.getKind());
        holder.content.setText(entity.getHandleContent());
        holder.opiniontime.setText(entity.getHandletime());
        // Both branches set visibility and background on each bind because recycled rows keep
        // values from the previous item.
        if (entity.getIshandle().equals("")) {
            // 未回复
            holder.hasreply.setText("");
            holder.group.setVisibility(View.GONE);
            holder.total.setBackgroundResource(R.drawable.weixin_opinion_09);

        } else {
            // 已回复
            holder.hasreply.setText(entity.getIshandle() + "已回复");
            holder.group.setVisibility(View.VISIBLE);
            holder.total.setBackgroundResource(R.drawable.weixin_opinion_09);
            holder.progress.setText("进展：" + entity.getProgress());
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView opinionName;
        private TextView adress;
        private TextView kind;
        private TextView content;
        private TextView opiniontime;
        private TextView hasreply;
        private TextView progress;
        private TextView progresstime;
        private LinearLayout group;
        private LinearLayout total;

    }
}
