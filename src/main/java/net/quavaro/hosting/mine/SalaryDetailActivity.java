/*
 * Displays one salary record, identified by the "id" string extra and fetched through BaseRequest.
 * When the reply arrives, the header text views are filled from its money section. The income and
 * expense lists are then reordered and padded so that each forms a two-column grid ending with the
 * last item alone in the right-hand cell. Each grid gets its own SalaryDetailGridViewAdapter and
 * is then given a fixed height covering all its rows, so the full lists show inside the
 * surrounding layout. A failed request shows the error text followed by a no-data message.
 */
package net.quavaro.hosting.mine;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.StringUtils;
import net.quavaro.hosting.view.ComHeader;

public class SalaryDetailActivity extends Activity {

    private GridView salarydetail_gv_expend;
    private GridView salarydetail_gv_income;

    private TextView salarydetail_tv_remarks;
    private TextView salarydetail_tv_companyid;
    private TextView salarydetail_tv_username;
    private TextView salarydetail_tv_month;
    private TextView salarydetail_tv_men;
    private TextView salarydetail_tv_date;
    private TextView salarydetail_tv_total;
    private TextView salarydetail_totaltitle;
    private TextView salarydetail_dianmiantitle;

    private List<SalaryDetailBean.MoneyBean.ExpendBean> expend;
    private List<SalaryDetailBean.MoneyBean.IncomeBean> income;

    private String salarydetail;

