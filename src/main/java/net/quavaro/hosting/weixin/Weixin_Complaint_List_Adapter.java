/*
 * Binds complaint rows for the list fragment. Each row shows the complainant's name with a role
 * suffix, the address, the opinion text, the creation time, progress, a status icon and a claim
 * button. The list passed in is held by reference, so the fragment's later clear and addAll calls
 * show after notifyDataSetChanged. Tapping the button on an unclaimed row asks for confirmation
 * and then calls the fragment's getComplaint with the row's id, which posts the claim and reloads
 * the list.
 */
package net.quavaro.hosting.weixin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.ComplaintEntity;
import net.quavaro.hosting.entity.Tentity;

public class Weixin_Complaint_List_Adapter extends BaseAdapter{
    /**
     * This is the same list object as the fragment's thisCont. Every element is cast to
     * ComplaintEntity in getView, so only that subtype may be stored in it.
     */
    private List<Tentity> mDatas;
    private Weixin_Complaint_List_Fragment fragment;
    public Weixin_Complaint_List_Adapter(Weixin_Complaint_List_Fragment fragment,List<Tentity> list){
        this.fragment=fragment;
        mDatas=list;
    }
    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0. The fragment's item click works from the position, not from this
        // id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated once per new row, and their lookups are cached in a ViewHolder set as
        // the tag. A recycled convertView reuses that holder, so any field not set for this row
        // keeps whatever an earlier row left there.
        if (convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.weixin_complaint_list_item,null);
            holder.tvname= (TextView) convertView.findViewById(R.id.complaintname);
            holder.tvadress= (TextView) convertView.findViewById(R.id.adress);
            holder.tvcontent= (TextView) convertView.findViewById(R.id.content);
            holder.givetime= (TextView) convertView.findViewById(R.id.giveTime);
            holder.getbtn= (TextView) convertView.findViewById(R.id.getbtn);
            holder.progress= (TextView) convertView.findViewById(R.id.progress);
            holder.progressLayout= (LinearLayout) convertView.findViewById(R.id.group);
            holder.totalLayout= (LinearLayout) convertView.findViewById(R.id.total);
            holder.imgstatus= (ImageView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        final ComplaintEntity tmp= (ComplaintEntity) mDatas.get(position);
        // Status "1" appends the tenant label and "2" the landlord label. Any other value leaves
        // the name text as it was. The fragment fills status with optString, which gives "" rather
        // than null for a missing key.
        if (tmp.getStatus().equals("1")){
            holder.tvname.setText(tmp.getName()+"(租客)");
        }else if (tmp.getStatus().equals("2")){
            holder.tvname.setText(tmp.getName()+"(房东)");
        }
        // The address reads as property address, then grouping inside 【】, then industrial address.
        // For example, "A", "B" and "C" give A【B】C.
        holder.tvadress.setText(tmp.getPropertyadrr()+"【"+tmp.getGrouping()+"】"+tmp.getIndustrialaddress());
        holder.tvcontent.setText(tmp.getOpinion());
        // Only the completion values "1", "2" and "3" pick an icon. Any other value keeps the
        // image the recycled view already had.
        if (tmp.getIscomplete().equals("1")){
           holder.imgstatus.setImageResource(R.drawable.weixin_compalint_03);
        }else if(tmp.getIscomplete().equals("2")){
           holder.imgstatus.setImageResource(R.drawable.weixin_compalint_01);
        }else if (tmp.getIscomplete().equals("3")){
           holder.imgstatus.setImageResource(R.drawable.weixin_compalint_02);
        }
        holder.givetime.setText(tmp.getCreatetime());
        // Both branches set the same background, and only the progress text differs. Progress "X"
        // shows 进展：X, while an empty progress clears the text.
        if (tmp.getProgress().equals("")){
            holder.progress.setText("");
            holder.totalLayout.setBackgroundResource(R.drawable.weixin_compalint_bg019);
        }else {
            holder.totalLayout.setBackgroundResource(R.drawable.weixin_compalint_bg019);
            holder.progress.setText("进展：" + tmp.getProgress());
        }
        // The row's entity is stored on the button and read straight back, so entity is the same
        // object as tmp. Its id is captured as a final local for the dialog callbacks.
        holder.getbtn.setTag(tmp);
        final ComplaintEntity entity= (ComplaintEntity) holder.getbtn.getTag();
        final String id=entity.getId();
        // An empty handler name marks the row as unclaimed. The fragment stores "" here when the
        // reply has no handleuser key.
        if (entity.getHandlename().equals("")){
            holder.getbtn.setBackgroundResource(R.mipmap.weixin_compalint_btn);
            holder.getbtn.setText("");
            // The listener is set only in this branch and cleared in the other, so a recycled
            // button that showed an unclaimed row drops its click handler when showing a claimed
            // one, and a tap there opens the row again.
            holder.getbtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder=new AlertDialog.Builder(fragment.getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("是否领取");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog is dismissed first, then the fragment posts the claim for
                            // this row's id. The reply arrives in the fragment's getBack callback.
                            fragment.getComplaint(id);
                        }
                    });
                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        }else {
           holder.getbtn.setText(entity.getHandlename()+"已领取");
           holder.getbtn.setBackgroundResource(R.color.white);
           // setOnClickListener makes a view clickable even when passed null. setClickable(false)
           // therefore has to come after it for the claimed button to ignore taps.
           holder.getbtn.setOnClickListener(null);
           holder.getbtn.setClickable(false);
        }
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so getView can skip findViewById on
     * recycled rows.
     */
    private class ViewHolder{
        private TextView tvname,tvadress,tvcontent,givetime,progresstime,progress,getbtn;
        private LinearLayout progressLayout,totalLayout;
        private ImageView imgstatus;
    }
}
