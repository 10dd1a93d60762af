/*
 * Lets the user add one or more level-3 purchase item names under a chosen level-2 kind and its
 * level-1 category, or rename one existing item, using category records read from the local
 * database. onCreate loads the three levels, reads the launching extras, and either shows the
 * fixed category and kind (edit) or wires two pickers whose choices go through reload and fillCont
 * to keep categoryText, kindText and kindId in step. The submit button runs postCont to validate
 * the rows, then postAction builds a signed request and sends it. postBack handles the reply; on
 * success it stores any returned records, returns result code 1 and closes the screen. The ispost
 * flag keeps a second submit from starting while a request is pending.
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
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.entity.PurchaseCodeEntity;
import net.quavaro.hosting.entity.UserEntity;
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
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

//采购物品新建/编辑
public class Purchase_Good_Add_Edit_Activity extends ActivityBase {

    /**
     * Set true when a request is sent and reset by each branch of postBack, so repeated taps on
     * the submit button send only one request.
     */
    public boolean ispost = false;
    public Dialog loadingShow;

    public ImageView okBtn;//提交按钮

    private LinearLayout contArea;
    /**
     * One entry per input row shown in contArea; row 0 is created in onCreate and is the only row
     * read in edit mode, and the add button appends more.
     */
    private ArrayList<Purchase_Add_Item> itemList = new ArrayList<Purchase_Add_Item>();
    private TextView addNewBtn;

    private boolean isEdit = false;
    /**
     * errorArr and errorMsgArr are parallel: the input at index i failed with the message at index
     * i; both are cleared at the start of every postCont.
     */
    public ArrayList<View> errorArr = new ArrayList<View>();
    public ArrayList<String> errorMsgArr = new ArrayList<String>();
    /**
     * In edit mode holds the item's current name at index 0, which is copied into the first row.
     */
    public ArrayList<String> valueArr = new ArrayList<String>();

    /**
     * Id of the record being renamed; sent as "id" and used to find the matching level-3 entity
     * after a successful edit.
     */
    public String thisId = "";

    private TextView categoryText, kindText;

    /**
     * categoryId is the level-1 id passed by the caller and is only used to preselect in fillCont;
     * kindId is the level-2 id that new items are posted under.
     */
    public String categoryId = "";
    public String kindId = "";
    /**
     * choose1 indexes list1 and choose2 indexes lev2Arr; both start at 0, so reload shows the
     * first category and its first kind by default.
     */
    private int choose1 = 0;        //暂存上个选中的下标
    private int choose2 = 0;        //暂存上个选中的下标
    private MenuDialog menuDialog2;
    private MenuDialog menuDialog1;

    /**
     * Level-2 kinds whose parent id matches the selected category; replaced with a new list each
     * time fillCont or reload runs, and used as the item source of menuDialog2.
     */
    public ArrayList<PurchaseCodeEntity> lev2Arr = new ArrayList<PurchaseCodeEntity>();//二级分类
    /**
     * Records with level "1", "2" and "3" read from the database; they are read again after a
     * successful add.
     */
    private List<PurchaseCodeEntity> list1;
    private List<PurchaseCodeEntity> list2;
    private List<PurchaseCodeEntity> list3;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.purchase_good_add);
        loadingShow = new Loading(this, R.style.MyDialog);


        list1=DatabaseUtil.FindListById(PurchaseCodeEntity.class,"level","1");
        list2=DatabaseUtil.FindListById(PurchaseCodeEntity.class,"level","2");
        list3=DatabaseUtil.FindListById(PurchaseCodeEntity.class,"level","3");
        // With no level-1 records the screen closes at once; onCreate returns after finish(),
        // since the code below reads list1.get(0).
        if(list1.size()==0){
            Ctoast.show("还未添加类别，请前往添加",Toast.LENGTH_LONG);
            finish();
            return;
        }

        // The launching intent must carry an "isEdit" string; "true" switches to edit mode, which
        // also reads "id", "value" and "kindId".
        Bundle bundleIn = getIntent().getExtras();
        if (bundleIn.getString("isEdit").equals("true")) {
            isEdit = true;
            thisId = bundleIn.getString("id");
            valueArr.add(bundleIn.getString("value"));
        }

        // A caller may preset the category and kind; kindId is read here only when categoryId is
        // present.
        if (bundleIn.getString("categoryId") != null) {
            categoryId = bundleIn.getString("categoryId");
            kindId = bundleIn.getString("kindId");
        }

        //返回按钮
        ImageView backBtn = (ImageView) findViewById(R.id.backbtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //-------提交按钮----------
        okBtn = (ImageView) findViewById(R.id.okbtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postCont();
            }
        });
        SetButton.setView(okBtn, this, R.color.blue_base, R.color.bottomTxtHighLight);

        //----内容区域------
        contArea = (LinearLayout) findViewById(R.id.contArea);

        // The first row is created with the kindId known at this point and the level string "3".
        itemList.add(new Purchase_Add_Item(this, kindId, "3"));
        itemList.get(0).setTitle("物品名称:");
        itemList.get(0).setHint("请输入物品");
        contArea.addView(itemList.get(0).getView());

        //添加按钮
        addNewBtn = (TextView) findViewById(R.id.addNew);

        kindText = (TextView) findViewById(R.id.kindText);
        categoryText = (TextView) findViewById(R.id.categoryText);


        // In edit mode the add button is hidden and the pickers get no listeners, so only the name
        // can change; kindId must match a record in list2 whose parent is in list1, since both
        // lookups are used without a null check.
        if (isEdit) {
            addNewBtn.setVisibility(View.GONE);
            itemList.get(0).setText(valueArr.get(0));
            itemList.get(0).checkImg.setVisibility(View.INVISIBLE);
            kindId = bundleIn.getString("kindId");
            PurchaseCodeEntity entityLev2= (PurchaseCodeEntity) ArrayListUtil.findByIds(list2,kindId);
            kindText.setText(entityLev2.getKindsName());
            PurchaseCodeEntity entityLev1= (PurchaseCodeEntity) ArrayListUtil.findByIds(list1,entityLev2.getParentid());
            categoryText.setText(entityLev1.getKindsName());


        } else {


            categoryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ArrayList<String> items = new ArrayList<String>();
                    for (int i = 0; i < list1.size(); i++) {
                        PurchaseCodeEntity entity = list1.get(i);
                        items.add(entity.getKindsName());
                    }
                    // menuDialog1 and menuDialog2 are only created further down in onCreate, but
                    // these listeners run on a later click, after onCreate has finished, so both
                    // are set by then.
                    menuDialog1.init(items);
                    menuDialog1.show();
                }
            });

            kindText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ArrayList<String> items = new ArrayList<String>();
                    for (int i = 0; i < lev2Arr.size(); i++) {
                        PurchaseCodeEntity entity = lev2Arr.get(i);
                        items.add(entity.getKindsName());
                    }
                    menuDialog2.init(items);
                    menuDialog2.show();
                }
            });

            // With a preset category fillCont matches it by id; otherwise reload shows list1's
            // first entry and its first kind and takes that kind's id as kindId.
            if (categoryId.length() > 0) {
                fillCont();
            } else {
                reload();
            }
        }


        SetButton.setView(addNewBtn, this, R.color.grey_cc, R.color.grey_ec);//按钮效果
        addNewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows added here take the kindId current at the time of the click.
                Purchase_Add_Item item = new Purchase_Add_Item(Purchase_Good_Add_Edit_Activity.this, kindId, "3");
                item.setTitle("物品名称:");
                item.setHint("请输入物品");
                itemList.add(item);
                contArea.addView(item.getView());
            }
        });


        //弹出列表（一级分类）
        menuDialog1 = new MenuDialog(this, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {

            @Override
            public void onMenuClick(String result, int id) {

                // Picking a new category resets choose2 to 0 because the new category's kind list
                // may be shorter; e.g. choose2 = 3 with a new list of 2 kinds would be out of
                // range.
                Purchase_Good_Add_Edit_Activity.this.choose1 = id;
                Purchase_Good_Add_Edit_Activity.this.choose2 = 0;
                reload();
            }
        });


        //弹出列表（二级分类）
        menuDialog2 = new MenuDialog(this, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {

            @Override
            public void onMenuClick(String result, int id) {

                // Only the kind index changes; reload rebuilds lev2Arr for the same category and
                // copies the chosen kind's id into kindId.
                Purchase_Good_Add_Edit_Activity.this.choose2 = id;
                reload();
            }
        });
    }

    //按传入的分类填入内容
    public void fillCont() {

        //选择器
        for (int i = 0; i < list1.size(); i++) {
            // If no level-1 id equals categoryId, choose1 keeps its current value, 0 on first use,
            // so the first category is shown.
            if (list1.get(i).getMianId().equals(categoryId)) {
                choose1 = i;
                break;
            }
        }
        PurchaseCodeEntity tmpCont = list1.get(choose1);
        categoryText.setText(tmpCont.getKindsName());

        lev2Arr.clear();
        lev2Arr= findByParentId(list2,tmpCont.getMianId());

        //当前物品类型
        for (int i = 0; i < lev2Arr.size(); i++) {
            // kindId itself is kept as passed; when no kind matches, choose2 stays at 0 and only
            // affects the label.
            if (lev2Arr.get(i).getMianId().equals(kindId)) {
                choose2 = i;
                break;
            }
        }

        // With no kinds under the category, kindText is left unchanged.
        if (lev2Arr.size() > 0) {
            PurchaseCodeEntity tmpCont2 = lev2Arr.get(choose2);
            kindText.setText(tmpCont2.getKindsName());
        }
    }

    /**
     * Redraws both labels from choose1 and choose2 and sets kindId; when the category has no kinds
     * the label shows a prompt and kindId keeps its previous value.
     */
    public void reload() {
        PurchaseCodeEntity tmpCont = list1.get(choose1);
        String pid = tmpCont.getMianId();
        categoryText.setText(tmpCont.getKindsName());

        lev2Arr.clear();
        lev2Arr= findByParentId(list2,pid);

        if (lev2Arr.size() == 0) {
            kindText.setText("请先创建对应类别");
        } else {
            kindText.setText(lev2Arr.get(choose2).getKindsName());
            kindId = lev2Arr.get(choose2).getMianId();
        }
    }

    /**
     * Linear scan returning a new list of the entries whose parent id equals pid, in their
     * original order; the list is empty when none match.
     */
    public ArrayList<PurchaseCodeEntity> findByParentId(List<PurchaseCodeEntity> alist,String pid){
        ArrayList<PurchaseCodeEntity> tmpArr=new ArrayList<>();
        for(int i=0;i<alist.size();i++){
            if (alist.get(i).getParentid().equals(pid)) {
                tmpArr.add(alist.get(i));
            }
        }
        return tmpArr;
    }


    //提交内容
    public void postCont() {
        errorArr.clear();
        errorMsgArr.clear();
        // Only rows with checked set are counted; each such row needs at least 2 characters, so
        // "ab" passes and "a" is flagged. With no checked rows a toast reports no content and
        // nothing is sent.
        int havecont = 0;
        for (Purchase_Add_Item item : itemList) {

            if (item.checked) {
                havecont++;
                if (item.getText().toString().length() < 2) {
                    errorArr.add(item.getInput());
                    errorMsgArr.add("请输入内容");
                }
            }
        }
        if (havecont == 0) {
            Ctoast.show("无任何内容", Toast.LENGTH_LONG);
        } else {
            //--------------开始验证-------------------
            if (errorArr.size() > 0) {
                // Every failing input is outlined in red, but only the first message is shown.
                for (int i = 0; i < errorArr.size(); i++) {
                    errorArr.get(i).setBackgroundResource(R.drawable.custom_corner_red_5);
                }
                okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
                Ctoast.show(errorMsgArr.get(0), Toast.LENGTH_LONG);
            } else {

                // The ispost guard and the loading dialog are set before postAction, so a second
                // tap during the request does nothing.
                if (ispost == false) {
                    ispost = true;
                    loadingShow.show();

                    postAction();
                }
            }
        }
    }


    /**
     * Built by postAction before the request is sent and read by postBack.onPreStart for logging.
     */
    public HttpParams postParams;

    //返回操作
    public HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:add " + App.siteUrl + "appKinds/addName.action" + postParams.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            ispost = false;
            super.onSuccess(t);
            Clog.log(t);
            //------解析接口-------
            String response_str = t.toString();
            loadingShow.hide();
            okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));


            try {

                JSONObject jsonObj = new JSONObject(response_str);
                // A status of 1 is treated as failure and the server's msg is shown; any other
                // status counts as success.
                if (jsonObj.getInt("status") == 1) {
                    Ctoast.show("保存失败：" + jsonObj.getString("msg") + "，请联系管理员。", Toast.LENGTH_SHORT);
                } else {
                    if (isEdit) {

                        // Edit mode changes the name on the matching in-memory level-3 entity, if
                        // one is found; nothing is written through DatabaseUtil in this branch.
                        PurchaseCodeEntity tmpCont = (PurchaseCodeEntity) ArrayListUtil.findByIds(list3, thisId);
                        if (tmpCont != null) {
                            tmpCont.setKindsName(itemList.get(0).getText().toString());
                        }
                        Ctoast.show("修改成功", Toast.LENGTH_LONG);

                    } else {
                        //向数据库添加数据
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
                        list1 = DatabaseUtil.FindListById(PurchaseCodeEntity.class, "level", "1");
                        list2 = DatabaseUtil.FindListById(PurchaseCodeEntity.class, "level", "2");
                        list3 = DatabaseUtil.FindListById(PurchaseCodeEntity.class, "level", "3");
                        Ctoast.show("添加成功", Toast.LENGTH_LONG);
                    }

                    //返回上一页
                    Intent intent = new Intent();
                    intent.putExtra("result", "ok");
                    setResult(1, intent);
                    finish();

                }


            } catch (JSONException e) {
                // A reply that is not the expected JSON unlocks submit and hides the loading
                // dialog so the user can retry.
                ispost = false;
                loadingShow.hide();
                okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        }

        //请求没成功
        @Override
        public void onFailure(int errorNo, String strMsg) {
            // A network failure releases the ispost guard so submit can be retried.
            ispost = false;
            okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            Clog.log("error:" + strMsg + "," + errorNo);
            loadingShow.hide();

        }
    };

    //提交
    public void postAction() {
        // A fresh HttpParams is built on each attempt, so nothing from an earlier request is
        // reused.
        postParams = new HttpParams();
        UserEntity user = Find_User_Company_Utils.FindUser();
        postParams.put("companyid", user.getCompanyid());
        // Edit sends the record id with an empty parentid and a one-element JSON array as name;
        // add sends an empty id, kindId as parentid, and all checked rows as a JSON array of
        // strings.
        if (isEdit) {
            postParams.put("id", thisId);
            postParams.put("parentid", "");
            postParams.put("name", "[" + JSONObject.quote(itemList.get(0).getText().toString()) + "]");
        } else {

            // Builds the array by hand, adding a comma before every element after the first;
            // JSONObject.quote adds the quotes and escapes, so checked rows "Pen" and "Ink" give
            // ["Pen","Ink"].
            String json = "[";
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
            postParams.put("parentid", kindId);
            postParams.put("name", json);
        }


        //------sign--------
        String time = System.currentTimeMillis() + "";
        // The millisecond timestamp is passed as a string together with the params for signing;
        // roleUrl is only added after this call.
        PostUtil.postDefultStr(postParams, time, "", Purchase_Good_Add_Edit_Activity.this);
        //-----http------
        postParams.put("roleUrl", "/goodsController/findGoodsList.action");
        // The random n parameter makes each request URL different.
        Core.getKJHttp().post(App.siteUrl + "appKinds/addName.action?n=" + Math.random(), postParams, postBack);
    }


    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog and both pickers so no dialog window outlives the finished
        // activity.
        super.onDestroy();
        loadingShow.dismiss();

        menuDialog1.dismiss();
        menuDialog2.dismiss();
    }


}
