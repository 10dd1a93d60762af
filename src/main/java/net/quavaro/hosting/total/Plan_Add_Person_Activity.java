/*
 * Lets the user create a personal plan, or edit one, as a date plus up to nine text rows. Each row
 * is a Plan_Person_Item whose view sits in the group layout and whose object sits in list. With no
 * extras, the screen starts on today's date with three blank rows. With an "id" extra and isEdit
 * "yes", getCont asks lookPlan.action for the plan and getback rebuilds the rows and the date.
 * post joins the rows through getContent and sends them to addPlan.action, and on status "0"
 * postback sets result 7 with "person" and closes the screen.
 */
package net.quavaro.hosting.total;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Plan_Add_Person_Activity extends ActivityBase{
    private ImageView backbtn;
    private TextView okbtn;
    private TextView tvtime;
    private ImageView imgday;
    private TextView tvadd;
    private LinearLayout group;

    /**
     * Kept in the same order as the children of group. getContent walks this list, so the rows
     * reach the server in the order they appear on screen.
     */
    private ArrayList<Plan_Person_Item> list=new ArrayList<Plan_Person_Item>();

    private Loading loading;
    private DatePickerDialog datePickerDialog;
    private MenuDialog menuDialog;

    /**
     * time holds the date string sent as "time". type holds the relative-day key set by the menu.
     * Each is sent on its own, and picking a menu entry does not clear time.
     */
    private String time="";
    private String type="";
    private ArrayList<String> dayArr=new ArrayList<String>();

    /**
     * post sets this to true before calling getContent, and getContent clears it when any row has
     * text. post reads it right after that call.
     */
    private boolean isNull=true;
    /**
     * Plan id taken from the extras. It is sent as "id" both for the lookup and for an update.
     */
    private String mianId="";
    private boolean isEdit=false;
    private HttpParams params;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_add_person_activity);
        loading=new Loading(Plan_Add_Person_Activity.this,R.style.MyDialog);
        tvadd=(TextView)findViewById(R.id.add);
        tvtime=(TextView)findViewById(R.id.time);
        group=(LinearLayout)findViewById(R.id.group);
        imgday=(ImageView)findViewById(R.id.day);
        okbtn=(TextView)findViewById(R.id.addbtn);
        backbtn=(ImageView)findViewById(R.id.backbtn);

        resetDay();
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                post();
            }
        });

        tvadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are added only while fewer than nine exist, so the most is nine. A new row
                // is numbered child count plus one, so with three rows the new one is 4. Rows
                // loaded in edit mode count toward this cap.
                if(group.getChildCount()<9) {
                    Plan_Person_Item item = new Plan_Person_Item(Plan_Add_Person_Activity.this, "", group.getChildCount()+1, "nofinish");
                    group.addView(item.getView());
                    list.add(item);
                }
            }
        });

        datePickerDialog=new DatePickerDialog(Plan_Add_Person_Activity.this, R.style.HoloNotice, new DatePickerDialog.datePickerDialogInterface() {
            @Override
            public void onDatePickerClick(boolean choose) {
                String months;
                // The picker's month starts at zero, so one is added. Single digits are
                // zero-padded, so month index 2 and day 7 become "03" and "07".
                int month=datePickerDialog.getMonth()+1;
                if(month<10){
                    months="0"+month;
                }else{
                    months=""+month;
                }

                String day;
                if(datePickerDialog.getDay()<10){
                    day="0"+datePickerDialog.getDay();
                }else{
                    day=""+datePickerDialog.getDay();
                }
                tvtime.setText(datePickerDialog.getYear()+"-"+months+"-"+day);
                time=datePickerDialog.getYear()+"-"+months+"-"+day;
            }
        });
        Calendar calendar=Calendar.getInstance();
        // The picker opens on the current year, month and day.
        datePickerDialog.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);

        menuDialog=new MenuDialog(Plan_Add_Person_Activity.this, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
            @Override
            public void onMenuClick(String str, int position) {
                // Only the three labels added by resetDay are handled, and any other string is
                // ignored. The label is shown in tvtime, but time keeps whatever date was set
                // last.
                switch (str){
                    case "今天":
                        type="today";
                        tvtime.setText("今天");
                        break;
                    case "明天":
                        type="tomorrow";
                        tvtime.setText("明天");
                        break;
                    case "后天":
                        type="afterday";
                        tvtime.setText("后天");
                        break;
                }
            }
        });

        // If extras exist but isEdit is not "yes", no rows and no date are set here. Only the
        // branch without extras adds the three blank rows and today's date.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null) {
            mianId=bundle.getString("id");
            if ("yes".equals(bundle.getString("isEdit"))) {
                isEdit=true;
                getCont();
            }
        }else{
            tvtime.setText(Ctime.getCurrentDate1());
            time=Ctime.getCurrentDate1();
            for(int i=0;i<3;i++) {
                Plan_Person_Item item = new Plan_Person_Item(Plan_Add_Person_Activity.this, "", group.getChildCount()+1, "nofinish");
                group.addView(item.getView());
                list.add(item);
            }
        }

        // The date picker and the relative-day menu are wired only for a new plan, so an edited
        // plan keeps the date it loaded with.
        if(!isEdit) {
            tvtime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePickerDialog.show();
                }
            });

            imgday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuDialog.init(dayArr);
                    menuDialog.show();
                }
            });
        }
    }

    /**
     * 重置日期选项
     */
    private void resetDay(){
        dayArr.clear();
        dayArr.add("今天");
        dayArr.add("明天");
        dayArr.add("后天");
    }

    private void post() {
        // A fresh HttpParams is built for each submit. postDefultStr adds shared fields using the
        // current millisecond time and a 32-character random string. An edit adds the plan id and
        // hand=update, while a new plan sends an empty id.
        params = new HttpParams();
        loading.show();
        PostUtil.postDefultStr(params, System.currentTimeMillis()+"", RandomUtils.random32(), Plan_Add_Person_Activity.this);
        if(isEdit){
            params.put("id",mianId);
            params.put("hand","update");
        }else{
            params.put("id","");
        }

        UserEntity user=Find_User_Company_Utils.FindUser();
        params.put("companyid",user.getCompanyid());
        params.put("userid",user.getUserid());
        params.put("type",type);
        params.put("planType","1");

        Clog.log("time:"+time);
        params.put("time",time);
        // isNull is reset first so that a result from an earlier submit cannot carry over.
        isNull=true;
        String content=getContent();
        if(isNull){
            loading.hide();
            Ctoast.show("请至少填写一天计划",Toast.LENGTH_SHORT);
        }else{
            params.put("content",content);

            Clog.log("内容："+getContent());
            // The Math.random query value gives each request a different URL.
            Core.getKJHttp().post(App.siteUrl+"appWorkPlanController/addPlan.action?n="+ Math.random(),params,postback);

        }
    }

    /**
     * Each row with text becomes the text followed by the row type in brackets. An empty row adds
     * nothing but still takes a comma slot. For example, rows "A" (nofinish), empty, and "B"
     * (finish) give "A(nofinish),,B(finish)". A comma follows every row except the last.
     */
    private String getContent(){
        String content="";
        int con=0;
        for(int i=0;i<list.size();i++){
            Plan_Person_Item item=list.get(i);
            if(!"".equals(item.getInputText())) {
                content = content + item.getInputText() + "(" + item.getType() + ")";
            }else{
                content = content + item.getInputText() ;
            }
            if(con<list.size()-1){
                content=content+",";
            }
            if(!"".equals(item.getInputText())){
                isNull=false;
            }
            con++;
        }
        return content;
    }

    private HttpCallBack postback=new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("添加计划:"+ App.siteUrl+"appWorkPlanController/addPlan.action"+params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("添加计划："+t);
            loading.hide();
            try {
                JSONObject object=new JSONObject(t);
                // Status "0" counts as success. The result is set before finish so the calling
                // screen receives it.
                if("0".equals(object.optString("status"))){
                    Ctoast.show("编辑成功",Toast.LENGTH_SHORT);
                    putMsgBack("person");
                    finish();
                }else{
                    Ctoast.show(object.optString("msg"),Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loading.hide();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Fetches an existing plan for editing. It passes an empty random string to postDefultStr,
     * unlike post.
     */
    public void getCont(){
        params = new HttpParams();
        params.put("id", mianId);
        loading.show();
        PostUtil.postDefultStr(params, System.currentTimeMillis()+"", "", Plan_Add_Person_Activity.this);
        Core.getKJHttp().post(App.siteUrl+"appWorkPlanController/lookPlan.action?n="+ Math.random(),params,getback);
    }

    private HttpCallBack getback=new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:"+App.siteUrl+"appWorkPlanController/lookPlan.action"+params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("计划详情："+t);
            loading.hide();
            // Clearing both the list and the layout before rebuilding keeps them aligned, and
            // stops a second fetch from doubling the rows.
            list.clear();
            group.removeAllViews();
            try {
                JSONObject object=new JSONObject(t);
                JSONArray planArr=object.optJSONArray("plan");
                for(int i=0;planArr!=null&&i<planArr.length();i++){
                    JSONObject planObj=planArr.getJSONObject(i);
                    Plan_Person_Item item=new Plan_Person_Item(Plan_Add_Person_Activity.this,planObj.optString("content"),i+1,planObj.optString("type"));
                    // Rows the server marks "finish" get a disabled input, so only unfinished rows
                    // can be changed.
                    if("finish".equals(planObj.optString("type"))){
                        item.getInput().setEnabled(false);
                    }else{
                        item.getInput().setEnabled(true);
                    }
                    list.add(item);
                    group.addView(item.getView());
                }
                // The server timestamp is converted by Ctime and stored in time, so a later post
                // sends it back unchanged.
                time=Ctime.getTimestampToString(object.optString("time"));
                tvtime.setText(Ctime.getTimestampToString(object.optString("time")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loading.hide();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Result code 7 with a "result" extra. Plan_List_Activity treats "person" as a signal to show
     * its first tab and reload that list.
     */
    private void putMsgBack(String t){
        Intent intent=new Intent();
        intent.putExtra("result",t);
        setResult(7,intent);
    }


    /**
     * The dialogs are dismissed along with the activity so that no dialog window outlives it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loading.dismiss();
        datePickerDialog.dismiss();
        menuDialog.dismiss();
    }
}
