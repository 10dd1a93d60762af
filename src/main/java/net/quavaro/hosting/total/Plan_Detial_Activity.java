/*
 * Hosts one plan detail fragment, chosen by the "type" extra: "0" gives the work-plan fragment,
 * "1" the notice fragment, and anything else the company fragment. Each fragment gets the "id"
 * extra and this activity before initContent shows it. On back, if the work-plan fragment reports
 * a change, result 10 with "change" is set for the caller.
 */
package net.quavaro.hosting.total;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.Clog;

public class Plan_Detial_Activity extends ActivityBase{
    Plan_Workplan_Detail_Fragment fragment1;
    private String type="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        Bundle bundle=getIntent().getExtras();
        // An empty id leaves the screen with no fragment.
        if(!"".equals(bundle.getString("id"))){
            type=bundle.getString("type");
            if("0".equals(bundle.getString("type"))){
                fragment1=new Plan_Workplan_Detail_Fragment();
                fragment1.id=bundle.getString("id");
                fragment1.setActivity(Plan_Detial_Activity.this);
                fragment1.setContext(Plan_Detial_Activity.this);
                initContent(fragment1);
            }else if("1".equals(bundle.getString("type"))) {
                Plan_Notice_Dtail_Fragment fragment2 = new Plan_Notice_Dtail_Fragment();
                fragment2.id = bundle.getString("id");
                fragment2.setActivity(Plan_Detial_Activity.this);
                fragment2.setContext(Plan_Detial_Activity.this);
                initContent(fragment2);
            } else{
                Plan_Company_Detail_Fragemnt fragment3=new Plan_Company_Detail_Fragemnt();
                fragment3.id=bundle.getString("id");
                fragment3.setActivity(Plan_Detial_Activity.this);
                fragment3.setContext(Plan_Detial_Activity.this);
                initContent(fragment3);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // type is checked first. fragment1 is created only for type "0", and the short-circuit
        // avoids reading it in the other cases.
        if("0".equals(type)&&fragment1.isChange){
            Clog.log("还回数据");
            setResultForBack();
        }
        super.onBackPressed();
        finish();
    }

    /**
     * Result code 10 with result "change" tells the opener that the work plan was modified.
     */
    private void setResultForBack(){
        Intent intent=new Intent();
        intent.putExtra("result","change");
        setResult(10,intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment1=null;
        type=null;
    }
}
