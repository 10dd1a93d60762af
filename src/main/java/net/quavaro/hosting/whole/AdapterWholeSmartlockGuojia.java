/*
 * Shows smart-lock password entries in a RecyclerView, one row per WholeSmartlockPWDInfo, and
 * opens Smart_Lock_PWD_Detail_Activity when a row is tapped. The string passed to setType decides
 * the whole path. "guojia" reads the status code and the start/end times, "dingding" reads the
 * state code and the begin/end times, and the click handler sends a matching set of extras.
 * Callers set type, and for dingding also homeid and uuid, before the list is bound; companyid
 * goes into every detail intent.
 */
package net.quavaro.hosting.whole;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.utils.Ctime;

public class AdapterWholeSmartlockGuojia extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the constructor's argument, which may be null; getItemCount then reports no
     * rows.
     */
    private List<WholeSmartlockPWDInfo> pwdList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private Dialog loadingShow;
    private String homeid;
    private String uuid;
    /**
     * Read with type.equals on every bind and every click, so it must be set before the adapter is
     * attached.
     */
    private String type;
    private String leasetype="sharer";
    private String companyid;

    public AdapterWholeSmartlockGuojia(Context context, List<WholeSmartlockPWDInfo> pwdList) {
        this.context = context;
        this.pwdList = pwdList;
        inflater = LayoutInflater.from(context);
        loadingShow = new Loading(context, R.style.MyDialog);
    }

    public void setHomeid(String homeid) {
        this.homeid = homeid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_whole_smart_lock_guojia, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // position comes from RecyclerView, so it lies in 0..getItemCount()-1 of the list as last
        // reported.
        WholeSmartlockPWDInfo info = pwdList.get(position);
        viewHolder.tv_name.setText(info.name);
        // With a type other than the two known values, only the name is set here; status and date
        // keep whatever text the inflated or reused row already had.
        if (type.equals("guojia")) {
            // Six two-digit status codes map to labels. Any other code sets no status text,
            // whereas the dingding branch falls back to 未知.
            if (info.status.equals("01")) {
                viewHolder.tv_status.setText("启用中");
            } else if (info.status.equals("03")) {
                viewHolder.tv_status.setText("删除中");
            } else if (info.status.equals("11")) {
                viewHolder.tv_status.setText("已启用");
            } else if (info.status.equals("13")) {
                viewHolder.tv_status.setText("已删除");
            } else if (info.status.equals("21")) {
                viewHolder.tv_status.setText("启用删除");
            } else if (info.status.equals("23")) {
                viewHolder.tv_status.setText("删除失败");
            }
            // Both ends go through Ctime.getTimestampToString1 and are joined with 至, which gives
            // a single "start至end" range.
            viewHolder.tv_date.setText(Ctime.getTimestampToString1(info.start) + "至" + Ctime.getTimestampToString1(info.end));
        } else if (type.equals("dingding")) {
            // State codes "1" to "9" each map to a label; anything else shows 未知.
            if (info.state.equals("1")) {
                viewHolder.tv_status.setText("已失效");
            } else if (info.state.equals("2")) {
                viewHolder.tv_status.setText("已生效");
            } else if (info.state.equals("3")) {
                viewHolder.tv_status.setText("将生效");
            } else if (info.state.equals("4")) {
                viewHolder.tv_status.setText("已过期");
            } else if (info.state.equals("5")) {
                viewHolder.tv_status.setText("已冻结");
            } else if (info.state.equals("6")) {
                viewHolder.tv_status.setText("冻结中");
            } else if (info.state.equals("7")) {
                viewHolder.tv_status.setText("冻结失败");
            } else if (info.state.equals("8")) {
                viewHolder.tv_status.setText("解冻中");
            } else if (info.state.equals("9")) {
                viewHolder.tv_status.setText("解冻失败");
            } else {
                viewHolder.tv_status.setText("未知");
            }
            // This branch reads begin rather than start for the opening time.
            viewHolder.tv_date.setText(Ctime.getTimestampToString1(info.begin) + "至" + Ctime.getTimestampToString1(info.end));
        }
        // A fresh listener on each bind captures this position, so a tap opens the entry that sat
        // at that index when the row was last bound.
        viewHolder.ll_item.setOnClickListener(new Myclick(position));
    }


    @Override
    public int getItemCount() {
        return pwdList == null ? 0 : pwdList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date, tv_name, tv_status;
        private LinearLayout ll_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }


    /**
     * Holds a list index rather than the entry itself, so the entry is read from pwdList only when
     * the click happens.
     */
    class Myclick implements View.OnClickListener {
        private int index;

        public Myclick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            Intent in = new Intent(context, Smart_Lock_PWD_Detail_Activity.class);
            // guojia sends only the entry id. dingding also sends dbid and state, plus the
            // adapter's homeid and uuid.
            if (type.equals("guojia")) {
                in.putExtra("id", pwdList.get(index).id);
            } else if (type.equals("dingding")) {
                in.putExtra("id", pwdList.get(index).id);
                in.putExtra("dbid", pwdList.get(index).dbid);
                in.putExtra("homeid", homeid);
                in.putExtra("uuid", uuid);
                in.putExtra("state", pwdList.get(index).state);
            }
            in.putExtra("type", type);
            // Always the literal "entire", not the leasetype field.
            in.putExtra("leasetype", "entire");
            in.putExtra("companyid", companyid);
            // Starts the activity from the context given to the constructor.
            context.startActivity(in);
        }
    }
}
