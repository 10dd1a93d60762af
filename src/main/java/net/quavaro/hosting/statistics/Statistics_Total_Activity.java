/*
 * Shows a statistics screen with four report tabs, each a title TextView with an underline view,
 * and a fragment for each report placed through initContent from ActivityBase. Each tab and its
 * underline are hidden when Find_Auth_Utils.findAuthById returns false for that report's action
 * path. A head button opens a two-item list that switches between the two layout modes kept in
 * isNormal. The choice is stored in SharedPreferences, and chageAction then reloads the first
 * permitted report in that mode. Tab clicks go through the shared clicked listener. Fragments are
 * built on first use and kept in fields, except the vacancy one, which is rebuilt on every
 * selection.
 */
package net.quavaro.hosting.statistics;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.statistics.Bean.PopupwindowInfo;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.view.OnSelectHeadButtonListener;
import net.quavaro.hosting.view.SelectHeadButton;

public class Statistics_Total_Activity extends ActivityBase {

    private ImageView backbtn;

    private TextView total0;

    private TextView total1;

    private TextView total2;

    private TextView total3;

    private TextView tCurson0;

    private TextView tCurson1;

    private TextView tCurson2;

    private TextView tCurson3;

    private SelectHeadButton editBtn;

    private RecyclerView rv;

    private Resources re;

    /**
     * Filled in initView in the same order as cursonList, so index i in both lists refers to the
     * same tab; setTitleClicked relies on this pairing.
     */
    private ArrayList<TextView> titleList = new ArrayList<>();

    private ArrayList<TextView> cursonList = new ArrayList<>();

    private String type = "normal";

    /**
     * Report fragments are built on first use and reused afterwards; the rent report has a
     * separate fragment for each mode, so switching mode swaps which one is shown without dropping
     * the other.
     */
    private Statistics_Total_Focus_For_Achievement_Fragment focus_for_achievement_fragment;

    private Statistics_Total_For_Rent_Achievement_Fragment for_rent_achievement_fragment;

    private Statistics_Total_For_Finance_Fragment finance_fragment;

    private Statistics_Total_For_Global_Fragment global_fragment;

    private Statistics_Total_For_Vacancy_Fragment vacancy_fragment;
    //是否是分散式（true是，false是集中式）
    private boolean isNormal;

    private SharedPreferences spf;

    private List<PopupwindowInfo> listpop;

