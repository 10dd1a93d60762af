/*
 * Lets the user pick an area and estate pair, either by typing a key or from a saved history.
 * areaArr and tenementArr are parallel lists: index i in both makes one row, which the adapter
 * displays and select returns. Every text change rebuilds both lists, by dictionary search or from
 * history. History is stored as Gson JSON in private SharedPreferences under a key suffixed with
 * leasetype, so each lease type keeps its own list.
 */
package net.quavaro.hosting.whole;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.whole.Bean.Bean_SearchHistory;

/**
 * 区域、小区搜索：输入关键字在区域字典中查找小区（区域的子项），或在关键字为空时列出搜索历史。
 * <p>
 * Picking a row returns result "ok" with areaName, areaValue, tenementName and tenementValue under
 * result code 1102, and puts the pair at the top of the history kept for the caller's leasetype
 * (whole, share, focus).
 */
public class Whole_SeacherArea extends ActivityBase {

    /**
     * Preference file that holds every lease type's history.
     */
    private static final String PREFS = "whole_seacher_area";
    /**
     * Most pairs kept in one lease type's history; older entries are dropped from the end.
     */
    private static final int MAX_HISTORY = 10;

    private EditText searchEt;
    private TextView historyTitle;
    private TextView clearHistory;
    private RecyclerView rv;

    /**
     * Must stay the same length as tenementArr; search, showHistory and select all rely on
     * matching indexes.
     */
    private ArrayList<DictEntity> areaArr = new ArrayList<>();
    private ArrayList<DictEntity> tenementArr = new ArrayList<>();
    private SearchAreaAdapter adapter;
    /**
     * Empty unless passed in, so callers that send no leasetype all share the key "history_".
     */
    private String leasetype = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whole_seacher_area);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            leasetype = bundle.getString("leasetype", "");
        }

        ImageView backbtn = (ImageView) findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEt = (EditText) findViewById(R.id.seacherarea_et);
        historyTitle = (TextView) findViewById(R.id.seacherarea_history_title);
        clearHistory = (TextView) findViewById(R.id.seacherarea_clear);
        rv = (RecyclerView) findViewById(R.id.seacherarea_rv);

        adapter = new SearchAreaAdapter(this, areaArr, tenementArr);
        adapter.setmItemselected(new SearchAreaAdapter.onItemSelectListenner() {
            @Override
            public void itemSelected(int position) {
                select(position);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveHistory(new ArrayList<Bean_SearchHistory>());
                showHistory();
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a key of only spaces shows history instead of searching.
                String key = s.toString().trim();
                if (key.equals("")) {
                    showHistory();
                } else {
                    search(key);
                }
            }
        });
        // The screen opens on history because no text has been typed yet.
        showHistory();
    }

    /**
     * Lists every estate whose name, or whose area's name, contains the key.
     */
    private void search(String key) {
        // Both lists are cleared together so they stay aligned.
        areaArr.clear();
        tenementArr.clear();
        ArrayList<DictEntity> areas = Find_Dic_Utils.findAll("area");
        ArrayList<DictEntity> tenements = Find_Dic_Utils.findChildAll("area");
        // Rows come out grouped by area in dictionary order, each followed by its own estates.
        for (DictEntity area : areas) {
            // When the area name matches, every estate under it is listed; for example key "East"
            // on area "East" lists all its estates, while key "Park" lists only estates whose
            // names contain "Park".
            boolean areaMatches = area.getDiname() != null && area.getDiname().contains(key);
            for (DictEntity tenement : tenements) {
                // Skips estates belonging to another area, and every estate when the area has no
                // id.
                if (area.getId() == null || !area.getId().equals(tenement.getParentId())) {
                    continue;
                }
                if (areaMatches || (tenement.getDiname() != null && tenement.getDiname().contains(key))) {
                    areaArr.add(area);
                    tenementArr.add(tenement);
                }
            }
        }
        historyTitle.setText("搜索结果");
        clearHistory.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void showHistory() {
        areaArr.clear();
        tenementArr.clear();
        // History entries are rebuilt as DictEntity pairs so the adapter and select treat them
        // exactly like search results.
        for (Bean_SearchHistory history : loadHistory()) {
            DictEntity area = new DictEntity();
            area.setId(history.getAreaId());
            area.setDiname(history.getAreaName());
            area.setDivalue(history.getAreaValue());
            DictEntity tenement = new DictEntity();
            tenement.setId(history.getTenementId());
            tenement.setDiname(history.getTenementName());
            tenement.setDivalue(history.getTenementValue());
            // Restores the estate's parent link from the stored area id.
            tenement.setParentId(history.getAreaId());
            areaArr.add(area);
            tenementArr.add(tenement);
        }
        historyTitle.setText("搜索历史");
        // The clear button shows only when there is something to clear.
        clearHistory.setVisibility(areaArr.size() > 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void select(int position) {
        DictEntity area = areaArr.get(position);
        DictEntity tenement = tenementArr.get(position);

        ArrayList<Bean_SearchHistory> histories = loadHistory();
        // Walks backwards so remove(i) does not shift entries not yet checked; every earlier copy
        // of the same estate is removed.
        for (int i = histories.size() - 1; i >= 0; i--) {
            String id = histories.get(i).getTenementId();
            if (id != null && id.equals(tenement.getId())) {
                histories.remove(i);
            }
        }
        // The chosen pair goes to the front; for example picking the third of ten entries moves it
        // to first, and the list stays at ten.
        histories.add(0, new Bean_SearchHistory(area.getDiname(), area.getDivalue(), area.getId(),
                tenement.getDiname(), tenement.getDivalue(), tenement.getId()));
        // Trims from the end, so a new pick on a full list of ten drops the oldest entry.
        while (histories.size() > MAX_HISTORY) {
            histories.remove(histories.size() - 1);
        }
        // History is saved before the result is set, so it is kept even though the screen closes
        // right after.
        saveHistory(histories);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", "ok");
        bundle.putString("areaName", area.getDiname());
        bundle.putString("areaValue", area.getDivalue());
        bundle.putString("tenementName", tenement.getDiname());
        bundle.putString("tenementValue", tenement.getDivalue());
        intent.putExtras(bundle);
        setResult(ActUtil.SEARCHAREA_ACTIVITY, intent);
        finish();
    }

    private ArrayList<Bean_SearchHistory> loadHistory() {
        SharedPreferences sp = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = sp.getString("history_" + leasetype, "");
        ArrayList<Bean_SearchHistory> list = null;
        if (!json.equals("")) {
            try {
                // Unreadable JSON is logged and treated as empty history instead of crashing the
                // screen.
                list = new Gson().fromJson(json, new TypeToken<ArrayList<Bean_SearchHistory>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Never returns null: missing, empty or unparsable data all give an empty list that select
        // can add to.
        return list == null ? new ArrayList<Bean_SearchHistory>() : list;
    }

    private void saveHistory(ArrayList<Bean_SearchHistory> list) {
        // apply writes asynchronously; the in-memory lists are already updated by the caller, so
        // the screen does not wait on it.
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("history_" + leasetype, new Gson().toJson(list)).apply();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
