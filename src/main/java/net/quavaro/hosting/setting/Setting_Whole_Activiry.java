/*
 * Drives the whole-rental settings screen: three tabs swap a pricing/deposit fragment, a contract
 * fragment and a rent-date fragment into one layout via initContent. Every fragment is created
 * with saletype "tb_housing" and with this activity as its activity and context. Later selections
 * reuse the stored instance. A tap on a tab updates the indicator views, the label colours and
 * flag. The confirm button uses flag to choose which fragment's post() runs, so a tab's fragment
 * field and its flag value are always set in the same branch.
 */
package net.quavaro.hosting.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

/**
 *  整租设置
 */
public class Setting_Whole_Activiry extends ActivityBase {

    private ImageView backbtn;
    private TextView tvDeposite;
    private TextView tvContract;
    private TextView tvdate;
    private TextView tvok;
    /**
     * cont2 serves flag 0, cont1 flag 1 and cont3 flag 2; the numbers in the names do not follow
     * the tab order.
     */
    private Setting_Whole_Deposite_Fragment cont2;
    private Setting_Whole_Contract_Fragment cont1;
    private Setting_Whole_Rent_Date_Fragment cont3;
    /**
     * Selected tab index; 0 means pricing/deposit, 1 contract, 2 rent date.
     */
    private int flag = 0;

    /**
     * Tab indicators; a click leaves exactly one of the three visible.
     */
    private TextView curson1, curson2, curson3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_whole_fragment);

        backbtn = (ImageView) findViewById(R.id.backbtn);
        tvDeposite = (TextView) findViewById(R.id.set_deposite);
        tvContract = (TextView) findViewById(R.id.set_contract);
        tvdate = (TextView) findViewById(R.id.set_date);
        tvok = (TextView) findViewById(R.id.okbtn);
        curson1 = (TextView) findViewById(R.id.curson1);
        curson2 = (TextView) findViewById(R.id.curson2);
        curson3 = (TextView) findViewById(R.id.curson3);
        tvDeposite.setOnClickListener(clicked);
        tvContract.setOnClickListener(clicked);
        tvdate.setOnClickListener(clicked);

        // Created up front because flag starts at 0 and the confirm button posts through cont2
        // even if no tab has been tapped.
        cont2 = new Setting_Whole_Deposite_Fragment();
        cont2.setActivity(this);
        cont2.setContext(this);
        // Passed on to the fragment, which sends it as the type parameter of its requests.
        cont2.saletype = "tb_housing";
        initContent(cont2);
        tvDeposite.setTextColor(getResources().getColor(R.color.light_bule_backgroud));

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The switch follows the same tab-to-fragment mapping as the click listener; flag reaches
        // 1 or 2 only after cont1 or cont3 has been assigned.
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
     * Shared listener for the three tab labels, dispatching on the clicked view's id.
     */
    private View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int vid = v.getId();

            switch (vid) {
                case R.id.set_deposite:


                    if (null == cont2) {
                        cont2 = new Setting_Whole_Deposite_Fragment();
                        cont2.setActivity(Setting_Whole_Activiry.this);
                        cont2.setContext(Setting_Whole_Activiry.this);
                        cont2.saletype = "tb_housing";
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

                    // The contract fragment is made on the first tap only; afterwards the stored
                    // instance is passed to initContent again.
                    if (null == cont1) {
                        cont1 = new Setting_Whole_Contract_Fragment();
                        cont1.setActivity(Setting_Whole_Activiry.this);
                        cont1.setContext(Setting_Whole_Activiry.this);
                        cont1.saletype = "tb_housing";
                    }
                    initContent(cont1);

                    curson2.setVisibility(View.VISIBLE);
                    curson1.setVisibility(View.GONE);
                    curson3.setVisibility(View.GONE);


                    // The chosen label turns the highlight colour while the other two reset to
                    // black, keeping a single highlighted tab.
                    tvContract.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
                    tvDeposite.setTextColor(getResources().getColor(R.color.black));
                    tvdate.setTextColor(getResources().getColor(R.color.black));
                    flag = 1;
                    break;
                case R.id.set_date:

                    if (null == cont3) {
                        cont3 = new Setting_Whole_Rent_Date_Fragment();
                        cont3.setActivity(Setting_Whole_Activiry.this);
                        cont3.setContext(Setting_Whole_Activiry.this);
                        cont3.saletype = "tb_housing";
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
     * Lets the default back handling run, then also calls finish().
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
