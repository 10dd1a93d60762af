/*
 * Holds the shared state of a repair or cleaning form: the house object and parallel staff lists
 * returned by the page request, plus the staff member picked in the grid. The activity constructs
 * it with its grid and label and then calls load, which stores the user and location and refills
 * the lists when the response arrives. At save time the activity calls saveParams and then
 * putManAndHouse to build the request. The static helpers keep a row of choice views in step with
 * a list of values, so a tapped view maps to its value by index.
 */
package net.quavaro.hosting.repair;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 维修/保洁页面 as Activity_ApplyForRepair and Activity_ApplyForClean both use it: the page request
 * (the house the work is for and the staff who can take it), the grid the staff is picked from, the
 * dictionary choices shown in a row of views, and the house and staff fields posted with the save.
 */
class Repair_Page {

    // 房源信息 from the page request, posted back with the save so the lists can show it
    private JSONObject house = new JSONObject();
    // 人员: names shown in the grid, ids and phones at the same index
    private ArrayList<String> manNames = new ArrayList<String>();
    /**
     * manNames, manIds and manPhones are filled together in load, so one index names the same
     * person in all three lists.
     */
    private ArrayList<String> manIds = new ArrayList<String>();
    private ArrayList<String> manPhones = new ArrayList<String>();
    /**
     * The adapter wraps the manNames list itself, so load refills that list in place and calls
     * notify rather than replacing the list.
     */
    private ArrayAdapter<String> manAdapter;
    /**
     * Both stay empty until a grid pick; hasMan and putManAndHouse read manId to tell whether a
     * pick was made.
     */
    private String manId = "", manPhone = "";
    private GridView grid;
    private TextView chosen;
    // who registers, and where, as the page was asked for
    private UserEntity user;
    /**
     * Set by load and read by saveParams; user is null until load runs, so saveParams needs load
     * to have run first.
     */
    private String housingId = "", roomid = "", leasetype = "";

    /**
     * The grid lists the staff; a pick shows the name in chosen and hides the grid again.
     */
    Repair_Page(ActivityBase activity, GridView gridview, TextView chosenView) {
        grid = gridview;
        chosen = chosenView;
        manAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, manNames);
        grid.setAdapter(manAdapter);
        // Hidden until toggleMen shows it.
        grid.setVisibility(View.GONE);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chosen.setText(manNames.get(position));
                // Example: position 2 takes the third name, the third id and the third phone.
                manId = manIds.get(position);
                manPhone = manPhones.get(position);
                grid.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows or hides the grid; with nobody to pick, says so instead.
     */
    void toggleMen(String noneMsg) {
        if (manNames.size() == 0) {
            Ctoast.show(noneMsg, Toast.LENGTH_SHORT);
        } else {
            // A second tap hides the grid that the first tap showed.
            grid.setVisibility(grid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    boolean hasMan() {
        // True only after a grid pick; reloading the lists does not clear the pick.
        return !manId.equals("");
    }

    /**
     * 页面信息; eventtype is sent only when given (the cleaning sends "clear").
     */
    void load(ActivityBase activity, UserEntity user, String housingId, String roomid, String leasetype, String tenantsId, String eventtype, final String logTitle) {
        this.user = user;
        this.housingId = housingId;
        this.roomid = roomid;
        this.leasetype = leasetype;
        HttpParams params = new HttpParams();
        params.put("companyid", user.getCompanyid());
        params.put("userid", user.getUserid());
        params.put("housingId", housingId);
        params.put("roomid", roomid);
        params.put("leasetype", leasetype);
        params.put("tenantsId", tenantsId);
        if (eventtype != null) {
            params.put("eventtype", eventtype);
        }
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", activity);
        Core.getKJHttp().post(App.siteUrl + Config.REPAIR_RENTREPAIR_GETINFO + "?n=" + Math.random(), params, new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Clog.log(logTitle + t);
                try {
                    JSONObject obj = new JSONObject(t);
                    // A response without house keeps the previous object, which starts empty, so
                    // every house field is then posted as an empty string.
                    if (obj.optJSONObject("house") != null) {
                        house = obj.optJSONObject("house");
                    }
                    // The lists are cleared before refilling, so a repeated load replaces the
                    // staff instead of appending to it.
                    manNames.clear();
                    manIds.clear();
                    manPhones.clear();
                    JSONArray arr = obj.optJSONArray("maintainManList");
                    // A missing maintainManList leaves the lists empty, and toggleMen then shows
                    // its message.
                    for (int i = 0; arr != null && i < arr.length(); i++) {
                        JSONObject man = arr.optJSONObject(i);
                        manNames.add(man.optString("realname"));
                        manIds.add(man.optString("id"));
                        manPhones.add(man.optString("phone"));
                    }
                    manAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // On failure the lists and house stay as they were, so the form can still be saved
                // without staff.
                Ctoast.showNetWrong();
            }
        });
    }

    /**
     * The params a save starts with: the company, who registers it, and the house or room.
     */
    HttpParams saveParams() {
        HttpParams params = new HttpParams();
        params.put("companyid", user.getCompanyid());
        params.put("registerId", user.getUserid());
        params.put("registerName", user.getRealname());
        params.put("housingId", housingId);
        params.put("roomId", roomid);
        params.put("leasetype", leasetype);
        return params;
    }

    /**
     * The picked staff (empty when nobody was picked) and the house fields of the page.
     */
    void putManAndHouse(HttpParams params) {
        // The label text is posted only after a pick, because before that it does not hold a name
        // chosen from the grid.
        params.put("maintainMan", manId.equals("") ? "" : chosen.getText().toString());
        params.put("maintainManId", manId);
        params.put("maintainTelphone", manPhone);
        // Each key is copied from house; a key the response lacked is posted as an empty string.
        String[] houseKeys = {"store", "grouping", "houseArea", "propertyAdrr", "houseNumber", "roomNumber", "houseCode", "industrialaddress"};
        for (String key : houseKeys) {
            params.put(key, house.optString(key));
        }
    }

    /**
     * The views show the first entries, their values kept at the same index; a view with no entry
     * is hidden.
     */
    static void setChoices(List<DictEntity> entries, ArrayList<String> values, TextView... views) {
        // Cleared and refilled to exactly views.length entries, with an empty value for each
        // hidden view, so the value at a view's index always belongs to it. Example: two entries
        // and three views give [v1, v2, ""], with the third view hidden.
        values.clear();
        for (int i = 0; i < views.length; i++) {
            if (i < entries.size()) {
                views[i].setText(entries.get(i).getDiname());
                views[i].setVisibility(View.VISIBLE);
                values.add(entries.get(i).getDivalue());
            } else {
                views[i].setVisibility(View.GONE);
                values.add("");
            }
        }
    }

    /**
     * A tap on one of views: marks it chosen and gives the value at its index.
     */
    static String pick(View view, ArrayList<String> values, TextView... views) {
        // Finds the tapped view's position in views, the same order in which setChoices filled
        // values.
        int i = Arrays.asList(views).indexOf(view);
        setSelection(views[i], views);
        return values.get(i);
    }

    static void setSelection(TextView select, TextView... all) {
        for (TextView tv : all) {
            // Every view is reset first, so the one painted blue below is the only one that looks
            // selected.
            tv.setBackgroundResource(R.drawable.grey_small_round_blank);
            tv.setTextColor(tv.getResources().getColor(R.color.decoration_txt_grey));
        }
        select.setBackgroundResource(R.drawable.blue_small_round_blank);
        select.setTextColor(select.getResources().getColor(R.color.light_bule_backgroud));
    }
}
