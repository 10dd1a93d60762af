/*
 * Shows the details of one purchase seller. onCreate inflates the layout once and binds its
 * widgets, onCreateView mounts an image pager and starts a POST for the seller, and postBack fills
 * the widgets from the reply's result object. The public sellerId and goods fields must be set
 * before onCreate, because goods is copied into the title there and sellerId is sent when the view
 * is created. All content is shown through loadingView, which wraps the inflated view and switches
 * between the content and an error message. A menu button opens a top-anchored dialog whose edit
 * choice starts the add/edit screen for this seller.
 */
package net.quavaro.hosting.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.Img_Viewpager_View;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Purchase_Seller_Detail_Fragment extends FragmentBase
{
    private View view;
    private HttpParams params;
    /**
     * Sent as the sellerId request parameter by getCont and passed on to the edit screen; it stays
     * empty unless the host assigns it.
     */
    public String sellerId = "";
    public String goods = "";
    public boolean isgoodseller = false;

    private LoadingView loadingView;

    private TextView sellerName, sellerAddress, sellerType, sellerMoney, goodsname;
    private TextView sellerPhone, sellerRemark, comment;
    private LinearLayout phoneLayout;
    private ImageView backbtn;
    private ImageView morebtn;
    private Img_Viewpager_View imgViewpagerView;
    private LinearLayout imgView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once here rather than in onCreateView, so the same view tree and bound widgets
        // are reused whenever onCreateView runs again.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                R.layout.purchase_seller_detail_fragment, null);
        params = new HttpParams();
        loadingView = new LoadingView(mContext, this, view);
        intView();
    }

    private void intView() {
        sellerName = view.findViewById(R.id.sellerName);
        sellerAddress = view.findViewById(R.id.sellerAddress);
        sellerType = view.findViewById(R.id.sellerType);
        sellerMoney = view.findViewById(R.id.sellerMoney);
        goodsname = view.findViewById(R.id.goodsname);
        comment = view.findViewById(R.id.goodsComment);
        sellerPhone = view.findViewById(R.id.sellerPhone);
        sellerRemark = view.findViewById(R.id.sellerRemark);
        phoneLayout = view.findViewById(R.id.phoneLayout);
        backbtn = view.findViewById(R.id.backbtn);
        morebtn = view.findViewById(R.id.more);
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        phoneLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.addCategory("android.intent.category.DEFAULT");
                // Dials whatever number the last successful load wrote into sellerPhone; before a
                // load finishes the text is empty and the URI is just tel:.
                intent.setData(Uri.parse("tel:" + sellerPhone.getText().toString()));
                mContext.startActivity(intent);
            }
        });
        goodsname.setText(goods);
        morebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialogOut();
            }
        });
    }

    private void moreDialogOut() {
        final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
        // show() runs before the window is configured, so the dialog's own content is already in
        // place when setContentView replaces it with the edit/delete layout.
        dlg.show();
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg.getWindow().setAttributes(lp);
        window.setContentView(R.layout.normal_edit_delete_dialog);
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.mystyleRight);
        window.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("sellerId", sellerId);
                bundle.putString("isEdit", "true");
                // Opens the add screen in edit mode for this seller with request code 7; the
                // isEdit flag is passed as the string true, not as a boolean.
                ActUtil.add_activity(mActivity, Purchase_Seller_Add_Activity.class, bundle, ActUtil.left, true,
                        7);
            }
        });
        window.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Ctoast.show("功能开发中...", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading wrapper may still be attached to a container from an earlier onCreateView
        // call, and a view can have only one parent, so it is detached first.
        ViewGroup tparent = (ViewGroup) loadingView.getView().getParent();
        if (tparent != null) {
            tparent.removeView(loadingView.getView());
        }
        // The pager is created here rather than in onCreate, which is why onDestroy checks it for
        // null.
        imgViewpagerView = new Img_Viewpager_View(mContext, mActivity, R.layout.whole_detail_expand_imges_view);
        imgView = view.findViewById(R.id.imgView);
        imgView.addView(imgViewpagerView.getView());

        view.findViewById(R.id.addpic).setVisibility(View.GONE);

        // The request starts from onCreateView, so the seller is fetched again each time the view
        // is created.
        getCont();
        return loadingView.getView();
    }

    public interface OnSellerDetailListener {
        void OnSellerDetailItemListener(String id);
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity for the dialog, the intents and the finish() call used in this
        // class.
        mActivity = activity;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The pager exists only after onCreateView has run, hence the null check.
        if (imgViewpagerView != null) {
            imgViewpagerView.onDestoryView();
        }
    }

    @Override
    public void getCont() {
        params.put("sellerId", sellerId);
        // PostUtil is given the params, the current time in milliseconds as a string, and an empty
        // string before the request is sent.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        // The random n query value makes each request URL differ; the reply is handled by
        // postBack.
        Core.getKJHttp().post(
                App.siteUrl + "appPurchase/detailSeller.action?n=" + Math.random(), params,
                postBack);
    }

    private HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {

            super.onPreStart();

            Clog.log("start:" + App.siteUrl + "appPurchase/detailSeller.action"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("测试 " + t);
            // The content is shown before parsing, so a parse failure then switches it to the
            // error text.
            loadingView.showCont();
            try {
                // getJSONObject throws JSONException when "result" is missing, so the catch below
                // handles that reply as well.
                JSONObject json = new JSONObject(t).getJSONObject("result");
                sellerName.setText(json.optString("sellerName"));
                sellerAddress.setText(json.optString("sellerAddress"));
                sellerType.setText(json.optString("goodsModel"));
                // The price is left untouched when goodsMoney is missing or empty; otherwise it
                // gets a yen sign prefix, so 120 shows as ￥120.
                if (!"".equals(json.optString("goodsMoney"))) {
                    sellerMoney.setText("￥" + json.optString("goodsMoney"));
                }
                sellerPhone.setText(json.optString("sellerTelphone"));
                sellerRemark.setText(json.optString("note"));
                comment.setText(json.optString("reviewContent"));
                String url1 = json.optString("url1");
                String url2 = json.optString("url2");
                String url3 = json.optString("url3");
                String url4 = json.optString("url4");
                // A fresh list replaces any earlier one, and only non-empty URLs are added, so
                // with only url1 and url3 set the pager gets two pictures in that order; init runs
                // after the list is filled.
                imgViewpagerView.picUrlArr = new ArrayList<String>();
                if (!url1.equals("")) {
                    imgViewpagerView.picUrlArr.add(url1);
                }
                if (!url2.equals("")) {
                    imgViewpagerView.picUrlArr.add(url2);
                }
                if (!url3.equals("")) {
                    imgViewpagerView.picUrlArr.add(url3);
                }
                if (!url4.equals("")) {
                    imgViewpagerView.picUrlArr.add(url4);
                }
                imgViewpagerView.init();
            } catch (JSONException e) {
                // Malformed JSON or a reply without a result object reaches this branch, and it
                // shows a retry message in the content area.
                loadingView.showWrong("读取数据出错，请点击刷新。");
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Any HTTP failure shows a network error with retry text; errorNo and strMsg are not
            // displayed.
            loadingView.showWrong("网络异常，请重试");
        }
    };
}
