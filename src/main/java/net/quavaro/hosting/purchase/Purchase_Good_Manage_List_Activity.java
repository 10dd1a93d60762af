/*
 * Plugs the level "3" goods into the shared manage-list page. Adding and editing both open
 * Purchase_Good_Add_Edit_Activity, told apart by "isEdit", and editing also passes the good's type
 * and category.
 */
package net.quavaro.hosting.purchase;

import android.os.Bundle;

import net.quavaro.hosting.entity.PurchaseCodeEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;

/**
 * 物品管理：列出物品名称（level 3）及其类别/类型，添加或点击修改物品。
 */
public class Purchase_Good_Manage_List_Activity extends Purchase_Manage_List_ActivityBase {

    @Override
    protected String level() {
        return "3";
    }

    @Override
    protected String title() {
        return "物品管理";
    }

    @Override
    protected void onAdd() {
        Bundle bundle = new Bundle();
        bundle.putString("isEdit", "false");
        ActUtil.add_activity(this, Purchase_Good_Add_Edit_Activity.class, bundle, ActUtil.left, true, 1);
    }

    @Override
    protected void onItemClick(PurchaseCodeEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putString("isEdit", "true");
        bundle.putString("id", entity.getMianId());
        bundle.putString("value", entity.getKindsName());
        // A good's parentid is the id of its type.
        bundle.putString("kindId", entity.getParentid());
        // list2 holds the level "2" types the base class last loaded, and a type's own parentid is
        // its category id.
        PurchaseCodeEntity kind = (PurchaseCodeEntity) ArrayListUtil.findByIds(list2, entity.getParentid());
        // When the type is missing from list2, categoryId is sent empty instead of failing.
        bundle.putString("categoryId", kind != null ? kind.getParentid() : "");
        ActUtil.add_activity(this, Purchase_Good_Add_Edit_Activity.class, bundle, ActUtil.left, true, 1);
    }
}
