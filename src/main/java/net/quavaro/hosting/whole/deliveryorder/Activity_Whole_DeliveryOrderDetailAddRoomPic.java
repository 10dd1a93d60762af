/*
 * Lets the user review, add and delete the room photos of one delivery order, first as a
 * three-column grid and, after tapping a photo, as a swipeable full-screen preview. Network URLs
 * and their types arrive in the launching intent. Photos picked from the album or taken with the
 * camera are compressed in the background and kept as AlbumEntity records. Each grid rebuild in
 * setUrlAndShow lists network entries first, then local ones, then, outside selection mode, an
 * empty add cell. The preview pages live in several parallel lists indexed like the preview, so
 * every add or delete must change all of them at the same index. Deleting a network photo waits
 * for a server request, deleting a local one is immediate, and saving uploads only the local files
 * and closes the screen, with result code 1100 on success.
 */
package net.quavaro.hosting.whole.deliveryorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomViewPager;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.getalbum.GetAlbumActivity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.BitmapUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.ProcessProfilePhotoTask;

import uk.co.senab.photoview.PhotoView;

public class Activity_Whole_DeliveryOrderDetailAddRoomPic extends Activity {

	/**
	 * Side length in pixels of one grid cell, computed in initView from the screen width; being
	 * static, it keeps the last computed value across instances.
	 */
	static int height=0;
    /**
     * Preview PhotoViews, one per page; viewList, loadList, pageViews and imgsList are kept
     * index-aligned with imgsPre, so pager page i uses element i of each.
     */
    private ArrayList<ImageView> viewList=new ArrayList<>();
    private ArrayList<String> imgurl=new ArrayList<String>();
    /**
     * Non-empty grid URLs and paths in grid order; its size is the pager's page count.
     */
    private ArrayList<String> imgsPre = new ArrayList<String>();               //预览版块。

    public ArrayList<String> imgsList=new ArrayList<>();                      //总的。
    /**
     * Network URLs from the roompic extra; setUrlAndShow puts them first in the grid, so a grid
     * index below this size is a network photo.
     */
    public ArrayList<String> imgsListFromNet= new  ArrayList<String>();       //网络上拿下来的。
    /**
     * Type of each network URL at the same index, sent to the server as img_type when that photo
     * is deleted.
     */
    public ArrayList<String> imgsListFromNetfortype= new  ArrayList<String>();       //网络上拿下来的图片类型。

    /**
     * Local paths as shown in the grid, copied from imgsListFromLocA in resetImage; a grid index
     * minus imgsListFromNet.size() gives the index here.
     */
    public ArrayList<String> imgsListFromLoc= new  ArrayList<String>();       //本地中拿下来的。

    /**
     * Picked or taken photos; processPhoto swaps each entry's path for the compressed copy once
     * done, and upLoadPic sends the files these paths point to.
     */
    public ArrayList<AlbumEntity> imgsListFromLocA=new  ArrayList<AlbumEntity>();       //本地中拿下来的。
    /**
     * Grid model built by setUrlAndShow: network entries, then local ones, then optionally an
     * entry with an empty URL that acts as the add cell.
     */
    public ArrayList<Bean_addpicdetail> imgsListFromNetB=new  ArrayList<Bean_addpicdetail>();
    private  ArrayList<FrameLayout> pageViews =new ArrayList<>();
    private ArrayList<LinearLayout> loadList = new ArrayList<>();
    /**
     * One checkbox flag per grid position while in selection mode, filled with false by
     * setUrlAndShow(true) and cleared by setUrlAndShow(false); deletePicture reads an empty list
     * as a single-photo delete from the preview.
     */
    private  ArrayList<Boolean> deletePics=new ArrayList<>();
    private PageChangeListener pageChangeListener;
    private MyPageAdapter pageAdapter;
    /**
     * Pager index of the previewed photo; set by a grid tap and by onPageSelected, and used to
     * pick the single photo to delete.
     */
    private  int nowPage=0;
    private   boolean  isPreview=false;
    /**
     * True in normal mode, where grid taps open the preview or the add dialog; false while
     * checkboxes are shown for batch deletion.
     */
    private  boolean  isSeletion=true;
    private  boolean  isShowChexBox=false;
    public final int PHOTO_REQUEST_GALLERY = 91;    // 相册
    public final int PHOTO_REQUEST_CAMERA = 92;     // 相机拍照
    /**
     * Upper bound on all photos; gallery() asks the album for only the remaining number, and
     * setUrlAndShow uses a literal 9 for the same bound.
     */
    private final int photoLimit=9;        //上传图片的数量限制。

    /**
     * Its path is saved in onSaveInstanceState and restored in onCreate, so the capture can still
     * be found if the activity is recreated while the camera app is open.
     */
    private File tempFile;                  //拍照保存后的文件名路径。
    public File photoDir;
    private String photo_file_name;
    /**
     * Thumbnails made by processPhoto, keyed by the compressed file path.
     */
    private HashMap bitmapArr = new HashMap();

