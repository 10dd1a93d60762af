/*
 * Adds the signature fields to outgoing request parameters: fills in a nonce when none is given,
 * builds the signing map, signs it and copies the values into postParams.
 */
package net.quavaro.hosting.utils.sign;

import android.app.Activity;
import android.widget.Toast;

import java.util.Map;

import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 为请求参数添加签名相关字段
 */
public class PostUtil {

    public static void postDefultStr(HttpParams postParams, String currenttime, String nonceStr, Activity activity) {
        // An empty nonce is replaced by RandomUtils.random32() before signing, so the nonce that
        // is signed and the one that is sent are always the same.
        if (nonceStr.equals("")) {
            nonceStr = RandomUtils.random32();
        }
        UserEntity user = Find_User_Company_Utils.FindUser();
        // With no user, a toast is shown and postParams is returned with no signing fields added.
        if (user == null) {
            Ctoast.show("获取用户信息失败，请重新登录", Toast.LENGTH_SHORT);
            return;
        }
        Map<String, Object> map = MapUtil.putStrToMap(currenttime, nonceStr);
        String sign = Signature.getSign(map);
        postParams.put("timeStamp", "" + map.get("timeStamp"));
        postParams.put("nonceStr", "" + map.get("nonceStr"));
        // user_id is read from the already-checked user rather than from the map.
        postParams.put("user_id", user.getUserid());
        postParams.put("sign", sign);
        postParams.put("app", "android");

    }
}
