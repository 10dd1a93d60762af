/*
 * A plain holder for one option's id and default flag. It is built either empty or with both
 * values, in the order id then isdefault.
 */
package net.quavaro.hosting.whole.deliveryorder;

/**
 * 保存默认物品选项：每项为选项 id 与是否默认（"1"/"0"），列表转成 JSON 以 defaultIds 提交。
 */
public class Bean_SaveDefaultThing {
    public static class Bean {
        public Bean() {
        }

        public Bean(String id, String isdefault) {
            this.id = id;
            this.isdefault = isdefault;
        }

        private String id;
        /**
         * A string, not a boolean; nothing here limits it to "1" or "0", so any other value passes
         * through unchanged.
         */
        private String isdefault;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsdefault() {
            return isdefault;
        }

        public void setIsdefault(String isdefault) {
            this.isdefault = isdefault;
        }
    }
}
