/*
 * Adds or edits one decoration progress item for a housing. The item holds two cascading
 * dictionary spinners, a time field, worker, worker-money and remark inputs, and up to six photos
 * handled by ActivityTakePhoto. The saleType extra picks the dictionary kind: "decorate" for
 * "cotenant" and "decorate_housing" otherwise. In edit mode, postEditBasicMsg loads the item from
 * findDecorateShow and basicback fills the fields. On OK, postProgress checks the input and fills
 * params. BackPost then attaches the photo files off the UI thread, and its onPostExecute posts to
 * updateDecorate or saveDecorateItem. A status of 0, the back button and the back key all set
 * result code 9 and close.
 */
package net.quavaro.hosting.share;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.DateTimePickerDialogUtil;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomInnerSpinner;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.getalbum.ActivityTakePhoto;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 增加装修进度详情
 *
 */

public class Share_Decoration_Add_Progress_Activity extends ActivityTakePhoto implements
        CustomSpinner.onSpinnerListener, CustomInnerSpinner.onSpinnerListener, DateTimePickerDialogUtil.OnSureListener {

    private Button btnOk;
    private ImageView imgback;
    private CustomSpinner progressSp;
    private CustomSpinner progressSp2;
    private CustomInput workerInput;
    private CustomInput workermoneyInput;
    private CustomInput remarkInput;
    private TextView tvaddtime;
    /**
     * Created in onCreate, shown around each request, and dismissed in onDestroy.
     */
    public Dialog loadingShow;
    /**
     * params carries the save or update request; postparams carries only the edit-mode load
     * request.
     */
    private HttpParams params;
    private HttpParams postparams;
    private UserEntity user;

    /**
     * Parallel lists: index i holds a display name and the value that is sent. Index 0 is a blank
     * placeholder added after filling.
     */
    private ArrayList<String> decorateArr = new ArrayList<String>();
    private ArrayList<String> decorateValueArr = new ArrayList<String>();
    private ArrayList<String> decorateArr2 = new ArrayList<String>();
    private ArrayList<String> decorateValueArr2 = new ArrayList<String>();

    private String husingId = "";
    private String saleType = "";
    private String date = "";

    private boolean isEdit = false;

    private String Decorateitemid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_decoration_add_progress_fragment);
        Bundle bundle = getIntent().getExtras();
        // All setup, including view wiring, runs only when the intent carries extras.
        if (bundle != null) {
            husingId = bundle.getString("housingid");
            saleType = bundle.getString("saleType");
            isEdit = bundle.getBoolean("isEdit");

            params = new HttpParams();
            postparams = new HttpParams();

            btnOk = (Button) findViewById(R.id.addbtn);
            imgback = (ImageView) findViewById(R.id.backbtn);
            tvaddtime = (TextView) findViewById(R.id.addtime);
            workerInput = (CustomInput) findViewById(R.id.workerInput);
            workermoneyInput = (CustomInput) findViewById(R.id.workmoneyInput);
            remarkInput = (CustomInput) findViewById(R.id.remarkInput);

            loadingShow = new Loading(this, R.style.MyDialog);

            user = Find_User_Company_Utils.FindUser();

            imgback.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setResultForBack();
                    finish();
                }
            });
            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // getText().toString() does not return null, so in practice only an empty time
                    // text blocks posting.
                    if (tvaddtime.getText().toString() == null
                            || "".equals(tvaddtime.getText().toString())
                            || tvaddtime.getText().toString().length() == 0) {
                        Ctoast.show("请选择时间", Toast.LENGTH_SHORT);
                    } else {
                        postProgress();
                    }
                }
            });

            // The first lists must be filled before progressSp is built on them. resetDecorate2
            // runs only after progressSp2 exists, because it calls
            // progressSp2.notifyDataSetChanged.
            resetDecorate();

            progressSp = new CustomSpinner(this, R.id.progressSp, this, decorateArr, decorateValueArr, "decorate");

            progressSp2 = new CustomSpinner(this, R.id.progressSp2, this, decorateArr2, decorateValueArr2, "decorate2");
            resetDecorate2("");

            setImg();

            // Edit mode shows the stored time once loading completes. New mode starts with
            // Ctime.getCurrentDateplus().
            if (isEdit) {
                Decorateitemid = bundle.getString("Decorateitemid");
                postEditBasicMsg();
            } else {
                date = Ctime.getCurrentDateplus();
                tvaddtime.setText(date);
            }
            tvaddtime.setClickable(true);
            tvaddtime.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TextView et = (TextView) v;
                    // The picker is given the tapped TextView and writes the chosen time into it.
                    // The activity's own onSureListener is empty.
                    DateTimePickerDialogUtil dialog = new DateTimePickerDialogUtil(Share_Decoration_Add_Progress_Activity.this, null, true);
                    dialog.dateTimePicKDialog(et);
                }
            });

        }

    }

    /**
     * Rebuilds the second spinner's lists with the children of every dictionary entry whose
     * divalue equals type. An empty type leaves only the blank placeholder. For example, a parent
     * with three children gives four entries: the blank plus three.
     */
    private void resetDecorate2(String type) {
        decorateArr2.clear();
        decorateValueArr2.clear();
        String kind = "";
        // Uses the same kind as resetDecorate, so type is matched against the same entries that
        // fill the first spinner.
        if (saleType.equals("cotenant")) {
            kind = "decorate";
        } else {
            kind = "decorate_housing";
        }
        if (!TextUtils.isEmpty(type)) {
            ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll(kind);
            for (int i = 0; i < tmpDicArr.size(); i++) {
                DictEntity tmpEntity = tmpDicArr.get(i);
                if (type.equals(tmpEntity.getDivalue())) {
                    String kindc = tmpEntity.getDtcode();
                    String codec = tmpEntity.getId();
                    ArrayList<DictEntity> childAll = Find_Dic_Utils.findChild(kindc, codec);
                    for (int j = 0; j < childAll.size(); j++) {
                        DictEntity tmpEntityEntityc = childAll.get(j);
                        decorateArr2.add(tmpEntityEntityc.getDiname());
                        decorateValueArr2.add(tmpEntityEntityc.getDivalue());
                    }
                }
            }
        }

        // The blank at index 0 means selection 0 gives the value "", which postProgress treats as
        // no choice for the first spinner.
        decorateArr2.add(0, "");
        decorateValueArr2.add(0, "");
        progressSp2.notifyDataSetChanged();
    }

    private HttpCallBack basicback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppCotenantDecorateController/findDecorateShow.action?n=xx" + postparams.getUrlParams());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            loadingShow.hide();
            try {
                JSONObject object = new JSONObject(t);
                // A reply without decorateItem shows the server msg and leaves the fields
                // unfilled.
                JSONObject decorateItem = object.optJSONObject("decorateItem");
                if (decorateItem == null) {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                    return;
                }
                tvaddtime.setText(Ctime.getAllDetailTimeToString(decorateItem.getString("decorateTime")));
                // No break, so if several values match, the last matching index is selected.
                for (int i = 0; i < decorateArr.size(); i++) {
                    if (decorateItem.optString("process").equals(decorateValueArr.get(i))) {
                        progressSp.setSelection(i);
                    }
                }
                final String item = decorateItem.optString("kind");
                // the second spinner is refilled after the first selection, so select its item later
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < decorateArr2.size(); i++) {
                            if (item.equals(decorateValueArr2.get(i))) {
                                progressSp2.setSelection(i);
                            }
                        }
                    }
                }, 300);
                workerInput.setText(decorateItem.optString("workers"));
                workermoneyInput.setText(decorateItem.optString("workerMoney"));

                remarkInput.setText(decorateItem.optString("remark"));
                // Each img entry is cast to a String URL and passed with its index to
                // addBitmapFromUrl. The photo adapter is refreshed once after all are added.
                JSONArray imgArr = object.optJSONArray("img");
                for (int j = 0; j < imgArr.length(); j++) {
                    addBitmapFromUrl((String) imgArr.get(j), j);
                }

                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.hide();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Loads an existing item by Decorateitemid. The reply is handled by basicback, which hides the
     * loading dialog.
     */
    private void postEditBasicMsg() {
        loadingShow.show();

        postparams.put("Decorateitemid", Decorateitemid);
        PostUtil.postDefultStr(postparams, System.currentTimeMillis() + "", "", this);
        params.put("roleUrl", "/cotenantDecorateController/updateDecoratePage.action");
        Core.getKJHttp().post(App.siteUrl + "AppCotenantDecorateController/findDecorateShow.action?n=" + Math.random(), postparams, basicback);
    }

    /**
     * Checks run in order: a missing user is rejected, then the first spinner's blank value. The
     * second spinner is optional, so kind may be "". type is always sent as "cotenant"; saleType
     * carries the real type.
     */
    private void postProgress() {
        BackPost backPost = new BackPost();
        if (user == null) {
            Ctoast.show("用户信息出错，请重新登录", Toast.LENGTH_SHORT);
        } else if (progressSp.getValue().equals("")) {
            Ctoast.show("请选择进展", Toast.LENGTH_LONG);
        } else {
            loadingShow.show();
            params.put("userid", user.getUserid());
            params.put("companyid", user.getCompanyid());
            params.put("saleType", saleType);
            params.put("workers", workerInput.getText().toString());
            params.put("workerMoney", workermoneyInput.getText().toString());
            params.put("remark", remarkInput.getText().toString());
            Clog.log("进展：" + progressSp.getValue() + "   " + progressSp.getStr());
            params.put("process", progressSp.getValue());
            params.put("kind", progressSp2.getValue());
            params.put("type", "cotenant");
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", this);
            // The photo files are added on a worker thread. The request is then sent from
            // onPostExecute on the UI thread, so the loading dialog shown above stays up until
            // postBack.
            backPost.execute(0);
        }
    }

    @Override
    public void onSureListener(View view) {

    }

    private HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            if (isEdit) {
                Clog.log("start:" + App.siteUrl + "AppCotenantDecorateController/updateDecorate.action?n=xx" + params.getUrlParams());

            } else {
                Clog.log("start:" + App.siteUrl + "AppCotenantDecorateController/saveDecorateItem.action?n=xx" + params.getUrlParams());
            }
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            loadingShow.hide();
            try {
                JSONObject jsonObject = new JSONObject(t);
                // On a non-zero status the activity stays open, showing the server's msg.
                if (jsonObject.optInt("status") == 0) {
                    // Success returns the same code 9 and "result"="no" as the back paths.
                    setResultForBack();
                    finish();
                } else {
                    Ctoast.show(jsonObject.getString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.hide();
            Ctoast.showNetWrong();
        }
    };

    public class BackPost extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            // Paths of three characters or fewer are skipped, and keys keep the list index plus
            // one. For example, valid photos at indexes 0 and 2 with a short path at 1 are sent as
            // file1 and file3.
            for (int i = 0; i < postImgArr.size(); i++) {
                if (postImgArr.get(i).getPath().length() > 3) {
                    params.put("file" + (i + 1), new File(postImgArr.get(i).getPath()));
                    Clog.log("测试图片：file" + (i + 1) + "  " + new File(postImgArr.get(i).getPath()));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Edit mode sends the item id to updateDecorate. New mode sends housingid to
            // saveDecorateItem. In both, roleUrl depends on whether saleType is "cotenant".
            if (isEdit) {
                params.put("decorateTime1", tvaddtime.getText().toString());
                params.put("id", Decorateitemid);

                // In edit mode roleUrl is put before the request is sent.
                if (saleType.equals("cotenant")) {
                    params.put("roleUrl", "/cotenantDecorateController/updateDecoratePage.action");
                } else {
                    params.put("roleUrl", "/housingDecorateController/updateDecoratePage.action");
                }
                Core.getKJHttp().post(App.siteUrl + "AppCotenantDecorateController/updateDecorate.action?n=" + Math.random(), params, postBack);

            } else {
                params.put("housingid", husingId);
                // The time shown in the picker field is sent here, as in the edit branch.
                params.put("decorateTime1", tvaddtime.getText().toString());
                if (saleType.equals("cotenant")) {
                    params.put("roleUrl", "/cotenantDecorateController/addDecorate.action");
                } else {
                    params.put("roleUrl", "/housingDecorateController/addDecorate.action");
                }
                Core.getKJHttp().post(App.siteUrl + "AppCotenantDecorateController/saveDecorateItem.action?n=" + Math.random(), params, postBack);
            }
        }
    }

    /**
     * Fills the first spinner's lists from the dictionary kind chosen by saleType, then puts a
     * blank at index 0 so nothing is selected at first. It does not notify a spinner, because it
     * runs before progressSp is built.
     */
    private void resetDecorate() {
        decorateArr.clear();
        decorateValueArr.clear();
        String kind = "";
        if (saleType.equals("cotenant")) {
            kind = "decorate";
        } else {
            kind = "decorate_housing";
        }
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll(kind);
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            decorateArr.add(tmpEntity.getDiname());
            decorateValueArr.add(tmpEntity.getDivalue());
        }

        decorateArr.add(0, "");
        decorateValueArr.add(0, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loading dialog from outliving the activity's window.
        loadingShow.dismiss();
    }

    /**
     * Allows up to six photos, allows picking from the album, and then builds the photo UI in
     * initUI.
     */
    public void setImg() {
        photoLimit = 6;
        isFromAlbum = true;
        initUI();
    }


    /**
     * Only the first spinner, tagged "decorate", refills the second one. Its selection is reset to
     * the blank, so a child from the earlier parent is not sent.
     */
    @Override
    public void onSpinnerClick(String skind, String svalue) {
        switch (skind){
            case "decorate":
                resetDecorate2(progressSp.getValue());
                progressSp2.setSelection(0);
                break;
        }
    }

    /**
     * Result code 9 with "result"="no" is set before every finish in this screen.
     */
    public void setResultForBack() {
        Intent intent = new Intent();
        intent.putExtra("result", "no");
        setResult(9, intent);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the first key-down of a back press is handled. Returning true consumes it, so the
        // default back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            setResultForBack();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
