package net.quavaro.hosting.whole;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.whole.Bean.GetPhotoResult;
import net.quavaro.hosting.whole.deliveryorder.Activity_PreviewPicture;

import org.json.JSONArray;

/**
 * Detail fragment whose top pager shows three photo pages: the room photos passed in as imgArr,
 * then the housing document photos and the room document photos fetched from the server.
 */
public class Whole_Detail_Fragment extends FragmentBase {


    public String houseId = "";
    public String tenantsId = "";

    private ImageView housing_room_image, addpic_housing_document, addpic_housing_room, housing_document_image, room_document_image;//图片
    private ViewPager imageViewpager;//上面的图片
    private View view_housing_room, view_housing_document, view_room_document;
    private RequestManager mGlideRequestManager;
    private String phone;
    private ImagePagerAdapter imagePagerAdapter;

    /**
     * Runs two FINDMOREIMG requests one after the other, housing first and room second. The pager
     * is only rebuilt after both have answered, so every page has its first image ready.
     */
    private void initTopPager(JSONArray imgArr) {


        // Up to 14 room photos are allowed. The add button stays visible below that limit, and
        // picNum holds how many more may be added, e.g. 9 photos leaves 5.
        if (imgArr.length() < 14) {
            addpic_housing_room.setVisibility(View.VISIBLE);
            picNum = 14 - imgArr.length();
        } else {
            addpic_housing_room.setVisibility(View.GONE);
        }


        // photo_fkid and photo_saleType are fields, not locals. The second request reassigns them,
        // so anything reading them later sees the room values.
        photo_fkid = houseId;
        photo_saleType = "housing";
        ArrayList<String> housing_urls = new ArrayList<>();
        final ArrayList<String> room_urls = new ArrayList<>();
        // The params array is built when this call is made, so the first request is sent with
        // houseId as fkid.
        new BaseRequest<GetPhotoResult>().send(new TypeToken<GetPhotoResult>() {
                }, Config.FINDMOREIMG, "",
                new BaseRequest.ResultCallback<GetPhotoResult>() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onResult(GetPhotoResult result) {
                        // A null result body shows the no-picture toast. A null result list with a
                        // non-null body does nothing, and the second request is never sent.
                        if (result != null) {
                            if (result.result != null) {
                                for (int i = 0; i < result.result.size(); i++) {
                                    housing_urls.add(result.result.get(i).url);
                                }

                                // The room request starts only inside the housing success
                                // callback. If the first request fails, onError is empty, so the
                                // second request is never made and the pager is never set up.
                                photo_fkid = tenantsId;
                                photo_saleType = "room";
                                // Its params array is built at this point, after photo_fkid was
                                // set to tenantsId, so this request asks for the tenant's
                                // documents.
                                new BaseRequest<GetPhotoResult>().send(new TypeToken<GetPhotoResult>() {
                                        }, Config.FINDMOREIMG, "",
                                        new BaseRequest.ResultCallback<GetPhotoResult>() {
                                            @Override
                                            public void onError(String message) {

                                            }

                                            @Override
                                            public void onResult(GetPhotoResult result) {
                                                if (result != null) {
                                                    if (result.result != null) {
                                                        for (int i = 0; i < result.result.size(); i++) {
                                                            room_urls.add(result.result.get(i).url);
                                                        }

                                                        // Each of the three pages shows the first image of
                                                        // its list. An empty list, or a failed load, falls
                                                        // back to the detail_no_pic placeholder.
                                                        if (imgArr.length() > 0) {
                                                            mGlideRequestManager.load(imgArr.opt(0).toString()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.detail_no_pic).into(housing_room_image);
                                                        } else {
                                                            mGlideRequestManager.load(R.mipmap.detail_no_pic).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.detail_no_pic).into(housing_room_image);
                                                        }
                                                        if (housing_urls.size() > 0) {
                                                            mGlideRequestManager.load(housing_urls.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.detail_no_pic).into(housing_document_image);
                                                        } else {
                                                            mGlideRequestManager.load(R.mipmap.detail_no_pic).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.detail_no_pic).into(housing_document_image);
                                                        }
                                                        if (room_urls.size() > 0) {
                                                            mGlideRequestManager.load(room_urls.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.detail_no_pic).into(room_document_image);
                                                        } else {
                                                            mGlideRequestManager.load(R.mipmap.detail_no_pic).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.detail_no_pic).into(room_document_image);
                                                        }



                                                        // The document add button only appears when there
                                                        // are fewer than 11 room document photos. At 11 or
                                                        // more it is always hidden.
                                                        if (room_urls.size() < 11) {
                                                            boolean isyhzp = false;
                                                            int pictureSize=0;
                                                            for (int j = 0; j < room_urls.size(); j++) {
                                                                // If any URL contains "/landlord10/", pictureSize
                                                                // becomes 3 and isyhzp is set. The flag is never
                                                                // cleared, so one match is enough.
                                                                if(room_urls.get(j).contains("/landlord10/")){
                                                                    pictureSize = 3;
                                                                    isyhzp = true;
                                                                }
                                                            }
                                                            // Without a "/landlord10/" photo the limit is 8, so
                                                            // the button hides at exactly 8. With one, the
                                                            // button stays visible at 8 to 10 photos.
                                                            if (!isyhzp && room_urls.size() == 8) {
                                                                addpic_housing_document.setVisibility(View.GONE);
                                                            } else {
                                                                addpic_housing_document.setVisibility(View.VISIBLE);
                                                            }
                                                            // Remaining document slots, e.g. 5 photos and no
                                                            // match gives 8 - 5 + 0 = 3; 9 photos with a match
                                                            // gives 8 - 9 + 3 = 2. Without a match this goes
                                                            // negative at 9 or 10 photos, while the button is
                                                            // still shown.
                                                            documentPicNum = 8 - room_urls.size() + pictureSize;
                                                        } else {
                                                            addpic_housing_document.setVisibility(View.GONE);
                                                        }
                                                        // The views and the adapter are recreated each time,
                                                        // so a second call does not add duplicate pages. The
                                                        // order here, room then housing document then room
                                                        // document, is the order the click positions below
                                                        // rely on.
                                                        imageViewpager.removeAllViews();
                                                        imageViews.clear();
                                                        imageViews.add(view_housing_room);
                                                        imageViews.add(view_housing_document);
                                                        imageViews.add(view_room_document);
                                                        imagePagerAdapter = new ImagePagerAdapter(imageViews);
                                                        imagePagerAdapter.setListener(new ImagePagerAdapter.OnImageClickListener() {
                                                            @Override
                                                            public void onClick(int position) {
                                                                ArrayList<String> urls = new ArrayList<String>();
                                                                Intent intent = null;
                                                                Bundle bundle;
                                                                // Positions follow the order of imageViews above.
                                                                switch (position) {
                                                                    // Room photos open in the preview with no permission
                                                                    // check.
                                                                    case 0:
                                                                        urls.clear();
                                                                        for (int i = 0; i < imgArr.length(); i++) {
                                                                            urls.add(imgArr.opt(i).toString());
                                                                        }
                                                                        intent = new Intent(mContext, Activity_PreviewPicture.class);
                                                                        bundle = new Bundle();
                                                                        bundle.putInt("selectpage", 0);
                                                                        bundle.putStringArrayList("urls", urls);
                                                                        intent.putExtras(bundle);
                                                                        mContext.startActivity(intent);
                                                                        break;
                                                                    case 1:
                                                                        // Both document pages check the same updateShowPic
                                                                        // permission. Without it, only a toast is shown.
                                                                        boolean findauth2 = Find_Auth_Utils.findAuthById("/housingController/updateShowPic.action");
                                                                        if (findauth2) {
                                                                            urls.clear();
                                                                            // Copies the list so the preview gets its own
                                                                            // snapshot of the fetched URLs.
                                                                            urls.addAll(housing_urls);
                                                                            intent = new Intent(mContext, Activity_PreviewPicture.class);
                                                                            bundle = new Bundle();
                                                                            bundle.putInt("selectpage", 0);
                                                                            bundle.putStringArrayList("urls", urls);
                                                                            intent.putExtras(bundle);
                                                                            mContext.startActivity(intent);
                                                                        } else {
                                                                            Ctoast.show("暂无权限", 0);
                                                                        }
                                                                        break;
                                                                    case 2:
                                                                        boolean findauth3 = Find_Auth_Utils.findAuthById("/housingController/updateShowPic.action");
                                                                        if (findauth3) {
                                                                            urls.clear();
                                                                            urls.addAll(room_urls);
                                                                            intent = new Intent(mContext, Activity_PreviewPicture.class);
                                                                            bundle = new Bundle();
                                                                            bundle.putInt("selectpage", 0);
                                                                            bundle.putStringArrayList("urls", urls);
                                                                            intent.putExtras(bundle);
                                                                            mContext.startActivity(intent);
                                                                        } else {
                                                                            Ctoast.show("暂无权限", 0);
                                                                        }

                                                                        break;
                                                                }
                                                            }
                                                        });
                                                        imageViewpager.setAdapter(imagePagerAdapter);
                                                        imageViewpager.setCurrentItem(0);
                                                    }
                                                } else {
                                                    // Shown when the second response body is null.
                                                    Ctoast.show("暂无图片", 0);
                                                }
                                            }
                                        }
                                        , new String[]{photo_fkid, "landlord", Find_User_Company_Utils.FindUser().getCompanyid()}
                                        , "fkid", "saletype", "companyid");
                            }
                        } else {
                            Ctoast.show("暂无图片", 0);
                        }
                    }
                }
                , new String[]{photo_fkid, "landlord", Find_User_Company_Utils.FindUser().getCompanyid()}
                , "fkid", "saletype", "companyid");
    }

    /**
     * Remaining upload slots for room document photos, set in initTopPager.
     */
    private int documentPicNum = 0;

    private ArrayList<View> imageViews = new ArrayList<View>();
    /**
     * Remaining upload slots for room photos. It is only updated while fewer than 14 photos exist,
     * so it keeps its old value otherwise.
     */
    private int picNum = 0;

    String photo_fkid = "";
    String photo_saleType = "";

    public interface OnWholeDetailListener {
        public void onWholeDetailItemClick(String action);
    }

    /**
     * Click handler that dials a stored phone number. The number is captured when the listener is
     * created, not when it is clicked.
     */
    class MyClick implements View.OnClickListener {

        private String mphone;

        public MyClick(String phone) {
            mphone = phone;
        }

        @Override
        public void onClick(View view) {
            // An empty or null number does nothing, so no call is started.
            if (!TextUtils.isEmpty(mphone)) {
                Intent intent = new Intent();
                // Uses ACTION_CALL, which dials straight away instead of opening the dialer, so
                // the CALL_PHONE permission has to be granted.
                intent.setAction("android.intent.action.CALL");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("tel:" + mphone));
                mContext.startActivity(intent);
            }
        }
    }
}
