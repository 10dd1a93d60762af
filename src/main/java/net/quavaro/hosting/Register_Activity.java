/*
 * A registration screen that collects account, contact and company details, checks them on the
 * device, then posts them to the server. onCreate reads the bundled province/city JSON, builds the
 * four spinners, shows the loading dialog and fetches the salesman list; if that fetch fails the
 * screen closes. The verification-code button sends the phone number, starts a countdown and
 * stores the code the server returns in validateStr, which postAction later compares against the
 * typed code. postAction and postBack both fill the parallel errorArr/errorMsgArr lists, paint
 * those fields red and scroll to the first one; ispost stops a second submit while one is in
 * flight.
 */
package net.quavaro.hosting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.SetButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 注册登记
 */

public class Register_Activity extends Activity implements CustomSpinner.onSpinnerListener {

    /**
     * Shown before the salesman fetch and before each submit; hidden in the salesman and submit
     * callbacks and dismissed in onDestroy.
     */
    public Dialog loadingShow;
    public HttpParams postParams;
    /**
     * Kept as a field so validateBack.onPreStart can log the parameters of the request that was
     * just sent.
     */
    public HttpParams validateParams;
    public Handler mHandler = new Handler();

    private CustomInput pwdInput,surePwdInput, phoneInput, validateCodeInput, emailInput, comFullNameInput, comLegalpersonInput, addrInput, domainInput;
    private TextView nameInput, domainLabel;
    private CustomSpinner areaSpinner;
    private ScrollView scrollView;
    private CustomSpinner areaLev2Spinner;
    private CustomSpinner editionSpinner;
    private CustomSpinner salesmanSpinner;
    private TextView getValidateCodeBtn, okBtn;
    /**
     * Static, so it is shared by every instance of this screen; it drives the once-per-second
     * countdown and is cleared in onDestroy.
     */
    private static Handler timeHandler = new Handler();
    /**
     * Empty until the server answers with a code; because postAction requires at least 3 typed
     * characters, a submit before any code arrives can never match.
     */
    private String validateStr = "";
    private int validateSeconds = 10; // 验证码重发时间，秒


    private static final int validateFlag = 0;
    /**
     * Set to validateSeconds when a code is requested; the runnable displays it and then
     * decrements it, so with 10 the button shows (10) through (1) and unlocks about 9 seconds
     * later.
     */
    private int validateCounter = 0;
    /**
     * errorArr and errorMsgArr are parallel: index i holds a field and its message. Both
     * postAction and postBack clear them before refilling.
     */
    public ArrayList<View> errorArr = new ArrayList<View>();
    public ArrayList<String> errorMsgArr = new ArrayList<String>();
    /**
     * True from the moment a registration request is sent until postBack reports success or
     * failure.
     */
    private boolean ispost = false;

    /**
     * After parseJson, index 0 holds the "省" placeholder, so spinner selection i (i > 0) maps to
     * areaLev2TotalArr.get(i - 1).
     */
    private ArrayList<String> areaArr = new ArrayList<String>();//省市
    /**
     * The same list object given to areaLev2Spinner; resetArea2 refills it in place and notifies
     * the spinner.
     */
    private ArrayList<String> areaLev2 = new ArrayList<String>();//市
    /**
     * Labels shown by the edition spinner paired by index with the values in EditionValueArr; the
     * selected value is submitted as isOfficial.
     */
    private ArrayList<String> EditionArr = new ArrayList<>();
    private ArrayList<String> EditionValueArr = new ArrayList<>();
    /**
     * Filled by salesmanBack; index 0 is a placeholder label whose paired value in
     * salesmanValueArr is an empty string.
     */
    private ArrayList<String> salesmanArr = new ArrayList<>();
    private ArrayList<String> salesmanValueArr = new ArrayList<>();

    /**
     * One city list per province in JSON order, with no placeholder entry, hence the minus one
     * when indexing from a spinner selection.
     */
    private ArrayList<ArrayList<String>> areaLev2TotalArr = new ArrayList<ArrayList<String>>();//各自市

