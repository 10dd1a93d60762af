/*
 * Lets the user add a seller quote for a goods item, or edit an existing one, including up to four
 * photos handled by the photo-taking base class. The intent extras choose the mode: with no
 * "isEdit" extra a new seller is created for "goodsId", otherwise getSet loads the record for
 * "sellerId" into the form. Typing a seller name queries lookSeller.action to fill a dropdown, and
 * picking an entry fills in the phone and address. The OK button runs postCont to validate, then
 * postAction and BackPost to attach photos and post to addSeller or updateSeller. postBack reads
 * the reply, sets result code 7 and closes the screen on success.
 */
package net.quavaro.hosting.purchase;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.SellerEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.getalbum.ActivityTakePhoto;
import net.quavaro.hosting.utils.CheckPhoneUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * postImgArr, isFromItemadd and photoLimit are not declared here, so they are inherited from
 * ActivityTakePhoto.
 */
public class Purchase_Seller_Add_Activity extends ActivityTakePhoto {
    /**
     * Built while the activity is constructed on the main thread, so runnables posted to it run on
     * the UI thread.
     */
    private Handler mHandler = new Handler();

    public ImageView okBtn;
    public AutoCompleteTextView sellerNameInputAuto;
    public CustomInput sellerTelphoneInput, goodsModelInput, goodsMoneyInput;
    public EditText noteInput, sellerAddressInput;

    /**
     * Set once in onCreate; picks updateSeller versus addSeller in BackPost and the success
     * message in postBack.
     */
    public boolean isEdit = false;
    /**
     * Blocks double submission: postCont starts a save only while this is false, and every
     * postBack path sets it back to false so the user can retry.
     */
    public boolean ispost = false;
    /**
     * Parallel to errorMsgArr: message k belongs to view k. Both lists are cleared at the start of
     * each postCont.
     */
    public ArrayList<View> errorArr = new ArrayList<View>();
    public ArrayList<String> errorMsgArr = new ArrayList<String>();

    public String goodsId = "";
    public String sellerId = "";

    /**
     * Created in postAction, gets photo files in BackPost.doInBackground, and gets the goods or
     * seller id in onPostExecute just before the post.
     */
    public HttpParams postParams;

    private BackPost backPost;
    public Dialog loadingShow;
    private UserEntity user;

    private LinearLayout loadLayout;
    private TextView loadtext;
    private ProgressBar pg;