    @BindView(R.id.deliveryorderdetail_addroompic_backbtn)
    ImageView deliveryorderdetail_addroompic_backbtn;//返回按钮
    @BindView(R.id.deliveryorderdetail_addroompic_cancle)
    TextView deliveryorderdetail_addroompic_cancle;//预览模式下的删除按钮
    @BindView(R.id.deliveryorderdetail_addroompic_title)
    TextView deliveryorderdetail_addroompic_title;//中间显示的文字
    @BindView(R.id.deliveryorderdetail_addroompic_delete)
    TextView deliveryorderdetail_addroompic_delete;//最右边显示的删除选择按钮
    @BindView(R.id.deliveryorderdetail_addroompic_gv)
    RecyclerView deliveryorderdetail_addroompic_gv;//一级显示的九宫格图片
    @BindView(R.id.deliveryorderdetail_addroompic_save)
    TextView deliveryorderdetail_addroompic_save;//最下边显示的保存图片
    @BindView(R.id.deliveryorderdetail_addroompic_cancle_bt)
    TextView deliveryorderdetail_addroompic_cancle_bt;//最下边显示的取消图片
    @BindView(R.id.deliveryorderdetail_addroompic_saveandcancle)
    LinearLayout deliveryorderdetail_addroompic_saveandcancle;//保存图片与取消图片的linnerlayout
    @BindView(R.id.deliveryorderdetail_addroompic_delete_bt_ll)
    LinearLayout deliveryorderdetail_addroompic_delete_bt_ll;//删除图片的linnerlayout
    @BindView(R.id.deliveryorderdetail_addroompic_delete_bt)
    TextView deliveryorderdetail_addroompic_delete_bt;//最下边显示的删除按钮
    @BindView(R.id.deliveryorderdetail_addroompic_bottom_ll)
    LinearLayout deliveryorderdetail_addroompic_bottom_ll;//最下面的那一个linnerlayout，与preview互斥
    @BindView(R.id.deliveryorderdetail_addroompic_prenum)
    TextView deliveryorderdetail_addroompic_prenum;//预览下图片的张数
    @BindView(R.id.deliveryorderdetail_addroompic_preview)
    FrameLayout deliveryorderdetail_addroompic_preview;//预览模式页面的frntlayout
    @BindView(R.id.deliveryorderdetail_addroompic_vp)
    CustomViewPager deliveryorderdetail_addroompic_vp;//预览模式下的viewpage
    @BindView(R.id.deliveryorderdetail_addroompic_top)
    RelativeLayout deliveryorderdetail_addroompic_top;//顶部条.
    private Activity_Whole_DeliveryOrderAddPicAdapter rvAdapter;//适配器
    private  RequestManager mGlideRequestManager;             //图片加载
    private Dialog loadingShow;//正在拉取数据的显示
    private String id;   //订单id
    @BindView(R.id.deliveryorderdetail_addroompic_window)
    LinearLayout deliveryorderdetail_addroompic_window;
    /**
     * Set on every activity result and handed to ProcessProfilePhotoTask in processPhoto.
     */
    boolean isTakePic=false;        //判断是否添加的是拍照。

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("tempFile");
            if (tempPath != null) {
                tempFile = new File(tempPath);
            }
        }
        setContentView(R.layout.activity_whole_deliveryorderdetailaddroompic);
        ButterKnife.bind(this);
        // roompic and roompictype are used as parallel lists: the type at index i belongs to the
        // URL at index i.
        imgsListFromNet.addAll(getIntent().getExtras().getStringArrayList("roompic"));
        imgsListFromNetfortype.addAll(getIntent().getExtras().getStringArrayList("roompictype"));
        mGlideRequestManager = Glide.with(this);
        loadingShow=new Loading(this, R.style.MyDialog);
        //上面就是所有图片
        id=getIntent().getExtras().getString("oderid");
        count = imgsListFromNet.size();
        initView();
    }
    private int count;
    private void initView() {
        deliveryorderdetail_addroompic_delete.setText("选择");
        deliveryorderdetail_addroompic_saveandcancle.setVisibility(View.VISIBLE);
        deliveryorderdetail_addroompic_delete_bt_ll.setVisibility(View.GONE);
        // The grid model is built before the adapter is created, so the first layout already shows
        // the photos and the add cell.
        setUrlAndShow(false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final float density=dm.density;
        final int width=dm.widthPixels;
        // Three cells per row with six margins of height_4 across the width; e.g. a 1080 px screen
        // and an 8 px dimension give (1080 - 48) / 3 = 344 px per cell.
        height=(width-((int)getResources().getDimension(R.dimen.height_4))*6)/3;
        rvAdapter=new Activity_Whole_DeliveryOrderAddPicAdapter(this,imgsListFromNetB);
        deliveryorderdetail_addroompic_gv.setAdapter(rvAdapter);
        // After the normal measure, the layout manager reports the RecyclerView's own measured
        // size as its size.
        deliveryorderdetail_addroompic_gv.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                final int width = deliveryorderdetail_addroompic_gv.getMeasuredWidth();
                final int height = deliveryorderdetail_addroompic_gv.getMeasuredHeight();
                final int count = state.getItemCount();
                setMeasuredDimension(width, height);
            }
        });

        rvAdapter.setOnItemClickListener(new Activity_Whole_DeliveryOrderAddPicAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, String data) {
                // Taps do nothing while checkboxes are shown; checkbox changes come through
                // onChexBoxCheckedListener.
                if(isSeletion) {
                    if (isPreview) {
                        deliveryorderdetail_addroompic_preview.setVisibility(View.GONE);
                        deliveryorderdetail_addroompic_cancle.setVisibility(View.GONE);
                        deliveryorderdetail_addroompic_bottom_ll.setVisibility(View.VISIBLE);
                        deliveryorderdetail_addroompic_window.setVisibility(View.VISIBLE);
                        deliveryorderdetail_addroompic_delete.setVisibility(View.VISIBLE);
                        deliveryorderdetail_addroompic_title.setText("电子交割单");
                        isPreview = false;
                    } else {
                        // setUrlAndShow appends the empty-URL add cell at the end, so a tap on the
                        // last entry with empty data opens the album/camera dialog.
                        if (position == imgsListFromNetB.size() - 1 && "".equals(data)) {
                            /*点击最后的空白格添加图片。*/
                            addPic();
                        } else {
                            // The pager pages are built lazily on the first preview tap. Every
                            // tap then shows the preview at the tapped position.
                            if(isfirst){
                                initPreView();
                                isfirst=false;
                            }
                                deliveryorderdetail_addroompic_preview.setVisibility(View.VISIBLE);
                                deliveryorderdetail_addroompic_cancle.setVisibility(View.VISIBLE);
                                deliveryorderdetail_addroompic_title.setText("预览");
                                deliveryorderdetail_addroompic_bottom_ll.setVisibility(View.GONE);
                                deliveryorderdetail_addroompic_window.setVisibility(View.GONE);
                                deliveryorderdetail_addroompic_delete.setVisibility(View.GONE);
                                // The grid position serves as the pager page because imgsPre is
                                // built from the same entries in the same order, dropping only
                                // empty URLs.
                                nowPage=position;
                                pageAdapter.notifyDataSetChanged();
                                deliveryorderdetail_addroompic_prenum.setText((nowPage+1)+"/"+imgsPre.size());
                                deliveryorderdetail_addroompic_vp.setCurrentItem(nowPage);
                                // setCurrentItem fires no selection event when the pager already
                                // sits on that page, so the listener is called directly to load
                                // the image and set the counter.
                                pageChangeListener.onPageSelected(nowPage);
                                isPreview=true;
                        }
                    }
                }
            }

            @Override
            public void onChexBoxCheckedListener(int position, boolean b) {
                // position indexes deletePics, which setUrlAndShow(true) sized to the grid.
                deletePics.set(position,b);
            }
        });

    }
    private boolean isfirst=true;
    /**
     * Sets up the pager for the first preview: builds every page, attaches adapter and listener,
     * then selects nowPage so its image starts loading.
     */
    private void initPreView() {
        deliveryorderdetail_addroompic_vp.removeAllViews();
        initPreviewData();
        pageAdapter = new MyPageAdapter();
        pageChangeListener = new PageChangeListener();
        deliveryorderdetail_addroompic_vp.setAdapter(pageAdapter);
        deliveryorderdetail_addroompic_vp.addOnPageChangeListener(pageChangeListener);
        deliveryorderdetail_addroompic_vp.setCurrentItem(nowPage);
        pageChangeListener.onPageSelected(nowPage);
        if(viewList.size()>=nowPage){
            mGlideRequestManager.load(imgsPre.get(nowPage)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.deliveryorderdetail_defaltpic).into(viewList.get(nowPage));
        }

    }
    //初始化预览界面，即所有页面。
    private void initPreviewData() {
        // All page lists are cleared and refilled together so they stay index-aligned; each page
        // is a FrameLayout holding a loading overlay and a hidden PhotoView that onPageSelected
        // reveals.
        viewList.clear();
        loadList.clear();
        pageViews.clear();
        imgsPre.clear();
        imgsList.clear();
        for(int i=0;i<imgsListFromNetB.size();i++) {
            // Entries with an empty URL, such as the add cell, get no page.
            if (!"".equals(imgsListFromNetB.get(i).getUrl()))
                imgsPre.add(imgsListFromNetB.get(i).getUrl());
        }
        for (int i= 0;i < imgsPre.size();i++){
            PhotoView imgView;
            FrameLayout fl = new FrameLayout(this);
            View view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.loading_img, null);
            TextView txt = (TextView)view.findViewById(R.id.loadingtxt);
            LinearLayout load = (LinearLayout)view.findViewById(R.id.loadingLayout);
            txt.setText("载入中请稍候");
            fl.addView(view);
            fl.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imgsList.add(imgsPre.get(i));
            imgView = new PhotoView(this);
            imgView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imgView.setVisibility(View.GONE);
            viewList.add(imgView);
            loadList.add(load);
            fl.addView(imgView);
            pageViews.add(fl);
            imgurl.add(imgsPre.get(i));
        }

    }


    //返回按钮,取消按钮，删除全部，删除，保存按钮
    @OnClick({R.id.deliveryorderdetail_addroompic_backbtn, R.id.deliveryorderdetail_addroompic_delete, R.id.deliveryorderdetail_addroompic_cancle,  R.id.deliveryorderdetail_addroompic_save, R.id.deliveryorderdetail_addroompic_cancle_bt, R.id.deliveryorderdetail_addroompic_delete_bt})
    public void onViewClicked(View view) {
         switch (view.getId()) {
              // Back closes the preview first and only leaves the screen when no preview is shown.
              case R.id.deliveryorderdetail_addroompic_backbtn:
                  if(isPreview) {
                      backWindow();
                  }else{
                      finish();
                  }
                  break;
              case R.id.deliveryorderdetail_addroompic_delete:
                  // Entering selection mode: setUrlAndShow(true) leaves out the add cell, passes
                  // true to every entry and sizes deletePics to the grid.
                  if(isSeletion){
                      deliveryorderdetail_addroompic_delete.setText("取消");
                      deliveryorderdetail_addroompic_saveandcancle.setVisibility(View.GONE);
                      deliveryorderdetail_addroompic_delete_bt_ll.setVisibility(View.VISIBLE);
                      isSeletion=false;
                      isShowChexBox=true;
                      setUrlAndShow(true);
                      rvAdapter.notifyDataSetChanged();
                  }else{
                      // Leaving selection mode discards the checkbox state and brings back the add
                      // cell.
                      isSeletion=true;
                      deliveryorderdetail_addroompic_delete.setText("选择");
                      deliveryorderdetail_addroompic_saveandcancle.setVisibility(View.VISIBLE);
                      deliveryorderdetail_addroompic_delete_bt_ll.setVisibility(View.GONE);
                      isShowChexBox=false;
                      setUrlAndShow(false);
                      rvAdapter.notifyDataSetChanged();
                  }
                  break;
             // Both the top delete shown in preview and the bottom delete in selection mode go
             // through the confirm dialog.
             case R.id.deliveryorderdetail_addroompic_cancle:
                 deletepic();
                 break;
              case R.id.deliveryorderdetail_addroompic_save:
                  upLoadPic();
                  break;
              case R.id.deliveryorderdetail_addroompic_cancle_bt:
                  finish();
                  break;
              case R.id.deliveryorderdetail_addroompic_delete_bt:
                  deletepic();
                  break;
              default:
                  break;
         }
    }
    /**
     * Uploads only the local photos, with the order id and company id; network photos are not
     * sent. Every response path finishes the activity, and only status 0 sets result 1100 with
     * result=ok for the caller.
     */
    private void upLoadPic() {
        final File[] files = new File[imgsListFromLocA.size()];
        String[] filestrs=new String[imgsListFromLocA.size()];
        for(int i=0;i<imgsListFromLocA.size();i++){
            files[i]=new File(imgsListFromLocA.get(i).getPath());
            // Field names are 1-based: the third local photo goes out as file3.
            filestrs[i]="file"+(i+1);
        }
        loadingShow.show();

        new BaseRequest<SimpleBean>().sendFile(
                new TypeToken<SimpleBean>() {
                },
                Config.DELIVERYORDER_UPPICS,
                "",
                new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.hide();
                        Ctoast.show("数据错误，请稍后再试",Toast.LENGTH_SHORT);
                        finish();
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        loadingShow.hide();
                        if(result==null){
                            Ctoast.show("数据错误",Toast.LENGTH_SHORT);
                            finish();
                        }else if("0".equals(result.getStatus()+"")){
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("result", "ok");
                            intent.putExtras(bundle);
                            setResult(1100, intent);
                            finish();
                        }else{
                            Ctoast.show(result.getMsg()+",请稍后再试",Toast.LENGTH_SHORT);
                            finish();
                        }
                    }
                }, files, filestrs, new String[]{id,Find_User_Company_Utils.FindUser().getCompanyid()},
                "deliverOrderId", "companyid");
    }
    //预览界面，返回按钮逻辑。
    private void backWindow() {
        // Hides the preview, restores the grid screen, and rebuilds the grid model with its add
        // cell through setUrlAndShow(false).
        deliveryorderdetail_addroompic_preview.setVisibility(View.GONE);
        deliveryorderdetail_addroompic_bottom_ll.setVisibility(View.VISIBLE);
        deliveryorderdetail_addroompic_window.setVisibility(View.VISIBLE);
        isPreview=false;
        deliveryorderdetail_addroompic_delete.setVisibility(View.VISIBLE);
        deliveryorderdetail_addroompic_cancle.setVisibility(View.GONE);
        deliveryorderdetail_addroompic_title.setText("电子交割单");
        setUrlAndShow(false);
    }
    //弹出删除照片的确认框。
    private void deletepic() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_pic_delete);
        window.setWindowAnimations(R.style.mystyle);  //添加动画
        Button deletephoto, cancelButton;
        deletephoto = (Button) window.findViewById(R.id.delete_photo_btn);
        cancelButton = (Button) window.findViewById(R.id.cancel_btn);
        // Only the confirm button changes data; either button closes the dialog.
        deletephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePicture();
                dlg.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }
    //删除图片，网络图片需要请求网络
    private String img_type="";
    /**
     * Deletes the previewed photo or all checked photos. An empty deletePics means normal mode, so
     * the photo at nowPage goes; otherwise each checked grid position goes. Local photos are
     * removed at once, network photos only after the server confirms. img_type holds the
     * comma-joined types sent with a network delete and is reset when its response arrives.
     */
    private void deletePicture() {
        if(deletePics.size()==0){
            // Network photos come first, so an index below their count is on the server; e.g. with
            // 3 network and 2 local photos, nowPage 4 is local index 4 - 3 = 1.
            if(nowPage<imgsListFromNet.size()){
                // img_type has to be set before the call, because deletePicForNet reads it while
                // building the request parameters.
                img_type=imgsListFromNetfortype.get(nowPage);
                deletePicForNet();
            }else{
                // The cached thumbnail is dropped by the grid URL, then the grid, local and page
                // entries at the same index.
                bitmapArr.remove(imgsListFromNetB.get(nowPage).getUrl());
                imgsListFromNetB.remove(nowPage);
                imgsListFromLoc.remove(nowPage-imgsListFromNet.size());
                imgsListFromLocA.remove(nowPage-imgsListFromNet.size());
                // The page lists are only trimmed once the pager has been created.
                if(pageAdapter!=null) {
                    imgsPre.remove(nowPage);
                    imgsList.remove(nowPage);
                    loadList.remove(nowPage);
                    pageViews.remove(nowPage);
                    viewList.remove(nowPage);
                    pageAdapter.notifyDataSetChanged();
                    deliveryorderdetail_addroompic_prenum.setText((nowPage+1)+"/"+imgsPre.size());
                    deliveryorderdetail_addroompic_vp.setCurrentItem(nowPage);
                    pageChangeListener.onPageSelected(nowPage);
                }

                rvAdapter.notifyDataSetChanged();
            }
        }else{
            // Walking from the end keeps lower indices valid while higher entries are removed;
            // e.g. with positions 1 and 3 checked, 3 goes first and 1 still points at the same
            // photo.
            for(int i=deletePics.size()-1;i>=0;i--){
                Clog.log(deletePics.get(i)+"第"+i+"个数据");
                if(deletePics.get(i)){
                    if(i<imgsListFromNet.size()){
                        // Each checked network photo's type is appended after a comma; from an
                        // empty img_type, type A gives ",A", and a second before any response
                        // gives ",A,B", which goes with that request.
                        StringBuffer sb = new StringBuffer(img_type);
                        sb.append(","+imgsListFromNetfortype.get(i));
                        img_type=sb.toString();
                        // The request keeps i, and its callback removes that index from the
                        // network and page lists once the server accepts.
                        deletePicForNet_n(i);
                    }else{
                        bitmapArr.remove(imgsListFromNetB.get(i).getUrl());
                        imgsListFromNetB.remove(i);
                        imgsListFromLoc.remove(i-imgsListFromNet.size());
                        imgsListFromLocA.remove(i-imgsListFromNet.size());
                        deletePics.remove(i);
                        if(pageAdapter!=null) {
                            imgsPre.remove(i);
                            viewList.remove(i);
                            imgsList.remove(i);
                            pageViews.remove(i);
                            loadList.remove(i);
                        }
                    }
                    if(pageAdapter!=null){
                        pageAdapter.notifyDataSetChanged();
                        deliveryorderdetail_addroompic_prenum.setText((i+1)+"/"+imgsPre.size());
                    }
                    rvAdapter.notifyDataSetChanged();

                }
            }
            // Afterwards the screen leaves selection mode, and setUrlAndShow(false) rebuilds the
            // grid from the remaining lists and clears deletePics.
            isSeletion=true;
            deliveryorderdetail_addroompic_delete.setText("选择");
            deliveryorderdetail_addroompic_saveandcancle.setVisibility(View.VISIBLE);
            deliveryorderdetail_addroompic_delete_bt_ll.setVisibility(View.GONE);
            isShowChexBox=false;
            setUrlAndShow(false);
            rvAdapter.notifyDataSetChanged();

        }
    }
    /**
     * Asks the server to delete the photo of type img_type from this order and, on status 0,
     * removes the entry at nowPage from the grid, network and page lists. The parameter array is
     * built when the call is made, so img_type must already hold the type. The null check returns
     * early when the response comes after onDestroy has released the lists.
     */
    private void deletePicForNet(){
        new BaseRequest<SimpleBean>().send(
                new TypeToken<SimpleBean>() {
                },
                Config.DELIVERYORDER_DELETE,
                "",
                new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String e) {
                        Ctoast.show(e,Toast.LENGTH_SHORT);
                        img_type="";
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        img_type="";
                        if(imgsListFromNetB==null){
                            return;
                        }
                        if(result!=null&&result.getStatus()==0){
                            imgsListFromNetB.remove(nowPage);
                            imgsListFromNet.remove(nowPage);
                            imgsListFromNetfortype.remove(nowPage);
                            rvAdapter.notifyDataSetChanged();
                            if(pageAdapter!=null){
                                loadList.remove(nowPage);
                                imgsPre.remove(nowPage);
                                imgsList.remove(nowPage);
                                pageViews.remove(nowPage);
                                viewList.remove(nowPage);
                                pageAdapter.notifyDataSetChanged();
                                deliveryorderdetail_addroompic_prenum.setText((nowPage+1)+"/"+imgsPre.size());
                                deliveryorderdetail_addroompic_vp.setCurrentItem(nowPage);
                                pageChangeListener.onPageSelected(nowPage);
                            }
                        }
                    }
                },
                new String[]{id,Find_User_Company_Utils.FindUser().getCompanyid(),img_type},
                "deliverOrderId", "companyid", "img_type");
    }
    /**
     * Batch form of deletePicForNet: shows the loading dialog and, on status 0, removes index i,
     * fixed when the request started, instead of nowPage.
     */
    private void deletePicForNet_n(final int i) {
        loadingShow.show();
        new BaseRequest<SimpleBean>().send(
                new TypeToken<SimpleBean>() {
                },
                Config.DELIVERYORDER_DELETE,
                "",
                new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String e) {
                        loadingShow.hide();
                        Ctoast.show(e,Toast.LENGTH_SHORT);
                        img_type="";
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        loadingShow.hide();
                        img_type="";
                        if(imgsListFromNetB==null){
                            return;
                        }
                        if(result!=null&&result.getStatus()==0){
                            imgsListFromNetB.remove(i);
                            imgsListFromNet.remove(i);
                            imgsListFromNetfortype.remove(i);
                            if(pageAdapter!=null){
                                imgsPre.remove(i);
                                viewList.remove(i);
                                imgsList.remove(i);
                                pageViews.remove(i);
                                loadList.remove(i);
                            }
                            if(pageAdapter!=null) {
                                pageAdapter.notifyDataSetChanged();
                                // The counter shows i + 1 over the pages left; e.g. i = 1 with 4
                                // pages left reads 2/4.
                                deliveryorderdetail_addroompic_prenum.setText((i + 1) + "/" + imgsPre.size());
                            }
                            rvAdapter.notifyDataSetChanged();
                        }
                    }
                },
                new String[]{id,Find_User_Company_Utils.FindUser().getCompanyid(),img_type},
                "deliverOrderId", "companyid", "img_type");
    }


    //添加图片先显示拍照，相册两种。
    private void addPic() {
        // Offers album, camera or cancel; the dialog is dismissed before either picker starts.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_take_pic_dialog);
        window.setWindowAnimations(R.style.mystyle);  //添加动画
        Button select_btn, take_btn, cancelButton;
        View line;
        select_btn = (Button) window.findViewById(R.id.select_photo_btn);
        take_btn = (Button) window.findViewById(R.id.take_photo_btn);
        cancelButton = (Button) window.findViewById(R.id.cancel_btn);
        line = window.findViewById(R.id.line);
        select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                gallery();
            }
        });

        take_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                camera();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }
    //设置URL参数，是否显示删除按钮。
    private void setUrlAndShow(boolean show) {
        // Rebuilds the grid model from the network and local lists, passing show to each entry, so
        // later adapter refreshes reflect the current lists.
        if (imgsListFromNetB.size() > 0)
            imgsListFromNetB.clear();
        if (deletePics.size() > 0)
            deletePics.clear();
        for (int i = 0; i < imgsListFromNet.size(); i++) {
            // In selection mode an empty string at the end of either list gets no grid entry.
            if (!isSeletion && i == imgsListFromNet.size() - 1 && "".equals(imgsListFromNet.get(i))) {

            } else {
                imgsListFromNetB.add(new Bean_addpicdetail(imgsListFromNet.get(i), show));
            }
        }
        for (int j = 0; j < imgsListFromLoc.size(); j++) {
            if (!isSeletion && j == imgsListFromLoc.size() - 1 && "".equals(imgsListFromLoc.get(j))) {

            } else {
                imgsListFromNetB.add(new Bean_addpicdetail(imgsListFromLoc.get(j), show));
            }
        }
        // Outside show mode the add cell is appended while there are fewer than 9 entries: 8
        // photos get the cell, 9 do not.
        if (!show) {
            if (imgsListFromNetB.size() < 9) {
                imgsListFromNetB.add(new Bean_addpicdetail("", show));
            }
        } else {
            // In show mode deletePics gets one false per grid entry, so checkbox positions index
            // it directly.
            for (int n = 0; n < imgsListFromNetB.size(); n++) {
                deletePics.add(false);
            }
        }
    }

    /*点击打开相册按钮*/
    public void gallery() {
        // Asks the album for at most the remaining slots; e.g. 3 network and 2 local photos leave
        // 9 - 3 - 2 = 4. The current local picks go along as alreadyChooseArr.
        Bundle bundle = new Bundle();
        bundle.putInt("max",photoLimit-imgsListFromNet.size()-imgsListFromLoc.size());
        bundle.putSerializable("alreadyChooseArr",imgsListFromLocA);
        ActUtil.add_activity(Activity_Whole_DeliveryOrderDetailAddRoomPic.this,
                GetAlbumActivity.class,
                bundle,
                ActUtil.zoonout,
                true, PHOTO_REQUEST_GALLERY);
    }

    //调用系统相机拍照
    public void camera() {
        // mkdir creates only the last directory level, so App.CACHE has to exist already for this
        // to succeed.
        photoDir=new File(App.CACHE+"deliveryorder/");
        if (!photoDir.exists()){
            photoDir.mkdir();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//调用系统相机
        // Naming by the current time in milliseconds gives each capture its own file.
        photo_file_name = System.currentTimeMillis() + "";
        tempFile = new File(photoDir,photo_file_name + ".jpg");
        Clog.log("测试拍照储存文件位置"+App.CACHE+"deliveryorder/图片名字"+photo_file_name+".jpg");
        Uri uri = Uri.fromFile(tempFile);
        // With EXTRA_OUTPUT the camera app writes the full image to this file instead of returning
        // it in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//指定图片输出地址
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
        Clog.log("startActivityForResult"+PHOTO_REQUEST_CAMERA);


    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    /**
     * Appends new local photos from either source, then resetImage rebuilds the local pages and
     * the grid. Every request code reaches resetImage except a gallery result without data, which
     * returns early.
     */
    protected void onActivityResult(int requestCode, int resultcode, Intent data) {
        Clog.log("测试onActivityResultresultcode"+resultcode+"requestCode"+requestCode);
        // Set for every result, album or camera, before any photo is processed.
        isTakePic = true;
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                Clog.log("gallery return");
                if(data == null){
                    return;
                }
                // Each returned entry is added through its file; addBitmap skips a missing file
                // and shows a toast.
                ArrayList<AlbumEntity> resultArr = (ArrayList<AlbumEntity>) data.getExtras().getSerializable("imgResult");
                for(int i=0 ; i<resultArr.size() ; i++){
                    AlbumEntity tmpEntity =  resultArr.get(i);
                    File tmpF =  new File(tmpEntity.getPath());
                    Clog.log("count："+count+"  photolimit:"+photoLimit);
                    addBitmap(tmpF);
                    Clog.log("gallery path:"+tmpEntity.getPath());
                }
                break;
            case PHOTO_REQUEST_CAMERA:
                // resultcode is not consulted; whether the capture is added depends only on
                // addBitmap finding tempFile on disk.
                addBitmap(tempFile);
                break;
        }
        resetImage();
    }
    /**
     * The entity is added at once with its original path and marked loading, so resetImage, called
     * right after, already lists it; processPhoto later swaps in the compressed path and clears
     * the loading flag.
     */
    public void addBitmap(File file){
        if(file != null && file.exists()){
            AlbumEntity aEntity = new AlbumEntity();
            aEntity.setPath(file.getAbsolutePath());
            aEntity.setImgLoaded(false);
            aEntity.setLoading(true);
            imgsListFromLocA.add(aEntity);
            processPhoto(file,aEntity);
        }else{
            Clog.log("----------------测试文件不存在");
            Ctoast.show("照片为空，请重拍或者上传已有图片！",Toast.LENGTH_SHORT);
        }

    }

    /**
     * Runs ProcessProfilePhotoTask on the file. A non-null bitmap is saved through
     * BitmapUtil.saveBitmap(result, 50), recycled since only the saved file is used after that,
     * and the entity's path is pointed at the saved file. A 100 dp thumbnail of that file is then
     * cached in bitmapArr under the new path. A null result leaves the entity marked loading and
     * not loaded, with its original path.
     */
    public void processPhoto(File fileName , final AlbumEntity cont){
        ProcessProfilePhotoTask task = new ProcessProfilePhotoTask(isTakePic) {
            @Override
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    synchronized (this){
                        File tmpf = BitmapUtil.saveBitmap(result, 50);
                        if(!result.isRecycled()){
                            result.recycle();
                            Clog.log("回收原图");
                        }
                        cont.setPath(tmpf.getAbsolutePath());
                        try {
                            Bitmap bitmap = BitmapUtil.createThumbnailBitmap(Uri.fromFile(tmpf), CtransUtil.dp2px(Activity_Whole_DeliveryOrderDetailAddRoomPic.this, 100f), Activity_Whole_DeliveryOrderDetailAddRoomPic.this);
                            Clog.log("压缩图片大小："+bitmap.getByteCount()/1024);
                            bitmapArr.put(cont.getPath(), bitmap);
                        }catch (NullPointerException e){
                            Clog.log("bitmap format error");
                        }

                    }
                    cont.setImgLoaded(true);
                    cont.setLoading(false);
                }
            }
        };
        task.execute(new File[]{fileName});
    }

    //绘制当前显示的图片
    public void resetImage() {
        if (imgsListFromLoc.size() > 0) {
            // imgsListFromLoc still holds the previous local count here, which is how many tail
            // pages to drop.
            int oldLoc = imgsListFromLoc.size();
            dropLast(viewList, oldLoc);
            dropLast(loadList, oldLoc);
            dropLast(pageViews, oldLoc);
            dropLast(imgsList, oldLoc);
            imgsListFromLoc.clear();
            imgsPre.clear();
            // imgsPre restarts as the network URLs, and local paths are appended to it below.
            imgsPre.addAll(imgsListFromNet);
        }
        /*本地选取图片imgsListFromLocA处理为显示*/
        for(int i=0;i<imgsListFromLocA.size();i++) {
            imgsListFromLoc.add(imgsListFromLocA.get(i).getPath());
            imgsPre.add(imgsListFromLocA.get(i).getPath());
            PhotoView imgView;
            FrameLayout fl = new FrameLayout(this);
            View view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.loading_img, null);
            TextView txt = (TextView)view.findViewById(R.id.loadingtxt);
            LinearLayout load = (LinearLayout)view.findViewById(R.id.loadingLayout);
            txt.setText("载入中请稍候");
            fl.addView(view);
            fl.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imgsList.add(imgsListFromLocA.get(i).getPath());
            imgView = new PhotoView(this);
            imgView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imgView.setVisibility(View.GONE);
            viewList.add(imgView);
            loadList.add(load);
            fl.addView(imgView);
            pageViews.add(fl);
            imgurl.add(imgsListFromLocA.get(i).getPath());
        }
        // With a pager, every page is refreshed and nowPage reselected so its image loads and the
        // counter shows the new total.
        if(pageAdapter!=null) {
            pageAdapter.notifyDataSetChanged();
            deliveryorderdetail_addroompic_prenum.setText((nowPage+1)+"/"+imgsPre.size());
            deliveryorderdetail_addroompic_vp.setCurrentItem(nowPage);
            pageChangeListener.onPageSelected(nowPage);
        }
        // The grid is rebuilt last so it includes the new local paths.
        setUrlAndShow(false);
        rvAdapter.notifyDataSetChanged();
    }

    /**
     * Removes up to n elements from the end and stops once the list is empty; e.g. size 2 and n 3
     * removes 2.
     */
    private static void dropLast(ArrayList<?> list, int n) {
        for (int k = 0; k < n && list.size() > 0; k++) {
            list.remove(list.size() - 1);
        }
    }

    /**
     * 递归删除文件夹
      * @param dir 将要删除的文件目录
     */
    private static boolean deleteDir(File dir) {
        // Deletes depth-first, children before the directory itself. Returns false at the first
        // failed child, leaving the rest in place, and true for null or missing input.
        boolean b = true;
        if (dir != null && dir.exists()){
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            // 目录此时为空，可以删除
            b = dir.delete();
        }
        return b;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // photoDir is only set when camera() ran in this instance; otherwise it is null, which
        // deleteDir treats as done. The lists are nulled afterwards, and the network delete
        // callbacks and getCount check for null before using them.
        deleteDir(photoDir);
        imgurl=null;
        imgsPre=null;
        imgsList=null;
        imgsListFromNet=null;
        imgsListFromLoc=null;
        imgsListFromLocA=null;
        imgsListFromNetB=null;
        pageViews=null;
        loadList=null;
        deletePics=null;
        bitmapArr=null;
    }
    @Override
    public void onBackPressed() {
        // System back closes the preview first, like the on-screen back button.
        if(isPreview) {
            backWindow();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Serves the page views built ahead of time in pageViews; the page count comes from imgsPre,
     * so both lists must have the same length.
     */
    class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgsPre == null ? 0 : imgsPre.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key is matched by identity.
            return view == object;
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-add every page, needed because
            // photos can be removed from the middle and every later page shifts down.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.i("", "小样1："+position);
            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Only attaches the stored FrameLayout for this position; pages are never built here.
            container.addView(pageViews.get(position),0);
            return  pageViews.get(position);
        }

        /**
         * No pager state is restored or saved.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A selection with an empty grid or a position past the preview list does nothing.
            // Glide loads the photo with a half-size thumbnail first and a default image on error,
            // then the PhotoView is shown and the loading overlay hidden. The counter is 1-based:
            // position 2 of 5 reads 3/5.
            if(imgsListFromNetB.size() != 0 && position<imgsPre.size()){
                    mGlideRequestManager.load(imgsPre.get(position)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.deliveryorderdetail_defaltpic).into(viewList.get(position));
                    viewList.get(position).setVisibility(View.VISIBLE);
                    loadList.get(position).setVisibility(View.GONE);
                    nowPage=position;
                deliveryorderdetail_addroompic_prenum.setText((nowPage+1)+"/"+imgsPre.size());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
