/*
 * Holds a status string and a list of salesmen; Gson fills status, data, id and realname from the
 * JSON by field name, and imgSelect stays false.
 */
package net.quavaro.hosting.bean;

import java.util.List;

/**
 * The salesmen of a department (parsed by Gson): status "1" is an error; data holds one entry a
 * person.
 */
public class SalesmanBean {
    private String status;
    /**
     * Stays null when the response has no data member.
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
     * One salesman: id and real name from the response; imgSelect is the list's own selection
     * mark and starts false.
     */
    public static class DataEntity {
        private String id;
        private String realname;
        private boolean imgSelect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public boolean isImgSelect() {
            return imgSelect;
        }

        /**
         * Setting the mark on one entry does not clear it on the others; any single-choice rule is
         * the caller's to keep.
         */
        public void setImgSelect(boolean imgSelect) {
            this.imgSelect = imgSelect;
        }
    }
}
