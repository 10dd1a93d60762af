/*
 * A plain holder for one option name. The no-argument constructor leaves goodsname null and the
 * other constructor sets it. Nothing checks for null or empty names.
 */
package net.quavaro.hosting.whole.deliveryorder;

/**
 * 新增交付单物品选项：每个 Bean 为一个新选项的名称，整个列表转成 JSON 以 goodsname 提交。
 */
public class Bean_DefaultThings {
    public static class Bean {
        public Bean() {
        }

        public Bean(String goodsname) {
            this.goodsname = goodsname;
        }

        private String goodsname;

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }
    }
}
