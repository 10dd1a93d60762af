/*
 * Holds the shared body of the category, type and goods manage lists. Each subclass supplies only
 * its level, its title, its add action and its row tap. onCreate wires the layout and calls
 * getSet, which posts for the company's whole code set. setBack replaces every local
 * PurchaseCodeEntity with the reply and then calls reload. reload reads levels "1" and "2" and the
 * page's own level from the local table, and rebuilds each row's text with its parent names.
 * onActivityResult repeats getSet whenever a returning page reports "ok".
 */
package net.quavaro.hosting.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.entity.PurchaseCodeEntity;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DatabaseUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 采购类别/类型/物品管理列表的共同部分：每次打开和从添加/修改页返回（结果 "ok"）时，向服务器重新拿取
 * 类别、类型和物品（appPurchase/findGoodsKinds.action），替换本地库中的 PurchaseCodeEntity，再列出本页
 * 级别（level）的条目，并注明其上级。
 */
public abstract class Purchase_Manage_List_ActivityBase extends ActivityBase {

    /**
     * All level "1" categories, refreshed by every reload; subclasses use it to find parents and
     * to offer choices.
     */
    protected List<PurchaseCodeEntity> list1 = new ArrayList<PurchaseCodeEntity>();
    /**
     * All level "2" types, refreshed by every reload.
     */
    protected List<PurchaseCodeEntity> list2 = new ArrayList<PurchaseCodeEntity>();
    /**
     * The rows shown, in the same order as rowText, so one list position indexes both.
     */
    protected List<PurchaseCodeEntity> rows = new ArrayList<PurchaseCodeEntity>();
    /**
     * The adapter holds this exact list, so reload clears and refills it instead of replacing it.
     */
    private ArrayList<String> rowText = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private TextView emptyText;
    private HttpParams setParams;

    /** 本页列出的级别："1" 类别，"2" 类型，"3" 物品 */
    protected abstract String level();

    protected abstract String title();

    /** 右上角添加 */
    protected abstract void onAdd();

    /** 点击条目 */
    protected abstract void onItemClick(PurchaseCodeEntity entity);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_manage_list);
        ((TextView) findViewById(R.id.titleText)).setText(title());
        emptyText = (TextView) findViewById(R.id.emptyText);
        ImageView backBtn = (ImageView) findViewById(R.id.backbtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.addBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdd();
            }
        });
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<String>(this, R.layout.purchase_manage_list_item, R.id.itemText, rowText);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The outer onItemClick is named explicitly because the listener's own method has
                // the same name.
                Purchase_Manage_List_ActivityBase.this.onItemClick(rows.get(position));
            }
        });
        getSet();
    }

    /**
     * 向服务器拿取类别，类型和物品的数据集
     */
    public void getSet() {
        // Both callbacks of setBack hide the spinner.
        loadingShow.show();
        setParams = new HttpParams();
        setParams.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // PostUtil.postDefultStr is handed the params before roleUrl is put into them.
        PostUtil.postDefultStr(setParams, System.currentTimeMillis() + "", "", this);
        setParams.put("roleUrl", "/goodsController/findGoodsList.action");
        Core.getKJHttp().post(App.siteUrl + "appPurchase/findGoodsKinds.action?n=" + Math.random(), setParams, setBack);
    }

    private HttpCallBack setBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.hide();
            try {
                // Only the "result" array is read. A reply without it goes to the catch before
                // anything is deleted.
                JSONArray jsonArr = new JSONObject(t).getJSONArray("result");
                // The server holds every kind, so the local copy is replaced as a whole.
                DatabaseUtil.deleteAll(PurchaseCodeEntity.class);
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject tmpObj = (JSONObject) jsonArr.opt(i);
                    PurchaseCodeEntity tmpCont = new PurchaseCodeEntity();
                    tmpCont.setId(tmpObj.getString("id"));
                    // id is stored both as id and as mianId, and the subclasses pass mianId on as
                    // the row's id.
                    tmpCont.setMianId(tmpObj.optString("id"));
                    tmpCont.setCreteTime(tmpObj.getString("createTime"));
                    tmpCont.setCompanyid(tmpObj.getString("companyid"));
                    tmpCont.setLevel(tmpObj.getString("level"));
                    tmpCont.setParentid(tmpObj.getString("parentid"));
                    tmpCont.setKindsName(tmpObj.getString("kindsName"));
                    DatabaseUtil.add(tmpCont);
                }
                // Set only after every row of the reply has been stored.
                App.getInstance().purchaseCodeReady = true;
            } catch (JSONException e) {
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
                Clog.log(e.getMessage());
            }
            // Runs whether or not the reply could be read, so the page always lists whatever the
            // local table holds.
            reload();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.hide();
            Ctoast.showNetWrong();
            // On a failed request, the list is rebuilt from the local copy an earlier fetch left.
            reload();
        }
    };

    /** 从本地库重列本页条目 */
    protected void reload() {
        list1 = DatabaseUtil.FindListById(PurchaseCodeEntity.class, "level", "1");
        list2 = DatabaseUtil.FindListById(PurchaseCodeEntity.class, "level", "2");
        rows = DatabaseUtil.FindListById(PurchaseCodeEntity.class, "level", level());
        rowText.clear();
        for (PurchaseCodeEntity entity : rows) {
            String path = parentPath(entity);
            // A type row reads like "文具（办公用品）"; a category has no parent path and shows its name
            // alone.
            rowText.add(path.length() > 0 ? entity.getKindsName() + "（" + path + "）" : entity.getKindsName());
        }
        adapter.notifyDataSetChanged();
        // The empty hint shows only when this level has no rows.
        emptyText.setVisibility(rows.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /** 上级的名称，如 "办公用品 / 文具"；类别没有上级 */
    private String parentPath(PurchaseCodeEntity entity) {
        // Walks up from the entity, prepending each parent's name, until it reaches a category or
        // a parent is missing. Take a good whose type is 文具 under category 办公用品. The good is level
        // "3", so its parentid is looked up in list2 and gives 文具. 文具 is level "2", so its
        // parentid is looked up in list1 and gives 办公用品. 办公用品 is level "1", which ends the walk
        // with "办公用品 / 文具".
        String path = "";
        PurchaseCodeEntity parent = entity;
        while (true) {
            String pid = parent.getParentid();
            // Only a good's parent is looked up among the types; every other level looks among the
            // categories.
            parent = (PurchaseCodeEntity) ArrayListUtil.findByIds("3".equals(parent.getLevel()) ? list2 : list1, pid);
            // An empty parentid, or an id that is not found, ends the walk with the names gathered
            // so far.
            if (parent == null || "".equals(pid)) {
                return path;
            }
            path = path.length() > 0 ? parent.getKindsName() + " / " + path : parent.getKindsName();
            if ("1".equals(parent.getLevel())) {
                return path;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the "ok" extra is checked; requestCode and resultCode are ignored.
        if (data != null && data.getExtras() != null && "ok".equals(data.getExtras().getString("result"))) {
            getSet();
        }
    }
}
