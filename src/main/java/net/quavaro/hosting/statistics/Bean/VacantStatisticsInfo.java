package net.quavaro.hosting.statistics.Bean;

/**
 * One store and type row; every count is held as a String.
 */
public class VacantStatisticsInfo {
	public String store;    //门店
	public String type;     //合成、集中、整租
	public String roomCount;    //托管房间数量
	public String tagCount; //拟终止数量
	public String earnestCount; //定金单数量

}
