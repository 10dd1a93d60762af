/*
 * Builds one purchase record from a three-level chain of local codes plus typed seller and price
 * fields, then saves it in one request. choose is the only place that sets category, kind and
 * goods and rebuilds lev2Arr and lev3Arr from them, so the kind and goods menus only offer
 * children of the current parent. One MenuDialog serves all three levels; menuLevel, set when a
 * label is tapped, tells the click handler which list the chosen position indexes. In edit mode
 * the selection comes from the extras at once, and getSet's reply fills the text fields later.
 * ispost keeps a second save from starting while one is in flight.
 */
package net.quavaro.hosting.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.entity.PurchaseCodeEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DatabaseUtil;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 登记采购/修改采购：选择物品的类别、类型和名称（本地库中的 PurchaseCodeEntity，level 1-3），填写商家、
 * 型号、报价和备注后提交（appPurchase/addGoods.action，id 为空时新增）。修改时传入 isEdit "true"、id、
 * categoryId、kindId、goodsId，并先读取该条采购（appPurchase/findGoods.action）。成功后以结果码 7、
 * result "ok" 返回。
 */
public class Purchase_Buy_Add_Edit_Activity extends ActivityBase {

    /**
     * This only decides which success message is shown; the request itself differs between new and
     * edited records only through thisId.
     */
    private boolean isEdit = false;
    /**
     * Set just before the save request and cleared in both callbacks, whatever the outcome.
     */
    private boolean ispost = false;
    /**
     * Stays "" for a new record; in edit mode it comes from the "id" extra.
     */
    private String thisId = "";

    private TextView categoryText, kindText, goodsText;
    private EditText sellerNameInput, sellerTelphoneInput, sellerAddressInput, goodsModelInput,
            goodsMoneyInput, noteInput;
    private ImageView okBtn;

    /**
     * Every code of one level, read once in onCreate. lev2Arr and lev3Arr hold the children of the
     * current selection and are rebuilt by choose.
     */
    private List<PurchaseCodeEntity> list1;
    private List<PurchaseCodeEntity> list2;
    private List<PurchaseCodeEntity> list3;
    private ArrayList<PurchaseCodeEntity> lev2Arr = new ArrayList<PurchaseCodeEntity>();
    private ArrayList<PurchaseCodeEntity> lev3Arr = new ArrayList<PurchaseCodeEntity>();
    /**
     * category is never null once choose has run; kind and goods are null when the chosen parent
     * has no children.
     */
    private PurchaseCodeEntity category, kind, goods;

