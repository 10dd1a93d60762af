/*
 * A plain holder for one chosen facility's name and number, built either empty or with both values
 * already set.
 */
package net.quavaro.hosting.whole.deliveryorder;

/**
 * 保存基本设施的已选项：每项为设施名称与编号，列表转成 JSON 以 goodsname 提交。
 */
public class Bean_SaveDefaultThingForI {
    public static class Bean {
        public Bean() {
        }

        /**
         * The order is name then number; both are strings, so swapped arguments at a call site
         * still compile.
         */
        public Bean(String name, String number) {
            this.name = name;
            this.number = number;
        }

        private String name;
        private String number;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
