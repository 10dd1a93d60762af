/*
 * Builds a service screen: the fragment inflates its layout, binds a banner, a rolling headline
 * view and ten tile rows through ButterKnife, then initView styles the tiles and starts both
 * carousels. Every tile tap goes through one click handler; most tiles only show the shared
 * wait_development toast, one opens an external chat app after checking that its package is
 * installed, and one opens the repair screen after a permission check. onStart and onStop tie
 * banner autoplay to the fragment's visibility, and onDestroyView releases the bindings made in
 * onCreateView.
 */
package net.quavaro.hosting.appservice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.repair.Repair_Main_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.view.SwitcherView;

public class Fragment_Service extends FragmentBase {
    /**
     * Holds the binding made in onCreateView; onDestroyView unbinds it, which clears the bound
     * view fields, so they are only usable while the view exists.
     */
    Unbinder unbinder;
    /**
     * Extras for the repair screen, created fresh in each onCreateView; its one key, roleUrl, is
     * overwritten on every permitted maintenance tap.
     */
    Bundle bundle;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Passed to the banner as its image list in initView; the banner hands each entry to
     * GlideImageLoader.displayImage as the path argument.
     */
    private List<ImageView> images = new ArrayList<>();

    /**
     * Headline texts for the switcher view, filled in initView just before they are handed to
     * setResource.
     */
    private ArrayList<String> headLinesStrs = new ArrayList<>();

    @BindView(R.id.switcherView)
    SwitcherView switcherView;

    private View rootView;

