/*
 * List adapter for the approval chain of one request: row 0 is the initiator, row 1 the first
 * reviewer and every later row the second reviewer. Each row is coloured and labelled from the
 * entity's status ("1" refused, "0" passed, anything else pending), and a pending row whose
 * listtype is "2" shows pass/reject buttons and an editable remark. Decisions are kept per row in
 * hashMap as "0" pass, "1" reject or "" undecided, the remark text of rows 1 and 2 goes into
 * reson1 and reson2, and each button press calls back into Check_Detail_Activity.
 */
package net.quavaro.hosting.total;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.CheckDetailEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

/**
 * 详情页面适配器
 */
public class Check_Detail_Adapter extends BaseAdapter {
    private Check_Detail_Activity activity;
    /**
     * Per-row decision readable from outside: "0" pass, "1" reject, "" not decided; getView fills
     * it from the server status and the buttons overwrite it.
     */
    public HashMap<Integer, String> hashMap = null;
    private ArrayList<CheckDetailEntity> list;
    private Context context;
    private UserEntity user;
    /**
     * Remark text captured when a decision button on row 1 or row 2 is pressed.
     */
    public String reson1 = "";
    public String reson2 = "";
    /**
     * Request type name shown on the initiator row.
     */
    public String type = "";
    /**
     * Remark drafts by row position, saved when a recycled row is rebound so typed text is not
     * lost when the EditText is reused for another row.
     */
    private HashMap<Integer, String> remarks = new HashMap<Integer, String>();

