/*
 * Detail payload for one journal, holding a daily flag, status, template title, message, reject
 * flag, the Journal itself, attached URL strings and comment entries. Only urls has a setter;
 * every other field is read-only from outside. Each Comment maps its string status "1", "2" or "3"
 * to a label and a colour, and its type string tells whether it is a comment entry.
 */
package net.quavaro.hosting.workdialog.bean;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;

public class JournalDedail {
    private int isdaily;//是否日报
    private int status;
    private String model_title;
    private String msg;
    private String reject;
    private Journal log;
    private ArrayList<String> urls;
    private List<Comment> comment;

    /**
     * true only when isdaily is exactly 1; 0 or any other value gives false.
     */
    public boolean isDaily() {
        return isdaily == 1;
    }

    public String getModel_title() {
        return model_title;
    }

    /**
     * true only for the exact string "yes"; null gives false.
     */
    public boolean isReject() {
        return "yes".equals(reject);
    }


    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Journal getLog() {
        return log;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public String getReject() {
        return reject;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing JournalDedail.
     */
    public class Comment {
        private String id;
        private String time;
        private String username;
        private String status;
        private String userid;
        private String comment;
        private String logid;
        private String accpetname;
        private String accpetid;
        private String type;
        private String headUrl;//头像




        /**
         * status must be non-null, because a switch on a null String throws NullPointerException.
         * "3" and any other value, such as "4", give "驳回".
         */
        public String getStatusStr() {//获取评论状态显示文字
            String statusStr;
            switch (status) {
                case "1":
                    statusStr = "很好";
                    break;
                case "2":
                    statusStr = "非常好";
                    break;
                case "3":
                default:
                    statusStr = "驳回";
            }
            return statusStr;
        }

        /**
         * Only "3" counts as a reject here, so "4" gives the reject label from getStatusStr but
         * false from this method.
         */
        public boolean isRejcet() {//是否是驳回状态
            return "3".equals(status);
        }

        /**
         * true only when type is exactly "comment"; null gives false.
         */
        public boolean  isComment(){
            return "comment".equals(type);
        }

        /**
         * "1" and "2" share the light blue colour, while "3" and any other value give dark red. As
         * with getStatusStr, a null status throws.
         */
        public int getStatusColor(Context context) {
            int color;
            switch (status) {
                case "1":
                    color = ContextCompat.getColor(context, R.color.light_bule_backgroud);
                    break;
                case "2":
                    color = ContextCompat.getColor(context, R.color.light_bule_backgroud);
                    break;
                case "3":
                default:
                    color = ContextCompat.getColor(context, R.color.holo_red_dark);
            }
            return color;
        }

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getUsername() {
            return username;
        }

        public String getStatus() {
            return status;
        }

        public String getUserid() {
            return userid;
        }

        public String getComment() {
            return comment;
        }

        public String getLogid() {
            return logid;
        }

        public String getAccpetname() {
            return accpetname;
        }

        public String getAccpetid() {
            return accpetid;
        }

        public String getType() {
            return type;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
