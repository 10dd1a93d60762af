/*
 * Shows one maintenance record fetched from the server and lets the user claim it, add progress,
 * open the check screen, enlarge its photos or call the client. onCreateView wires the views and
 * click listeners, reads "id" from the arguments and calls getMsg. getMsg posts id and companyid
 * to findMaintain.action, and postback fills the screen from the JSON reply. postback also stores
 * maintainManId and the image URLs that later clicks read. A claim passes a permission check and a
 * confirmation dialog in getEventPost, then posts through the shared params field that getMsg
 * built; on status 0, callback reloads the record through getMsg.
 */
package net.quavaro.hosting.weixin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.ImgShowActivity;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.repair.Repair_Add_Progress_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Weixin_Fix_No_Check_Detail_Fragment extends FragmentBase {

    private LinearLayout progress, isgeted, checkBtn;
    private LinearLayout backinterviewer_ll, backinterviewattitude_ll;
    private TextView getEvent, tvduty, title_repair, tvOptiom;
    private LoadingView loadingView;
    private ImageView img1, img2, backbtn;
    /**
     * Image URLs kept from the last postback; the image click listeners join them with a comma and
     * pass the result to bigImage.
     */
    String url1 = "";
    String url2 = "";
    String url3 = "";
    String url4 = "";
    private TextView backinterviewer, backinterviewattitude, backinterview_inner;
    /**
     * Created anew by each getMsg call; getEventPost adds to this same instance, so the claim
     * request also carries the fetch's id and companyid.
     */
    private HttpParams params;
    /**
     * Record id from the fragment arguments, used by the fetch and the claim and handed on to the
     * check screen.
     */
    private String id;
    /**
     * Set from the result object's "id" on each successful load; until then it is null, and the
     * progress click passes that null on.
     */
    private String maintainManId;
    private String msg;
    private UserEntity user;
    /**
     * Status code from the last claim reply; only 0 and 1 produce a message.
     */
    private int status;
    private TextView evaluate5;
    private TextView industrialaddress, storeandgroup, housecode, wx_fix_no_check_result;
    private LinearLayout backinterview;
    private RadioGroup evaluate1;
    private RadioGroup evaluate2;
    private RadioGroup evaluate3;
    private RadioGroup evaluate4;
    /**
     * Root of the inflated layout; postback finds its views through this field, while onCreateView
     * returns loadingView's view instead.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.weixin_fix_no_check_detail_fragment, null);
        // The LoadingView wraps the inflated layout; its showLoad and showCont switch between the
        // loading state and the content.
        loadingView = new LoadingView(mContext, this, view);
        checkBtn = (LinearLayout) view.findViewById(R.id.checkBtn);
        progress = (LinearLayout) view.findViewById(R.id.progress);
        isgeted = (LinearLayout) view.findViewById(R.id.isgeted);
        backinterviewer_ll = (LinearLayout) view.findViewById(R.id.backinterviewer_ll);
        backinterviewattitude_ll = (LinearLayout) view.findViewById(R.id.backinterviewattitude_ll);
        backinterviewer = (TextView) view.findViewById(R.id.backinterviewer);
        backinterviewattitude = (TextView) view.findViewById(R.id.backinterviewattitude);
        backinterview_inner = (TextView) view.findViewById(R.id.backinterview_inner);

        tvduty = (TextView) view.findViewById(R.id.duty);
        title_repair = (TextView) view.findViewById(R.id.title_repair);

        industrialaddress = (TextView) view.findViewById(R.id.industrialaddress);
        storeandgroup = (TextView) view.findViewById(R.id.storeandgroup);
        housecode = (TextView) view.findViewById(R.id.housecode);

        evaluate5 = (TextView) view.findViewById(R.id.evaluate5);

        wx_fix_no_check_result = (TextView) view.findViewById(R.id.wx_fix_no_check_result);
        getEvent = (TextView) view.findViewById(R.id.getEvent);


        evaluate1 = (RadioGroup) view.findViewById(R.id.radioGroup1);
        evaluate2 = (RadioGroup) view.findViewById(R.id.radioGroup2);
        evaluate3 = (RadioGroup) view.findViewById(R.id.radioGroup3);
        evaluate4 = (RadioGroup) view.findViewById(R.id.radioGroup4);

        backinterview = (LinearLayout) view.findViewById(R.id.backinterview);


        // Hands the record id to Weixin_Fix_Check_Activity, then finishes the host activity so
        // this detail screen is not left behind it.
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                Clog.log("----\u4f20\u9001id:" + id);
                ActUtil.add_activity(mActivity, Weixin_Fix_Check_Activity.class, bundle, ActUtil.left, true, 7);
                mActivity.finish();
            }
        });

        // Opens the progress screen for the record whose id postback stored in maintainManId.
        progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("maintainManId", maintainManId);
                ActUtil.add_activity(getActivity(), Repair_Add_Progress_Activity.class, bundle, ActUtil.left, true, 7);
            }
        });
        isgeted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The claim dialog opens only if the user holds the get_maintain action right;
                // otherwise only a short toast appears.
                if (Find_Auth_Utils.findAuthById("/housing_MaintainController/get_maintain.action")) {
                    getEventPost();
                } else {
                    Ctoast.show("\u60a8\u65e0\u6b64\u6743\u9650\uff01", Toast.LENGTH_SHORT);
                }

            }
        });
        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });

        tvOptiom = (TextView) view.findViewById(R.id.option);//报修维修位置

        // The current user is kept because the claim request sends its companyid and userid.
        user = Find_User_Company_Utils.FindUser();
        // The fragment must be created with arguments, because getString is called on the bundle
        // without a null check.
        Bundle bundle = getArguments();

        // Any non-empty eventtype swaps the header for a fixed title; without it the layout's own
        // title stays.
        if (bundle.getString("eventtype") != null && !bundle.getString("eventtype").equals("")) {
            setTitle_repair("\u4fdd\u6d01\u8be6\u60c5");
        }

        id = bundle.getString("id");

        // Android refuses to add a view that already has a parent, so the wrapper is detached
        // before it is returned.
        ViewGroup parent = (ViewGroup) loadingView.getView().getParent();
        if (parent != null) {
            parent.removeView(loadingView.getView());
        }
        // The request goes out before img1 and img2 are looked up; postback touches them only when
        // the reply arrives.
        getMsg();

        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);

        /**
         * 放大图
         */
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no url1 and no url2 it falls back to url3 and url4. Otherwise img1's own
                // URL goes first: url1 "a" and url2 "b" give "a,b", while url1 "a" and an empty
                // url2 give just "a".
                if ("".equals(url1) && "".equals(url2)) {
                    if (!"".equals(url4)) {
                        bigImage(url3 + "," + url4);
                    } else {
                        bigImage(url3);
                    }
                } else {
                    if (!"".equals(url2)) {
                        bigImage(url1 + "," + url2);
                    } else {
                        bigImage(url1);
                    }
                }
            }
        });

        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the img1 listener with img2's URL first: url1 "a" and url2 "b" give
                // "b,a". Because bigImage always opens page 0, the viewer starts on the picture
                // that was tapped.
                if ("".equals(url1) && "".equals(url2)) {
                    if (!"".equals(url3)) {
                        bigImage(url4 + "," + url3);
                    } else {
                        bigImage(url4);
                    }
                } else {
                    if (!"".equals(url1)) {
                        bigImage(url2 + "," + url1);
                    } else {
                        bigImage(url2);
                    }
                }
            }
        });
        return loadingView.getView();
    }

    /**
     * Each call switches to the loading state and rebuilds params, so a reload after a claim sends
     * a fresh id and companyid.
     */
    public void getMsg() {
        loadingView.showLoad();
        params = new HttpParams();
        params.put("id", id);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // The params are complete before this call and the post follows it, so the request goes
        // out with whatever it leaves in params.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        // The random n value makes every request URL differ from the last.
        Core.getKJHttp().post(App.siteUrl
                + "appMaintainWeixin/findMaintain.action?n=" + Math.random(), params, postback);
    }

    /**
     * Turns the findMaintain reply into screen content; it is also the path by which a successful
     * claim refreshes the screen.
     */
    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl
                    + "appMaintainWeixin/findMaintain.action"
                    + params.getUrlParams().toString());
        }

        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("\u62a5\u4fee\u8be6\u60c5\uff1a" + t);
            try {
                JSONObject object = new JSONObject(t);
                // optString returns "" for a missing key, so an absent url counts as empty. If
                // both are empty, the whole image block is hidden. Otherwise each present URL is
                // loaded and remembered, and the view for a missing one is set to GONE.
                if ("".equals(object.optString("url1")) && "".equals(object.optString("url2"))) {
                    view.findViewById(R.id.imgLayout).setVisibility(View.GONE);
                    view.findViewById(R.id.imgTitle).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.imgLayout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.imgTitle).setVisibility(View.VISIBLE);
                    if (!"".equals(object.optString("url1"))) {
                        Core.Builder builder = new Core.Builder()
                                .view(img1)
                                .url(object.optString("url1"));
                        builder.doTask();
                        url1 = object.optString("url1");
                    } else {
                        img1.setVisibility(View.GONE);
                    }
                    if (!"".equals(object.optString("url2"))) {
                        Core.Builder builder1 = new Core.Builder()
                                .view(img2)
                                .url(object.optString("url2"));
                        builder1.doTask();
                        url2 = object.optString("url2");
                    } else {
                        img2.setVisibility(View.GONE);
                    }
                }

                // The visit object is optional, and each row appears only when its text is
                // non-empty. Nothing here hides the rows again, so a reload keeps any rows an
                // earlier load showed.
                JSONObject visitobj = object.optJSONObject("visit");
                if (visitobj != null && visitobj.optString("visitname") != null && visitobj.optString("visitname").length() > 0) {
                    backinterviewer_ll.setVisibility(View.VISIBLE);
                    backinterviewer.setText(visitobj.optString("visitname"));
                }

                if (visitobj != null && visitobj.optString("visitresult") != null && visitobj.optString("visitresult").length() > 0) {
                    backinterviewattitude_ll.setVisibility(View.VISIBLE);
                    backinterviewattitude.setText(visitobj.optString("visitresult"));
                }

                // Without a result object the server's msg is toasted and the method returns
                // before showCont, leaving the loading state on screen.
                JSONObject resobj = object.optJSONObject("result");
                if (resobj == null) {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                    return;
                }


                // Only an isVisit of exactly "1" picks the first label; any other value, including
                // a missing one, picks the second.
                if ("1".equals(resobj.optString("isVisit"))) {
                    wx_fix_no_check_result.setText("\u672a\u56de\u8bbf");
                } else {
                    wx_fix_no_check_result.setText("\u5df2\u7ecf\u5b8c\u6210");
                }

                // These three values come from the top-level object, not from result.
                industrialaddress.setText(object.optString("industrialaddress"));
                // The store comes first and the grouping follows inside a pair of bracket
                // characters, e.g. store "S" and grouping "G" give S, then G in brackets.
                storeandgroup.setText(object.optString("store") + "\u3010" + object.optString("grouping") + "\u3011");
                housecode.setText(object.optString("houseCode"));


                // A non-empty evaluate5 shows the interview block and maps the text of evaluate1
                // to evaluate4 onto the matching radio buttons. A value that matches none of the
                // three options leaves that group as it was.
                if (resobj != null && resobj.optString("evaluate5") != null && !resobj.optString("evaluate5").equals("")) {//已回访

                    backinterview.setVisibility(View.VISIBLE);
                    evaluate5.setText(resobj.optString("evaluate5"));

                    if ("\u6253\u626b\u4e86".equals(resobj.optString("evaluate1"))) {
                        evaluate1.check(R.id.evaluate1_1);
                    } else if ("\u6ca1\u6253\u626b".equals(resobj.optString("evaluate1"))) {
                        evaluate1.check(R.id.evaluate1_2);
                    } else if ("\u6577\u884d\u4e86\u4e8b".equals(resobj.optString("evaluate1"))) {
                        evaluate1.check(R.id.evaluate1_3);
                    }

                    if ("\u5f88\u70ed\u5fc3".equals(resobj.optString("evaluate2"))) {
                        evaluate2.check(R.id.evaluate2_1);
                    } else if ("\u4e00\u822c".equals(resobj.optString("evaluate2"))) {
                        evaluate2.check(R.id.evaluate2_2);
                    } else if ("\u6076\u52a3".equals(resobj.optString("evaluate2"))) {
                        evaluate2.check(R.id.evaluate2_3);
                    }

                    if ("\u6536\u4e86".equals(resobj.optString("evaluate3"))) {
                        evaluate3.check(R.id.evaluate3_1);
                    } else if ("\u6ca1\u6536".equals(resobj.optString("evaluate3"))) {
                        evaluate3.check(R.id.evaluate3_2);
                    } else if ("\u8981\u6536\u4f46\u6ca1\u7ed9".equals(resobj.optString("evaluate3"))) {
                        evaluate3.check(R.id.evaluate3_3);
                    }

                    if ("\u662f".equals(resobj.optString("evaluate4"))) {
                        evaluate4.check(R.id.evaluate4_1);
                    } else if ("\u8f7b\u5fae\u5ef6\u8fdf".equals(resobj.optString("evaluate4"))) {
                        evaluate4.check(R.id.evaluate4_2);
                    } else if ("\u4e25\u91cd\u62d6\u5ef6".equals(resobj.optString("evaluate4"))) {
                        evaluate4.check(R.id.evaluate4_3);
                    }

                } else {//未回访
                    backinterview.setVisibility(View.GONE);
                }

                // Stored for the progress button's click listener.
                maintainManId = resobj.optString("id");
                // An isGet of "1" selects the first label; any other value selects the second,
                // which is the same text that callback sets after a successful claim.
                if (resobj.optString("isGet").equals("1")) {
                    getEvent.setText("\u672a\u9886\u53d6");
                } else {
                    getEvent.setText("\u5df2\u9886\u53d6");
                }
                // The room number is appended in parentheses only when present: propertyAdrr "A",
                // houseNumber "101" and roomNumber "3" give "A 101  (3)", and an empty roomNumber
                // gives "A 101".
                if (resobj.optString("roomNumber").equals("")) {
                    ((TextView) view.findViewById(R.id.adress)).setText(resobj.optString("propertyAdrr") + " " + resobj.optString("houseNumber"));
                } else {
                    ((TextView) view.findViewById(R.id.adress)).setText(resobj.optString("propertyAdrr") + " " + resobj.optString("houseNumber") + "  (" + resobj.optString("roomNumber") + ")");
                }
                ((TextView) view.findViewById(R.id.time)).setText(Ctime.getTimestampToString(resobj.optString("maintaiinTime")));
                ((TextView) view.findViewById(R.id.content)).setText(resobj.optString("maintaiinContent"));
                ((TextView) view.findViewById(R.id.name)).setText(resobj.optString("clientName"));

                ((TextView) view.findViewById(R.id.expectTime)).setText(resobj.optString("maintainMan"));
                // Shows the dictionary name whose divalue equals maintaintype2. With no match the
                // text is left unchanged, and if several entries match, the last one wins.
                ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("maintain_type");
                for (int n = 0; n < tmpDicArr.size(); n++) {
                    DictEntity tmpEntity = tmpDicArr.get(n);
                    if (resobj.optString("maintaintype2").equals(tmpEntity.getDivalue()))
                        ((TextView) view.findViewById(R.id.repair_type)).setText(tmpEntity.getDiname());
                }
                ((TextView) view.findViewById(R.id.repair_end_time)).setText(Ctime.getTimestampToString(resobj.optString("endtime")));
                // Same dictionary lookup as above, this time matching liabilityAttribution against
                // the "duty" entries.
                ArrayList<DictEntity> tmpArr = Find_Dic_Utils.findAll("duty");
                for (int k = 0; k < tmpArr.size(); k++) {
                    DictEntity tmpEntity = tmpArr.get(k);
                    if (resobj.optString("liabilityAttribution").equals(tmpEntity.getDivalue()))
                        tvduty.setText(tmpEntity.getDiname());
                }
                // Only the two known maintainterm codes get a label; any other value clears the
                // field, so stale text from an earlier load does not remain.
                if (resobj.optString("maintainterm").equals("myhouse")) {
                    tvOptiom.setText("\u6211\u7684\u623f\u95f4");
                } else if (resobj.optString("maintainterm").equals("publicarea")) {
                    tvOptiom.setText("\u516c\u5171\u533a\u57df");
                } else {
                    tvOptiom.setText("");
                }
                ((TextView) view.findViewById(R.id.phone)).setText(resobj.optString("clientTelphone"));
                ((TextView) view.findViewById(R.id.customer_name)).setText(resobj.optString("clientName"));
                // The number is captured for the listener below, which is replaced on every load
                // so it always dials the latest number.
                final String phone = resobj.optString("clientTelphone");
                view.findViewById(R.id.callPhone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("tel:" + phone));
                        // An empty number starts nothing. ACTION_CALL dials directly and needs the
                        // CALL_PHONE permission.
                        if (!phone.equals("")) {
                            mContext.startActivity(intent);
                        }
                    }
                });
                // The content appears only after every field is set. The opt methods do not throw,
                // so a JSONException can come only from parsing the reply, and it leaves the
                // loading state showing.
                loadingView.showCont();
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
     * The url may hold several addresses joined by commas, and nowpage 0 opens the first of them.
     */
    private void bigImage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("image", url);
        bundle.putInt("nowpage", 0);
        ActUtil.add_activity(mActivity, ImgShowActivity.class, bundle, ActUtil.zoonout, false, 0);
    }

    /**
     * Sets result code 7 on the host activity with the extra "result" set to "ok" for the activity
     * that started it.
     */
    public void setMsgBack() {
        Intent intent = new Intent();
        intent.putExtra("result", "ok");
        mActivity.setResult(7, intent);
    }

    /**
     * Handles the maintainReceive reply to a claim made through getEventPost.
     */
    private HttpCallBack callback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            // Logs the claim URL with the params as they stand when the request starts.
            super.onPreStart();
            Clog.log(App.siteUrl + "maintainController/maintainReceive?n=xx"
                    + params.getUrlParams().toString());
        }

        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("\u6d4b\u8bd5\u9886\u53d6\u540e\u7684\u72b6\u6001" + t);
            try {
                JSONObject obj = new JSONObject(t);
                // Status 0 updates the label, shows a toast and reloads the record through getMsg
                // so every other field is refreshed. Status 1 only shows a toast, and any other
                // status shows nothing.
                status = obj.optInt("status");
                if (status == 0) {//领取成功
                    getEvent.setText("\u5df2\u9886\u53d6");
                    msg = "\u9886\u53d6\u6210\u529f";
                    Ctoast.show(msg, Toast.LENGTH_SHORT);
                    getMsg();
                } else if (status == 1) {//领取失败
                    msg = "\u9886\u53d6\u5931\u8d25";
                    Ctoast.show(msg, Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike postback, a reply that cannot be parsed is reported to the user with a
                // long toast.
                Ctoast.show("\u8bfb\u53d6\u6570\u636e\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5\u3002", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // The network failure is reported with a long toast; the screen content is left
            // unchanged.
            Ctoast.show("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002", Toast.LENGTH_LONG);
        }
    };

    /**
     * title_repair is assigned in onCreateView, so this works only after that point.
     */
    public void setTitle_repair(String title) {
        title_repair.setText(title);
    }


    /**
     * The request is sent only from the dialog's positive button; cancelling just dismisses the
     * dialog.
     */
    private void getEventPost() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("\u63d0\u793a");
        builder.setMessage("\u786e\u8ba4\u9886\u53d6\u5417\uff1f");
        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Puts reuse the params that getMsg built in onCreateView. The same keys are
                // overwritten and userid is added, so getMsg must have run first or params would
                // be null.
                params.put("id", id);
                params.put("companyid", user.getCompanyid());
                params.put("userid", user.getUserid());
                // As in getMsg, this runs after all fields are in place and before the post.
                PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
                Core.getKJHttp().post(App.siteUrl
                        + "maintainController/maintainReceive?n=" + Math.random(), params, callback);
            }
        });
        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }
}
