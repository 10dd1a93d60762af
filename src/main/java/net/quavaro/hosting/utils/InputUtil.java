/*
 * Input helpers. beforeTxt and isOnkey are static holders shared by every caller. forceTime
 * rebuilds a string after a one-character change and puts a dash whenever the edited index is 4 or
 * 7. closeImm hides the soft keyboard.
 */
package net.quavaro.hosting.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import net.quavaro.hosting.App;

public class InputUtil {
    private static String beforeTxt = "";
    private static boolean isOnkey = false;

    public static void setBefore(String before){
        beforeTxt = before;
    }

    public static String getBeforeTxt() {
        return beforeTxt;
    }

    public static void setBeforeTxt(String beforeTxt) {
        InputUtil.beforeTxt = beforeTxt;
    }

    public static boolean isOnkey() {
        return isOnkey;
    }

    public static void setIsOnkey(boolean isOnkey) {
        InputUtil.isOnkey = isOnkey;
    }

    public static String forceTime(String timestr, int start,int before){
        String tmpStr = timestr;
        String nowStr;
        Clog.log("beforeTxt:" + beforeTxt);

        StringBuilder stringBuilder = new StringBuilder();
        // When before is 0, the character at start is kept and the one after it is dropped, so the
        // length stays the same. For example, "20519-01-15" with start 2 gives "2059-01-15". A
        // start whose start+2 passes the end throws.
        if(before ==0){
            if(start == 4 || start == 7){
                nowStr = "-";
            }else{
                nowStr = tmpStr.substring(start, start + 1);
            }
            stringBuilder.append(tmpStr.substring(0,start));
            stringBuilder.append(nowStr);
            stringBuilder.append(tmpStr.substring(start + 2, tmpStr.length()));
        }else {
            // Otherwise a filler is inserted at start: a dash at 4 or 7, "2" at 0, else "0". For
            // example, "209-01-15" with start 3 gives "2090-01-15".
            if (start == 4 || start == 7) {
                nowStr = "-";
            } else if (start == 0) {
                nowStr = "2";
            } else {
                nowStr = "0";
            }
            stringBuilder.append(tmpStr.substring(0,start));
            stringBuilder.append(nowStr);
            stringBuilder.append(tmpStr.substring(start, tmpStr.length()));
        }

        Clog.log("afterTxt:" + tmpStr);

        return stringBuilder.toString();
    }

    /**
     * Hides the keyboard for the activity's decor view token, and only when the input method
     * manager reports itself active.
     */
    public static void closeImm(Activity activity){
        InputMethodManager imm  = (InputMethodManager)App.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(activity.getWindow().peekDecorView().getWindowToken(),0);
        }
    }
}
