/*
 * Screen for filing an "other" type request. It fills a store spinner and a request-type spinner
 * from locally stored dictionaries, lets the user pick a first and a second reviewer through
 * Task_Man_Choose_Activity, and posts the form to addOtherApply.action. intView wires the views
 * and fills both lists. Picks come back through onActivityResult with request codes 8 and 9 and
 * are kept in taskManEntity1 and taskManEntity2. The OK button runs checkPostAction, which marks
 * missing fields red and calls post only when cause, type and both reviewers are present; postback
 * then opens the request list on status "0" or shows the server's message.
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

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.task.Task_Man_Choose_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 创建申请
 */
public class Check_Add_Other_Activity extends ActivityBase implements
        CustomSpinner.onSpinnerListener {
    private TextView okbtn;
    private ImageView backbtn;
    private TextView tvTime;
    private CustomInput causeInput;
    private CustomInput moneyInput;
    private ImageView img1, img2, delete1, delete2;
    private TextView name1, name2, dottedLine;
    private LinearLayout checkmanLayout;
    private CustomSpinner kindSp;
    private CustomSpinner storeSp;
    /**
     * Display names and submit values for the request-type spinner, kept index-aligned; resetKind
     * clears and refills these same list objects, which were handed to kindSp when it was built.
     */
    private ArrayList<String> kindArr = new ArrayList<String>();
    private ArrayList<String> kindArrValue = new ArrayList<String>();
    /**
     * Same name/value pairing for the store spinner, refilled in place by resetStore.
     */
    private ArrayList<String> storeArr = new ArrayList<String>();
    private ArrayList<String> storeArrValue = new ArrayList<String>();
    /**
     * Views that failed the last required-field check; cleared at the start of each check.
     */
    private ArrayList<View> errorArr = new ArrayList<View>();
    /**
     * Built fresh in post and kept as a field so postback's onPreStart can log the outgoing
     * parameters.
     */
    private HttpParams params;
    private UserEntity user;
    /**
     * Generated once in onCreate and passed to PostUtil on every submit made from this screen
     * instance.
     */
    private String ramdom = "";
    /**
     * First and second reviewer chosen in the picker; null means not chosen yet, and
     * checkPostAction requires both.
     */
    private TaskManEntity taskManEntity1;
    private TaskManEntity taskManEntity2;
    /**
     * The matching reviewer image opens the picker only while its flag is true; deleting that
     * reviewer sets it back to true.
     */
    private boolean isClicked1 = true;
    private boolean isClicked2 = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_add_other_activity);
        // The user must be loaded before intView, since resetStore compares each store name with
        // user.getStore().
        user = Find_User_Company_Utils.FindUser();
        intView();
        ramdom = RandomUtils.random32();
    }

    private void intView() {
        okbtn = (TextView) findViewById(R.id.okbtn);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        tvTime = (TextView) findViewById(R.id.time);
        causeInput = (CustomInput) findViewById(R.id.cause);
        moneyInput = (CustomInput) findViewById(R.id.money);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        delete1 = (ImageView) findViewById(R.id.delete1);
        delete2 = (ImageView) findViewById(R.id.delete2);
        name1 = (TextView) findViewById(R.id.name1);
        name2 = (TextView) findViewById(R.id.name2);
        dottedLine = (TextView) findViewById(R.id.dottedLine);
        checkmanLayout = (LinearLayout) findViewById(R.id.checkManLayout);
        kindSp = new CustomSpinner(this, R.id.kind, this, kindArr, kindArrValue,
                "kind");
        storeSp = new CustomSpinner(this, R.id.store, this, storeArr,
                storeArrValue, "store");
        // Lists are filled only after both spinners exist, because each reset ends with
        // notifyDataSetChanged on its spinner.
        resetStore();
        resetKind();
        // The form opens with the current time; post later converts this displayed text back to
        // milliseconds for regtime.
        tvTime.setText(Ctime.getCurrentDateplus());
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPostAction();
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One shared listener switches on the view id to tell the two picker images and the two
        // delete buttons apart.
        img1.setOnClickListener(onclicked);
        img2.setOnClickListener(onclicked);
        delete1.setOnClickListener(onclicked);
        delete2.setOnClickListener(onclicked);
        // 初始化
        checkmanLayout.setVisibility(View.GONE);
        dottedLine.setVisibility(View.GONE);
        delete1.setVisibility(View.GONE);
        delete2.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int add_pic = (int) App.getInstance().getApplicationContext()
                .getResources().getDimension(R.dimen.add_pic);
        // Request code 8 is the first-reviewer pick started from img1, 9 the second from img2; a
        // "result" of "no" leaves the current choice as it was.
        if (requestCode == 8) {
            Bundle bundles = data.getExtras();
            if (!bundles.getString("result").equals("no")) {
                // A new entity replaces any earlier first reviewer; id, name, role, department and
                // photo url are copied from the picker's extras.
                taskManEntity1 = null;
                taskManEntity1 = new TaskManEntity();
                taskManEntity1.setApartment(bundles.getString("apartment"));
                taskManEntity1.setRealname(bundles.getString("realname"));
                taskManEntity1.setRolename(bundles.getString("rolename"));
                taskManEntity1.setId(bundles.getString("id"));
                taskManEntity1.setUrl(bundles.getString("url"));
                // Shows the reviewer's photo, falling back to the default head image if loading
                // fails.
                Core.getKJBitmap().displayWithErrorBitmap(img1,
                        bundles.getString("url"), R.drawable.defult_head);
                name1.setText(bundles.getString("realname"));
                // Only the first-reviewer branch reveals the reviewer row; the second-reviewer
                // branch leaves visibility unchanged.
                checkmanLayout.setVisibility(View.VISIBLE);
                dottedLine.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 9) {
            Bundle bundles = data.getExtras();
            if (!bundles.getString("result").equals("no")) {
                taskManEntity2 = null;
                taskManEntity2 = new TaskManEntity();
                taskManEntity2.setApartment(bundles.getString("apartment"));
                taskManEntity2.setRealname(bundles.getString("realname"));
                taskManEntity2.setRolename(bundles.getString("rolename"));
                taskManEntity2.setId(bundles.getString("id"));
                taskManEntity2.setUrl(bundles.getString("url"));
                Core.getKJBitmap().displayWithErrorBitmap(img2,
                        bundles.getString("url"), R.drawable.defult_head);
                name2.setText(bundles.getString("realname"));
            }
        }
    }

    private View.OnClickListener onclicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img1:
                    if (isClicked1) {
                        ActUtil.add_activity(Check_Add_Other_Activity.this,
                                Task_Man_Choose_Activity.class, null, ActUtil.left, true,
                                8);
                    }
                    break;
                case R.id.img2:
                    if (isClicked2) {
                        ActUtil.add_activity(Check_Add_Other_Activity.this,
                                Task_Man_Choose_Activity.class, null, ActUtil.left, true,
                                9);
                    }
                    break;
                // Deleting restores the add icon and clears the entity, so checkPostAction will
                // flag this slot again.
                case R.id.delete1:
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
            switch (v.getId()) {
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

    // 重置所属门店列表
    private void resetStore() {
        // Rebuilds from the "store" dictionary with the user's own store moved to the front so it
        // is the default; for entries A, B, C and user store B the lists become B, A, C.
        storeArr.clear();
        storeArrValue.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity storeEntity = tmpDicArr.get(i);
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

    // 重置申请类型列表
    private void resetKind() {
        kindArr.clear();
        kindArrValue.clear();
        // Reads the "other" dictionary and drops the three listed values, keeping the rest in
        // dictionary order.
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("other");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            if ("oashop".equals(tmpEntity.getDivalue())
                    || "othershop".equals(tmpEntity.getDivalue())
                    || "1450834255044".equals(tmpEntity.getDivalue()))
                continue;
            kindArr.add(tmpEntity.getDiname());
            kindArrValue.add(tmpEntity.getDivalue());
        }
        // A blank first entry means no type is selected at start; for entries X, oashop, Y the
        // lists end up as blank, X, Y, and checkPostAction flags the blank value.
        kindArr.add(0, "");
        kindArrValue.add(0, "");
        kindSp.notifyDataSetChanged();
    }

    /**
     * Selections are read directly from the spinners in checkPostAction and post, so nothing is
     * done here.
     */
    @Override
    public void onSpinnerClick(String skind, String svalue) {
    }

    // 检查发布
    private void checkPostAction() {
        // 清空错误组件
        errorArr.clear();
        // 判断必填信息是否都填完了
        if (causeInput.getText().toString().length() < 1) {
            errorArr.add(causeInput);
        }
        // Store and money are not checked; only cause, type and both reviewers are required.
        if (kindSp.getValue().equals("")) {
            errorArr.add(kindSp.getSpinner());
        }
        if (taskManEntity1 == null) {
            errorArr.add(img1);
        }
        if (taskManEntity2 == null) {
            errorArr.add(img2);
        }
        // Each flagged view gets the red input background; the form is submitted only when the
        // list stays empty.
        for (int i = 0; i < errorArr.size(); i++) {
            errorArr.get(i).setBackgroundResource(R.drawable.post_input_red);
        }
        if (errorArr.size() > 0) {
            Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
        } else {
            post();
        }
    }

    private void post() {
        // A new parameter set per submit; store and type send the spinners' values, not their
        // display names.
        params = new HttpParams();
        params.put("userid", user.getUserid());
        params.put("companyid", user.getCompanyid());
        params.put("loginname", user.getRealname());
        params.put("store", storeSp.getValue());
        params.put("type", kindSp.getValue());
        params.put("cause", causeInput.getText().toString());
        params.put("regtime", Ctime.toAllMill(tvTime.getText().toString()) + "");
        // Gets a fresh millisecond timestamp on each call but the same random string for the life
        // of this screen; the reviewer ids and amount fields are put into params only after this
        // call.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdom,
                Check_Add_Other_Activity.this);
        if (taskManEntity1 != null) {
            params.put("useridone", taskManEntity1.getId());
            if (taskManEntity2 == null) {
                Ctoast.show("请选择第二审级批人", Toast.LENGTH_SHORT);
                return;
            } else {
                params.put("useridtwo", taskManEntity2.getId());
            }
        }
        // Goods fields are sent empty, and only money carries the amount entered.
        params.put("goodsname", "");
        params.put("goodsnum", "");
        params.put("price", "");
        params.put("money", moneyInput.getText().toString());
        params.put("totalmoney", "");
        // The loading dialog stays up until postback's onSuccess or onFailure dismisses it.
        loadingShow.show();
        // Math.random() is appended as the n parameter so each request URL differs.
        Core.getKJHttp().post(
                App.siteUrl + "appApplyControllerNew/addOtherApply.action?n="
                        + Math.random(), params, postback);
    }

    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("添加申请:" + App.siteUrl
                    + "appApplyControllerNew/addOtherApply.action"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("添加结果：" + t);
            // Dismissed before parsing, so a reply that is not valid JSON only prints a stack
            // trace and leaves the user on this form.
            loadingShow.dismiss();
            try {
                JSONObject object = new JSONObject(t);
                // Status "0" means the request was saved: the list screen opens and this form
                // closes; any other status shows the server's msg text.
                if ("0".equals(object.optString("status"))) {
                    Ctoast.show("添加成功", Toast.LENGTH_SHORT);
                    ActUtil.add_activity(Check_Add_Other_Activity.this,
                            Check_List_Activity.class, null, ActUtil.left, false, 11);
                    finish();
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
            loadingShow.dismiss();
            Ctoast.showNetWrong();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog in case the screen closes while a request is still running; the
        // spinner references are dropped as well.
        loadingShow.dismiss();
        kindSp = null;
        storeSp = null;
    }
}
