/*
 * Shows one contact's details from the launch extras and offers call, SMS, and navigation to the
 * deduction form, the deduction record list and the salary screen. The extras bundle is reused as
 * the argument for the deduction screens, so changes made to it here travel with every later
 * launch. Adding a deduction and viewing salary are gated by permission checks in Find_Auth_Utils;
 * viewing salary is also allowed for the signed-in user's own record.
 */
package net.quavaro.hosting.total;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.CircleImageView;
import net.quavaro.hosting.mine.MySalary_Activity_temp;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

import org.kymjs.kjframe.Core;

public class Contacts_Detail_Activity extends ActivityBase implements View.OnClickListener{
    private TextView tvname, tvphone, tvjob;
    private LinearLayout phoneLayout, msgLayout, addMistake,record_mistake,record_salary;
    private CircleImageView head;
    private ImageView backbtn;
    private Bundle bundle;
    /**
     * Permission path that grants viewing any contact's salary.
     */
    private String jurisdictionOfInquireSalary="/userMoneyController/lookAll.action";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contrcts_detail_activity);
        tvname = (TextView) findViewById(R.id.name);
        tvphone = (TextView) findViewById(R.id.phone);
        head = (CircleImageView) findViewById(R.id.head);
        phoneLayout = (LinearLayout) findViewById(R.id.callPhone);
        msgLayout = (LinearLayout) findViewById(R.id.msg);
        addMistake = (LinearLayout) findViewById(R.id.mistake);
        tvjob = (TextView) findViewById(R.id.job);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        record_mistake= (LinearLayout) findViewById(R.id.record_mistake);
        record_salary= (LinearLayout) findViewById(R.id.record_salary);
        bundle = this.getIntent().getExtras();
        // Forces new-record mode in Contacts_Add_Mistake_Activity, which receives this same
        // bundle.
        bundle.putBoolean("isEdit", false);

        tvname.setText(bundle.getString("name"));
        tvphone.setText(bundle.getString("phone"));
        tvjob.setText(bundle.getString("department") + "/" + bundle.getString("job"));
        addMistake.setOnClickListener(clicked);
        record_mistake.setOnClickListener(clicked);
        // Only an exact empty "url" shows the default head; any other value, including null, is
        // passed to the image loader.
        if ("".equals(bundle.getString("url"))) {
            head.setImageResource(R.drawable.defult_head);
        } else {
            Core.getKJBitmap().display(head, bundle.getString("url"));
        }
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent();
                // ACTION_CALL places the call directly instead of opening the dialer.
                intent.setAction("android.intent.action.CALL");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("tel:" + tvphone.getText().toString()));
                startActivity(intent);
            }
        });
        msgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // SENDTO with an "smsto:" URI opens a messaging app addressed to the shown number.
                intent.setAction("android.intent.action.SENDTO");
                intent.setData(Uri.parse("smsto:" + tvphone.getText().toString()));
                startActivity(intent);
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Contacts_Detail_Activity.this.finish();
            }
        });
        record_salary.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int vid = view.getId();
            switch (vid) {
                case R.id.mistake:
                    // Opening the deduction form needs the permission for this action path;
                    // without it only a toast is shown.
                    if (Find_Auth_Utils.findAuthById("/deductAwardController/editorDeductOrAward1.action")) {
                        ActUtil.add_activity(Contacts_Detail_Activity.this, Contacts_Add_Mistake_Activity.class, bundle, ActUtil.left, false, 7);
                    } else {
                        Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.record_mistake:
                    // The "soure"="contacts" entry stays in the shared bundle, so later launches
                    // from this screen carry it too.
                    bundle.putString("soure","contacts");
                    ActUtil.add_activity(Contacts_Detail_Activity.this, Contacts_Record_Mistake_List_Activity.class, bundle, ActUtil.left, false, 7);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.record_salary:
                // Allowed when the user has the salary permission or when the contact's "id" is
                // the signed-in user's own id.
                if(Find_Auth_Utils.findAuthById(jurisdictionOfInquireSalary) || Find_User_Company_Utils.FindUser().getUserid().equals(bundle.getString("id")) ){
                    Intent intent = new Intent(this,MySalary_Activity_temp.class);

                    intent.putExtra("userid",bundle.getString("id"));
                    startActivity(intent);
                }else{
                    Ctoast.show("您还没有该权限",Toast.LENGTH_SHORT);
                }
                break;
        }
    }
}
