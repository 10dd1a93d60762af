/*
 * Plain view model for a journal row with public fields, mapping resultStatus to a result image
 * and readStatus to an icon and a label. Its READ_ constants use 0 for read and 1 for unread, the
 * reverse of Journal's codes.
 */
package net.quavaro.hosting.workdialog.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.List;

import net.quavaro.hosting.R;

public class JournalBean {
    public static final int RESULT_GOOD = 1;//结果：好
    public static final int RESULT_VERY_GOOD = 2;//结果：很好
    public static final int RESULT_REJECT = 3;//结果：驳回

    public static final int READ_DONE = 0;//已读
    public static final int READ_UN = 1;//未读
    public static final int READ_REJECT = 2;//驳回


    public String time;
    public String content1;
    public String content2;
    public String content3;
    public List<People> peoples;
    public int resultStatus;
    public int readStatus;

    /**
     * RESULT_REJECT and every unknown value map to image_reject, so resultStatus 0 gives the
     * reject image.
     */
    public int getResultStatusResId() {
        int resId;
        switch (resultStatus) {
            case RESULT_GOOD:
                resId = R.mipmap.image_good;
                break;
            case RESULT_VERY_GOOD:
                resId = R.mipmap.image_very_good;
                break;
            case RESULT_REJECT:
            default:
                resId = R.mipmap.image_reject;
                break;

        }
        return resId;
    }

    /**
     * An unknown readStatus falls through to the reject icon. Bounds are set to the intrinsic size
     * so the drawable can be drawn without further sizing.
     */
    public Drawable getReadDrawable(Context context) {
        int res;
        switch (readStatus) {
            case JournalBean.READ_DONE:
                res = R.mipmap.icon_read;
                break;
            case JournalBean.READ_UN:
                res = R.mipmap.icon_unread;
                break;
            case JournalBean.READ_REJECT:
            default:
                res = R.mipmap.icon_reject;
        }
        Drawable d = ContextCompat.getDrawable(context, res);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }

    /**
     * readStatus 0 gives "已读", 1 gives "未读", and 2 or any other value, such as 7, gives "驳回".
     */
    public String getReadStr() {
        String statusStr;
        switch (readStatus) {
            case JournalBean.READ_DONE:
                statusStr = "已读";
                break;
            case JournalBean.READ_UN:
                statusStr = "未读";
                break;
            case JournalBean.READ_REJECT:
            default:
                statusStr = "驳回";
        }
        return statusStr;
    }

    /**
     * Unlike getResultStatusResId, an unmatched resultStatus keeps the initial image_good, so 0
     * gives the good image here but the reject image there.
     */
    public int getResultStatusDrawableRes() {
        int resId = R.mipmap.image_good;
        switch (resultStatus) {
            case JournalBean.RESULT_GOOD:
                resId = R.mipmap.image_good;
                break;
            case JournalBean.RESULT_VERY_GOOD:
                resId = R.mipmap.image_very_good;
                break;
            case JournalBean.RESULT_REJECT:
                resId = R.mipmap.image_reject;
                break;

        }
        return resId;
    }

    /**
     * Holds a name and a logo string, both public and reassignable after construction.
     */
    public static class People {
        public People(String name, String logo) {
            this.name = name;
            this.logo = logo;
        }

        public String name;
        public String logo;
    }
}
