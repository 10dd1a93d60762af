/*
 * Holds one department name and its people for the contact picker.
 */
package net.quavaro.hosting.workdialog.bean;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.entity.TaskManEntity;

/**
 * One department of the contact picker: its name and the people in it.
 */
public class Department {
    private String debtname;
    private List<TaskManEntity> item;

    public String getDebtname() {
        return debtname;
    }

    public void setDebtname(String debtname) {
        this.debtname = debtname;
    }

    public List<TaskManEntity> getItem() {
        // A missing list reads as a new empty list; adding to it changes nothing stored.
        return item == null ? new ArrayList<TaskManEntity>() : item;
    }

    public void setItem(List<TaskManEntity> item) {
        this.item = item;
    }
}
