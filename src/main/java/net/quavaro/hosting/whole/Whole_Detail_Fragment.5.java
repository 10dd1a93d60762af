package net.quavaro.hosting.whole;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.NoDoubleClickListener;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.PermissionUtils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.RandomUtils;

/**
 * Detail screen for a whole-rent listing: a two-page pager (landlord info, renter info), a
 * three-page image pager, and a bottom bar whose buttons change with the page, the deposit state
 * and whether a contract id is set. All views are built in onCreate, so every listener set here
 * can reach them once the user interacts.
 */
public class Whole_Detail_Fragment extends FragmentBase {
    private View view, view1, view2, view4;
    /**
     * Static, so it is shared by every instance of this fragment and lives on the main looper
     * beyond any one fragment.
     */
    private static Handler timeHandler = new Handler();
    private LinearLayout more_ll, deposite_ll, tvCallPhone;
    private Handler mHandler;
    private LoadingView loadView;
    private LinearLayout phone_num_whole;
    private LinearLayout edit_rent_whole;//添加租客
    private LinearLayout delivery_wholerenter;//接棒租客
    private LinearLayout contract_whole;//合同
    private LinearLayout pricing_wholerenter;//定价策略
    private LinearLayout addfollow_whole;//添加跟进
    private LinearLayout repairandclean_ll;//维修 保洁
    private LinearLayout sureLayout;
    private TextView tvsure;
    private String hPhone;
    private String rPhone;
    private String phone;// 点击打电话
    /**
     * Empty strings rather than null so the "".equals and TextUtils.isEmpty checks below hold
     * before data arrives.
     */
    public String houseId = "", tenantsId = "";
    /**
     * An empty id selects the no-contract layout of the renter page; any other value selects the
     * contract layout.
     */
    private String id = "";
    private String housePhone, rentPhone;// 总房源房东电话， 租客电话
    public Whole_Detail_Activity mActivity;
    private TextView tvbasci, tvrenter, tvPhone;
    private TextView curson1, curson2;
    private ViewPager viewPager;
    private ImageView addbtn, sharebtn;// 一键分享
    private LinearLayout ll_pic_deposite;
    private LinearLayout ll_pic_deposite_other;
    private RecyclerView rv;
    private RecyclerView rv_other;//第三方收款图片
    public CustomSpinner conSp; // 合同模板
    /**
     * Gates both the contract button and the repair/cleaning button; while false they only show a
     * toast.
     */
    private boolean isSetConstract = false; // 判断是否加入模板，默认false
    //定金
    private TextView send_dmoney;
    private TextView edit_dmoney;
    private TextView cancle_dmoney;
    private TextView send_extra;
    private TextView send_transfer;
    private TextView send_dmoney_renter;
    private TextView edit_dmoney_renter;
    private TextView cancle_dmoney_renter;
    private TextView send_extra_renter;
    private TextView send_transfer_renter;
    /**
     * Only read while id is empty; it decides whether the renter page shows the call button and
     * fixed-width buttons or weighted buttons.
     */
    private boolean hasDeposite;//是否有定金
    private ViewPager imageViewpager;
    private TextView tv_housing_room;//户型图
    private TextView tv_housing_document;//房源证件图片
    private TextView tv_room_document;//房间证件图片
    private View view_housing_room;//户型图
    private View view_housing_document;//房源证件图片
    private View view_room_document;//房间证件图片
    private ImageView addpic_housing_room;//（父）户型图
    private ImageView addpic_housing_document;//（父）房源证件
    private ImageView addpic;
    private ImageView housing_room_image;//（子）户型图
    private ImageView housing_document_image;//（子）房源证件
    private ImageView room_document_image;//（子）房间证件
    private RequestManager mGlideRequestManager;
    /**
     * Passed as "num" to the picture upload screen for the landlord document page.
     */
    private int documentPicNum = 0;
    /**
     * Passed as "num" to the picture upload screen for the floor-plan page.
     */
    private int picNum = 0;
    private String radmomStr = "";
    /**
     * When true, the back button returns result code 7 with "result"="ok" to whoever started the
     * host activity.
     */
    public boolean isChange = false;
    /**
     * Reused on every back press, so extras put on an earlier press stay in the bundle.
     */
    private Intent intentforResult = new Intent();
    private Bundle bundleResult = new Bundle();

