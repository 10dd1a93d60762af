/*
 * Wraps the list of ModleSimple templates that LookJournalFragment reads via getResult after its
 * template request.
 */
package net.quavaro.hosting.workdialog.bean;

import java.util.List;

public class Bean_DiaryMain_List {
    private List<ModleSimple> result;

    public List<ModleSimple> getResult() {
        return result;
    }

    public void setResult(List<ModleSimple> result) {
        this.result = result;
    }
}
