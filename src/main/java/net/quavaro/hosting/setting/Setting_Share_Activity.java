/*
 * Hosts a three-tab settings screen for shared rental, swapping a pricing/deposit fragment, a
 * contract fragment and a rent-date fragment into one layout through initContent. Each fragment
 * gets this activity as both activity and context and the saletype "tb_cotenant_housing". Later
 * taps on a tab reuse the same fragment instance. Tapping a tab shows its indicator, highlights
 * its label and stores its index in flag. The confirm button reads flag to call post() on the
 * fragment now shown, so flag and the matching fragment field must always change together.
 */
package net.quavaro.hosting.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

/**
 * 合租设置
 */
public class Setting_Share_Activity extends ActivityBase {

    private ImageView backbtn;
    private TextView tvDeposite;
    private TextView tvContract;
    private TextView tvdate;
    private TextView tvok;
    /**
     * The fragment fields are not numbered in tab order: cont2 belongs to tab 0, cont1 to tab 1
     * and cont3 to tab 2, matching the values of flag.
     */
    private Setting_Whole_Deposite_Fragment cont2;
    private Setting_Whole_Contract_Fragment cont1;
    private Setting_Whole_Rent_Date_Fragment cont3;
    /**
     * Index of the selected tab, 0 to 2; it starts at 0 because onCreate opens on the deposit tab.
     */
    private int flag = 0;

    /**
     * Indicator views under the three tabs; each click branch makes one of them VISIBLE and the
     * other two GONE.
     */
    private TextView curson1, curson2, curson3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_whole_fragment);

        backbtn = (ImageView) findViewById(R.id.backbtn);
        tvDeposite = (TextView) findViewById(R.id.set_deposite);
        tvContract = (TextView) findViewById(R.id.set_contract);
        tvok = (TextView) findViewById(R.id.okbtn);
        tvdate = (TextView) findViewById(R.id.set_date);

        curson1 = (TextView) findViewById(R.id.curson1);
        curson2 = (TextView) findViewById(R.id.curson2);
        curson3 = (TextView) findViewById(R.id.curson3);

        tvDeposite.setOnClickListener(clicked);
        tvContract.setOnClickListener(clicked);
        tvdate.setOnClickListener(clicked);


        // The first tab is built here because flag starts at 0, and the confirm button would then
        // call cont2.post(), which needs cont2 to exist before any tab is tapped.
        cont2 = new Setting_Whole_Deposite_Fragment();
        cont2.setActivity(this);
        cont2.setContext(this);
        cont2.saletype = "tb_cotenant_housing";

        initContent(cont2);
        tvDeposite.setTextColor(getResources().getColor(R.color.light_bule_backgroud));

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // cont1 and cont3 are created in the same click branches that set flag to 1 or 2, so the
        // fragment chosen here has been built by the time it is posted.
        tvok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                switch (flag) {
                    case 0:
                        cont2.post();
                        break;
                    case 1:
                        cont1.post();
                        break;
                    case 2:
                        cont3.post();
                        break;
                    default:
                        break;
                }
            }
        });


    }

    /**
     * One listener serves all three tab labels and tells them apart by view id; an id matching no
     * case falls to default and changes nothing.
     */
    private View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int vid = v.getId();

            switch (vid) {
                case R.id.set_deposite:


                    if (null == cont2) {
                        cont2 = new Setting_Whole_Deposite_Fragment();
                        cont2.setActivity(Setting_Share_Activity.this);
                        cont2.setContext(Setting_Share_Activity.this);
                        cont2.saletype = "tb_cotenant_housing";
                    }
                    initContent(cont2);

                    curson1.setVisibility(View.VISIBLE);
                    curson2.setVisibility(View.GONE);
                    curson3.setVisibility(View.GONE);

                    tvDeposite.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
                    tvContract.setTextColor(getResources().getColor(R.color.black));
                    tvdate.setTextColor(getResources().getColor(R.color.black));
                    flag = 0;

                    break;
                case R.id.set_contract:


                    // The contract fragment is built on its first tap and kept in the field, so
                    // later taps hand the same instance to initContent.
                    if (null == cont1) {
                        cont1 = new Setting_Whole_Contract_Fragment();
                        cont1.setActivity(Setting_Share_Activity.this);
                        cont1.setContext(Setting_Share_Activity.this);
                        cont1.saletype = "tb_cotenant_housing";
                    }
                    initContent(cont1);

                    curson2.setVisibility(View.VISIBLE);
                    curson1.setVisibility(View.GONE);
                    curson3.setVisibility(View.GONE);


                    // The selected label takes the highlight colour and the other two go back to
                    // black; every branch repeats this three-way pattern so only one label stays
                    // highlighted.
                    tvContract.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
                    tvDeposite.setTextColor(getResources().getColor(R.color.black));
                    tvdate.setTextColor(getResources().getColor(R.color.black));
                    flag = 1;
                    break;
                case R.id.set_date:

                    if (null == cont3) {
                        cont3 = new Setting_Whole_Rent_Date_Fragment();
                        cont3.setActivity(Setting_Share_Activity.this);
                        cont3.setContext(Setting_Share_Activity.this);
                        cont3.saletype = "tb_cotenant_housing";
                    }
                    initContent(cont3);

                    curson3.setVisibility(View.VISIBLE);
                    curson2.setVisibility(View.GONE);
                    curson1.setVisibility(View.GONE);


                    tvdate.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
                    tvContract.setTextColor(getResources().getColor(R.color.black));
                    tvDeposite.setTextColor(getResources().getColor(R.color.black));
                    flag = 2;

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs the default back handling first, then calls finish() as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
