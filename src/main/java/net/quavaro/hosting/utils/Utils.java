/*
 * Date helpers for the heating-fee calculation, all needing API 26 for java.time.
 * calculateHeatingCost walks the lease month by month, adds inclusive day counts for the parts
 * inside the heating season, the 15th of November to the 14th of March, and turns those days into
 * a rounded fee.
 */
package net.quavaro.hosting.utils;

import android.os.Build;
import android.support.annotation.RequiresApi;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;

public class Utils {

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static long getDaysDiff(LocalDate date1, LocalDate date2) {
        // Inclusive count: the same date gives 1, and the 15th to the 30th of a month gives 16.
        return ChronoUnit.DAYS.between(date1, date2) + 1;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static int lastDayOfMonth(LocalDate date) {
        LocalDate lastDay = date.with(TemporalAdjusters.lastDayOfMonth());
        return lastDay.getDayOfMonth();
    }

    /**
     * 计算采暖费
     *
     * @param housingHeatingMoney 一套居室的采暖费用
     * @param housingRoomCount    居室数量
     * @param leaseStart          租赁开始时间
     * @param leaseEnd            租赁结束时间
     * @return 该房源租赁期间的采暖费(四舍五入)
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static int calculateHeatingCost(double housingHeatingMoney, int housingRoomCount, LocalDate leaseStart, LocalDate leaseEnd) {
        double heatingCost = 0;

        LocalDate dateHeatingStart = LocalDate.of(leaseStart.getYear(), 11, 15);
        LocalDate dateHeatingEnd = LocalDate.of(leaseStart.getYear(), 3, 14);
        // Both bounds lie in the start year, so this early return only covers a lease that sits
        // wholly between the 14th of March and the 15th of November of that year.
        if (leaseEnd.isBefore(dateHeatingStart) && leaseStart.isAfter(dateHeatingEnd)) {
            return 0;
        }

        LocalDate tempStartDate = leaseStart;
        // A lease starting in that gap jumps ahead to the season start.
        if (leaseStart.isBefore(dateHeatingStart) && leaseStart.isAfter(dateHeatingEnd)) {
            tempStartDate = dateHeatingStart;
        }

        int[] heatingMonths = new int[]{11, 12, 1, 2, 3};
        long heatingDays = 0;
        while (!tempStartDate.isAfter(leaseEnd)) {
            int month = tempStartDate.getMonthValue();
            int lastDate = Utils.lastDayOfMonth(tempStartDate);

            LocalDate tempEndDate = LocalDate.of(tempStartDate.getYear(), tempStartDate.getMonthValue(), lastDate);
            boolean isHeatingMonth = false;
            for (int heatingMonth : heatingMonths) {
                if (month == heatingMonth) {
                    isHeatingMonth = true;
                    break;
                }
            }
            if (isHeatingMonth) {
                // November counts only from the 15th and March only up to the 14th; each slice is
                // also cut at leaseEnd, and an empty slice adds nothing.
                if (month == 11) {
                    LocalDate startDay = LocalDate.of(tempStartDate.getYear(), 11, 15);
                    if (tempStartDate.isBefore(startDay)) {
                        tempStartDate = startDay;
                    }
                } else if (month == 3) {
                    LocalDate endDay = LocalDate.of(tempStartDate.getYear(), 3, 14);
                    if (tempEndDate.isAfter(endDay)) {
                        tempEndDate = endDay;
                    }
                }
                if (tempEndDate.isAfter(leaseEnd)) {
                    tempEndDate = leaseEnd;
                }
                if (!tempStartDate.isAfter(tempEndDate)) {
                    heatingDays += Utils.getDaysDiff(tempStartDate, tempEndDate);
                }
            }
            // Moves to the 1st of the next month, so only the first slice can start mid-month.
            tempStartDate = tempStartDate.plusMonths(1).withDayOfMonth(1);
        }

        // Example: 1200 per suite, 2 rooms and 120 days give 1200/4/2/30 = 5 per day, times 120 =
        // 600, times 1.1 = 660.
        heatingCost = housingHeatingMoney / 4.00d / (double) housingRoomCount / 30.00d * (double) heatingDays * 1.1d;

        return (int) Math.round(heatingCost);
    }
}
