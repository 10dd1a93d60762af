/*
 * Plain holder of public string fields: a tally time and three name and number pairs, one for each
 * business role.
 */
package net.quavaro.hosting.home;

/**
 *         还房业绩汇总数据实体
 *
 */
public class HousingperformanceBean {
	//数据添加时间
	public String	tallytime;
	//业务管理-A角，与numberfives字段对应
	public String	namefives;
	public String	numberfives;
	//业务管理-B角，与numberfour字段对应
	public String	namefour;
	public String	numberfour;
	//业务管理-C角，与numbersix字段对应
	public String	namesix;
	public String	numbersix;
}
