/*
 * Gives the base group adapter the people of each group by looking up the group's name in map. A
 * name with no entry yields an empty list, so that group shows no children instead of failing.
 */
package net.quavaro.hosting.task;

import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.entity.TaskManEntity;

/**
 * People by department for the single-pick chooser: one group per name in menuList, its people
 * in map under that name. It reads the caller's own collections, so a refill shows on the next
 * setAdapter or notifyDataSetChanged.
 */
public class Task_Expandable_Adapter extends Task_Man_Group_Adapter {
    private HashMap<String, ArrayList<TaskManEntity>> map;
    private ArrayList<String> menuList;

    public Task_Expandable_Adapter(HashMap<String, ArrayList<TaskManEntity>> map, ArrayList<String> menuList) {
        super(menuList);
        this.map = map;
        this.menuList = menuList;
    }

    @Override
    protected ArrayList<TaskManEntity> children(int groupPosition) {
        // menuList order sets the group order; the order of map does not matter.
        ArrayList<TaskManEntity> list = map.get(menuList.get(groupPosition));
        return list == null ? new ArrayList<TaskManEntity>() : list;
    }
}