    /**
     * Order matters: parseJson must fill areaArr before the area spinners are built from it, and
     * resetArea2 reads areaSpinner and notifies areaLev2Spinner, so both must exist first. The
     * loading dialog is shown before getSalesman because salesmanBack is what hides it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        loadingShow = new Loading(this, R.style.MyDialog);
        EditionArr.add("试用版");
        EditionValueArr.add("tryout");
        EditionValueArr.add("free");

        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SetButton.setView(backBtn, this, R.color.blue_base, R.color.bottomTxtHighLight);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        nameInput = (TextView) findViewById(R.id.nameInput);
        pwdInput = (CustomInput) findViewById(R.id.pwdInput);
        surePwdInput = (CustomInput) findViewById(R.id.surePwdInput);
        phoneInput = (CustomInput) findViewById(R.id.phoneInput);
        validateCodeInput = (CustomInput) findViewById(R.id.validateCodeInput);
        emailInput = (CustomInput) findViewById(R.id.emailInput);
        comFullNameInput = (CustomInput) findViewById(R.id.comFullNameInput);
        comLegalpersonInput = (CustomInput) findViewById(R.id.comLegalpersonInput);
        addrInput = (CustomInput) findViewById(R.id.addrInput);
        domainInput = (CustomInput) findViewById(R.id.domainInput);
        domainLabel = (TextView) findViewById(R.id.domainLabel);
        domainInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String domainTxt = domainInput.getText().toString();
                if (domainTxt.length() > 0) {
                    domainLabel.setText("生成域名:www.rental-portal.example/" + domainTxt);
                    domainInput.setBackgroundResource(R.drawable.post_input);
                } else {
                    domainLabel.setText("生成域名:www.rental-portal.example/yourWeb");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        getValidateCodeBtn = (TextView) findViewById(R.id.getValidateCodeBtn);//获取验证码
        getValidateCodeBtn.setOnClickListener(validateClick);
        okBtn = (TextView) findViewById(R.id.okBtn);
        okBtn.setOnClickListener(postClick);

        parseJson();
        areaSpinner = new CustomSpinner(this, R.id.areaSpinner, this, areaArr, areaArr, "area1");
        areaLev2Spinner = new CustomSpinner(this, R.id.areaLev2Spinner, this, areaLev2, areaLev2, "area2");
        resetArea2();

        salesmanSpinner = new CustomSpinner(this, R.id.salesmanSpinner, this, salesmanArr, salesmanValueArr, "salesman");
        editionSpinner = new CustomSpinner(this, R.id.editionSpinner, this, EditionArr, EditionValueArr, "edition");
        loadingShow.show();
        getSalesman();
    }

    /**
     * Expects a string resource holding {"citylist":[{"p":province,"c":[{"n":city},...]},...]}.
     * The placeholder is inserted after the loop so that areaLev2TotalArr stays offset by exactly
     * one. If parsing fails part way, the entries already added stay and the placeholder is not
     * inserted.
     */
    private void parseJson() {
        String jsonStr = getResources().getString(R.string.area);
        try {
            JSONObject areaJson = new JSONObject(jsonStr);
            JSONArray jsonArray = areaJson.getJSONArray("citylist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject areaObj = jsonArray.getJSONObject(i);
                String province = areaObj.getString("p");
                areaArr.add(province);
                JSONArray childCityArr = areaObj.getJSONArray("c");
                ArrayList<String> tmpArr = new ArrayList<>();
                for (int m = 0; m < childCityArr.length(); m++) {
                    String city = childCityArr.getJSONObject(m).getString("n");
                    tmpArr.add(city);
                }
                areaLev2TotalArr.add(tmpArr);
            }
            areaArr.add(0, "省");
        } catch (JSONException e) {
            Clog.log("area json error:" + e.getMessage());
        }
    }

