/*
 * Binds a list of Tentity rows to check-out list items, each row being read as a ComplaintEntity
 * and shown as name with type, store, content, two times and who replied. Recycled row views keep
 * their looked-up TextViews in a ViewHolder tag.
 */
package net.quavaro.hosting.weixin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.ComplaintEntity;
import net.quavaro.hosting.entity.Tentity;

/**
 * 退房列表适配器
 */

public class Weixin_Check_Out_List_Adapter extends BaseAdapter {
    private ArrayList<Tentity> thisCont;

    public Weixin_Check_Out_List_Adapter(ArrayList<Tentity> arrayList) {
        this.thisCont = arrayList;
    }

    @Override
    public int getCount() {
        return thisCont.size();
    }

    @Override
    public Object getItem(int position) {
        return thisCont.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View layout, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated only when no recycled view is passed in; the ViewHolder stored as
        // its tag saves repeating the six findViewById lookups on reuse.
        if (layout == null) {
            layout = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.weixin_check_out_adapter_item, null);
            vh = new ViewHolder();
            vh.name1 = (TextView) layout.findViewById(R.id.name1);
            vh.adress = (TextView) layout.findViewById(R.id.adress);
            vh.time1 = (TextView) layout.findViewById(R.id.time1);
            vh.time2 = (TextView) layout.findViewById(R.id.time2);
            vh.name2 = (TextView) layout.findViewById(R.id.name2);
            vh.content = (TextView) layout.findViewById(R.id.content);
            layout.setTag(vh);
        } else {
            vh = (ViewHolder) layout.getTag();
        }

        // Every element must really be a ComplaintEntity, or this cast throws; Fragment1 fills the
        // list with ComplaintEntity objects only.
        ComplaintEntity entity = (ComplaintEntity) thisCont.get(position);
        //贴上新的数据
        vh.name1.setText(entity.getHandlename() + "  [" + entity.getOutType() + "]");
        vh.time1.setText(entity.getHandletime());
        vh.adress.setText(entity.getStore());
        vh.content.setText(entity.getHandleContent());
        vh.time2.setText(entity.getProgressTime());
        //回复情况处理
        if (!"".equals(entity.getIshandle())) {
            vh.name2.setText(entity.getIshandle() + "已回复");
        } else {
            vh.name2.setText("");
        }

        return layout;
    }

    private class ViewHolder {
        TextView name1, adress, time1, time2, name2, content;
    }
}
