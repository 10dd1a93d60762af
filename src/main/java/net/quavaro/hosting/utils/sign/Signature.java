/*
 * Computes the request signature from the timestamp, nonce and user id in a map, joined with the
 * shared key.
 */
package net.quavaro.hosting.utils.sign;

import java.util.Map;

/**
 * 生成签名
 */
public class Signature {

    public static String getSign(Map<String, Object> map) {
        StringBuffer sb = new StringBuffer();
        // The field order is fixed, giving "timeStamp=..&nonceStr=..&user_id=..&key=..";
        // reordering these appends changes every signature.
        sb.append("timeStamp").append("=").append(map.get("timeStamp")).append("&");
        sb.append("nonceStr").append("=").append(map.get("nonceStr")).append("&");
        sb.append("user_id").append("=").append(map.get("user_id")).append("&");

        sb.append("key").append("=").append(SignatureCofnig.key);
        // The MD5 hex digest is upper-cased, so the sign value is compared case-sensitively in
        // that form.
        String sign = MD5.MD5Encode("" + sb).toUpperCase();
        return sign;
    }
}
