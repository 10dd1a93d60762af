/*
 * Holds one journal setting rule together with a list of ModleSimple results, and the nested Rule
 * type carries the schedule and reminder fields for that rule. Rule stores periods as English keys
 * such as "monday", "nextfriday", "tomorrow" or a zero-padded day of month, while its static
 * helpers convert those keys to and from the Chinese labels shown to users. The list builders
 * supply those labels for pickers, and compareStartEndTime checks that a chosen end moment falls
 * after the chosen start.
 */
package net.quavaro.hosting.workdialog.bean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JournalDetailSetingBean {

    private Rule install;
    private List<ModleSimple> result;

    public Rule getInstall() {
        return install;
    }

    public void setInstall(Rule install) {
        this.install = install;
    }

    public List<ModleSimple> getResult() {
        return result;
    }

    public void setResult(List<ModleSimple> result) {
        this.result = result;
    }

    /**
     * Schedule rule whose getters and setters are plain field access; the static helpers below
     * take their input as arguments and read no instance state.
     */
    public static class Rule {

        private String id;
        private String companyid;
        private String modelid;
        private List<User> user;
        private List<User> remainduser;
        private String nochooseid;

        public List<User> getRemainduser() {
            return remainduser;
        }

        public void setRemainduser(List<User> remainduser) {
            this.remainduser = remainduser;
        }

        public String getNochooseid() {
            return nochooseid;
        }

        public void setNochooseid(String nochooseid) {
            this.nochooseid = nochooseid;
        }

        /**
         * Turns a stored English period key into its Chinese label so the UI can show it.
         * getPeriodEngStr reverses this mapping, so a key added here needs a matching case there.
         */
        public static String getPeriodZhStr(String periodEng) {
            String result;
            switch (periodEng) {
                case "monday":
                    result = "周一";
                    break;
                case "tuesday":
                    result = "周二";
                    break;
                case "wednesday":
                    result = "周三";
                    break;
                case "thursday":
                    result = "周四";
                    break;
                case "friday":
                    result = "周五";
                    break;
                case "saturday":
                    result = "周六";
                    break;
                case "sunday":
                    result = "周日";
                    break;
                case "nextmonday":
                    result = "下周一";
                    break;
                case "nexttuesday":
                    result = "下周二";
                    break;
                case "nextwednesday":
                    result = "下周三";
                    break;
                case "nextthursday":
                    result = "下周四";
                    break;
                case "nextfriday":
                    result = "下周五";
                    break;
                case "nextsaturday":
                    result = "下周六";
                    break;
                case "nextsunday":
                    result = "下周日";
                    break;
                case "today":
                    result = "当天";
                    break;
                case "tomorrow":
                    result = "次日";
                    break;
                // An empty label stands for "everyday", and getPeriodEngStr maps "" back to
                // "everyday".
                case "everyday":
                    result = "";
                    break;
                // Any other key is treated as a day of month, with one leading zero dropped: "05"
                // becomes "5号" and "12" becomes "12号".
                default:
                    result = periodEng.startsWith("0") ? periodEng.substring(1) + "号" : periodEng + "号";
                    break;
            }
            return result;
        }

        /**
         * Turns a Chinese label back into the English key that is stored. Known labels map one to
         * one with getPeriodZhStr, and every other label is taken as a day of month.
         */
        public static String getPeriodEngStr(String periodZh) {
            String result;
            switch (periodZh) {
                case "周一":
                    result = "monday";
                    break;
                case "周二":
                    result = "tuesday";
                    break;
                case "周三":
                    result = "wednesday";
                    break;
                case "周四":
                    result = "thursday";
                    break;
                case "周五":
                    result = "friday";
                    break;
                case "周六":
                    result = "saturday";
                    break;
                case "周日":
                    result = "sunday";
                    break;
                case "下周一":
                    result = "nextmonday";
                    break;
                case "下周二":
                    result = "nexttuesday";
                    break;
                case "下周三":
                    result = "nextwednesday";
                    break;
                case "下周四":
                    result = "nextthursday";
                    break;
                case "下周五":
                    result = "nextfriday";
                    break;
                case "下周六":
                    result = "nextsaturday";
                    break;
                case "下周日":
                    result = "nextsunday";
                    break;
                case "当天":
                    result = "today";
                    break;
                case "次日":
                    result = "tomorrow";
                    break;
                case "":
                    result = "everyday";
                    break;
                // Drops the last character, the day suffix, and pads one-digit days to two digits:
                // "5号" has length 2 and gives "05", while "12号" gives "12". Any other unmatched
                // label also loses its last character.
                default:
                    result = periodZh.length() == 2 ? "0" + periodZh.substring(0, periodZh.length() - 1)
                            : periodZh.substring(0, periodZh.length() - 1);
                    break;
            }
            return result;
        }

        /**
         * Builds a new list of the seven current-week labels on every call, so callers may change
         * it freely. These are the values offered for a weekly start day.
         */
        public static List<String> getStartWeeks() {
            List<String> startWeeks = new ArrayList<>();
            startWeeks.add("周一");
            startWeeks.add("周二");
            startWeeks.add("周三");
            startWeeks.add("周四");
            startWeeks.add("周五");
            startWeeks.add("周六");
            startWeeks.add("周日");
            return startWeeks;
        }

        /**
         * Offers fourteen end-day labels: the current week and then the next week. This lets a
         * weekly window end after the day it starts, which compareStartEndTime allows through
         * offsets 8 to 14.
         */
        public static List<String> getEndWeeks() {
            List<String> endWeeks = new ArrayList<>();
            endWeeks.add("周一");
            endWeeks.add("周二");
            endWeeks.add("周三");
            endWeeks.add("周四");
            endWeeks.add("周五");
            endWeeks.add("周六");
            endWeeks.add("周日");
            endWeeks.add("下周一");
            endWeeks.add("下周二");
            endWeeks.add("下周三");
            endWeeks.add("下周四");
            endWeeks.add("下周五");
            endWeeks.add("下周六");
            endWeeks.add("下周日");
            return endWeeks;
        }

        /**
         * End choices for a daily period: the same day or the next day. getPeriodEngStr converts
         * them to "today" or "tomorrow".
         */
        public static List<String> getEndEveryday() {
            List<String> endEveryday = new ArrayList<>();
            endEveryday.add("当天");
            endEveryday.add("次日");
            return endEveryday;
        }

        /**
         * Produces "1号" through "31号" in order. getPeriodEngStr turns them into "01" through "31",
         * which compareStartEndTime later parses as day offsets.
         */
        public static List<String> getMontyly() {
            List<String> monthly = new ArrayList<>();
            for (int i = 1; i <= 31; i++) {
                monthly.add(i + "号");
            }
            return monthly;
        }


        /**
         * 不提醒的日子
         */
        private String noremaindday;

        public String getNoremaindday() {
            return noremaindday;
        }

        public void setNoremaindday(String noremaindday) {
            this.noremaindday = noremaindday;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getModelid() {
            return modelid;
        }

        public void setModelid(String modelid) {
            this.modelid = modelid;
        }

        public List<User> getUser() {
            return user;
        }

        public void setUser(List<User> user) {
            this.user = user;
        }

        public String getPeriod() {
            return period;
        }

        /**
         * Any non-zero stored value counts as enabled, not only 1.
         */
        public boolean isremind() {
            return isremind != 0;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getStarttimeforday() {
            return starttimeforday;
        }

        public void setStarttimeforday(String starttimeforday) {
            this.starttimeforday = starttimeforday;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtimeforday() {
            return endtimeforday;
        }

        public void setEndtimeforday(String endtimeforday) {
            this.endtimeforday = endtimeforday;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        /**
         * Returns the primitive field boxed as an Integer, so the result is never null.
         */
        public Integer getIsremind() {
            return isremind;
        }

        public void setIsremind(int isremind) {
            this.isremind = isremind;
        }

        /**
         * Stores true as 1 and false as 0, matching the int form that isremind() reads.
         */
        public void setIsremind(boolean isremind) {
            this.isremind = isremind ? 1 : 0;
        }

        public String getRemindtime() {
            return remindtime;
        }

        public void setRemindtime(String remindtime) {
            this.remindtime = remindtime;
        }

        public String getRemindcontent() {
            return remindcontent;
        }

        public void setRemindcontent(String remindcontent) {
            this.remindcontent = remindcontent;
        }

        private String period;
        private String starttimeforday;
        private String starttime;
        private String endtimeforday;
        private String endtime;
        /**
         * Kept as an int flag, which starts at 0 (off) until a setter runs.
         */
        private int isremind;
        private String remindtime;
        private String remindcontent;


        /**
         * Returns true only when the end moment compares after the start moment. Both times are
         * placed on a shared timeline, and a day offset chosen by the period is added to each.
         * Periods other than the three handled below get no day offset, so for them only the clock
         * times are compared.
         */
        public static boolean compareStartEndTime(String period, String starttimeforday, String startTime,
                                                  String endtimeforday, String endTime) {
            boolean valid = true;
            int result;
            // Both calendars start from the current time, so only the offsets added to them affect
            // the comparison.
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // Times must be "H:mm" strings. A value without a colon throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            start.add(Calendar.HOUR, Integer.parseInt(startTime.split(":")[0]));
            start.add(Calendar.MINUTE, Integer.parseInt(startTime.split(":")[1]));
            end.add(Calendar.HOUR, Integer.parseInt(endTime.split(":")[0]));
            end.add(Calendar.MINUTE, Integer.parseInt(endTime.split(":")[1]));
            switch (period) {
                case "everyday":
                    // For a daily period, only "tomorrow" moves the end one day ahead. Start 22:00
                    // with end 06:00 "tomorrow" is valid, while the same times with "today" are
                    // not.
                    if ("tomorrow".equals(endtimeforday))
                        end.add(Calendar.DATE, 1);
                    break;
                case "everyweek":
                    // Both ends are shifted by their weekday position. Start "friday" (5) at 18:00
                    // with end "monday" (1) fails, but end "nextmonday" (8) passes.
                    start.add(Calendar.DATE,getWeekDay(starttimeforday));
                    end.add(Calendar.DATE,getWeekDay(endtimeforday));
                    break;
                case "everymonth":
                    // Day-of-month keys such as "05" parse to 5, so start "05" and end "20" pass
                    // at any clock times. A non-numeric key throws NumberFormatException.
                    start.add(Calendar.DATE,Integer.parseInt(starttimeforday));
                    end.add(Calendar.DATE,Integer.parseInt(endtimeforday));
                    break;
            }
            result = end.compareTo(start);
            return result <= 0 ? false : valid;

        }

        /**
         * Maps weekday keys to day offsets: 1 to 7 for the current week and 8 to 14 for the next
         * week.
         */
        private static int getWeekDay(String week){
            int day = 1;
            switch (week) {
                case "monday":
                    day = 1;
                    break;
                case "tuesday":
                    day = 2;
                    break;
                case "wednesday":
                    day = 3;
                    break;
                case "thursday":
                    day = 4;
                    break;
                case "friday":
                    day = 5;
                    break;
                case "saturday":
                    day = 6;
                    break;
                case "sunday":
                    day = 7;
                    break;
                case "nextmonday":
                    day = 8;
                    break;
                case "nexttuesday":
                    day = 9;
                    break;
                case "nextwednesday":
                    day = 10;
                    break;
                case "nextthursday":
                    day = 11;
                    break;
                case "nextfriday":
                    day = 12;
                    break;
                case "nextsaturday":
                    day = 13;
                    break;
                case "nextsunday":
                    day = 14;
                    break;
                // Any key not listed above, including "everyday" or a day number, is placed at the
                // latest offset, 14.
                default:
                    day = 14;
                    break;

            }
            return day;
        }
    }
}
