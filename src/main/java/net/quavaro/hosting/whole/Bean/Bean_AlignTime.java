/*
 * Carries a lease term as received: its length split into years, months and days, plus start and
 * end times as strings; it only stores values, each field 0 or null until set.
 */
package net.quavaro.hosting.whole.Bean;

/**
 * 定金对齐时间：按起租时间算出的租期（年、月、天）与起止时间。isdefualt 为 1 时不改动已填的租期。
 */
public class Bean_AlignTime {
    private int isdefualt;
    private int year;
    private int month;
    private int limitDay;
    /**
     * Both times stay strings; nothing here parses them or checks their format or order.
     */
    private String starttime;
    private String endtime;

    public int getIsdefualt() {
        return isdefualt;
    }

    public void setIsdefualt(int isdefualt) {
        this.isdefualt = isdefualt;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getLimitDay() {
        return limitDay;
    }

    public void setLimitDay(int limitDay) {
        this.limitDay = limitDay;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
