/*
 * Hosts Plan_List_Fragment and handles results from screens opened with request code 7. It
 * switches the fragment's pager tab based on the result and records the result string in the
 * static isChanged.
 */
package net.quavaro.hosting.total;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

public class Plan_List_Activity extends ActivityBase{
    private Plan_List_Fragment fragment;
    /**
     * Static, so other classes can read it. It holds the last non-empty "result" extra, or an
     * empty string.
     */
    public static String isChanged="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        fragment=new Plan_List_Fragment();
        fragment.setContext(Plan_List_Activity.this);
        fragment.setActivity(Plan_List_Activity.this);
        initContent(fragment);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 matches the one used when the list adapter opens a plan. "person"
        // switches to tab 0 and reloads the first list, "notice" switches to tab 1, and "company"
        // switches to tab 2.
        if (requestCode == 7&&data!=null) {
            if("person".equals(data.getExtras().getString("result"))){
                fragment.viewPager.setCurrentItem(0);
                fragment.fragment1.init();
            }else if("notice".equals(data.getExtras().getString("result"))){
                fragment.viewPager.setCurrentItem(1);
            }else if("company".equals(data.getExtras().getString("result"))){
                fragment.viewPager.setCurrentItem(2);
            }
            if(data.getStringExtra("result")!=null&&!"".equals(data.getStringExtra("result"))){
               isChanged=data.getStringExtra("result");
            }else{
                isChanged="";
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment=null;
    }
}
