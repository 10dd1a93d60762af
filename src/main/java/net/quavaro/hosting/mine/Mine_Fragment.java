/*
 * Builds a profile page fragment whose whole view is inflated once in onCreate and handed back by
 * onCreateView. It shows the stored user's name, phone, department and, when the URL is non-empty,
 * head photo, and its click listener opens the about, help, disclaimer and change-password
 * screens. Sign-out is delegated to the hosting Main_Activity, whose loginout() clears the
 * session. The user record is read once in onCreate, so later changes to it don't show until the
 * fragment is created again.
 */
package net.quavaro.hosting.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.Main_Activity;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.CircleImageView;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.VersionChecker;

import org.kymjs.kjframe.KJBitmap;

public class Mine_Fragment extends FragmentBase {
    private UserEntity user;
    private TextView loginOut;
    private LinearLayout aboutUs;
    private LinearLayout useHelp;
    private LinearLayout disclaimer;
    private CircleImageView mypic;
    private ProgressBar pBar;
    private String PHOTO_FILE_NAME;
    private ArrayList<String> menuArr = new ArrayList<>();
    private MenuDialog menuDialog;
    private Main_Activity mainActivity;
    private View view;
    private File photoDir;
    private LinearLayout check;
    private VersionChecker versionChecker;



    /**
     * Shared listener dispatching on view id; the sign-out case casts mActivity, so the fragment
     * must be hosted by Main_Activity.
     */
    private View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loginout:
                    ((Main_Activity) mActivity).loginout();
                    break;
                case R.id.linearLayout34:
                    ActUtil.add_activity(mActivity, About_Us_Activity.class, null, ActUtil.left, false, 0);
                    break;
                case R.id.linearLayout35:
                    ActUtil.add_activity(mActivity, Use_Help_Activity.class, null, ActUtil.left, false, 0);
                    break;
                case R.id.linearLayout36:
                    ActUtil.add_activity(mActivity, Disclaimer_Activity.class, null, ActUtil.left, false, 0);
                    break;
                case R.id.imageView14:
                    Clog.log("设置头像");
                    if (menuDialog != null) {
                        menuDialog.init(menuArr);
                        menuDialog.show();
                    }
                    break;

                case R.id.changePwdBtn:
                    ActUtil.add_activity(mActivity, Change_Pwd_Activity.class, null, ActUtil.left, false, 0);
                    break;

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionChecker = new VersionChecker();
        // The user is read once here; labels and photo reflect this snapshot only.
        user = Find_User_Company_Utils.FindUser();
        // Inflated with the application context and no parent, so the layout uses the
        // application's theme, not the host activity's.
        view = LayoutInflater.from(App.getInstance().getApplicationContext())
                .inflate(R.layout.mine_fragment, null);
        loginOut = (TextView) view.findViewById(R.id.loginout);
        aboutUs = (LinearLayout) view.findViewById(R.id.linearLayout34);
        useHelp = (LinearLayout) view.findViewById(R.id.linearLayout35);
        disclaimer = (LinearLayout) view.findViewById(R.id.linearLayout36);
        mypic = (CircleImageView) view.findViewById(R.id.imageView14);
        pBar = (ProgressBar) view.findViewById(R.id.progressBar);
        check = (LinearLayout) view.findViewById(R.id.check);
        aboutUs.setOnClickListener(viewClick);
        useHelp.setOnClickListener(viewClick);
        disclaimer.setOnClickListener(viewClick);
        mypic.setOnClickListener(viewClick);
        check.setOnClickListener(viewClick);
        Clog.log("测试mine 收到headurl没："+user.getHeadUrl());
        // An empty URL skips loading and keeps the layout's default image; the equals call assumes
        // getHeadUrl never returns null.
        if(!user.getHeadUrl().equals("")){
            KJBitmap kjBitmap = new KJBitmap();
            kjBitmap.display(mypic, user.getHeadUrl());
        }
        loginOut.setOnClickListener(viewClick);
        SetButton.setTextView(loginOut, R.drawable.btn_bluedark, R.drawable.btn_bluedarkdown);
        ((TextView) view.findViewById(R.id.nickLabel)).setText("姓名:" + user.getRealname());
        ((TextView) view.findViewById(R.id.phoneLabel)).setText("电话:" + user.getPhone());
        ((TextView) view.findViewById(R.id.jobLabel)).setText("职位:" + user.getDeparmentname());
        view.findViewById(R.id.changePwdBtn).setOnClickListener(viewClick);

        menuArr.add("拍照");
        menuArr.add("从相册选择");
    }

    /**
     * Returns the view built in onCreate, so every call gives the same instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }
}
