/*
 * Has the same shape as SalesmanBean but for departments. Gson maps status, data, id and unitName
 * from the JSON by field name, while imgSelect stays false.
 */
package net.quavaro.hosting.bean;

import java.util.List;

/**
 * The departments to pick salesmen from (parsed by Gson): status "1" is an error; data holds
 * one entry a department.
 */
public class SalesmanDepartListBean {
    private String status;
    /**
     * Stays null when the response carries no data member.
     */
    private List<DataEntity> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One department: id and unit name from the response; imgSelect is the dialog's own
     * selection mark and starts false.
     */
    public static class DataEntity {
        private String id;
        /**
         * Gson matches the JSON key unitName exactly, so a response using another spelling leaves
         * this field null.
         */
        private String unitName;
        private boolean imgSelect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public boolean isImgSelect() {
            return imgSelect;
        }

        /**
         * Only this entry changes; clearing the mark on the other departments is up to the caller.
         */
        public void setImgSelect(boolean imgSelect) {
            this.imgSelect = imgSelect;
        }
    }
}