    private View.OnClickListener postClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            postAction();
        }
    };

    // 获取验证码
    private View.OnClickListener validateClick = new View.OnClickListener() {
        // Only the length of the phone number is checked (exactly 11 characters). The button is
        // disabled and the countdown started right after the request is sent, whatever the server
        // later replies.
        @Override
        public void onClick(View view) {
            if (phoneInput.getText().length() != 11) {
                phoneInput.setBackgroundResource(R.drawable.post_input_red);
                Ctoast.show("手机未正确填写，请检查", Toast.LENGTH_LONG);
            } else {
                getValidateCodeBtn.setEnabled(false);
                validateParams = new HttpParams();
                validateParams.put("phone", phoneInput.getText().toString());
                Core.getKJHttp().post(App.siteUrl + "appRegister/sendMsgGetVfcode", validateParams, validateBack);
                validateCounter = validateSeconds;
                // The first run happens immediately; each later run is posted 1000 ms after the
                // previous one until the counter reaches 0.
                timeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getValidateCodeBtn.setText("(" + validateCounter + ")");
                        validateCounter--;
                        if (validateCounter <= 0) {
                            unlockValidateBtn();
                        } else {
                            timeHandler.postDelayed(this, 1000);
                        }
                    }
                });
            }
        }
    };

    public void unlockValidateBtn() {
        getValidateCodeBtn.setText("获取验证码");
        getValidateCodeBtn.setEnabled(true);
    }

    /**
     * The reply's "msg" chooses the outcome: "1" is only logged, "2" means the phone is already
     * registered and marks that field, and any other value means a code was issued and is read
     * from "code". In the first two cases validateStr keeps its previous value. A reply without
     * "msg" lands in the JSONException branch.
     */
    public HttpCallBack validateBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("getValidateStart:" + App.siteUrl + "appRegister/sendMsgGetVfcode" + validateParams.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            String responseStr = new String(t);
            Clog.log(responseStr);
            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                if (jsonObj.getString("msg").equals("1")) {
                    Clog.log("程序异常,请重新获取验证码");
                } else if (jsonObj.getString("msg").equals("2")) {
                    phoneInput.setBackgroundResource(R.drawable.post_input_red);
                    scrollView.scrollTo(0, 0);
                    Ctoast.show("电话号码已被使用，请更换!", Toast.LENGTH_LONG);
                    Clog.log("电话号码已被使用，请更换!");
                } else {
                    validateStr = jsonObj.getString("code");
                }
            } catch (JSONException e) {
                Ctoast.show("读取配置信息出错，请重试。", Toast.LENGTH_LONG);
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            Clog.log("register validate Error:" + strMsg + "," + errorNo);
        }
    };

    /**
     * The loading dialog is hidden and ispost reset before parsing, so the user can submit again
     * whatever the reply contains. "msg" is a comma-separated list of three flags (domain, phone,
     * code) where "0" means accepted; for example "0,1,0" flags only the phone field. When nothing
     * is flagged the screen closes.
     */
    public HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // 参数中含有密码，不写入日志
            Clog.log("getStart:" + App.siteUrl + "appRegister/addCompanyTransaction");
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            String responseStr = new String(t);
            Clog.log("初始化的注册信息" + responseStr);
            loadingShow.hide();
            ispost = false;
            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                String msgStr = jsonObj.getString("msg");
                String[] msgStatus = msgStr.split(",");
                errorArr.clear();
                errorMsgArr.clear();
                if (!msgStatus[0].equals("0")) {
                    errorArr.add(domainInput);
                    errorMsgArr.add("域名重复");
                }
                if (!msgStatus[1].equals("0")) {
                    errorArr.add(phoneInput);
                    errorMsgArr.add("电话已被使用");
                }
                if (!msgStatus[2].equals("0")) {
                    errorArr.add(validateCodeInput);
                    errorMsgArr.add("验证码过期或错误");
                }
                if (errorArr.size() > 0) {
                    for (int i = 0; i < errorArr.size(); i++) {
                        errorArr.get(i).setBackgroundResource(R.drawable.post_input_red);
                    }
                    scrollView.scrollTo(0, 0);
                    int[] position = new int[2];
                    errorArr.get(0).getLocationInWindow(position);
                    // The first scrollTo(0, 0) makes the window position of the field equal to its
                    // offset from the top of the content. The target then leaves room for the
                    // status bar and twice the title height; for example, a field at y=900 with a
                    // 60 px status bar and a 90 px title scrolls to 900 - 60 - 180 = 660.
                    scrollView.smoothScrollTo(0, position[1] - App.getInstance().statusBarHeight - (int) getResources().getDimension(R.dimen.title_height) * 2);
                    String output = "";
                    // Unlike postAction, which shows only the first message, every server-side
                    // message is joined with spaces into one toast.
                    for (String tmpStr : errorMsgArr) {
                        output = output + tmpStr + " ";
                    }
                    Ctoast.show(output, Toast.LENGTH_LONG);
                } else {
                    finish();
                    Ctoast.show("注册成功，请等待管理员审核!", Toast.LENGTH_LONG);
                }
            } catch (JSONException e) {
                Ctoast.show("读取配置信息出错，请重试。", Toast.LENGTH_LONG);
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            Clog.log("register Error:" + strMsg + "," + errorNo);
            loadingShow.hide();
            ispost = false;
        }
    };
    /**
     * Only "area1" is handled. Choosing the placeholder hides the city spinner without resetting
     * its list. Choosing a province rebuilds the city list, and the spinner is shown only when
     * that province has cities.
     */
    @Override
    public void onSpinnerClick(String skind, String svalue) {
        switch (skind) {
            case "area1":
                if (areaSpinner.getSelection() == 0) {
                    areaLev2Spinner.getSpinner().setVisibility(View.INVISIBLE);
                } else {
                    ArrayList<String> tmpArr = areaLev2TotalArr.get(areaSpinner.getSelection() - 1);
                    resetArea2();
                    if (tmpArr.size() > 0) {
                        areaLev2Spinner.getSpinner().setVisibility(View.VISIBLE);
                    } else {
                        areaLev2Spinner.getSpinner().setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }
    }

    /* 重置市区 */
    private void resetArea2() {
        // Always ends with "市" at index 0, so a province with no cities leaves a list holding only
        // the placeholder.
        areaLev2.clear();
        // 省列表首项为"省"占位，故下标减一
        int selection = areaSpinner.getSelection();
        if (selection > 0) {
            ArrayList<String> tmpArr = areaLev2TotalArr.get(selection - 1);
            areaLev2.addAll(tmpArr);
        }
        areaLev2.add(0, "市");
        areaLev2Spinner.notifyDataSetChanged();
    }

    /**
     * Every check runs and every failing field is recorded, so all bad fields turn red, but only
     * the first message is toasted. Limits are: password of at least 5 characters and matching its
     * confirmation, phone of exactly 11 characters, domain and company name of at least 2, email
     * of at least 5 and matching the pattern, legal person of at least 2 and passing
     * verifyNickname, a province, address of at least 2, and a code of at least 3 that equals
     * validateStr.
     */
    public void postAction() {
        errorArr.clear();
        errorMsgArr.clear();
        if (pwdInput.getText().length() < 5) {
            errorArr.add(pwdInput);
            errorMsgArr.add("密码长度不能小于5位");
        }
        if (!pwdInput.getText().toString().equals(surePwdInput.getText().toString())) {
            errorArr.add(surePwdInput);
            errorMsgArr.add("密码和确认不一致");
        }
        if (phoneInput.getText().length() != 11) {
            errorArr.add(phoneInput);
            errorMsgArr.add("手机号码不正确");
        }
        if (domainInput.getText().length() < 2) {
            errorArr.add(domainInput);
            errorMsgArr.add("域名请输入2位以上");
        }
        if (emailInput.getText().length() < 5) {
            errorArr.add(emailInput);
            errorMsgArr.add("邮箱地址请填写正确");
        } else { // 需要判断是否合规
            Pattern p=Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
            Matcher m = p.matcher(emailInput.getText().toString());
            if (m.matches()==false)
            {
                errorArr.add(emailInput);
                errorMsgArr.add("请正确输入邮箱地址");
            }
        }
        if (comFullNameInput.getText().length() < 2) {
            errorArr.add(comFullNameInput);
            errorMsgArr.add("请正确填写公司全称");
        }
        if (comLegalpersonInput.getText().length() < 2) {
            errorArr.add(comLegalpersonInput);
            errorMsgArr.add("请正确填写法人姓名");
        } else {
            if(!verifyNickname()){
                errorArr.add(comLegalpersonInput);
                errorMsgArr.add("请输入汉字");
            }
        }
        if (areaSpinner.getValue().equals("省")) { // 省市为必填
            errorArr.add(areaSpinner.getSpinner());
            errorMsgArr.add("请选择地区");
        }
        // A city is required only when a province is chosen and the city spinner is visible, that
        // is, when the province has at least one city.
        if (areaSpinner.getSelection() != 0 && areaLev2Spinner.getSpinner().getVisibility() == View.VISIBLE && areaLev2Spinner.getValue().equals("市")) {
            errorArr.add(areaLev2Spinner.getSpinner());
            errorMsgArr.add("请选择地区");
        }
        if (addrInput.getText().length() < 2) {
            errorArr.add(addrInput);
            errorMsgArr.add("请填写地址");
        }
        Clog.log("validateStr:" + validateStr);
        if (validateCodeInput.getText().length() < 3) {
            errorArr.add(validateCodeInput);
            errorMsgArr.add("验证码输入错误");
        } else {
            if (!validateCodeInput.getText().toString().equals(validateStr)) {
                errorArr.add(validateCodeInput);
                errorMsgArr.add("验证码输入错误");
            }
        }



        for (int i = 0; i < errorArr.size(); i++) {
            errorArr.get(i).setBackgroundResource(R.drawable.post_input_red);
        }

        if (errorArr.size() > 0) {
            okBtn.setBackgroundColor(this.getResources().getColor(R.color.blue_base));
            scrollView.scrollTo(0, 0);
            int[] position = new int[2];
            errorArr.get(0).getLocationInWindow(position);
            scrollView.smoothScrollTo(0, position[1] - App.getInstance().statusBarHeight - (int) getResources().getDimension(R.dimen.title_height) * 2);
            Ctoast.show(errorMsgArr.get(0), Toast.LENGTH_LONG);
        } else {
            // Only one registration request is sent at a time; clicks while one is pending do
            // nothing.
            if (!ispost) {
                ispost = true;
                loadingShow.show();
                postParams = new HttpParams();
                postParams.put("companyname", comFullNameInput.getText().toString());
                postParams.put("realname", comLegalpersonInput.getText().toString());
                postParams.put("province", areaSpinner.getValue());
                postParams.put("city", areaLev2Spinner.getValue());
                postParams.put("address", addrInput.getText().toString());
                postParams.put("isOfficial", editionSpinner.getValue());
                postParams.put("followname", salesmanSpinner.getStr());
                postParams.put("followid", salesmanSpinner.getValue());
                // The login name comes from a plain TextView and is not checked by any rule above.
                postParams.put("loginname", nameInput.getText().toString());
                postParams.put("passwrod", pwdInput.getText().toString());
                postParams.put("email", emailInput.getText().toString());
                postParams.put("corUrl", domainInput.getText().toString());
                postParams.put("phone", phoneInput.getText().toString());
                postParams.put("code", validateCodeInput.getText().toString());
                Core.getKJHttp().post(App.siteUrl + "appRegister/addCompanyTransaction", postParams, postBack);
            }
        }
    }

    /*校验汉字*/
    private boolean verifyNickname() {
        // Computes a weighted length where characters accepted by isChinese count 2 and all others
        // count 1, and passes only when it is between 4 and 15. For example 张三 gives 4 and passes,
        // Li gives 2 and fails, and eight Chinese characters give 16 and fail; mixed input such as
        // 张ab (2+1+1=4) also passes.
        String nickname = comLegalpersonInput.getText().toString();
        if(nickname==null||nickname.length()==0)
            return false;
        int len=0;
        char nickchar[]=nickname.toCharArray();
        for(int i=0;i<nickchar.length;i++){
            if(isChinese(nickchar[i])){//是汉字
                len +=2;
            }else{
                len+=1;
            }
        }
        if(len>=4&&len<=15)
            return true;
        return false;
    }

    /**
     * 判断是否是汉字
     * @param c char字符
     * @return boolean值
     */
    private boolean isChinese(char c) {
        // Besides the CJK ideograph blocks, characters from the general punctuation, CJK
        // symbol/punctuation and halfwidth/fullwidth form blocks also count, so a fullwidth Latin
        // letter weighs 2 in verifyNickname.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
    /**
     * Plain GET with no parameters; the result is handled by salesmanBack.
     */
    public void getSalesman() {
        Core.getKJHttp().get(App.siteUrl + "appRegister/getFollowName", salesmanBack);
    }

    /**
     * The reply must be a JSON array of objects with "followname" and "followid". The placeholder
     * is added at index 0 of both lists after the loop so labels and ids stay paired, with an
     * empty id meaning no salesman. A parse error or network failure closes the screen.
     */
    public HttpCallBack salesmanBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("getSalesmanStart:" + App.siteUrl + "appRegister/getFollowName");
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            String responseStr = new String(t);
            Clog.log(responseStr);
            loadingShow.hide();
            try {
                JSONArray jsonArray = new JSONArray(responseStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    salesmanArr.add(jsonObject.getString("followname"));
                    salesmanValueArr.add(jsonObject.getString("followid"));
                }
                salesmanArr.add(0, "如无销售人员可不选");
                salesmanValueArr.add(0, "");
                salesmanSpinner.notifyDataSetChanged();
            } catch (JSONException e) {
                Ctoast.show("读取配置信息出错，请重试。", Toast.LENGTH_LONG);
                finish();
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            Clog.log("register Error:" + strMsg + "," + errorNo);
            finish();
        }
    };

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Dismissing the dialog and removing all pending countdown runnables stops them from touching
     * this screen's views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingShow.dismiss();
        timeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }
}
