/*
 * Plugs the level "1" categories into the shared manage-list page. The add button and a tapped row
 * both open Purchase_Category_Add_Edit_Activity, and "isEdit" tells the two apart. When that page
 * returns a "result" extra of "ok", the base class fetches the list again.
 */
package net.quavaro.hosting.purchase;

import android.os.Bundle;

import net.quavaro.hosting.entity.PurchaseCodeEntity;
import net.quavaro.hosting.utils.ActUtil;

/**
 * 类别管理：列出物品类别（level 1），添加或点击修改类别。
 */
public class Purchase_Category_Manage_List_Activity extends Purchase_Manage_List_ActivityBase {

    @Override
    protected String level() {
        return "1";
    }

    @Override
    protected String title() {
        return "类别管理";
    }

    @Override
    protected void onAdd() {
        Bundle bundle = new Bundle();
        bundle.putString("isEdit", "false");
        ActUtil.add_activity(this, Purchase_Category_Add_Edit_Activity.class, bundle, ActUtil.left, true, 1);
    }

    @Override
    protected void onItemClick(PurchaseCodeEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putString("isEdit", "true");
        // Editing needs the row's server id and its current name; a category has no parent to
        // send.
        bundle.putString("id", entity.getMianId());
        bundle.putString("value", entity.getKindsName());
        ActUtil.add_activity(this, Purchase_Category_Add_Edit_Activity.class, bundle, ActUtil.left, true, 1);
    }
}