    private String dpriceId;

    /**
     * Inflates and wires every view here instead of in onCreateView, using the application context
     * for inflation; fields read by the pager listeners are assigned further down, before any page
     * change can fire.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.whole_detail_base_fragment, null);
        // Generated once per fragment instance.
        radmomStr = RandomUtils.random32();
        mHandler = new Handler();
        addbtn = (ImageView) view.findViewById(R.id.addbtn);
        sharebtn = (ImageView) view.findViewById(R.id.share);
        loadView = new LoadingView(mContext, this, view);
        tvbasci = (TextView) view.findViewById(R.id.basicmsg);
        tvrenter = (TextView) view.findViewById(R.id.rentermsg);
        tvPhone = (TextView) view.findViewById(R.id.phone);
        curson1 = (TextView) view.findViewById(R.id.curson1);
        curson2 = (TextView) view.findViewById(R.id.curson2);
        sureLayout = (LinearLayout) view.findViewById(R.id.sureLayout);
        phone_num_whole = (LinearLayout) view.findViewById(R.id.phone_num_whole);
        tvsure = (TextView) view.findViewById(R.id.sure);
        SetButton.setView(tvsure, mContext, R.color.light_bule_backgroud, R.color.bottomTxtHighLight);
        // Hidden until a contract template can be chosen.
        sureLayout.setVisibility(View.GONE);
        tvsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty spinner value means no template was picked, so no contract is added.
                if ("".equals(conSp.getValue())) {
                    Ctoast.show("请选择合同模板", Toast.LENGTH_SHORT);
                } else {
                    addNewCon();
                }
            }
        });
        tvbasci.setOnClickListener(onclicked);
        tvrenter.setOnClickListener(onclicked);
        sharebtn.setOnClickListener(menuClick);
        // The landlord cursor is not coloured here; onPageSelected colours it when page 0 is
        // selected.
        curson2.setBackgroundColor(getResources().getColor(R.color.white));
        addfollow_whole = (LinearLayout) view.findViewById(R.id.addfollow_whole);
        repairandclean_ll = (LinearLayout) view.findViewById(R.id.repairandclean_ll);
        addfollow_whole.setOnClickListener(new View.OnClickListener() {// 跟进
            @Override
            public void onClick(View view) {
                // An empty bundle; addFollow fills in what it needs.
                Bundle b = new Bundle();
                addFollow(b);
            }
        });
        repairandclean_ll.setOnClickListener(new View.OnClickListener() {// 检查保洁 维修
            @Override
            public void onClick(View v) {
                if (isSetConstract) {
                    // "housing" marks the house-level check, as opposed to "tenants" used by the
                    // contract button.
                    checkCouldSetCon("housing");
                } else {
                    Ctoast.show("还没有添加合同模板", Toast.LENGTH_SHORT);
                }
            }
        });

        // Landlord page of viewPager.
        view1 = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.whole_detail_host_msg_view,
                null);
        // Renter page of viewPager; it also holds the renter copies of the deposit buttons.
        view2 = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                R.layout.whole_detail_renter_msg_view, null);
        // Deposit panel; holds the landlord copies of the deposit buttons and the receipt image
        // lists.
        view4 = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.whole_detail_deposite_layout, null);
        //定金
        send_dmoney = (TextView) view4.findViewById(R.id.send_dmoney);
        edit_dmoney = (TextView) view4.findViewById(R.id.edit_dmoney);
        cancle_dmoney = (TextView) view4.findViewById(R.id.cancle_dmoney);
        send_extra = (TextView) view4.findViewById(R.id.send_extra);
        send_transfer = (TextView) view4.findViewById(R.id.send_transfer);
        // Each deposit action has two buttons, one in view4 and one in view2, that call the same
        // method.
        send_dmoney_renter = (TextView) view2.findViewById(R.id.send_dmoney_renter);
        edit_dmoney_renter = (TextView) view2.findViewById(R.id.edit_dmoney_renter);
        cancle_dmoney_renter = (TextView) view2.findViewById(R.id.cancle_dmoney_renter);
        send_extra_renter = (TextView) view2.findViewById(R.id.send_extra_renter);
        send_transfer_renter = (TextView) view2.findViewById(R.id.send_transfer_renter);
        //多个收款图片
        rv = (RecyclerView) view4.findViewById(R.id.rv);
        rv_other = (RecyclerView) view4.findViewById(R.id.rv_other);//第三方收款图片
        ll_pic_deposite = (LinearLayout) view4.findViewById(R.id.ll_pic_deposite);
        ll_pic_deposite_other = (LinearLayout) view4.findViewById(R.id.ll_pic_deposite_other);
        // Called after rv, rv_other and their containers are found.
        initRecyclerView();
        WindowManager manager = (WindowManager) getActivity().getSystemService(
                Activity.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // Only the view4 buttons get the changed text size on narrow screens; the view2 renter
        // copies keep theirs.
        if (outMetrics.widthPixels < 320) {

            send_dmoney.setTextSize(2.1313619E09F);
            edit_dmoney.setTextSize(2.1313619E09F);
            cancle_dmoney.setTextSize(2.1313619E09F);
            send_extra.setTextSize(2.1313619E09F);
            send_transfer.setTextSize(2.1313619E09F);
        }
        // NoDoubleClickListener filters rapid repeat taps, so one tap sends one request.
        send_dmoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                sendDepositeTip();
            }
        });
        send_dmoney_renter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                sendDepositeTip();
            }
        });
        edit_dmoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                editDeposite();
            }
        });
        edit_dmoney_renter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                editDeposite();
            }
        });
        cancle_dmoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                // The same permission path guards both cancel buttons; without it only a toast is
                // shown.
                if (Find_Auth_Utils.findAuthById("/hostingController/earnestcancel.action")) {
                    isSureDeletedDialog();
                } else {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                }
            }
        });
        cancle_dmoney_renter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                if (Find_Auth_Utils.findAuthById("/hostingController/earnestcancel.action")) {
                    isSureDeletedDialog();
                } else {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                }
            }
        });
        send_extra.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                extraDeposite();
            }
        });
        send_extra_renter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                extraDeposite();
            }
        });
        send_transfer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                transferDeposite();
            }
        });
        send_transfer_renter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                transferDeposite();
            }
        });

        // tv_housing_room,tv_housing_document,tv_room_document初始化
        imageViewpager = (ViewPager) view.findViewById(R.id.imageViewpager);
        // Floor plan starts selected (blue) to match page 0 of imageViewpager.
        tv_housing_room = (TextView) view.findViewById(R.id.tv_housing_room);
        tv_housing_document = (TextView) view.findViewById(R.id.tv_housing_document);
        tv_room_document = (TextView) view.findViewById(R.id.tv_room_document);
        tv_housing_room.setBackgroundResource(R.drawable.corners_blue_30dp);
        tv_housing_document.setBackgroundResource(R.drawable.corners_black_30dp);
        tv_room_document.setBackgroundResource(R.drawable.corners_black_30dp);

        //初始化户型图界面
        view_housing_room = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                R.layout.viewpager_housing_room_photo, null);
        //初始化房源证件界面（隐藏添加按钮）
        view_housing_document = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                R.layout.viewpager_housing_document_photo, null);
        addpic_housing_document = (ImageView) view_housing_document.findViewById(R.id.addpic);
        // Add-picture buttons start hidden and stay hidden unless other code shows them.
        addpic_housing_document.setVisibility(View.GONE);
        addpic_housing_document.setOnClickListener(new View.OnClickListener() {//添加房源照片 事件

            @Override
            public void onClick(View v) {
                Clog.log("添加房源照片 事件");
                Bundle bundle = new Bundle();
                bundle.putInt("num", documentPicNum);
                bundle.putString("from", "landlord");
                bundle.putString("housingid", houseId);
                // Request code 1; passes documentPicNum with source "landlord".
                ActUtil.add_activity(mActivity, Post_Pic_Common_Activity.class, bundle, 1, true, 7);
            }
        });
        //初始化房间证件界面
        view_room_document = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                R.layout.viewpager_room_document_photo, null);
        addpic_housing_room = (ImageView) view_housing_room.findViewById(R.id.addpic_housing_room);
        addpic_housing_room.setVisibility(View.GONE);
        addpic_housing_room.setOnClickListener(new View.OnClickListener() {//添加房源照片 事件

            @Override
            public void onClick(View v) {
                Clog.log("添加房源照片 事件");
                Bundle bundle = new Bundle();
                bundle.putInt("num", picNum);
                bundle.putString("from", "wholeDetail");
                bundle.putString("housingid", houseId);
                bundle.putString("roomid", "");
                // Same request code as the document button but source "wholeDetail" and an empty
                // room id, so the receiver tells the two apart by "from".
                ActUtil.add_activity(mActivity, Post_Pic_Common_Activity.class, bundle, 1, true, 7);
            }
        });

        //初始化图片ImageView
        housing_room_image = (ImageView) view_housing_room.findViewById(R.id.img);
        housing_document_image = (ImageView) view_housing_document.findViewById(R.id.img);
        room_document_image = (ImageView) view_room_document.findViewById(R.id.img);


        //初始化viewpager
        mGlideRequestManager = Glide.with(getActivity());
        viewPager = (ViewPager) view.findViewById(R.id.viewpage);
        // Keeps the three tab labels' highlight in step with the image page; exactly one label is
        // blue.
        imageViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0://户型图
                        tv_housing_room.setBackgroundResource(R.drawable.corners_blue_30dp);
                        tv_housing_document.setBackgroundResource(R.drawable.corners_black_30dp);
                        tv_room_document.setBackgroundResource(R.drawable.corners_black_30dp);
                        break;
                    case 1://房源证件图片
                        tv_housing_room.setBackgroundResource(R.drawable.corners_black_30dp);
                        tv_housing_document.setBackgroundResource(R.drawable.corners_blue_30dp);
                        tv_room_document.setBackgroundResource(R.drawable.corners_black_30dp);
                        break;
                    case 2://房间证件图片
                        // Only warns; the room document page still opens when nothing is rented.
                        if (TextUtils.isEmpty(tenantsId)) {
                            Ctoast.show("尚未出租", Toast.LENGTH_SHORT);
                        }
                        tv_housing_room.setBackgroundResource(R.drawable.corners_black_30dp);
                        tv_housing_document.setBackgroundResource(R.drawable.corners_black_30dp);
                        tv_room_document.setBackgroundResource(R.drawable.corners_blue_30dp);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        /**
         * 整租详情  0表示房东 信息，1 表示租客信息
         */
        viewPager = (ViewPager) view.findViewById(R.id.viewpage);
        // Each branch sets visibility, colour and layout params of the whole bottom bar, because
        // the last branch run leaves its state on the shared views.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0://基本信息
                        curson1.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
                        curson2.setBackgroundColor(getResources().getColor(R.color.white));
                        // phone holds the number used by the call button; hPhone/rPhone are
                        // dialled while housePhone/rentPhone are shown, so both pairs must be set
                        // together.
                        phone = hPhone;
                        Clog.log("-----" + hPhone);
                        tvPhone.setText(housePhone);
                        edit_rent_whole.setVisibility(View.GONE);
                        contract_whole.setVisibility(View.GONE);
                        delivery_wholerenter.setVisibility(View.GONE);
                        pricing_wholerenter.setVisibility(View.GONE);
                        deposite_ll.setVisibility(View.GONE);
                        // 更多  跟进，检查保洁维修，电话
                        tvCallPhone.setVisibility(View.VISIBLE);
                        phone_num_whole.setVisibility(View.VISIBLE);
                        more_ll.setVisibility(View.VISIBLE); // 拨打电话，更多
                        repairandclean_ll.setVisibility(View.VISIBLE); // 检查保洁维修
                        addfollow_whole.setVisibility(View.VISIBLE);// 跟进

