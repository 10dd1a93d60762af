/*
 * Registers a repair for a house or room and, when a repairman was picked, offers to send him a
 * text message. onCreate reads the caller's extras. initView builds the form and the shared
 * Repair_Page, and page.load then fills in the house details and the staff grid. The save button
 * runs save, which checks the form, merges it with page.saveParams and page.putManAndHouse, and
 * posts it with up to four pictures. saveBack reports the result to the caller and then either
 * finishes or starts the chain of getMessage, a confirm dialog and sendMessage, and each step
 * finishes the screen when it ends.
 */
package net.quavaro.hosting.repair;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.NoDoubleClickListener;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.getalbum.GetAlbumActivity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.repair.Bean.Bean_Message;
import net.quavaro.hosting.task.Adapter_AddTaskProgressPic;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DateUtil;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.view.ComHeader;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 报修登记: a repair registered from a house or room detail (whole, shared or centralized). The
 * caller passes tenantsId, tenantsName, tenantsPhone, housingId, roomid, leasetype ("housing",
 * "cotenant", "cotenanthousing" or "focus") and repairtype ("1" 租客报修 / 公区维修, "2" 空置报修).
 * A vacant repair has no tenant to agree a time with and nobody to charge, so the tenant, expected
 * time and fee rows are hidden for it. After a save with a repairman, the message for him can be
 * sent.
 */
public class Activity_ApplyForRepair extends ActivityBase {

    @BindView(R.id.applyforrepair_comheader)
    ComHeader applyforrepair_comheader;
    @BindView(R.id.applyforrepair_registerman)
    TextView applyforrepair_registerman;
    @BindView(R.id.applyforrepair_applytime)
    TextView applyforrepair_applytime;
    @BindView(R.id.applyforrepair_event)
    CustomInput applyforrepair_event;
    @BindView(R.id.applyforrepair_hostman)
    CustomInput applyforrepair_hostman;
    @BindView(R.id.applyforrepair_phone)
    CustomInput applyforrepair_phone;
    @BindView(R.id.starttime_selection_1)
    TextView starttime_selection_1;
    @BindView(R.id.starttime_selection_2)
    TextView starttime_selection_2;
    @BindView(R.id.starttime_selection_3)
    TextView starttime_selection_3;
    @BindView(R.id.starttime_selection_4)
    TextView starttime_selection_4;
    @BindView(R.id.starttime_selection_5)
    TextView starttime_selection_5;
    @BindView(R.id.applyforrepair_save)
    Button applyforrepair_save;
    @BindView(R.id.applyforrepair_repairman_sp)
    TextView applyforrepair_repairman_sp;
    @BindView(R.id.applyforrepair_expecttime_sp)
    CustomInput applyforrepair_expecttime_sp;
    @BindView(R.id.applyforrepair_materialfee)
    CustomInput applyforrepair_materialfee;
    @BindView(R.id.applyforrepair_materialfee_ll)
    LinearLayout applyforrepair_materialfee_ll;
    @BindView(R.id.applyforrepair_laborfee)
    CustomInput applyforrepair_laborfee;
    @BindView(R.id.applyforrepair_laborfee_ll)
    LinearLayout applyforrepair_laborfee_ll;
    @BindView(R.id.rentinfo_ll)
    LinearLayout rentinfo_ll;
    @BindView(R.id.expectedtime_ll)
    LinearLayout expectedtime_ll;
    @BindView(R.id.addfollow_gv)
    RecyclerView addfollowGv;
    @BindView(R.id.addfollow_picll)
    LinearLayout addfollowPicll;
    @BindView(R.id.addpic)
    LinearLayout addpic;
    @BindView(R.id.gridview_repairman)
    GridView gridviewRepairman;
    @BindView(R.id.duty_selection_1)
    TextView dutySelection1;
    @BindView(R.id.duty_selection_2)
    TextView dutySelection2;
    @BindView(R.id.duty_selection_3)
    TextView dutySelection3;

    /**
     * Request code for GetAlbumActivity; onActivityResult only accepts album results that carry
     * this code.
     */
    private final int PHOTO_REQUEST_GALLERY = 91;//本地相册的请求码
    /**
     * Caps imgList in two places: gallery asks the album only for the remaining room, and
     * onActivityResult stops adding at the cap. It also sets the picture grid to this many
     * columns.
     */
    private final int imgLimit = 4;//图片数量限制（url1 至 url4）

