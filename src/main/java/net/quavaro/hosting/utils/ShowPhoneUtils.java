/*
 * Makes a TextView show a phone number in a dialog on click, but only if
 * Find_Auth_Utils.findAuthById grants the given permission id; otherwise a short toast says the
 * user lacks the right to view phone numbers. Both dialog callbacks are empty.
 */
package net.quavaro.hosting.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ShowPhoneUtils {

    public static void showPhone(final Context mContext, TextView tv, final String phone, final String permission) {
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Find_Auth_Utils.findAuthById(permission)) {
                    DialogUtils.normalDialog(mContext, null, phone, "确定", null, new OnSelectedListenner() {
                        public void positive() {

                        }

                        public void nagetive() {

                        }
                    });
                } else {
                    Ctoast.show("您还没有查看电话的权限", Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
