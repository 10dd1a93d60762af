/*
 * Builds signed POST requests, sends them through OkHttpClientManager and turns each JSON reply
 * into a T with Gson. Each send variant stamps reqNo with the clock and swaps an empty token for a
 * random one. When a user is found, it adds timeStamp, nonceStr, user_id, sign and app fields,
 * followed by the caller's fields. send posts a key/value map, while sendParam and sendFile build
 * a Param array with the common fields in its first five slots and can attach files. Replies reach
 * the caller only through ResultCallback.
 */
package net.quavaro.hosting.http.response;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quavaro.hosting.App;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.http.OkHttpClientManager;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.MapUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.utils.sign.Signature;

public class BaseRequest<T> {
    public static final String CODE_SUCCESS = "0000";
    public static final String CODE_FAIL = "9999";
    public static final int ERROR_CODE = 501;
    /**
     * This is the message handed to onError when a reply parses to null, and callers also show it
     * directly as a toast.
     */
    public static final String E_DATA_ERROR = "数据错误";
    public static final String REQUEST_VERSION = "v1_0";

    /**
     * Reset from the clock at the start of each send variant and read only within that same call,
     * where it goes to MapUtil.putStrToMap with the token.
     */
    private String reqNo;

    /**
     * value[i] is paired with paramName[i], so value must have at least as many entries as
     * paramName or the loop throws ArrayIndexOutOfBoundsException; extra values are ignored.
     * logintoken must not be null, because equals is called on it.
     */
    public void send(TypeToken<T> type, String serviceName, String logintoken, final ResultCallback<T> callback, String[] value, String... paramName) {
        this.reqNo = getReqTimeStamp();
        Map<String, String> param = new HashMap<String, String>();

        //generate login token
        if (logintoken.equals("")) {
            // A caller that passes "" still gets a generated token for MapUtil, as CommonClient
            // relies on.
            logintoken = RandomUtils.random32();
        }

        //get user_id,and sign
        UserEntity user_info = Find_User_Company_Utils.FindUser();
        if (null == user_info) {
            // Without a user the toast is shown but the request is still posted, with only the
            // caller's fields and none of the five common ones.
            Ctoast.show("获取用户信息失败，请重新登录", Toast.LENGTH_SHORT);
        } else {
            // The timeStamp and nonceStr that are sent are read back from the same map that was
            // passed to Signature.getSign, so they match what the signer saw.
            Map map = MapUtil.putStrToMap(reqNo,logintoken);
            String sign =  Signature.getSign(map);
            param.put("timeStamp",  "" + map.get("timeStamp"));
            param.put("nonceStr",  ""+map.get("nonceStr"));
            param.put("user_id", user_info.getUserid());
            param.put("sign",  sign);
            param.put("app", "android");
        }

        //params
        for (int i = 0; i < paramName.length; i++) {
            // Caller fields are put after the common ones. A caller name such as "sign" or
            // "user_id" therefore replaces the common value in the map.
            param.put(paramName[i], value[i]);
        }

        //发起请求
        Log.i("rm", getClass() + "->地址:" + App.siteUrl + serviceName);
        Log.i("rm", getClass() + "->参数:" + param.toString());

        OkHttpClientManager.ResultCallback<String> back = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                Log.i("rm", "======onResponse====" + response);
                Gson gson = new Gson();
                try {
                    // Gson returns null for an empty body, which is reported as E_DATA_ERROR.
                    // Malformed JSON throws instead, and its message goes to onError.
                    T requestInfo = gson.fromJson(response, type.getType());
                    if (null == requestInfo){
                        Log.i("rm", "=====isFail====");
                        callback.onError(E_DATA_ERROR);
                    } else {
                        Log.i("rm", "======isSuccess====");
                        callback.onResult(requestInfo);
                    }
                } catch (Exception e) {
                    // This catch also wraps callback.onResult. An exception thrown inside the
                    // caller's handler is therefore reported to the same caller's onError.
                    e.printStackTrace();
                    Log.i("rm", "======Exception=e===");
                    callback.onError(e.getMessage());
                }
            }
        };

        //发起post请求
        OkHttpClientManager.getInstance().postAsyn(App.siteUrl + serviceName, back, param);
    }

    /**
     * Signs like send, but builds a Param array of size value.size() + 5. Slots 0 to 4 hold the
     * common fields and slots from 5 hold the map entries in the map's iteration order; for
     * example, two entries give an array of 7 with them at 5 and 6.
     */
    public void sendParam(TypeToken<T> type, String serviceName, String logintoken, final ResultCallback<T> callback, File[] files, String[] fileKeys,Map<String,String> value) {
        this.reqNo = getReqTimeStamp();


        Map<String, String> commonParam = new HashMap<String, String>();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[value.size() + 5];
        //generate login token
        if (logintoken.equals("")) {
            logintoken = RandomUtils.random32();
        }

        //get user_id,and sign
        UserEntity user_info = Find_User_Company_Utils.FindUser();
        // Without a user, slots 0 to 4 stay null, and the logging loop below skips them.
        if (null == user_info) {
            Ctoast.show("获取用户信息失败，请重新登录", Toast.LENGTH_SHORT);
        } else {
            Map map = MapUtil.putStrToMap(reqNo,logintoken);
            String sign =  Signature.getSign(map);
            param[0] = new OkHttpClientManager.Param("timeStamp",  "" + map.get("timeStamp"));
            param[1] = new OkHttpClientManager.Param("nonceStr",  ""+map.get("nonceStr"));
            param[2] = new OkHttpClientManager.Param("user_id",     user_info.getUserid());
            param[3] = new OkHttpClientManager.Param("sign",        sign);
            param[4] = new OkHttpClientManager.Param("app",         "android");
        }

        //params
        List<OkHttpClientManager.Param> valueList=new ArrayList<>();
        for (Map.Entry<String ,String >entry:value.entrySet()){
            valueList.add(new OkHttpClientManager.Param(entry.getKey(),entry.getValue()));

        }
        for (int i = 0; i < valueList.size(); i++) {
            // The array was just created and only slots 0 to 4 were written, so this check always
            // passes and each entry is copied in.
            if (param[i+5] == null) {
                param[i+5] = valueList.get(i);
            }
        }
        //发起请求
        Log.i("rm", getClass() + "->地址:" + App.siteUrl + serviceName);
        for (OkHttpClientManager.Param p: param) {
            if (p == null) continue;
            Log.i(getClass() + "->参数:", p.getKey()+"---"+p.getValue());
        }

        OkHttpClientManager.ResultCallback<String> back = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                Log.i("rm", "======onResponse====" + response);
                Gson gson = new Gson();
                try {
                    T requestInfo = gson.fromJson(response, type.getType());
                    if (null == requestInfo){
                        Log.i("rm", "=====isFail====");
                        callback.onError(E_DATA_ERROR);
                    } else {
                        Log.i("rm", "======isSuccess====");
                        callback.onResult(requestInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("rm", "======Exception=e===");
                    callback.onError(e.getMessage());
                }
            }
        };
        try {
            //发起post请求
            if (files!=null&&fileKeys!=null) {
                // Files are attached only when both arrays are non-null. Otherwise empty arrays
                // are passed, so the same postAsyn overload is used without files.
                OkHttpClientManager.getInstance().postAsyn(App.siteUrl + serviceName, back, files, fileKeys, param);
            }else {
                OkHttpClientManager.getInstance().postAsyn(App.siteUrl + serviceName, back, new File[0], new String[0], param);

            }
        } catch (IOException e) {
            // An IOException from postAsyn is only logged here, and this method makes no callback
            // call for it.
            Clog.log(App.siteUrl + serviceName + "访问错误");
            e.printStackTrace();
        }
    }

    /**
     * onResult gets a parsed non-null object, and onError gets a message that may be null. If
     * onResult throws inside the adapters, onError is also called for the same reply.
     */
    public interface ResultCallback<T> {
        void onError(String msg);
        void onResult(T requestInfo);
    }

    /**
     * Returns the current time in milliseconds as a decimal string; for example, 1234567890123
     * becomes "1234567890123". Two calls in the same millisecond give the same value.
     */
    private String getReqTimeStamp() {
        return System.currentTimeMillis() + "";
    }

    /**
     * 用于上传文件
     *
     * @param type        类型标识 用于解析json生成T对象
     * @param serviceName 请求接口名称
     * @param logintoken  请求标识 用于判断请求的唯一性
     * @param callback    回调函数
     * @param files       要上传的文件数组
     * @param fileKeys    文件参数前缀 每个文件对应fileKey[i] 即 fileKey[0]-file[0]
     * @param value       请求参数的值 用这个值和paramName一起去生成Param进行上传
     * @param paramName   请求参数的名称
     */
    public void sendFile(TypeToken<T> type, String serviceName, String logintoken, final ResultCallback<T> callback, File[] files, String[] fileKeys, String[] value, String... paramName) {
        // The array has paramName.length + 5 slots. For example, paramName of length 2 gives 7
        // slots, with value[0] and value[1] at 5 and 6. value shorter than paramName throws in the
        // loop below.
        this.reqNo = getReqTimeStamp();


        Map<String, String> commonParam = new HashMap<String, String>();
        OkHttpClientManager.Param[] param = new OkHttpClientManager.Param[paramName.length + 5];
        //generate login token
        if (logintoken.equals("")) {
            logintoken = RandomUtils.random32();
        }

        //get user_id,and sign
        UserEntity user_info = Find_User_Company_Utils.FindUser();
        // A missing user leaves slots 0 to 4 null, which the logging loop skips.
        if (null == user_info) {
            Ctoast.show("获取用户信息失败，请重新登录", Toast.LENGTH_SHORT);
        } else {
            Map map = MapUtil.putStrToMap(reqNo,logintoken);
            String sign =  Signature.getSign(map);
            param[0] = new OkHttpClientManager.Param("timeStamp",  "" + map.get("timeStamp"));
            param[1] = new OkHttpClientManager.Param("nonceStr",  ""+map.get("nonceStr"));
            param[2] = new OkHttpClientManager.Param("user_id",     user_info.getUserid());
            param[3] = new OkHttpClientManager.Param("sign",        sign);
            param[4] = new OkHttpClientManager.Param("app",         "android");
        }

        //params
        for (int i = 0; i < paramName.length; i++) {
            param[i+5] = new OkHttpClientManager.Param(paramName[i], value[i]);
        }
        //发起请求
        Log.i(getClass() + "->地址:", App.siteUrl + serviceName);
        for (OkHttpClientManager.Param p: param) {
            if (p == null) continue;
            Log.i(getClass() + "->参数:", p.getKey()+"---"+p.getValue());
        }

        OkHttpClientManager.ResultCallback<String> back = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                Log.i("rm", "======onResponse====" + response);
                Gson gson = new Gson();
                try {
                    T requestInfo = gson.fromJson(response, type.getType());
                    if (null == requestInfo){
                        Log.i("rm", "=====isFail====");
                        callback.onError(E_DATA_ERROR);
                    } else {
                        Log.i("rm", "======isSuccess====");
                        callback.onResult(requestInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("rm", "======Exception=e===");
                    callback.onError(e.getMessage());
                }
            }
        };
        try {
            //发起post请求
            if (files!=null&&fileKeys!=null) {
                OkHttpClientManager.getInstance().postAsyn(App.siteUrl + serviceName, back, files, fileKeys, param);
            }else {
                OkHttpClientManager.getInstance().postAsyn(App.siteUrl + serviceName, back, new File[0], new String[0], param);

            }
        } catch (IOException e) {
            Clog.log(App.siteUrl + serviceName + "访问错误");
            e.printStackTrace();
        }
    }
    /**
     * Hands the URL, directory and file name to downloadAsyn without adding any signing fields.
     * The response string goes to onResult unparsed, and onError gets the exception message.
     */
    public void downLoadFiles(String downFileDir,String fileName,String downFileUrl,final ResultCallback<String> callback) {
        //发起请求
        OkHttpClientManager.ResultCallback<String> back = new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                Log.i("rm", "======onResponse====" + response);
                Gson gson = new Gson();
                try {
                        // An exception thrown by the caller's onResult is caught and passed to its
                        // onError.
                        callback.onResult(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("rm", "======Exception=e===");
                    callback.onError(e.getMessage());
                }
            }
        };
        //下载文件
            OkHttpClientManager.getInstance().downloadAsyn(downFileUrl, downFileDir, fileName,back);


    }


}