    private List<SalaryDetailBean.MoneyBean.ExpendBean> expendTemp;
    private List<SalaryDetailBean.MoneyBean.IncomeBean> incomeTemp;
    private int heightExpend;
    private int heightIncome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salarydetail);
        // The extra is sent as the request's only parameter, named "id"; a missing extra yields
        // null.
        salarydetail = this.getIntent().getStringExtra("id");
        initView();
        initData();
    }

    private void initView() {
        salarydetail_gv_expend = (GridView) findViewById(R.id.salarydetail_grid_expend);
        salarydetail_gv_income = (GridView) findViewById(R.id.salarydetail_grid_income);
        salarydetail_tv_remarks = (TextView) findViewById(R.id.salarydetail_remarks);
        salarydetail_tv_companyid = (TextView) findViewById(R.id.salarydetail_companyid);
        salarydetail_tv_username = (TextView) findViewById(R.id.salarydetail_username);
        salarydetail_tv_month = (TextView) findViewById(R.id.salarydetail_month);
        salarydetail_tv_men = (TextView) findViewById(R.id.salarydetail_men);
        salarydetail_tv_date = (TextView) findViewById(R.id.salarydetail_date);
        salarydetail_tv_total = (TextView) findViewById(R.id.salarydetail_total);

        salarydetail_totaltitle = (TextView) findViewById(R.id.salarydetail_totaltitle);
        salarydetail_dianmiantitle = (TextView) findViewById(R.id.justifyTextView);
        final ComHeader comHeader = (ComHeader) findViewById(R.id.salarydetail_header);
        comHeader.init(this, "我的薪资");
        // Only the total amount and its title use the bold default typeface.
        final Typeface face = Typeface.DEFAULT_BOLD;
        salarydetail_tv_total.setTypeface(face);
        salarydetail_totaltitle.setTypeface(face);

    }

    private void initData() {
        // The TypeToken carries the full generic type so that BaseRequest produces the reply as a
        // SalaryDetailBean. Both callbacks end in initUi.
        new BaseRequest<SalaryDetailBean>()
                .send(new TypeToken<SalaryDetailBean>() {
                        },
                        Config.SALARYDETAILACTIVITY_SALARY, "", new BaseRequest
                                .ResultCallback<SalaryDetailBean>() {
                            @Override
                            public void onError(String e) {
                                showToast(e);
                                // Passing null makes initUi show its own no-data toast after the
                                // error toast, so a failure shows two messages.
                                initUi(null);
                            }

                            @Override
                            public void onResult(SalaryDetailBean result) {
                                initUi(result);
                            }
                        }, new String[]{salarydetail}, "id");
    }

    private void initUi(SalaryDetailBean result) {
        if (result == null) {
            showToast("没有收到数据，请确认网络连接");
            return;
       } else {
            salarydetail_tv_remarks.setText(result.getMoney().getRemark());
            salarydetail_tv_companyid.setText(result.getMoney().getStore());
            salarydetail_tv_username.setText(result.getMoney().getUsername());
            salarydetail_tv_month.setText(result.getMoney().getMonth());
            salarydetail_tv_men.setText(result.getMoney().getRegistername());
            salarydetail_tv_date.setText(result.getMoney().getTime());
            // StringUtils.plusdot formats the total before the unit suffix is appended.
            salarydetail_tv_total.setText(StringUtils.plusdot(result
                            .getMoney().getTotlemoney()) + "（元）"
            );


            // This must run before the adapters are built. It rearranges, in place, the lists
            // obtained from the bean, and the adapters take their lists from that same bean.
            initResult(result);

            heightExpend = salarydetail_tv_companyid.getHeight() * (result.getMoney()
                    .getExpend().size() / 2 + 1);
            heightIncome = salarydetail_tv_companyid.getHeight() * (result.getMoney()
                    .getIncome().size() / 2 + 1);

            // Both adapters size their label cells from the current height and width of the
            // justifyTextView title, so every label column matches that view.
            SalaryDetailGridViewAdapter incomeAdapter = new SalaryDetailGridViewAdapter(this,
                    result,"income",salarydetail_dianmiantitle.getHeight(),salarydetail_dianmiantitle.getWidth());
            SalaryDetailGridViewAdapter expendAdapter = new SalaryDetailGridViewAdapter(this,
                    result,"expend",salarydetail_dianmiantitle.getHeight(),salarydetail_dianmiantitle.getWidth());
            salarydetail_gv_expend.setNumColumns(2);
            salarydetail_gv_expend.setAdapter(expendAdapter);
            salarydetail_gv_income.setNumColumns(2);
            salarydetail_gv_income.setAdapter(incomeAdapter);

            // Heights are set only after the adapters are attached, because the height pass asks
            // each adapter for its cell views.
            setListViewHeightBasedOnChildren(salarydetail_gv_income);
            setListViewHeightBasedOnChildren(salarydetail_gv_expend);


        }
    }
    /**
     * Both lists need at least one item, all with non-null titles; an empty list throws at
     * get(size-1). All items except the last keep their relative order but are split into titles
     * of at most four characters, then longer ones, and the last item stays last. For example, A(2
     * chars) B(6) C(3) T becomes A C B T.
     */
    private void initResult(SalaryDetailBean result){
        expend = result.getMoney()
                .getExpend();
        income = result.getMoney()
                .getIncome();
        expendTemp = new ArrayList<>();
        incomeTemp = new ArrayList<>();
        for (int i = 0;i<expend.size()-1;i++){
            if (expend.get(i).getTitle().length()<=4){
                expendTemp.add(expend.get(i));
            }
        }
        for (int i = 0;i<expend.size()-1;i++){
            if (expend.get(i).getTitle().length()>4){
                expendTemp.add(expend.get(i));
            }
        }
        expendTemp.add(expend.get(expend.size()-1));
        expend.clear();
        expend.addAll(expendTemp);

        for (int i = 0;i<income.size()-1;i++){
            if (income.get(i).getTitle().length()<=4){
                incomeTemp.add(income.get(i));
            }
        }
        for (int i = 0;i<income.size()-1;i++){
            if (income.get(i).getTitle().length()>4){
                incomeTemp.add(income.get(i));
            }
        }
        incomeTemp.add(income.get(income.size()-1));
        income.clear();
        income.addAll(incomeTemp);

        // Blank beans go just before the last item so the count becomes even and the final row is
        // a blank followed by the last item. Four items A B C T become A B C, blank, blank, T,
        // giving rows A B / C blank / blank T. Three items A B T become A B, blank, T.
        if (expend.size()%2==0){
            expend.add(expend.size()-1,new SalaryDetailBean.MoneyBean.ExpendBean("",""));
            expend.add(expend.size()-1,new SalaryDetailBean.MoneyBean.ExpendBean("",""));
        }else if (expend.size()%2==1){
            expend.add(expend.size()-1,new SalaryDetailBean.MoneyBean.ExpendBean("",""));
        }


        if (income.size()%2==0){
            income.add(income.size()-1,new SalaryDetailBean.MoneyBean.IncomeBean("",""));
            income.add(income.size()-1,new SalaryDetailBean.MoneyBean.IncomeBean("",""));
        }else if (income.size()%2==1){
            income.add(income.size()-1,new SalaryDetailBean.MoneyBean.IncomeBean("",""));
        }
    }
    @Override
    protected void onDestroy(){
        // Drops the scratch lists built by initResult.
        incomeTemp = null;
        expendTemp = null;
        super.onDestroy();
    }
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * Sets the GridView's height to the sum of one measured view per row, so the grid needs no
     * scrolling of its own inside the page. With six items, views 0, 2 and 4 are built and
     * measured and their heights added. The first cell of each row stands in for the whole row, so
     * a taller right-hand cell is not counted.
     */
    private void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Must match the setNumColumns(2) used in initUi; any other step would measure the wrong
        // cells.
        int colCount = 2;
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i += colCount) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Measure specs of 0 mean unspecified, so each view reports its natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计每行子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        // params.height最后得到整个GridView完整显示需要的高度
        listView.setLayoutParams(params);
    }


}
