/*
 * Checks the server for a newer app version and can then download and install the new APK.
 * loginstart stores the Welcome_Activity, fires an asynchronous version request and reads the
 * installed versionCode; httpBack compares the two and, only when the remote number is higher,
 * getUpdateMsg fetches the update notice, caches it under system and signals the activity's
 * isUpdateHandler with 1. downloadApk clears caches, deletes any old APK and starts the download a
 * second later; downloadBack reports progress to the activity's updateHandler and on success
 * installAPK checks the signature and launches the system installer. The fields version,
 * versionNum, step and mActivity are shared across these callbacks.
 */
package net.quavaro.hosting.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.Welcome_Activity;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;

public class VersionChecker {

    /**
     * Local path where the APK is written and later read by installAPK and hasSameSignatureAsApp.
     */
    private String fileSavePath = App.CACHE+App.APKNAME +"App.apk";
    /**
     * Remote APK location named from App.APKNAME; every download attempt, retries included,
     * fetches from here.
     */
    private String downloadStr="http://downloads.example/"+App.APKNAME +".apk";
    private String url;
    public Welcome_Activity mActivity;
    /**
     * Set in loginstart and cleared when the request fails, the JSON cannot be parsed, the server
     * sends no version or the server version is not newer; it stays true once an update is found.
     */
    public boolean isChecking = false;
    private int version = 0;
    /**
     * Counts onLoading callbacks so progress goes to the activity only on every 100th call.
     */
    private int step =0;
    private boolean isFalse=false;
    private boolean isfirst = false;

