/*
 * Plain holder that Gson fills through its fields. getData returns null, not an empty list, when
 * the JSON has no data key, so callers must check before iterating.
 */
package net.quavaro.hosting.common;

import java.util.List;

/**
 * Areas of a store (parsed by Gson): data holds one entry per area, its shown name and its value.
 */
public class Bean_Area {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so Gson can create entries without an enclosing Bean_Area instance.
     */
    public static class DataBean {
        private String name;
        private String val;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }
}
