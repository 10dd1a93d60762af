/*
 * Holds one template kind with its templates, read only through getters.
 */
package net.quavaro.hosting.workdialog.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of templates on the journal home tab: the kind (its id is the parentid of the
 * templates added under it), its name and its templates.
 */
public class JournalHomeBean {
    private String id;
    private String kindname;
    private List<ModleSimple> child;

    public String getId() {
        return id;
    }

    public String getKindname() {
        return kindname;
    }

    public List<ModleSimple> getChild() {
        // A missing list reads as a new, unstored empty list.
        return child == null ? new ArrayList<ModleSimple>() : child;
    }
}
