package net.quavaro.hosting.statistics.Bean;

import java.util.List;

/**
 * Top-level result holding one entry per store.
 */
public class VacantStatisticsResult {
	public List<VacantStatisticsListInfo> json;    //各低分店数据列表
}
