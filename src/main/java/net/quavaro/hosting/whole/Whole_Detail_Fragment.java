package net.quavaro.hosting.whole;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bumptech.glide.RequestManager;
import java.util.ArrayList;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.Img_Viewpager_View;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MyPagerAdapter;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Whole_Detail_Fragment extends FragmentBase {

    /**
     * This is the callback for item clicks in the detail view. It receives a single string
     * argument.
     */
    public interface OnWholeDetailListener {
        void onWholeDetailItemClick(String p0);
    }

    public Whole_Detail_Activity mActivity;
    private OnWholeDetailListener mListener;
    public Img_Viewpager_View imgView;
    private boolean hasDeposite;
    public CustomSpinner conSp;
    private LoadingView loadView;
    /**
     * The ids start as empty strings rather than null, so string comparisons and request
     * parameters built from them do not need a null check.
     */
    public String houseId = "";
    public String tenantsId = "";
    private String id = "";
    private LinearLayout tvCallPhone;
    private LinearLayout pricing_wholerenter, delivery_wholerenter, contract_whole;
    private LinearLayout edit_rent_whole, phone_num_whole;
    private TextView tvsure, tvbasci, tvrenter, tvPhone;
    private TextView send_extra_renter, edit_dmoney_renter, cancle_dmoney_renter, send_dmoney_renter, send_transfer_renter;
    private ImageView addpic, sharebtn, addbtn;
    private LinearLayout addfollow_whole, repairandclean_ll;

    /**
     * This handler is static, so every instance of this fragment shares it. It is bound to the
     * looper of the thread that first loads the class.
     */
    private static Handler timeHandler = new Handler();
    private Handler mHandler;
    private RequestManager mGlideRequestManager;
    private HttpParams params, params1;

    private ArrayList<String> conArr = new ArrayList<String>();
    private ArrayList<String> conArrValue = new ArrayList<String>();

    // Checks whether a contract may be set; on success continues with checkCon()
    private HttpCallBack checkCouldSetConback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            try {
                JSONObject object = new JSONObject(t);
                // A status of "0" means the contract may be set. Only then does the flow go on to
                // checkCon(); any other status ends it here.
                if ("0".equals(object.optString("status"))) {
                    checkCon();
                } else {
                    // On a refusal, restore the content view before the server's message is shown,
                    // so the screen is not left in its loading state.
                    loadView.showCont();
                    Ctoast.show(object.optString("msg"),
                            1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // A network failure shows only the generic network toast. The server's msg is not
            // available on this path.
            Ctoast.showNetWrong();
        }
    };

    // 验房图片
    private ImageView room_document_image, housing_room_image, housing_document_image, addpic_housing_room,
            addpic_housing_document;
    private TextView tv_room_document, tv_housing_room, tv_housing_document;
    private View view_room_document, view_housing_room, view_housing_document;
    private TextView curson1, curson2;
    private ViewPager viewPager;
    private ViewPager imageViewpager;
    private ArrayList<View> imageViews = new ArrayList<View>();
    private ArrayList<View> viewlist = new ArrayList<>();
    /**
     * Both picture counters start at zero and are kept per instance.
     */
    private int documentPicNum = 0;
    private int picNum = 0;
    private TextView cancle_dmoney, send_dmoney, edit_dmoney, send_extra, send_transfer;
    private LinearLayout sureLayout, deposite_ll, ll_pic_deposite, more_ll, ll_pic_deposite_other;
    private MyPagerAdapter myPagerAdapter;
    private ImagePagerAdapter imagePagerAdapter;
    private RecyclerView rv, rv_other;
    private Adapter_CheckOut_NewWay adapter, adapter_other;

    private boolean isSetConstract;
    private View view, view2, view1, view4;
    private AlertDialog dlg, dlg1;
    private String houseArea, phone, address, rentPhone, housePhone;
    private String dpriceId;
    private String dprice, dmoney;
    private String isearnestTag;
    private String earnestid, receiptid, sendtime, remark4, rPhone, hPhone;
    private String sendmail, siginType, sublease, tenantsName, tenantsphone;
    private int isFace;
    private String checkid = "";
    /**
     * Both pass flags start false and stay so until set elsewhere in the fragment.
     */
    private boolean isPass = false, isPass1 = false;

    private String radmomStr = "";
    private String hostMan = "";
    private String cityName = "";
    private String propertyMoney = "";
    /**
     * The room count defaults to "1" and is kept as a string, not a number.
     */
    private String roomCount = "1";
    private String heatingMoney = "";
    public boolean isChange = false;
    private boolean isSendTip = false;
    private boolean isSignTip = false;
    private boolean isRent = true;
    private String imgurl = "";
    private String rentDate = "";
    /**
     * This is a relative action path for contract creation, not a full URL.
     */
    private String CA_contract = "contractCAController/createContract.action";
    /**
     * The result intent and bundle are created once per fragment instance and reused.
     */
    private Intent intentforResult = new Intent();
    private Bundle bundleResult = new Bundle();
    private String storeId = "";
    /**
     * The rented price starts at "0" as text, so it holds a value even before any response sets
     * it.
     */
    private String rentedPrice = "0";
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<String> list_other = new ArrayList<>();
    private String lockType = "";
    private String smarttype = "";
    private String smartLock = "";
    private String electricity = "";
    private String type = "";
    private String saleType = "";
    private String fkid = "";
    /**
     * The index is stored as the string "0", not as an int.
     */
    private String indexs = "0";
}
