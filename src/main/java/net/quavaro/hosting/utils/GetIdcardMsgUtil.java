/*
 * Works out a person's age in whole years from the birth date inside an id number, comparing it
 * with the device's current date.
 */
package net.quavaro.hosting.utils;

import java.util.Calendar;

/**
 * 从身份证号读取信息
 */
public class GetIdcardMsgUtil {

    /**
     * Age in whole years from the birth date in an 18-digit (yyyyMMdd at 6) or 15-digit (yyMMdd at
     * 6, 19xx) id number; 0 when the number has neither form.
     */
    public static int getAge(String idcard) {
        if (idcard == null) {
            return 0;
        }
        idcard = idcard.trim();
        int year, month, day;
        try {
            if (idcard.length() == 18) {
                year = Integer.parseInt(idcard.substring(6, 10));
                month = Integer.parseInt(idcard.substring(10, 12));
                day = Integer.parseInt(idcard.substring(12, 14));
            } else if (idcard.length() == 15) {
                // The 15-digit form carries only two year digits, so 1900 is added; year digits 05
                // become 1905.
                year = 1900 + Integer.parseInt(idcard.substring(6, 8));
                month = Integer.parseInt(idcard.substring(8, 10));
                day = Integer.parseInt(idcard.substring(10, 12));
            } else {
                return 0;
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Calendar.MONTH is zero-based, so 1 is added before comparing with the id's month. Take a
        // person born on day 15 of month 6, checked on day 14 of month 6 with a year gap of 34:
        // the birthday has not come yet, so the age drops to 33.
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        // A birth date later than today gives a negative age, which is clamped to 0.
        return age < 0 ? 0 : age;
    }
}
