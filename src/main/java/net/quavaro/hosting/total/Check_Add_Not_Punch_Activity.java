/*
 * Runs a form that submits either a missed-punch request, with photos and the device location, or
 * a leave request, with a kind, a day or hour mode, a start, a duration and a computed end.
 * onCreate picks the request type from the launching title and fills the spinners from the
 * dictionary and fixed lists. Edits to the duration, start date or start segment call Ctime to
 * recompute the end. Two approvers come back from Task_Man_Choose_Activity through
 * onActivityResult. The OK button runs checkPostAction, then post builds the shared params,
 * BackPost adds image files to them and sends them, and postback handles the server reply.
 */
package net.quavaro.hosting.total;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.baidulocation.MyLocationListener;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.DateTimePickerDialogUtil;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.LocatonInfo;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.getalbum.ActivityTakePhoto;
import net.quavaro.hosting.task.Task_Man_Choose_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Check_Add_Not_Punch_Activity extends ActivityTakePhoto implements CustomSpinner.onSpinnerListener,MyLocationListener.OnPassLocationListener,DateTimePickerDialogUtil.OnSureListener{

    private Bundle bundle = null;
    private CustomSpinner kindSp,storeSp,modelsp,startsp,endsp;
    /**
     * Display names and their dictionary values are kept in parallel lists, so index i of one
     * always pairs with index i of the other, and the spinner reads both.
     */
    private ArrayList<String> kindArr = new ArrayList<>(),kindArrValue = new ArrayList<>();
    private ArrayList<String> storeArr = new ArrayList<>(),storeArrValue = new ArrayList<>();
    private ArrayList<String> dayarr = new ArrayList<>(),dayarrValue= new ArrayList<>();
    private ArrayList<View> errorArr = new ArrayList<>();
    private ImageView backbtn;
    private TextView okbtn;
    private HttpParams params;
    private Loading loading;
    private CustomInput causeInput,expectDay;
    private TextView time,line1,endTime,tvText;
    private LinearLayout kindLayout,startLayout;
    /**
     * Set true for missed-punch requests and for the late and leave-early kinds; when true,
     * validation skips the time fields and post sends empty time values.
     */
    private boolean isStart = false;//是否隐藏考勤日期段
    /**
     * type is "1" for a missed-punch request and "2" for any other request; late and early hold
     * the dictionary values of the late and leave-early kinds so onSpinnerClick can compare
     * against them.
     */
    private String type = "",late = "",early = "";
    private ImageView img1,img2,delete1,delete2;
    private TextView name1,name2,dottedLine,mline1,mline2;//图片下面姓名
    private TaskManEntity taskManEntity1,taskManEntity2;//负责人信息
    private LinearLayout checkmanLayout;
    private DatePickerDialog datePickerDialog;//日期
    /**
     * Generated once in onCreate and passed to PostUtil.postDefultStr on every submit from this
     * screen.
     */
    private String ramdom = "";
    //百度地图相关属性
    private LocationClient mLocationClient = null;
    /**
     * Built with this activity as its OnPassLocationListener, so location results arrive in
     * onPassLoacationListener.
     */
    private BDLocationListener myListener =new MyLocationListener(this);

    //集合存放模式，日期项
    private ArrayList<String> modelArr = new ArrayList<>(),modelValueArr = new ArrayList<>();
    private ArrayList<String> dateArr = new ArrayList<>(),dateValueArr = new ArrayList<>();
    private ArrayList<String> dateArr1 = new ArrayList<>(),dateValueArr1 = new ArrayList<>();//endsp从这接收数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_add_new_ask_activity);
        user = Find_User_Company_Utils.FindUser();
        // On recreation the form mode, approvers and the original extras come from saved state, so
        // the title check below still works. late and early are overwritten again by resetKind
        // from the dictionary.
        if(savedInstanceState != null){
            type = savedInstanceState.getString("type");
            late = savedInstanceState.getString("late");
            early = savedInstanceState.getString("early");
            isStart = savedInstanceState.getBoolean("isStart");
            bundle = savedInstanceState.getBundle("bundle");
            taskManEntity1 = (TaskManEntity) savedInstanceState.getSerializable("taskManEntity1");
            taskManEntity2 = (TaskManEntity)savedInstanceState.getSerializable("taskManEntity2");
            isClicked1 = savedInstanceState.getBoolean("isClicked1");
            isClicked2 = savedInstanceState.getBoolean("isClicked2");
        }else{
            // First launch needs extras carrying a "title" entry, because
            // bundle.getString("title") is read below.
            bundle = getIntent().getExtras();
        }

        backbtn = (ImageView) findViewById(R.id.backbtn);
        okbtn = (TextView) findViewById(R.id.okbtn);
        causeInput = (CustomInput) findViewById(R.id.cause);
        time = (TextView) findViewById(R.id.time);
        kindLayout = (LinearLayout) findViewById(R.id.kindLayout);
        startLayout = (LinearLayout) findViewById(R.id.startLayout);
        line1 = (TextView) findViewById(R.id.line1);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        delete1 = (ImageView) findViewById(R.id.delete1);
        delete2 = (ImageView) findViewById(R.id.delete2);
        name1 = (TextView)findViewById(R.id.name1);
        name2 = (TextView)findViewById(R.id.name2);
        endTime = (TextView)findViewById(R.id.endtime);
        dottedLine = (TextView)findViewById(R.id.dottedLine);
        checkmanLayout = (LinearLayout)findViewById(R.id.checkManLayout);
        mline1 = (TextView)findViewById(R.id.mLine1);
        mline2 = (TextView)findViewById(R.id.mLine2);
        expectDay = (CustomInput) findViewById(R.id.day);
        tvText = (TextView)findViewById(R.id.text);

        initUI();//调用四张图片方法,从父类ActivityTakePhoto进入
        ramdom = RandomUtils.random32();
        loading  = new Loading(this,R.style.HoloNotice);

        img1.setOnClickListener(onclicked);
        img2.setOnClickListener(onclicked);
        delete1.setOnClickListener(onclicked);
        delete2.setOnClickListener(onclicked);
        // The listener reads modelsp and datePickerDialog, which are assigned further down in
        // onCreate. This works only because clicks cannot arrive before onCreate returns.
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hour mode ("1") opens a date-time picker whose confirm reaches onSureListener.
                // Day mode ("0") opens the date-only dialog whose callback writes the date and
                // calls Ctime.
                if(modelsp.getValue().equals("1")){//判断时间控件和日期控件
                    TextView et = (TextView)view;
                    DateTimePickerDialogUtil dialog = new DateTimePickerDialogUtil(Check_Add_Not_Punch_Activity.this,null,false);
                    dialog.dateTimePicKDialog(et);
                }else if(modelsp.getValue().equals("0")){
                    datePickerDialog.show();
                }
            }
        });

        checkmanLayout.setVisibility(View.GONE);dottedLine.setVisibility(View.GONE);
        delete1.setVisibility(View.GONE);delete2.setVisibility(View.GONE);
        // The missed-punch title starts location updates, allows up to four camera-only photos and
        // hides the kind and start sections. Every other title becomes a leave request with no
        // photos.
        if("未打卡申请".equals(bundle.getString("title"))){
            location();//百度地图定位
            kindLayout.setVisibility(View.GONE);
            photoLimit = 4;
            isFromAlbum = false;
            line1.setVisibility(View.GONE);
            imgAreaLayout.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.GONE);
            isStart = true;
            type = "1";
        }else {
            type = "2";
            photoLimit = 0;
            imgAreaLayout.setVisibility(View.GONE);
            startLayout.setVisibility(View.VISIBLE);
        }
        // The spinners must exist before the reset methods run, because each reset ends with
        // notifyDataSetChanged on its spinner.
        kindSp = new CustomSpinner(this,R.id.kind,this,kindArr,kindArrValue,"kind");
        storeSp = new CustomSpinner(this,R.id.store,this,storeArr,storeArrValue,"store");
        //spinner 加载
        modelsp = new CustomSpinner(this,R.id.timemodel,this,modelArr,modelValueArr,"model");
        startsp = new CustomSpinner(this,R.id.startsp,this,dateArr,dateValueArr,"date1");
        endsp = new CustomSpinner(this, R.id.endsp, this, dateArr1, dateValueArr1, "date2");
        // The end segment is never chosen by hand; Ctime sets it through showValue from the start
        // segment and the duration.
        endsp.getSpinner().setEnabled(false);//设置为不可点击
        endsp.getSpinner().setClickable(false);
        //加载数据
        resetKind();
        resetStore();
        resetModel();
        resetDate();

        expectDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Clog.log("-----afterTextChanged----");
                //小数点多于一个时视为格式错误
                int con = 0;
                String str = expectDay.getText().toString();
                for(int i=0;i<str.length();i++){
                    if(str.toCharArray()[i]=='.'){
                        con++;
                    }
                }
                if(con>1){
                    Ctoast.show("输入格式错误,请重新输入！",Toast.LENGTH_SHORT);
                    expectDay.setText("");
                }else{
                    Ctime();
                }
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        datePickerDialog = new DatePickerDialog(Check_Add_Not_Punch_Activity.this, R.style.HoloNotice, new DatePickerDialog.datePickerDialogInterface() {
            @Override
            public void onDatePickerClick(boolean ifSure) {
                // The dialog's month is zero-based, so index 2 becomes "03". The day is not
                // padded, so day 5 is written as "5".
                int month = datePickerDialog.getMonth() + 1;
                String m;
                if (month < 10)
                    m = "0" + month;
                else
                    m = "" + month;
                time.setText(datePickerDialog.getYear() + "-" + m + "-" + datePickerDialog.getDay());
                Clog.log("设置时间");
                Ctime();
            }
        });
        Calendar calendar = Calendar.getInstance();
        // The dialog starts at the current date from Calendar.
        datePickerDialog.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPostAction();
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the mode flags, the launch extras and both chosen approvers across recreation,
        // matching the keys read back in onCreate.
        outState.putString("type",type);
        outState.putString("late",late);
        outState.putString("early",early);
        outState.putBoolean("isStart",isStart);
        outState.putBundle("bundle", bundle);
        outState.putSerializable("taskManEntity1", taskManEntity1);
        outState.putSerializable("taskManEntity2", taskManEntity2);
        outState.putBoolean("isClicked1", isClicked1);
        outState.putBoolean("isClicked2", isClicked2);

    }

    /**
     * Each flag gates whether tapping its image opens the approver chooser; the delete handlers
     * set it back to true.
     */
    private boolean isClicked1 = true,isClicked2 = true;
    private View.OnClickListener onclicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request codes 8 and 9 tie each image to its own approver slot in onActivityResult.
            switch (v.getId()){
                case R.id.img1:
                    if(isClicked1){

                        ActUtil.add_activity(Check_Add_Not_Punch_Activity.this,Task_Man_Choose_Activity.class,null,ActUtil.left,true,8);
                    }
                    break;
                case R.id.img2:
                    if(isClicked2){
                        ActUtil.add_activity(Check_Add_Not_Punch_Activity.this,Task_Man_Choose_Activity.class,null,ActUtil.left,true,9);
                    }
                    break;
                case R.id.delete1:
                            // Deleting resets the image to the add icon and clears the entity, so
                            // checkPostAction flags that approver as missing again.
                            img1.setImageResource(R.drawable.check_add);
                            taskManEntity1 = null;
                            delete1.setVisibility(View.GONE);
                            isClicked1 = true;
                            name1.setText("");
                    break;
                case R.id.delete2:

                            img2.setImageResource(R.drawable.check_add);
                            taskManEntity2 = null;
                            delete2.setVisibility(View.GONE);
                            isClicked2 = true;
                            name2.setText("");
                    break;
            }
        }
    };
    private View.OnLongClickListener longclicked = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()){
                case R.id.img1:
                    delete1.setVisibility(View.VISIBLE);
                    break;
                case R.id.img2:
                    delete2.setVisibility(View.VISIBLE);
                    break;
            }
            return false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int i = (int) App.getInstance().getApplicationContext().getResources().getDimension(R.dimen.add_pic);
        // The chooser returns a "result" extra equal to "no" when nothing was picked. Otherwise
        // the extras fill a fresh TaskManEntity, load the avatar with a default-head fallback and
        // show the name. The data Intent and its extras must be present, because both are
        // dereferenced without checks.
        if(requestCode==8){
            Bundle bundles = data.getExtras();
            if(!bundles.getString("result").equals("no")){
                taskManEntity1 = null;
                taskManEntity1 = new TaskManEntity();
                taskManEntity1.setApartment(bundles.getString("apartment"));
                taskManEntity1.setRealname(bundles.getString("realname"));
                taskManEntity1.setRolename(bundles.getString("rolename"));
                taskManEntity1.setId(bundles.getString("id"));
                taskManEntity1.setUrl(bundles.getString("url"));
                Core.getKJBitmap().displayWithErrorBitmap(img1,
                        bundles.getString("url"),
                        R.drawable.defult_head);
                name1.setText(bundles.getString("realname"));
                // Only the first approver's result reveals the approver row and the dotted
                // separator.
                checkmanLayout.setVisibility(View.VISIBLE);dottedLine.setVisibility(View.VISIBLE);
            }
        }else if(requestCode==9){
            Bundle bundles = data.getExtras();
            if(!bundles.getString("result").equals("no")){
                taskManEntity2 = null;
                taskManEntity2 = new TaskManEntity();
                taskManEntity2.setApartment(bundles.getString("apartment"));
                taskManEntity2.setRealname(bundles.getString("realname"));
                taskManEntity2.setRolename(bundles.getString("rolename"));
                taskManEntity2.setId(bundles.getString("id"));
                taskManEntity2.setUrl(bundles.getString("url"));
                Core.getKJBitmap().displayWithErrorBitmap(img2,
                        bundles.getString("url"),
                        R.drawable.defult_head);

                name2.setText(bundles.getString("realname"));
            }

        }
    }

    private void resetStore() {
        // The store that matches the user's own store name is inserted at index 0 and all others
        // are appended. If several entries matched, the last one read would end up first.
        storeArr.clear();
        storeArrValue.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity storeEntity = tmpDicArr.get(i);
            Clog.log("user.getStore:" + user.getStore());
            if (storeEntity.getDiname().equals(user.getStore())) {
                storeArr.add(0, storeEntity.getDiname());
                storeArrValue.add(0, storeEntity.getDivalue());
            } else {
                storeArr.add(storeEntity.getDiname());
                storeArrValue.add(storeEntity.getDivalue());
            }
        }
        storeSp.notifyDataSetChanged();
    }

    private void resetKind() {
        kindArr.clear();
        kindArrValue.clear();
        // The missed-punch kind is left out of the leave kinds, because that request has its own
        // screen mode. The late and leave-early values are captured along the way for
        // onSpinnerClick.
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("leavetype");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            if(!"未打卡".equals(tmpEntity.getDiname())){
                kindArr.add(tmpEntity.getDiname());
                kindArrValue.add(tmpEntity.getDivalue());
            }
            if("迟到".equals(tmpEntity.getDiname())){
                late = tmpEntity.getDivalue();
            }
            if("早退".equals(tmpEntity.getDiname())){
                early = tmpEntity.getDivalue();
            }
        }
        kindSp.notifyDataSetChanged();
    }
    //初始化模式
    private void resetModel(){
        modelArr.clear();
        modelValueArr.clear();
        modelArr.add("按天请假");
        modelArr.add("按小时请假");
        modelValueArr.add("0");
        modelValueArr.add("1");
        modelsp.notifyDataSetChanged();
    }
    //初始化 时间段
    private void resetDate(){
        // The start segment offers only morning and noon, while the end list adds afternoon. This
        // lets Ctime show "pm" as an end that cannot be a start.
        dateArr.clear();
        dateValueArr.clear();
        dateArr.add("上午");dateArr.add("中午");
        dateValueArr.add("am");dateValueArr.add("noon");
        startsp.notifyDataSetChanged();

        dateArr1.clear();
        dateValueArr1.clear();
        dateArr1.add("上午");dateArr1.add("中午");dateArr1.add("下午");
        dateValueArr1.add("am");dateValueArr1.add("noon");dateValueArr1.add("pm");
        endsp.notifyDataSetChanged();
    }

    @Override
    public void onSpinnerClick(String skind, String svalue) {
        switch (skind) {
            case "kind":
                Clog.log(svalue);
                // The late and leave-early kinds need no time range, so they hide the start
                // section and set isStart, just like a missed-punch request.
                if (late.equals(svalue)) {
                    startLayout.setVisibility(View.GONE);
                    isStart = true;
                } else if (early.equals(svalue)) {
                    startLayout.setVisibility(View.GONE);
                    isStart = true;
                } else {
                    startLayout.setVisibility(View.VISIBLE);
                    isStart = false;
                }
                break;
            case "model":
                // Day mode fills both dates with today and shows the segment spinners. In hour
                // mode both date texts end up empty, so the user must pick a start before an end
                // can be computed.
                if(svalue.equals("0")){
                    time.setText(Ctime.getDateToString1(System.currentTimeMillis()));
                    endTime.setText(Ctime.getDateToString1(System.currentTimeMillis()));
                    mline1.setVisibility(View.VISIBLE);mline2.setVisibility(View.VISIBLE);
                    startsp.setVisibilityVISIBLE();endsp.setVisibilityVISIBLE();
                    tvText.setText("期望天数");expectDay.setHint("0.5表示半天");
                }else{
                    time.setText(Ctime.getDateToString2(System.currentTimeMillis()));
                    mline1.setVisibility(View.GONE);mline2.setVisibility(View.GONE);
                    startsp.setVisibilityGone();endsp.setVisibilityGone();
                    time.setText("");endTime.setText("");
                    tvText.setText("期望小时");expectDay.setHint("0.5表示半小时");
                }
                break;
            case "date1":
                // Changing the start segment changes which end segment and end date apply, so the
                // end is recomputed.
                Ctime();
                break;
        }
    }
    //根据开始时间和期望时长计算结束时间
    private void Ctime(){
        String day;
        if("".equals(expectDay.getText().toString())){
            day = "0";
        }else{
            day = expectDay.getText().toString();
        }
        if(expectDay.getText().toString().length()>0&&!".".equals(day)&&Double.parseDouble(day)>0){
            double num = Double.parseDouble(expectDay.getText().toString());
            Clog.log("-------num:"+num);
            if(modelsp.getValue().equals("0")){
                // The cast happens before the multiply, so whole days are added in minutes. For
                // example, 1.5 days gives (int)1.0*1440 = 1440, the next day, and 0.5 gives 0, the
                // same day. A half-day count then moves the end segment one step past the start:
                // am ends at noon, and noon ends at pm.
                if(expectDay.getText().toString().contains(".")){
                    endTime.setText(""+Ctime.addDateMinut(time.getText().toString(), (int)(num-0.5)*1440, "yyyy-MM-dd"));
                    if(startsp.getValue().equals("am")){
                        endsp.showValue("noon");
                    }else if(startsp.getValue().equals("noon")){
                        endsp.showValue("pm");
                    }
                }else{
                    // Whole days starting at am end at pm of day num-1; for example, 2 days adds
                    // 1440 minutes. Starting at noon ends at noon of day num, so 2 days adds 2880
                    // minutes.
                    if(startsp.getValue().equals("am")){
                        endsp.showValue("pm");
                        endTime.setText("" + Ctime.addDateMinut(time.getText().toString(), (int)(num-1)*1440,"yyyy-MM-dd"));
                    }else if(startsp.getValue().equals("noon")){
                        endsp.showValue("noon");
                        endTime.setText(""+Ctime.addDateMinut(time.getText().toString(),(int)num*1440, "yyyy-MM-dd"));
                    }
                }

            }else{
                // Hours become minutes: 1.5 gives 90.0, whose string "90.0" goes through
                // CtransUtil.noPoint before Integer.parseInt. The minute count therefore comes
                // from noPoint's output, added in "yyyy-MM-dd HH:mm" format.
                double total  =  num * 60;
                String str1 = CtransUtil.noPoint(Double.toString(total));
                endTime.setText(""+Ctime.addDateMinut(time.getText().toString(), Integer.parseInt(str1),"yyyy-MM-dd HH:mm"));
            }
        }

    }
    private void checkPostAction() {
        // Every missing field is marked with the red background before anything is sent; one toast
        // covers them all. Both approvers are always required, whatever the mode.
        errorArr.clear();
        if (causeInput.getText().toString().length() < 1)
            errorArr.add(causeInput);

        if (!isStart) {
            if (time.getText().toString().length() < 1) {//时间还要确定
                errorArr.add(time);
            }
            if (endTime.getText().toString().length() < 1) {//时间还要确定
                errorArr.add(endTime);
            }
            if (expectDay.getText().toString().length() < 1) {
                errorArr.add(expectDay);
            }
        }
        // Missed-punch requests need at least two photos, counted by hasPhotoCount from
        // ActivityTakePhoto.
        if ("1".equals(type)) {
            Clog.log("几张图片：" + hasPhotoCount());
            if(hasPhotoCount() < 2){
                Ctoast.show("请至少拍2张照片",Toast.LENGTH_SHORT);
                errorArr.add(imgAreaLayout);
            }
        }
        if(taskManEntity1 ==null)
            errorArr.add(img1);
        if(taskManEntity2 ==null)
            errorArr.add(img2);
        for(int i = 0;i< errorArr.size();i++){
            errorArr.get(i).setBackgroundResource(R.drawable.post_input_red);
        }
        if (errorArr.size() > 0) {
            Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
        } else {
            post();
        }
    }
    /**
     * 添加请假
     */
    private void post() {
        params = new HttpParams();
        BackPost backPost = new BackPost();
        // A missed-punch request sends a fixed type code, while a leave request sends the value of
        // the selected kind.
        if ("1".equals(type)) {
            params.put("type","1450834324961");
        } else {
            params.put("type", kindSp.getValue());
        }
        if (isStart) {
            params.put("expectday", "");
            params.put("starttime", "");
            params.put("","");
        } else {
            //模式选择（天，小时）与跟被选择的天，小时对应
            if(modelsp.getValue().equals("0")){
                params.put("starttime",Ctime.toMill(time.getText().toString())+"*"+startsp.getValue());
                params.put("endtime",Ctime.toMill(endTime.getText().toString())+"*"+endsp.getValue());
                params.put("expectday",expectDay.getText().toString()+"天");
            }else{
                params.put("starttime",""+Ctime.toAllMill1(time.getText().toString()));
                params.put("endtime",""+Ctime.toAllMill1(endTime.getText().toString()));
                params.put("expectday", expectDay.getText().toString()+"小时");
            }
        }
        params.put("userid", user.getUserid());
        params.put("companyid", user.getCompanyid());
        params.put("store", storeSp.getValue());
        params.put("cause", causeInput.getText().toString());
        params.put("regtime", "" + System.currentTimeMillis());

        params.put("loginname", user.getRealname());
        //第一级 负责人
        if(taskManEntity1 !=null){
            params.put("useridone",taskManEntity1.getId());
            //第二级 负责人
            if(taskManEntity2 !=null){
                params.put("useridtwo",taskManEntity2.getId());
                Clog.log("one:"+taskManEntity2.getId());
            }else{
                Ctoast.show("请选择第二级审批人",Toast.LENGTH_SHORT);
                return;
            }
        }
        // params is a field, not a local, because BackPost adds the image files to it and postback
        // reads it after the request starts.
        loading.show();
        backPost.execute(0);


    }

    @Override
    public void onSureListener(View view) {
        // Fires when the date-time picker is confirmed in hour mode, so the end follows the new
        // start.
        Ctime();
    }

    private void location() {
        // Called only for the missed-punch form; results reach onPassLoacationListener through
        // myListener.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        initLocation();
        mLocationClient.start();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setAddrType("all");//可选，设置是否需要地址信息
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        // 600000 ms asks for a new fix every ten minutes while the client runs.
        option.setScanSpan(600000);//可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果
        option.setIsNeedAddress(true);
        option.setPriority(2);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onPassLoacationListener(LocatonInfo locatonInfo) {
        // The description from the passed location is stored in the inherited adress field only
        // when the app-wide location info is set.
        if(App.getInstance().locatonInfo !=null){
            adress = locatonInfo.getLocationdescribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the client and clearing the app-wide location info end updates from this screen
        // once it is gone.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        myListener =null;
        App.getInstance().locatonInfo = null;
        loading.dismiss();
    }
    //图片上传线程
    public class BackPost extends AsyncTask{

        /**
         * Override this method to perform a computation on a background thread. The specified
         * parameters are the parameters passed to {@link AsyncTask#execute}
         * by the caller of this task.
         * <p/>
         * This method can call {@link #publishProgress} to publish updates
         * on the UI thread.
         *
         * @param params The parameters of the task.
         * @return A result, defined by the subclass of this task.
         * @see #onPreExecute()
         * @see #onPostExecute
         * @see #publishProgress
         */
        @Override
        protected Object doInBackground(Object[] params) {
            // Only the first four queued images are attached, as file1 to file4, keeping their
            // queue positions. Entries whose path is three characters or shorter are skipped,
            // which leaves a gap in the numbering.
            for(int i=0;i<postImgArr.size();i++){
                if(i<4){
                    if(postImgArr.get(i).getPath().length()>3){
                        Check_Add_Not_Punch_Activity.this.params.put("file"+(i+1),new File(postImgArr.get(i).getPath()));
                        Clog.log("测试图片：file"+(i+1)+"  "+new File(postImgArr.get(i).getPath()));
                    }
                }
            }
            return null;
        }

        /**
         * <p>Runs on the UI thread after {@link #doInBackground}. The
         * specified result is the value returned by {@link #doInBackground}.</p>
         * <p/>
         * <p>This method won't be invoked if the task was cancelled.</p>
         *
         * @param o The result of the operation computed by {@link #doInBackground}.
         * @see #onPreExecute
         * @see #doInBackground
         * @see #onCancelled(Object)
         */
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the UI thread once the files are in params. PostUtil.postDefultStr is given
            // params with the current time and the screen's random string before the post. The
            // random n query value differs on every request.
            PostUtil.postDefultStr(Check_Add_Not_Punch_Activity.this.params, "" + System.currentTimeMillis(), ramdom, Check_Add_Not_Punch_Activity.this);
            Core.getKJHttp().post(App.siteUrl + "appApplyControllerNew/addApply.action?n=" + Math.random(), Check_Add_Not_Punch_Activity.this.params, postback);
        }
    }
    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // Logs the target URL with the parameters from the shared params field.
            Clog.log("添加申请:" + App.siteUrl + "appApplyControllerNew/addApply.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("添加结果：" + t);
            // The loading dialog is hidden before parsing, so a JSON error only prints a stack
            // trace and leaves the form open.
            loading.hide();
            try {
                JSONObject object = new JSONObject(t);
                // Status "0" means success: the list screen opens and this form closes. Any other
                // status shows the server's msg text.
                if ("0".equals(object.optString("status"))) {
                    Ctoast.show("添加成功", Toast.LENGTH_SHORT);
                    ActUtil.add_activity(Check_Add_Not_Punch_Activity.this, Check_List_Activity.class, null, ActUtil.left, false, 11);
                    Check_Add_Not_Punch_Activity.this.finish();
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Network failures hide the loading dialog and keep the form filled, so the user can
            // submit again.
            loading.hide();
            Ctoast.showNetWrong();
        }
    };
}
