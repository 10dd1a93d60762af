/*
 * Supplies the rows of a MenuDialog's list, with one title TextView per string in the dialog's
 * items list. It reads that public list on every call, so after a refresh it shows whatever list
 * init last set. Row views are recycled through a ViewHolder stored in the view tag.
 */
package net.quavaro.hosting.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.quavaro.hosting.R;

public class Menu_Adapter extends BaseAdapter{

    private MenuDialog parent;
    private Context mContext;

    public Menu_Adapter(Context context,MenuDialog refParent){
        this.mContext = context;
        this.parent = refParent;
    }

    @Override
    public int getCount() {
        // The count comes live from the dialog, so the list must be notified after items changes;
        // MenuDialog.show does this.
        return parent.items.size();
    }

    @Override
    public Object getItem(int position) {
        // MenuDialog's click handler reads the string from its own items list instead of calling
        // this.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parents) {
        ViewHolder holder = null;
        // With no recycled row, one is inflated and its TextView is cached in the tag; a recycled
        // row reuses that holder and only its text is reset.
        if(convertView == null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.utils_dialog_menuchoose_item,null);
            holder = new ViewHolder();
            holder.titleArea= (TextView) convertView.findViewById(R.id.checkTitle);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleArea.setText(parent.items.get(position));
        return convertView;
    }
    static class ViewHolder{
        private TextView titleArea;
    }
}
