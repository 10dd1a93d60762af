/*
 * Edits one journal submission rule: it loads the rule and the template list from the server,
 * fills the form, lets the user change the rule, checks it and posts it back as JSON. launch
 * passes the rule id, a default template id and its name as extras, and onCreate reads them, wires
 * the listeners and calls initData. When the load succeeds, mBean and mRule are set and initRule
 * fills every view from the rule. After that, every picker, dialog and listener writes into the
 * same mRule, and submit serializes it. The two people lists are kept in the activity and handed
 * to the rule in initRule and submit.
 */
package net.quavaro.hosting.workdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.dlg.BottomMultiselectDlg;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.view.CommonListItemView;
import net.quavaro.hosting.view.PeopleCircleView;
import net.quavaro.hosting.view.wheel.CommonPickerDialog;
import net.quavaro.hosting.workdialog.bean.CommonBean;
import net.quavaro.hosting.workdialog.bean.JournalDetailSetingBean;
import net.quavaro.hosting.workdialog.bean.ModleSimple;
import net.quavaro.hosting.workdialog.bean.User;
import net.quavaro.hosting.workdialog.dlg.SelectJournalModleDlg;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * 日志安装详情
 */
public class JournalSettingDetailActivity extends ActivityBase {
    /**
     * Request codes passed to ChoosePeopleActivity; onActivityResult compares against them to
     * decide whether the picked people join the submitter list or the overdue reminder list.
     */
    final static private int CHOOSE_SUBMIT_PEOPLE = 17;//选择提交人
    final static private int CHOOSE_OVERDUE_REMIND_PEOPLE = 18;//选择逾期提醒人
    @BindView(R.id.header)
    ComHeader header;
    @BindView(R.id.term_rg)
    RadioGroup termRg;
    @BindView(R.id.term_daily_rb)
    RadioButton termDailyRb;
    @BindView(R.id.term_weekly_rb)
    RadioButton termWeeklyRb;
    @BindView(R.id.term_month_rb)
    RadioButton termMonthlyRb;
    @BindView(R.id.hint_tv1)
    TextView hintTv1;
    @BindView(R.id.appoint_date_civ)
    CommonListItemView appointDateCiv;
    @BindView(R.id.select_modle)
    CommonListItemView selectModle;
    @BindView(R.id.start_time_civ)
    CommonListItemView startTimeCiv;
    @BindView(R.id.over_time_civ)
    CommonListItemView overTimeCiv;
    @BindView(R.id.exclude_time_civ)
    CommonListItemView excludeTimeCiv;
    @BindView(R.id.remind_submit_civ)
    CommonListItemView remindSubmitCiv;
    @BindView(R.id.hint_tv2)
    TextView hintTv2;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.submit_people_tv)
    TextView submitPeopleTv;
    @BindView(R.id.add_people)
    ImageView addPeople;

    @BindView(R.id.people_sv)
    HorizontalScrollView peopleSv;
    @BindView(R.id.people_container)
    LinearLayout peopleContainer;
    @BindView(R.id.overdue_add_people)
    ImageView overdueAddPeople;
    @BindView(R.id.overdue_people_sv)
    HorizontalScrollView overduePeopleSv;
    @BindView(R.id.overdue_people_container)
    LinearLayout overduePeopleContainer;

    @BindView(R.id.overdue_rl)
    RelativeLayout overdueRl;
    @BindView(R.id.submit_term_tv)
    TextView submitTermTv;
    @BindView(R.id.right_arrow_iv)
    ImageView rightArrowIv;
    @BindView(R.id.content_sv)
    ScrollView mContentSv;

    @BindView(R.id.remind_content_ll)
    View remindContentLL;
    @BindView(R.id.remind_content_et)
    CustomInput remindContentEt;
    @BindView(R.id.remind_time_civ)
    CommonListItemView remindTimeCiv;


    /**
     * Hour column for the time pickers, filled in onCreate with the two-digit strings "00" to
     * "23"; a picked hour later gets ":00" appended, so "09" becomes "09:00".
     */
    private List<String> hours = new ArrayList<>();


    /**
     * The extra keys "id", "modleId" and "modleName" must match the ones onCreate reads back. The
     * id is sent with the company id to load the rule, and modleId is the template pre-checked
     * when the loaded rule names no template.
     */
    public static void launch(Context context, String id , String modleId ,String modeName) {
        Intent intent = new Intent(context, JournalSettingDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("modleId", modleId);
        intent.putExtra("modleName",modeName);
        context.startActivity(intent);
    }

    private String mId;
    private String mMoldeId;
    private String modleName;
    private CommonPickerDialog mCommonPickerDialog;
    /**
     * Server response from initData: getResult supplies the selectable templates, whose checked
     * flags carry the selection, and getInstall supplies the rule. Both fields stay null until
     * that response arrives.
     */
    private JournalDetailSetingBean mBean;
    private JournalDetailSetingBean.Rule mRule;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journay_setting_detail);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("id");
        modleName = getIntent().getStringExtra("modleName");
        mMoldeId = getIntent().getStringExtra("modleId");
        header.init(this, "设置规则");
        // Keeps the rule's period in step with the radio buttons. The exclusion-day row is shown
        // only for the daily period.
        termRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The old period is read before the switch so a real change can be detected.
                // initRule stores the period before checking the matching button, so when it loads
                // a rule this listener sees no change and the loaded times survive.
                String oldRule = mRule.getPeriod();
                switch (checkedId) {
                    case R.id.term_daily_rb:
                        mRule.setPeriod("everyday");
                        excludeTimeCiv.setVisibility(View.VISIBLE);
                        break;
                    case R.id.term_weekly_rb:
                        mRule.setPeriod("everyweek");
                        excludeTimeCiv.setVisibility(View.GONE);
                        break;
                    case R.id.term_month_rb:
                        mRule.setPeriod("everymonth");
                        excludeTimeCiv.setVisibility(View.GONE);
                        break;
                }
                // The start and end pickers offer different day columns per period (hours only,
                // weekdays or month dates), so times chosen under one period are cleared when the
                // period changes. The same period chosen again keeps them.
                if (!oldRule.equals(mRule.getPeriod())){
                    mRule.setStarttimeforday("");
                    mRule.setStarttime("");
                    startTimeCiv.setRightText("");
                    mRule.setEndtimeforday("");
                    mRule.setEndtime("");
                    overTimeCiv.setRightText("");
                }
            }
        });

        // The reminder switch drives showRemindView, which shows or hides the reminder rows and
        // stores the flag in the rule.
        remindSubmitCiv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showRemindView(isChecked);
            }
        });
        // Starts the load; the form is only filled in the success callback, through initRule.
        initData();
        for (int i = 0; i <= 23; i++) {
            hours.add(i <10? "0" + i :""+i);
        }

        // One exclusion option per weekday name from getStartWeeks. initRule marks the options
        // already stored in the rule, and the exclusion dialog edits these same objects, so
        // earlier picks stay checked when it is reopened.
        excludeTimeBeans = new ArrayList<>();
        for (String week : JournalDetailSetingBean.Rule.getStartWeeks()) {
            excludeTimeBeans.add(new BottomMultiselectDlg.DataBeanStr(week));
        }

        //防止scrollview打开没有焦点
        mContentSv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mContentSv.setFocusable(true);
        mContentSv.setFocusableInTouchMode(true);
        // Returning false leaves the touch to the ScrollView for normal scrolling; requesting
        // focus first moves focus onto the scroll view whenever the user touches it.
        mContentSv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
    }


    /**
     * Built in onCreate and shared between initRule, which pre-checks entries, and the exclusion
     * dialog.
     */
    private List<BottomMultiselectDlg.DataBeanStr> excludeTimeBeans;

    /**
     * Shows or hides the reminder time, reminder content and exclusion rows together, then stores
     * the flag in the rule. The hint is refreshed because initHint2 prints nothing while reminders
     * are off. mRule must already be loaded.
     */
    private void showRemindView(boolean isRemind) {
        if (isRemind){
            remindTimeCiv.setVisibility(View.VISIBLE);
            remindContentLL.setVisibility(View.VISIBLE);
            excludeTimeCiv.setVisibility(View.VISIBLE);
        }else {
            remindTimeCiv.setVisibility(View.GONE);
            remindContentLL.setVisibility(View.GONE);
            excludeTimeCiv.setVisibility(View.GONE);
        }
        mRule.setIsremind(isRemind);
        initHint2();
    }


    /**
     * Single click handler for every tappable row. The time, template and exclusion rows all
     * expect mRule and mBean to have been loaded by initData.
     */
    @OnClick({R.id.add_people, R.id.save_btn, R.id.select_modle, R.id.start_time_civ, R.id.over_time_civ,
            R.id.remind_time_civ, R.id.exclude_time_civ, R.id.overdue_add_people})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.add_people:
                // The people picker opens unless the submitter list already holds more than 50
                // users; otherwise only a toast is shown.
                if (mSelectPeoples.size() > 50) {
                    Ctoast.show("最多添加50人", Toast.LENGTH_SHORT);
                } else {
                    ChoosePeopleActivity.launch(this, true, "选择提交人", CHOOSE_SUBMIT_PEOPLE);
                }
                break;
            case R.id.save_btn:
                submit();
                break;
            // The dialog works on the template objects in mBean.getResult(). When it closes,
            // initModeName rebuilds the chosen and unchosen id strings and the row text from their
            // checked flags.
            case R.id.select_modle:
                if (mBean == null || mBean.getResult() == null || mBean.getResult().isEmpty()) {
                    Ctoast.show("数据异常", Toast.LENGTH_LONG);
                    break;
                }
                Dialog dlg = new SelectJournalModleDlg(this, mBean.getResult());
                dlg.show();
                dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        initModeName();
                    }
                });
                break;
            case R.id.start_time_civ:
                showTimeicker(true);
                break;
            case R.id.over_time_civ:
                // An end time is only accepted after a start time exists, because the end picker
                // always validates against the stored start.
                if (TextUtils.isEmpty(mRule.getStarttime())) {
                    Ctoast.show("请先选择提交开始时间", Toast.LENGTH_LONG);
                    break;
                }
                showTimeicker(false);
                break;
            case R.id.remind_time_civ:
                showAdvanceTimeicker();
                break;
            case R.id.exclude_time_civ:
                // The callback turns the checked weekdays into English codes, each followed by a
                // comma; two picks give "code1,code2,". The row text is rebuilt from the shown
                // names. An empty selection returns early, so the previous exclusions and text
                // stay as they were.
                Dialog excludeDlg = new BottomMultiselectDlg<>(this, excludeTimeBeans, "请选择例外时间", true, new BottomMultiselectDlg.CallBackImp() {
                    @Override
                    public void callBack(List chekedlist) {
                        if (chekedlist == null || chekedlist.isEmpty()) {
                            return;
                        }
                        String excludeTime = "";
                        excludeTimeCiv.setRightText("");
                        for (Object o : chekedlist) {
                            BottomMultiselectDlg.DataBean bean = (BottomMultiselectDlg.DataBean) o;
                            excludeTime += JournalDetailSetingBean.Rule.getPeriodEngStr(bean.getShow()) + ",";
                            excludeTimeCiv.setRightText(excludeTimeCiv.getRightText() + " " + bean.getShow());
                        }
                        mRule.setNoremaindday(excludeTime);
                    }
                });
                excludeDlg.show();
                excludeDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        initModeName();
                    }
                });
                break;
            case R.id.overdue_add_people:
                // Same limit and picker as for submitters, but the result goes to the overdue
                // reminder list through its own request code.
                if (mOverdueRemindPeoples.size() > 50) {
                    Ctoast.show("最多添加50人", Toast.LENGTH_SHORT);
                } else {
                    ChoosePeopleActivity.launch(this, true, "选择提交人", CHOOSE_OVERDUE_REMIND_PEOPLE);
                }
                break;
        }
    }

    /**
     * 已选择模板
     */
    private void initModeName() {
        // With no templates it returns without touching the rule. Otherwise it clears the ids and
        // the row text first so nothing stale survives, then walks the templates in list order.
        // Example: A checked, B unchecked, C checked gives modelid "A,C,", nochooseid "B," and row
        // text " titleA titleC".
        if (mBean == null || mBean.getResult() == null || mBean.getResult().isEmpty()) {
            return;
        }
        String nochooseids = "";
        mRule.setNochooseid("");
        String chooseids = "";
        selectModle.setRightText("");
        mRule.setModelid("");
        for (ModleSimple bean : mBean.getResult()) {
            if (bean.isChecked()) {
                selectModle.setRightText(selectModle.getRightText() + " " + bean.getTitle());
                chooseids += bean.getId() + ",";
            } else {
                nochooseids += bean.getId() + ",";
            }
        }
        mRule.setModelid(chooseids);
        mRule.setNochooseid(nochooseids);
    }

    /**
     * Fills the form from mRule, which may be null if the server sent no rule; a new Rule is
     * created in that case. mBean.getResult() is iterated without a null check, so it must be
     * present. A blank id becomes "" and a blank company id is taken from the current user.
     */
    private void initRule() {
        if (mRule == null) {
            mRule = new JournalDetailSetingBean.Rule();
        }
        if (TextUtils.isEmpty(mRule.getId())) {
            mRule.setId("");
        }
        if (TextUtils.isEmpty(mRule.getCompanyid())) {
            mRule.setCompanyid(Find_User_Company_Utils.FindUser().getCompanyid());
        }

        // With no stored template, only the template whose id equals the modleId extra is
        // pre-checked. Otherwise every stored id is matched. split drops trailing empty strings,
        // so "A,C," yields A and C, and "," yields zero items, which also counts as no template.
        if (TextUtils.isEmpty(mRule.getModelid()) || mRule.getModelid().split(",").length == 0) {
            for (ModleSimple bean : mBean.getResult()) {
                if (bean.getId().equals(mMoldeId)) {
                    bean.setChecked(true);
                    break;
                }
            }
        } else {
            String[] modelIds = mRule.getModelid().split(",");
            for (String modelId : modelIds) {
                for (ModleSimple bean : mBean.getResult()) {
                    if (bean.getId().equals(modelId)) {
                        bean.setChecked(true);
                        break;
                    }
                }
            }
        }
        initModeName();

        // The rule's stored users are copied into the activity's list, the list is handed back to
        // the rule, and the chips are drawn. Later adds and removals edit this list.
        mSelectPeoples.clear();
        if (mRule.getUser() != null && !mRule.getUser().isEmpty()) {
            mSelectPeoples.addAll(mRule.getUser());
        }
        mRule.setUser(mSelectPeoples);
        showSelectPeoples(true);

        mOverdueRemindPeoples.clear();
        if (mRule.getRemainduser() != null && !mRule.getRemainduser().isEmpty()) {
            mOverdueRemindPeoples.addAll(mRule.getRemainduser());
        }
        mRule.setRemainduser(mOverdueRemindPeoples);
        showSelectPeoples(false);
        // A stored period means an existing rule: check its radio button, restore the exclusion
        // days, times and reminder settings. A blank period means a new rule, which defaults to
        // daily with reminders on one hour before the deadline.
        if (!TextUtils.isEmpty(mRule.getPeriod())) {
            switch (mRule.getPeriod()) {
                case "everyday":
                    termDailyRb.setChecked(true);
                    excludeTimeCiv.setVisibility(View.VISIBLE);
                    // Each stored code is shown through its Chinese name, and the matching dialog
                    // option is marked checked so the dialog opens with the saved days selected.
                    if (!TextUtils.isEmpty(mRule.getNoremaindday()) && mRule.getNoremaindday().split(",").length > 0) {
                        String excludeTime = "";
                        for (String str : mRule.getNoremaindday().split(",")) {
                            excludeTime += JournalDetailSetingBean.Rule.getPeriodZhStr(str) + " ";
                            for (BottomMultiselectDlg.DataBean bean : excludeTimeBeans) {
                                if (str.equals(JournalDetailSetingBean.Rule.getPeriodEngStr(bean.getShow()))) {
                                    bean.setResultChecked(true);
                                    break;
                                }
                            }
                        }
                        excludeTimeCiv.setRightText(excludeTime);
                    }
                    break;
                case "everyweek":
                    termWeeklyRb.setChecked(true);
                    excludeTimeCiv.setVisibility(View.GONE);
                    break;
                case "everymonth":
                    termMonthlyRb.setChecked(true);
                    excludeTimeCiv.setVisibility(View.GONE);
                    break;
            }
            startTimeCiv.setRightText(JournalDetailSetingBean.Rule.getPeriodZhStr(mRule.getStarttimeforday()) + " " + mRule.getStarttime());
            overTimeCiv.setRightText(JournalDetailSetingBean.Rule.getPeriodZhStr(mRule.getEndtimeforday()) + " " + mRule.getEndtime());
            // showRemindView is also called directly, so the rows and the rule match the flag
            // whether or not setting the switch fires its listener. It runs after the period
            // switch, so the exclusion row ends up with the visibility it sets.
            remindSubmitCiv.setSwitchButtonChecked(mRule.isremind());
            showRemindView(mRule.isremind());
            remindTimeCiv.setRightText("截止时间前" + mRule.getRemindtime() + "小时");
            remindContentEt.setText(mRule.getRemindcontent());
        }else{
            mRule.setPeriod("everyday");
            excludeTimeCiv.setVisibility(View.VISIBLE);
            termDailyRb.setChecked(true);
            startTimeCiv.setRightText("");
            overTimeCiv.setRightText("");
            mRule.setIsremind(true);
            remindSubmitCiv.setSwitchButtonChecked(mRule.isremind());
            showRemindView(mRule.isremind());
            mRule.setRemindtime("1");
            remindTimeCiv.setRightText("截止时间前" + mRule.getRemindtime() + "小时");
        }
        initHint1();
        initHint2();
    }

    /**
     * Prints nothing unless reminders are on and the end day, end time and reminder hours are all
     * set. Example: an end time of "18:00" and remindtime "1" give the end day's name, then
     * "18:00前1小时提醒员工提交日志，已提醒的员工不提醒".
     */
    private void initHint2() {
        if (mRule == null || !mRule.isremind() || TextUtils.isEmpty(mRule.getEndtimeforday()) || TextUtils.isEmpty(mRule.getEndtime()) || TextUtils.isEmpty(mRule.getRemindtime())) {
            hintTv2.setText("");
            return;
        }
        String hint2 = JournalDetailSetingBean.Rule.getPeriodZhStr(mRule.getEndtimeforday()) + mRule.getEndtime() + "前" + mRule.getRemindtime() + "小时提醒员工提交日志，已提醒的员工不提醒";
        hintTv2.setText(hint2);
    }

    /**
     * Needs both a start and an end time. getPeriod must not be null here, because a switch on a
     * null String throws. Any period other than daily or weekly gets the monthly wording, built
     * from the start day's name.
     */
    private void initHint1() {
        if (TextUtils.isEmpty(mRule.getStarttime()) || TextUtils.isEmpty(mRule.getEndtime())) {
            hintTv1.setText("");
            return;
        }
        String periodDay;
        String everyDay;
        switch (mRule.getPeriod()) {
            case "everyday":
                everyDay = "每天";
                periodDay = "当天";
                break;
            case "everyweek":
                everyDay = "每" + JournalDetailSetingBean.Rule.getPeriodZhStr(mRule.getStarttimeforday());
                periodDay = "这周";
                break;
            default:
                everyDay = "每月" + JournalDetailSetingBean.Rule.getPeriodZhStr(mRule.getStarttimeforday()) ;
                periodDay = "当月";
                break;
        }
        String hint1 = everyDay + mRule.getStarttime() + "开始写" + periodDay
                + "的日志，" + JournalDetailSetingBean.Rule.getPeriodZhStr(mRule.getEndtimeforday()) + mRule.getEndtime()
                + "前提交为正常提交，之后提交为迟到。";
        hintTv1.setText(hint1);
    }

    /**
     * Sends the company id and the rule id as parameters named "companyid" and "id", paired by
     * position. On error, the content and the save button are hidden so an unloaded form can't be
     * edited or saved. On success, the response becomes mBean and mRule and initRule fills the
     * views.
     */
    private void initData() {
        loadingShow.show();
        new BaseRequest<JournalDetailSetingBean>()
                .send(new TypeToken<JournalDetailSetingBean>() {
                        }, Config.FIND_NOINSTALL_MODEL, "",
                        new BaseRequest.ResultCallback<JournalDetailSetingBean>() {
                            @Override
                            public void onError(String error) {
                                loadingShow.dismiss();
                                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                mContentSv.setVisibility(View.GONE);
                                saveBtn.setVisibility(View.GONE);
                            }

                            @Override
                            public void onResult(JournalDetailSetingBean bean) {
                                loadingShow.dismiss();
                                mContentSv.setVisibility(View.VISIBLE);
                                saveBtn.setVisibility(View.VISIBLE);
                                mBean = bean;
                                mRule = mBean.getInstall();
                                initRule();
                            }
                        }
                        , new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), mId}
                ,"companyid","id");
    }

    /**
     * 提交人
     */
    private ArrayList<User> mSelectPeoples = new ArrayList<>();
    /**
     * 逾期提醒人
     */
    private ArrayList<User> mOverdueRemindPeoples = new ArrayList<>();

    /**
     * A null data intent (for example, when the picker is cancelled) changes nothing. Picked
     * people are read from the "extra_result" list, and duplicates are found by comparing each
     * picked id with the user ids already in the target list. Example: the list holds users 1 and
     * 2 and the picker returns 2 and 3; 3 is added and a toast names 2 as already added.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case CHOOSE_SUBMIT_PEOPLE:
            case CHOOSE_OVERDUE_REMIND_PEOPLE:
                boolean isChooseSubmitPeople = requestCode == CHOOSE_SUBMIT_PEOPLE ? true : false;
                if (data.getExtras() == null) {
                    break;
                }
                ArrayList<TaskManEntity> peoples = null;
                peoples = data.getExtras().getParcelableArrayList("extra_result");
                if ((peoples == null) || peoples.isEmpty()) {
                    break;
                }
                String addedNames = "";
                for (TaskManEntity entity : peoples) {
                    boolean isAdd = false;
                    for (User user : isChooseSubmitPeople ? mSelectPeoples : mOverdueRemindPeoples) {
                        if (entity.getId().equals(user.getUserid())) {
                            isAdd = true;
                            addedNames += entity.getRealname() + " ";
                            break;
                        }
                    }
                    if (!isAdd) {
                        if (isChooseSubmitPeople) {
                            mSelectPeoples.add(new User(entity.getId(), entity.getRealname(), entity.getUrl()));
                        } else {
                            mOverdueRemindPeoples.add(new User(entity.getId(), entity.getRealname(), entity.getUrl()));
                        }
                    }
                }
                if (!TextUtils.isEmpty(addedNames)) {
                    Ctoast.show("联系人" + addedNames + "已经添加！", Toast.LENGTH_SHORT);
                }
                showSelectPeoples(isChooseSubmitPeople);
                break;
        }
    }

    /**
     * Rebuilds the chip row for one list from scratch. Each person gets a 30dp circle with a 10dp
     * right margin, and the row is then scrolled to its right end.
     */
    private void showSelectPeoples(final boolean isSubmitPeople) {
        LinearLayout peopleViewGroup;
        List<User> peoples;
        final HorizontalScrollView sv;
        if (isSubmitPeople) {
            peopleViewGroup = peopleContainer;
            peoples = mSelectPeoples;
            sv = peopleSv;
        } else {
            peopleViewGroup = overduePeopleContainer;
            peoples = mOverdueRemindPeoples;
            sv = overduePeopleSv;
        }

        if (peopleViewGroup.getChildCount() > 0) {
            peopleViewGroup.removeAllViews();
        }
        for (final User people : peoples) {
            PeopleCircleView peopleCircleView = new PeopleCircleView(this);
            int size = DensityUtils.dip2px(this, 30);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = DensityUtils.dip2px(this, 10);
            peopleCircleView.setLayoutParams(lp);
            peopleCircleView.setLogoUrl(this, people.getHeadUrl());
            peopleCircleView.setName(people.getUsername());
            // The tag holds the person's index in the list at draw time; a delete uses the User
            // object sent through the handler, not this index.
            peopleCircleView.setTag(peoples.indexOf(people));
            // The delete is queued on the handler, so the rebuild that removes this chip runs
            // after the click callback returns rather than inside it. what 1 means submitters and
            // 2 means overdue reminder people.
            peopleCircleView.setDeleteClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = handler.obtainMessage();
                    msg.what = isSubmitPeople ? 1 : 2;
                    msg.obj = people;
                    handler.sendMessage(msg);
                }
            });
            peopleViewGroup.addView(peopleCircleView);
        }
        final HorizontalScrollView view = sv;
        // fullScroll is posted so it runs after the new chips have been laid out; called at once,
        // it would measure the old content width.
        sv.post(new Runnable() {
            public void run() {
                view.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    /**
     * Deletes a chip's person. what 1 targets the submitter list and any other value the overdue
     * list. The scroll offset is taken before the rebuild; scrollTo runs at once, while the
     * fullScroll posted by showSelectPeoples runs later from the message queue.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<User> peoples;
            HorizontalScrollView sv;
            switch (msg.what) {
                case 1:
                    peoples = mSelectPeoples;
                    sv = peopleSv;
                    break;
                default:
                    peoples = mOverdueRemindPeoples;
                    sv = overduePeopleSv;
            }
            int scrllX = sv.getScrollX();
            peoples.remove(msg.obj);
            showSelectPeoples(msg.what == 1 ? true : false);
            sv.scrollTo(scrllX, 0);
        }
    };


    /**
     * Only one picker dialog is kept: any showing one is dismissed before a new one is built. The
     * start picker for the daily period hides the day label and offers only hours. Weekly and
     * monthly pickers add a weekday or month-date column in front. An unrecognised period leaves
     * the start picker without data.
     */
    private void showTimeicker(final boolean isStartTime) {
        if (mCommonPickerDialog != null && mCommonPickerDialog.isShowing()) {
            mCommonPickerDialog.dismiss();
        }
        mCommonPickerDialog = CommonPickerDialog.build(this, R.layout.dlg_choose_time);
        mCommonPickerDialog.findViewById(R.id.tv_ll).setVisibility(View.VISIBLE);
        TextView typeTv1 = (TextView) mCommonPickerDialog.findViewById(R.id.tv1);
        TextView typeTv2 = (TextView) mCommonPickerDialog.findViewById(R.id.tv2);
        typeTv2.setText("时");
        mCommonPickerDialog.setTitleName("请选择" + (isStartTime ? "开始时间" : "截止时间"));
        if (isStartTime) {
            int period;
            switch (mRule.getPeriod()) {
                case "everyday":
                    period = 0;
                    break;
                case "everyweek":
                    period = 1;
                    break;
                case "everymonth":
                    period = 2;
                    break;
                default:
                    period = -1;
                    break;
            }
            switch (period) {
                case -1:
                    break;
                case 0:
                    mCommonPickerDialog.findViewById(R.id.tv1).setVisibility(View.GONE);
                    mCommonPickerDialog.setDataSource(hours);
                    break;
                case 1:
                    typeTv1.setText("星期");
                    mCommonPickerDialog.setDataSource(JournalDetailSetingBean.Rule.getStartWeeks(), hours);
                    break;
                case 2:
                    typeTv1.setText("日期");
                    mCommonPickerDialog.setDataSource(JournalDetailSetingBean.Rule.getMontyly(), hours);
                    break;
            }
        } else {
            switch (mRule.getPeriod()) {
                case "everyday":
                    mCommonPickerDialog.setDataSource(JournalDetailSetingBean.Rule.getEndEveryday(), hours);
                    break;
                case "everyweek":
                    typeTv1.setText("星期");
                    mCommonPickerDialog.setDataSource(JournalDetailSetingBean.Rule.getEndWeeks(), hours);
                    break;
                case "everymonth":
                    typeTv1.setText("日期");
                    mCommonPickerDialog.setDataSource(JournalDetailSetingBean.Rule.getMontyly(), hours);
                    break;
            }
        }
        mCommonPickerDialog.setOnPickerResultListener(new CommonPickerDialog.OnPickerResultListener() {
            @Override
            public void onPickerResult(List resuilt) {
                // For the daily period the picker returns one value, the hour, and the day code
                // comes from getPeriodEngStr(""). The two-column pickers return the day at index 0
                // and the hour at index 1.
                if (isStartTime) {
                    String starttimeforday = "";
                    String starttime = "";
                    switch (mRule.getPeriod()) {
                        case "everyday":
                            starttimeforday = JournalDetailSetingBean.Rule.getPeriodEngStr("");
                            starttime = resuilt.get(0) + ":00";
                            break;
                        case "everyweek":
                            starttimeforday = JournalDetailSetingBean.Rule.getPeriodEngStr((String) resuilt.get(0));
                            starttime = resuilt.get(1) + ":00";
                            break;
                        case "everymonth":
                            starttimeforday = JournalDetailSetingBean.Rule.getPeriodEngStr((String) resuilt.get(0));
                            starttime = resuilt.get(1) + ":00";
                            break;
                    }
                    //校验开始时间不能大于或等于结束时间
                    if (!TextUtils.isEmpty(mRule.getEndtimeforday()) && !TextUtils.isEmpty(mRule.getEndtime())) {
                        // The new start is checked against an existing end. If compareStartEndTime
                        // returns false, a toast is shown and the rule and row text are left
                        // unchanged.
                        if (!JournalDetailSetingBean.Rule.compareStartEndTime(mRule.getPeriod(), starttimeforday, starttime, mRule.getEndtimeforday(), mRule.getEndtime())) {
                            Ctoast.show("开始时间不能大于或等于截止时间", Toast.LENGTH_LONG);
                            return;
                        }
                    }
                    mRule.setStarttimeforday(starttimeforday);
                    mRule.setStarttime(starttime);
                    startTimeCiv.setRightText(JournalDetailSetingBean.Rule.getPeriodZhStr(mRule.getStarttimeforday()) + " " + mRule.getStarttime());

                } else {
                    // The end picker always has a day column and an hour column, including the
                    // daily period, where the day values come from getEndEveryday. A start always
                    // exists here because the click handler requires one.
                    String endtimeforday = JournalDetailSetingBean.Rule.getPeriodEngStr((String) resuilt.get(0));
                    String endTime = resuilt.get(1) + ":00";
                    if (!JournalDetailSetingBean.Rule.compareStartEndTime(mRule.getPeriod(), mRule.getStarttimeforday(), mRule.getStarttime(), endtimeforday, endTime)) {
                        Ctoast.show("截止时间不能小于或等于开始时间", Toast.LENGTH_LONG);
                        return;
                    }
                    mRule.setEndtimeforday(endtimeforday);
                    mRule.setEndtime(endTime);
                    overTimeCiv.setRightText(JournalDetailSetingBean.Rule.getPeriodZhStr(mRule.getEndtimeforday()) + " " + mRule.getEndtime());
                }
                // Both hints depend on the start and end values, so they are refreshed after every
                // accepted pick.
                initHint1();
                initHint2();
            }
        });
        mCommonPickerDialog.show();
    }

    /**
     * Offers "1" to "4" hours before the deadline. The choice is stored as a string, then shown in
     * the row and in the second hint.
     */
    private void showAdvanceTimeicker() {
        if (mCommonPickerDialog != null && mCommonPickerDialog.isShowing()) {
            mCommonPickerDialog.dismiss();
        }
        mCommonPickerDialog = CommonPickerDialog.build(this);
        mCommonPickerDialog.setTitleName("请选择提醒时间");
        List<String> times = new ArrayList<>();
        for (int i = 1; i < 5; i++) {
            times.add(i + "");
        }
        mCommonPickerDialog.setDataSource(times);
        mCommonPickerDialog.setOnPickerResultListener(new CommonPickerDialog.OnPickerResultListener() {
            @Override
            public void onPickerResult(List resuilt) {
                mRule.setRemindtime((String) resuilt.get(0));
                remindTimeCiv.setRightText("截止时间前" + mRule.getRemindtime() + "小时");
                initHint2();
            }
        });
        mCommonPickerDialog.show();
    }


    public void submit() {
        // "".split(",") has length 1, so an empty id string from initModeName is caught by the
        // isEmpty check rather than the length check.
        if (TextUtils.isEmpty(mRule.getModelid()) || mRule.getModelid().split(",").length <= 0) {
            // Checks run in order (templates, submitters, times, then reminder fields), and the
            // first failure shows a toast and stops without sending anything.
            Ctoast.show("请选择模板", Toast.LENGTH_LONG);
            return;
        }
        if (mSelectPeoples.size() == 0) {
            Ctoast.show("请选择需提交人", Toast.LENGTH_LONG);
            return;
        }
        // The current submitter list is handed to the rule again so the serialized JSON carries
        // it.
        mRule.setUser(mSelectPeoples);
        if (TextUtils.isEmpty(mRule.getStarttime()) || TextUtils.isEmpty(mRule.getEndtime())) {
            Ctoast.show("请选择提交开始时间和截止时间", Toast.LENGTH_LONG);
            return;
        }

        // With reminders on, both a reminder time and non-blank trimmed content are required. With
        // reminders off, both fields are cleared so stale values are not sent.
        if (mRule.isremind()){
            String remindContent = remindContentEt.getText().toString().trim();
            if (TextUtils.isEmpty(mRule.getRemindtime()) || TextUtils.isEmpty(remindContent)) {
                Ctoast.show("请选择提醒时间和填写提醒内容", Toast.LENGTH_LONG);
                return;
            }
            mRule.setRemindcontent(remindContent);
        }else{
            mRule.setRemindtime("");
            mRule.setRemindcontent("");
        }

        // The whole rule is serialized with Gson and sent as the single parameter "data". Success
        // closes the screen; a failure result shows the server's message and keeps the form for
        // another try.
        loadingShow.show();
        new BaseRequest<CommonBean>()
                .send(new TypeToken<CommonBean>() {
                        }, Config.ADD_INSTALL, "",
                        new BaseRequest.ResultCallback<CommonBean>() {
                            @Override
                            public void onError(String error) {
                                loadingShow.dismiss();
                                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onResult(CommonBean result) {
                                loadingShow.dismiss();
                                if (result.isSuccess()) {
                                    Ctoast.show("提交成功", Toast.LENGTH_LONG);
                                    finish();
                                } else {
                                    Ctoast.show(result.getMsg(), Toast.LENGTH_LONG);
                                }
                            }
                        }
                        , new String[]{new GsonBuilder().create().toJson(mRule)}
                ,"data");
    }
}
