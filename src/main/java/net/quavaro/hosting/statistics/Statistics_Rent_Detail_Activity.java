/*
 * Shows one rental deal in detail: the StatisticsRentEntity parcelled under "entity" in the intent
 * extras is copied field by field into the layout's text views. The phone view starts masked and
 * is then passed, with the real number, to ShowPhoneUtils under a permission key that depends on
 * whether type1 equals 合租. The "leasetype" extra decides how the kind field is filled, and the
 * back button finishes the activity.
 */
package net.quavaro.hosting.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.entity.StatisticsRentEntity;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.PermissionUtils;
import net.quavaro.hosting.utils.ShowPhoneUtils;

/**
 * 成交出租的展开详情页
 */
public class Statistics_Rent_Detail_Activity extends ActivityBase{
    //返回
    private ImageView backbtn;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.statistics_rent_detail_activity);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The loading indicator is shown here and dismissed at the end of this same method, so it
        // only covers the synchronous filling of the views.
        loadingShow.show();
        // This must run before the click listener below is attached, because it is what assigns
        // backbtn; it is this class's no-argument overload, not the framework's id lookup.
        findViewById();
        // Every getter below reads this entity without a null check, so the launching intent must
        // supply both extras and a parcelled entity.
        StatisticsRentEntity entity = bundle.getParcelable("entity");
        ((TextView) this.findViewById(R.id.code)).setText(entity.getHouseCode());
        ((TextView) this.findViewById(R.id.store)).setText(entity.getStore());
        ((TextView) this.findViewById(R.id.tuoPrice)).setText(entity.getJoePrice());
        ((TextView) this.findViewById(R.id.adress)).setText(entity.getPropertyAdrr());
        ((TextView) this.findViewById(R.id.name)).setText(entity.getName());
        ((TextView) this.findViewById(R.id.phone)).setText("***");
        ((TextView) this.findViewById(R.id.rentTime)).setText(Ctime.getTimestampToString(entity.getLeaseStarttime()) + "—" + Ctime.getTimestampToString(entity.getLeaseEndtime()));
        ((TextView) this.findViewById(R.id.rentDate)).setText(entity.getLimitYear());
        ((TextView) this.findViewById(R.id.payMethod)).setText(entity.getPaymethod());
        ((TextView) this.findViewById(R.id.rentMoney)).setText(entity.getRentsMoney());
        ((TextView) this.findViewById(R.id.dmoney)).setText(entity.getDmoney());
        ((TextView) this.findViewById(R.id.contractType)).setText(entity.getTenantsContractNature());
        // For the "focus" lease type the kind field gets a fixed label whatever the entity holds;
        // any other value, including null, shows the entity's type1.
        if("focus".equals(bundle.getString("leasetype"))){
            ((TextView) this.findViewById(R.id.kind)).setText("集中");
        }else{
            ((TextView) this.findViewById(R.id.kind)).setText(entity.getType1());
        }
        ((TextView) this.findViewById(R.id.finance)).setText(entity.getFinanceMechanism());
        ((TextView) this.findViewById(R.id.introduceMoney)).setText(entity.getAgencyFee());
        ((TextView) this.findViewById(R.id.emptydays)).setText(entity.getDays() + "天");
        /**
         * 电话权限逻辑
         */
        ShowPhoneUtils.showPhone(this,(TextView)this.findViewById(R.id.phone),entity.getPhone(),
                ("合租".equals(entity.getType1()))? PermissionUtils.COTENANT_RENTERPHONE:PermissionUtils.WHOLE_RENTERPHONE);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //关闭Loading
        loadingShow.dismiss();
    }

    /**
     * 找到界面控件
     */
    private void findViewById(){
        backbtn = (ImageView) this.findViewById(R.id.backbtn);
    }


}
