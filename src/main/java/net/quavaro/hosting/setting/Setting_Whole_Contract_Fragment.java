/*
 * Shows and saves one user's time and contract settings for a sale type. Two number inputs hold
 * hosting and tenant day counts. Two switches pick a download format, and a group of nineteen
 * switches picks a custody type. onCreate builds the view and finds the user, onCreateView starts
 * a load from the server, and the load response fills the inputs and checks the matching switches.
 * Checking a switch runs the shared listener, which unchecks the rest of its group and records the
 * chosen code in a field. The public post method sends those fields, together with the ids
 * captured during the load, back to the server and reloads on success.
 */
package net.quavaro.hosting.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.SwitchButton;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Fragment that owns one inflated layout and all of its widget references. It keeps the selection
 * state as strings, so the view and the request fields stay in step through the checked-change
 * listener rather than by reading the switches when saving.
 */
public class Setting_Whole_Contract_Fragment extends FragmentBase {

    /**
     * Layout inflated once in onCreate and returned unchanged by every onCreateView call, so
     * widget references and their listeners survive view recreation.
     */
    private View view;
    /**
     * Switches the layout between its loading state and its content. Each request calls showLoad,
     * and each response path that finishes calls showCont.
     */
    private LoadingView loadView;
    /**
     * Parameters of the request in flight. The field is replaced at the start of each load or
     * save, so the onPreStart log lines print the parameters of the current request.
     */
    private HttpParams params;
    /**
     * User looked up in onCreate. Its userid goes into both the load and the save request, so it
     * must be set before onCreateView runs.
     */
    private UserEntity user;
    /**
     * Hosting day count. It is filled from the hostingTime value on load and sent back as
     * hostingTime on save.
     */
    private CustomInput day1;
    /**
     * Tenant day count. It is filled from the tenantsTime value on load and sent back as
     * tenantsTime on save.
     */
    private CustomInput day2;
    /**
     * cb1 and cb2 form the download-format pair: cb1 records "word" and cb2 records "pdf".
     */
    private SwitchButton cb1;
    private SwitchButton cb2;
    /**
     * cb3 through cb21 form the custody-type group. Switch cbN stands for custody code N minus 2,
     * so the codes run from 1 to 19.
     */
    private SwitchButton cb3;
    private SwitchButton cb4;
    private SwitchButton cb5;
    private SwitchButton cb6;
    private SwitchButton cb7;
    private SwitchButton cb8;
    private SwitchButton cb9;
    private SwitchButton cb10;
    private SwitchButton cb11;
    private SwitchButton cb12;
    private SwitchButton cb13;
    private SwitchButton cb14;
    private SwitchButton cb15;
    private SwitchButton cb16;
    private SwitchButton cb17;
    private SwitchButton cb18;
    private SwitchButton cb19;
    private SwitchButton cb20;
    private SwitchButton cb21;
    /**
     * id1 to id4 hold the server ids of the hostingTime, tenantsTime, custodType and downLoadType
     * records from the last load. They stay empty until a load succeeds, and post sends them back
     * unchanged.
     */
    private String id1="";
    private String id2="";
    private String id3="";
    private String id4="";
    /**
     * Custody code sent on save. It starts at "0", which no switch sets. A load or a user tap
     * replaces it with "1" to "19". Unchecking a switch leaves the last value in place.
     */
    private String custodType="0";
    /**
     * Download format sent on save. It starts empty and becomes "word" or "pdf" only through the
     * listener, either on a user tap or when the load checks a switch.
     */
    private String downLoadType="";
    /**
     * Sale type sent as the type parameter of both requests. It is public and read when
     * onCreateView starts the load, so callers must set it before the fragment's view is created.
     */
    public String saletype="";
    /**
     * Builds the widget tree before any view is requested. It inflates with the application
     * context and no parent, then binds every switch to the single shared listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here, rather than in onCreateView, means the same view object and its state
        // are reused whenever the fragment asks for its view again.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.setting_whole_contract_fragment, null);
        // The loading helper wraps the inflated view and is used by both requests to toggle
        // between spinner and content.
        loadView = new LoadingView(mContext, this, view);
        day1 = (CustomInput) view.findViewById(R.id.day1);
        day2 = (CustomInput) view.findViewById(R.id.day2);
        cb1 = (SwitchButton) view.findViewById(R.id.cb1);
        cb2 = (SwitchButton) view.findViewById(R.id.cb2);
        cb3 = (SwitchButton) view.findViewById(R.id.cb3);
        cb4 = (SwitchButton) view.findViewById(R.id.cb4);
        cb5 = (SwitchButton) view.findViewById(R.id.cb5);
        cb6 = (SwitchButton) view.findViewById(R.id.cb6);
        cb7 = (SwitchButton) view.findViewById(R.id.cb7);
        cb8 = (SwitchButton) view.findViewById(R.id.cb8);
        cb9 = (SwitchButton) view.findViewById(R.id.cb9);
        cb10 = (SwitchButton) view.findViewById(R.id.cb10);
        cb11 = (SwitchButton) view.findViewById(R.id.cb11);
        cb12 = (SwitchButton) view.findViewById(R.id.cb12);
        cb13 = (SwitchButton) view.findViewById(R.id.cb13);
        cb14 = (SwitchButton) view.findViewById(R.id.cb14);
        cb15 = (SwitchButton) view.findViewById(R.id.cb15);
        cb16 = (SwitchButton) view.findViewById(R.id.cb16);
        cb17 = (SwitchButton) view.findViewById(R.id.cb17);
        cb18 = (SwitchButton) view.findViewById(R.id.cb18);
        cb19 = (SwitchButton) view.findViewById(R.id.cb19);
        cb20 = (SwitchButton) view.findViewById(R.id.cb20);
        cb21 = (SwitchButton) view.findViewById(R.id.cb21);
        // Every switch shares one listener, which tells them apart by view id. Switches checked
        // later, whether by the user or by the load response, therefore update downLoadType and
        // custodType the same way.
        cb1.setOnCheckedChangeListener(changed);
        cb2.setOnCheckedChangeListener(changed);
        cb3.setOnCheckedChangeListener(changed);
        cb4.setOnCheckedChangeListener(changed);
        cb5.setOnCheckedChangeListener(changed);
        cb6.setOnCheckedChangeListener(changed);
        cb7.setOnCheckedChangeListener(changed);
        cb8.setOnCheckedChangeListener(changed);
        cb9.setOnCheckedChangeListener(changed);
        cb10.setOnCheckedChangeListener(changed);
        cb11.setOnCheckedChangeListener(changed);
        cb12.setOnCheckedChangeListener(changed);
        cb13.setOnCheckedChangeListener(changed);
        cb14.setOnCheckedChangeListener(changed);
        cb15.setOnCheckedChangeListener(changed);
        cb16.setOnCheckedChangeListener(changed);
        cb17.setOnCheckedChangeListener(changed);
        cb18.setOnCheckedChangeListener(changed);
        cb19.setOnCheckedChangeListener(changed);
        cb20.setOnCheckedChangeListener(changed);
        cb21.setOnCheckedChangeListener(changed);

        // User lookup happens once per fragment instance. Both request builders read
        // user.getUserid() afterwards.
        user = Find_User_Company_Utils.FindUser();
    }

    /**
     * Makes each switch group behave like a radio group. Checking one switch unchecks the others
     * in its group and stores that switch's code.
     */
    private CompoundButton.OnCheckedChangeListener changed = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Calls to setChecked(false) inside a case fire this same listener again with
            // isChecked false. The isChecked guard in every case turns those nested calls into
            // no-ops, so a single tap ends after one pass through the other switches.
            switch (buttonView.getId()){
                // cb1 and cb2 only clear each other and never touch the custody group. Example:
                // tapping cb1 while cb2 is on unchecks cb2, whose nested callback does nothing,
                // then sets downLoadType to "word".
                case R.id.cb1:
                    if(isChecked){
                        cb2.setChecked(false);
                        downLoadType="word";
                    }
                    break;
                case R.id.cb2:
                    if(isChecked){
                        cb1.setChecked(false);
                        downLoadType="pdf";
                    }
                    break;
                // cb3 is custody code 1. Each custody case clears the other eighteen switches in
                // the group before storing its own code.
                case R.id.cb3:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb11.setChecked(false);
                        cb12.setChecked(false);
                        cb13.setChecked(false);
                        cb14.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="1";
                    }
                    break;
                // cb4 stores custody code 2, following the same cbN to N minus 2 rule as the rest
                // of the group.
                case R.id.cb4:
                    if(isChecked){
                        cb3.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb11.setChecked(false);
                        cb12.setChecked(false);
                        cb13.setChecked(false);
                        cb14.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="2";
                    }
                    break;
                case R.id.cb5:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb3.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb11.setChecked(false);
                        cb12.setChecked(false);
                        cb13.setChecked(false);
                        cb14.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="3";
                    }
                    break;
                case R.id.cb6:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb3.setChecked(false);
                        cb7.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb11.setChecked(false);
                        cb12.setChecked(false);
                        cb13.setChecked(false);
                        cb14.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="4";
                    }
                    break;
                case R.id.cb7:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb3.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb11.setChecked(false);
                        cb12.setChecked(false);
                        cb13.setChecked(false);
                        cb14.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="5";
                    }
                    break;
                // Example of the offset: cb8 maps to 8 minus 2, so a tap here stores custodType
                // "6".
                case R.id.cb8:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb3.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb11.setChecked(false);
                        cb12.setChecked(false);
                        cb13.setChecked(false);
                        cb14.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="6";
                    }
                    break;
                case R.id.cb9:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb3.setChecked(false);
                        cb8.setChecked(false);
                        cb10.setChecked(false);
                        cb11.setChecked(false);
                        cb12.setChecked(false);
                        cb13.setChecked(false);
                        cb14.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="7";
                    }
                    break;
                case R.id.cb10:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb3.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb11.setChecked(false);
                        cb12.setChecked(false);
                        cb13.setChecked(false);
                        cb14.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="8";
                    }
                    break;
                case R.id.cb11:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb3.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb12.setChecked(false);
                        cb13.setChecked(false);
                        cb14.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="9";
                    }
                    break;
                // cb12 stores "10". From this case on, the codes have two digits but are still
                // plain decimal strings.
                case R.id.cb12:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb3.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb11.setChecked(false);
                        cb13.setChecked(false);
                        cb14.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="10";
                    }
                    break;
                case R.id.cb13:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb3.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb12.setChecked(false);
                        cb11.setChecked(false);
                        cb14.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="11";
                    }
                    break;
                case R.id.cb14:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb3.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb12.setChecked(false);
                        cb11.setChecked(false);
                        cb13.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="12";
                    }
                    break;
                case R.id.cb15:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb3.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb12.setChecked(false);
                        cb11.setChecked(false);
                        cb14.setChecked(false);
                        cb13.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="13";
                    }
                    break;
                case R.id.cb16:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb3.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb12.setChecked(false);
                        cb11.setChecked(false);
                        cb14.setChecked(false);
                        cb13.setChecked(false);
                        cb15.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="14";
                    }
                    break;
                case R.id.cb17:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb3.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb12.setChecked(false);
                        cb11.setChecked(false);
                        cb14.setChecked(false);
                        cb13.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="15";
                    }
                    break;
                case R.id.cb18:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb3.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb12.setChecked(false);
                        cb11.setChecked(false);
                        cb14.setChecked(false);
                        cb13.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="16";
                    }
                    break;
                case R.id.cb19:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb3.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb12.setChecked(false);
                        cb11.setChecked(false);
                        cb14.setChecked(false);
                        cb13.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb20.setChecked(false);
                        cb21.setChecked(false);
                        custodType="17";
                    }
                    break;
                case R.id.cb20:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb3.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb12.setChecked(false);
                        cb11.setChecked(false);
                        cb14.setChecked(false);
                        cb13.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb21.setChecked(false);
                        custodType="18";
                    }
                    break;
                // cb21 is the last switch and holds the highest code, 19, which matches the
                // highest value handled by the load response switch.
                case R.id.cb21:
                    if(isChecked){
                        cb4.setChecked(false);
                        cb5.setChecked(false);
                        cb6.setChecked(false);
                        cb7.setChecked(false);
                        cb3.setChecked(false);
                        cb8.setChecked(false);
                        cb9.setChecked(false);
                        cb10.setChecked(false);
                        cb12.setChecked(false);
                        cb11.setChecked(false);
                        cb14.setChecked(false);
                        cb13.setChecked(false);
                        cb15.setChecked(false);
                        cb16.setChecked(false);
                        cb17.setChecked(false);
                        cb18.setChecked(false);
                        cb19.setChecked(false);
                        cb20.setChecked(false);
                        custodType="19";
                    }
                    break;
            }
        }
    };
    /**
     * Starts the settings load on every view request and returns the view built in onCreate. The
     * inputs therefore show server data again each time the view is shown.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getBsicMsg();
        return view;
    }

    /**
     * Requests the saved settings for saletype and the current user. basicback handles the
     * response. It also runs after a successful save to refresh the screen.
     */
    private void getBsicMsg(){
        // A fresh params object replaces the one from any earlier request, so no stale fields such
        // as id1 or custodType carry over into this load.
        params = new HttpParams();
        loadView.showLoad();
        params.put("type",saletype );
        params.put("userid", user.getUserid());
        // Passes params to PostUtil.postDefultStr together with the current time in milliseconds
        // as a string and a value from RandomUtils.random32(). The post below sends the same
        // params object, after that call.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", RandomUtils.random32(), mActivity);
        // The random n query value makes each request URL differ. The response goes to basicback.
        Core.getKJHttp().post(App.siteUrl + "AppConfigSetController/TimeConfigSet.action?n=" + Math.random(), params, basicback);
    }
    /**
     * Saves the current screen state. It is public with no caller here, so whoever calls it relies
     * on a prior successful load for id1 to id4 and for the switch-derived fields.
     */
    public void post(){
        // Builds the save request from scratch. Every field comes from the instance state that the
        // listener and the load response maintain.
        params = new HttpParams();
        loadView.showLoad();
        params.put("type", saletype);
        params.put("userid", user.getUserid());
        params.put("id1", id1);
        params.put("id2", id2);
        params.put("id3", id3);
        params.put("id4", id4);
        // Day counts are sent as the raw input text, with no parsing or range check here.
        params.put("hostingTime", day1.getText().toString());
        params.put("tenantsTime", day2.getText().toString());
        // Custody and download choices come from the fields, not from the switches. For example,
        // if cb12 was the last custody switch checked, custodType is "10" even when nothing is
        // currently checked.
        params.put("custodType", custodType);
        params.put("downLoadType", downLoadType);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", RandomUtils.random32(), mActivity);
        // Posts to the save endpoint with its own random n value. The result goes to postback.
        Core.getKJHttp().post(App.siteUrl + "AppConfigSetController/saveTimeConfigSet.action?n=" + Math.random(), params, postback);
    }
    /**
     * Handles the load response. It shows content first, then parses the four settings objects in
     * order: hostingTime, tenantsTime, custodType, downLoadType.
     */
    private HttpCallBack basicback=new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // Logs the endpoint with a fixed n placeholder followed by the current params, because
            // the real random value is not kept.
            Clog.log("start:" + App.siteUrl + "AppConfigSetController/TimeConfigSet.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("合同设置:"+t);
            // Content is shown before parsing, so a JSONException further down still leaves the
            // screen usable.
            loadView.showCont();
            try {
                JSONObject object = new JSONObject(t);
                // Each setting is an object that holds an id and a value. The id is kept for the
                // save request and the value drives the widgets.
                JSONObject dayobj1 = object.optJSONObject("hostingTime");
                id1=dayobj1.optString("id");
                // optInt falls back to 0 when value is missing or not numeric. Example: a value of
                // 30 fills day1 with "30", while a missing value fills it with "0".
                day1.setText(""+dayobj1.optInt("value"));
                JSONObject dayobj2 = object.optJSONObject("tenantsTime");
                id2=dayobj2.optString("id");
                day2.setText(""+dayobj2.optInt("value"));
                // The custody id is captured before the switch below is checked, so id3 is ready
                // for the next save.
                JSONObject typeobj1 = object.optJSONObject("custodType");
                id3=typeobj1.optString("id");
                // Custody value 1 to 19 checks the switch whose index is value plus 2. Example:
                // value 6 checks cb8. The listener then clears the rest of the group and sets
                // custodType to "6". Any other value checks nothing and leaves custodType
                // unchanged.
                int value=typeobj1.optInt("value");
                Clog.log("value:"+value);
                // These setChecked(true) calls go through the shared listener, which is how a load
                // brings custodType in line with the server without setting it directly.
                switch (value){
                    case 1:
                        cb3.setChecked(true);
                        break;
                    case 2:
                        cb4.setChecked(true);
                        break;
                    case 3:
                        cb5.setChecked(true);
                        break;
                    case 4:
                        cb6.setChecked(true);
                        break;
                    case 5:
                        cb7.setChecked(true);
                        break;
                    case 6:
                        cb8.setChecked(true);
                        break;
                    case 7:
                        cb9.setChecked(true);
                        break;
                    case 8:
                        cb10.setChecked(true);
                        break;
                    case 9:
                        cb11.setChecked(true);
                        break;
                    case 10:
                        cb12.setChecked(true);
                        break;
                    case 11:
                        cb13.setChecked(true);
                        break;
                    case 12:
                        cb14.setChecked(true);
                        break;
                    case 13:
                        cb15.setChecked(true);
                        break;
                    case 14:
                        cb16.setChecked(true);
                        break;
                    case 15:
                        cb17.setChecked(true);
                        break;
                    case 16:
                        cb18.setChecked(true);
                        break;
                    case 17:
                        cb19.setChecked(true);
                        break;
                    case 18:
                        cb20.setChecked(true);
                        break;
                    case 19:
                        cb21.setChecked(true);
                        break;
                }
                // The download setting is read last and only picks between the two format
                // switches.
                JSONObject typeobj2 = object.optJSONObject("downLoadType");
                id4=typeobj2.optString("id");
                // Only the exact string "pdf" selects cb2. Any other value, including an empty or
                // missing one, checks cb1, so after a successful load downLoadType is either "pdf"
                // or "word".
                if(typeobj2.optString("value").equals("pdf")){
                    cb2.setChecked(true);
                }else {
                    cb1.setChecked(true);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A network failure restores the content view so the inputs stay editable, and shows the
        // shared network-error toast.
        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Without this, the loading state from getBsicMsg would remain after a failed load.
            loadView.showCont();
            Ctoast.showNetWrong();
        }
    };
    /**
     * Handles the save response. A status of 0 is success and anything else is a server-side
     * rejection with a message.
     */
    private HttpCallBack postback=new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppConfigSetController/saveTimeConfigSet.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            try {
                JSONObject jsonObject=new JSONObject(t);
                // optInt gives 0 when status is missing, so a response without status is treated
                // as success here.
                if (jsonObject.optInt("status")==0){
                    Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                    // On success, the content view is not restored here. The reload keeps the
                    // loading state until basicback shows content again with the stored values.
                    getBsicMsg();
                }else{
                    // On rejection, content is restored and the server's msg text is shown.
                    // optString gives an empty string if msg is absent.
                    loadView.showCont();
                    Ctoast.show(jsonObject.optString("msg"),Toast.LENGTH_SHORT);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A network failure on save restores the content view so the user can retry. Nothing typed
        // or chosen is reset.
        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadView.showCont();
            Ctoast.showNetWrong();
        }
    };
    /**
     * Adds nothing to the superclass teardown. In-flight callbacks still refer to this fragment's
     * widgets after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
