/*
 * Shows one smart-lock password for a room and lets the user delete it or, for "dingding" locks,
 * freeze and unfreeze it. onCreate copies the intent extras into the id fields, and initView sets
 * up the buttons from type and state. onResume reloads the record from the server whenever the
 * screen returns, choosing the "guojia" or "dingding" endpoint by type, and initData fills in the
 * name, phone and time views. Delete and freeze requests go through BaseRequest with a value array
 * and matching key names, and they finish the screen on success.
 */
package net.quavaro.hosting.whole;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;

/**
 * 房间的智能锁密码
 */
public class Smart_Lock_PWD_Detail_Activity extends ActivityBase {
    @BindView(R.id.backbtn)
    ImageView backbtn;
    @BindView(R.id.editbtn)
    TextView editbtn;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.bartop)
    RelativeLayout bartop;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.starttime)
    TextView starttime;
    @BindView(R.id.endtime)
    TextView endtime;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.timeSp)
    TextView timeSp;
    @BindView(R.id.textView85)
    TextView textView85;

    private String id = "";
    private String type = "";
    private String leasetype = "";
    private String companyid = "";
    private WholeSmartlockPasswordInfo info;

    private String dbid = "";
    private String homeid = "";
    private String uuid = "";

    /**
     * For dingding locks only "2" and "5" show the edit button, labelled 冻结 for "2" and 解冻 for
     * "5".
     */
    private String state = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_lock_room_detail);
        ButterKnife.bind(this);

        // The extras are read without defaults, and initView and onResume call equals on type and
        // state, so both must be present in the intent.
        id = getIntent().getStringExtra("id");
        dbid = getIntent().getStringExtra("dbid");
        homeid = getIntent().getStringExtra("homeid");
        uuid = getIntent().getStringExtra("uuid");

        type = getIntent().getStringExtra("type");
        leasetype = getIntent().getStringExtra("leasetype");
        companyid = getIntent().getStringExtra("companyid");

        state = getIntent().getStringExtra("state");

        initView();
    }

    private void initView() {
        // A type other than the two handled here leaves line and editbtn as the layout defines
        // them.
        if (type.equals("guojia")) {
            line.setVisibility(View.GONE);
            editbtn.setVisibility(View.GONE);
        } else if (type.equals("dingding")) {
            if (state.equals("2") || state.equals("5")) {
                if (state.equals("2")) {
                    editbtn.setText("冻结");
                } else if (state.equals("5")) {
                    editbtn.setText("解冻");
                }
                line.setVisibility(View.VISIBLE);
                editbtn.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
                editbtn.setVisibility(View.GONE);
            }
        }

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 授权码删除
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletion for both lock kinds is gated on the same manage permission path;
                // without it only a toast is shown.
                if (!Find_Auth_Utils.findAuthById("/entireHouseDingDingController/manage.action")) {
                    Ctoast.show("无权限", Toast.LENGTH_SHORT);
                } else {
                    if (type.equals("guojia")) {
                        deletePassword();
                    } else if (type.equals("dingding")) {
                        deleteDingdingPassword();
                    }
                }

            }
        });
        // 授权码的冻结、解冻
        editbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frozen();
            }
        });


    }

    // 状态修改
    private void frozen() {
        // The action is read back from the button label: 冻结 sends frozen and 解冻 sends unfrozen,
        // and any other label sends an empty hand.
        loadingShow.show();
        String hand = "";
        if (editbtn.getText().toString().equals("冻结")) {
            hand = "frozen";
        } else if (editbtn.getText().toString().equals("解冻")) {
            hand = "unfrozen";
        }
        // Values are matched to the key names that follow by position, so companyid goes to
        // "companyid" and leasetype to "leasetype"; both lists must keep the same order.
        BaseRequest<GetCodeResult> request = new BaseRequest<GetCodeResult>();
        request.send(new TypeToken<GetCodeResult>() {

                     }, Config.LOCK_DINGDING_FROZEN, "",
                new BaseRequest.ResultCallback<GetCodeResult>() {
                    @Override
                    public void onError(String e) {
                        loadingShow.dismiss();
                        Ctoast.showNetWrong();
                    }

                    @Override
                    public void onResult(GetCodeResult result) {
                        loadingShow.dismiss();
                        // On status "0" the label flips and a toast confirms, but finish closes
                        // the screen straight afterwards.
                        if (result.status.equals("0")) {

                            if (editbtn.getText().toString().equals("解冻")) {
                                editbtn.setText("冻结");
                                Ctoast.show("解冻成功", Toast.LENGTH_SHORT);
                            } else if (editbtn.getText().toString().equals("冻结")) {
                                editbtn.setText("解冻");
                                Ctoast.show("冻结成功", Toast.LENGTH_SHORT);
                            }
                            finish();
                        } else {
                            Ctoast.show(result.msg, Toast.LENGTH_SHORT);
                        }

                    }
                }, new String[]{companyid, homeid, uuid, id, hand, leasetype}, "companyid", "homeid", "uuid", "id", "hand", "leasetype");

    }


    private void deleteDingdingPassword() {
        loadingShow.show();
        BaseRequest<GetCodeResult> request = new BaseRequest<>();
        request.send(new TypeToken<GetCodeResult>() {

                     }, Config.LOCK_DINGDING_PASSWORD_DELETE, "", new BaseRequest.ResultCallback<GetCodeResult>() {
                    @Override
                    public void onError(String e) {
                        loadingShow.dismiss();
                        Ctoast.showNetWrong();
                    }

                    @Override
                    public void onResult(GetCodeResult result) {
                        loadingShow.dismiss();
                        // A status other than "0" or "1" shows no toast and keeps the screen open.
                        if (result != null) {
                            if (result.status.equals("0")) {
                                Ctoast.show("删除成功", Toast.LENGTH_SHORT);
                                finish();
                            } else if (result.status.equals("1")) {
                                Ctoast.show("删除失败", Toast.LENGTH_SHORT);
                            }
                        } else {
                            Ctoast.showNetWrong();
                        }
                    }
                }, new String[]{id, leasetype, companyid, homeid, uuid, dbid}, "id", "leasetype", "companyid", "homeid", "uuid", "dbid");
    }

    /**
     * For guojia locks success is judged by msg being "true" rather than by status, and any other
     * msg text is shown as it is.
     */
    private void deletePassword() {
        loadingShow.show();
        BaseRequest<GetCodeResult> request = new BaseRequest<GetCodeResult>();
        request.send(new TypeToken<GetCodeResult>() {

                     }, Config.LOCK_GUOJIA_PASSWORD_DELETE, "",
                new BaseRequest.ResultCallback<GetCodeResult>() {
                    @Override
                    public void onError(String e) {
                        loadingShow.dismiss();
                        Ctoast.showNetWrong();
                    }

                    @Override
                    public void onResult(GetCodeResult result) {
                        loadingShow.dismiss();
                        if (result != null) {
                            if (result.msg.equals("true")) {
                                Ctoast.show("删除成功", Toast.LENGTH_SHORT);
                                finish();
                            } else if (result.msg.equals("false")) {
                                Ctoast.show("删除失败", Toast.LENGTH_SHORT);
                            } else {
                                Ctoast.show(result.msg, Toast.LENGTH_SHORT);
                            }
                        } else {
                            Ctoast.showNetWrong();
                        }
                    }
                }, new String[]{id, leasetype, companyid}, "id", "leasetype", "companyid");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the details after returning from another screen.
        if (type.equals("guojia")) {
            getCount();
        } else if (type.equals("dingding")) {
            getDingdingCount();
        }
    }

    /**
     * The dingding lookup sends dbid under the key "id", while the guojia lookup sends id.
     */
    private void getDingdingCount() {
        loadingShow.show();
        BaseRequest<WholeSmartlockPasswordResult> request = new BaseRequest<WholeSmartlockPasswordResult>();
        request.send(new TypeToken<WholeSmartlockPasswordResult>() {

                     }, Config.LOCK_DINGDING_PASSWORD_INFO, "",
                new BaseRequest.ResultCallback<WholeSmartlockPasswordResult>() {
                    @Override
                    public void onError(String e) {
                        loadingShow.dismiss();
                        Ctoast.showNetWrong();
                    }

                    @Override
                    public void onResult(WholeSmartlockPasswordResult result) {
                        loadingShow.dismiss();
                        if (result != null) {
                            initData(result.pwd);
                        } else {
                            Ctoast.showNetWrong();
                        }
                    }
                }, new String[]{dbid}, "id");
    }


    // 查询过家该密码信息
    private void getCount() {
        loadingShow.show();
        BaseRequest<WholeSmartlockPasswordResult> request = new BaseRequest<WholeSmartlockPasswordResult>();
        request.send(new TypeToken<WholeSmartlockPasswordResult>() {

                     }, Config.LOCK_GUOJIA_PASSWORD_INFO, "",
                new BaseRequest.ResultCallback<WholeSmartlockPasswordResult>() {
                    @Override
                    public void onError(String e) {
                        loadingShow.dismiss();
                        Ctoast.showNetWrong();
                    }

                    @Override
                    public void onResult(WholeSmartlockPasswordResult result) {
                        loadingShow.dismiss();
                        if (result != null) {
                            initData(result.pwd);
                        } else {
                            Ctoast.showNetWrong();
                        }
                    }
                }, new String[]{id}, "id");
    }

    /**
     * Both lookups end here; begin and end are passed to Ctime for formatting before they are
     * shown.
     */
    private void initData(WholeSmartlockPasswordInfo result) {
        info = result;
        name.setText(result.name);
        phone.setText(result.phone);
        starttime.setText(Ctime.getTimestampToString1(result.begin));
        endtime.setText(Ctime.getTimestampToString1(result.end));
    }


}
