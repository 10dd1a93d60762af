/*
 * One recharge option with an amount, a description and whether it is currently selected.
 */
package net.quavaro.hosting.centralized.Bean;

public class RechargeWayInfo {
    public String money;// 充值金额
    public String txt;// 充值描述
    public boolean isCheck;// 是否是选中状态
}
