/*
 * Binds the list fragment's thisCont entries, cast to ReadydoEntity, to rows showing the content,
 * creation time, a read or unread icon and an optional checkbox. The adapter holds no list of its
 * own: count, items and rows all read fragment.thisCont, and fragment.isShow decides whether
 * checkboxes show. Checkbox states live in the static isSelected map keyed by position. The
 * constructor and setrefresh fill that map with false for every current index.
 */
package net.quavaro.hosting.total;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.ReadydoEntity;

public class Readydo_List_Adapter extends BaseAdapter {
    private Context context;
    private Readydo_List_Fragment fragment;

    public Readydo_List_Adapter(Readydo_List_Fragment fragment) {
        this.fragment = fragment;
        this.context = App.getInstance().getApplicationContext();
        isSelected = new HashMap<Integer, Boolean>();
        // Because the map is static, building a new adapter clears selections made through any
        // earlier one.
        for (int i = 0; i < fragment.thisCont.size(); i++) {
           getIsSelected().put(i, false);
        }

    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        Readydo_List_Adapter.isSelected = isSelected;
    }

    // 用来控制CheckBox的选中状况
    public static HashMap<Integer, Boolean> isSelected;

    public void setrefresh(Readydo_List_Fragment fragment) {
        // An empty thisCont leaves the fragment reference and the selection map unchanged and
        // skips the redraw.
        if (fragment.thisCont.size() > 0) {
            this.fragment = fragment;
            this.notifyDataSetChanged();
            // The selection map is rebuilt for the new size with one false per index; for example,
            // 5 entries give keys 0 to 4.
            isSelected = new HashMap<Integer, Boolean>();
            for (int i = 0; i < fragment.thisCont.size(); i++) {
                getIsSelected().put(i, false);
            }
        }

    }

    /***
     * 定义项的个数
     *
     */
    @Override
    public int getCount() {
        return fragment.thisCont.size();
    }

    /***
     * 定义项的对象类型
     */
    @Override
    public Object getItem(int position) {
        return fragment.thisCont.get(position);
    }

    /***
     * 定义项的id值
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /***
     * 实现数据与View的绑定
     */
    @Override
    public View getView(int position, View layout, ViewGroup parent) {
        ViewHolder holder;
        if(layout==null) {
            layout = LayoutInflater.from(context).inflate(
                    R.layout.readydo_list_item, null);
            holder = new ViewHolder();
            holder.start = ((TextView) layout.findViewById(R.id.start));
            holder.time = ((TextView) layout.findViewById(R.id.time));
            holder.checkBox = (CheckBox) layout.findViewById(R.id.checkbox);
            holder.imageView = (ImageView) layout.findViewById(R.id.readydo_iv);
            layout.setTag(holder);
        }else{
            holder = (ViewHolder)layout.getTag();
        }

        ReadydoEntity m= (ReadydoEntity) fragment.thisCont.get(position);
        holder.start.setText(m.getContent());
        // Status "0" shows the read icon; every other value shows the unread one.
        if (m.getStutas().equals("0")) {
            holder.imageView.setImageResource(R.mipmap.ready_readed);
        }else {
            holder.imageView.setImageResource(R.mipmap.ready_unreaded);
        }
        holder.time.setText(m.getCreatetime());

        // 根据isSelected来设置checkbox的选中状况
        if (getIsSelected().get(position) != null){
            holder.checkBox.setChecked(getIsSelected().get(position));
        }
        //是否显示选择框
        if (fragment.isShow) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return layout;
    }

    public class ViewHolder {
        TextView time;
        TextView start;
        CheckBox checkBox;
        ImageView imageView;
    }
}
