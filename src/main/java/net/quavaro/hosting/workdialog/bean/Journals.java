/*
 * Holds one page of Journal entries together with the highest page number and a total count.
 */
package net.quavaro.hosting.workdialog.bean;

import java.util.List;

public class Journals {

    private int count;
    private int MaxPage;
    private List<Journal> result;

    /**
     * Sets only the page limit and the entries, so count stays 0 until setCount is called.
     */
    public Journals(int maxPage, List<Journal> result) {
        MaxPage = maxPage;
        this.result = result;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMaxPage() {
        return MaxPage;
    }

    public void setMaxPage(int MaxPage) {
        this.MaxPage = MaxPage;
    }

    public List<Journal> getResult() {
        return result;
    }

    public void setResult(List<Journal> result) {
        this.result = result;
    }


}
