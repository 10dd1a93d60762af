/*
 * Binds a list of DecorationEntity records to list rows, one inflated share_decoration_list_item
 * per entry. getView reuses recycled rows through a ViewHolder kept in the view tag. Each row is
 * then styled by whether the entity's end tag is "1": finished rows get grey text, a status image,
 * the end time and a day count, while other rows get black text, the text "未完成" and a hidden day
 * section. Thumbnails load through KJBitmap when the URL is long enough. refresh swaps in a new
 * backing list and redraws.
 */
package net.quavaro.hosting.share;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.DecorationEntity;

import org.kymjs.kjframe.KJBitmap;

public class Share_Decoration_List_Adapter extends BaseAdapter {
    /**
     * Backing rows for the adapter; getCount reports 0 while this is null.
     */
    private ArrayList<DecorationEntity> list;
    private ArrayList<String> decorateArr = new ArrayList<String>();
    private ArrayList<String> decorateArrValu = new ArrayList<String>();
    private KJBitmap kjBitmap;
    private LayoutInflater inflater;
    private Context mContext;
    private Resources resources;

    public Share_Decoration_List_Adapter(Context context, ArrayList<DecorationEntity> list,
                                         String type) {
        super();
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;

        decorateArr.clear();
        resources=context.getResources();
        decorateArrValu.clear();

        kjBitmap = new KJBitmap();
    }

    /**
     * An empty list is ignored, so the current rows stay and no redraw is requested.
     */
    public void refresh(ArrayList<DecorationEntity> lista) {
        if (lista.size() > 0) {
            this.list = lista;
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a freshly inflated row needs its child views looked up; recycled rows take them
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.share_decoration_list_item, null);

            holder.tvstart = (TextView) convertView.findViewById(R.id.start);
            holder.tvstartTitle = (TextView) convertView.findViewById(R.id.startTitle);

            holder.tvend = (TextView) convertView.findViewById(R.id.end);
            holder.tvendTitle = (TextView) convertView.findViewById(R.id.endTitle);

            holder.tvprogress = (TextView) convertView.findViewById(R.id.progress);
            holder.tvprogressTitle = (TextView) convertView.findViewById(R.id.progressTitle);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.status_img = (ImageView) convertView.findViewById(R.id.status);

            holder.dayLayout = (LinearLayout) convertView.findViewById(R.id.dayLayout);
            holder.tvday = (TextView) convertView.findViewById(R.id.day);


            // Storing the holder lets later calls skip findViewById for this row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DecorationEntity entity = list.get(position);

        // Only the exact string "1" counts as finished, and equals on the literal keeps a null tag
        // in the unfinished branch.
        if ("1".equals(entity.getEndTag())) {
            holder.status_img.setImageResource(R.drawable.decoration_has_finish);
            holder.tvstartTitle.setTextColor(resources.getColor(R.color.decoration_txt_grey));
            holder.tvstart.setTextColor(resources.getColor(R.color.decoration_txt_grey));
            holder.tvprogressTitle.setTextColor(resources.getColor(R.color.decoration_txt_grey));
            holder.tvprogress.setTextColor(resources.getColor(R.color.decoration_txt_grey));
            holder.tvendTitle.setTextColor(resources.getColor(R.color.decoration_txt_grey));
            holder.tvend.setTextColor(resources.getColor(R.color.decoration_txt_grey));


            // The end time is set only for finished rows, and the other branch overwrites it, so a
            // recycled row never keeps a stale value.
            holder.tvend.setText(entity.getEndTime());


            holder.dayLayout.setVisibility(View.VISIBLE);
            // For example, a time1 of "12" shows as "12天".
            holder.tvday.setText(entity.getTime1() + "天");


        } else {
            // The image is cleared because a recycled row may still show the finished badge.
            holder.status_img.setImageDrawable(null);
            holder.tvstartTitle.setTextColor(resources.getColor(R.color.black));
            holder.tvstart.setTextColor(resources.getColor(R.color.black));
            holder.tvprogressTitle.setTextColor(resources.getColor(R.color.black));
            holder.tvprogress.setTextColor(resources.getColor(R.color.black));
            holder.tvendTitle.setTextColor(resources.getColor(R.color.black));
            // The end text stays grey even on unfinished rows.
            holder.tvend.setTextColor(resources.getColor(R.color.decoration_txt_grey));
            holder.tvend.setText("未完成");

            holder.dayLayout.setVisibility(View.GONE);
        }
        // Start time and progress are set for both states.
        holder.tvstart.setText(entity.getDecorateTime());
        holder.tvprogress.setText(entity.getProcess());
        holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // A null URL or one shorter than 5 characters, such as "", goes straight to the
        // placeholder image.
        if (entity.getUrl() != null && entity.getUrl().length() >= 5) {
            // Clearing first stops a recycled row from showing the previous item's picture while
            // the new one loads.
            holder.img.setImageBitmap(null);

            int height = (int) resources.getDimension(R.dimen.list_img_height);
            int width = (int) resources.getDimension(R.dimen.list_img_width);
            // load_no_img is shown while the download runs.
            kjBitmap.displayWithLoadBitmap(holder.img, entity.getUrl(), R.mipmap.load_no_img);


        } else {
            holder.img.setImageResource(R.mipmap.load_no_img);
        }
        return convertView;
    }

    /**
     * Caches one row's child views so getView can rebind them without searching the layout again.
     */
    private class ViewHolder {
        TextView tvstart;
        TextView tvstartTitle;
        TextView tvend;
        TextView tvendTitle;
        TextView tvprogress;
        TextView tvprogressTitle;
        ImageView img;
        ImageView status_img;
        LinearLayout dayLayout;
        TextView tvday;


    }

}
