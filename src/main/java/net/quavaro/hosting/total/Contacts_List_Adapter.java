/*
 * Gives the inherited group adapter the children of each group by indexing a list of lists that it
 * holds by reference rather than copies, so refills of the caller's lists appear without
 * rebuilding the adapter.
 */
package net.quavaro.hosting.total;

import java.util.ArrayList;

import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.task.Task_Man_Group_Adapter;

/**
 * The company's contacts by department: group i is menuList[i] with the people of lists[i]. It
 * reads the caller's own lists, which the caller clears and refills in place.
 */
public class Contacts_List_Adapter extends Task_Man_Group_Adapter {
    private ArrayList<ArrayList<TaskManEntity>> lists;

    public Contacts_List_Adapter(ArrayList<String> menuList, ArrayList<ArrayList<TaskManEntity>> lists) {
        super(menuList);
        this.lists = lists;
    }

    @Override
    protected ArrayList<TaskManEntity> children(int groupPosition) {
        // A group with no matching inner list returns an empty child list instead of throwing;
        // with three names but two lists, group 2 gets none.
        return groupPosition < lists.size() ? lists.get(groupPosition) : new ArrayList<TaskManEntity>();
    }
}
