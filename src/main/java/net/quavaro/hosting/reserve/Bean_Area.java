/*
 * Plain holder for two lists, areas and stores, each element a small pair of strings. Nothing here
 * fetches, sorts or checks them, and every getter returns the very list that was set, so changes
 * made through it show up in the bean.
 */
package net.quavaro.hosting.reserve;

import java.util.List;

/**
 * Areas and stores of a city (parsed by Gson), as the reserve add screen asks for them: each
 * area by name and value, each store by name and id.
 */
public class Bean_Area {

    /**
     * Null until setAreaList is called, so callers must check before iterating.
     */
    private List<AreaListBean> areaList;
    private List<StoreListBean> storeList;

    public List<AreaListBean> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaListBean> areaList) {
        this.areaList = areaList;
    }

    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreListBean> storeList) {
        this.storeList = storeList;
    }

    /**
     * Name-value pair kept as two strings, so an area's value is never parsed here.
     */
    public static class AreaListBean {
        private String areaName;
        private String areaValue;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaValue() {
            return areaValue;
        }

        public void setAreaValue(String areaValue) {
            this.areaValue = areaValue;
        }
    }

    /**
     * storeId is kept as text, so id comparisons are string comparisons.
     */
    public static class StoreListBean {
        private String storeName;
        private String storeId;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}
