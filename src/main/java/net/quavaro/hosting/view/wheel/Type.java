package net.quavaro.hosting.view.wheel;

/**
 * Picks which fields a picker shows; DefaultConfig uses ALL.
 */
public enum Type {
    ALL/* 所有*/, YEAR_MONTH_DAY/* 年月日 */, HOURS_MINS/* 时分 */, MONTH_DAY_HOUR_MIN/*分 ,时, 天,  月, */, YEAR_MONTH/* 年月 */, YEAR/* 年 */
}
