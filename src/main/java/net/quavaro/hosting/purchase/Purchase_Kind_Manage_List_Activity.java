/*
 * Plugs the level "2" types into the shared manage-list page and adds them inline, with no
 * separate page. The add button shows kindAddArea and preselects the first category. Tapping
 * categoryText opens a MenuDialog of category names, and choosing one rebuilds the name input for
 * that category. Pressing addKind checks the input and posts it to appKinds/addType.action. On
 * success it clears the input and calls getSet, so the list shows the new type. ispost keeps a
 * second tap from posting while a request is pending.
 */
package net.quavaro.hosting.purchase;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.entity.PurchaseCodeEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 类型管理：列出物品类型（level 2）及其类别。类型没有单独的添加页：右上角按钮打开本页下方的添加栏，
 * 选择类别、输入类型名称后提交（appKinds/addType.action），成功后重新拿取列表。
 */
public class Purchase_Kind_Manage_List_Activity extends Purchase_Manage_List_ActivityBase {

    private View addArea;
    private TextView categoryText;
    private LinearLayout inputArea;
    private Purchase_Add_Item item;
    private MenuDialog menuDialog;
    /**
     * Empty until a category is chosen; postCont refuses to post while it is empty.
     */
    private String categoryId = "";
    /**
     * True from the moment a post starts until postBack reports success or failure.
     */
    private boolean ispost = false;
    private HttpParams postParams;

    @Override
    protected String level() {
        return "2";
    }

    @Override
    protected String title() {
        return "类型管理";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addArea = findViewById(R.id.kindAddArea);
        categoryText = (TextView) findViewById(R.id.categoryText);
        inputArea = (LinearLayout) findViewById(R.id.inputArea);
        menuDialog = new MenuDialog(this, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
            @Override
            public void onMenuClick(String value, int position) {
                // The dialog items were built from list1 in order, so position indexes list1
                // directly.
                setCategory(list1.get(position));
            }
        });
        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> items = new ArrayList<String>();
                for (PurchaseCodeEntity entity : list1) {
                    items.add(entity.getKindsName());
                }
                menuDialog.init(items);
                menuDialog.show();
            }
        });
        findViewById(R.id.addKind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postCont();
            }
        });
    }

    @Override
    protected void onAdd() {
        addArea.setVisibility(View.VISIBLE);
        // Keeps an earlier choice. With no categories loaded, nothing is preselected and item
        // stays null.
        if (categoryId.length() == 0 && list1.size() > 0) {
            setCategory(list1.get(0));
        }
    }

    /**
     * Tapping a type row does nothing on this page.
     */
    @Override
    protected void onItemClick(PurchaseCodeEntity entity) {
    }

    /** 选定类别；名称输入行随之换成该类别下的新行，查重按此类别进行 */
    private void setCategory(PurchaseCodeEntity category) {
        categoryId = category.getMianId();
        categoryText.setText(category.getKindsName());
        // Only one input row exists at a time; the old row is dropped and a new one is built for
        // the chosen category.
        inputArea.removeAllViews();
        item = new Purchase_Add_Item(this, categoryId, "2");
        item.setTitle("物品类型:");
        item.setHint("请输入物品类型");
        inputArea.addView(item.getView());
    }

    private void postCont() {
        if (categoryId.length() == 0 || item == null) {
            Ctoast.show("还未添加类别，请前往添加", Toast.LENGTH_LONG);
            return;
        }
        // A name of fewer than two characters marks the input red and is not sent.
        if (item.getText().length() < 2) {
            item.getInput().setBackgroundResource(R.drawable.custom_corner_red_5);
            Ctoast.show("请输入内容", Toast.LENGTH_LONG);
            return;
        }
        // The checks above run on every tap; only the network call is guarded.
        if (ispost) {
            return;
        }
        ispost = true;
        loadingShow.show();
        postParams = new HttpParams();
        postParams.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        postParams.put("id", "");
        postParams.put("parentid", categoryId);
        // The name goes as a JSON array holding one quoted string, so 文具 is sent as ["文具"], and
        // any quotes in the text are escaped.
        postParams.put("name", "[" + JSONObject.quote(item.getText()) + "]");
        // As in getSet, PostUtil.postDefultStr is handed the params before roleUrl is put into
        // them.
        PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", "", this);
        postParams.put("roleUrl", "/goodsController/findGoodsList.action");
        // The random n makes every request URL different.
        Core.getKJHttp().post(App.siteUrl + "appKinds/addType.action?n=" + Math.random(), postParams, postBack);
    }

    private HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            ispost = false;
            loadingShow.hide();
            Clog.log(t);
            try {
                JSONObject jsonObj = new JSONObject(t);
                // Status 1 is the failure answer; any other status counts as success.
                if (jsonObj.getInt("status") == 1) {
                    Ctoast.show("保存失败：" + jsonObj.getString("msg") + "，请联系管理员。", Toast.LENGTH_SHORT);
                } else {
                    Ctoast.show("添加成功", Toast.LENGTH_LONG);
                    // Clears the name, then refetches the whole code set, which reloads the list
                    // with the new type.
                    item.setText("");
                    getSet();
                }
            } catch (JSONException e) {
                // A reply that is not the expected JSON leaves the input as typed.
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Released on failure too, so the user can retry.
            ispost = false;
            loadingShow.hide();
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the category menu in case it is still showing when the activity ends.
        menuDialog.dismiss();
    }
}
