/*
 * Two pages sit in a ViewPager, and tab clicks and swipes keep each other in step through showTab.
 * The income/expense radio group fills the kind spinner from the dictionary, and picking a kind
 * fills the cause spinner with that kind's children. The add button toggles a form, and its OK
 * button sends the chosen values to the financial fragment. kindDicts and causeDicts must always
 * match the spinners' current entries, shifted by one for the blank first entry.
 */
package net.quavaro.hosting.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Dic_Utils;

/**
 * The boss's overview: two pages, business analysis and financial analysis. On the financial page
 * the user adds a query (income or expense, kind, cause) that is drawn as a six-month chart.
 */
public class BossButtonActivity extends ActivityBase {
    private ViewPager viewPager;
    private TextView tabBusiness, tabFinance, addBtn;
    private LinearLayout addLayout;
    private RadioGroup typeGroup;
    private Spinner kindSpinner, causeSpinner;
    private BusinessAnalysisFragment businessFragment;
    private FinancialAnalysisFragment financialFragment;

    /**
     * Spinner position p, for p > 0, maps to kindDicts.get(p - 1), because namesAdapter puts a
     * blank entry first. causeDicts maps to causeSpinner the same way.
     */
    private ArrayList<DictEntity> kindDicts = new ArrayList<>();
    private ArrayList<DictEntity> causeDicts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_button);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        tabBusiness = (TextView) findViewById(R.id.tab_business);
        tabFinance = (TextView) findViewById(R.id.tab_finance);
        addBtn = (TextView) findViewById(R.id.boss_add);
        addLayout = (LinearLayout) findViewById(R.id.boss_add_layout);
        typeGroup = (RadioGroup) findViewById(R.id.boss_type_group);
        kindSpinner = (Spinner) findViewById(R.id.boss_kind_spinner);
        causeSpinner = (Spinner) findViewById(R.id.boss_cause_spinner);

        ((ImageView) findViewById(R.id.backbtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        businessFragment = new BusinessAnalysisFragment();
        financialFragment = new FinancialAnalysisFragment();
        // Both fragments get this activity as context and activity before the pager can show them.
        businessFragment.setContext(this);
        businessFragment.setActivity(this);
        financialFragment.setContext(this);
        financialFragment.setActivity(this);
        // Page 0 is business and page 1 is finance. showTab and the tab click handlers use the
        // same numbering.
        final Fragment[] pages = {businessFragment, financialFragment};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Keeps the tab highlight in step with swipes. Tab clicks go through setCurrentItem, which
        // also lands here when the page actually changes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        tabBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tabFinance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        // Switching between income and expense reloads the kinds, and that also resets the causes.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                fillKinds();
            }
        });
        // Picking a kind reloads its causes. Position 0, the blank entry, gives an empty cause
        // list.
        kindSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fillCauses();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLayout.setVisibility(addLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        findViewById(R.id.boss_add_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addQuery();
            }
        });
        // Fills the kinds once for the type checked at start. showTab(0) then hides the add button
        // and form, because the business page shows first.
        fillKinds();
        showTab(0);
    }

    private String getType() {
        // Any state other than the expense button, including nothing checked, counts as income.
        // The result also prefixes the dictionary name, e.g. "expend" gives "expendKind".
        return typeGroup.getCheckedRadioButtonId() == R.id.boss_type_expend ? "expend" : "income";
    }

    /** The kinds of the chosen type (incomeKind / expendKind), with an empty first choice. */
    private void fillKinds() {
        kindDicts = Find_Dic_Utils.findAll(getType() + "Kind");
        kindSpinner.setAdapter(namesAdapter(kindDicts));
        // A new adapter starts at the blank entry, so calling fillCauses directly empties the
        // causes now instead of waiting for the spinner's selection callback.
        fillCauses();
    }

    /** The causes under the chosen kind, with an empty first choice. */
    private void fillCauses() {
        int kind = kindSpinner.getSelectedItemPosition();
        // Example: kind position 2 reads kindDicts.get(1) and loads the children of that entry's
        // id. Position 0 or -1 leaves the causes empty.
        causeDicts = kind > 0 ? Find_Dic_Utils.findChild(getType() + "Kind", kindDicts.get(kind - 1).getId())
                : new ArrayList<DictEntity>();
        causeSpinner.setAdapter(namesAdapter(causeDicts));
    }

    private ArrayAdapter<String> namesAdapter(ArrayList<DictEntity> dicts) {
        ArrayList<String> names = new ArrayList<>();
        // The blank entry means "nothing chosen" and shifts every real entry down by one, which
        // fillCauses and addQuery undo with - 1.
        names.add("");
        for (DictEntity dict : dicts) {
            names.add(dict.getDiname());
        }
        return new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
    }

    private void addQuery() {
        int kind = kindSpinner.getSelectedItemPosition();
        // Position 0 (the blank) or -1 (no selection) stops here with a toast asking for a
        // category, and nothing is added.
        if (kind <= 0) {
            Ctoast.show("请选择类别", Toast.LENGTH_SHORT);
            return;
        }
        int cause = causeSpinner.getSelectedItemPosition();
        // Sends the dictionary values, not the display names. A blank cause is sent as an empty
        // string, so a query needs only a kind.
        financialFragment.showAdd(getType(), kindDicts.get(kind - 1).getDivalue(),
                cause > 0 ? causeDicts.get(cause - 1).getDivalue() : "");
        addLayout.setVisibility(View.GONE);
    }

    private void showTab(int position) {
        tabBusiness.setSelected(position == 0);
        tabFinance.setSelected(position == 1);
        // Adding queries belongs to the finance page only. So the add button shows only on page 1,
        // and an open form is hidden when leaving it.
        addBtn.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        if (position != 1) {
            addLayout.setVisibility(View.GONE);
        }
    }
}
