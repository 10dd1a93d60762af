/*
 * Asks the server whether the current user may open a change screen, and navigates there only when
 * the server allows it. The bean is turned into JSON and sent as the single "params" field through
 * BaseRequest.send. The token passed is empty, so send generates a random one. The reply is
 * handled later in the callback, which either launches the target activity (optionally finishing
 * the current one) or shows a toast.
 */
package net.quavaro.hosting.http.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean_ForSongJie;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctoast;

public class CommonClient {


    public static void getChangeInfoPermission(Bean_GetChangePermission bean, final Activity activity, final Class<?> targetActClass, final Bundle bundle, final int type, final boolean isBack, final int reqCode, final boolean isfinish) {
        Gson gson = new Gson();
        String param = gson.toJson(bean);
        TypeToken<SimpleBean_ForSongJie> t = new TypeToken<SimpleBean_ForSongJie>() {
        };
        new BaseRequest<SimpleBean_ForSongJie>().send(t, Config.CHANGEINFO_GETPERMISSON, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
            @Override
            public void onError(String msg) {
                Ctoast.show(BaseRequest.E_DATA_ERROR, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SimpleBean_ForSongJie requestInfo) {
                if (requestInfo == null) {
                    Ctoast.show(BaseRequest.E_DATA_ERROR, Toast.LENGTH_SHORT);
                    return;
                }
                // Only the exact status string "0" counts as allowed. Any other status, including
                // null, shows the no-permission toast, and isfinish is then ignored.
                if ("0".equals(requestInfo.getStatus())) {
                    ActUtil.add_activity(activity, targetActClass, bundle, type, isBack, reqCode);
                    if (isfinish) activity.finish();
                } else {
                    Ctoast.show("没有权限", Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{param}, "params");
    }


}
