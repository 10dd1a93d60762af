/*
 * Grid adapter for the settings menu that fills each cell's icon and title from a list of
 * SeettingLogoEntity items, reusing recycled cells through a ViewHolder kept in the view tag.
 */
package net.quavaro.hosting.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.SeettingLogoEntity;

public class Setting_Main_Adapter extends BaseAdapter{
    private ArrayList<SeettingLogoEntity> setlogoList;
    public Setting_Main_Adapter(ArrayList<SeettingLogoEntity> setlogoList) {
        this.setlogoList=setlogoList;
    }

    @Override
    public int getCount() {
        // Reports six cells whatever the list size; only positions below three receive an icon and
        // title in getView.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return setlogoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder=null;
        if (view==null){
            holder=new ViewHolder();
            // Inflated with the application context and no parent, so the root's layout_
            // attributes are not applied from a parent.
            view= LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.setting_main_adapter_item,null);
            holder.logo= (ImageView) view.findViewById(R.id.adapterMainImageView);
            holder.title= (TextView) view.findViewById(R.id.adapterMainTextView);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        if (position<3){
            SeettingLogoEntity entity=setlogoList.get(position);
            holder.logo.setImageResource(entity.getImg());
            holder.title.setText(entity.getTitle());
        }

        return view;
    }

    private class ViewHolder{
        TextView title;
        ImageView logo;
    }
}
