/*
 * Holds the rule-settings answer: kinds, each with its templates and their rule state. Only the
 * copy constructor writes fields in code; the rest come from the parsed answer.
 */
package net.quavaro.hosting.workdialog.bean;

import java.util.List;

/**
 * Templates grouped by kind for the rule settings tab; each template says whether a rule is set
 * for it (fkid is the id of that rule).
 */
public class JournalSettingList {
    private List<KindList> result;

    /**
     * Returned as stored, and may be null.
     */
    public List<KindList> getResult() {
        return result;
    }

    public static class KindList {
        private String id;
        private String kindname;
        private List<ResultBean> child;

        public KindList() {
        }

        /**
         * Copy of a kind's header fields, used as the header row of the list.
         */
        public KindList(KindList other) {
            this.id = other.id;
            this.kindname = other.kindname;
            // The child list is shared with other, not copied, so both kinds see the same
            // templates.
            this.child = other.child;
        }

        public String getId() {
            return id;
        }

        public String getKindname() {
            return kindname;
        }

        public List<ResultBean> getChild() {
            // No empty-list fallback here, unlike the other beans; this may return null.
            return child;
        }
    }

    public static class ResultBean {
        private String id;
        private String fkid;
        private String title;
        private String url;
        /**
         * True when a rule exists for this template.
         */
        private boolean seted;

        public String getId() {
            return id;
        }

        public String getFkid() {
            return fkid;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public boolean isSeted() {
            return seted;
        }
    }
}
