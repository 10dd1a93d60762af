/*
 * Opens the shared screens for images, the album, web pages, the map and the ID-card camera, each
 * by the intent its caller would send. Server data is posted first where a screen needs it; the
 * screen is then opened through StandIn and driven by clicks. Where Android would return a result,
 * the test reads the finished screen's result code and intent and passes them back with
 * receiveResult. Gallery answers MediaStore queries with the files a test registers. laidOut
 * measures a list at a fixed size so its child views exist before they are clicked.
 */
package net.quavaro.hosting.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.quavaro.hosting.App;
import net.quavaro.hosting.Main_Activity;
import net.quavaro.hosting.R;
import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.baidulocation.MyBuduMapActivity;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.getalbum.GetAlbumActivity;
import net.quavaro.hosting.goout.Goout_Sign_In_Activity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.playcamera.activity.CameraActivity;
import net.quavaro.hosting.playcamera.activity.ClipPictureActivity;
import net.quavaro.hosting.repair.Repair_Detail_Activity;
import net.quavaro.hosting.share.Share_Contract_Add_Idcrad_Activity;
import net.quavaro.hosting.web.MyWebViewActivity;
import net.quavaro.hosting.whole.Post_Pic_Common_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;
import uk.co.senab.photoview.PhotoView;

/** Image show, album, web page, map, share and ID-card camera, opened from the screens that start them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoMapWebScreensTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** A small PNG in the app's cache dir, as a camera or the gallery leaves one. */
    static File png(String name, int w, int h) throws Exception {
        // The image is all black, since only its size matters; tests check that the width
        // survives.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** The device's photo gallery (MediaStore): the photos the test puts in it. */
    public static class Gallery extends ContentProvider {
        /**
         * Static and shared: gallery() clears and refills it before registering, so photos from an
         * earlier test do not remain.
         */
        static final ArrayList<File> PHOTOS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row adds five values in order: an id from 1, a bucket id, a bucket name, the
            // file name and the path. A projection of another length makes addRow throw.
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; i < PHOTOS.size(); i++) {
                c.addRow(new Object[]{i + 1, "Bucket_1", "Camera", PHOTOS.get(i).getName(), PHOTOS.get(i).getAbsolutePath()});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is read; types, inserts, deletes and updates answer null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void gallery(File... photos) {
        Gallery.PHOTOS.clear();
        java.util.Collections.addAll(Gallery.PHOTOS, photos);
        // Registering under MediaStore.AUTHORITY sends the app's media queries to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    private static View laidOut(AbsListView grid, int position) {
        // Measuring and laying out at 1080 by 1920 makes the adapter create child views.
        // Subtracting the first visible position gives the child index: position 1 with first
        // visible 0 is child 1.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    @Test
    public void repairPhotoOpensInTheImageViewerAndIsSaved() throws Exception {
        StandIn.signIn();
        // a repair with its photo, posted as Activity_ApplyForRepair posts it
        File photo = png("leak", 64, 48);
        // The repair is posted as multipart, with the photo file as url1, straight to the save
        // action, so its row exists before the detail opens.
        com.squareup.okhttp.RequestBody body = new com.squareup.okhttp.MultipartBuilder()
                .type(com.squareup.okhttp.MultipartBuilder.FORM)
                .addFormDataPart("companyid", "Company_1").addFormDataPart("maintaiinContent", "卫生间水龙头漏水")
                .addFormDataPart("liabilityAttribution", "1")
                .addFormDataPart("url1", photo.getName(), com.squareup.okhttp.RequestBody.create(
                        com.squareup.okhttp.MediaType.parse("image/png"), photo))
                .build();
        new com.squareup.okhttp.OkHttpClient().newCall(new com.squareup.okhttp.Request.Builder()
                .url(App.siteUrl + Config.REPAIR_RENTREPAIR_SAVERENT).post(body).build()).execute();
        JsonObject saved = StandIn.rows("maintain").get(0);
        String url = saved.get("url1").getAsString();
        // as Repair_List_Fragment starts it
        Repair_Detail_Activity d = StandIn.open(intent(Repair_Detail_Activity.class)
                .putExtra("eventtype", "").putExtra("id", saved.get("id").getAsString()));
        StandIn.waitUntil("detail", () -> StandIn.screen(d).contains("卫生间水龙头漏水"));
        d.findViewById(R.id.img1).performClick();
        Intent show = StandIn.waitForStart("image viewer");
        // The viewer receives exactly the url1 value the server stored.
        assertEquals(url, show.getStringExtra("image"));

        ImgShowActivity a = StandIn.open(show);
        android.support.v4.view.ViewPager pager = a.findViewById(R.id.imgshow);
        assertEquals(1, pager.getAdapter().getCount());
        StandIn.waitUntil("page", () -> pager.getChildCount() > 0);
        ViewGroup page = (ViewGroup) pager.getChildAt(0);
        // Child 1 of the page is the PhotoView.
        PhotoView img = (PhotoView) page.getChildAt(1);
        assertEquals(View.VISIBLE, img.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.loadingLayout).getVisibility());
        StandIn.waitUntil("photo drawn", () -> img.getDrawable() != null);
        // No text on the page means only the photo is shown, with no loading text left.
        assertEquals("the page shows only the photo", "[]", StandIn.texts(page).toString());

        // room enough on the device to add it to the gallery
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        a.findViewById(R.id.download).performClick();
        StandIn.waitUntil("saved", () -> StandIn.toast() != null);
        assertEquals("图片已保存至：net.quavaro.hosting.Android/Cache/downloadPic/文件夹", StandIn.toast());
        // One file is kept, and its width of 64 shows the photo was saved at full size.
        File[] kept = new File(App.CACHE + "downloadPic/").listFiles();
        assertEquals(1, kept.length);
        assertEquals(64, BitmapFactory.decodeFile(kept[0].getPath()).getWidth());
    }

    @Test
    public void albumPhotoLandsInThePhotoForm() throws Exception {
        StandIn.signIn();
        File photo = png("room", 80, 60);
        gallery(photo);
        // as Whole_Detail_Fragment's add-picture button starts it
        Post_Pic_Common_Activity form = StandIn.open(intent(Post_Pic_Common_Activity.class)
                .putExtra("num", 8).putExtra("from", "wholeDetail").putExtra("housingid", "Housing_1").putExtra("roomid", ""));
        // Cell 0 is the add-picture cell. Clicking it offers the album, the camera or cancel.
        View cell = laidOut(form.imgAreaLayout, 0);
        form.imgAreaLayout.performItemClick(cell, 0, 0);
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(StandIn.texts(dlg.getWindow().getDecorView()).containsAll(List.of("从相册选择", "拍照", "取消")));
        dlg.getWindow().findViewById(R.id.select_photo_btn).performClick();
        Intent pick = StandIn.waitForStart("album");
        // The form's num of 8 is passed on as the album's limit.
        assertEquals(8, pick.getIntExtra("max", 0));

        GetAlbumActivity album = StandIn.open(pick);
        android.widget.GridView grid = album.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(laidOut(grid, 0), 0, 0);
        album.findViewById(R.id.okbtn).performClick();
        assertTrue(album.isFinishing());
        Intent result = shadowOf(album).getResultIntent();
        @SuppressWarnings("unchecked")
        ArrayList<AlbumEntity> picked = (ArrayList<AlbumEntity>) result.getSerializableExtra("imgResult");
        assertEquals(photo.getAbsolutePath(), picked.get(0).getPath());

        // The album's result goes back to the form by hand. The form then holds the picked photo
        // plus one further slot, two in all.
        shadowOf(form).receiveResult(pick, shadowOf(album).getResultCode(), result);
        StandIn.waitUntil("photo in the form", () -> form.postImgArr.get(0).isImgLoaded());
        assertEquals(2, form.postImgArr.size());
        ImageView shown = laidOut(form.imgAreaLayout, 0).findViewById(R.id.imgContainer);
        assertNotNull(shown.getDrawable());
    }

    @Test
    public void photoDialogOffersOnlyItsThreeChoices() {
        StandIn.signIn();
        Post_Pic_Common_Activity form = StandIn.open(intent(Post_Pic_Common_Activity.class)
                .putExtra("num", 8).putExtra("from", "wholeDetail").putExtra("housingid", "Housing_1").putExtra("roomid", ""));
        // The cell is tapped rather than clicked as an item, so the dialog comes through the touch
        // path.
        StandIn.tap(form.imgAreaLayout.getChildAt(0));
        StandIn.waitUntil("photo dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        View root = dlg.getWindow().getDecorView();
        // Exactly these three texts, in this order, and nothing else in the dialog.
        assertEquals(List.of("从相册选择", "拍照", "取消"), StandIn.texts(root));
        StandIn.tap(root.findViewById(R.id.take_photo_btn));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, StandIn.waitForStart("camera").getAction());
    }

    @Test
    public void albumRefusesMoreThanTheFreeSlots() throws Exception {
        // Two photos with a limit of 1: the second pick is refused, and only one comes back.
        gallery(png("a", 8, 8), png("b", 8, 8));
        // as ActivityTakePhoto.gallery() starts it with one slot left
        GetAlbumActivity album = StandIn.open(intent(GetAlbumActivity.class).putExtra("max", 1)
                .putExtra("alreadyChooseArr", new ArrayList<AlbumEntity>()));
        android.widget.GridView grid = album.findViewById(R.id.gridView);
        grid.performItemClick(laidOut(grid, 0), 0, 0);
        grid.performItemClick(laidOut(grid, 1), 1, 1);
        assertEquals("只能选择1张图片", StandIn.toast());
        album.findViewById(R.id.okbtn).performClick();
        assertEquals(1, ((ArrayList<?>) shadowOf(album).getResultIntent().getSerializableExtra("imgResult")).size());
    }

    /** The text a web screen's URL answers, as its WebView would load it. */
    private static String page(String url) throws Exception {
        // Fetches the URL directly so the test can read the HTML the WebView would show.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void houseMarketOpensTheWebPageAndItsHouseDetailIsShared() throws Exception {
        // A house is added and given a photo before signing in, so the market page has it to list.
        String id = net.quavaro.hosting.whole.WholeFixtures.house("101", "1", "101");
        String photo = StandInServer.url() + "standin-uploads/house.png";
        StandIn.post("hostingController/uploadOtherImg.action", "housingid", id, "saleType", "housing", "file1", photo);
        Main_Activity main = StandIn.open(StandIn.signIn());
        StandIn.waitUntil("home menus", () -> StandIn.screen(main).contains("整租管理"));
        main.findViewById(R.id.purchase).performClick();
        Intent web = StandIn.waitForStart("web page");
        assertEquals(Config.WEB_URL, web.getStringExtra(MyWebViewActivity.EXTRA_URL));

        MyWebViewActivity page = StandIn.open(web);
        WebView view = page.findViewById(R.id.ui_webview);
        String url = shadowOf(view).getLastLoadedUrl();
        // The loaded URL carries the signed-in user id and zero coordinates.
        assertEquals("http://127.0.0.1:8686/mapHouse/getMapIndex?debug=1&userid=User_1&latitude=0&longitude=0", url);
        // Share stays hidden on the market page; only the detail page shows it.
        assertEquals(View.GONE, page.findViewById(R.id.share).getVisibility());
        // the page lists the company's added house, its address and rent, linked to its detail page
        String map = page(url);
        assertTrue(map, map.contains("东直门 101</a> 3000元/月"));
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\"").matcher(map);
        assertTrue(map, link.find());

        // tapped, the link opens in a new web screen, as given
        String detail = java.net.URI.create(url).resolve(link.group(1)).toString();
        assertEquals(Config.WEB_DETAIL + "?id=" + id, detail);
        // Calling the client's shouldOverrideUrlLoading is what a tap on the link does; the app
        // answers by starting a new web screen.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, detail);
        Intent next = StandIn.waitForStart("detail page");
        MyWebViewActivity house = StandIn.open(next);
        WebView houseView = house.findViewById(R.id.ui_webview);
        assertEquals(detail, shadowOf(houseView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, house.findViewById(R.id.share).getVisibility());
        // the page hands its title and photo over the "quavaro" bridge, then the share button shares them
        String shown = page(detail);
        assertTrue(shown, shown.contains("data-title=\"东直门 101 2室1厅1卫\" data-img=\"" + photo + "\"")
                && shown.contains("quavaro.setShareAction(document.body.dataset.title, document.body.dataset.img)"));
        // The bridge method is called directly, with the title and photo the page's script would
        // pass.
        house.setShareAction("东直门 101 2室1厅1卫", photo);
        house.findViewById(R.id.share).performClick();
        StandIn.waitUntil("share answered", () -> StandIn.toast() != null);
        // no WeChat or DingTalk app is on the device
        assertEquals("分享失败！", StandIn.toast());
    }

    @Test
    public void theHouseMapGetsTheLocationOnlyOnceTheUserAllows() {
        Main_Activity main = StandIn.open(StandIn.signIn());
        StandIn.waitUntil("home menus", () -> StandIn.screen(main).contains("整租管理"));
        main.findViewById(R.id.purchase).performClick();
        MyWebViewActivity page = StandIn.open(StandIn.waitForStart("web page"));
        WebView view = page.findViewById(R.id.ui_webview);
        // the map page asks for the device's location
        List<Boolean> given = new ArrayList<>();
        // The callback records each answer. Nothing may be recorded until the user allows it in
        // the dialog that the prompt opens.
        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt(StandInServer.url(), (origin, allow, retain) -> given.add(allow));
        assertTrue("given before the user was asked: " + given, given.isEmpty());
        StandIn.waitUntil("asked", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        StandIn.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(List.of(true), given);
    }

    @Test
    public void mapPlaceBecomesTheSignInAddress() {
        StandIn.signIn();
        Goout_Sign_In_Activity sign = Robolectric.buildActivity(Goout_Sign_In_Activity.class).setup().get();
        TextView address = sign.findViewById(R.id.tvAdress);
        sign.findViewById(R.id.goout_locate).performClick();
        Intent req = StandIn.waitForStart("map");
        MyBuduMapActivity map = StandIn.open(req);
        ListView places = map.findViewById(R.id.locationListView);
        StandIn.waitUntil("nearby places", () -> StandIn.screen(map).contains("上海市黄浦区人民大道200号"));
        // Picking row 0 finishes the map with result code 10 and the chosen place in its result.
        places.performItemClick(null, 0, 0);
        assertTrue(map.isFinishing());
        assertEquals(10, shadowOf(map).getResultCode());
        // The address is cleared, so only the returned result can fill it.
        address.setText("");
        shadowOf(sign).receiveResult(req, 10, shadowOf(map).getResultIntent());
        assertEquals("上海市黄浦区人民大道200号", address.getText().toString());
    }

    @Test
    public void idCardShotIsCroppedToTheCardAndShown() throws Exception {
        StandIn.signIn();
        // as Contract_Sign_ActivityBase's 上传证件 starts it
        Share_Contract_Add_Idcrad_Activity card = StandIn.open(intent(Share_Contract_Add_Idcrad_Activity.class)
                .putExtra("id", "Contract_9").putExtra("fkid", "Tenant_9"));
        card.findViewById(R.id.imgContainer).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.take_photo_btn).performClick();
        Intent camReq = StandIn.waitForStart("camera screen");
        CameraActivity cam = StandIn.open(camReq);
        // Opening CameraActivity starts the system camera at once, with an EXTRA_OUTPUT file to
        // write to.
        Intent shot = StandIn.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        File out = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A 400 by 200 shot is written where the camera would save it, before its result is
        // delivered.
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", out);
        shadowOf(cam).receiveResult(shot, Activity.RESULT_OK, null);

        Intent clipReq = StandIn.waitForStart("clip screen");
        ClipPictureActivity clip = StandIn.open(clipReq);
        assertEquals(ClipPictureActivity.RESULT_PICTURE, shadowOf(clip).getResultCode());
        String clipped = shadowOf(clip).getResultIntent().getStringExtra("result");
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(clipped, o);
        // 85.6 x 54 mm: a 400 x 200 shot keeps its full height and the middle 317 px
        assertEquals(317, o.outWidth);
        assertEquals(200, o.outHeight);

        // Results pass back up the chain: from clip to camera, then from the finished camera to
        // the card screen.
        shadowOf(cam).receiveResult(clipReq, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        assertTrue(cam.isFinishing());
        shadowOf(card).receiveResult(camReq, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        ImageView slot = card.findViewById(R.id.imgContainer);
        StandIn.waitUntil("card shown", () -> slot.getDrawable() != null);
    }
}
