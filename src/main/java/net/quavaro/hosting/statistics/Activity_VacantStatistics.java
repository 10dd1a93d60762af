/*
 * Fetches the vacancy summary for the user's company in one request when the screen opens, and
 * shows one row per store. The list is shared with the adapter, so the reply replaces its contents
 * in place and a single notify redraws the view. There is no paging or refresh, so the data stays
 * as loaded until the screen is opened again.
 */
package net.quavaro.hosting.statistics;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.statistics.Bean.VacantStatisticsListInfo;
import net.quavaro.hosting.statistics.Bean.VacantStatisticsResult;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

/**
 * Vacancy by store: for each store the rooms in trust, the rooms to be ended and the rooms with a
 * deposit, for whole-let, shared-let and centralized houses.
 */
public class Activity_VacantStatistics extends Activity {
    /**
     * Handed to the adapter and never reassigned.
     */
    private List<VacantStatisticsListInfo> list = new ArrayList<>();
    private Adapter_VacantStatistics adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacant_statistics);
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.vacant_statistics_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter_VacantStatistics(this, list);
        recyclerView.setAdapter(adapter);
        initData();
    }

    private void initData() {
        new BaseRequest<VacantStatisticsResult>().send(new TypeToken<VacantStatisticsResult>() {
        }, Config.STATISTICS_ALL, "", new BaseRequest.ResultCallback<VacantStatisticsResult>() {
            @Override
            public void onError(String msg) {
                // The list keeps what it held, which on the first load is nothing.
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(VacantStatisticsResult result) {
                // Cleared before the null check, so a reply without json shows an empty list
                // rather than old rows.
                list.clear();
                if (result.json != null) {
                    list.addAll(result.json);
                }
                adapter.notifyDataSetChanged();
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid()}, "companyid");
    }
}
