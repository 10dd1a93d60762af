/*
 * Read-only data holder: private fields with getters and no setters, plus one nested type for the
 * notice itself.
 */
package net.quavaro.hosting.home;

/**
 * The home page header: the newest notice and the user's counters (pending work, tasks, items to
 * examine and to accept).
 */
public class Bean_HomeNotice {

    private String related;
    private String num;
    /**
     * waitwork is the only counter kept as an int. The other counts are text, so a reader that
     * needs numbers has to parse them.
     */
    private int waitwork;
    private String examine;
    private String myAccept;
    private String isshow;
    /**
     * Stays null unless it is filled, and getNotice returns it without a check, so callers must
     * test for null.
     */
    private NoticeBean notice;

    public String getRelated() {
        return related;
    }

    public String getNum() {
        return num;
    }

    public int getWaitwork() {
        return waitwork;
    }

    public String getExamine() {
        return examine;
    }

    public String getMyAccept() {
        return myAccept;
    }

    public String getIsshow() {
        return isshow;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    /**
     * One notice; createtime is a timestamp in milliseconds, as text.
     */
    public static class NoticeBean {
        private String id;
        private String title;
        private String content;
        /**
         * Kept as text, so formatting it as a date means parsing it to a long first.
         */
        private String createtime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
