/*
 * Holds the reply for the facility options: status and msg describe the call, id the record, and
 * result the facilities, each with a number, name and type. There are only getters and setters.
 * Nothing here checks status before the list is read, and result stays null if it is never set.
 */
package net.quavaro.hosting.whole.deliveryorder;

import java.util.List;

/**
 * 交付单基本设施选项：id 为该公司设施记录的 id，result 为各设施（编号、名称、type 为 "1" 表示已选）。
 */
public class Bean_Info_In {
    /**
     * An int, so it reads 0 when it is never set.
     */
    private int status;
    private String msg;
    private String id;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Kept as a string, so codes with leading zeros stay exactly as given.
         */
        private String number;
        private String name;
        private String type;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
