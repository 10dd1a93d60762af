/*
 * Lists one employee's salary records, one line per month, and opens a record's detail when its
 * line is tapped. onCreate settles which employee to show, binds an ArrayAdapter directly to rows
 * and then calls getCont once. The reply refills ids and rows together, so list position i always
 * matches ids.get(i). The empty hint is decided only when a reply arrives; a failed request leaves
 * it as it was.
 */
package net.quavaro.hosting.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.StringUtils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.view.ComHeader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 我的薪资：列出一个员工各月的薪资（Config.MYSALARYACTIVITY_MYSALARY），点击一行打开薪资详情
 * SalaryDetailActivity（extra "id"）。员工由 extra "userid" 指定（通讯录打开时），否则为登录用户。
 */
public class MySalary_Activity_temp extends Activity {

    private String userid;
    /**
     * Record ids, kept parallel to rows: both are cleared and appended in the same loop, so an
     * index into one is an index into the other.
     */
    private ArrayList<String> ids = new ArrayList<String>();
    /**
     * The texts the list shows. The adapter reads this very list, so changes appear only after
     * notifyDataSetChanged.
     */
    private ArrayList<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mysalary_activity_temp);
        ComHeader comHeader = (ComHeader) findViewById(R.id.mysalary_header);
        comHeader.init(this, "我的薪资");
        userid = getIntent().getStringExtra("userid");
        // A missing or empty extra falls back to the logged-in user, so by default the screen
        // shows one's own salary.
        if (userid == null || userid.length() == 0) {
            userid = Find_User_Company_Utils.FindUser().getUserid();
        }
        emptyText = (TextView) findViewById(R.id.mysalary_empty);
        ListView listView = (ListView) findViewById(R.id.mysalary_list);
        adapter = new ArrayAdapter<String>(this, R.layout.purchase_manage_list_item, R.id.itemText, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MySalary_Activity_temp.this, SalaryDetailActivity.class);
                // position is the tapped row of rows, and the parallel ids list turns it into the
                // record id passed on as "id".
                intent.putExtra("id", ids.get(position));
                startActivity(intent);
            }
        });
        getCont();
    }

    private void getCont() {
        HttpParams params = new HttpParams();
        params.put("userid", userid);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
        // The random n query value gives every request its own URL; userid and companyid travel as
        // form parameters.
        Core.getKJHttp().post(App.siteUrl + Config.MYSALARYACTIVITY_MYSALARY + "?n=" + Math.random(), params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Clog.log("薪资：" + t);
                // Cleared before parsing so each reply replaces the list instead of adding to it.
                ids.clear();
                rows.clear();
                try {
                    JSONArray arr = new JSONObject(t).getJSONArray("result");
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        ids.add(obj.optString("id"));
                        // Each row is month, two spaces, store, two spaces, then the total after
                        // StringUtils.plusdot followed by "（元）". Absent keys become empty text
                        // through optString.
                        rows.add(obj.optString("month") + "  " + obj.optString("store") + "  "
                                + StringUtils.plusdot(obj.optString("totlemoney")) + "（元）");
                    }
                } catch (JSONException e) {
                    // A bad entry stops the loop. Rows read before the error stay, and they are
                    // still shown below.
                    Ctoast.show("读取数据出错，请重试", Toast.LENGTH_SHORT);
                }
                adapter.notifyDataSetChanged();
                // This depends on rows alone, so the hint also appears when the reply could not be
                // parsed at all.
                emptyText.setVisibility(rows.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // The list and the hint keep whatever they showed before.
                Ctoast.showNetWrong();
            }
        });
    }
}
