/*
 * Builds the settings menu grid. onCreate inflates the layout once, creates three entries from
 * parallel title and icon arrays and hands them to Setting_Main_Adapter. Tapping a cell dispatches
 * on the entry's title, opening Setting_Whole_Activiry or Setting_Share_Activity only when
 * Find_Auth_Utils grants the matching path, and opening Setting_Clock_Activity without a check.
 */
package net.quavaro.hosting.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.entity.SeettingLogoEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;

public class Setting_Main_Fragment extends FragmentBase {
    private View view;
    private GridView gridView;
    public ArrayList<SeettingLogoEntity> setlogoList=new ArrayList<>();

    private String title[];
    private int resImg[];

    private Setting_Main_Adapter adapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated here rather than in onCreateView, so onCreateView returns this same
        // instance each time.
        view= LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.setting_main_fragment, null);
         gridView= (GridView) view.findViewById(R.id.gridView);

        // title and resImg are read by the same index, so both arrays must stay the same length;
        // the loop runs over resImg.
        title = new String[]{"整租管理", "合租管理", "考勤设置"};
        resImg = new int[]{R.drawable.setting_whole,R.drawable.setting_share, R.drawable.setting_daka};
        for (int i=0;i<resImg.length;i++){
            SeettingLogoEntity entity=new SeettingLogoEntity();
            entity.setTitle(title[i]);
            entity.setImg(resImg[i]);
            setlogoList.add(entity);
        }
        adapter=new Setting_Main_Adapter(setlogoList);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Cells at positions 3 to 5 have no entry behind them and are ignored.
                if (i<3){
                    SeettingLogoEntity logoEntity=setlogoList.get(i);
                    // Dispatch is on the title text, so each case label must match the array entry
                    // exactly.
                    switch (logoEntity.getTitle()){
                        case "整租管理":
                            // Without the permission for this path a toast is shown and nothing
                            // opens.
                            if (Find_Auth_Utils.findAuthById("/codeSetController/syssetpageZZ.action")) {
                                ActUtil.add_activity(mActivity, Setting_Whole_Activiry.class, null,
                                        ActUtil.left, false, 7);
                            } else {
                                Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                            }
                            break;
                        case "合租管理":
                            if (Find_Auth_Utils.findAuthById("/codeSetController/syssetpageHz.action")) {
                                ActUtil.add_activity(mActivity, Setting_Share_Activity.class, null,
                                        ActUtil.left, false, 7);
                            } else {
                                Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);

                            }
                            break;
                        case "考勤设置":
                            // This entry opens without any permission check.
                            ActUtil.add_activity(mActivity, Setting_Clock_Activity.class, null,
                                    ActUtil.left, false, 7);
                            break;
                        case "财务管理":
                            break;

                    }
                }
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built in onCreate; the inflater and container arguments are not used.
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
