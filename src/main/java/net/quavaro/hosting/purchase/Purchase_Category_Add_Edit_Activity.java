/*
 * Lets the user enter one or more item category names, checks them, and sends them as a JSON
 * string array to the server's addCategory action; in edit mode it renames one existing category
 * instead. onCreate builds the first input row and the add button appends more. The OK button runs
 * postCont for validation, postAction builds and sends the request, and postBack handles the
 * reply. The ispost flag is shared by these steps so that only one request is in flight at a time.
 * On success the result is stored in the local database or in list1, and the caller receives a
 * result.
 */
package net.quavaro.hosting.purchase;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.entity.PurchaseCodeEntity;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DatabaseUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 添加/编辑物品类别
 */
public class Purchase_Category_Add_Edit_Activity extends ActivityBase {

    /**
     * Level-1 category entities read from the local database; edit mode looks up the entity with
     * thisId here, and add mode reloads the list after saving.
     */
    private List<PurchaseCodeEntity> list1;

    public Dialog loadingShow;

    public ImageView okBtn;
    public HttpParams postParams;
    /**
     * Set just before a request is sent and cleared on success, failure or a parse error; while it
     * is true postCont sends nothing, so a double tap sends one request.
     */
    public boolean ispost = false;
    private LinearLayout contArea;        //内容区域

    /**
     * Rows in display order; index 0 is created in onCreate in both modes and is the only row edit
     * mode reads.
     */
    private ArrayList<Purchase_Add_Item> itemList = new ArrayList<Purchase_Add_Item>();

    private TextView addNewBtn;

    private boolean isEdit = false;       //修改模式