    @BindView(R.id.ll_features)
    LinearLayout llFeatures;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_rent_stage)
    LinearLayout llRentStage;
    @BindView(R.id.ll_landlord_pay)
    LinearLayout llLandlordPay;
    @BindView(R.id.ll_decoration_stage)
    LinearLayout llDecorationStage;
    @BindView(R.id.ll_large_amount_of_money)
    LinearLayout llLargeAmountOfMoney;
    @BindView(R.id.ll_house_mall)
    LinearLayout llHouseMall;
    @BindView(R.id.ll_smart_device)
    LinearLayout llSmartDevice;
    @BindView(R.id.ll_apartment)
    LinearLayout llApartment;
    @BindView(R.id.ll_maintenance_cleaning)
    LinearLayout llMaintenanceCleaning;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.fragment_service, null);
        // Binding must follow inflation, because ButterKnife looks the annotated ids up under
        // rootView, and it must come before initView, which uses every bound view.
        unbinder = ButterKnife.bind(this, rootView);
        bundle = new Bundle();
        initView();
        return rootView;
    }

    private void initView() {
        // Ripple drawables need API 21 or later, so older devices get the rounded white background
        // instead; in both branches all ten tiles receive the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//控制水波纹效果
            llFeatures.setBackgroundResource(R.drawable.ripple_bg);
            llQq.setBackgroundResource(R.drawable.ripple_bg);
            llRentStage.setBackgroundResource(R.drawable.ripple_bg);
            llLandlordPay.setBackgroundResource(R.drawable.ripple_bg);
            llDecorationStage.setBackgroundResource(R.drawable.ripple_bg);
            llLargeAmountOfMoney.setBackgroundResource(R.drawable.ripple_bg);
            llHouseMall.setBackgroundResource(R.drawable.ripple_bg);
            llSmartDevice.setBackgroundResource(R.drawable.ripple_bg);
            llApartment.setBackgroundResource(R.drawable.ripple_bg);
            llMaintenanceCleaning.setBackgroundResource(R.drawable.ripple_bg);
        } else {
            llFeatures.setBackgroundResource(R.drawable.corners_white);
            llQq.setBackgroundResource(R.drawable.corners_white);
            llRentStage.setBackgroundResource(R.drawable.corners_white);
            llLandlordPay.setBackgroundResource(R.drawable.corners_white);
            llDecorationStage.setBackgroundResource(R.drawable.corners_white);
            llLargeAmountOfMoney.setBackgroundResource(R.drawable.corners_white);
            llHouseMall.setBackgroundResource(R.drawable.corners_white);
            llSmartDevice.setBackgroundResource(R.drawable.corners_white);
            llApartment.setBackgroundResource(R.drawable.corners_white);
            llMaintenanceCleaning.setBackgroundResource(R.drawable.corners_white);

        }
        //设置banner样式
        banner.setBannerStyle(4);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

        //讲内容加入headLinesStrs中
        headLinesStrs.add("111");
        headLinesStrs.add("222");
        headLinesStrs.add("333");
        // The switcher receives the whole list as its content and startRolling then begins cycling
        // through its three entries.
        switcherView.setResource(headLinesStrs);
        switcherView.startRolling();
    }

    @OnClick({R.id.ll_features, R.id.ll_qq, R.id.ll_rent_stage
            , R.id.ll_landlord_pay, R.id.ll_decoration_stage
            , R.id.ll_large_amount_of_money, R.id.ll_house_mall
            , R.id.ll_smart_device, R.id.ll_apartment
            , R.id.ll_maintenance_cleaning})
    public void onClick(View view) {
        // Dispatch is by view id and covers the same ten ids listed in @OnClick; only the chat
        // tile and the maintenance tile do more than show the shared wait_development message.
        switch (view.getId()) {
            case R.id.ll_features:
                Ctoast.show(R.string.wait_development, Toast.LENGTH_SHORT);
                break;
            case R.id.ll_qq:
                String packageName="com.tencent.mobileqq";
                // The chat route runs only when this package is present on the device; otherwise a
                // toast asks the user to install the app first.
                if(isApkInstalled(getActivity(),packageName)) {
                    //存在 true
                    Handler qq_handler=new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            // The callback runs 500 ms after the tap; if the fragment is no longer
                            // attached by then, startActivity would throw because there is no host
                            // activity, so it returns without acting.
                            if (!isAdded()) {
                                return false;
                            }
                            // ACTION_VIEW hands this URI to whichever installed app claims its
                            // scheme; the query parameters select the chat to open.
                            String url="mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
                            return false;
                        }
                    });
                    // The chat opens 500 ms after the tap, through a Handler bound to the UI
                    // thread's looper, unless the fragment has left its screen by then.
                    qq_handler.sendEmptyMessageDelayed(0,500);
                }else {
                    Ctoast.show("请先安装手机qq",Toast.LENGTH_SHORT);
                }
                break;
            case R.id.ll_rent_stage:
                Ctoast.show(R.string.wait_development, Toast.LENGTH_SHORT);
                break;
            case R.id.ll_landlord_pay:
                Ctoast.show(R.string.wait_development, Toast.LENGTH_SHORT);
                break;
            case R.id.ll_decoration_stage:
                Ctoast.show(R.string.wait_development, Toast.LENGTH_SHORT);
                break;
            case R.id.ll_large_amount_of_money:
                Ctoast.show(R.string.wait_development, Toast.LENGTH_SHORT);
                break;
            case R.id.ll_house_mall:
                Ctoast.show(R.string.wait_development, Toast.LENGTH_SHORT);
                break;
            case R.id.ll_smart_device:
                Ctoast.show(R.string.wait_development, Toast.LENGTH_SHORT);
                break;
            case R.id.ll_apartment:
                Ctoast.show(R.string.wait_development, Toast.LENGTH_SHORT);
                break;
            case R.id.ll_maintenance_cleaning:
                // The tile opens only when Find_Auth_Utils grants this action path, and the same
                // path is then passed to the repair screen as roleUrl.
                if(Find_Auth_Utils.findAuthById("/housing_MaintainController/maintainmanagepage.action")){
                    Handler repair_handler=new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            bundle.putString("roleUrl","/housing_MaintainController/maintainmanagepage.action");
                            // ActUtil receives the host activity, the target class and the shared
                            // bundle carrying roleUrl; like the chat route, this runs 500 ms after
                            // the tap.
                            ActUtil.add_activity(getActivity(), Repair_Main_Activity.class, bundle,ActUtil.left,false,0);
                            return false;
                        }
                    });
                    repair_handler.sendEmptyMessageDelayed(0,500);

                }else {
                    // Shown when the permission lookup returns false; nothing else is opened in
                    // that case.
                    Ctoast.show("您无此权限！",Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * 判断是否安装了指定应用
     *
     * @param context     上下文
     * @param packageName 应用程序包名
     * @return 已经安装返回 true, 没有安装返回 false
     */
    public static final boolean isApkInstalled(Context context, String packageName) {
        boolean installed = false;
        // 获取packagemanager
        PackageManager pm = context.getPackageManager();
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, so reaching
            // the next line means it was found; the GET_UNINSTALLED_PACKAGES flag also matches
            // packages removed with their data kept, and those count as installed here.
            pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    /**
     * Called by the banner once per image: createImageView supplies a blank ImageView, and
     * displayImage has Glide load the list entry into it, so any source Glide accepts can be put
     * into images.
     */
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            //具体方法内容自己去选择，次方法是为了减少banner过多的依赖第三方包，所以将这个权限开放给使用者去选择
            Glide.with(context).load(path).into(imageView);

        }

        @Override
        public ImageView createImageView(Context context) {
            //同上
            return new ImageView(context);
        }
    }

    /**
     * Autoplay follows visibility: it resumes on each onStart and halts on onStop, so the banner
     * does not keep paging while the fragment is off screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止轮播
        banner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are cleared and must not be used until onCreateView
        // binds them again.
        unbinder.unbind();
    }
}
