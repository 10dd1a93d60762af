/*
 * Shows a list of strings as rows, each with a check box and a delete icon, and keeps each row's
 * checked state in cbMap, keyed by position. The constructor seeds one "0" entry per item. getView
 * reads those entries and writes them as boxes change. A delete tap shifts the entries down and
 * then passes the position to the listener, which removes the item from the shared list.
 */
package net.quavaro.hosting.whole;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.Clog;

public class Whole_Delivery_Oder_Adapter extends BaseAdapter {
    /**
     * Values are the strings "1" for checked or "0" for unchecked; the map is public so callers
     * can read which positions are checked.
     */
    public HashMap<Integer, String> cbMap = new HashMap<>();
    private OnDeleteClickListener onDeleteClickListener;
    private List<String> list;

    /**
     * The list must be non-null because its size seeds cbMap; for example, three items give keys
     * 0, 1 and 2, each set to "0".
     */
    public Whole_Delivery_Oder_Adapter(List<String> list) {

        this.list = list;

        cbMap.clear();
        for (int i = 0; i < list.size(); i++) {
            cbMap.put(i, "0");
        }
    }

    /**
     * Must be called before any delete icon is tapped, because the click handler calls the
     * listener without a null check.
     */
    public void setOnDeleteClickListener(
            OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                    R.layout.delivery_add_fragment1, null);

            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.delete);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.adapterItem = (LinearLayout) convertView.findViewById(R.id.adapterItem);


            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        holder.text.setText(list.get(position));

        holder.deleteImg.setOnClickListener(
                new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {
                        // shift the check states after the deleted item down by one
                        for (int i = position; i < list.size(); i++) {
                            cbMap.put(i, cbMap.get(i + 1));
                        }
                        // Example with three items and position 1 tapped: key 1 takes key 2's
                        // value, key 2 takes the absent key 3 as null, then key 3 is removed. The
                        // item is still in the list at this point.
                        cbMap.remove(list.size());
                        onDeleteClickListener.onDel(position);
                    }
                });


        // The listener is set on each bind before setChecked below, so on a recycled view that
        // call writes this position's own value back rather than into the previous position's
        // entry.
        holder.checkBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            cbMap.put(position, "1");


                        } else {
                            cbMap.put(position, "0");

                        }

                    }
                }
        );


        // When there is no entry, the box keeps whatever state the recycled view last had.
        if (cbMap.get(position) != null) {
            if (cbMap.get(position).equals("1")) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }


            Clog.log(position + "状态：" + cbMap.get(position));
        }

        return convertView;
    }

    interface OnDeleteClickListener {
        void onDel(int position);
    }

    public class ViewHolder {
        public TextView text;
        public ImageView deleteImg;
        public CheckBox checkBox;
        public LinearLayout adapterItem;
    }
}
