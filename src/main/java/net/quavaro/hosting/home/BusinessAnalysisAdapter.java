/*
 * Fills ListView rows from a list of BusinessAnalysisInfo, each row showing a colored circle, the
 * channel name, a percentage and a horizontal bar. Circle colors repeat every five rows by
 * position. Each bar's value is the row's nowcount divided by the largest nowcount in the list,
 * which getMax finds. ViewHolder keeps the four child views in the recycled row's tag, so the
 * lookups happen only when a row is first inflated.
 */
package net.quavaro.hosting.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.DrawCircle;
import net.quavaro.hosting.common.DrawRect;

public class BusinessAnalysisAdapter extends BaseAdapter {
    private Context context;
    private List<BusinessAnalysisInfo> list;
    private LayoutInflater inflater;

    private String color1 = "#ff9600";
    private String color2 = "#07b5bb";
    private String color3 = "#00a2ff";
    private String color4 = "#ff8c53";
    private String color5 = "#FF4081";

    public BusinessAnalysisAdapter(List<BusinessAnalysisInfo> list,
                                   Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder hodler;
        // A null view means there is no row to recycle, so one is inflated and its holder stored
        // as the tag; otherwise the tag stored earlier is reused.
        if (view == null) {
            hodler = new ViewHolder();
            view = inflater.inflate(R.layout.item_bossbutton_zuke, null);
            hodler.circle = (DrawCircle) view.findViewById(R.id.circle);
            hodler.tv_name = (TextView) view.findViewById(R.id.tv_name);
            hodler.tv_percentage = (TextView) view.findViewById(R.id.tv_percentage);
            hodler.rect = (DrawRect) view.findViewById(R.id.rect);
            view.setTag(hodler);
        } else {
            hodler = (ViewHolder) view.getTag();
        }

        BusinessAnalysisInfo info = list.get(position);

        // Position 0 gives (0+1)%5 = 1, so color1; position 4 gives 0, so color5; position 5 wraps
        // back to color1.
        if ((position + 1) % 5 == 1) {
            hodler.circle.setColor(color1);
        } else if ((position + 1) % 5 == 2) {
            hodler.circle.setColor(color2);
        } else if ((position + 1) % 5 == 3) {
            hodler.circle.setColor(color3);
        } else if ((position + 1) % 5 == 4) {
            hodler.circle.setColor(color4);
        } else if ((position + 1) % 5 == 0) {
            hodler.circle.setColor(color5);
        }

        // nowcount must parse as an int, or NumberFormatException is thrown. Example: nowcount 3
        // and max 8 give 0.375, rounded half-up to 0.38. When max is 0 the division is skipped,
        // which avoids dividing by zero.
        BigDecimal total = new BigDecimal(Integer.parseInt(info.nowcount));
        int max = getMax();
        if (max != 0) {
            total = total.divide(new BigDecimal(max), 2, BigDecimal.ROUND_HALF_UP);
        }
        hodler.rect.setAttr(info.color, total.floatValue(), info.nowcount + "人");

        hodler.tv_name.setText(info.channel);
        hodler.tv_percentage.setText(info.avgchannel + "%");

        return view;
    }

    /**
     * Starts at 0, so an empty list, or one whose counts are all zero or negative, returns 0.
     */
    private int getMax() {
        int i = 0;
        for (BusinessAnalysisInfo info : list) {
            if (Integer.parseInt(info.nowcount) > i) {
                i = Integer.parseInt(info.nowcount);
            }
        }
        return i;
    }

    public class ViewHolder {
        private DrawCircle circle;
        private TextView tv_name, tv_percentage;
        private DrawRect rect;

    }
}