    private MenuDialog menuDialog;
    /**
     * Records which level last filled menuDialog: 1 for categories, 2 for kinds, 3 for goods.
     */
    private int menuLevel = 1;
    private HttpParams postParams;
    private UserEntity user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_buy_add_edit);
        user = Find_User_Company_Utils.FindUser();

        list1 = DatabaseUtil.FindListById(PurchaseCodeEntity.class, "level", "1");
        list2 = DatabaseUtil.FindListById(PurchaseCodeEntity.class, "level", "2");
        list3 = DatabaseUtil.FindListById(PurchaseCodeEntity.class, "level", "3");

        categoryText = (TextView) findViewById(R.id.categoryText);
        kindText = (TextView) findViewById(R.id.kindText);
        goodsText = (TextView) findViewById(R.id.goodsText);
        sellerNameInput = (EditText) findViewById(R.id.sellerNameInput);
        sellerTelphoneInput = (EditText) findViewById(R.id.sellerTelphoneInput);
        sellerAddressInput = (EditText) findViewById(R.id.sellerAddressInput);
        goodsModelInput = (EditText) findViewById(R.id.goodsModelInput);
        goodsMoneyInput = (EditText) findViewById(R.id.goodsMoneyInput);
        noteInput = (EditText) findViewById(R.id.noteInput);

        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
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
        SetButton.setView(okBtn, this, R.color.blue_base, R.color.bottomTxtHighLight);

        menuDialog = new MenuDialog(this, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
            @Override
            public void onMenuClick(String value, int position) {
                // position indexes the same list, in the same order, that MenuClick built the
                // items from, so the level and the list must match.
                if (menuLevel == 1) {
                    // Picking a category resets kind and goods to the first children of the new
                    // category. Picking a kind keeps the category and resets only goods.
                    choose(list1.get(position), null, null);
                } else if (menuLevel == 2) {
                    choose(category, lev2Arr.get(position), null);
                } else {
                    choose(category, kind, lev3Arr.get(position));
                }
            }
        });
        categoryText.setOnClickListener(new MenuClick(1));
        kindText.setOnClickListener(new MenuClick(2));
        goodsText.setOnClickListener(new MenuClick(3));

        // Checked after the views are wired but before any call to choose, since choose reads
        // list1.get(0).
        if (list1.size() == 0) {
            Ctoast.show("还未添加类别，请前往添加", Toast.LENGTH_LONG);
            finish();
            return;
        }

        Bundle bundle = getIntent().getExtras();
        // The extra is compared as the string "true", not read as a boolean.
        if (bundle != null && "true".equals(bundle.getString("isEdit"))) {
            isEdit = true;
            thisId = bundle.getString("id", "");
            // An id not found in its list yields null, which choose treats the same as no choice
            // at that level.
            choose(find(list1, bundle.getString("categoryId")), find(list2, bundle.getString("kindId")),
                    find(list3, bundle.getString("goodsId")));
            // The selection is shown at once; the typed fields are filled when the reply comes.
            getSet();
        } else {
            choose(list1.get(0), null, null);
        }
    }

    private class MenuClick implements View.OnClickListener {
        private int level;

        MenuClick(int level) {
            this.level = level;
        }

        @Override
        public void onClick(View v) {
            // lev2Arr and lev3Arr already hold only the children of the current category and kind.
            List<PurchaseCodeEntity> from = level == 1 ? list1 : level == 2 ? lev2Arr : lev3Arr;
            ArrayList<String> items = new ArrayList<String>();
            for (PurchaseCodeEntity entity : from) {
                items.add(entity.getKindsName());
            }
            // With no entries at this level, the menu is not opened and menuLevel is left
            // unchanged.
            if (items.size() == 0) {
                Ctoast.show("请先创建对应类别", Toast.LENGTH_SHORT);
                return;
            }
            // Set before showing so that onMenuClick reads the level that filled the dialog.
            menuLevel = level;
            menuDialog.init(items);
            menuDialog.show();
        }
    }

    /**
     * A linear search by getMianId that returns the first match, or null when no entry matches.
     */
    private PurchaseCodeEntity find(List<PurchaseCodeEntity> list, String id) {
        for (PurchaseCodeEntity entity : list) {
            if (entity.getMianId().equals(id)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Returns the entries whose getParentid equals pid, in list order; the list is empty when none
     * match.
     */
    private ArrayList<PurchaseCodeEntity> children(List<PurchaseCodeEntity> list, String pid) {
        ArrayList<PurchaseCodeEntity> arr = new ArrayList<PurchaseCodeEntity>();
        for (PurchaseCodeEntity entity : list) {
            if (entity.getParentid().equals(pid)) {
                arr.add(entity);
            }
        }
        return arr;
    }

    /**
     * Shows the chosen category, kind and goods; a missing kind or goods falls back to the first
     * one under its parent, or to none.
     */
    private void choose(PurchaseCodeEntity c, PurchaseCodeEntity k, PurchaseCodeEntity g) {
        // Example: a category with kinds A and B, where A has goods x, chosen with no kind or
        // goods, ends as that category, A and x. A category with no kinds ends with kind and goods
        // null and both prompts shown. A null c falls back to list1.get(0).
        category = c != null ? c : list1.get(0);
        categoryText.setText(category.getKindsName());
        lev2Arr = children(list2, category.getMianId());
        kind = k != null ? k : (lev2Arr.size() > 0 ? lev2Arr.get(0) : null);
        kindText.setText(kind != null ? kind.getKindsName() : "请先创建对应类别");
        // Without a kind there can be no goods, so lev3Arr is emptied rather than left over from
        // the earlier kind.
        lev3Arr = kind != null ? children(list3, kind.getMianId()) : new ArrayList<PurchaseCodeEntity>();
        goods = g != null ? g : (lev3Arr.size() > 0 ? lev3Arr.get(0) : null);
        goodsText.setText(goods != null ? goods.getKindsName() : "请先创建对应物品");
    }

    /**
     * Loads the saved fields for thisId. A failed request, or a reply without a "result" object,
     * ends the screen.
     */
    private void getSet() {
        loadingShow.show();
        HttpParams params = new HttpParams();
        params.put("id", thisId);
        params.put("companyid", user.getCompanyid());
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
        Core.getKJHttp().post(App.siteUrl + "appPurchase/findGoods.action?n=" + Math.random(), params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                loadingShow.hide();
                Clog.log(t);
                try {
                    // Missing keys inside result become empty text through optString rather than
                    // errors.
                    JSONObject obj = new JSONObject(t).getJSONObject("result");
                    sellerNameInput.setText(obj.optString("sellerName"));
                    sellerTelphoneInput.setText(obj.optString("sellerTelphone"));
                    sellerAddressInput.setText(obj.optString("sellerAddress"));
                    goodsModelInput.setText(obj.optString("goodsModel"));
                    goodsMoneyInput.setText(obj.optString("goodsMoney"));
                    noteInput.setText(obj.optString("note"));
                } catch (JSONException e) {
                    Ctoast.show("读取配置信息出错，请重试。", Toast.LENGTH_LONG);
                    finish();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                loadingShow.hide();
                Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
                finish();
            }
        });
    }

    private void postCont() {
        // Validation collects every failing field and marks each with a red background, but shows
        // only the first message. The order is goods, seller name, phone, model, then price;
        // address and note are optional.
        ArrayList<View> errorArr = new ArrayList<View>();
        ArrayList<String> errorMsgArr = new ArrayList<String>();
        if (goods == null) {
            errorArr.add(goodsText);
            errorMsgArr.add("请选择物品");
        }
        if (sellerNameInput.getText().toString().length() == 0) {
            errorArr.add(sellerNameInput);
            errorMsgArr.add("请填写商家名称");
        }
        // The phone needs exactly 11 characters; any other length, empty included, fails.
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
            for (View v : errorArr) {
                v.setBackgroundResource(R.drawable.post_input_red);
            }
            Ctoast.show(errorMsgArr.get(0), Toast.LENGTH_LONG);
            return;
        }
        // This is checked after validation, so a second tap while a save is pending returns
        // silently once the fields pass.
        if (ispost) {
            return;
        }
        ispost = true;
        loadingShow.show();
        postParams = new HttpParams();
        // This is "" for a new record.
        postParams.put("id", thisId);
        postParams.put("companyid", user.getCompanyid());
        // Each level is sent twice, once as its id and once as its display name.
        postParams.put("goodsCategoryId", category.getMianId());
        postParams.put("goodsCategory", category.getKindsName());
        postParams.put("goodsTypeId", kind.getMianId());
        postParams.put("goodsType", kind.getKindsName());
        postParams.put("goodsNameId", goods.getMianId());
        postParams.put("goodsName", goods.getKindsName());
        postParams.put("sellerName", sellerNameInput.getText().toString());
        postParams.put("sellerTelphone", sellerTelphoneInput.getText().toString());
        postParams.put("sellerAddress", sellerAddressInput.getText().toString());
        postParams.put("goodsModel", goodsModelInput.getText().toString());
        postParams.put("goodsMoney", goodsMoneyInput.getText().toString());
        // Only the note goes through EmojiUtil.filterEmoji; the other fields are sent as typed.
        postParams.put("note", EmojiUtil.filterEmoji(noteInput.getText().toString()));
        PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", "", this);
        // roleUrl is added after PostUtil.postDefultStr has run, so that call sees the params
        // without it.
        postParams.put("roleUrl", "/goodsController/findGoodsList.action");
        Core.getKJHttp().post(App.siteUrl + "appPurchase/addGoods.action?n=" + Math.random(), postParams, postBack);
    }

    /**
     * Shared by every save. It clears ispost first, so any outcome allows another try.
     */
    private HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            ispost = false;
            loadingShow.hide();
            Clog.log(t);
            try {
                JSONObject jsonObj = new JSONObject(t);
                // Only status 1 counts as failure and any other number as success. A missing or
                // non-numeric status throws JSONException and shows the read error.
                if (jsonObj.getInt("status") == 1) {
                    Ctoast.show("保存失败：" + jsonObj.getString("msg") + "，请联系管理员。", Toast.LENGTH_SHORT);
                } else {
                    Ctoast.show(isEdit ? "修改成功" : "添加成功", Toast.LENGTH_LONG);
                    Intent intent = new Intent();
                    intent.putExtra("result", "ok");
                    setResult(7, intent);
                    finish();
                }
            } catch (JSONException e) {
                // The screen stays open and ispost is already false, so the user can save again.
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            ispost = false;
            loadingShow.hide();
            // The screen stays open with the typed values, ready for another try.
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog's window does not outlive the activity.
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
    }
}
