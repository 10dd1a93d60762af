/*
 * Holds a status code, a message and a list of rows, each pairing an id with a room_number.
 */
package net.quavaro.hosting.whole.Bean;

import java.util.List;

/**
 * 定金转移：所选房源下的房间号列表。
 */
public class Bean_Deposite_GetRoomInfo {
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
     * Both fields are Strings. The result list stays null until setResult runs, so an empty room
     * list and one that was never set must both be handled.
     */
    public static class ResultBean {
        private String id;
        private String room_number;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRoom_number() {
            return room_number;
        }

        public void setRoom_number(String room_number) {
            this.room_number = room_number;
        }
    }
}