    /**
     * Kept index-aligned with sellerArr; the dropdown adapter is built from this list.
     */
    public ArrayList<String> sellerNameArr = new ArrayList<String>();
    public ArrayList<SellerEntity> sellerArr = new ArrayList<SellerEntity>();
    public HttpParams getAutoParams;
    public ArrayAdapter<String> autoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_seller_add_activity);
        // Its company id is sent with both the name lookup and the save.
        user = Find_User_Company_Utils.FindUser();
        isFromItemadd = true;
        // Four, matching the url1 to url4 image slots that getSetBack fills in edit mode.
        photoLimit = 4;
        initUI();
        backPost = new BackPost();
        loadingShow = new Loading(this, R.style.MyDialog);

        // Only the presence of an "isEdit" string chooses edit mode; its value is never read.
        Bundle bundle = getIntent().getExtras();
        if (bundle.getString("isEdit") == null) {
            isEdit = false;
            if (bundle.getString("goodsId") == null) {
                Ctoast.show("信息读取出错，请重试", Toast.LENGTH_LONG);
                // finish() only schedules closing, so onCreate keeps running after the toast.
                finish();
            }
            goodsId = bundle.getString("goodsId");
            //创建
        } else {
            //编辑
            isEdit = true;
            if (bundle.getString("sellerId") == null) {
                Ctoast.show("信息读取出错，请重试", Toast.LENGTH_LONG);
                finish();
            }
            sellerId = bundle.getString("sellerId");
            // getSet shows loadingShow, so the dialog must be created before this point. Its
            // callback writes the input fields that are looked up further down.
            getSet();
        }


        /*******************************************
         *****************初始化本页控件*****************
         ******************************************/
        ImageView backBtn = (ImageView) findViewById(R.id.backbtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button also returns the "ok" result, so the caller reloads even when
                // nothing was saved.
                setResult();
                finish();
            }
        });
        SetButton.setView(backBtn, this, R.color.blue_base, R.color.bottomTxtHighLight);

        okBtn = (ImageView) findViewById(R.id.okbtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight stays until postCont finds errors or postBack gets a reply, and
                // both paths restore blue_base.
                okBtn.setBackgroundColor(getResources().getColor(R.color.bottomTxtHighLight));
                postCont();
            }
        });

        sellerNameInputAuto = (AutoCompleteTextView) findViewById(R.id.sellerNameInputAuto);
        sellerTelphoneInput = (CustomInput) findViewById(R.id.sellerTelphoneInput);
        goodsModelInput = (CustomInput) findViewById(R.id.goodsModelInput);
        goodsMoneyInput = (CustomInput) findViewById(R.id.goodsMoneyInput);
        sellerAddressInput = (EditText) findViewById(R.id.sellerAddressInput);

        noteInput = (EditText) findViewById(R.id.noteInput);


        loadLayout = (LinearLayout) findViewById(R.id.loadLayout);
        loadtext = (TextView) findViewById(R.id.loadingtxt);
        pg = (ProgressBar) findViewById(R.id.loadingbar);
        loadLayout.setVisibility(View.GONE);

        sellerTelphoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Only warns on losing focus; postCont checks the phone by length alone.
                    if (!CheckPhoneUtil.isMobileNO(sellerTelphoneInput.getText().toString())) {
                        Ctoast.show("手机号码不正确，请重新输入！", Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        sellerNameInputAuto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Any edit to the name drops the previous phone, so a phone from an earlier pick
                // does not stay with a different name.
                sellerTelphoneInput.setText("");

                // Each text change sends a new lookup, including for empty text. Requests are not
                // cancelled, so whichever reply arrives last rebuilds the lists.
                getAutoParams = new HttpParams();
                getAutoParams.put("companyid", user.getCompanyid());
                getAutoParams.put("sellerName", sellerNameInputAuto.getText().toString());
                PostUtil.postDefultStr(getAutoParams, System.currentTimeMillis() + "", "", Purchase_Seller_Add_Activity.this);
                Core.getKJHttp().post(App.siteUrl + "appPurchase/lookSeller.action", getAutoParams, new HttpCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        Clog.log(t);
                        try {
                            JSONObject jsonObj = new JSONObject(t);
                            // Every element needs string fields sellerName, sellerTelphone and
                            // sellerAddress. A missing one throws, and the catch leaves the lists
                            // holding only the entries built before it.
                            JSONArray jsonArr = jsonObj.getJSONArray("result");
                            // sellerArr and sellerNameArr are rebuilt together so sellerNameArr[k]
                            // names sellerArr[k]; the click handler looks the picked name up there.
                            sellerArr.clear();
                            sellerNameArr.clear();
                            for (int i = 0; i < jsonArr.length(); i++) {
                                JSONObject obj = jsonArr.getJSONObject(i);
                                SellerEntity sellerEntity = new SellerEntity();
                                sellerEntity.setTitle(obj.getString("sellerName"));
                                sellerEntity.setPhone(obj.getString("sellerTelphone"));
                                sellerEntity.setAddr(obj.getString("sellerAddress"));
                                sellerArr.add(sellerEntity);
                                sellerNameArr.add(sellerEntity.getTitle());
                            }
                            // A new adapter over sellerNameArr is installed on the UI thread after
                            // each reply.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    autoAdapter = new ArrayAdapter<String>(Purchase_Seller_Add_Activity.this, android.R.layout.simple_dropdown_item_1line, sellerNameArr);
                                    sellerNameInputAuto.setAdapter(autoAdapter);
                                    autoAdapter.notifyDataSetChanged();
                                }
                            });

                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        Clog.log("auto complete error:" + strMsg);
                        Ctoast.showNetWrong();
                    }
                });
            }
        });

        sellerNameInputAuto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the picked suggestion back to its entry in sellerNameArr, whose order
                // matches sellerArr, since the adapter's filtered positions may differ.
                Object picked = adapterView.getItemAtPosition(i);
                int idx = -1;
                for (int k = 0; k < sellerNameArr.size(); k++) {
                    // Comparing by identity tells apart entries that share a name. For example,
                    // with names ["A","B","A"], picking the third finds k = 2, while indexOf would
                    // return 0 and fill in the first seller's phone.
                    if (sellerNameArr.get(k) == picked) {
                        idx = k;
                        break;
                    }
                }
                if (idx < 0) {
                    idx = sellerNameArr.indexOf(picked);
                }
                sellerTelphoneInput.setText(sellerArr.get(idx).getPhone());
                sellerAddressInput.setText(sellerArr.get(idx).getAddr());
            }
        });

    }

    /**
     * Checks all required fields before reporting, marks every failing view red, and shows only
     * the first message. For example, an empty name plus a 10-digit phone marks both views red and
     * toasts "请填写商家名称". The phone must be exactly 11 characters; its format is not checked here.
     */
    public void postCont() {
        errorArr.clear();
        errorMsgArr.clear();

        if (sellerNameInputAuto.getText().toString().length() == 0) {
            errorArr.add(sellerNameInputAuto);
            errorMsgArr.add("请填写商家名称");
        }
        if (sellerTelphoneInput.getText().toString().length() != 11) {
            errorArr.add(sellerTelphoneInput);
            errorMsgArr.add("请填写商家电话");
        }
        if (goodsModelInput.getText().toString().length() == 0) {
            errorArr.add(goodsModelInput);
            errorMsgArr.add("请填写商品型号");
        }
        if (goodsMoneyInput.getText().toString().length() == 0) {
            errorArr.add(goodsMoneyInput);
            errorMsgArr.add("请填写商品报价");
        }

        if (errorArr.size() > 0) {
            for (int i = 0; i < errorArr.size(); i++) {
                errorArr.get(i).setBackgroundResource(R.drawable.post_input_red);
            }
            // Undoes the highlight from the OK click, since no request was sent.
            okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
            Ctoast.show(errorMsgArr.get(0), Toast.LENGTH_LONG);

        } else {
            if (!ispost) {
                ispost = true;
                // The dialog stays up until postBack hides it.
                loadingShow.show();
                postAction();
            }
        }
    }

    /**
     * Copies the form into a fresh params object; only the note is passed through
     * EmojiUtil.filterEmoji. Photo files and the goods or seller id are added later by BackPost.
     */
    public void postAction() {

        postParams = new HttpParams();

        postParams.put("sellerName", sellerNameInputAuto.getText().toString() + "");
        postParams.put("sellerTelphone", sellerTelphoneInput.getText().toString() + "");
        postParams.put("goodsModel", goodsModelInput.getText().toString() + "");
        postParams.put("goodsMoney", goodsMoneyInput.getText().toString() + "");
        postParams.put("sellerAddress", sellerAddressInput.getText().toString() + "");
        postParams.put("note", EmojiUtil.filterEmoji(noteInput.getText().toString()) + "");

        postParams.put("companyid", user.getCompanyid());

        // an AsyncTask runs only once, so every post needs a fresh one
        backPost = new BackPost();
        backPost.execute(0);

    }

    /**
     * 以结果码7返回结果参数
     */
    private void setResult() {
        Intent intent = new Intent();
        // Purchase_Seller_Detail_Activity looks for this "ok" extra before it reloads its
        // fragment.
        intent.putExtra("result", "ok");
        setResult(7, intent);
    }

    public HttpParams setParams;
    /**
     * Fills the form from the "result" object of findSeller.action. Any missing key throws
     * JSONException, which shows an error and closes the screen.
     */
    public HttpCallBack getSetBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("getSetStart:" + App.siteUrl + "appPurchase/findSeller.action" + setParams.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            String s = new String(t);
            Clog.log(s);
            // Hidden before parsing, so a parse failure still leaves no dialog on screen.
            loadingShow.hide();
            try {
                JSONObject jsonObj = new JSONObject(s);
                jsonObj = jsonObj.getJSONObject("result");
                // The name must be set before the phone, because setting it fires the name
                // watcher, which clears the phone and starts a lookup.
                sellerNameInputAuto.setText(jsonObj.getString("sellerName"));
                sellerTelphoneInput.setText(jsonObj.getString("sellerTelphone"));
                goodsModelInput.setText(jsonObj.getString("goodsModel"));
                goodsMoneyInput.setText(jsonObj.getString("goodsMoney"));
                sellerAddressInput.setText(jsonObj.getString("sellerAddress"));
                noteInput.setText(jsonObj.getString("note"));

                String img1 = jsonObj.getString("url1");
                String img2 = jsonObj.getString("url2");
                String img3 = jsonObj.getString("url3");
                String img4 = jsonObj.getString("url4");

                // The four urls go to photo slots 0 to 3 in order; resetImage is called once after
                // all of them.
                addBitmapFromUrl(img1, 0);
                addBitmapFromUrl(img2, 1);
                addBitmapFromUrl(img3, 2);
                addBitmapFromUrl(img4, 3);
                resetImage();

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
            finish();
            Clog.log("getSetBackError:" + strMsg + "," + errorNo);
            loadingShow.hide();
        }
    };

    /**
     * Requests the seller record by id; the result arrives in getSetBack. The random "n" value
     * gives each request a different URL.
     */
    public void getSet() {
        loadingShow.show();

        setParams = new HttpParams();
        setParams.put("sellerId", sellerId);
        PostUtil.postDefultStr(setParams, System.currentTimeMillis() + "", "", this);
        Core.getKJHttp().post(App.siteUrl + "appPurchase/findSeller.action?n=" + Math.random(), setParams, getSetBack);
    }

    /**
     * Handles the save reply. A status of 1 is a failure that shows the server's msg and keeps the
     * form open; any other status counts as success and closes with result 7.
     */
    public HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
        }

        @Override
        public void onSuccess(String t) {
            ispost = false;
            super.onSuccess(t);
            String s = new String(t);
            Clog.log(s);
            loadingShow.hide();
            okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
            try {
                JSONObject jsonObj = new JSONObject(s);
                // For example, {"status":1,"msg":"x"} shows "保存失败：x，请联系管理员。", while {"status":0}
                // shows the add or edit success message and finishes.
                if (jsonObj.getInt("status") == 1) {
                    Ctoast.show("保存失败：" + jsonObj.getString("msg") + "，请联系管理员。", Toast.LENGTH_SHORT);
                } else {
                    if (isEdit) {
                        Ctoast.show("修改成功", Toast.LENGTH_LONG);
                    } else {
                        Ctoast.show("添加成功", Toast.LENGTH_LONG);
                    }
                    setResult();
                    finish();
                }
            } catch (JSONException e) {
                ispost = false;
                loadingShow.hide();
                okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            ispost = false;
            okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            Clog.log("error:" + strMsg + "," + errorNo);
            loadingShow.hide();
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed rather than hidden so the dialog's window goes away with the activity.
        loadingShow.dismiss();
    }

    /**
     * doInBackground runs off the main thread to create the photo File entries. onPostExecute runs
     * back on the main thread and sends the request.
     */
    public class BackPost extends AsyncTask{

        @Override
        protected Object doInBackground(Object[] objects) {
            for(int i=0;i<postImgArr.size();i++){
                // Only paths longer than 3 characters count as photos. The key uses the slot
                // position, so gaps are kept: paths ["", "/sdcard/a.jpg"] send only file2.
                if(postImgArr.get(i).getPath().length()>3){
                    postParams.put("file"+(i+1), new File(postImgArr.get(i).getPath()));
                    Clog.log("测试图片：file"+(i+1)+"  "+new File(postImgArr.get(i).getPath()));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // The goods or seller id is put into postParams after this call, not before.
            PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", "", Purchase_Seller_Add_Activity.this);
            if (isEdit) {
                postParams.put("sellerId", sellerId);
                Core.getKJHttp().post(App.siteUrl + "appPurchase/updateSeller.action?n=" + Math.random(), postParams, postBack);
                Clog.log("start:add " + App.siteUrl + "appPurchase/updateSeller.action" + postParams.getUrlParams().toString());
            } else {
                postParams.put("goodsId", goodsId);
                Core.getKJHttp().post(App.siteUrl + "appPurchase/addSeller.action?n=" + Math.random(), postParams, postBack);
                Clog.log("start:add " + App.siteUrl + "appPurchase/addSeller.action" + postParams.getUrlParams().toString());
            }
        }
    }
}
