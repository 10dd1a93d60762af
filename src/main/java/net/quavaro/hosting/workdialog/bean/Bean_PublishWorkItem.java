/*
 * Holds one editable work item (its name and text), changed in place through its setters.
 */
package net.quavaro.hosting.workdialog.bean;

/**
 * One work item of a diary being written: the item name from the template and the text typed.
 */
public class Bean_PublishWorkItem {
    private String name;
    private String content;

    public Bean_PublishWorkItem(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
