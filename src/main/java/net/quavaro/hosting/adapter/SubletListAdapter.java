/*
 * Binds sublease records to list rows, showing time, condition type, nature, contact, fees, agent
 * and notes. The nature code becomes a display name through dictionary entries loaded once in the
 * constructor and reused for every row.
 */
package net.quavaro.hosting.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.bean.SubletBean;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Find_Dic_Utils;

/**
 * 转租列表adapter
 */
public class SubletListAdapter extends BaseQuickAdapter<SubletBean.DataEntity, BaseViewHolder> {
    /**
     * Dictionary entries of type sublease_natureas; each entry's divalue is matched against an
     * item's nature code.
     */
    private ArrayList<DictEntity> tmpDicArr;
    public SubletListAdapter(int layoutResId, @Nullable List<SubletBean.DataEntity> data) {
        super(layoutResId, data);
        tmpDicArr = Find_Dic_Utils.findAll("sublease_natureas");

    }

    @Override
    protected void convert(BaseViewHolder helper, SubletBean.DataEntity item) {
        // The time string is parsed with Long.valueOf, so a null or non-numeric value throws
        // NumberFormatException before the rest of the row is set.
        helper.setText(R.id.item_checkoutlist_checkoutstate,Ctime.getDateToString1(Long.valueOf(item.getSubleaseTime())));
        // Only type "1" means an original-condition sublease; any other value, null included,
        // shows the changed-condition label.
        if ("1".equals(item.getSubleasetype())) {
            helper.setText(R.id.item_checkoutlist_backmoney,"原条件转租");
        }else{
            helper.setText(R.id.item_checkoutlist_backmoney,"变条件转租");
        }

        // Linear search where the first entry whose value equals the nature code supplies the
        // label; if nothing matches, this field is not set here.
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity dictEntity = tmpDicArr.get(i);
            if(dictEntity.getDivalue().equals(item.getSubleaseNature())){
                helper.setText(R.id.item_checkoutlist_checkouttime,dictEntity.getDiname());
                break;
            }
        }

        helper.setText(R.id.item_checkoutlist_tennantname,item.getName());
        helper.setText(R.id.item_checkoutlist_during,item.getPhone());
        // Amounts are joined with a yuan suffix, so a null amount appears as "null元".
        helper.setText(R.id.item_checkoutlist_signprice,item.getFactorage()+"元");
        helper.setText(R.id.item_original_rent,item.getRentsMoney()+"元");
        helper.setText(R.id.item_agent_name,item.getRegisterName());
        helper.setText(R.id.tv_original_note,"    原备注:"+item.getTenantNote());
        helper.setText(R.id.tv_time_note,"转租备注:"+item.getSubleasenote());
    }
}