    public Check_Detail_Adapter(ArrayList<CheckDetailEntity> list,
            Context context, Check_Detail_Activity activity, String type) {
        this.list = list;
        this.context = context;
        this.activity = activity;
        this.type = type;
        hashMap = new HashMap<Integer, String>();
        user = Find_User_Company_Utils.FindUser();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // New rows are inflated once and their views cached in a ViewHolder on the tag; recycled
        // rows reuse it.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(
                    App.getInstance().getApplicationContext()).inflate(
                    R.layout.check_detail_adapter_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.check_icon);
            holder.name = (TextView) view.findViewById(R.id.checkName);
            holder.status = (TextView) view.findViewById(R.id.checkStatus);
            holder.time = (TextView) view.findViewById(R.id.checkTime);
            holder.passLayout = (LinearLayout) view.findViewById(R.id.btnLayout);
            holder.ll_begin = (LinearLayout) view.findViewById(R.id.ll_begin);
            holder.cbok = (TextView) view.findViewById(R.id.passbtn);
            holder.cbno = (TextView) view.findViewById(R.id.nopassbtn);
            holder.remark = (EditText) view.findViewById(R.id.remark);
            holder.checkMan = (TextView) view.findViewById(R.id.checkman);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Before rebinding, a focusable remark still holds the draft for the row it showed last,
        // so the text is stored under that old position; a new holder's position is -1.
        if (holder.remark.isFocusable()) {
            remarks.put(holder.boundPosition, holder.remark.getText().toString());
        }
        holder.boundPosition = position;
        final CheckDetailEntity entity = list.get(position);
        // Row 0 is the initiator: no buttons, grey text, the request type in the remark field and
        // a read-only remark.
        if (position == 0) {
            holder.passLayout.setVisibility(View.GONE);
            holder.name.setText("发起人：");
            holder.status.setText("发起申请");
            holder.status
                    .setBackgroundResource(R.mipmap.task_list_item_complete);
            holder.remark.setTextColor(context.getResources().getColor(
                    R.color.decoration_txt_grey));
            holder.name.setTextColor(context.getResources().getColor(
                    R.color.decoration_txt_grey));
            holder.time.setTextColor(context.getResources().getColor(
                    R.color.decoration_txt_grey));
            holder.checkMan.setTextColor(context.getResources().getColor(
                    R.color.decoration_txt_grey));
            holder.ll_begin.setVisibility(View.VISIBLE);
            holder.remark.setText("申请类型：" + type);
            holder.remark.setBackgroundDrawable(null);
            holder.remark.setFocusable(false);
            holder.checkMan.setText(entity.getName());
            holder.time.setText(Ctime
                    .getDetailTimeToString(entity.getTime()));
        } else {
            holder.ll_begin.setVisibility(View.GONE);
            holder.name.setText("审核人：");
            // Decided rows hide the buttons; "1" turns the row red as refused and "0" grey as
            // passed, and the status is copied into hashMap.
            if (entity.getStatus().equals("1") || entity.getStatus().equals("0")) {
                holder.passLayout.setVisibility(View.GONE);
                if (entity.getStatus().equals("1")) {
                    holder.status
                            .setBackgroundResource(R.mipmap.task_list_item_unget);
                    holder.status.setText("已拒绝");
                    holder.remark.setTextColor(context.getResources().getColor(
                            R.color.bottom_red));
                    holder.name.setTextColor(context.getResources().getColor(
                            R.color.bottom_red));
                    holder.time.setTextColor(context.getResources().getColor(
                            R.color.bottom_red));
                    holder.checkMan.setTextColor(context.getResources().getColor(
                            R.color.bottom_red));
                    hashMap.put(position, "1");
                } else if (entity.getStatus().equals("0")) {
                    holder.status
                            .setBackgroundResource(R.mipmap.task_list_item_complete);
                    holder.status.setText("已通过");
                    holder.remark.setTextColor(context.getResources().getColor(
                            R.color.decoration_txt_grey));
                    holder.name.setTextColor(context.getResources().getColor(
                            R.color.decoration_txt_grey));
                    holder.time.setTextColor(context.getResources().getColor(
                            R.color.decoration_txt_grey));
                    holder.checkMan.setTextColor(context.getResources().getColor(
                            R.color.decoration_txt_grey));
                    hashMap.put(position, "0");
                }
                // Row 1 shows the first reviewer and firstRemark, other rows the second reviewer
                // and lastRemark; an empty remark is shown as 无.
                if (position == 1) {
                    holder.remark.setText(entity.getFirstRemark().equals("") ?  "备        注：" + "无" : "备        注：" + entity.getFirstRemark());
                    holder.checkMan.setText(entity.getUserone());
                } else {
                    holder.remark.setText(entity.getLastRemark().equals("") ? "备        注：" + "无" : "备        注：" + entity.getLastRemark());
                    holder.checkMan.setText(entity.getUertwo());
                }
                holder.time.setText(Ctime
                        .getDetailTimeToString(entity.getTime()));
                holder.remark.setBackgroundDrawable(null);
                holder.remark.setFocusable(false);
            } else {
                holder.status
                        .setBackgroundResource(R.mipmap.task_list_item_undo);
                holder.status.setText("未审核");
                holder.remark.setTextColor(context.getResources().getColor(
                        R.color.decoration_txt_grey));
                holder.name.setTextColor(context.getResources().getColor(
                        R.color.decoration_txt_grey));
                holder.time.setTextColor(context.getResources().getColor(
                        R.color.decoration_txt_grey));
                holder.checkMan.setTextColor(context.getResources().getColor(
                        R.color.decoration_txt_grey));
                // Only a listtype of "2" lets a pending row take input: buttons visible, remark
                // editable and refilled from any saved draft; otherwise it reads 还未审核.
                if (!entity.getListtype().equals("2")) {
                    holder.remark.setFocusable(false);
                    holder.passLayout.setVisibility(View.GONE);
                    holder.remark.setBackgroundDrawable(null);
                    holder.remark.setText("还未审核");
                } else {
                    holder.passLayout.setVisibility(View.VISIBLE);
                    holder.remark.setFocusable(true);
                    holder.remark.setBackgroundResource(R.drawable.check_blank09);
                    holder.remark.setText(remarks.containsKey(position) ? remarks.get(position) : "");
                }
                if (position == 1) {
                    holder.checkMan.setText(entity.getUserone());
                } else {
                    holder.checkMan.setText(entity.getUertwo());
                }
                // An existing entry is kept so a choice made with the buttons survives rebinding
                // of the row.
                if (!hashMap.containsKey(position)) hashMap.put(position, "");
                holder.time.setText(Ctime
                        .getDetailTimeToString(entity.getTime()));
            }
        }
        // Pass records "0" for any row, while the reject listener below records only for rows 1
        // and 2; both copy the remark into reson1 or reson2 by row and then notify the activity.
        holder.cbok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hashMap.put(position, "0");
                if (1 == position) {
                    reson1 = holder.remark.getText().toString();
                } else if (2 == position) {
                    reson2 = holder.remark.getText().toString();
                }
                activity.onCbClickedListenner();
            }
        });
        holder.cbno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == position) {
                    hashMap.put(position, "1");
                    reson1 = holder.remark.getText().toString();
                } else if (2 == position) {
                    hashMap.put(position, "1");
                    reson2 = holder.remark.getText().toString();
                }
                activity.onCbClickedListenner();
            }
        });
        return view;
    }

    /**
     * Cached row views; boundPosition is the row the views currently show, -1 until first bound.
     */
    private class ViewHolder {
        ImageView icon;
        TextView name;
        TextView status;
        TextView time;
        TextView checkMan;
        TextView cbok, cbno;
        EditText remark;
        LinearLayout passLayout, ll_begin;
        int boundPosition = -1;
    }

    /**
     * Callback for decision-button presses; the adapter calls it on its Check_Detail_Activity
     * reference.
     */
    public interface OncbClickedListener {
        void onCbClickedListenner();
    }
}
