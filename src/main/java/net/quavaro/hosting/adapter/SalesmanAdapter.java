/*
 * Binds each salesman entry to a selectable list row with its real name and a checked or unchecked
 * icon.
 */
package net.quavaro.hosting.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.bean.SalesmanBean;

/**
 * 业务员选择列表
 */
public class SalesmanAdapter extends BaseQuickAdapter<SalesmanBean.DataEntity, BaseViewHolder> {
    public SalesmanAdapter(int layoutResId, @Nullable List<SalesmanBean.DataEntity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SalesmanBean.DataEntity item) {
        // The icon mirrors the item's isImgSelect flag, so toggling the flag and refreshing the
        // row updates the check mark.
        helper.setText(R.id.checkTitle, item.getRealname());
        if (item.isImgSelect()) {
            helper.setImageResource(R.id.checkImg, R.drawable.multiple_check);
        } else {
            helper.setImageResource(R.id.checkImg, R.drawable.multiple_uncheck);
        }
    }
}
