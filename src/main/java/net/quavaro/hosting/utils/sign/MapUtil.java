/*
 * Builds the map of request-signing fields that Signature.getSign reads.
 */
package net.quavaro.hosting.utils.sign;

import java.util.HashMap;
import java.util.Map;

import net.quavaro.hosting.utils.Find_User_Company_Utils;

/**
 * 获取生成签名的map
 *
 */
public class MapUtil {
    /**
     * Returns a new map each call, with the timestamp and nonce as passed and the current user's
     * id read at call time.
     */
    public static Map<String, Object> putStrToMap(String time, String nonceStr) {
        Map<String, Object> map = new HashMap<>();
        map.put("timeStamp", time);
        map.put("nonceStr", nonceStr);
        map.put("user_id", Find_User_Company_Utils.FindUser().getUserid());
        return map;
    }
}
