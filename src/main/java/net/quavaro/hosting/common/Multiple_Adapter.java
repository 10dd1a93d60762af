/*
 * Supplies the rows for a MultipleDialog. Each row shows one label from the dialog's items list,
 * plus a check or uncheck image chosen by the entry at the same index in itemsChecked. It reads
 * the dialog's public lists on every call, so once notified it reflects whatever init last set.
 * Row views are recycled through a ViewHolder kept in the view tag.
 */
package net.quavaro.hosting.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.quavaro.hosting.R;

public class Multiple_Adapter extends BaseAdapter{

    private MultipleDialog parent;
    private Context mContext;

    public Multiple_Adapter(Context context,MultipleDialog refParent){
        this.mContext = context;
        this.parent = refParent;
    }

    @Override
    public int getCount() {
        // The count follows items alone; if itemsChecked is shorter, getView throws on the extra
        // rows.
        return parent.items.size();
    }

    @Override
    public Object getItem(int position) {
        // MultipleDialog reads its lists directly rather than calling this.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parents) {
        ViewHolder holder = null;
        String s = parent.items.get(position);
        if(convertView == null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.utils_dialog_multiplechoose_item,null);
            holder = new ViewHolder();
            holder.checked=false;
            holder.img = (ImageView) convertView.findViewById(R.id.checkImg);
            holder.titleArea= (TextView) convertView.findViewById(R.id.checkTitle);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is set on every bind, recycled or not, because a reused row still carries the
        // drawable of the row it last showed.
        if(parent.itemsChecked.get(position).equals("true")){
            holder.img.setBackgroundResource(R.drawable.multiple_check);
        }else{
            holder.img.setBackgroundResource(R.drawable.multiple_uncheck);
        }
        holder.titleArea.setText(parent.items.get(position));
        return convertView;
    }
    static class ViewHolder{
        private boolean checked;
        private ImageView img;
        private TextView titleArea;
    }
}
