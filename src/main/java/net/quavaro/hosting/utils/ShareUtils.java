/*
 * Turns a local file into a URI another app can read and sends it as a file message to a chat
 * session through the WeChat SDK. ShareFileToWeiXin takes a content URI from getFileUri on API 24
 * and above and a plain file URI below that, then wraps it with a title built from the tenant
 * name.
 */
package net.quavaro.hosting.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import net.quavaro.hosting.App;
import net.quavaro.hosting.AppConfig;

public class ShareUtils {

    /**
     * Returns null when file is null or missing; otherwise builds a content URI under the
     * authority of the package name plus .versionProvider and grants the named package read access
     * to it.
     */
    public static String getFileUri(@Nullable File file, @NonNull String application) {
        String uriPath = null;


        if (file != null && file.exists()) {

            Uri contentUri = FileProvider.getUriForFile(App.getInstance().getApplicationContext(), App.getInstance().getApplicationContext().getPackageName() + ".versionProvider", file);
            App.getInstance().getApplicationContext().grantUriPermission(application, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uriPath = contentUri.toString();

        }

        return uriPath;
    }

    /**
     * Defaults the grantee to the package id com.tencent.mm.
     */
    public static String getFileUri(File file) {
        return getFileUri(file, "com.tencent.mm");
    }

    public static void ShareFileToWeiXin(Context mContext, @NonNull String FilePath, @NonNull final String tenantsname) {
        IWXAPI api;
        // The first element of the array from AppConfig.getWeixinIdAndKey() is used as the app id.
        api = WXAPIFactory.createWXAPI(mContext, AppConfig.getWeixinIdAndKey()[0]);
        String uriPath = null;
        File file = new File(FilePath);
        // From API 24 a file URI passed to another app throws, so a granted content URI is used;
        // if the file is missing, uriPath stays null on this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriPath = getFileUri(file);
        } else {
            Uri uri = Uri.fromFile(file);
            uriPath = uri.toString();
        }
        WXFileObject fileDataObj = new WXFileObject();
        fileDataObj.setFilePath(uriPath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = fileDataObj;
        msg.title = "定金收条(" + tenantsname + ").pdf";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = getTransaction();
        req.message = msg;

        // WXSceneSession targets a chat session rather than the timeline or favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static String getTransaction() {
        String transaction = "";
        try {
            final GetMessageFromWX.Req req = new GetMessageFromWX.Req(new Bundle());
            transaction = req.transaction;
        } catch (Exception e) {

        }
        return transaction;
    }
}
