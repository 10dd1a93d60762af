/*
 * Checks whether the stored "auth" record, a JSON array of objects, holds an entry whose url
 * equals the given one and whose id is non-empty.
 */
package net.quavaro.hosting.utils;

import net.quavaro.hosting.entity.DictMianEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Find_Auth_Utils {
    public static boolean findAuthById(String url){
        DictMianEntity mianEntity = (DictMianEntity) DatabaseUtil.findById(DictMianEntity.class,"auth");
        int count = -1;
        if(mianEntity != null) {
            try {
                JSONArray menuArr = new JSONArray(mianEntity.getDictStr());
                for (int i = 0; i < menuArr.length(); i++) {
                    JSONObject json = (JSONObject) menuArr.opt(i);
                    // The url key is read for every element, so an element without it throws and
                    // the catch makes the whole check false. A missing auth record also gives
                    // false.
                    if (url.equals(json.getString("url")) && !"".equals(json.getString("id"))) {
                        count = i;
                    }
                }
                return count != -1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            Clog.log("权限数据库为空");
        }
        return false;
    }

}