    private String tenantsId = "", tenantsName = "", tenantsPhone = "";
    private String housingId = "", roomid = "", leasetype = "", repairtype = "";
    private UserEntity user;
    /**
     * Generated once in onCreate and passed to the signing call of every save from this screen;
     * the two message requests pass an empty string instead.
     */
    private String romdom = "";
    /**
     * Shared by save, getMessage and sendMessage; each one replaces it with a fresh set before
     * posting, so a later request never carries the earlier fields.
     */
    private HttpParams params;

    // 房源信息 and 维修人员 from the page request
    private Repair_Page page;
    // 责任归属 from the "duty" dictionary, one per selection view
    private ArrayList<String> dutyValue = new ArrayList<String>();
    /**
     * Value of the tapped duty view; it stays empty until one is tapped, and save refuses to post
     * while it is empty.
     */
    private String duty = "";

    private ArrayList<String> imgList = new ArrayList<String>();//已选图片路径
    private Adapter_AddTaskProgressPic picAdapter;

    /**
     * Set from the save response and sent as id by both message requests.
     */
    private String mid = "";//保存后的维修id
    /**
     * Filled by messageBack and read by sendMessage, so sendMessage must only run from the dialog
     * that messageBack builds.
     */
    private Bean_Message message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyforrepair);
        ButterKnife.bind(this);

        // getExtras is read without a null check, so the screen must be started with an extras
        // bundle; each missing key falls back to an empty string.
        Bundle bundle = getIntent().getExtras();
        tenantsId = bundle.getString("tenantsId", "");
        tenantsName = bundle.getString("tenantsName", "");
        tenantsPhone = bundle.getString("tenantsPhone", "");
        housingId = bundle.getString("housingId", "");
        roomid = bundle.getString("roomid", "");
        leasetype = bundle.getString("leasetype", "");
        repairtype = bundle.getString("repairtype", "");
        user = Find_User_Company_Utils.FindUser();
        romdom = RandomUtils.random32();

        // initView must run first because it creates page, which load then uses to request the
        // house details and the staff list.
        initView();
        // No eventtype is passed, so the page request leaves that field out; the response arrives
        // later, and only then is the staff grid filled.
        page.load(this, user, housingId, roomid, leasetype, tenantsId, null, "报修页面：");
    }

    private void initView() {
        applyforrepair_comheader.init(this, "2".equals(repairtype) ? "空置报修" : "租客报修");
        applyforrepair_registerman.setText(user.getRealname());
        applyforrepair_applytime.setText(Ctime.getCurrentDateplus1());

        // Only repairtype "2" hides these rows; the hidden inputs are still read and posted by
        // save.
        if ("2".equals(repairtype)) {
            rentinfo_ll.setVisibility(View.GONE);
            expectedtime_ll.setVisibility(View.GONE);
            applyforrepair_materialfee_ll.setVisibility(View.GONE);
            applyforrepair_laborfee_ll.setVisibility(View.GONE);
        } else {
            applyforrepair_hostman.setText(tenantsName == null ? "" : tenantsName);
            applyforrepair_phone.setText(tenantsPhone == null ? "" : tenantsPhone);
        }

        setDuty();

        page = new Repair_Page(this, gridviewRepairman, applyforrepair_repairman_sp);

        picAdapter = new Adapter_AddTaskProgressPic(this, imgList, 0, imgLimit);
        addfollowGv.setLayoutManager(new GridLayoutManager(this, imgLimit));
        addfollowGv.setAdapter(picAdapter);
        // The picture row starts hidden, and onActivityResult shows it once imgList holds an
        // entry.
        addfollowPicll.setVisibility(View.GONE);
        addpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery();
            }
        });

        // The binding sets no listener on the save button.
        applyforrepair_save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                save();
            }
        });
    }

    /**
     * The three duty views show the first three entries of the "duty" dictionary; a view with no
     * entry is hidden.
     */
    private void setDuty() {
        // dutyValue is cleared and refilled to exactly three entries, with an empty value for a
        // hidden view, so pick can index it by the view's position.
        Repair_Page.setChoices(Find_Dic_Utils.findAll("duty"), dutyValue, dutySelection1, dutySelection2, dutySelection3);
    }

    @OnClick({R.id.starttime_selection_1, R.id.starttime_selection_2, R.id.starttime_selection_3, R.id.starttime_selection_4, R.id.starttime_selection_5, R.id.applyforrepair_repairman_sp, R.id.duty_selection_1, R.id.duty_selection_2, R.id.duty_selection_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 期望维修时间: today plus 0 to 3 days, or any time (left empty)
            case R.id.starttime_selection_1:
                applyforrepair_expecttime_sp.setText(DateUtil.getDate(0));
                // The first argument is the one highlighted; all five are passed so the earlier
                // choice is reset to grey.
                Repair_Page.setSelection(starttime_selection_1, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4, starttime_selection_5);
                break;
            case R.id.starttime_selection_2:
                applyforrepair_expecttime_sp.setText(DateUtil.getDate(1));
                Repair_Page.setSelection(starttime_selection_2, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4, starttime_selection_5);
                break;
            case R.id.starttime_selection_3:
                applyforrepair_expecttime_sp.setText(DateUtil.getDate(2));
                Repair_Page.setSelection(starttime_selection_3, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4, starttime_selection_5);
                break;
            case R.id.starttime_selection_4:
                applyforrepair_expecttime_sp.setText(DateUtil.getDate(3));
                Repair_Page.setSelection(starttime_selection_4, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4, starttime_selection_5);
                break;
            case R.id.starttime_selection_5:
                // Save posts this empty text as expectedTime.
                applyforrepair_expecttime_sp.setText("");
                Repair_Page.setSelection(starttime_selection_5, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4, starttime_selection_5);
                break;
            case R.id.applyforrepair_repairman_sp:
                // Shows or hides the staff grid; until the page response has listed staff, a tap
                // only shows the message.
                page.toggleMen("暂无维修人员");
                break;
            case R.id.duty_selection_1:
            case R.id.duty_selection_2:
            case R.id.duty_selection_3:
                // All three duty views share this branch: pick finds the tapped view's index and
                // returns the dictionary value stored at that index.
                duty = Repair_Page.pick(view, dutyValue, dutySelection1, dutySelection2, dutySelection3);
                break;
        }
    }

    /**
     * 到库中去挑图片
     */
    private void gallery() {
        // Example: with 4 pictures held, the toast shows and the album does not open; with 3 held,
        // the album opens with max 1.
        if (imgList.size() >= imgLimit) {
            Ctoast.show("最多添加" + imgLimit + "张图片", Toast.LENGTH_SHORT);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("max", imgLimit - imgList.size());
        ActUtil.add_activity(this, GetAlbumActivity.class, bundle, ActUtil.zoonout, true, PHOTO_REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_REQUEST_GALLERY && data != null && data.getExtras() != null) {
            ArrayList<AlbumEntity> resultArr = (ArrayList<AlbumEntity>) data.getExtras().getSerializable("imgResult");
            if (resultArr != null) {
                // Both bounds are checked, so a result larger than the remaining room is cut off:
                // with 3 pictures held and 2 returned, only the first is added.
                for (int i = 0; i < resultArr.size() && imgList.size() < imgLimit; i++) {
                    imgList.add(resultArr.get(i).getPath());
                }
            }
            // The row is shown only while at least one picture is held.
            addfollowPicll.setVisibility(imgList.size() > 0 ? View.VISIBLE : View.GONE);
            picAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The event type of the repair: the "clear_type" entry 客户维修 for a tenant repair, 空置维修
     * for a vacant one (the repair list filters and the detail names the type by it).
     */
    private String repairKind() {
        // Example: repairtype "2" looks up 空置维修 and any other value looks up 客户维修. If the
        // clear_type dictionary has no entry with that name, an empty string is returned and
        // posted.
        String name = "2".equals(repairtype) ? "空置维修" : "客户维修";
        for (DictEntity entity : Find_Dic_Utils.findAll("clear_type")) {
            if (entity.getDiname().equals(name)) {
                return entity.getDivalue();
            }
        }
        return "";
    }

    /**
     * 保存报修
     */
    private void save() {
        // The content is trimmed and then filtered, and the check below applies to the filtered
        // result.
        String content = EmojiUtil.filterEmoji(applyforrepair_event.getText().toString().trim());
        if (content.equals("")) {
            Ctoast.show("请填写报修内容", Toast.LENGTH_SHORT);
            return;
        }
        // Checks stop at the first failure, so missing content is reported before a missing duty.
        if (duty.equals("")) {
            Ctoast.show("请选择责任归属", Toast.LENGTH_SHORT);
            return;
        }
        // Starts from the page's fields, which rely on page.load having already stored the user,
        // house and room.
        params = page.saveParams();
        params.put("repairtype", repairtype);
        params.put("tenantsId", tenantsId);
        params.put("maintaiinContent", content);
        params.put("clientName", EmojiUtil.filterEmoji(applyforrepair_hostman.getText().toString()));
        params.put("clientTelphone", applyforrepair_phone.getText().toString());
        params.put("expectedTime", EmojiUtil.filterEmoji(applyforrepair_expecttime_sp.getText().toString()));
        params.put("materials", applyforrepair_materialfee.getText().toString());
        params.put("laborcosts", applyforrepair_laborfee.getText().toString());
        params.put("liabilityAttribution", duty);
        params.put("maintaintype", repairKind());
        // Adds the picked repairman (empty fields when nobody was picked) and the house fields
        // from the page response.
        page.putManAndHouse(params);
        // The signing call runs before the picture files are put into params.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", romdom, this);
        // Pictures go as url1 to url4, the names the repair detail shows them under.
        for (int i = 0; i < imgList.size(); i++) {
            // Example: two pictures go as url1 and url2; imgLimit keeps the highest name at url4.
            params.put("url" + (i + 1), new File(imgList.get(i)));
        }
        // saveBack dismisses this first, both on success and on failure.
        loadingShow.show();
        // The random n parameter makes each request URL differ.
        Core.getKJHttp().post(App.siteUrl + Config.REPAIR_RENTREPAIR_SAVERENT + "?n=" + Math.random(), params, saveBack);
    }

    private HttpCallBack saveBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.dismiss();
            Clog.log("保存报修：" + t);
            try {
                JSONObject obj = new JSONObject(t);
                // Status 0 means success. Any other status keeps the screen open and shows the
                // server's msg, so the user can change the form and save again.
                if (obj.optInt("status") == 0) {
                    Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                    mid = obj.optString("id");
                    // The result is set before the message steps, so the caller gets "ok" even if
                    // getMessage or sendMessage fails later.
                    putMsgBack();
                    // Only an assigned repairman gets the message.
                    if (page.hasMan()) {
                        getMessage();
                    } else {
                        finish();
                    }
                } else {
                    Ctoast.show(obj.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                // A response that is not JSON leaves the screen open, and nothing is shown to the
                // user.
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

    /**
     * 请求短信内容
     */
    private void getMessage() {
        params = new HttpParams();
        params.put("id", mid);
        params.put("companyid", user.getCompanyid());
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
        Core.getKJHttp().post(App.siteUrl + Config.REPAIR_RENTREPAIR_GETMESSAGE + "?n=" + Math.random(), params, messageBack);
    }

    private HttpCallBack messageBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject obj = new JSONObject(t);
                // Without a result object there is nothing to send, so the screen closes; the
                // repair is already saved at this point.
                if (obj.optJSONObject("result") == null) {
                    finish();
                    return;
                }
                message = new Gson().fromJson(obj.optJSONObject("result").toString(), Bean_Message.class);
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_ApplyForRepair.this);
                builder.setTitle("发送信息");
                builder.setMessage("维修人：" + message.getMaintainuserName() + "  " + message.getMaintainuserPhone()
                        + "\n" + message.getSmsmodel());
                builder.setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        sendMessage();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        finish();
                    }
                });
                // The dialog cannot be cancelled: only 发送 or 取消 closes it, and both paths end by
                // finishing the screen (发送 does so through sendBack).
                builder.setCancelable(false);
                builder.create().show();
            } catch (JSONException e) {
                e.printStackTrace();
                finish();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            // A failed message request still finishes the screen, since the save has already
            // succeeded.
            finish();
        }
    };

    /**
     * 发送短信
     */
    private void sendMessage() {
        params = new HttpParams();
        params.put("id", mid);
        params.put("companyid", user.getCompanyid());
        params.put("userid", user.getUserid());
        // Name, phone, text and type all come from the getMessage result, so the message sent is
        // the same text the dialog showed.
        params.put("maintain_name", message.getMaintainuserName());
        params.put("maintain_phone", message.getMaintainuserPhone());
        params.put("maintain_content", message.getSmsmodel());
        params.put("maintaintype", message.getMaintaintype());
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
        Core.getKJHttp().post(App.siteUrl + Config.REPAIR_RENTREPAIR_SENDMESSAGE + "?n=" + Math.random(), params, sendBack);
    }

    private HttpCallBack sendBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                if (new JSONObject(t).optInt("status") == 0) {
                    Ctoast.show("发送成功", Toast.LENGTH_SHORT);
                } else {
                    Ctoast.show("发送失败，请不要在短时间内重复操作！", Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Finishes whatever the send status is, including when the response is not JSON.
            finish();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            finish();
        }
    };

    /**
     * 回传信息: the screen that opened this one may refresh.
     */
    private void putMsgBack() {
        Intent data = new Intent();
        data.putExtra("result", "ok");
        // Result code 7 with the extra result "ok"; Repair_Main_Activity reloads its list when a
        // request made with code 7 returns this extra.
        setResult(7, data);
    }
}
