/*
 * Holds a status code, a message and a list of rows, each carrying an id, a building and a
 * house_number. It only stores what is set on it and does no lookup or filtering.
 */
package net.quavaro.hosting.whole.Bean;

import java.util.List;

/**
 * 定金转移：所选物业下的楼栋（集中式）或门牌号（其他类型）列表。
 */
public class Bean_Deposite_GetHouseInfo {
    private int status;
    private String msg;
    private List<ResultBean> result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * For any one property only one of building and house_number is meant to be filled, so the
     * other may be null. Display code must pick the field that matches the property type and guard
     * against null.
     */
    public static class ResultBean {
        private String id;
        private String building;
        private String house_number;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBuilding() {
            return building;
        }

        public void setBuilding(String building) {
            this.building = building;
        }

        public String getHouse_number() {
            return house_number;
        }

        public void setHouse_number(String house_number) {
            this.house_number = house_number;
        }
    }
}