    /**
     * Parallel lists, cleared and refilled on each postCont call.
     */
    public ArrayList<View> errorArr = new ArrayList<View>();    //错误提示框数据集
    public ArrayList<String> errorMsgArr = new ArrayList<String>();            //错误提示信息数据集
    public ArrayList<String> valueArr = new ArrayList<String>();            //只编辑模式下，物品类别值数据集
    /**
     * Sent as the "id" parameter in edit mode; add mode sends an empty id.
     */
    public String thisId = "";    //编辑模式下记录当前ID

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_category_add);

        loadingShow = new Loading(this, R.style.MyDialog);

        Bundle bundle = getIntent().getExtras();
        // The extras must carry "isEdit"; any value other than "true" means add mode, and only
        // edit mode reads "id" and "value".
        if (bundle.getString("isEdit").equals("true")) {
            isEdit = true;
            thisId = bundle.getString("id");
            valueArr.add(bundle.getString("value"));
        }

        ImageView backBtn = (ImageView) findViewById(R.id.backbtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        okBtn = (ImageView) findViewById(R.id.okbtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postCont();
            }
        });
        SetButton.setView(okBtn,Purchase_Category_Add_Edit_Activity.this,R.color.blue_base,R.color.bottomTxtHighLight);


        contArea = (LinearLayout) findViewById(R.id.contArea);


        list1 = DatabaseUtil.FindListById(PurchaseCodeEntity.class, "level", "1");

        itemList.add(new Purchase_Add_Item(Purchase_Category_Add_Edit_Activity.this, "", "1"));
        itemList.get(0).setTitle("物品类别:");
        itemList.get(0).setHint("请输入物品类别");
        contArea.addView(itemList.get(0).getView());


        addNewBtn = (TextView) findViewById(R.id.addNew);

        // Edit mode hides the add button so there is only one row, fills it with the passed value
        // and hides its check image.
        if (isEdit) {
            addNewBtn.setVisibility(View.GONE);
            itemList.get(0).setText(valueArr.get(0));
            itemList.get(0).checkImg.setVisibility(View.INVISIBLE);
        }

        SetButton.setView(addNewBtn, Purchase_Category_Add_Edit_Activity.this, R.color.grey_cc, R.color.grey_ec);
        addNewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap appends a row to itemList and contArea in the same order, so list index
                // matches screen position.
                Purchase_Add_Item item = new Purchase_Add_Item(Purchase_Category_Add_Edit_Activity.this, "", "1");
                item.setTitle("物品类别:");
                item.setHint("请输入物品类别");

                itemList.add(item);
                contArea.addView(item.getView());
            }
        });
    }

    //提交验证：
    public void postCont() {
        errorArr.clear();
        errorMsgArr.clear();

        // Counts checked rows; unchecked rows are skipped entirely, even when they hold text.
        int havecont = 0;

        for (Purchase_Add_Item item : itemList) {
            if (item.checked) {
                havecont++;
                // Text shorter than two characters is flagged, e.g. "A" or an empty field fails
                // and "AB" passes.
                if (item.getText().toString().length() < 2) {
                    errorArr.add(item.getInput());
                    errorMsgArr.add("请输入内容");
                }
            }
        }

        // With no checked rows nothing is validated further or sent.
        if (havecont == 0) {
            Ctoast.show("无任何内容",Toast.LENGTH_LONG);
        } else {

            // Every invalid input turns red, but only the first message is toasted.
            if (errorArr.size() > 0) {
                for (int i = 0; i < errorArr.size(); i++) {
                    errorArr.get(i).setBackgroundResource(R.drawable.custom_corner_red_5);
                }
                okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
                Ctoast.show(errorMsgArr.get(0),Toast.LENGTH_LONG);
            } else {
                if (!ispost) {
                    ispost = true;
                    loadingShow.show();
                    postAction();
                }
            }
        }
    }

    //发送数据：
    public void postAction() {

        // Fresh params on every send; the company id comes from
        // Find_User_Company_Utils.FindCompany().
        postParams = new HttpParams();
        postParams.put("companyid", Find_User_Company_Utils.FindCompany().getComid());


        if(isEdit){
            postParams.put("id",thisId);
            // Row 0's text becomes a one-element array, e.g. ["Desk"]; JSONObject.quote escapes
            // quotes and backslashes inside the name.
            postParams.put("category","["+JSONObject.quote(itemList.get(0).getText().toString())+"]");
        }else {
            // Checked rows are quoted and joined with commas, e.g. checked "Pens", unchecked
            // "Ink", checked "Paper" gives ["Pens","Paper"].
            String json = "[";

            // number of checked items already written
            int count = 0;
            for (Purchase_Add_Item item : itemList) {
                if (item.checked) {
                    if (count > 0) {
                        json += ",";
                    }
                    json += JSONObject.quote(item.getText().toString());
                    count++;
                }
            }
            json += "]";
            postParams.put("id", "");
            postParams.put("category", json);
            Clog.log("---------------类别：" + json + "");
        }


        // Given the finished params and the current time in milliseconds as text, just before the
        // request is made.
        PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", "", Purchase_Category_Add_Edit_Activity.this);

        KJHttp kjh = Core.getKJHttp();

        // The random n value makes each URL different; the reply arrives later in postBack.
        kjh.post(App.siteUrl + "appKinds/addCategory.action?n=" + Math.random(), postParams, postBack);

    }

    //回调：
    public HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:add " + App.siteUrl + "appKinds/addCategory.action" + postParams.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {

            // Cleared before parsing so the user can submit again whatever the reply holds.
            ispost = false;

            super.onSuccess(t);
            String str = t;

            Clog.log(str);

            loadingShow.hide();
            okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));

            try {
                JSONObject jsonObj = new JSONObject(str);
                // Status 1 means the save failed and the server's msg is shown; any other status
                // counts as success, and a missing status throws into the catch below.
                if (jsonObj.getInt("status") == 1) {
                    Ctoast.show("保存失败：" + jsonObj.getString("msg") + "，请联系管理员。", Toast.LENGTH_SHORT);
                } else {

                    if (isEdit) {
                        // Only the matching object in list1 is renamed here, with no database
                        // call; if no match is found the success toast still appears.
                        PurchaseCodeEntity tmpCont = (PurchaseCodeEntity) ArrayListUtil.findByIds(list1, thisId);
                        if (tmpCont != null) {
                            tmpCont.setKindsName(itemList.get(0).getText().toString());
                        }
                        Ctoast.show("修改成功", Toast.LENGTH_LONG);
                    } else {
                        // Each returned object becomes a new entity whose id also fills the main
                        // id and is added to the database; a missing key throws mid-loop, so rows
                        // before it stay added.
                        JSONArray jsonArr = jsonObj.getJSONArray("result");
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject tmpObj = (JSONObject) jsonArr.opt(i);
                            PurchaseCodeEntity tmpCont = new PurchaseCodeEntity();
                            tmpCont.setId(tmpObj.getString("id"));
                            tmpCont.setMianId(tmpObj.getString("id"));
                            tmpCont.setCreteTime(tmpObj.getString("createTime"));
                            tmpCont.setCompanyid(tmpObj.getString("companyid"));
                            tmpCont.setLevel(tmpObj.getString("level"));
                            tmpCont.setParentid(tmpObj.getString("parentid"));
                            tmpCont.setKindsName(tmpObj.getString("kindsName"));
                            DatabaseUtil.add(tmpCont);
                        }
                        // Reloaded so list1 includes the categories just stored.
                        list1 = DatabaseUtil.FindListById(PurchaseCodeEntity.class, "level", "1");
                        Ctoast.show("添加成功", Toast.LENGTH_LONG);
                    }

                    // Result code 1 with "result" = "ok" is set only on a successful save, right
                    // before closing.
                    Intent intent = new Intent();
                    intent.putExtra("result", "ok");
                    setResult(1, intent);
                    finish();
                }
            } catch (JSONException e) {
                // A reply that cannot be parsed restores the button and loading state and keeps
                // the inputs for another try.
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
            // Network failure clears the flag, restores the button colour and hides the loading
            // dialog; the inputs stay for a retry.
            ispost = false;
            okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            Clog.log("error:" + strMsg + "," + errorNo);
            loadingShow.hide();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the loading dialog is not left attached to a closed window.
        loadingShow.dismiss();
    }
}