    private PopupwindowAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_total_activity);
        re = getResources();
        // Runs after setContentView, because findViewById in initView only finds views once the
        // layout is inflated.
        initView();
    }

    private void initView() {
        backbtn = (ImageView) findViewById(R.id.backbtn);
        total0 = (TextView) findViewById(R.id.total0);
        total1 = (TextView) findViewById(R.id.total1);
        total2 = (TextView) findViewById(R.id.total2);
        total3 = (TextView) findViewById(R.id.total3);
        tCurson0 = (TextView) findViewById(R.id.curson0);
        tCurson1 = (TextView) findViewById(R.id.curson1);
        tCurson2 = (TextView) findViewById(R.id.curson2);
        tCurson3 = (TextView) findViewById(R.id.curson3);
        editBtn = (SelectHeadButton) findViewById(R.id.editbtn);

        total0.setOnClickListener(clicked);
        total1.setOnClickListener(clicked);
        total2.setOnClickListener(clicked);
        total3.setOnClickListener(clicked);
        // Added total0 to total3 and curson0 to curson3 in matching order to keep the two lists
        // index-aligned.
        titleList.add(total0);
        titleList.add(total1);
        titleList.add(total2);
        titleList.add(total3);
        cursonList.add(tCurson0);
        cursonList.add(tCurson1);
        cursonList.add(tCurson2);
        cursonList.add(tCurson3);
        backbtn.setOnClickListener(clicked);
        //tip租约业绩
        if (!Find_Auth_Utils.findAuthById("/ReportAllController/analysisRent.action")) {
            total1.setVisibility(View.GONE);
            tCurson1.setVisibility(View.GONE);
        }
        //tip空置分析
        if (!Find_Auth_Utils.findAuthById("/ReportAllController/analysisVavancy.action")) {
            total0.setVisibility(View.GONE);
            tCurson0.setVisibility(View.GONE);
        }
        //tip财务业绩
        if (!Find_Auth_Utils.findAuthById("/ReportAllController/analysisFinance.action")) {
            total2.setVisibility(View.GONE);
            tCurson2.setVisibility(View.GONE);
        }
        //tip全局分析
        if (!Find_Auth_Utils.findAuthById("/ReportAllController/analysisAll.action")) {
            total3.setVisibility(View.GONE);
            tCurson3.setVisibility(View.GONE);
        }
        spf = getSharedPreferences("isNormal_qft", MODE_PRIVATE);
        // Read before chageAction runs, because the mode decides which fragment variant is shown
        // first; with no stored value it defaults to true.
        isNormal = spf.getBoolean("isNormal", true);

        /*
        *      |1、根据权限逐个判断，有哪个权限就建初始化哪个fragment                   |
        *     "/ReportAllController/analysisRent.action"---for_rent_achievement_fragment(租约业绩)
        *     "/ReportAllController/analysisVavancy.action"---vacancy_fragment(空置分析)
        *     "/ReportAllController/analysisFinance.action"---finance_fragment(财务业绩)
        *     "/ReportAllController/analysisAll.action"---global_fragment(全局分析)
        *     2、根据分散与集中式，显示哪个item
        * */
        chageAction();
        editBtn = (SelectHeadButton) findViewById(R.id.editbtn);
        rv = (RecyclerView) findViewById(R.id.rv);
        listpop = new ArrayList<>();
        // Item 0 is always the isNormal mode and item 1 the other, each marked selected from the
        // stored value; selectItem below treats id 0 as isNormal true and any other id as false,
        // so this order must not change.
        listpop.add(new PopupwindowInfo("分散式", isNormal, "分散式"));
        listpop.add(new PopupwindowInfo("集中式", !isNormal, "集中式"));
        adapter = new PopupwindowAdapter(listpop, this, new Item_Select_Listener() {
            @Override
            public void selectItem(int id) {
                // Hides the list, retitles the button, stores the new mode and then reruns
                // chageAction, so picking a mode jumps back to the first permitted report rather
                // than staying on the current tab; picking the already active mode still reloads.
                rv.setVisibility(View.GONE);
                editBtn.changeTitle(listpop.get(id).getValue());
                if (id == 0) {
                    isNormal = true;
                    saveAction();
                    chageAction();
                } else {
                    isNormal = false;
                    saveAction();
                    chageAction();
                }
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // The button starts with the title of the stored mode; onDismiss hides the list when
        // change is true and shows it when false.
        editBtn.init(this, isNormal ? "分散式" : "集中式", new OnSelectHeadButtonListener() {
            @Override
            public void onDismiss(boolean change) {
                if (change) {
                    rv.setVisibility(View.GONE);
                } else {
                    rv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Checks permissions in the order rent, vacancy, finance, all, which differs from the tab
     * order total0 to total3, and shows only the first report the user may see, highlighting its
     * tab. For example, a user with only vacancy and finance rights lands on total0 with the
     * vacancy fragment.
     */
    private void chageAction() {

        if (Find_Auth_Utils.findAuthById("/ReportAllController/analysisRent.action")) {
            setTitleClicked(total1);
            if (isNormal) {
                if (for_rent_achievement_fragment == null) {
                    for_rent_achievement_fragment = new Statistics_Total_For_Rent_Achievement_Fragment();
                    for_rent_achievement_fragment.setContext(this);
                    for_rent_achievement_fragment.setActivity(this);
                }
                initContent(for_rent_achievement_fragment);
            } else {
                if (focus_for_achievement_fragment == null) {
                    focus_for_achievement_fragment = new Statistics_Total_Focus_For_Achievement_Fragment();
                    focus_for_achievement_fragment.setContext(this);
                    focus_for_achievement_fragment.setActivity(this);
                }
                initContent(focus_for_achievement_fragment);
            }
        } else if (Find_Auth_Utils.findAuthById("/ReportAllController/analysisVavancy.action")) {
            setTitleClicked(total0);
            // Clearing the field first means the null check always passes, so a new vacancy
            // fragment is built with isFocus set from the current mode before it is shown.
            vacancy_fragment = null;
            if (vacancy_fragment == null) {
                vacancy_fragment = new Statistics_Total_For_Vacancy_Fragment();
                vacancy_fragment.setContext(this);
                vacancy_fragment.setActivity(this);
                if (isNormal) {
                    vacancy_fragment.isFocus = false;
                } else {
                    vacancy_fragment.isFocus = true;
                }
            }
            initContent(vacancy_fragment);
        } else if (Find_Auth_Utils.findAuthById("/ReportAllController/analysisFinance.action")) {
            setTitleClicked(total2);
            // The mode reaches the finance fragment in two ways: through the "isFocus" argument
            // when the fragment is first built, and through its isFocus field when it already
            // exists. In both, isFocus is the inverse of isNormal; for example, isNormal true
            // gives isFocus false.
            Bundle arges = new Bundle();
            Clog.log("isnormal:" + isNormal);
            if (finance_fragment == null) {
                Clog.log("fragment==null");
                finance_fragment = new Statistics_Total_For_Finance_Fragment();
                finance_fragment.setContext(this);
                finance_fragment.setActivity(this);
                if (isNormal) {
                    arges.putBoolean("isFocus", false);
                } else {
                    arges.putBoolean("isFocus", true);
                }
                finance_fragment.setArguments(arges);
            } else {
                Clog.log("不为空 isnormal:" + isNormal);
                if (isNormal) {
                    finance_fragment.isFocus = false;
                } else {
                    finance_fragment.isFocus = true;
                }
            }
            initContent(finance_fragment);
        } else if (Find_Auth_Utils.findAuthById("/ReportAllController/analysisAll.action")) {
            setTitleClicked(total3);
            if (global_fragment == null) {
                global_fragment = new Statistics_Total_For_Global_Fragment();
                global_fragment.setContext(this);
                global_fragment.setActivity(this);
            }
            initContent(global_fragment);
        } else {
            // With none of the four permissions, a plain FragmentBase is placed and the rent
            // fragment reference is dropped.
            for_rent_achievement_fragment = null;
            initContent(new FragmentBase());
        }
    }

    /**
     * Persists the mode under the same file and key that initView reads, so the next launch opens
     * in the last chosen mode; apply writes in the background.
     */
    private void saveAction() {
        SharedPreferences.Editor spe = spf.edit();
        spe.putBoolean("isNormal", isNormal);
        spe.apply();
    }

    /**
     * Matches tabs by view id: the chosen tab gets light blue text and a light blue underline,
     * every other tab gets grey text and a white underline. Hidden tabs are recoloured too, which
     * has no visible effect.
     */
    private void setTitleClicked(View view) {
        for (int i = 0; i < titleList.size(); i++) {
            if (view.getId() == titleList.get(i).getId()) {
                titleList.get(i).setTextColor(re.getColor(R.color.light_bule_backgroud));
                cursonList.get(i).setBackgroundColor(re.getColor(R.color.light_bule_backgroud));
            } else {
                titleList.get(i).setTextColor(re.getColor(R.color.decoration_txt_grey));
                cursonList.get(i).setBackgroundColor(re.getColor(R.color.white));
            }
        }
    }

    /**
     * Shared by the back button and the four tab titles. Each tab case repeats the matching
     * chageAction branch but has no permission check, since tabs without permission are GONE and
     * cannot be clicked.
     */
    private View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backbtn:
                    finish();
                    break;
                case R.id.total0://空置分析
                    setTitleClicked(v);
                    vacancy_fragment = null;
                    if (vacancy_fragment == null) {
                        vacancy_fragment = new Statistics_Total_For_Vacancy_Fragment();
                        vacancy_fragment.setContext(Statistics_Total_Activity.this);
                        vacancy_fragment.setActivity(Statistics_Total_Activity.this);
                        if (isNormal) {
                            vacancy_fragment.isFocus = false;
                        } else {
                            vacancy_fragment.isFocus = true;
                        }
                    }
                    initContent(vacancy_fragment);
                    break;
                case R.id.total1://租约业绩
                    setTitleClicked(v);
                    // As in chageAction, the current mode picks which of the two cached rent
                    // fragments is shown.
                    if (isNormal) {
                        if (for_rent_achievement_fragment == null) {
                            for_rent_achievement_fragment = new Statistics_Total_For_Rent_Achievement_Fragment();
                            for_rent_achievement_fragment.setContext(Statistics_Total_Activity.this);
                            for_rent_achievement_fragment.setActivity(Statistics_Total_Activity.this);
                        }
                        initContent(for_rent_achievement_fragment);
                    } else {
                        if (focus_for_achievement_fragment == null) {
                            focus_for_achievement_fragment = new Statistics_Total_Focus_For_Achievement_Fragment();
                            focus_for_achievement_fragment.setContext(Statistics_Total_Activity.this);
                            focus_for_achievement_fragment.setActivity(Statistics_Total_Activity.this);
                        }
                        initContent(focus_for_achievement_fragment);
                    }
                    break;
                case R.id.total2://财务业绩
                    setTitleClicked(v);
                    // Same finance handling as in chageAction: the arguments Bundle is only
                    // attached on first creation, and later clicks update isFocus on the existing
                    // instance.
                    Bundle arges = new Bundle();
                    Clog.log("isnormal:" + isNormal);
                    if (finance_fragment == null) {
                        Clog.log("fragment==null");
                        finance_fragment = new Statistics_Total_For_Finance_Fragment();
                        finance_fragment.setContext(Statistics_Total_Activity.this);
                        finance_fragment.setActivity(Statistics_Total_Activity.this);
                        if (isNormal) {
                            arges.putBoolean("isFocus", false);
                        } else {
                            arges.putBoolean("isFocus", true);
                        }
                        finance_fragment.setArguments(arges);
                    } else {
                        Clog.log("不为空 isnormal:" + isNormal);
                        if (isNormal) {
                            finance_fragment.isFocus = false;
                        } else {
                            finance_fragment.isFocus = true;
                        }
                    }
                    initContent(finance_fragment);
                    break;
                case R.id.total3://全局分析
                    setTitleClicked(v);
                    if (global_fragment == null) {
                        global_fragment = new Statistics_Total_For_Global_Fragment();
                        global_fragment.setContext(Statistics_Total_Activity.this);
                        global_fragment.setActivity(Statistics_Total_Activity.this);
                    }
                    initContent(global_fragment);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes the activity and consumes the event; repeated key
        // events from a held key and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
