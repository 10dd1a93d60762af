/*
 * Shows one notice, loaded from the server by its id, with its time and content. When the notice
 * points at a checkout approval or a work log, it appends a tappable "去查看" label that opens the
 * matching screen. The view is inflated once in onCreate and returned from onCreateView, which
 * also reads the id argument and starts the request. The response handler fills checkOutId,
 * checkOutType, logid, where and stringType, and the click listeners read those fields later. Back
 * presses and load failures finish the hosting activity.
 */
package net.quavaro.hosting.total;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Activity_CheckOutRecoderDetailForCen;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.share.Activity_CheckOutRecoderDetailForShare;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.whole.Activity_CheckOutRecoderDetailForWhole;
import net.quavaro.hosting.workdialog.JournalDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Readydo_Detial_Fragment extends FragmentBase {
    public String id = "";
    private TextView tvtime;
    private TextView tvname;
    private TextView tvstore;
    private TextView tvcontent;
    private TextView toCheck;

    private String checkOutId;
    private String checkOutType;

    private HttpParams params;

    private ImageView backbtn;
    private View view;
    /**
     * Set just before getClickableSpan is called; the link listener branches on it at click time.
     */
    private String stringType = ""; // 0 是签核，1是日志
    private String logid;
    private String where;

    private SpannableString msp;

    private LoadingView loadingView;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.readydo_detail_fragment, null);
        loadingView = new LoadingView(mContext, this, view);
        tvtime = (TextView) view.findViewById(R.id.time);
        toCheck = (TextView) view.findViewById(R.id.tocheck);
        tvcontent = (TextView) view.findViewById(R.id.content);
        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("result", "ok");
                // Uses the same result code and extra as the hosting activity's back handling, so
                // either way out reports "ok".
                mActivity.setResult(11, i);
                mActivity.finish();
            }

        });

        // Maps the notice's sign value to a detail screen. tfsp opens the whole-housing record
        // with type housing, hztfsp the shared one with type cotenant, and jztfsp the centralized
        // one with type focus. Any other value, or a tap before checkOutType is set, starts
        // nothing.
        toCheck.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = null;
                Bundle bundle = new Bundle();
                bundle.putString("checkoutid", checkOutId);
                if ("tfsp".equals(checkOutType)) {
                    bundle.putString("type", "housing");
                    intent = new Intent(getActivity(), Activity_CheckOutRecoderDetailForWhole.class);
                } else if ("hztfsp".equals(checkOutType)) {
                    bundle.putString("type", "cotenant");
                    intent = new Intent(getActivity(), Activity_CheckOutRecoderDetailForShare.class);
                } else if ("jztfsp".equals(checkOutType)) {
                    bundle.putString("type", "focus");
                    intent = new Intent(getActivity(), Activity_CheckOutRecoderDetailForCen.class);
                }
                if (intent != null) {
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }

            }

        });
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs each time the fragment's view is created, so returning to it refetches the notice.
        id = getArguments().getString("id");
        getMsg();
        return view;
    }

    private void getMsg() {
        params = new HttpParams();
        loadingView.showLoad();
        params.put("id", id);
        // Called with the params, a millisecond timestamp string, an empty string and the activity
        // before posting. What it adds to params is decided inside PostUtil.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        // The random n value makes every request URL different.
        Core.getKJHttp().post(App.siteUrl + "appCompanyNoticeController/lookCompanyNotice.action" + "?n=" + Math.random(), params, postback);
    }

    private HttpCallBack postback = new HttpCallBack() {

        @Override public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appCompanyNoticeController/lookCompanyNotice.action" + params.getUrlParams().toString());
        }

        @Override public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("待办详情：" + t);
            loadingView.showCont();
            try {
                JSONObject o = new JSONObject(t);
                JSONObject obj = o.optJSONObject("notice");
                // fkcode and sign are read only when present and not JSON null; otherwise
                // checkOutId and checkOutType keep their earlier values.
                if (!obj.isNull("fkcode")){
                    checkOutId = obj.getString("fkcode");
                }
                if (!obj.isNull("sign")){
                    checkOutType =obj.getString("sign");
                }
                // A non-empty sign marks a checkout approval: stringType becomes "0" and the
                // content gets the clickable label. LinkMovementMethod is needed for the
                // ClickableSpan to receive taps.
                if (checkOutType!=null && !"".equals(checkOutType)) {
                    stringType = "0";
                    tvcontent.setText(getClickableSpan(obj.optString("content")));
                    tvcontent.setMovementMethod(LinkMovementMethod.getInstance());

                }else{
                    tvcontent.setText(obj.optString("content"));
                }
                tvtime.setText(Ctime.getAllDetailTimeToString(obj.optString("createtime")));

                // logid and where come from the top-level response, not from notice. They make a
                // log link only when both are non-empty and no sign was found, so an approval link
                // takes precedence over a log link.
                if (o.has("logid") && o.has("where")) {
                    logid = o.getString("logid");
                    where = o.getString("where");
                    if (!TextUtils.isEmpty(logid) && !TextUtils.isEmpty(where) && ((checkOutType == null) || ("".equals(checkOutType)))) {
                        stringType = "1";
                        tvcontent.setText(getClickableSpan(obj.optString("content")));
                        tvcontent.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            } catch (JSONException e) {
                // Any JSON error shows a toast and closes the activity instead of leaving partly
                // filled content.
                Ctoast.show("信息有误，请联系管理员", Toast.LENGTH_SHORT);
                getActivity().finish();
                e.printStackTrace();
            }
        }

        @Override public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // A network failure shows the standard network error toast and closes the screen.
            Ctoast.showNetWrong();
            mActivity.finish();
        }
    };

    /**
     * Wraps a plain click listener as a span so the label can use the listener built in
     * getClickableSpan.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override public void updateDrawState(TextPaint ds) {// 覆盖原有方法去除下划线
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    private SpannableString getClickableSpan(String msg) {
        View.OnClickListener linkListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = null;
                Bundle bundle = new Bundle();
                // "0" routes by checkOutType, like the toCheck button. "1" opens the journal entry
                // for logid and where and then finishes this screen, which the approval branch
                // does not do.
                if ("0".equals(stringType)) {
                    bundle.putString("checkoutid", checkOutId);
                    if ("tfsp".equals(checkOutType)) {
                        bundle.putString("type", "housing");
                        intent = new Intent(getActivity(), Activity_CheckOutRecoderDetailForWhole.class);
                    } else if ("hztfsp".equals(checkOutType)) {
                        bundle.putString("type", "cotenant");
                        intent = new Intent(getActivity(), Activity_CheckOutRecoderDetailForShare.class);
                    } else if ("jztfsp".equals(checkOutType)) {
                        bundle.putString("type", "focus");
                        intent = new Intent(getActivity(), Activity_CheckOutRecoderDetailForCen.class);
                    }
                    if (intent != null) {
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                } else if ("1".equals(stringType)) {
                    JournalDetailActivity.launch(getActivity(), logid, where);
                    getActivity().finish();
                }

            }
        };

        int linkStart;
        String newStr;

        // Decides whether the label starts on a new line. The divisor is how many characters of
        // spinner_txt_size fit in the screen width minus two padding10 margins. For example, 700
        // px of usable width and 35 px text give 20. A 20-character message then gives (20 + 4) %
        // 20 = 4, which is 6 or less, so it gets a line break; a 14-character message gives 18 and
        // stays on the same line.
        if ((msg.length() + 4) % ((int)(App.getInstance().width - 2 * getResources().getDimension(R.dimen.padding10)) 
                / (int) getResources().getDimension(R.dimen.spinner_txt_size)) <= 6) {
            newStr = msg + "\r\n" + "  去查看";
        } else {
            newStr = msg + "  去查看";
        }
        // The last three characters of newStr are the label whichever branch ran, so both spans
        // below start at newStr.length() - 3.
        msp = new SpannableString(newStr);
        Drawable d = getResources().getDrawable(R.drawable.green_small_round_blank);

        msp.setSpan(new ImageSpan(d) {
                        @Override
                        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                            paint.setTextSize(getResources().getDimension(R.dimen.spinner_txt_size));
                            int W = Math.round(paint.measureText(text, start, end));
                            getDrawable().setBounds(0, 0, W + 2 * 10, (int) (getResources().getDimension(R.dimen.list_title_size) + 10));
                            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                            // 别忘了再画一遍文字
                            paint.setColor(Color.RED);
                            paint.setTextSize(getResources().getDimension(R.dimen.spinner_txt_size));
                            canvas.drawText(text.subSequence(start, end).toString(), x + 10, y + 5, paint);
                        }
                    }, newStr.length() - 3, newStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        linkStart = newStr.length() - 3;
        // The click span covers the same three characters as the image span, from linkStart to the
        // end.
        msp.setSpan(new Clickable(linkListener), linkStart, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }
}