    public void loginstart(Welcome_Activity activity){
        isChecking=true;

        WeakReference<Welcome_Activity> reference = new WeakReference<Welcome_Activity>(activity);
        mActivity = reference.get();
        // Math.random adds a fresh query value on each call so a cached response is not reused for
        // the check.
        url = App.siteUrl + "appLogin/logingetAppVersion" + "?n=" + Math.random();
        // The request is asynchronous and issued before version is read below; the comparison in
        // httpBack expects version to be set by the time the response arrives.
        Core.getKJHttp().get(url, httpBack);
        try {
            PackageInfo info = App.getInstance().getApplicationContext().getPackageManager().getPackageInfo(
                    App.getInstance().getApplicationContext().getPackageName(), 0);
            version = info.versionCode;
            String versionName =  info.versionName;

            PackageManager manager = activity.getPackageManager();
            PackageInfo info1 = manager.getPackageInfo(activity.getPackageName(), 0);
            int version1 = info1.versionCode;
            Clog.log(version1+"****************版本号*******************"+version);
            Log.d("版本号", version1+"****************版本号*******************"+version);
            // Keeps the larger of the codes read through the application context and through the
            // activity.
            if(version<version1){
                version=version1;
            }
            Clog.log("versionName:"+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Clog.log("did not found versionCode");
        }
    }

    private int versionNum;
    private HttpCallBack httpBack = new HttpCallBack() {
        public void onPreStart() {
            Clog.log("VersionCheckStart:" + App.siteUrl + "appLogin/getAppVersion");
            super.onPreStart();
        }

        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("VersionCheckStr:" + t);
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(t);
                if (!jsonObj.isNull("version")) {
                    versionNum = Integer.parseInt(jsonObj.getString("version"));
                    Clog.log("now remote app version:" + versionNum + " now app version:" + version);
                    // Only a strictly higher remote number starts the update path; equal counts as
                    // current. mActivity and isChecking are left set on that path, since
                    // updateBack and the download callbacks still use the activity.
                    if (versionNum > version) {
                        getUpdateMsg();

                    }else{
                        Clog.log("-------------版本号 小于等于 当前版本号 不更新 ");
                        if(isfirst){
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setTitle("版本号："+versionNum);
                            builder.setMessage("已经是最新版本，暂无更新");
                            builder.setCancelable(false);
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();


                                }
                            });
                            Dialog noticeDialog = builder.create();
                            noticeDialog.show();
                            isfirst=false;
                        }
                        mActivity=null;
                        isChecking=false;
                    }
                } else {
                    // No version field: the cached response for this URL is dropped so the next
                    // check goes to the server.
                    mActivity=null;
                    isChecking=false;
                    Core.getKJHttp().removeCache(url);
                }
            } catch (JSONException e) {
                Clog.log("VersionCheckError:" + e.getMessage());
                isChecking=false;
            }

        }

        public void   onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Clog.log("VersionCheckError:" + strMsg + "," + errorNo);
            isChecking=false;
        }
    };

    private void getUpdateMsg() {
        Core.getKJHttp().get(App.siteUrl+"appUpdateMsgController/findSystemNotice.action?n="+Math.random(),updateBack);
    }

    private   HttpCallBack updateBack= new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("更新内容 :"+t);
            try {
                // optJSONObject yields null when the system key is missing or not an object, and
                // that null is what gets cached.
                JSONObject jsonObject = new JSONObject(t).optJSONObject("system");
                App.getCache().put("system",jsonObject);
                // Message 1 tells the activity the update notice is ready; mActivity must still be
                // set here.
                mActivity.isUpdateHandler.sendEmptyMessage(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
                Ctoast.showNetWrong();
        }
    };

    /**
     * Centers the dialog, spans the full width and takes its height from the
     * expand_tab_eara_height dimension, changing the dialog's own window.
     */
    public static void setDialogWindowAttr(Dialog dlg, Window window) {
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) App.getInstance().getApplicationContext().getResources()
                .getDimension(R.dimen.expand_tab_eara_height);
        dlg.getWindow().setAttributes(lp);
    }

    public void downloadApk() {
        // Deletes mActivity's internal and, when mounted, external cache directories before each
        // attempt.
        clearAllCache( mActivity);
        File apkfile = new File(fileSavePath);
        if (apkfile.exists()) {
            Clog.log("file exist, delete it");
            apkfile.delete();
        }
        Clog.log("download URL:" + downloadStr + "  filePath:" + fileSavePath);
        // new Handler() binds to the calling thread's looper, so downloadApk must run on a thread
        // that has one, normally the main thread; the download starts after 1000 ms.
        new Handler()
                .postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                Core.getKJHttp().download(fileSavePath, downloadStr, downloadBack);
                            }
                        }, 1000);
    }




    private HttpCallBack downloadBack = new HttpCallBack() {

        @Override
        public void onSuccess(byte[] t) {
            super.onSuccess(t);
            Clog.log("释放内存");
            installAPK();
            Clog.log("download success");
        }

        @Override
        public void onLoading(long count, long current) {
            super.onLoading(count, current);

            // Example: count 20,000,000 and current 5,000,000 send 25; the long arithmetic keeps
            // current*100 from overflowing int for large files.
            step++;
            if (step % 100 == 0) {
                Clog.log("step" + step);
                int mpro = (int) ((current * 100) / count);
                mActivity.updateHandler.sendEmptyMessage(mpro);
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            isFalse = true;
            // A failure restarts the whole cycle: caches are cleared again and the download reruns
            // after another second.
            downloadApk();
            Clog.log("download error:" + strMsg + " No:" + errorNo);
        }

    };

    private void installAPK() {
        final File apkFile = new File(fileSavePath);
        if (apkFile.exists()) {
            // Installation runs a second later on a Handler bound to the calling thread.
            new Handler()
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // An APK whose signatures differ from the installed app is
                                        // deleted and never handed to the installer.
                                        if (!hasSameSignatureAsApp(apkFile)) {
                                            apkFile.delete();
                                            Ctoast.show("安装APK失败:安装包签名不一致", Toast.LENGTH_SHORT);
                                            Log.d("安装失败：","安装包签名与当前应用不一致");
                                            return;
                                        }
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        // NEW_TASK is required because the installer is started
                                        // from the application context, not from an activity.
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Uri uri;
                                        // API 24 and above need a content URI with a read grant;
                                        // older versions take the plain file URI.
                                        if (Build.VERSION.SDK_INT>=24){
                                            uri = FileProvider.getUriForFile(App.getInstance().getApplicationContext(), App.getInstance().getApplicationContext().getPackageName() + ".versionProvider", apkFile);
                                            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        }else {
                                            uri=Uri.fromFile(apkFile);
                                        }
                                        i.setDataAndType(uri, "application/vnd.android.package-archive");

                                        App.getInstance().getApplicationContext().startActivity(i);
                                        // Ends this process right after the APK is handed to the
                                        // installer.
                                        System.exit(0);
                                    } catch (Exception e) {
                                        // Any failure here is shown as a toast with the exception
                                        // text, and both version numbers are logged.
                                        Ctoast.show("安装APK失败:" + e.toString(), Toast.LENGTH_SHORT);
                                        Log.d("安装失败：","当前版本号："+version+",服务器版本号："+versionNum);
                                    }
                                }
                            }, 1000);

            Clog.log("测试安装apk");
        }
    }

    private boolean hasSameSignatureAsApp(File apkFile) {
        Context ctx = App.getInstance().getApplicationContext();
        PackageManager pm = ctx.getPackageManager();
        // Reads the signatures stored in the downloaded archive; null or empty means they cannot
        // be compared and the check returns false.
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element, so both signature arrays must match in
            // length and order.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void clearAllCache(Context context) {
        // Removes the internal cache directory itself as well as its contents.
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }

    }

    /**
     * Depth-first delete: children go first, and the first failed child makes the call return
     * false without deleting the rest.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return dir.delete();
    }
}
