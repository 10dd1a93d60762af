/*
 * Shows the salesmen of one department, lets the user pick at most one of them, and returns that
 * salesman's id and name to the caller. onCreate wires the views and the item-click toggle, then
 * initData takes the department id from the current user and loads the salesmen. Typing in the
 * name box filters the loaded list into searchList. Tapping the department label fetches the
 * department list once, caches it, and shows it in a dialog; picking another department clears the
 * selection and reloads. selectDataEntity is shared by the item click, the loader, the department
 * callback and the submit button.
 */
package net.quavaro.hosting.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.adapter.SalesmanAdapter;
import net.quavaro.hosting.bean.SalesmanBean;
import net.quavaro.hosting.bean.SalesmanDepartListBean;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.CheckPhoneUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.Pinyin4jUtil;

public class SalesmanListActivity extends ActivityBase implements View.OnClickListener {

    private ImageView backIv;
    private TextView submit;
    private TextView salesDepartment;
    private RecyclerView activity_salesman;
    private SalesmanAdapter mAdapter;
    private CustomInput salesmanName;
    /**
     * Department list cached after the first successful fetch, so later taps on the label reopen
     * the dialog without a new request.
     */
    private ArrayList<SalesmanDepartListBean.DataEntity> departListBean;
    /**
     * Full list from the last salesman request; filtering always starts from this list, not from
     * what is currently shown.
     */
    private ArrayList<SalesmanBean.DataEntity> salesmanBeanList;
    /**
     * Reused buffer for filter results: it is cleared and refilled on every non-empty query.
     */
    private ArrayList<SalesmanBean.DataEntity> searchList;
    /**
     * Replaced in initData by the current user's department id, and later by the department picked
     * in the dialog.
     */
    private String deparmentId = "";
    /**
     * The single checked item; it is sent back on submit and set to null when nothing is checked.
     */
    private SalesmanBean.DataEntity selectDataEntity;
    public MultipleChoiseDialog deployDialog;
    /**
     * Intent extra keys for the selected salesman's id and real name in the result returned on
     * submit.
     */
    public final static String CODE = "code";
    public final static String NAME = "name";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salesman);
        initView();
        initData();
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.activity_seacherarea_back);
        salesmanName = (CustomInput) findViewById(R.id.salesman_name_input);
        salesDepartment = (TextView) findViewById(R.id.salesman_department);
        submit = (TextView) findViewById(R.id.notice_ok);
        activity_salesman = (RecyclerView) findViewById(R.id.activity_salesman);
        backIv.setOnClickListener(this);
        submit.setOnClickListener(this);
        salesDepartment.setOnClickListener(this);
        salesDepartment.setText("部门:" + Find_User_Company_Utils.FindUser().getDeparmentname());
        // salesmanBeanList is still null here; rows appear only once getSalesmanData calls
        // replaceData.
        mAdapter = new SalesmanAdapter(R.layout.utils_dialog_multiplechoose_item, salesmanBeanList);
        activity_salesman.setLayoutManager(new LinearLayoutManager(this));
        activity_salesman.setHasFixedSize(true);
        activity_salesman.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                SalesmanBean.DataEntity dataEntity = (SalesmanBean.DataEntity) adapter.getItem(position);
                // Toggles the tapped row and unchecks any other, keeping at most one checked: with
                // A checked, tapping B leaves only B checked, and tapping B again leaves none
                // checked and the field null.
                boolean selected = !dataEntity.isImgSelect();

                if (selectDataEntity != null && selectDataEntity != dataEntity) {
                    selectDataEntity.setImgSelect(false);
                }
                dataEntity.setImgSelect(selected);
                mAdapter.notifyDataSetChanged();

                selectDataEntity = selected ? dataEntity : null;
            }
        });
        deployDialog = new MultipleChoiseDialog(this, R.style.HoloNotice, onMultipleClick);
    }

    private void initData() {
        searchList = new ArrayList<SalesmanBean.DataEntity>();
        deparmentId = Find_User_Company_Utils.FindUser().getDeparment();
        getSalesmanData();
        salesmanName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // All whitespace is removed first, so "张 三" is filtered the same as "张三".
                String curStr = editable.toString().replaceAll("\\s", "");
                sortData(curStr);
            }
        });
    }

    //名字查找
    private void sortData(String curStr) {
        // Typing before the first load finishes does nothing, because there is no list to filter
        // yet.
        if (salesmanBeanList == null) {
            return;
        }
        // An empty query puts back the full list; any other query rebuilds searchList from
        // scratch.
        if (TextUtils.isEmpty(curStr)) {
            mAdapter.replaceData(salesmanBeanList);
        } else {
            searchList.clear();
            for (int i = 0; i < salesmanBeanList.size(); i++) {
                SalesmanBean.DataEntity dataEntity = salesmanBeanList.get(i);
                if (CheckPhoneUtil.isChinese(curStr)) {//若输入的是汉字，则从名称里获取汉字判定
                    if (contains(dataEntity.getRealname(), curStr)) {
                        searchList.add(dataEntity);
                    }
                } else if (CheckPhoneUtil.isContainedChinese(curStr)) {//若输入中混有汉字，则按拼音首字母查找
                    // Compares the pinyin initials of both strings in lower case, so the rows
                    // match on their first letters.
                    if (contains(Pinyin4jUtil.getPinYinHeadChar(dataEntity.getRealname()).toLowerCase(), Pinyin4jUtil.getPinYinHeadChar(curStr).toLowerCase())) {
                        searchList.add(dataEntity);
                    }
                } else if (contains(Pinyin4jUtil.getPinYin(dataEntity.getRealname()).toLowerCase(), Pinyin4jUtil.getPinYin(curStr).toLowerCase())) {
                    searchList.add(dataEntity);
                }
            }
            mAdapter.replaceData(searchList);
        }
    }

    // Checks whether the characters of str2 appear in str1 in order
    private boolean contains(String str1, String str2) {
        // For each character of str2, the inner loop walks str1 downward from its end to just
        // after lastIndex. The last match it records is the earliest one, and that becomes the new
        // lastIndex. For "zhangsan" and "zs", 'z' gives index 0 and 's' gives 5, so the result is
        // true. For "sz" and "zs", 'z' gives 1, which is the end of str1, so the check for 's'
        // returns false. An empty str2 returns true, and a non-empty str2 against an empty str1
        // returns false.
        boolean b = false;
        int lastIndex = -1;
        for (int i = 0; i < str2.length(); i++) {
            int k = -1;
            if (str1.length() - 1 == lastIndex) {
                return b;
            }
            for (int j = str1.length() - 1; j > lastIndex; j--) {
                // Reaching the first unsearched position with no match so far, and no match there
                // either, means the character does not occur: stop with false.
                if ((j == lastIndex + 1) && (k == -1) && !String.valueOf(str1.charAt(j)).equals(String.valueOf(str2.charAt(i)))) {
                    return b;
                }
                if (String.valueOf(str1.charAt(j)).equals(String.valueOf(str2.charAt(i)))) {
                    k = j;
                }
            }
            lastIndex = k;
        }
        b = true;
        return b;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_seacherarea_back:
                finish();
                break;
            // The department list is requested only on the first tap.
            case R.id.salesman_department:
                getDepartData();
                break;
            case R.id.notice_ok:
                // Submit requires a checked salesman. Otherwise it shows a toast and the screen
                // stays open.
                if (selectDataEntity == null) {
                    Ctoast.show("请选择业务员", Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(CODE, selectDataEntity.getId());
                intent.putExtra(NAME, selectDataEntity.getRealname());
                // Result code 1103 carries the salesman's id under CODE and real name under NAME.
                // The back button finishes without setting a result.
                setResult(1103, intent);
                finish();
                break;
        }
    }

    private void getDepartData() {
        if (departListBean == null) {
            BaseRequest<SalesmanDepartListBean> baseRequest = new BaseRequest<SalesmanDepartListBean>();
            baseRequest.send(new TypeToken<SalesmanDepartListBean>() {
            }, Config.DEPT_LIST, "", new BaseRequest.ResultCallback<SalesmanDepartListBean>() {
                @Override
                public void onError(String msg) {
                    Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                }

                @Override
                public void onResult(SalesmanDepartListBean result) {
                    // A null body or a status of "1" counts as failure. departListBean then stays
                    // null, so the next tap retries the request.
                    if (result == null || "1".equals(result.getStatus())) {
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    } else {
                        Clog.log(result.toString());
                        departListBean = (ArrayList<SalesmanDepartListBean.DataEntity>) result.getData();
                        showDialog();
                    }

                }
            }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid()}, "companyid");
        } else {
            showDialog();
        }
    }

    private void getSalesmanData() {
        // Sends the company id and deparmentId as the companyid and deptid parameters. It is
        // called from initData and again after each department change.
        BaseRequest<SalesmanBean> baseRequest = new BaseRequest<SalesmanBean>();
        baseRequest.send(new TypeToken<SalesmanBean>() {
        }, Config.SALES_LIST, "", new BaseRequest.ResultCallback<SalesmanBean>() {
            @Override
            public void onError(String msg) {
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SalesmanBean result) {
                if (result == null || "1".equals(result.getStatus())) {
                    Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                } else {
                    Clog.log(result.toString());
                    for (int i = 0; i < result.getData().size(); i++) {
                        SalesmanBean.DataEntity dataEntity = result.getData().get(i);
                        // The current user's entry is checked and moved to the front: [A, B, me]
                        // becomes [me, A, B]. The loop breaks right after changing the list, so
                        // iteration never goes on over the shifted indexes.
                        if (dataEntity.getId().equals(Find_User_Company_Utils.FindUser().getUserid())) {
                            dataEntity.setImgSelect(true);
                            // Move the current user to the top of the list
                            if (result.getData().size() > 1) {
                                result.getData().remove(dataEntity);
                                result.getData().add(0, dataEntity);
                            }
                            // selectDataEntity is set only when the current user appears in the
                            // list. Otherwise it keeps its old value, which is null after a
                            // department switch.
                            selectDataEntity = dataEntity;
                            break;
                        }
                    }
                    salesmanBeanList = (ArrayList<SalesmanBean.DataEntity>) result.getData();
                    mAdapter.replaceData(result.getData());
                }

            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), deparmentId}, "companyid", "deptid");
    }


    private MultipleChoiseDialog.MultipleDialogInterface onMultipleClick = new MultipleChoiseDialog.MultipleDialogInterface() {
        @Override
        public void onMultipleClick(SalesmanDepartListBean.DataEntity departDataEntity) {
            // Choosing the department already shown does nothing. Choosing another one clears the
            // selection, because the old entity belongs to the list that is about to be replaced.
            if (departDataEntity != null && !TextUtils.equals(deparmentId, departDataEntity.getId())) {
                salesDepartment.setText("部门:" + departDataEntity.getUnitName());
                deparmentId = departDataEntity.getId();
                selectDataEntity = null;
                getSalesmanData();
            }
        }
    };

    private void showDialog() {
        // The dialog gets the cached list only once. Later calls just show it again.
        if (deployDialog.getDepartListBean() == null) {
            deployDialog.setDepartListBean(departListBean);
        }
        deployDialog.show();
    }
}
