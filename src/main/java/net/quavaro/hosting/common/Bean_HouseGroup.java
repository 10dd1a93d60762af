/*
 * Gson model filled field by field from the keys data, group and groupid. Absent keys leave nulls,
 * so getData is null rather than empty when data is missing. groupid is kept as a String even when
 * it holds digits.
 */
package net.quavaro.hosting.common;

import java.util.List;

/**
 * Groupings of a store (parsed by Gson): data holds one entry per group, its shown name and id.
 */
public class Bean_HouseGroup {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so Gson can build entries without an outer instance.
     */
    public static class DataBean {
        private String group;
        private String groupid;

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }
    }
}