                        // Fixed width of R.dimen.logo_size per button; the no-deposit renter case
                        // switches to weight 1 and width 0, so every branch has to reset the
                        // params.
                        deposite_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                (int) getResources().getDimension(R.dimen.logo_size),
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        pricing_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                (int) getResources().getDimension(R.dimen.logo_size),
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        delivery_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                (int) getResources().getDimension(R.dimen.logo_size),
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        edit_rent_whole.setLayoutParams(new LinearLayout.LayoutParams(
                                (int) getResources().getDimension(R.dimen.logo_size),
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        break;
                    case 1://租客信息

                        curson2.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
                        curson1.setBackgroundColor(getResources().getColor(R.color.white));
                        phone = rPhone;
                        tvPhone.setText(rentPhone);
                        deposite_ll.setVisibility(View.VISIBLE);
                        repairandclean_ll.setVisibility(View.GONE);
                        addfollow_whole.setVisibility(View.GONE);
                        // No contract yet: deposit-related actions. With a contract: contract,
                        // handover and pricing, and the deposit button hidden.
                        if ("".equals(id)) {
                            if (hasDeposite) { // 有定金
                                more_ll.setVisibility(View.GONE);
                                tvCallPhone.setVisibility(View.VISIBLE);
                                phone_num_whole.setVisibility(View.VISIBLE);

                                edit_rent_whole.setVisibility(View.VISIBLE);
                                contract_whole.setVisibility(View.GONE);
                                delivery_wholerenter.setVisibility(View.VISIBLE);
                                pricing_wholerenter.setVisibility(View.GONE);

                                delivery_wholerenter.setBackgroundColor(getResources().getColor(
                                        R.color.bottom_red));
                                deposite_ll.setBackgroundColor(getResources().getColor(
                                        R.color.bottom_org));

                                deposite_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                        (int) getResources().getDimension(R.dimen.logo_size),
                                        LinearLayout.LayoutParams.MATCH_PARENT));
                                pricing_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                        (int) getResources().getDimension(R.dimen.logo_size),
                                        LinearLayout.LayoutParams.MATCH_PARENT));
                                delivery_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                        (int) getResources().getDimension(R.dimen.logo_size),
                                        LinearLayout.LayoutParams.MATCH_PARENT));
                                edit_rent_whole.setLayoutParams(new LinearLayout.LayoutParams(
                                        (int) getResources().getDimension(R.dimen.logo_size),
                                        LinearLayout.LayoutParams.MATCH_PARENT));
                            } else {
                                more_ll.setVisibility(View.GONE);
                                tvCallPhone.setVisibility(View.GONE);
                                phone_num_whole.setVisibility(View.GONE);

                                edit_rent_whole.setVisibility(View.VISIBLE);
                                contract_whole.setVisibility(View.GONE);
                                delivery_wholerenter.setVisibility(View.VISIBLE);
                                pricing_wholerenter.setVisibility(View.VISIBLE);

                                delivery_wholerenter.setBackgroundColor(getResources().getColor(
                                        R.color.bottom_red));
                                deposite_ll.setBackgroundColor(getResources().getColor(
                                        R.color.bottom_org));

                                // Width 0 with weight 1 shares the row equally among the visible
                                // buttons.
                                deposite_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                                pricing_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                                delivery_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                                edit_rent_whole.setLayoutParams(new LinearLayout.LayoutParams(
                                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                            }
                        } else {
                            more_ll.setVisibility(View.VISIBLE);
                            tvCallPhone.setVisibility(View.VISIBLE);
                            phone_num_whole.setVisibility(View.VISIBLE);

                            deposite_ll.setVisibility(View.GONE);
                            edit_rent_whole.setVisibility(View.GONE);
                            contract_whole.setVisibility(View.VISIBLE);
                            delivery_wholerenter.setVisibility(View.VISIBLE);
                            pricing_wholerenter.setVisibility(View.VISIBLE);

                            delivery_wholerenter.setBackgroundColor(getResources().getColor(
                                    R.color.bottom_red));
                            deposite_ll.setBackgroundColor(getResources().getColor(
                                    R.color.bottom_org));

                            deposite_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                    (int) getResources().getDimension(R.dimen.logo_size),
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                            pricing_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                    (int) getResources().getDimension(R.dimen.logo_size),
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                            delivery_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                    (int) getResources().getDimension(R.dimen.logo_size),
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                            edit_rent_whole.setLayoutParams(new LinearLayout.LayoutParams(
                                    (int) getResources().getDimension(R.dimen.logo_size),
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ImageView backBtn = (ImageView) view.findViewById(R.id.backbtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result is set only when something changed; otherwise the caller gets the
                // default result.
                if (isChange) {
                    bundleResult.putString("result", "ok");
                    intentforResult.putExtras(bundleResult);
                    mActivity.setResult(7, intentforResult);
                }

                mActivity.finish();
            }
        });

        addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogOut();
            }
        });
        SetButton.setView(backBtn, mContext, R.color.blue_base, R.color.bottomTxtHighLight);

        // Reposts itself every second forever with no other work; being static, the loop outlives
        // the fragment.
        timeHandler.post(new Runnable() {
            @Override
            public void run() {
                timeHandler.postDelayed(this, 1000);
            }
        });

        // These are found only here, after the pager listener above refers to them; a page change
        // before this point would hit null fields.
        tvCallPhone = (LinearLayout) view.findViewById(R.id.callPhone);
        edit_rent_whole = (LinearLayout) view.findViewById(R.id.edit_rent_whole);
        delivery_wholerenter = (LinearLayout) view.findViewById(R.id.delivery_wholerenter);
        contract_whole = (LinearLayout) view.findViewById(R.id.contract_whole);
        pricing_wholerenter = (LinearLayout) view.findViewById(R.id.pricing_wholerenter);

        more_ll = (LinearLayout) view.findViewById(R.id.more);
        deposite_ll = (LinearLayout) view.findViewById(R.id.deposite);

        edit_rent_whole.setOnClickListener(new View.OnClickListener() {// 添加意向

            @Override
            public void onClick(View view) {
                addRenter();
            }
        });
        delivery_wholerenter.setOnClickListener(new View.OnClickListener() {// 接棒

            @Override
            public void onClick(View view) {
                // Works with the current tenantsId, which may still be empty.
                getInfoIsHad(tenantsId);
            }
        });
        contract_whole.setOnClickListener(new View.OnClickListener() {// 合同

            @Override
            public void onClick(View view) {
                if (isSetConstract) {
                    checkCouldSetCon("tenants");
                } else {
                    Ctoast.show("还没有添加合同模板", Toast.LENGTH_SHORT);
                }

            }
        });
        pricing_wholerenter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                // Permission path string is passed as written; the server side must match it
                // exactly.
                if (Find_Auth_Utils.findAuthById("/configSetController/priceingsetHousing.aciton")) {
                    b.putString("houseId", houseId);
                    b.putString("type", "housing");
                    b.putString("priceId", dpriceId);
                    // Request code 1 with result code 8 for the pricing screen.
                    ActUtil.add_activity(mActivity, Whole_Fixprice_Activity.class, b, 1, true, 8);
                } else {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                }
            }
        });
        tvCallPhone.setOnClickListener(new View.OnClickListener() {// 拨打电话

            @Override
            public void onClick(View v) {
                // Page 1 dials the renter and needs the renter-phone permission; every other page
                // dials the landlord and needs the host-phone permission.
                if (viewPager.getCurrentItem() == 1) {
                    if (Find_Auth_Utils.findAuthById(PermissionUtils.WHOLE_RENTERPHONE)) {
                        Intent intent = new Intent();
                        // ACTION_CALL dials straight away and needs the CALL_PHONE permission;
                        // phone may be null if no page was selected yet, giving "tel:null".
                        intent.setAction("android.intent.action.CALL");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse("tel:" + phone));
                        mContext.startActivity(intent);
                    } else {
                        Ctoast.show("没有权限", Toast.LENGTH_SHORT);
                    }
                } else {
                    if (Find_Auth_Utils.findAuthById(PermissionUtils.WHOLE_HOSTPHONE)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.CALL");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse("tel:" + phone));
                        mContext.startActivity(intent);
                    } else {
                        Ctoast.show("没有权限", Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        deposite_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                depositeDialogOut();
            }
        });

        more_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomDialogout();

            }
        });

    }

}
