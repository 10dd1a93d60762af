package net.quavaro.hosting.statistics.Bean;

import java.util.List;

/**
 * Groups the rows of one store.
 */
public class VacantStatisticsListInfo {
	public String store;
	public List<VacantStatisticsInfo> result;

}
