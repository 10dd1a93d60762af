package net.quavaro.hosting.view.wheel;

/**
 * Supplies bounds for each picker field. A field's range depends on all larger fields already
 * chosen; for example, getMaxDay takes both year and month.
 */
public interface TimeDataSource {
    /**
     * 设置获取默认的时间，
     * 需要注意 getDefaultCalendar().month 取值范围为1~12,
     * 这一点需要跟系统自带的Calendar中的month相区分，Calendar中month的取值范围为0~11
     * @return
     */
    WheelCalendar getDefaultCalendar ();

    /**
     * 是否为时间初始值,即开始最小年份
     * @param year
     * @return
     */
    boolean isMinYear (int year);

    /**
     * 是否为时间初始值,即开始最小月份
     * @param year
     * @param month
     * @return
     */
    boolean isMinMonth(int year, int month);

    /**
     * 是否为时间初始值,即开始最小天数
     * @param year
     * @param month
     * @param day
     * @return
     */
    boolean isMinDay(int year, int month, int day);

    /**
     * 是否为时间初始值,即最初时刻
     * @param year
     * @param month
     * @param day
     * @param hour
     * @return
     */
    boolean isMinHour(int year, int month, int day, int hour);

    /**
     * @return 取得最小年份
     */
    int getMinYear();
    /**
     *
     * @return 取得最大年份
     */
    int getMaxYear();

    /**
     *
     * @param year  对应的年份
     * @return  取得对应年份的最小月份
     */
    int getMinMonth(int year);

    /**
     *
     * @param year  对应的年份
     * @return  取得对应年份的最大月份
     */
    int getMaxMonth(int year);

    /**
     * @param year  对应的年份
     * @param month 具体的月份
     * @return 某月份中的开始天数
     */
    int getMinDay(int year, int month);

    /**
     * @param year  对应的年份
     * @param month 具体的月份
     * @return 某月份中的最大天数
     */
    int getMaxDay(int year, int month);

    /**
     *
     * @param year 对应的年份
     * @param month 具体的月份
     * @param day   具体的天数
     * @return 获取某一天的开始小时
     */
    int getMinHour(int year, int month, int day);

    /**
     *
     * @param year 对应的年份
     * @param month 具体的月份
     * @param day   具体的天数
     * @return  获取某一天的最大小时
     */
    int getMaxHour(int year, int month, int day);

    /**
     *
     * @param year  对应的年份
     * @param month 具体的月份
     * @param day   具体的天数
     * @param hour  具体的小时
     * @return 获取某一小时的开始分钟
     */
    int getMinMinute(int year, int month, int day, int hour);

    /**
     *
     * @param year  对应的年份
     * @param month 具体的月份
     * @param day   具体的天数
     * @param hour  具体的小时
     * @return 获取某一个小时的最大分钟
     */
    int getMaxMinute(int year, int month, int day, int hour);
}
