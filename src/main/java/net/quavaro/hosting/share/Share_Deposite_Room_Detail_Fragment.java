/*
 * Shows the detail screen of a shared-rental room that carries a deposit. getCont posts the room
 * id to the server, and the getback callback fills the views and the fields that the buttons later
 * read, such as earnsId, houseId, hasDeposite, hasSignture and receiptid. Button and menu handlers
 * turn those fields into bundles for the receipt, deposit edit, extra, transfer, tenant, repair,
 * meter and handover screens, and many of them first check a Find_Auth_Utils permission path.
 * Cancelling the deposit runs a confirm dialog, then deleteDeposite, then deleteBack; on success
 * deleteBack sets isBack, reports "ok" through putMsgBack and finishes the activity. Sending a
 * receipt first runs a template check through checked and checkBack. Until getback has run, the
 * handlers see the fields' initial values.
 */
package net.quavaro.hosting.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Activity_Smart_Electrict_Meter;
import net.quavaro.hosting.common.Deposite_Contract_Tip_Activity;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.Img_Viewpager_View;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.NoDoubleClickListener;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.repair.Activity_ApplyForClean;
import net.quavaro.hosting.repair.Activity_ApplyForRepair;
import net.quavaro.hosting.share.Bean.Bean_Electrict_Meter_Type;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnItemSelected;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.utils.PermissionUtils;
import net.quavaro.hosting.utils.StringUtils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.whole.Activity_AddDebet;
import net.quavaro.hosting.whole.Activity_Whole_Deposite_Extra;
import net.quavaro.hosting.whole.Activity_Whole_Deposite_Transfor;
import net.quavaro.hosting.whole.Adapter_CheckOut_NewWay;
import net.quavaro.hosting.whole.Post_Pic_Common_Activity;
import net.quavaro.hosting.whole.Whole_Deposite_Activity;
import net.quavaro.hosting.whole.Whole_Electronic_delivery_oder_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Share_Deposite_Room_Detail_Fragment extends FragmentBase {


    private ImageView sharebtn;
    private ImageView backbtn;
    private LinearLayout addrenterBtn;
    private LinearLayout depositeBtn;
    private LoadingView loadingView;
    private LinearLayout more;
    /**
     * Bottom sheet built by dialogOut; its receipt and edit buttons dismiss it before navigating,
     * while its cancel button leaves it open under the confirm dialog.
     */
    private AlertDialog dlg;

    /**
     * Tenant id, starting empty; it is sent as tenantsid in the detail request and the handover
     * check, and forwarded to the tenant, meter and handover screens.
     */
    private String guestid = "";
    /**
     * Read from the fragment arguments under the key roomId; every request and forwarded bundle
     * uses it to identify the room.
     */
    private String roomid = "";
    private ImageView addpic;
    /**
     * Number of house photos that may still be added: 14 minus the number of images in the detail
     * response. For example 10 images give 4, which is passed as num to the photo upload screen.
     */
    private int picNum = 0;

    /**
     * Shared by every KJHttp request in this class; each request reassigns it, and the onPreStart
     * logs read whatever value it holds when they run.
     */
    private HttpParams params;
    private TextView send_dmoney;
    private TextView edit_dmoney;
    private TextView cancle_dmoney;
    private TextView send_extra;
    private TextView send_transfer;
    /**
     * True when the deposit's issend flag is "1"; it switches the receipt button between viewing
     * and sending, and blocks editing of the deposit.
     */
    private boolean hasDeposite = false;
    /**
     * Set only after a successful cancellation; the back button then reports "ok" instead of "no"
     * to the calling activity.
     */
    public boolean isBack = false;
    private String houseId = "";
    /**
     * True when the deposit's signature flag is "1"; it is forwarded to the receipt screen and
     * hides the edit button in dialogOut.
     */
    private boolean hasSignture = false;
    private String receiptid = "";
    private String sendmail = "";
    private String sendtime = "";
    /**
     * First house image URL from the detail response; while it is empty, setShareAction uses a
     * bundled drawable as the share thumbnail.
     */
    private String imgurl = "";
    /**
     * Deposit id from the response, used as earnestId in bundles and as id in the cancel and
     * template-check requests.
     */
    private String earnsId;
    private String dmoney;
    private RecyclerView rv;
    private Adapter_CheckOut_NewWay adapter;
    /**
     * Holds up to two deposit photos, earnestImg1 and earnestImg2, and is handed to adapter;
     * getback clears and refills it, then calls notifyDataSetChanged.
     */
    private ArrayList<String> list = new ArrayList<>();
    private LinearLayout ll_pic_deposite;
    /**
     * Same as list but for earnestImg3 and earnestImg4, shown through adapter_other in rv_other.
     */
    private ArrayList<String> list_other = new ArrayList<>();
    private RecyclerView rv_other;
    private Adapter_CheckOut_NewWay adapter_other;
    private LinearLayout ll_pic_deposite_other;
    /**
     * Share title text, built in getback from the house area, address, door and room type.
     */
    private String houseAre;
    private String price;
    private String cityName="";
    private String propertyMoney = "";
    private String heatingMoney = "";
    private String roomCount = "";
    /**
     * Last choice made in the rent-term spinner of shareMoneyDialogOut.
     */
    private String rentDate;
    /**
     * Bottom menu built by bottomDialogout; each item handler reaches it through this field in
     * order to dismiss it.
     */
    private AlertDialog dlg1;
    private ImageView img_check;
    private Img_Viewpager_View imgView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against
        // container; getback later looks up its text views inside this stored view.
        view = inflater.inflate(R.layout.share_deposite_room_detail_fragment, null);
        // The fragment must be created with arguments; getArguments returns null otherwise, and
        // this line would throw.
        roomid = this.getArguments().getString("roomId");
        // Gets the application context rather than the activity; getCont and the cancel flow
        // switch it between its loading and content states.
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, view);
        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        img_check = (ImageView) view.findViewById(R.id.img_check);
        addrenterBtn = (LinearLayout) view.findViewById(R.id.addLayout);
        depositeBtn = (LinearLayout) view.findViewById(R.id.depositLayout);
        more = (LinearLayout) view.findViewById(R.id.more);
        sharebtn = (ImageView) view.findViewById(R.id.share);
        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setShareAction();
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish so that the caller receives "ok" after a
                // cancellation and "no" otherwise.
                if (isBack)
                    putMsgBack("ok");
                else
                    putMsgBack("no");
                mActivity.finish();
            }
        });
        imgView = new Img_Viewpager_View(mContext, mActivity, R.layout.whole_detail_expand_imges_view);
        ((LinearLayout) view.findViewById(R.id.imgView)).addView(imgView.getView());
        // The add-photo button sits inside the image pager layout; it stays hidden until getback
        // knows how many images exist.
        addpic = (ImageView) imgView.getView().findViewById(R.id.addpic);
        addpic.setVisibility(View.GONE);
        addpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clog.log("添加房源照片 事件");
                Bundle b = new Bundle();
                b.putInt("num", picNum);
                b.putString("from", "shareRoom");
                b.putString("roomid", roomid);
                b.putString("housingid", "");
                // Opens the photo upload screen with request code 7; "housingid" is passed empty
                // and "from" is set to shareRoom.
                ActUtil.add_activity(mActivity, Post_Pic_Common_Activity.class, b, ActUtil.left, true, 7);
            }
        });
        addrenterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加租客
                Bundle b = new Bundle();
                b.putString("houseId", houseId);
                b.putString("roomid", roomid);
                b.putString("tenantsid", guestid);
                b.putString("price", price);
                b.putString("dmoney", dmoney);
                b.putString("saleType", "cotenant");
                b.putString("cityName", cityName);
                b.putString("propertyMoney", propertyMoney);
                b.putString("heatingMoney", heatingMoney);
                b.putString("roomCount", roomCount);
                // Only users holding this permission path may add a tenant; the bundle carries the
                // room's price, deposit and fee values loaded by getback.
                if (Find_Auth_Utils.findAuthById("/cotenantTenantsController/addtenantpage.action")) {
                    // isEdit is passed as the string "false", not as a boolean, so the receiving
                    // screen must read it as a string.
                    b.putString("isEdit", "false");
                    ActUtil.add_activity(mActivity, Share_Add_Edit_Rent_Activity.class, b, ActUtil.left, true, 9);
                    // This screen is finished right after the add-tenant screen is started.
                    mActivity.finish();
                } else {
                    Ctoast.show("无权限", Toast.LENGTH_SHORT);
                }
            }
        });
        depositeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialogout();
            }
        });
        // These five action texts share one row; they are looked up here so the width check below
        // can shrink their font.
        send_dmoney = (TextView) view.findViewById(R.id.send_dmoney);
        edit_dmoney = (TextView) view.findViewById(R.id.edit_dmoney);
        cancle_dmoney = (TextView) view.findViewById(R.id.cancle_dmoney);
        send_extra = (TextView) view.findViewById(R.id.send_extra);
        send_transfer = (TextView) view.findViewById(R.id.send_transfer);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        ll_pic_deposite = (LinearLayout) view.findViewById(R.id.ll_pic_deposite);
        rv_other = (RecyclerView) view.findViewById(R.id.rv_other);
        ll_pic_deposite_other = (LinearLayout) view.findViewById(R.id.ll_pic_deposite_other);
        // Must run before getCont, because getback calls notifyDataSetChanged on the adapters this
        // creates.
        initRecyclerView();


        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        int width = outMetrics.widthPixels;
        // On screens narrower than 320 pixels the action texts use the smaller list text size. The
        // unit is PX because getDimension already returns pixels, so the value is not scaled a
        // second time.
        if (width < 320) {
            float textSize = getResources().getDimension(R.dimen.list_smalltxt_size);
            send_dmoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            edit_dmoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cancle_dmoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            send_extra.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            send_transfer.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        send_dmoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The base onNoDoubleClick is called first in every NoDoubleClickListener here,
                // before the handler's own work.
                super.onNoDoubleClick(view);
                // With a sent receipt, opens the receipt screen in view mode (islook true) with
                // the mail and send time; without one, checked asks the server for a template
                // before the receipt screen is opened.
                if (hasDeposite) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "cotenant");
                    bundle.putString("roomid", roomid);
                    bundle.putString("houseId", houseId);
                    bundle.putString("earnestId", earnsId);
                    bundle.putBoolean("hasSignture", hasSignture);//是否带签字
                    bundle.putString("id", receiptid);
                    bundle.putString("sendmail", sendmail);
                    bundle.putString("sendtime", sendtime);
                    bundle.putBoolean("islook", true);
                    ActUtil.add_activity(mActivity, Deposite_Contract_Tip_Activity.class, bundle, ActUtil.left, true, 11);
                } else {
                    checked();//检查模板是否存在
                }

            }
        });
        edit_dmoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                //修改定金
                if (hasDeposite) {
                    Ctoast.show("发送收条后不能修改定金", Toast.LENGTH_SHORT);
                } else {
                    Bundle b = new Bundle();
                    b.putString("type", "cotenant");
                    b.putString("roomid", roomid);
                    b.putString("houseId", houseId);
                    b.putString("earnestId", earnsId);
                    b.putString("price", price);
                    b.putBoolean("isEdit", true);
                    // Opens the deposit screen in edit mode with request code 11, using earnsId
                    // and the room price from getback.
                    ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, b, ActUtil.left, true, 11);
                }
            }
        });
        cancle_dmoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                // Without this permission path only a toast is shown; with it, the confirm dialog
                // leads to deleteDeposite.
                if (Find_Auth_Utils.findAuthById("/hzController/earnestcancel.action")) {
                    isSureDeletedDialog();//取消定金
                } else {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                }

            }
        });
        send_extra.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                Bundle d = new Bundle();
                d.putString("houseId", houseId);
                d.putString("type", "cotenant");
                d.putString("earnestId", earnsId);
                // The extra and transfer screens both take houseId, type cotenant and earnestId,
                // and open with request code 7.
                ActUtil.add_activity(mActivity, Activity_Whole_Deposite_Extra.class, d, ActUtil.left, true, 7);
            }
        });
        send_transfer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                Bundle d = new Bundle();
                d.putString("houseId", houseId);
                d.putString("type", "cotenant");
                d.putString("earnestId", earnsId);
                ActUtil.add_activity(mActivity, Activity_Whole_Deposite_Transfor.class, d, ActUtil.left, true, 7);

            }
        });
        // Starts the detail request; the views stay in the loading state until getback calls
        // showCont.
        getCont();

        return view;
    }

    private void initRecyclerView() {
        // Four-column grid whose onMeasure replaces the measured size. Width becomes (w/4 +
        // 2·padding5)·4 and height w/4, where w is the app's screen width. For example, with w =
        // 1080 each cell is 270, the height is 270 and the width is 1080 plus 8·padding5.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int width = App.getInstance().width / 4;
                int height = App.getInstance().width / 4;
                setMeasuredDimension((int) ((width + getResources().getDimension(R.dimen.padding5) * 2) * 4), height);
            }
        };
        rv.setLayoutManager(gridLayoutManager);
        // The adapter gets the image list, two false flags, the cell width w/4 and height w/5,
        // four columns and an add icon; all its delete and add callbacks are empty, so the grid
        // only displays images.
        adapter = new Adapter_CheckOut_NewWay(mActivity, list, false, false,
                App.getInstance().width / 4, App.getInstance().width / 5, 4, R.mipmap.check_add, new Adapter_CheckOut_NewWay.OnItemDelete() {
            @Override
            public void isDelete(boolean isDleete) {

            }

            @Override
            public void deleted(int position) {

            }

            @Override
            public void addPic() {

            }

        });

        rv.setAdapter(adapter);
        // Same measuring rule as the first grid, applied to the second group of deposit photos.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 4) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int measuredWidth = App.getInstance().width / 4;
                int measuredHeight = App.getInstance().width / 4;
                setMeasuredDimension((int) ((measuredWidth + getResources().getDimension(R.dimen.padding5) * 2) * 4), measuredHeight);
            }
        };
        rv_other.setLayoutManager(manager);
        adapter_other = new Adapter_CheckOut_NewWay(mActivity, list_other, false, false, App.getInstance().width / 4, App.getInstance().width / 5, 4, R.mipmap.check_add, new Adapter_CheckOut_NewWay.OnItemDelete() {
            @Override
            public void isDelete(boolean isDleete) {

            }

            @Override
            public void deleted(int position) {

            }

            @Override
            public void addPic() {

            }
        });

        rv_other.setAdapter(adapter_other);
    }

    private void bottomDialogout() {
        // show() runs before the window is changed, so the layout set afterwards replaces the
        // default alert content and the full-width attributes take effect.
        dlg1 = new AlertDialog.Builder(mActivity).create();
        dlg1.show();
        Window window = dlg1.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg1.getWindow().setAttributes(lp);
        window.setContentView(R.layout.no_renter_bottom);
        window.findViewById(R.id.rentrepair_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //维修申请
                dlg1.dismiss();
                ArrayList<String> list = new ArrayList<String>();
                list.add("租客报修");
                list.add("空置报修");
                list.add("登记保洁");
                // Three-item menu: position 0 is tenant repair, 1 is vacant repair, 2 is cleaning
                // registration.
                DialogUtils.multItemDialog(mActivity, null, list, "取消", new OnItemSelected() {

                    @Override
                    public void onSelected(int position) {
                        Bundle B = new Bundle();
                        // The room has no tenant, so tenant repair only shows a toast saying the
                        // room is not rented yet.
                        if (position == 0) {
                            Ctoast.show("该房间还未出租！", Toast.LENGTH_SHORT);
                        } else if (position == 1) {
                            //维修申请

                            B.putString("tenantsId", "");
                            B.putString("tenantsName", "");
                            B.putString("tenantsPhone", "");
                            B.putString("housingId", houseId);
                            B.putString("roomid", roomid);
                            B.putString("leasetype", "cotenant");
                            B.putString("repairtype", "2");
                            ActUtil.add_activity(mActivity, Activity_ApplyForRepair.class, B, ActUtil.left, true, 0);
                        } else {
                            //保洁登记
                            B.putString("tenantsId", "");
                            B.putString("tenantsName", "");
                            B.putString("tenantsPhone", "");
                            B.putString("housingId", houseId);
                            B.putString("roomid", roomid);
                            B.putString("leasetype", "cotenant");
                            ActUtil.add_activity(mActivity, Activity_ApplyForClean.class, B, ActUtil.left, true, 0);
                        }
                    }
                });
            }
        });

        // The handover-sheet item does not dismiss dlg1; getInfoIsHad shows its own loading dialog
        // and decides whether to ask the user before a new sheet is created.
        window.findViewById(R.id.delivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //电子交割单

                getInfoIsHad(guestid);


            }
        });
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);


        window.findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
            }
        });

        // The menu is dismissed before the permission check. The debt screen receives lease type
        // sharer and identity roomer, and is started with startActivity, so no result comes back
        // here.
        window.findViewById(R.id.add_debet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg1.dismiss();
                if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/housingdebtpage.action")) {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent(mActivity, Activity_AddDebet.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("housingid", houseId);
                    bundle.putString("roomid", roomid);
                    bundle.putString("leasetype", "sharer");
                    bundle.putString("identity", "roomer");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // The meter item requires this permission path; getElecMeterType then chooses the meter
        // screen's type from the server reply.
        window.findViewById(R.id.electrict_meter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
                if (Find_Auth_Utils.findAuthById("/cotenanthouseDingDingController/manage.action"))
                    getElecMeterType();
                else
                    Ctoast.show("无权限", Toast.LENGTH_SHORT);
            }
        });
    }
    /**
     * 获取表类型
     */
    private void getElecMeterType() {
        // The value array pairs by position with the trailing key names: type=room, companyid of
        // the current user, houseid and roomid.
        new BaseRequest<Bean_Electrict_Meter_Type>().send(new TypeToken<Bean_Electrict_Meter_Type>() {
                                                          }, Config.GET_SMART_ELECTRICTMETER_TYPE, "",
                new BaseRequest.ResultCallback<Bean_Electrict_Meter_Type>() {

                    @Override
                    public void onError(String msg) {
                        Ctoast.show("数据错误，请稍后重试", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(Bean_Electrict_Meter_Type result) {
                        // A null result and a non-zero status both show a toast; in the second
                        // case the toast carries the server's message.
                        if (result == null) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        } else if ("0".equals(result.getStatus() + "")) {
                            Intent intent = new Intent(mActivity, Activity_Smart_Electrict_Meter.class);
                            Bundle b = new Bundle();
                            b.putString("houseId", houseId);
                            b.putString("roomid", roomid);
                            b.putString("tenantsid", guestid);
                            b.putString("saleType", "sharer");
                            b.putString("isroom", "room");
                            b.putString("type", result.getLocktype());
                            intent.putExtras(b);
                            mActivity.startActivity(intent);
                        } else {
                            Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }


                }, new String[]{"room", Find_User_Company_Utils.FindUser().getCompanyid(), houseId, roomid},
                "type", "companyid", "houseid", "roomid");

    }
    /**
     * Builds a listing form dialog with the rent amount prefilled from price and the contact name
     * and phone taken from the logged-in user.
     */
    private void shareMoneyDialogOut() {
        AlertDialog.Builder settingDialog = new AlertDialog.Builder(mContext);
        settingDialog.setInverseBackgroundForced(true);
        View dialogV = LayoutInflater.from(mActivity).inflate(
                R.layout.share_housing_dialog_out_for_room, null);
        settingDialog.setView(dialogV);
        final EditText editText = (EditText) dialogV.findViewById(R.id.editbtn);
        Button okbtn = (Button) dialogV.findViewById(R.id.okbtn);

        final Dialog dialog = settingDialog.create();
        final EditText remark = (EditText) dialogV.findViewById(R.id.remark);
        Button canclebtn = (Button) dialogV.findViewById(R.id.cancle);
        final EditText man = (EditText) dialogV.findViewById(R.id.name);
        final EditText lphone = (EditText) dialogV.findViewById(R.id.phone);
        final CheckBox cb_toilet = (CheckBox) dialogV.findViewById(R.id.cb_toiltet);
        final CheckBox cb_tran = (CheckBox) dialogV.findViewById(R.id.cb_tran);
        final CheckBox cb_balcony = (CheckBox) dialogV.findViewById(R.id.cb_balcony);
        final CheckBox cb_short = (CheckBox) dialogV.findViewById(R.id.cb_short);
        final CheckBox cb_lock = (CheckBox) dialogV.findViewById(R.id.cb_lock);
        final CheckBox cb_month = (CheckBox) dialogV.findViewById(R.id.cb_month);


        editText.setText(price);
        man.setText(Find_User_Company_Utils.FindUser().getRealname());
        lphone.setText(Find_User_Company_Utils.FindUser().getPhone());

        final ArrayList<String> list = new ArrayList<String>();
        list.add("不限");
        list.add("一个月起租");
        list.add("季度起租");
        list.add("半年起租");
        list.add("一年起租");

        Spinner rentSp = (Spinner) dialogV.findViewById(R.id.rentSp);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, list);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_down_item);
        rentSp.setAdapter(arrayAdapter);
        // rentDate follows the spinner, which starts at index 0 ("不限"), so after the first
        // selection event it is never null.
        rentSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                rentDate = list.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        canclebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: amount, then contact name, then phone. The first empty one
                // shows its toast and the dialog stays open.
                if (editText.getText().toString().length() < 1) {
                    Ctoast.show("请填写出租金额！", Toast.LENGTH_SHORT);
                } else if (man.getText().toString().length() < 1) {
                    Ctoast.show("请填写联系人姓名！", Toast.LENGTH_SHORT);
                } else if (lphone.getText().toString().length() < 1) {
                    Ctoast.show("请填写联系人电话！", Toast.LENGTH_SHORT);
                } else {

                    dialog.dismiss();

                    // Joins the checked features with commas, adding a comma only when choose is
                    // already non-empty. For example, ticking toilet and smart lock gives
                    // "独卫,智能锁".
                    String choose = "";
                    if (cb_toilet.isChecked()) {
                        if (choose.equals("")) {
                            choose = "独卫";
                        } else {
                            choose = choose + ",独卫";
                        }
                    }
                    if (cb_tran.isChecked()) {
                        if (choose.equals("")) {
                            choose = "邻地铁";
                        } else {
                            choose = choose + ",邻地铁";
                        }
                    }
                    if (cb_balcony.isChecked()) {
                        if (choose.equals("")) {
                            choose = "独立阳台";
                        } else {
                            choose = choose + ",独立阳台";
                        }
                    }
                    if (cb_short.isChecked()) {
                        if (choose.equals("")) {
                            choose = "短租";
                        } else {
                            choose = choose + ",短租";
                        }
                    }
                    if (cb_lock.isChecked()) {
                        if (choose.equals("")) {
                            choose = "智能锁";
                        } else {
                            choose = choose + ",智能锁";
                        }
                    }
                    if (cb_month.isChecked()) {
                        if (choose.equals("")) {
                            choose = "房租月付";
                        } else {
                            choose = choose + ",房租月付";
                        }
                    }
                    // The joined string is only logged here before the dialog closes.
                    Clog.log("choose===" + choose);

                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns null if encoding throws; every Java platform is required to support UTF-8, so the
     * catch branch is not reached in practice.
     */
    private String encodeStr(String ss) {
        String str = null;
        try {
            str = URLEncoder.encode(ss, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    private void setShareAction() {
        UMImage urlImage = null;
        // imgurl is set to the first house image by getback; before that, or when there are no
        // images, the bundled drawable serves as the thumbnail.
        if ("".equals(imgurl)) {
            urlImage = new UMImage(mActivity, R.drawable.umeng_socialize_copyurl);
        } else {
            urlImage = new UMImage(mActivity, imgurl);
        }
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false);
        config.setIndicatorVisibility(false);
        // The shared page URL carries housingid, saletype=cotenant and roomid, so houseId must
        // already be loaded for the link to point at this house.
        UMWeb web = new UMWeb(App.shareUrl + "shared/interface/findHousing.action?housingid=" + houseId
                + "&saletype=cotenant&roomid=" + roomid);
        web.setTitle(houseAre + "【合租】");
        web.setDescription(" ");
        web.setThumb(urlImage);
        // The share board offers three SHARE_MEDIA targets with empty text; the outcome goes to
        // umShareListener.
        new ShareAction(mActivity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.DINGTALK, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText("").setCallback(umShareListener).withMedia(web).open(config);
    }

    /**
     * A successful share and a failed one each show a toast; a cancelled share is only logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Ctoast.show("分享成功！", Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Ctoast.show("分享失败！", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Clog.log("取消分享");
        }
    };

    private void dialogOut() {
        // Same show-then-setContentView pattern as bottomDialogout, giving a full-width sheet
        // anchored at the bottom.
        dlg = new AlertDialog.Builder(mActivity).create();
        dlg.show();
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg.getWindow().setAttributes(lp);
        window.setContentView(R.layout.share_deposite_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        ((TextView) window.findViewById(R.id.d_btn)).setText("取消定金");
        // The receipt button reads "view receipt" once the receipt has been sent and "send
        // receipt" before that, matching the two branches of its handler.
        if (hasDeposite) {
            ((TextView) window.findViewById(R.id.tip_btn)).setText("查看收据");
        } else {
            ((TextView) window.findViewById(R.id.tip_btn)).setText("发送收据");
        }
        // After signing, the edit button is hidden, so the deposit cannot be edited from this
        // sheet.
        if (hasSignture) {
            window.findViewById(R.id.edit_btn).setVisibility(View.GONE);
        } else {
            window.findViewById(R.id.edit_btn).setVisibility(View.VISIBLE);
        }
        // Checks the same permission path as cancle_dmoney before confirming the cancellation;
        // this sheet is not dismissed first.
        window.findViewById(R.id.d_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Find_Auth_Utils.findAuthById("/hzController/earnestcancel.action")) {
                    isSureDeletedDialog();
                } else {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                }

            }
        });
        window.findViewById(R.id.tip_btn).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                // The sheet is dismissed before navigating, so it does not remain when the user
                // returns.
                dlg.dismiss();
                Bundle bundle = new Bundle();
                if (hasDeposite) {
                    //查看收据
                    bundle.putString("type", "cotenant");
                    bundle.putString("roomid", roomid);
                    bundle.putString("houseId", houseId);
                    bundle.putString("earnestId", earnsId);
                    bundle.putBoolean("hasSignture", hasSignture);//是否带签字
                    bundle.putString("id", receiptid);
                    bundle.putString("sendmail", sendmail);
                    bundle.putString("sendtime", sendtime);
                    bundle.putBoolean("islook", true);
                    ActUtil.add_activity(mActivity, Deposite_Contract_Tip_Activity.class, bundle, ActUtil.left, true, 11);
                } else {
                    checked();//检查模板是否存在
                }
            }
        });
        window.findViewById(R.id.edit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改定金
                dlg.dismiss();
                Bundle b = new Bundle();
                b.putString("type", "cotenant");
                b.putString("roomid", roomid);
                b.putString("houseId", houseId);
                b.putString("earnestId", earnsId);
                b.putString("price", price);
                b.putBoolean("isEdit", true);
                ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, b, ActUtil.left, true, 11);

            }
        });

    }

    /**
     * Both buttons dismiss the dialog; only the positive one calls deleteDeposite.
     */
    private void isSureDeletedDialog() {
        AlertDialog.Builder buidler = new AlertDialog.Builder(mContext);
        buidler.setTitle("提示");
        buidler.setMessage("确认取消定金吗？");
        buidler.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                deleteDeposite();
            }
        });
        buidler.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        buidler.create().show();
    }

    private void deleteDeposite() {
        // The loading state is shown until deleteBack calls showCont in either its success or its
        // failure callback.
        loadingView.showLoad();
        params = null;
        params = new HttpParams();
        params.put("id", earnsId);
        params.put("type", "content");
        // The params and the current time in milliseconds are passed to PostUtil.postDefultStr
        // before the post is sent.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        // The random n value gives each request a distinct URL.
        Core.getKJHttp().post(App.siteUrl + "AppEarnestController/earnestcancel.action?n=" + Math.random(), params, deleteBack);
    }

    private HttpCallBack deleteBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("取消定金开始：" + App.siteUrl + "AppEarnestController/earnestcancel.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingView.showCont();
            Clog.log("取消结果：" + t);
            try {
                JSONObject object = new JSONObject(t);
                // Only status "0" counts as success; any other status shows a failure toast and
                // the screen stays open.
                if ("0".equals(object.optString("status"))) {
                    Ctoast.show("定金取消成功！", Toast.LENGTH_SHORT);
                    // isBack is set before putMsgBack so that the flag and the reported result
                    // agree if the back handler runs later.
                    isBack = true;
                    putMsgBack("ok");
                    // The activity finishes right after the cancellation, carrying result code 7
                    // with "ok".
                    mActivity.finish();
                } else {
                    Ctoast.show("定金取消失败！", Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // The content is restored on failure as well, so the screen does not stay stuck in
            // loading.
            loadingView.showCont();
            Ctoast.showNetWrong();
        }
    };


    @Override
    public void getCont() {
        // Posts the tenant id, room id and company id; the reply is parsed in getback, which fills
        // the fields the buttons depend on.
        params = new HttpParams();
        loadingView.showLoad();
        params = new HttpParams();
        Clog.log("租客id" + guestid);
        params.put("tenantsid", guestid);
        params.put("roomid", roomid);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", getActivity());
        Core.getKJHttp().post(App.siteUrl + "AppCotenantController/getRoomDetails.action?n=" + Math.random(), params, getback);
    }

    /**
     * Parses the room-details reply; everything it sets is read later by the click handlers and
     * the share action.
     */
    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppCotenantController/getRoomDetails.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingView.showCont();
            Clog.log("定金：" + t);
            try {
                JSONObject object = new JSONObject(t);
               // getJSONArray throws if imgurl is missing, and the JSONException is caught at the
               // end, so none of the fields or views below get filled.
               JSONArray imgArr = object.getJSONArray("imgurl");
                imgView.picUrlArr = new ArrayList<>();
                // With fewer than 14 images, the add button is shown and picNum holds the
                // remaining count; with 14 or more it is hidden.
                if (imgArr.length() < 14) {
                    addpic.setVisibility(View.VISIBLE);
                    addpic.setFocusable(true);
                    picNum = 14 - imgArr.length();
                } else {
                    addpic.setVisibility(View.GONE);
                }
                for (int i = 0; i < imgArr.length(); i++) {
                    imgView.picUrlArr.add(imgArr.optString(i));
                    if (i == 0) {
                        // Only the first image is kept in imgurl, for the share thumbnail.
                        imgurl = imgArr.optString(i);
                    }
                }
                // init runs after picUrlArr has been rebuilt, so the pager shows the newly loaded
                // list.
                imgView.init();
                // optJSONObject returns null when the key is missing or is not an object.
                JSONObject earnObj = object.optJSONObject("earnest");
                JSONObject homeObj = object.optJSONObject("housing");
                JSONObject houseObj = object.optJSONObject("room");
                img_check.setVisibility(View.GONE);
                houseAre = homeObj.optString("houseArea") + " " + homeObj.optString("propertyAdrr") + " " + homeObj.optString("houseDoor") + houseObj.optString("housertype");
                earnsId = earnObj.optString("id");
                dmoney = earnObj.optString("depositMoney");
                // getString throws when pricingmoney is missing, which skips every step that
                // follows.
                price = houseObj.getString("pricingmoney");
                houseId = homeObj.optString("id");
                cityName = homeObj.optString("store");
                propertyMoney = homeObj.optString("propertyMoney");
                heatingMoney = homeObj.optString("heatingMoney");
                roomCount = homeObj.optString("roomCount");
                sendmail = earnObj.optString("sendemail");
                sendtime = earnObj.optString("sendtime");
                // The issend flag "1" means a receipt has been sent; the button label follows the
                // flag.
                if ("1".equals(earnObj.optString("issend"))) {
                    hasDeposite = true;
                    send_dmoney.setText("查看收条");
                } else {
                    hasDeposite = false;
                    send_dmoney.setText("发送收条");
                }
                if ("1".equals(earnObj.optString("signature"))) {
                    hasSignture = true;
                } else {
                    hasSignture = false;
                }
                // receiptid is sent as id when the receipt screen is opened.
                receiptid = earnObj.optString("receiptid");
                list.clear();
                // Entries that are JSON null or empty strings are skipped, so list holds only real
                // image values.
                if (!earnObj.isNull("earnestImg1") && !TextUtils.isEmpty(earnObj.getString("earnestImg1"))) {
                    list.add(earnObj.getString("earnestImg1"));
                }
                if (!earnObj.isNull("earnestImg2") && !TextUtils.isEmpty(earnObj.getString("earnestImg2"))) {
                    list.add(earnObj.getString("earnestImg2"));
                }
                // The whole photo block is hidden when neither image is present.
                if (list.size() == 0) {
                    ll_pic_deposite.setVisibility(View.GONE);
                } else {
                    ll_pic_deposite.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();

                // The second photo group follows the same skip and hide rules with image keys 3
                // and 4.
                list_other.clear();
                if (!earnObj.isNull("earnestImg3") && !TextUtils.isEmpty(earnObj.getString("earnestImg3"))) {
                    list_other.add(earnObj.getString("earnestImg3"));
                }
                if (!earnObj.isNull("earnestImg4") && !TextUtils.isEmpty(earnObj.getString("earnestImg4"))) {
                    list_other.add(earnObj.getString("earnestImg4"));
                }
                if (list_other.size() == 0) {
                    ll_pic_deposite_other.setVisibility(View.GONE);
                } else {
                    ll_pic_deposite_other.setVisibility(View.VISIBLE);
                }
                adapter_other.notifyDataSetChanged();


                ((TextView) view.findViewById(R.id.adress)).setText(homeObj.getString("propertyAdrr")
                        + "  " + homeObj.optString("houseNumber") + "【" + houseObj.optString("roomNumber") + "】号房");//房源地址

                ((TextView) view.findViewById(R.id.fiveeighttag)).setText(StringUtils.fiveeighttag(houseObj.optString("fiveeighttag2")));//58标签


                // An empty price is shown as "0" followed by the per-month suffix.
                if ("".equals(houseObj.getString("pricingmoney")))
                    ((TextView) view.findViewById(R.id.rentsMoney)).setText("0" + "元/月【已定】");//房间价格
                else
                    ((TextView) view.findViewById(R.id.rentsMoney)).setText(houseObj.getString("pricingmoney") + "元/月【已定】");//房间价格

                ((TextView) view.findViewById(R.id.houseCode)).setText(homeObj.optString("houseCode"));//房源编号

                ((TextView) view.findViewById(R.id.hContractType)).setText(homeObj.optString("hostinglimitdate"));//委托合同期限
                ((TextView) view.findViewById(R.id.hStartTime)).setText(Ctime.getTimestampToString(homeObj.optString("hostingCreatetime")));//合同起始时间
                ((TextView) view.findViewById(R.id.hEndTime)).setText(Ctime.getTimestampToString(homeObj.optString("hostingEndtime")));//合同结束时间

                ((TextView) view.findViewById(R.id.houseName)).setText(object.getString("stewardname"));//管家姓名
                ((TextView) view.findViewById(R.id.housePhone)).setText(object.getString("stewardPhone"));//管家联系方式
                ((TextView) view.findViewById(R.id.housePhone)).setOnClickListener(new MyClick(object.getString("stewardPhone")));

                ((TextView) view.findViewById(R.id.clerkName)).setText(object.getString("hostingSalesmanname"));//业务员姓名
                ((TextView) view.findViewById(R.id.clerkPhone)).setText(object.getString("hostingSalesmanphone"));//业务员联系方式
                ((TextView) view.findViewById(R.id.clerkPhone)).setOnClickListener(new MyClick(object.getString("hostingSalesmanphone")));


                ((TextView) view.findViewById(R.id.dprice)).setText(earnObj.optString("earnestMoney") + "元");//定金金额
                ((TextView) view.findViewById(R.id.paytime)).setText(Ctime.getTimestampToString(earnObj.optString("earnestTime")));//付款时间
                ((TextView) view.findViewById(R.id.limite)).setText(earnObj.optString("limitYear") + "年" + earnObj.optString("limitMonth") + "月" + earnObj.optString("limitDay") + "天");//预约看房期限
                ((TextView) view.findViewById(R.id.startTime)).setText(Ctime.getTimestampToString(earnObj.optString("starttime")));//预约看房期限起始时间
                ((TextView) view.findViewById(R.id.dlimite)).setText(Ctime.getTimestampToString(earnObj.optString("validTime")));//定金到期时间
                ((TextView) view.findViewById(R.id.idCard)).setText(earnObj.optString("idcard"));//身份证
                ((TextView) view.findViewById(R.id.guest)).setText(earnObj.optString("name"));//联系人
                ((TextView) view.findViewById(R.id.guestphone)).setText(earnObj.optString("phone"));//联系人电话
                ((TextView) view.findViewById(R.id.workman)).setText(earnObj.optString("salesmanName"));//门店管家
                ((TextView) view.findViewById(R.id.payway)).setText(earnObj.optString("payMethod"));//付款方式
                ((TextView) view.findViewById(R.id.payway1)).setText(earnObj.optString("payroad"));//付款方式
                ((TextView) view.findViewById(R.id.remark)).setText(earnObj.optString("remark"));//备注内容
                ((TextView) view.findViewById(R.id.assistman)).setText(earnObj.optString("assistname"));//协助维护

                // A final local holds earnObj so the anonymous click listener can read its phone
                // value.
                final JSONObject finalAdapter = earnObj;
                // The call listener is attached only when the user has this permission; otherwise
                // tapping the row does nothing.
                if (Find_Auth_Utils.findAuthById(PermissionUtils.COTENANT_RENTERPHONE))
                    ((LinearLayout) view.findViewById(R.id.callPhone)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击打电话
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            try {
                                // If phone is missing, the exception is printed and the intent is
                                // started without data.
                                intent.setData(Uri.parse("tel:" + finalAdapter.getString("phone")));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mContext.startActivity(intent);

                        }
                    });

                // This permission path controls only the asking price and deposit values; the
                // contact phone field shows the mask in both branches.
                if(Find_Auth_Utils.findAuthById("/CotenantsController/showphone1.action")){

                    ((TextView) view.findViewById(R.id.phone)).setText("***");//联系人电话
                    ((TextView) view.findViewById(R.id.askmoney)).setText(earnObj.optString("rentsMoney"));//要价
                    ((TextView) view.findViewById(R.id.dmoney)).setText(earnObj.optString("depositMoney"));//定金
                }else{
                    ((TextView) view.findViewById(R.id.phone)).setText("***");//联系人电话
                    ((TextView) view.findViewById(R.id.askmoney)).setText("***");//要价
                    ((TextView) view.findViewById(R.id.dmoney)).setText("***");//定金
                }

            } catch (JSONException e) {
                // A parse error leaves every view from the failing step onward unfilled.
                e.printStackTrace();
            }


        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // A network failure shows only the generic toast.
            Ctoast.showNetWrong();
        }
    };

    /**
     * Posts the company id and the deposit id to the template-check endpoint; checkBack decides
     * whether the receipt screen opens.
     */
    private void checked() {
        params = new HttpParams();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("id", earnsId);
        // Unlike the other requests, this one passes null instead of an activity to
        // PostUtil.postDefultStr.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", null);
        Core.getKJHttp().post(App.siteUrl + "AppEarnestController/checkModel.action?n=" + Math.random(), params, checkBack);
    }

    private HttpCallBack checkBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("检查是否有模板：" + App.siteUrl + "AppEarnestController/phoneShowHtml.action?n=" + Math.random() + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            try {
                JSONObject object = new JSONObject(t);
                // Here a msg of "0" means the template exists; any other msg text is shown to the
                // user as a toast.
                if (object.optString("msg").equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "cotenant");
                    bundle.putString("roomid", roomid);
                    bundle.putString("houseId", houseId);
                    bundle.putString("earnestId", earnsId);
                    bundle.putBoolean("hasSignture", hasSignture);//是否带签字
                    bundle.putString("id", receiptid);
                    // islook false opens the receipt screen for sending; the mail and send time
                    // are not passed because no receipt has been sent yet.
                    bundle.putBoolean("islook", false);
                    ActUtil.add_activity(mActivity, Deposite_Contract_Tip_Activity.class, bundle, ActUtil.left, true, 11);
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
            Ctoast.showNetWrong();
        }
    };

    /**
     * 把结果传回上一页
     *
     * @param info 结果
     */
    public void putMsgBack(String info) {
        Intent intent = new Intent();
        intent.putExtra("result", info);
        // Sets result code 7 with the extra result; only the result is set here, and callers
        // finish the activity themselves.
        mActivity.setResult(7, intent);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the image pager's own destroy method.
        super.onDestroy();
        imgView.onDestoryView();
    }

    //判断其是否有交割单
    private void getInfoIsHad(final String id) {

        // The loading dialog is dismissed in both the error and the result callbacks.
        final Dialog loading = new Loading(mActivity, R.style.MyDialog);
        loading.show();
        // The values pair by position with the trailing keys: tenantsid is the given id, plus
        // roomid and housingid.
        new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
                                           }, Config.DELIVERYORDER_ADDNEW_GETISHADDELIVERY, "",
                new BaseRequest.ResultCallback<SimpleBean>() {

                    @Override
                    public void onError(String e) {
                        Ctoast.show(e, Toast.LENGTH_SHORT);
                        loading.dismiss();
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        loading.dismiss();
                        // Status 0 means a handover sheet already exists, so the user is asked
                        // before a new one is created.
                        if (result != null && "0".equals("" + result.getStatus())) {
                            //有交割单
                            DialogUtils.normalDialog(mActivity, "提示", "您已有交割单，是否添加新的？", "是", "否",
                                    new OnSelectedListenner() {
                                        @Override
                                        public void positive() {
                                            Bundle b = new Bundle();
                                            b.putBoolean("isEdit", false);
                                            b.putString("type", "cotenant");
                                            b.putString("roomid", roomid);
                                            b.putString("houseId", houseId);
                                            b.putString("tenantsid", guestid);
                                            ActUtil.add_activity(mActivity, Whole_Electronic_delivery_oder_Activity.class, b, ActUtil.left, true, 9);
                                        }

                                        @Override
                                        public void nagetive() {

                                        }
                                    });
                        } else if (result != null && "1".equals("" + result.getStatus())) {
                            // Status 1 means there is no sheet yet, so the new-sheet screen opens
                            // directly with request code 9.
                            Bundle b = new Bundle();
                            b.putBoolean("isEdit", false);
                            b.putString("type", "cotenant");
                            b.putString("roomid", roomid);
                            b.putString("houseId", houseId);
                            b.putString("tenantsid", guestid);
                            ActUtil.add_activity(mActivity, Whole_Electronic_delivery_oder_Activity.class, b, ActUtil.left, true, 9);

                        } else {
                            // A null result and any other status both show the network failure
                            // toast.
                            Ctoast.show("网络访问失败", Toast.LENGTH_SHORT);
                        }

                    }
                }, new String[]{id, roomid, houseId},
                "tenantsid", "roomid", "housingid");


    }
    /**
     * Stores the phone number when the listener is bound in getback, so later changes to the
     * response do not affect it.
     */
    class MyClick implements View.OnClickListener {
        private String mphone;

        public MyClick(String phone) {
            mphone = phone;
        }

        @Override
        public void onClick(View view) {
            // An empty number is ignored. ACTION_CALL dials directly, which on Android requires
            // the CALL_PHONE permission at runtime.
            if (!TextUtils.isEmpty(mphone)) {
                //点击打电话
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("tel:" + mphone));
                mContext.startActivity(intent);
            }
        }
    }
}
