/*
 * Adapter that shows each TaskManEntity's real name as a fixed-width, rounded, single-line chip,
 * blue when the entity is selected and grey when it is not. getView builds a new TextView wrapped
 * in a LinearLayout on every call and does not reuse convertView. Selection state is read from the
 * entities, so changing isSelected on an entity takes effect when the grid next redraws that item.
 */
package net.quavaro.hosting.task;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.utils.Clog;

public class Task_Publish_New_Adapter_Gv extends BaseAdapter {

    /**
     * Held as given; getCount reads its size at call time, so it must not be null.
     */
    private ArrayList<TaskManEntity> list;
    Context mContext;
    private LayoutInflater mLayoutInflater;
    private int seletedId;
    /**
     * Width in pixels given to each chip's LayoutParams; the height wraps its content.
     */
    private int viewSize; //每项的宽度

    public Task_Publish_New_Adapter_Gv(ArrayList<TaskManEntity> list, Context context, int viewSize) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.viewSize = viewSize;
        // Calls list.size() straight away, so a null list fails in the constructor.
        Clog.log(list.size() + "尺寸");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list == null ? 0
                : (list.size() < 5 ? list.size()
                : 5);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView tv = new TextView(parent.getContext());
        // Shows realname only; the other entity fields are not displayed.
        tv.setText(list.get(position).getRealname());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.list_txt_size));
        tv.setGravity(Gravity.CENTER);
        LinearLayout ll = new LinearLayout(parent.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewSize, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The same height_2 margin is used on all four sides, so neighbouring chips end up two
        // margins apart.
        params.setMargins((int) mContext.getResources().getDimension(R.dimen.height_2),
                (int) mContext.getResources().getDimension(R.dimen.height_2),
                (int) mContext.getResources().getDimension(R.dimen.height_2),
                (int) mContext.getResources().getDimension(R.dimen.height_2));
        // Text color and background are both chosen from isSelected, so selected and unselected
        // chips differ in both color and outline.
        if (list.get(position).isSelected()) {
            tv.setTextColor(mContext.getResources().getColor(R.color.light_bule_backgroud));
            ll.setBackgroundResource(R.drawable.blue_small_round_blank);
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.decoration_txt_grey));
            ll.setBackgroundResource(R.drawable.grey_small_round_blank);
        }
        // Single line, so a long name is kept to one line within the fixed chip width and does not
        // make the chip taller.
        tv.setSingleLine(true);
        ll.setGravity(Gravity.CENTER);
        ll.setPadding((int) mContext.getResources().getDimension(R.dimen.height_2),
                (int) mContext.getResources().getDimension(R.dimen.padding5),
                (int) mContext.getResources().getDimension(R.dimen.height_2),
                (int) mContext.getResources().getDimension(R.dimen.padding5));
        ll.setLayoutParams(params);
        ll.addView(tv);
        // Neither view is clickable, so they do not take the tap and leave touch handling to the
        // parent view.
        ll.setClickable(false);
        tv.setClickable(false);
        return ll;
    }

}
