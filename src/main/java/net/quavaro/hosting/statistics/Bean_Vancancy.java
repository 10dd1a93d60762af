/*
 * Holds vacancy statistics as plain getters and setters, with nothing computed or checked. The top
 * level carries one HouseMsgBean of per-group counts, an int total, a list of VacancyBean number
 * and rate pairs, and a list of SixmonthBean month entries. Fields not set keep Java defaults: 0
 * for ints and null for objects and lists.
 */
package net.quavaro.hosting.statistics;

import java.util.List;

public class Bean_Vancancy {

    /**
     * Stays null until setHouse_msg is called, so callers should check before reading its counts.
     */
    private HouseMsgBean house_msg;
    /**
     * Reads 0 when never set, which looks the same as a real total of zero.
     */
    private int vacancy_total;
    /**
     * The getter returns this list itself, not a copy, so changes made through it change the bean.
     */
    private List<VacancyBean> vacancy;
    /**
     * Like vacancy, this list is returned by reference and is null until set.
     */
    private List<SixmonthBean> sixmonth;

    public HouseMsgBean getHouse_msg() {
        return house_msg;
    }

    public void setHouse_msg(HouseMsgBean house_msg) {
        this.house_msg = house_msg;
    }

    public int getVacancy_total() {
        return vacancy_total;
    }

    public void setVacancy_total(int vacancy_total) {
        this.vacancy_total = vacancy_total;
    }

    public List<VacancyBean> getVacancy() {
        return vacancy;
    }

    public void setVacancy(List<VacancyBean> vacancy) {
        this.vacancy = vacancy;
    }

    public List<SixmonthBean> getSixmonth() {
        return sixmonth;
    }

    public void setSixmonth(List<SixmonthBean> sixmonth) {
        this.sixmonth = sixmonth;
    }

    /**
     * Nine int counts in three groups: entire, share and focus. Each group has a Number, an Eanum
     * and a VacancyNumber, and every count defaults to 0.
     */
    public static class HouseMsgBean {

        private int entireNumber;
        private int shareNumber;
        private int entireEanum;
        private int shareEanum;
        private int shareVacancyNumber;
        private int entireVacancyNumber;
        private int focusNumber;
        private int focusEanum;
        private int focusVacancyNumber;

        public int getEntireNumber() {
            return entireNumber;
        }

        public void setEntireNumber(int entireNumber) {
            this.entireNumber = entireNumber;
        }

        public int getShareNumber() {
            return shareNumber;
        }

        public void setShareNumber(int shareNumber) {
            this.shareNumber = shareNumber;
        }

        public int getEntireEanum() {
            return entireEanum;
        }

        public void setEntireEanum(int entireEanum) {
            this.entireEanum = entireEanum;
        }

        public int getShareEanum() {
            return shareEanum;
        }

        public void setShareEanum(int shareEanum) {
            this.shareEanum = shareEanum;
        }

        public int getShareVacancyNumber() {
            return shareVacancyNumber;
        }

        public void setShareVacancyNumber(int shareVacancyNumber) {
            this.shareVacancyNumber = shareVacancyNumber;
        }

        public int getEntireVacancyNumber() {
            return entireVacancyNumber;
        }

        public void setEntireVacancyNumber(int entireVacancyNumber) {
            this.entireVacancyNumber = entireVacancyNumber;
        }

        public int getFocusNumber() {
            return focusNumber;
        }

        public void setFocusNumber(int focusNumber) {
            this.focusNumber = focusNumber;
        }

        public int getFocusEanum() {
            return focusEanum;
        }

        public void setFocusEanum(int focusEanum) {
            this.focusEanum = focusEanum;
        }

        public int getFocusVacancyNumber() {
            return focusVacancyNumber;
        }

        public void setFocusVacancyNumber(int focusVacancyNumber) {
            this.focusVacancyNumber = focusVacancyNumber;
        }
    }

    /**
     * number is an int that defaults to 0. rate is kept as a String, so whatever text is set comes
     * back unchanged.
     */
    public static class VacancyBean {

        private int number;
        private String rate;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

    /**
     * loss and rate are Strings stored as given. month is an int that defaults to 0 when unset.
     */
    public static class SixmonthBean {

        private String loss;
        private String rate;
        private int month;

        public String getLoss() {
            return loss;
        }

        public void setLoss(String loss) {
            this.loss = loss;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
        /**
         * Returns 0 if setMonth was never called.
         */
        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }
    }
}
