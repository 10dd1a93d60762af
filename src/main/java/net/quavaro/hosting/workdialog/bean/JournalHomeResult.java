/*
 * Wraps the list of JournalHomeBean entries returned for the journal home view.
 */
package net.quavaro.hosting.workdialog.bean;

import java.util.List;

public class JournalHomeResult {
    List<JournalHomeBean> result;

    public List<JournalHomeBean> getResult() {
        return result;
    }

    public void setResult(List<JournalHomeBean> result) {
        this.result = result;
    }
}
