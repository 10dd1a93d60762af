/*
 * Binds each department entry to a selectable list row with its unit name and a check icon.
 */
package net.quavaro.hosting.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.bean.SalesmanDepartListBean;

/**
 * 业务员部门选择列表
 */
public class SalesmanDepardAdapter extends BaseQuickAdapter<SalesmanDepartListBean.DataEntity, BaseViewHolder> {
    public SalesmanDepardAdapter(int layoutResId, @Nullable List<SalesmanDepartListBean.DataEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesmanDepartListBean.DataEntity item) {
        // The check icon follows isImgSelect: the checked drawable when the flag is true, the
        // unchecked one otherwise.
        helper.setText(R.id.checkTitle, item.getUnitName());
        if (item.isImgSelect()) {
            helper.setImageResource(R.id.checkImg, R.drawable.multiple_check);
        } else {
            helper.setImageResource(R.id.checkImg, R.drawable.multiple_uncheck);
        }
    }
}
