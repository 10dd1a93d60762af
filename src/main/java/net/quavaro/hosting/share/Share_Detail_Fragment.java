/*
 * Shows the detail screen of one shared-rental house and carries out the actions a landlord-side
 * user can take on it. onCreate inflates every view and wires the listeners. onCreateView reads
 * houseId and calls init, whose getCont posts the detail request; its callback, httpBack, fills
 * the image pagers, the hosting-info page, the room cards and four parallel room lists. Those
 * lists, together with flags such as isHidden, lockType, isCheck and remark2, are read later by
 * the two bottom dialogs, the shared menuClick listener and the room chooser built in onStart.
 * Creating a contract is a chain of four requests ending in the signing screen, and each step
 * replaces the shared params field before it posts.
 */
package net.quavaro.hosting.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Activity_Preleasereview;
import net.quavaro.hosting.centralized.Bean.Bean_RoomInfo;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.Img_Viewpager_View;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.common.MyPagerAdapter;
import net.quavaro.hosting.common.custom.CustomSkipGroup;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.common.Bean_GetChangePermission;
import net.quavaro.hosting.http.common.CommonClient;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.repair.Activity_ApplyForClean;
import net.quavaro.hosting.repair.Activity_ApplyForRepair;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnItemSelected;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.utils.PermissionUtils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.whole.Activity_AddDebet;
import net.quavaro.hosting.whole.Activity_AddFollow;
import net.quavaro.hosting.whole.Activity_CheckOutRecoderList;
import net.quavaro.hosting.whole.Bean.GetPhotoResult;
import net.quavaro.hosting.whole.ImagePagerAdapter;
import net.quavaro.hosting.whole.ImagePagerAdapter.OnImageClickListener;
import net.quavaro.hosting.whole.Post_Pic_Common_Activity;
import net.quavaro.hosting.whole.SubletRecoderList;
import net.quavaro.hosting.whole.Whole_Balance_List_Activity;
import net.quavaro.hosting.whole.Whole_Debt_List_Activity;
import net.quavaro.hosting.whole.Whole_Expend_List_Activity;
import net.quavaro.hosting.whole.Whole_Follow_List_Activity;
import net.quavaro.hosting.whole.Whole_Income_List_Activity;
import net.quavaro.hosting.whole.deliveryorder.Activity_PreviewPicture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Fragment hosted by Share_Detail_Activity. Its whole view tree is built once in onCreate and
 * handed back from onCreateView, so the same view objects outlive view recreation and are refilled
 * by each detail response.
 */
public class Share_Detail_Fragment extends FragmentBase {

	/**
	 * Set in onAttach. Every activity launch, dialog and transition in this class uses it as its
	 * context, so none of them can run before the fragment is attached.
	 */
	public Share_Detail_Activity mActivity;// 宿主activity
	public ViewPager viewPager;
	public Img_Viewpager_View imgView;
	private RequestManager mGlideRequestManager;

	private TextView tvbasci, tvmanage, curson1, curson2;
	private LinearLayout phoneLayout, sureLayout;
	private TextView tvsure;
	private MyPagerAdapter myPagerAdapter;
	private ImagePagerAdapter imagePagerAdapter;
	private LoadingView loadView;
	private ImageView addbtn, addpic;
	private LinearLayout group3;

	/**
	 * houseId is read from the fragment arguments in onCreateView and keys every request.
	 * hostingId is never assigned in this class, so getCont sends it as an empty string unless
	 * outside code sets this public field first.
	 */
	public String houseId = "", hostingId = "";

	/**
	 * Room cards built from the tenants array in response order. The page listener shows them on
	 * page 0 and hides them on any other page, and httpBack clears and rebuilds the list on every
	 * load.
	 */
	private ArrayList<CustomSkipGroup> viewlist = new ArrayList<CustomSkipGroup>();
	/**
	 * These lists and guestIdArr are filled in the same httpBack loop, one entry per tenants
	 * element, so index i in each refers to the same room. The room chooser relies on this to map
	 * a picked label back to ids. roomNumArr holds labels such as 房间(101), and roomList holds bare
	 * room numbers such as 101.
	 */
	private ArrayList<String> roomNumArr = new ArrayList<>(),
			roomIdArr = new ArrayList<String>(),
			roomList = new ArrayList<String>();
	/**
	 * Holds view3 and then view1, so pager page 0 is the room list and page 1 is the hosting
	 * details.
	 */
	private ArrayList<View> views = new ArrayList<View>();// 用于切换“基本信息”与“托管信息”
	private ArrayList<String> guestIdArr = new ArrayList<>();

	/**
	 * Set by the income, sublet and check-out menu entries just before the room chooser opens.
	 * onMenuClick reads it to decide which list screen to open for the chosen room. While it is
	 * still empty, picking a room opens nothing.
	 */
	private String kind = "";

	/**
	 * Regenerated in onCreate, in onStart and after every createContract response, so each
	 * contract request is signed with a value that has not been used before.
	 */
	public String radmomStr = "";// 用于合同签名

	/**
	 * Free photo slots out of eight. For example, five images give 3. It is recomputed only when
	 * fewer than eight images come back, so with eight or more it keeps its previous value.
	 */
	private int picNum = 0;// 图片数

	private OnWholeDetailListener mListener;

	/**
	 * Set from the smartLock field of the detail response: "close" makes it true and "open" makes
	 * it false, and any other value leaves it unchanged. dialogOut reads it to drop the lock entry
	 * from the menu.
	 */
	private boolean isHidden = false;// 是否隐藏智能锁

	/**
	 * The secondary sheet built by bottomDialogout. menuClick dismisses this dialog for the edit,
	 * decoration, item and repair entries, and dismisses dlg1 for all other entries.
	 */
	private AlertDialog dialog;

	/**
	 * Refilled from the imgurl array on each load, in the same order as imgView.picUrlArr.
	 */
	public ArrayList<String> urlList = new ArrayList<String>();

	/**
	 * One Bean_RoomInfo per tenants element. It is cleared and rebuilt together with the other
	 * room lists.
	 */
	ArrayList<Bean_RoomInfo> json_elec = new ArrayList<Bean_RoomInfo>();

	private MenuDialog menuDialog;

	// 智能电表类型
	private SmartmeterTypeResult result1;

	/**
	 * Recreated on every tap of addbtn. The menuClick cases that belong to this menu dismiss it,
	 * so they assume it has already been created and shown.
	 */
	private AlertDialog dlg1;// 底部功能菜单

	/**
	 * Copied from the top-level store field of the detail response. getConMsg sends it as the
	 * store filter when fetching contract templates, so it stays empty until the first detail load
	 * succeeds.
	 */
	private String storeId = "";

	/**
	 * Created only when the template list arrives in getConBack. The confirm button reads its
	 * value, and an empty value means the placeholder row is selected.
	 */
	public CustomSpinner conSp;
	/**
	 * Parallel lists of template display names and template ids. After loading, index 0 holds the
	 * placeholder, whose id is empty.
	 */
	private ArrayList<String> conArr = new ArrayList<>(),
			conArrValue = new ArrayList<>();

	/**
	 * Relative path that CaContract appends to App.siteUrl.
	 */
	private String CA_contract = "contractCAController/createContract.action";
	/**
	 * Root layout of the fragment. LoadingView wraps it, and both the header and bottom-bar views
	 * and the first image gallery live inside it.
	 */
	private View view;
	// 托管信息
	private View view1;
	// 基本信息
	private View view3;
	/**
	 * Free slots for the separately fetched photo set, computed in initTopPager and passed to the
	 * upload screen.
	 */
	private int documentPicNum = 0;


	/**
	 * Builds the whole view tree from the application context before any view is requested. This
	 * way every field and listener exists by the time onCreateView and the detail request run.
	 * Data is filled in later by httpBack.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Gives CaContract a signing value even before onStart has run.
		radmomStr = RandomUtils.random32();

		view = LayoutInflater.from(App.getInstance().getApplicationContext())
				.inflate(R.layout.share_detail_expand_fragment_, null);

		// The handler field is static, so each onCreate replaces the one shared by all instances.
		// onDestroy clears it and therefore needs onCreate to have run.
		mHandler = new Handler();
		// 设置右上角按钮
		addbtn = (ImageView) view.findViewById(R.id.addbtn);
		// LoadingView switches between loading, content and error states around view, and its
		// getView is what onCreateView returns.
		loadView = new LoadingView(mContext, this, view);
		ImageView backBtn = (ImageView) view.findViewById(R.id.backbtn);
		// 设置头部标题
		tvbasci = (TextView) view.findViewById(R.id.basicmsg);
		tvmanage = (TextView) view.findViewById(R.id.trusteeshipmsg);
		curson1 = (TextView) view.findViewById(R.id.curson1);
		curson2 = (TextView) view.findViewById(R.id.curson2);
		phoneLayout = (LinearLayout) view.findViewById(R.id.phoneLayout);
		sureLayout = (LinearLayout) view.findViewById(R.id.sureLayout);
		// Hidden until getConBack has loaded templates. It then replaces phoneLayout until
		// newCABack switches the two back.
		sureLayout.setVisibility(View.GONE);
		tvsure = (TextView) view.findViewById(R.id.sure);
		tvsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// sureLayout, which holds this button, becomes visible only after getConBack has
				// created conSp, so conSp is set here. An empty value means the placeholder row at
				// index 0 is still selected.
				if ("".equals(conSp.getValue())) {
					Ctoast.show("请选择合同模板", Toast.LENGTH_SHORT);
					return;
				}
				addNewCon();
			}
		});
		// 设置基本信息和托管信息的点击事件
		tvbasci.setOnClickListener(onclicked);
		tvmanage.setOnClickListener(onclicked);
		// 设置底部地图、关注按钮、合同按钮、功能菜单按钮的点击时间
		curson2.setBackgroundColor(getResources().getColor(R.color.white));

		view.findViewById(R.id.delivery).setOnClickListener(onclicked);
		view.findViewById(R.id.follow).setOnClickListener(onclicked);
		view.findViewById(R.id.contract).setOnClickListener(onclicked);
		view.findViewById(R.id.more).setOnClickListener(onclicked);// 更多

		view1 = LayoutInflater.from(App.getInstance().getApplicationContext())
				.inflate(R.layout.share_detail_host_msg, null);

		// 基本信息：房间列表
		view3 = LayoutInflater.from(App.getInstance().getApplicationContext())
				.inflate(R.layout.share_detail_base_renter_layout, null);
		group3 = (LinearLayout) view3.findViewById(R.id.cont);

		// Two-page pager whose adapter httpBack rebuilds on every load. Tapping the tab titles
		// routes through onclicked to setCurrentItem.
		viewPager = (ViewPager) view.findViewById(R.id.viewpage);
		// 设置点击事件
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				// Moves the blue underline to the selected tab. Room cards are shown only on page
				// 0 and hidden on every other page.
				switch (page) {
				case 0:// 基本信息
					curson1.setBackgroundColor(getResources().getColor(
							R.color.light_bule_backgroud));
					curson2.setBackgroundColor(getResources().getColor(
							R.color.white));
					for (int i = 0; i < viewlist.size(); i++) {
						viewlist.get(i).setVisable(true);
					}
					break;
				case 1:// 托管信息
					curson2.setBackgroundColor(getResources().getColor(
							R.color.light_bule_backgroud));

					curson1.setBackgroundColor(getResources().getColor(
							R.color.white));
					for (int i = 0; i < viewlist.size(); i++) {
						viewlist.get(i).setVisable(false);
					}
					break;
				case 2:// 租客信息

					curson2.setBackgroundColor(getResources().getColor(
							R.color.white));
					curson1.setBackgroundColor(getResources().getColor(
							R.color.white));
					for (int i = 0; i < viewlist.size(); i++) {
						viewlist.get(i).setVisable(false);
					}

					break;

				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// 返回按钮点击事件
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Closing the host activity also removes this fragment.
				mActivity.finish();
			}
		});
		// 功能菜单按钮
		addbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// dialogOut builds a new menu on each tap instead of reusing dlg1.
				dialogOut();
			}
		});

		SetButton.setView(backBtn, mContext, R.color.blue_base,
				R.color.bottomTxtHighLight);

		// 每秒重新投递自身的定时任务
		timeHandler.post(new Runnable() {
			@Override
			public void run() {
				// Each tick only schedules the next one a second later. The loop ends only when
				// onDestroy removes every message on timeHandler.
				timeHandler.postDelayed(this, 1000);
			}
		});

		// Second image pager. Page 0 shows the first detail image and page 1 shows the first image
		// of the separately fetched photo set. The two tab labels swap rounded backgrounds to mark
		// which page is selected.
		imageViewpager = (ViewPager) view.findViewById(R.id.imageViewpager);
		tv_housing_room = (TextView) view.findViewById(R.id.tv_housing_room);
		tv_housing_document = (TextView) view
				.findViewById(R.id.tv_housing_document);
		tv_housing_room.setBackgroundResource(R.drawable.corners_blue_30dp);
		tv_housing_document.setBackgroundResource(R.drawable.corners_black_30dp);

		view_housing_room = LayoutInflater.from(
				App.getInstance().getApplicationContext()).inflate(
				R.layout.viewpager_housing_room_photo, null);
		view_housing_document = LayoutInflater.from(
				App.getInstance().getApplicationContext()).inflate(
				R.layout.viewpager_housing_document_photo, null);

		// Starts hidden. initTopPager decides whether it shows and how many slots it offers.
		addpic_housing_document = (ImageView) view_housing_document
				.findViewById(R.id.addpic);
		addpic_housing_document.setVisibility(View.GONE);
		addpic_housing_document.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Clog.log("添加房源照片 事件");
				Bundle bundle1 = new Bundle();
				// The upload screen gets the remaining slot count from documentPicNum and the
				// source "landlord", and is opened with request code 7.
				bundle1.putInt("num", documentPicNum);
				bundle1.putString("from", "landlord");
				bundle1.putString("housingid", houseId);
				ActUtil.add_activity(mActivity, Post_Pic_Common_Activity.class,
						bundle1, ActUtil.left, true, 7);
			}
		});

		// Same upload path as the gallery's addpic created in onCreateView: both send picNum and
		// the source "shareDetail". This one sits on page 0 of the second pager.
		addpic_housing_room = (ImageView) view_housing_room
				.findViewById(R.id.addpic_housing_room);
		addpic_housing_room.setVisibility(View.GONE);
		addpic_housing_room
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Clog.log("添加房源照片 事件");
						Bundle bundle1 = new Bundle();
						bundle1.putInt("num", picNum);
						bundle1.putString("from", "shareDetail");
						bundle1.putString("housingid", houseId);
						ActUtil.add_activity(mActivity,
								Post_Pic_Common_Activity.class, bundle1,
								ActUtil.left, true, 7);
					}
				});

		housing_room_image = (ImageView) view_housing_room
				.findViewById(R.id.img);
		housing_document_image = (ImageView) view_housing_document
				.findViewById(R.id.img);

		// Tied to the host activity, so Glide loads started in initTopPager follow that activity's
		// lifecycle.
		mGlideRequestManager = Glide.with(getActivity());
		imageViewpager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Page 0 is the room image and page 1 the photo set. The selected tab gets the
				// blue background and the other gets the black one.
				switch (position) {
				case 0:// 房间图片
					tv_housing_room
							.setBackgroundResource(R.drawable.corners_blue_30dp);
					tv_housing_document
							.setBackgroundResource(R.drawable.corners_black_30dp);
					break;
				case 1:
					tv_housing_room
							.setBackgroundResource(R.drawable.corners_black_30dp);
					tv_housing_document
							.setBackgroundResource(R.drawable.corners_blue_30dp);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	/** 获取房源图片并预览 **/
	private void getPhoto() {
		// 发送获取房源照片的请求
		String fkid = houseId;
		String saleType = "landlord";
		// Checks the updateShowPic permission before sending anything. It then requests the
		// FINDMOREIMG photo set for this house (saletype landlord, the user's company) and opens
		// the previewer at the first image. A null result shows a no-images toast, and a result
		// with a null list does nothing.
		if (!Find_Auth_Utils
				.findAuthById("/cotenantController/updateShowPic.action")) {
			Ctoast.show("您无此权限", Toast.LENGTH_SHORT);
			return;
		}
		// The value array and the name array that follow are paired by position: fkid, saletype,
		// companyid.
		new BaseRequest<GetPhotoResult>().send(
				new TypeToken<GetPhotoResult>() {
				}, Config.FINDMOREIMG, "",
				new BaseRequest.ResultCallback<GetPhotoResult>() {

					@Override
					public void onError(String error) {

					}

					@Override
					public void onResult(GetPhotoResult result) {
						if (result != null) {

							if (null != result.result) {
								ArrayList<String> urls = new ArrayList<>();
								for (int i = 0; i < result.result.size(); i++) {
									urls.add(result.result.get(i).url);
								}
								Intent intent = new Intent(mContext,
										Activity_PreviewPicture.class);
								Bundle bundle = new Bundle();
								bundle.putInt("selectpage", 0);
								bundle.putStringArrayList("urls", urls);
								intent.putExtras(bundle);
								mContext.startActivity(intent);
							}

						} else {
							Ctoast.show("暂无图片", Toast.LENGTH_SHORT);
						}
					}
				}, new String[] { fkid, saleType,
						Find_User_Company_Utils.FindUser().getCompanyid() },
				new String[] { "fkid", "saletype", "companyid" });

	}

	/**
	 * Rebuilds the room chooser each time the fragment starts and gives contract signing a fresh
	 * random value. The chooser's click handler reads kind and the room lists as they are at click
	 * time.
	 */
	@Override
	public void onStart() {
		super.onStart();
		menuDialog = null;
		menuDialog = new MenuDialog(mContext, R.style.HoloNotice,
				new MenuDialog.menuDialogInterface() {
					@Override
					public void onMenuClick(String roomnum, int position) {
						Bundle bundle = new Bundle();
						bundle.putString("houseId", houseId);
						bundle.putString("type", "cotenant_housing");
						// 收入、报退账和补充支出用的租客id，房间id
						bundle.putString("tenantsid", guestIdArr.get(position));
						// position is the index of the picked label in the roomNumArr passed to
						// menuDialog.init. Because the lists are parallel, it selects the matching
						// room id and tenant id.
						bundle.putString("roomid", roomIdArr.get(position));
						Clog.log("选择的位置" + position + "id:"
								+ roomIdArr.get(position));
						// kind selects the target: the income list, the check-out records (request
						// code CHECKOUT_ACTIVITY_NEW) or the sublet records (request code 8). Any
						// other value opens nothing.
						if (kind.equals("income")) {
							ActUtil.add_activity(mActivity,
									Whole_Income_List_Activity.class, bundle,
									ActUtil.left, false, 0);
						} else if (kind.equals("checkoutrecoder")) {
							// Check-out records reuse the shared bundle and add the saletype and
							// roomId keys that this screen reads.
							bundle.putString("houseId", houseId);
							bundle.putString("saletype", "cotenant");
							bundle.putString("roomId", roomIdArr.get(position));
							ActUtil.add_activity(mActivity,
									Activity_CheckOutRecoderList.class, bundle,
									ActUtil.left, true,
									ActUtil.CHECKOUT_ACTIVITY_NEW);
						} else if (kind.equals("sublet")) {
							// 次租

							Bundle bundledSublet = new Bundle();
							// The sublet screen gets its own bundle with extra_-prefixed keys
							// instead of the shared one.
							bundledSublet.putString("extra_housing_id", houseId);
							bundledSublet.putString("extra_type", "cotenant");
							bundledSublet.putString("extra_room_id",
									roomIdArr.get(position));
							ActUtil.add_activity(mActivity,
									SubletRecoderList.class, bundledSublet,
									ActUtil.left, true,
									8);

						}
					}
				});
		// A new random value here means a contract started after returning to the screen is not
		// signed with the previous value.
		radmomStr = RandomUtils.random32();

	}

	/**
	 * 添加租客新合同
	 */
	private void addNewCon() {
		// Starts a fresh params map that CaContract fills after the signing mode is chosen. isFace
		// goes back to 0 until the user picks a mode.
		params = new HttpParams();
		isFace = 0;

		ArrayList<String> listName = new ArrayList<>();
		listName.add("当面签约");
		listName.add("远程签约");

		DialogUtils.multItemDialog(mActivity, null, listName, "取消",
				new OnItemSelected() {
					@Override
					public void onSelected(int position) {
						loadView.showLoad();
						// Index 0 is face-to-face signing (face 0) and index 1 is remote signing
						// (face 1). Both post the same request and differ only in that flag.
						if (position == 0) {// 当面签约
							isFace = 0;
							CaContract();
						} else {// 远程签约
							isFace = 1;
							CaContract();
						}
					}
				});

	}

	/**
	 * Posts createContract for this house as a cotenant lease, using the template id chosen in
	 * conSp and the face flag. Unlike the other requests in this class, it passes radmomStr
	 * instead of an empty string to PostUtil.postDefultStr. newCABack handles the reply.
	 */
	private void CaContract() {

		params.put("companyid", Find_User_Company_Utils.FindUser()
				.getCompanyid());
		params.put("leasetype", "cotenant");
		// phoneModel carries the id of the chosen template, taken from conArrValue through the
		// spinner.
		params.put("phoneModel", conSp.getValue());
		params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
		params.put("username", Find_User_Company_Utils.FindUser().getRealname());
		params.put("houseid", houseId);
		params.put("roomid", "");
		// ------------设置 companyid 租客ID 合同类型 当面签约 界面type
		params.put("contracttype", "contract");
		params.put("face", isFace);
		params.put("tenantsid", houseId);
		params.put("usertype", "landlord");

		PostUtil.postDefultStr(params, System.currentTimeMillis() + "",
				radmomStr, getActivity());

		// Appending Math.random() as the n parameter makes every request URL different. Every
		// request in this class does the same.
		Core.getKJHttp().post(
				App.siteUrl + CA_contract + "?n=" + Math.random(), params,
				newCABack);
	}

	/**
	 * 0 for face-to-face signing and 1 for remote signing. It is sent as face and passed on to the
	 * signing screen as isface.
	 */
	private int isFace;

	/**
	 * First step of contract creation, started by the contract button. It asks housingCheck
	 * whether this house (type housing, saleType cotenant) may get a contract.
	 * checkCouldSetConback goes on to checkCon only when status is "0".
	 */
	private void checkCouldSetCon() {
		params = new HttpParams();
		loadView.showLoad();
		params.put("companyid", Find_User_Company_Utils.FindUser()
				.getCompanyid());
		params.put("houseid", houseId);
		params.put("type", "housing");
		params.put("saleType", "cotenant");
		params.put("fkid", houseId);
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
				getActivity());
		Core.getKJHttp().post(
				App.siteUrl + "AppHousingCheckController/housingCheck.action"
						+ "?n=" + Math.random(), params, checkCouldSetConback);

	}

	private HttpCallBack checkCouldSetConback = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:"
					+ App.siteUrl
					+ "AppHousingCheckController/housingCheck.action?n=xx"
					+ params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log(t);
			try {
				JSONObject object = new JSONObject(t);
				// Status "0" lets the chain continue. Any other status stops it and shows the
				// server's msg.
				if ("0".equals(object.optString("status"))) {
					checkCon();
				} else {
					loadView.hideCont();
					Ctoast.show(object.optString("msg"), Toast.LENGTH_LONG);
				}

			} catch (JSONException e) {
				// A body that is not JSON is only printed, and the loading state is left as it
				// was.
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loadView.showCont();
			Ctoast.showNetWrong();
		}
	};

	/**
	 * Second step. It asks checkContract whether a contract for this house is already waiting for
	 * review. checkback continues only when msg is "true".
	 */
	private void checkCon() {
		params = new HttpParams();
		loadView.showLoad();
		params.put("companyid", Find_User_Company_Utils.FindUser()
				.getCompanyid());
		params.put("type", "landlord");
		params.put("saleType", "contract");
		params.put("houseid", houseId);
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
				getActivity());
		Core.getKJHttp().post(
				App.siteUrl
						+ "contractCAController/checkContract.action?n="
						+ Math.random(), params, checkback);
	}

	/**
	 * 查询是否有正在提交审核的合同
	 */
	private HttpCallBack checkback = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:"
					+ App.siteUrl
					+ "AppContractManageController/checkContract.action?n=xx"
					+ params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log(t);
			try {
				JSONObject object = new JSONObject(t);
				// msg "true" means nothing is pending, so templates are fetched next. Otherwise
				// the chain stops with a toast saying a contract is already under review.
				if ("true".equals(object.optString("msg"))) {
					getConMsg();
				} else {
					loadView.showCont();
					Ctoast.show("已有一条合同在审核，不能生成新合同",
							Toast.LENGTH_LONG);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loadView.showCont();
			Ctoast.showNetWrong();
		}
	};

	/**
	 * 获取可用模板
	 */
	private void getConMsg() {
		// Third step. It loads the contract templates for cotenant leases, filtered by the store
		// taken from the detail response.
		params = new HttpParams();
		loadView.showLoad();
		params.put("companyid", Find_User_Company_Utils.FindUser()
				.getCompanyid());
		params.put("saleType", "cotenant");// 共享租客
		params.put("store", storeId);
		params.put("type", "landlord");
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
				getActivity());
		Core.getKJHttp().post(
				App.siteUrl
						+ "AppContractManageController/findAllModel.action?n="
						+ Math.random(), params, getConBack);
	}

	private HttpCallBack getConBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:"
					+ App.siteUrl
					+ "AppContractManageController/findAllModel.action?n=xx"
					+ params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loadView.showCont();
			Clog.log(t);
			// Both lists are cleared before refilling, so fetching templates again does not
			// duplicate entries.
			conArr.clear();
			conArrValue.clear();
			try {
				JSONObject object = new JSONObject(t);
				JSONArray array = object.getJSONArray("model");
				// The spinner is created before the lists are filled, then refreshed with
				// notifyDataSetChanged. A missing "model" array throws a JSONException, which the
				// catch below handles.
				conSp = new CustomSpinner(getActivity(), R.id.conSp, mContext,
						conArr, conArrValue, "sp");
				// Each model entry adds its name and id at the same index. Missing fields become
				// empty strings through optString.
				for (int i = 0; i < array.length(); i++) {
					JSONObject object1 = array.optJSONObject(i);
					conArr.add(object1.optString("name"));
					conArrValue.add(object1.optString("id"));
				}
				// Swaps the bottom bar: the phone row is hidden and the confirm row with the
				// spinner is shown.
				view.findViewById(R.id.phoneLayout).setVisibility(View.GONE);
				sureLayout.setVisibility(View.VISIBLE);
				// The placeholder is inserted after the loop so it ends up at index 0 with an
				// empty id. For example, with three templates the spinner shows four rows, and
				// only rows 1 to 3 pass the confirm button's check.
				conArr.add(0, "请选择合同模板");
				conArrValue.add(0, "");
				conSp.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loadView.showCont();
			Ctoast.showNetWrong();
		}
	};

	/**
	 * 添加子项
	 * */
	private void bottomDialogout() {

		// Shows the secondary bottom sheet with edit, decoration, items, repair, arrears and
		// pre-lease review. The first four entries go through menuClick, which dismisses this
		// dialog for them.
		dialog = new AlertDialog.Builder(mActivity).create();
		dialog.show();

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Full width with wrapping height, combined with bottom gravity below, makes the dialog
		// sit as a sheet along the bottom edge.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);

		// The content view is set after show() because AlertDialog installs its own layout when it
		// is first shown, and that would replace a view set earlier.
		window.setContentView(R.layout.house_detail_bottom_dialogout_01);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);

		// 修改房源
		window.findViewById(R.id.edit_house).setOnClickListener(menuClick);
		// 添加装修
		window.findViewById(R.id.add_decoration).setOnClickListener(menuClick);
		// 添加物品
		window.findViewById(R.id.itemadd).setOnClickListener(menuClick);
		// 添加托管报修
		window.findViewById(R.id.rentrepair_ll).setOnClickListener(menuClick);

		window.findViewById(R.id.cancle_btn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
		TextView tv_check_name = (TextView) window
				.findViewById(R.id.tv_check_name);

		// 添加托管欠租
		window.findViewById(R.id.add_debet).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 生成欠租

						dialog.dismiss();
						// The sheet is closed before the permission check, so a denied user lands
						// back on the detail screen. The arrears screen gets leasetype "sharer"
						// and identity "landlord".
						if (!Find_Auth_Utils
								.findAuthById("/cotenantHousingController/housingdebtpage.action")) {
							Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
							return;
						}
						Intent intent = new Intent(mActivity,
								Activity_AddDebet.class);

						Bundle bundle = new Bundle();
						bundle.putString("housingid", houseId);
						bundle.putString("leasetype", "sharer");
						bundle.putString("identity", "landlord");
						intent.putExtras(bundle);

						startActivity(intent);
					}
				});
		// On page 0 the review entry is labelled as the tenant pre-lease review and its row is
		// hidden. On page 1 it is labelled as the landlord review, and the row shows only when the
		// detail response had ischeckbefore "true".
		if (viewPager.getCurrentItem() == 0) {

			tv_check_name.setText("租客租前审核");
			window.findViewById(R.id.ll_2).setVisibility(View.GONE);

		} else {
			tv_check_name.setText("房东租前审核");

			if (isCheck) {
				window.findViewById(R.id.ll_2).setVisibility(View.VISIBLE);

				window.findViewById(R.id.item_check).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.dismiss();

								if (!Find_Auth_Utils
										.findAuthById("/CotenantHousingController/housingTenantsCheckBeFore.action")) {
									Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
									return;
								}
								// Passes the review id and the pass state captured by httpBack.
								// Because it is started from the host activity with request code
								// 1001, the result goes to that activity.
								Intent in = new Intent(getActivity(),
										Activity_Preleasereview.class);
								in.putExtra("checkid", checkid);

								in.putExtra("type", "housing");
								in.putExtra("saleType", "cotenant");
								in.putExtra("fkid", houseId);
								in.putExtra("hasPass", hasPass);
								mActivity
										.startActivityForResult(in,
												1001);
								// 切换左进右移动画效果
								mActivity
										.overridePendingTransition(
												R.anim.push_left_in,
												R.anim.nothing);

							}
						});
			} else {
				window.findViewById(R.id.ll_2).setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Handles the tab titles and the bottom bar. The contract entry starts the checkCouldSetCon
	 * chain, the more entry opens bottomDialogout, and the delivery entry only shows a
	 * work-in-progress toast.
	 */
	private OnClickListener onclicked = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.delivery:
				Ctoast.show("功能开发中...", Toast.LENGTH_SHORT);
				break;
			case R.id.follow:
				// 添加关注
				Bundle bundlefollow = new Bundle();
				bundlefollow.putString("housingId", houseId);
				bundlefollow.putString("leasetype", "cotenant");
				ActUtil.add_activity(mActivity, Activity_AddFollow.class,
						bundlefollow, ActUtil.left, false, 0);

				break;
			case R.id.contract:

				checkCouldSetCon();
				
				break;
			// 功能菜单
			case R.id.more:
				bottomDialogout();
				break;
			case R.id.basicmsg:
				viewPager.setCurrentItem(0);
				break;
			case R.id.trusteeshipmsg:
				viewPager.setCurrentItem(1);
				break;
			case R.id.rentermsg:
				viewPager.setCurrentItem(2);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 合同签名
	 */
	private HttpCallBack newCABack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:"
					+ App.siteUrl
					+ "AppContractManageController/createContract.action?n=xx"
					+ params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			// Final step. On status 0 the server returns a contractid, the bottom bar is switched
			// back and the signing screen opens with that id, the face flag and the cotenant lease
			// type, using request code 7.
			super.onSuccess(t);
			Clog.log(t);
			try {
				JSONObject object = new JSONObject(t);
				loadView.showCont();
				if (object.optInt("status") == 0) {
					Ctoast.show(object.optString("msg"), Toast.LENGTH_LONG);
					view.findViewById(R.id.phoneLayout)
							.setVisibility(View.VISIBLE);
					sureLayout.setVisibility(View.GONE);
					Bundle bundle = new Bundle();
					bundle.putString("contractid",
							object.optString("contractid"));
					bundle.putString("houseId", houseId);
					bundle.putString("tenantsid", houseId);
					bundle.putString("usertype", "landlord");
					bundle.putString("tenantsphone", "");
					bundle.putString("leasetype", "cotenant");
					bundle.putString("isface", isFace + "");
					ActUtil.add_activity(mActivity,
							Activity_Contract_Sign_CA.class, bundle,
							ActUtil.left, false,
							7);
				} else {
					// On any other status the server's msg is shown in a dialog whose two buttons
					// run empty handlers, and the bar is restored so the user can start again.
					DialogUtils.normalDialog(mActivity, "提示",
							object.optString("msg"), "取消", "去设置",
							new OnSelectedListenner() {
								@Override
								public void positive() {

								}

								@Override
								public void nagetive() {
								}

							});
					view.findViewById(R.id.phoneLayout)
							.setVisibility(View.VISIBLE);
					sureLayout.setVisibility(View.GONE);

				}
				// Runs after either outcome, so the next createContract carries a new value. A
				// body that is not JSON skips this step.
				radmomStr = RandomUtils.random32();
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
	 * 底部功能菜单
	 */
	public OnClickListener menuClick = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Shared by both bottom dialogs. Cases belonging to dialogOut's menu dismiss dlg1,
			// while edit_house, add_decoration, itemadd and rentrepair_ll dismiss dialog, so each
			// id must only be wired to the dialog its case dismisses.
			Bundle bundle = new Bundle();
			switch (arg0.getId()) {

			// 底部家居
			case R.id.menu_add:

				dlg1.dismiss();
				// The menu is dismissed before the permission check, so a denial returns to the
				// detail screen with a toast.
				if (!Find_Auth_Utils
						.findAuthById("/housingGoodsController/goodsTableHZ.action")) {
					Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
					return;
				}

				bundle.putString("type", "cotenant_housing");
				bundle.putString("houseId", houseId);

				ActUtil.add_activity(mActivity, Share_Itemadd_List_Activity.class, bundle, ActUtil.left,
						true, 0);

				break;

			// 底部智能锁
			case R.id.menu_lock:

				// The lock entry checks permission before dismissing, so a denied user keeps the
				// menu open.
				if (Find_Auth_Utils
						.findAuthById("/cotenanthouseDingDingController/manage.action")) {
					dlg1.dismiss();
					bundle.putString("housingid", houseId);
					bundle.putString("leasetype", "sharer");
					// The lockType from the detail response picks one of three lock screens. An
					// empty or unknown value opens the add-lock screen with request code 7.
					if ("dingding".equals(lockType)) {
						ActUtil.add_activity(mActivity, Share_Smart_Lock_Activity.class,
								bundle, ActUtil.left, true, 0);
					} else if ("guojia".equals(lockType)) {
						ActUtil.add_activity(mActivity,
								Share_Smart_Lock_Guojia_Activity.class, bundle, ActUtil.left, true,
								0);
					} else if ("yunyou".equals(lockType)) {
						ActUtil.add_activity(mActivity,
								Share_Smart_Lock_Yunyou_Activity.class, bundle, ActUtil.left, true,
								0);
					} else {

						ActUtil.add_activity(mActivity,
								ShareAddSmartLockActivity.class, bundle, ActUtil.left, true,
								7);
					}

				} else {
					Ctoast.show("您无权限", Toast.LENGTH_SHORT);
				}
				break;
			// 欠租列表
			case R.id.menu_debt:
				dlg1.dismiss();

				if (Find_Auth_Utils
						.findAuthById("/cotenantHousingController/downdebtTable.action")) {
					bundle.putString("houseId", houseId);
					bundle.putString("type", "cotenant_housing");
					ActUtil.add_activity(mActivity,
							Whole_Debt_List_Activity.class, bundle,
							ActUtil.left, true, 0);
				} else {
					Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
				}
				break;

			// 跟进记录
			case R.id.menu_follow:
				dlg1.dismiss();
				// 显示跟进列表
				bundle.putString("houseId", houseId);
				bundle.putString("type", "cotenant_housing");
				ActUtil.add_activity(mActivity, Whole_Follow_List_Activity.class, bundle, ActUtil.left,
						true, 0);
				break;

			// 底部收入
			case R.id.menu_income:

				dlg1.dismiss();

				// Only records the mode and fills the chooser with room labels. The income screen
				// itself opens from onMenuClick after a room is picked.
				if (Find_Auth_Utils
						.findAuthById("/tenantsIncomeController/incomeTableHZ.action")) {
					kind = "income";
					menuDialog.init(roomNumArr);
					menuDialog.show();

				} else {
					Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
				}

				break;

			// 底部共享网络
			case R.id.menu_net:

				dlg1.dismiss();
				bundle.putString("houseId", houseId);
				bundle.putString("type", "cotenant");
				ActUtil.add_activity(mActivity, Share_Net_Main_Activity.class, bundle, ActUtil.left,
						true, 0);

				break;
			// 底部账单
			case R.id.menu_balance:

				dlg1.dismiss();
				// 底部对账

				if (Find_Auth_Utils
						.findAuthById("/cotenantHousingController/intoouttableHz.action")) {
					bundle.putString("type", "cotenant_housing");
					bundle.putString("houseId", houseId);
					// The bare room numbers go under "roomValue", and the labels from roomNumArr
					// go under "roomList".
					bundle.putSerializable("roomValue", roomList);
					bundle.putSerializable("roomList", roomNumArr);
					ActUtil.add_activity(mActivity, Whole_Balance_List_Activity.class, bundle, ActUtil.left,
							true, 0);

				} else {
					Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
				}
				break;

			// 底部支出
			case R.id.menu_expend:

				dlg1.dismiss();

				// The expense list is gated by the same permission id as the income entry.
				if (Find_Auth_Utils
						.findAuthById("/tenantsIncomeController/incomeTableHZ.action")) {

					bundle.putString("houseId", houseId);
					bundle.putString("type", "cotenant_housing");
					ActUtil.add_activity(mActivity, Whole_Expend_List_Activity.class, bundle, ActUtil.left,
							true, 0);
				} else {
					Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
				}
				break;

			// 维修报修
			case R.id.rentrepair_ll:
				dialog.dismiss();
				ArrayList<String> listName = new ArrayList<String>();
				listName.add("公区维修");
				listName.add("空置维修");
				listName.add("登记保洁");
				// Options 0 and 1 open the repair form with repairtype "1" (public-area repair)
				// and "2" (vacant-room repair). Any other choice opens the cleaning form, which
				// has no repairtype. All three options leave the tenant fields and room id empty.
				DialogUtils.multItemDialog(mActivity, null, listName, "取消",
						new OnItemSelected() {
							@Override
							public void onSelected(int id) {
								Bundle bundle = new Bundle();
								if (id == 0) {

									bundle.putString("tenantsId", "");
									bundle.putString("tenantsName", "");
									bundle.putString("tenantsPhone", "");
									bundle.putString("housingId", houseId);
									bundle.putString("roomid", "");
									bundle.putString("leasetype",
											"cotenanthousing");
									bundle.putString("repairtype", "1");
									ActUtil.add_activity(mActivity,
											Activity_ApplyForRepair.class,
											bundle, ActUtil.left, true, 0);
								} else if (id == 1) {
									bundle.putString("tenantsId", "");
									bundle.putString("tenantsName", "");
									bundle.putString("tenantsPhone", "");
									bundle.putString("housingId", houseId);
									bundle.putString("roomid", "");
									bundle.putString("leasetype",
											"cotenanthousing");
									bundle.putString("repairtype", "2");
									ActUtil.add_activity(mActivity,
											Activity_ApplyForRepair.class,
											bundle, ActUtil.left, true, 0);
								} else {
									bundle.putString("tenantsId", "");
									bundle.putString("tenantsName", "");
									bundle.putString("tenantsPhone", "");
									bundle.putString("housingId", houseId);
									bundle.putString("roomid", "");
									bundle.putString("leasetype",
											"cotenanthousing");
									ActUtil.add_activity(mActivity,
											Activity_ApplyForClean.class,
											bundle, ActUtil.left, true, 0);
								}
							}
						});
				break;
			case R.id.menu_contract:// 底部快捷操作中签约合同

				dlg1.dismiss();
				// 底部合同列表
				bundle.putString("houseId", houseId);
				bundle.putString("tenantsid", "");
				bundle.putString("type", "cotenant");
				ActUtil.add_activity(mActivity, Share_Contract_CA_List_Activity.class, bundle,
						ActUtil.left, true, 0);

				break;
			// 底部分租
			case R.id.menu_sublet:

				dlg1.dismiss();
				// Unlike income and check-out, the sublet chooser opens without a permission
				// check.
				kind = "sublet";

				menuDialog.init(roomNumArr);
				menuDialog.show();

				break;
			// 底部功能菜单电表
			case R.id.menu_elec:
				dlg1.dismiss();
				getBeesType();
				break;

			// 租客装修
			case R.id.menu_decoration:// 底部功能菜单中的装修

				dlg1.dismiss();

				// 底部装修

				bundle.putString("houseId", houseId);
				bundle.putString("saleType", "cotenant");
				ActUtil.add_activity(mActivity,
						Share_Decoration_List_Activity.class, bundle,
						ActUtil.left, true, 0);
				break;
			// 租客退租
			case R.id.checkoutrecoder_ll:

				// The permission is checked before dlg1 is dismissed, so a denied user stays in
				// the menu.
				if (!Find_Auth_Utils
						.findAuthById("/cotenantHostingContinueController/continuetable.action")) {
					Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
					return;
				}
				dlg1.dismiss();

				kind = "checkoutrecoder";
				menuDialog.init(roomNumArr);
				menuDialog.show();

				break;

			// 修改
			case R.id.edit_house:

				dialog.dismiss();
				bundle.putString("houseId", houseId);
				bundle.putString("isEdit", "true");
				// Builds the change-permission request from the user id, the house id, the
				// cotenant and housing identifiers, and the pre-lease-review state captured by
				// httpBack. CommonClient.getChangeInfoPermission then decides whether
				// Share_Add_Edit_Activity opens with the bundle.
				Bean_GetChangePermission info = new Bean_GetChangePermission(
						Find_User_Company_Utils.FindUser().getUserid(),
						houseId, "cotenant", "housing",
						"/cotenantHousingController/updateHousingAndTenants.action", ischeckbefore+"",
						checkstatusbefore);
				CommonClient.getChangeInfoPermission(info, mActivity,
						Share_Add_Edit_Activity.class, bundle,
						1, true, 7, false);

				break;

			// 添加装修
			case R.id.add_decoration:

				dialog.dismiss();

				if (!Find_Auth_Utils
						.findAuthById("/cotenantDecorateController/addDecorate.action")) {
					Ctoast.show("您无权限!", Toast.LENGTH_SHORT);
					return;
				}

				// remark2 comes from the detail response, and "2" blocks adding because decoration
				// is marked finished. This path assumes a detail load has already set remark2.
				if (remark2.equals("2")) {
					Ctoast.show("装修已完成", Toast.LENGTH_SHORT);
					return;
				}

				bundle.putString("housingid", houseId);
				bundle.putString("saleType", "cotenant");
				bundle.putBoolean("isEdit", false);
				bundle.putString("type", "cotenant_housing");
				ActUtil.add_activity(mActivity,
						Share_Decoration_Add_Progress_Activity.class, bundle,
						ActUtil.left, true, 7);

				break;

			// 添加物品
			case R.id.itemadd:

				dialog.dismiss();
				bundle.putString("houseId", houseId);
				bundle.putString("type", "cotenant");

				ActUtil.add_activity(mActivity, Share_Itemadd_Activity.class, bundle, ActUtil.left,
						true, 0);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Set by init. When true, httpBack opens page 1 instead of page 0 after loading.
	 */
	private boolean isZu = false;
	/**
	 * Review record id from housing.checkbeforeid. It is set only when ischeckbefore is "true" and
	 * is passed to the review screen.
	 */
	private String checkid = "";
	/**
	 * Both are set together from ischeckbefore. ischeckbefore feeds the edit-permission request,
	 * and isCheck decides whether the review row shows.
	 */
	private boolean ischeckbefore = false,
			isCheck = false;

	/**
	 * "0" pending, "1" passed, "2" rejected, as set by httpBack. It is passed unchanged to the
	 * edit-permission request.
	 */
	private String checkstatusbefore = "";

	/**
	 * 显示底部快捷操作
	 */
	private void dialogOut() {
		// Builds the main function menu from scratch on every call. Every entry in it routes to
		// menuClick, and the lock entry is removed when isHidden is set.
		dlg1 = new AlertDialog.Builder(mActivity).create();
		dlg1.show();

		Window window = dlg1.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dlg1.getWindow().setAttributes(lp);

		window.setContentView(R.layout.function_menu_dialog);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);

		window.findViewById(R.id.checkoutrecoder_ll).setOnClickListener(
				menuClick);
		// 对账
		window.findViewById(R.id.menu_balance).setOnClickListener(menuClick);
		// 支出
		window.findViewById(R.id.menu_expend).setOnClickListener(menuClick);
		// 收入
		window.findViewById(R.id.menu_income).setOnClickListener(menuClick);
		// 添加物品
		window.findViewById(R.id.menu_add).setOnClickListener(menuClick);

		window.findViewById(R.id.menu_debt).setOnClickListener(menuClick);
		window.findViewById(R.id.menu_decoration).setOnClickListener(menuClick);

		window.findViewById(R.id.menu_follow).setOnClickListener(menuClick);
		// 网络服务
		window.findViewById(R.id.menu_net).setOnClickListener(menuClick);
		// 签约合同
		window.findViewById(R.id.menu_contract).setOnClickListener(menuClick);
		// 智能电表
		window.findViewById(R.id.menu_elec).setOnClickListener(menuClick);

		// 智能锁
		window.findViewById(R.id.menu_lock).setOnClickListener(menuClick);

		// 添加次租合同
		window.findViewById(R.id.menu_sublet).setOnClickListener(menuClick);

		// Removing the listener as well as the icon and label makes sure the hidden lock entry can
		// no longer be triggered.
		if (isHidden) {
			// 隐藏智能锁按钮
			window.findViewById(R.id.menu_lock).setOnClickListener(null);

			((ImageView) window.findViewById(R.id.img_lock))
					.setVisibility(View.GONE);
			((TextView) window.findViewById(R.id.text_lock))
					.setVisibility(View.GONE);
		}
		window.findViewById(R.id.cancel_btn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg1.dismiss();
					}
				});

	}

	private String address;

	/**
	 * Shared by every KJHttp request in this class. Each request method replaces it before
	 * posting, and each onPreStart logger prints whatever it holds at that moment.
	 */
	private HttpParams params;

	private HttpCallBack httpBack = new HttpCallBack() {
		public void onPreStart() {
			Clog.log("start:"
					+ App.siteUrl
					+ "AppCotenantController/getdetails.action?n=xx"
					+ params.getUrlParams().toString());
			super.onPreStart();
		}

		@Override
		public void onSuccess(String t) {
			String str = new String(t);
			Clog.log(str);
			super.onSuccess(t);
			try {

				JSONObject jsonObj = new JSONObject(str);
				Clog.log("-------smartLock:" + jsonObj.optString("smartLock"));
				// Only the exact values "open" and "close" change isHidden.
				if (jsonObj.optString("smartLock").equals("open")) {
					isHidden = false;
				} else if (jsonObj.optString("smartLock").equals("close")) {
					isHidden = true;
				}
				lockType = jsonObj.optString("lockType");
				// Required keys read with getJSONArray, getJSONObject or getString throw
				// JSONException when absent. That lands in the catch at the end, which replaces
				// the screen with the reload message.
				JSONArray imgArr = jsonObj.getJSONArray("imgurl");

				// Sets up the second image pager and starts its own photo request, which completes
				// independently of this response.
				initTopPager(imgArr);
				imgView.picUrlArr = new ArrayList<>();
				urlList.clear();
				// For example, five images show the add button and leave picNum at 3. Eight or
				// more hide the button.
				if (imgArr.length() < 8) {
					addpic.setVisibility(View.VISIBLE);
					picNum = 8 - imgArr.length();
				} else {
					addpic.setVisibility(View.GONE);
				}
				for (int i = 0; i < imgArr.length(); i++) {
					imgView.picUrlArr.add(imgArr.opt(i).toString());
					urlList.add(imgArr.opt(i).toString());
				}
				imgView.init();
				// Removes the previous room cards before new ones are added, so a reload does not
				// duplicate them.
				if (group3.getChildCount() > 0) {
					group3.removeAllViews();
				}
				JSONObject totalobj = jsonObj.getJSONObject("SumJson");
				((TextView) view.findViewById(R.id.date1)).setText("本套总租客租金:"
						+ CtransUtil.round(totalobj.optString("sumrentsMoney")));// 本套总租客租金

				((TextView) view.findViewById(R.id.date2)).setText("总租客押金:"
						+ CtransUtil.round(totalobj.optString("sumdepositMoney")));// 总租客押金
				((TextView) view.findViewById(R.id.date3)).setText("本套利润:"
						+ CtransUtil.round(totalobj.optString("sum1")));// 总利润

				// 房东基本信息
				JSONObject houseObj = jsonObj.getJSONObject("housing");
				ImageView img_check = (ImageView) view1
						.findViewById(R.id.img_check);
				// Only the strings "true" and "false" update the review flags. Within "true",
				// checkstatusbefore "0", "1" and "2" pick the pending, passed and rejected badges,
				// and hasPass is true only for "1".
				if (jsonObj.getString("ischeckbefore").equals("true")) {

					ischeckbefore = true;
					checkid = houseObj.getString("checkbeforeid");

					img_check.setVisibility(View.VISIBLE);
					isCheck = true;
					if (houseObj.getString("checkstatusbefore").equals("0")) {
						checkstatusbefore = "0";// 未处理
						hasPass = false;
						img_check
								.setBackgroundResource(R.mipmap.img_notaduited);
					} else if (houseObj.getString("checkstatusbefore").equals(
							"1")) {
						checkstatusbefore = "1";// 已通过
						hasPass = true;
						img_check.setBackgroundResource(R.mipmap.img_pass);
					} else if (houseObj.getString("checkstatusbefore").equals(
							"2")) {
						checkstatusbefore = "2";// 未通过
						hasPass = false;
						img_check.setBackgroundResource(R.mipmap.img_turndown);
					}
				} else if (jsonObj.getString("ischeckbefore")
						.equals("false")) {

					ischeckbefore = false;
					isCheck = false;
					hasPass = false;
					img_check.setVisibility(View.GONE);
				}

				((TextView) view1.findViewById(R.id.code)).setText(houseObj
						.getString("houseCode"));
				((TextView) view1.findViewById(R.id.hoseType)).setText(houseObj
						.getString("chamber")
						+ "室"
						+ houseObj.getString("hall")
						+ "厅"
						+ houseObj.getString("kitchen")
						+ "厨"
						+ houseObj.getString("toilet")
						+ "卫"
						+ houseObj.getString("balcony") + "阳台");
				initAddAttr(houseObj);
				((TextView) view1.findViewById(R.id.buildingLocal))
						.setText(houseObj.getString("building")
								+ "幢"
								+ houseObj.getString("entrance")
								+ "单元"
								+ houseObj.getString("storey")
								+ "层"
								+ houseObj.getString("houseNumber")
								+ "号,总"
								+ houseObj.getString("allstorey") + "层");
				// The top-level store field is kept for the template request, while the label
				// shows the housing object's store.
				storeId = jsonObj.getString("store");
				((TextView) view1.findViewById(R.id.store)).setText(houseObj
						.getString("store"));
				((TextView) view1.findViewById(R.id.grouping)).setText(houseObj
						.getString("grouping"));
				((TextView) view1.findViewById(R.id.houseStyle))
						.setText(houseObj.getString("decorateType"));
				((TextView) view1.findViewById(R.id.hostName)).setText(houseObj
						.getString("houseName"));
				((TextView) view1.findViewById(R.id.industrialaddress))
						.setText(houseObj.getString("industrialaddress"));
				// 智能锁
				if (!jsonObj.isNull("smartLock")) {
					String smart = jsonObj.getString("smartLock");
					String locktype = jsonObj.getString("lockType");
					if ("open".equals(smart) && !TextUtils.isEmpty(locktype)) {

						((TextView) view1.findViewById(R.id.lock_smart_tv))
								.setText("是");
						((TextView) view1.findViewById(R.id.lock_smart_tv))
								.setTextColor(getActivity().getResources()
										.getColor(R.color.error_red));
					} else {

						((TextView) view1.findViewById(R.id.lock_smart_tv))
								.setText("否");
					}

				} else {

					((TextView) view1.findViewById(R.id.lock_smart_tv))
							.setText("否");
				}

				// For example, afternum "30" and beforenum "5" give N+25. An empty field counts as
				// 0, so an empty beforenum with afternum "30" gives N+30.
				long typea = 0, typeb = 0;
				if (!TextUtils.isEmpty(houseObj.getString("afternum"))) {
					typea = Long.parseLong(houseObj.getString("afternum"));

				}
				if (!TextUtils.isEmpty(houseObj.getString("beforenum"))) {
					typeb = Long.parseLong(houseObj.getString("beforenum"));
				}
				((TextView) view1.findViewById(R.id.typeN)).setText("N+"
						+ (typea - typeb));

				// For example, with no tradearea the text is area, street and number separated by
				// spaces. A non-empty tradearea is appended inside 【】 brackets.
				if (houseObj.isNull("tradearea")
						|| "".equals(houseObj.getString("tradearea"))) {
					address = houseObj.getString("houseArea")
							+ " "
							+ houseObj.getString("propertyAdrr")
							+ " "
							+ houseObj.getString("houseNumber");
				} else {
					address = houseObj.getString("houseArea")
							+ " "
							+ houseObj.getString("propertyAdrr")
							+ " "
							+ houseObj.getString("houseNumber") + "【"
							+ houseObj.getString("tradearea") + "】";
				}

				((TextView) view1.findViewById(R.id.adress)).setText(address);
				((TextView) view1.findViewById(R.id.hostSize))
						.setText(CtransUtil.round(houseObj
								.getString("buildingArea")));
				((TextView) view1.findViewById(R.id.water)).setText(CtransUtil
						.round(houseObj.getString("water")));

				((TextView) view1.findViewById(R.id.elec)).setText(CtransUtil
						.round(houseObj.getString("electricity")));
				((TextView) view1.findViewById(R.id.gas)).setText(CtransUtil
						.round(houseObj.getString("gas")));
				((TextView) view1.findViewById(R.id.set)).setText(houseObj
						.getString("houseConfig"));
				remark2 = houseObj.optString("remark2");

				// Without this permission the call button gets no listener at all. When it does
				// get one, the number is read from houseObj at tap time, and a failed read leaves
				// the intent without data.
				if (Find_Auth_Utils
						.findAuthById(PermissionUtils.COTENANT_HOSTPHONE)) {
					view.findViewById(R.id.callPhone).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									final Intent intent = new Intent();
									intent.setAction("android.intent.action.CALL");
									intent.addCategory("android.intent.category.DEFAULT");
									try {
										intent.setData(Uri.parse("tel:"
												+ houseObj.getString("phone")));
									} catch (JSONException e) {
										e.printStackTrace();
									}
									mContext.startActivity(intent);
								}
							});
				}

				// With the showphone permission the hosting page shows the real prices, ID and
				// phone, and the phone field on the root view is masked as ******. Without it
				// those view1 fields show ***.
				if (Find_Auth_Utils
						.findAuthById("/CotenantsController/showphone.action")) {
					((TextView) view1.findViewById(R.id.jeoPrice))
							.setText(CtransUtil.round(houseObj
									.getString("joePrice")));
					((TextView) view1.findViewById(R.id.jeoMoney))
							.setText(CtransUtil.round(houseObj
									.getString("depositMoney")));
					((TextView) view1.findViewById(R.id.hIncrease))
							.setText(houseObj.getString("addAppoint"));
					((TextView) view1.findViewById(R.id.hostId))
							.setText(houseObj.getString("idCard"));

					((TextView) view1.findViewById(R.id.hostPhone))
							.setText(houseObj.getString("phone"));

					TextView phone = (TextView) view.findViewById(R.id.phone);
					phone.setText("******");

				} else {
					((TextView) view1.findViewById(R.id.jeoPrice))
							.setText("***");
					((TextView) view1.findViewById(R.id.jeoMoney))
							.setText("***");
					((TextView) view1.findViewById(R.id.hostId)).setText("***");
					((TextView) view1.findViewById(R.id.hIncrease))
							.setText("***");
					((TextView) view1.findViewById(R.id.hostPhone))
							.setText("***");
				}

				((TextView) view1.findViewById(R.id.hStartTime))
						.setText(Ctime.getTimestampToString(houseObj
								.getString("hostingCreatetime")));
				((TextView) view1.findViewById(R.id.hEndTime))
						.setText(Ctime.getTimestampToString(houseObj
								.getString("hostingEndtime")));
				((TextView) view1.findViewById(R.id.hJeoDate))
						.setText(houseObj.getString("hostinglimitdate"));
				((TextView) view1.findViewById(R.id.hSignTime))
						.setText(Ctime.getTimestampToString(houseObj
								.getString("signingTime")));
				((TextView) view1.findViewById(R.id.noDate))
						.setText(houseObj.getString("vacancyTime").equals("") ? ""
								: houseObj.getString("vacancyTime") + "天");
				((TextView) view1.findViewById(R.id.hContractType))
						.setText(houseObj.getString("hostingContractType"));

				((TextView) view1.findViewById(R.id.hPayway)).setText(houseObj
						.getString("paymentMethod"));
				((TextView) view1.findViewById(R.id.decorationDate)).setText(houseObj.getString("fitmentDate")
						.equals("") ? ""
						: houseObj.getString("fitmentDate") + "天");
				((TextView) view1.findViewById(R.id.moneyFrom))
						.setText(houseObj.getString("paragraphName"));
				((TextView) view1.findViewById(R.id.hWriteMan))
						.setText(houseObj.getString("registerName"));

				((TextView) view1.findViewById(R.id.hBusnessMan))
						.setText(houseObj.getString("salesmanName"));
				// The property and heating fee row appears only when the store name contains one
				// particular city name.
				if (houseObj.getString("store").contains("西安市")) {
					view1.findViewById(R.id.property_heating_ll).setVisibility(
							View.VISIBLE);
					((TextView) view1.findViewById(R.id.propertyMoney)).setText(houseObj.getString("propertyMoney")
							+ "元/年");
					((TextView) view1.findViewById(R.id.heatingMoney)).setText(houseObj.getString("heatingMoney")
							+ "元/年");
				} else {
					view1.findViewById(R.id.property_heating_ll).setVisibility(
							View.GONE);
				}
				((TextView) view1.findViewById(R.id.bankNumber))
						.setText(houseObj.getString("bankNumber"));
				((TextView) view1.findViewById(R.id.bankName))
						.setText(houseObj.getString("bankType"));
				((TextView) view1.findViewById(R.id.hRemark)).setText(houseObj
						.getString("houseNote"));

				// 租客信息
				JSONArray guestArr = jsonObj.getJSONArray("tenants");

				// The four parallel lists, the cards and json_elec are cleared together so their
				// indexes stay aligned after a reload.
				roomIdArr.clear();
				roomNumArr.clear();
				roomList.clear();
				guestIdArr.clear();

				viewlist.clear();

				json_elec.clear();
				if (guestArr.length() > 0) {

					for (int i = 0; i < guestArr.length(); i++) {

						JSONObject guestObj = guestArr.optJSONObject(i);
						String roomid = guestObj.getString("id");
						// 租客id
						String tenantsId = guestObj.optString("tenantsid");
						String earnestId = guestObj.optString("earnestId");
						// 定价id
						String priceId = guestObj.optString("pricingid");
						String pricingMoney = guestObj
								.optString("pricingMoney");
						String depositMoney = guestObj
								.optString("depositMoney");

						// Each room also becomes a Bean_RoomInfo tagged "roomer" for this house.
						Bean_RoomInfo bean_roomInfo = new Bean_RoomInfo(
								roomid, guestObj.getString("roomNumber"),
								tenantsId, guestObj.getString("name"),
								"roomer", houseId);
						json_elec.add(bean_roomInfo);
						Clog.log("租客 id:" + tenantsId + "-- roomid:" + roomid
								+ "定价id:" + priceId + "房型："
								+ guestObj.optString("housertype"));
						// Each card is added to view3's container as soon as it is created, so
						// cards appear in the order of the tenants array.
						CustomSkipGroup group = new CustomSkipGroup(
								getActivity(), getActivity(), "租客信息",
								houseId, tenantsId, roomid);
						group3.addView(group.getView());
						group.setBottomVisable(true);
						// An empty tenant name marks a vacant room. Its card shows the room number
						// and the listed price instead of rent and lease dates.
						if (guestObj.getString("name").equals("")) {// 未租（1、未定空置，2、已定空置）
							// 显示房间号
							group.setTitle(guestObj.getString("roomNumber"), "");
							// 显示定价
							group.setGoldTxt(
									CtransUtil.round(guestObj
											.getString("pricingMoney")),
									false, "", "", "");
							// 无空置天数
							if ("".equals(guestObj.optString("days"))) {

								// 没有定金则显示未租
								if ("".equals(guestObj.optString("earnestId"))) {

									// With no vacancy days the card shows 0 days, with the label
									// 未租 (not rented) when there is no earnestId or 已定 (reserved)
									// when there is one.
									group.setBottomData(
											guestObj.getString("insideSpace"),
											guestObj.getString("toilet"),
											"未租", "0",
											guestObj.optString("housertype"));
								} else {
									group.setBottomData(
											guestObj.getString("insideSpace"),
											guestObj.getString("toilet"),
											"已定", "0",
											guestObj.optString("housertype"));

								}
							} else {// 有空置天数
								// Same rule as above, but the actual vacancy day count is shown.
								if ("".equals(guestObj.optString("earnestId"))) {

									// 没有定金则显示未租
									group.setBottomData(
											guestObj.getString("insideSpace"),
											guestObj.getString("toilet"),
											"未租",
											guestObj.optString("days"),
											guestObj.optString("housertype"));
								} else {
									group.setBottomData(
											guestObj.getString("insideSpace"),
											guestObj.getString("toilet"),
											"已定",
											guestObj.optString("days"),
											guestObj.optString("housertype"));
								}
							}

						} else {// 已租
								// 显示年龄
							if ("".equals(guestObj.optString("age"))) {
								// Occupied rooms show the age with the 岁 suffix, or 年龄未知 (age
								// unknown) when age is empty, followed by sex, rent, lease dates
								// and the tenant name in the title.
								group.setBottomData(
										guestObj.getString("insideSpace"),
										guestObj.getString("toilet"),
										"年龄未知", guestObj.getString("sex"),
										guestObj.optString("housertype"));
							} else {
								group.setBottomData(
										guestObj.getString("insideSpace"),
										guestObj.getString("toilet"),
										guestObj.getString("age") + "岁",
										guestObj.getString("sex"),
										guestObj.optString("housertype"));
							}

							// 显示租金和租期
							group.setGoldTxt(
									CtransUtil.round(guestObj
											.getString("rentsMoney")),
									true,
									Ctime.getTimestampToString(guestObj
											.optString("leaseStarttime")),
									Ctime.getTimestampToString(guestObj
											.optString("leaseEndtime")),
									guestObj.optString("tenantslimitdate"));
							// 显示房间号-租客姓名
							group.setTitle(guestObj.getString("roomNumber"),
									guestObj.getString("name"));
						}
						// For example, room number 101 becomes the label 房间(101), which the
						// chooser lists at the same index as the room's id and tenant id.
						roomNumArr.add("房间("
								+ guestObj.getString("roomNumber") + ")");

						roomList.add(guestObj.getString("roomNumber"));

						roomIdArr.add(guestObj.getString("id"));
						guestIdArr.add(guestObj.optString("tenantsid"));
						// Cards start hidden and are all made visible after the pager is reset.
						group.setVisable(false);
						viewlist.add(group);
					}
				}

				// 房东基本信息和托管信息的适配器
				viewPager.removeAllViews();
				// The adapter is recreated on each load over the same two page views.
				views.clear();
				views.add(view3);
				views.add(view1);
				myPagerAdapter = new MyPagerAdapter(views);
				viewPager.setAdapter(myPagerAdapter);
				myPagerAdapter.notifyDataSetChanged();

				if (isZu) {
					// 1 进入托管信息页面
					viewPager.setCurrentItem(1);
				} else {
					viewPager.setCurrentItem(0);
				}

				// Runs after the page is chosen, so every card is visible once loading ends,
				// whichever page is current.
				for (int i = 0; i < viewlist.size(); i++) {
					viewlist.get(i).setVisable(true);
				}
				loadView.showCont();
			} catch (JSONException e) {
				// Any missing required key ends up here and shows the tap-to-refresh message.
				// Fields already written before the failing key keep their new values.
				loadView.showWrong("读取数据出错，请点击刷新。");
				Clog.log(e.getMessage());
				e.printStackTrace();
			}

		}

		// A network failure replaces the screen with a retry message.
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loadView.showWrong("网络异常，请重试");
			Clog.log("error:" + strMsg + "," + errorNo);
		}

	};

	/**
	 * Set from each detail response. The lock menu entry picks its screen from it, and an empty
	 * value leads to the add-lock screen.
	 */
	private String lockType = "";

	/**
	 * True only when the pre-lease review status is "1". It is passed to the review screen.
	 */
	private boolean hasPass;

	/**
	 * Null until the first detail load succeeds, and read by the add-decoration entry.
	 */
	private String remark2;

	/**
	 * 获取智能电表信息、分类、类型
	 */
	private void getBeesType() {
		// Asks SHARE_SMARTMETER_TYPE for this house's meter type. Status "1" shows the server msg.
		// Otherwise locktype picks one of two meter screens, and the slide transition is applied
		// even when neither matched.
		new BaseRequest<SmartmeterTypeResult>().send(
				new TypeToken<SmartmeterTypeResult>() {
				}, Config.SHARE_SMARTMETER_TYPE, "",
				new BaseRequest.ResultCallback<SmartmeterTypeResult>() {

					@Override
					public void onError(String error) {
						Ctoast.showNetWrong();
					}

					@Override
					public void onResult(SmartmeterTypeResult result) {
						result1 = result;
						if (result1 != null) {
							if ("1".equals(result1.status)) {
								Ctoast.show(result1.msg, Toast.LENGTH_SHORT);
							} else {
								Intent in = new Intent();
								if ("peak".equals(result1.locktype)) {

									in.setClass(mActivity,
											ActivityBeesSmartMeter.class);
									in.putExtra("houseid", houseId);
									startActivity(in);
								} else if ("dingding".equals(result1.locktype)) {
									in.setClass(mActivity,
											ActivityTintinSmartMeter.class);
									in.putExtra("houseid", houseId);
									startActivity(in);
								}

								mActivity.overridePendingTransition(
										R.anim.push_left_in, R.anim.nothing);
							}
						}
					}
				}, new String[] {
						Find_User_Company_Utils.FindUser().getCompanyid(),
						houseId }, new String[] { "companyid", "houseid" });
	}

	/**
	 * Returns the same loadView root built in onCreate. It is detached from any earlier parent
	 * first because a View can have only one parent, and a recreated fragment view would otherwise
	 * be added a second time.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
		if (tparent != null)
			tparent.removeView(loadView.getView());
		// 获取上个页面传来的房源id
		this.houseId = getArguments().getString("houseId");

		// The top image gallery is built here and filled by httpBack. Its add button stays hidden
		// until the detail response shows fewer than eight images.
		imgView = new Img_Viewpager_View(App.getInstance()
				.getApplicationContext(), mActivity,
				R.layout.whole_detail_expand_imges_view);
		((LinearLayout) view.findViewById(R.id.imgView)).addView(imgView
				.getView());
		addpic = (ImageView) imgView.getView().findViewById(R.id.addpic);
		addpic.setVisibility(View.GONE);
		addpic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Clog.log("添加房源照片 事件");
				Bundle bundle1 = new Bundle();
				bundle1.putInt("num", picNum);
				bundle1.putString("from", "shareDetail");
				bundle1.putString("housingid", houseId);
				ActUtil.add_activity(mActivity, Post_Pic_Common_Activity.class,
						bundle1, ActUtil.left, true, 7);
			}
		});
		// Must run after houseId is read, because both the detail request and the WebView URL use
		// it.
		init(false, false);
		setWebView();
		return loadView.getView();

	}

	/**
	 * Requires the host to be a Share_Detail_Activity that also implements OnWholeDetailListener.
	 * Failing either cast throws ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = (Share_Detail_Activity) activity;
		try {
			mListener = (OnWholeDetailListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mListener = null;
	}

	/**
	 * Callback contract the host activity must implement, checked in onAttach.
	 */
	public interface OnWholeDetailListener {
		void onWholeDetailItemClick(String str);
	}

	/**
	 * Starts the detail load and stores isZuqian for httpBack. The request is asynchronous, so
	 * isZu is set by the time the response is handled. isbefView is not used.
	 */
	public void init(boolean isbefView, boolean isZuqian) {
		getCont();
		isZu = isZuqian;
	}

	/**
	 * Shows the loading state and posts getdetails with the house and hosting ids. httpBack turns
	 * the response into every visible field. A reload simply calls this again.
	 */
	@Override
	public void getCont() {
		loadView.showLoad();
		params = new HttpParams();
		params.put("housingId", houseId);
		params.put("hostingId", hostingId);
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
				mActivity);

		Core.getKJHttp().post(
				App.siteUrl + "AppCotenantController/getdetails.action?n="
						+ Math.random(), params, httpBack);
	}

	/**
	 * Both handlers are static and shared by every instance, so clearing them in onDestroy also
	 * drops work posted by any other instance.
	 */
	private static Handler mHandler;
	// 初始化timeHandler
	private static Handler timeHandler = new Handler();

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Removing every message stops the one-second loop started in onCreate. The room chooser and
	 * the gallery are released too.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		timeHandler.removeCallbacksAndMessages(null);
		mHandler.removeCallbacksAndMessages(null);
		if (menuDialog != null) {
			menuDialog.dismiss();
		}
		if (imgView != null) {
			imgView.onDestoryView();
		}
	}

	/**
	 * Views of the second image pager. Page 0 is view_housing_room and page 1 is
	 * view_housing_document.
	 */
	private ViewPager imageViewpager;
	private View view_housing_room, view_housing_document;
	private ArrayList<View> imageViews = new ArrayList<>();
	private ImageView housing_room_image, housing_document_image;
	private TextView tv_housing_room, tv_housing_document;
	private ImageView addpic_housing_room, addpic_housing_document;
	/**
	 * Sets the room add button from the detail images (fewer than eight shows it), then fetches
	 * the FINDMOREIMG photo set. When the list arrives it loads the first image of each source
	 * into the two pages and rebuilds the pager. A null result shows a no-images toast, and a null
	 * list leaves the pager unchanged.
	 */
	private void initTopPager(final JSONArray imgArr) {
		if (imgArr.length() < 8) {
			addpic_housing_room.setVisibility(View.VISIBLE);
			picNum = 8 - imgArr.length();
		} else {
			addpic_housing_room.setVisibility(View.GONE);
		}

		// 发送获取房源照片的请求
		String fkid = houseId;
		String saleType = "landlord";
		final ArrayList<String> room_urls = new ArrayList<>();
		new BaseRequest<GetPhotoResult>().send(
				new TypeToken<GetPhotoResult>() {
				}, Config.FINDMOREIMG, "",
				new BaseRequest.ResultCallback<GetPhotoResult>() {

					@Override
					public void onError(String error) {

					}

					@Override
					public void onResult(GetPhotoResult result) {
						if (result != null) {

							if (null != result.result) {
								for (int i = 0; i < result.result.size(); i++) {
									room_urls.add(result.result.get(i).url);
								}

								// Page 0 uses the first detail image, or the no-picture
								// placeholder when there are none. Glide also falls back to that
								// placeholder if the load fails.
								if (imgArr.length() > 0) {
									mGlideRequestManager
											.load(imgArr.opt(0).toString())
											.crossFade()
											.diskCacheStrategy(
													DiskCacheStrategy.ALL)
											.thumbnail(0.5f)
											.error(R.mipmap.detail_no_pic)
											.into(housing_room_image);
								} else {
									mGlideRequestManager
											.load(R.mipmap.detail_no_pic)
											.crossFade()
											.diskCacheStrategy(
													DiskCacheStrategy.ALL)
											.thumbnail(0.5f)
											.error(R.mipmap.detail_no_pic)
											.into(housing_room_image);
								}

								// Page 1 uses the first image of the fetched set, with the same
								// placeholder rules.
								if (room_urls.size() > 0) {
									mGlideRequestManager
											.load(room_urls.get(0))
											.crossFade()
											.diskCacheStrategy(
													DiskCacheStrategy.ALL)
											.thumbnail(0.5f)
											.error(R.mipmap.detail_no_pic)
											.into(housing_document_image);
								} else {
									mGlideRequestManager
											.load(R.mipmap.detail_no_pic)
											.crossFade()
											.diskCacheStrategy(
													DiskCacheStrategy.ALL)
											.thumbnail(0.5f)
											.error(R.mipmap.detail_no_pic)
											.into(housing_document_image);
								}

								int pictureSize = 0;
								// With fewer than 11 images, a URL containing /landlord10/ adds 3
								// slots. For example, 6 plain images give 2 slots, and 9 images
								// including such a URL give 8-9+3=2. Exactly 8 plain images hide
								// the button. With 11 or more the button is hidden and
								// documentPicNum keeps its old value.
								if (room_urls.size() < 11) {
									for (int i = 0; i < room_urls.size(); i++) {
										if (room_urls.get(i).contains(
												"/landlord10/")) {
											pictureSize = 3;
										}
									}
									if (pictureSize == 0
											&& room_urls.size() == 8) {
										addpic_housing_document
												.setVisibility(View.GONE);
									} else {
										addpic_housing_document
												.setVisibility(View.VISIBLE);
									}
									documentPicNum = 8 - room_urls.size()
											+ pictureSize;
								} else {
									addpic_housing_document
											.setVisibility(View.GONE);
								}
								// Rebuilding the adapter on each response keeps exactly the two
								// pages in a fixed order.
								imageViewpager.removeAllViews();
								imageViews.clear();
								imageViews.add(view_housing_room);
								imageViews.add(view_housing_document);
								imagePagerAdapter = new ImagePagerAdapter(
										imageViews);
								imagePagerAdapter
										.setListener(new OnImageClickListener() {
											@Override
											public void onClick(int position) {
												// Page 0 previews every detail image without a
												// permission check. Page 1 needs the updateShowPic
												// permission and previews the fetched set. Both open
												// at the first image.
												ArrayList<String> urls = new ArrayList<>();
												Bundle bundle = new Bundle();
												Intent intent = null;
												switch (position) {
												case 0:// 房间图片 点击
													urls.clear();
													for (int i = 0; i < imgArr
															.length(); i++) {
														urls.add(imgArr.opt(i)
																.toString());
													}
													intent = new Intent(
															mContext,
															Activity_PreviewPicture.class);
													bundle.putInt(
															"selectpage", 0);
													bundle.putStringArrayList(
															"urls", urls);
													intent.putExtras(bundle);
													mContext.startActivity(intent);
													break;
												case 1:// 房源图片 点击
													if (!Find_Auth_Utils
															.findAuthById("/cotenantController/updateShowPic.action")) {
														Ctoast.show("暂无权限",
																Toast.LENGTH_SHORT);
														return;
													}
													urls.clear();
													urls.addAll(room_urls);
													intent = new Intent(
															mContext,
															Activity_PreviewPicture.class);
													bundle.putInt(
															"selectpage", 0);
													bundle.putStringArrayList(
															"urls", urls);
													intent.putExtras(bundle);
													mContext.startActivity(intent);
													break;

												default:
													break;
												}
											}
										});
								imageViewpager
										.setAdapter(imagePagerAdapter);
								imageViewpager.setCurrentItem(0);

							}
						} else {
							Ctoast.show("暂无图片", Toast.LENGTH_SHORT);
						}
					}
				}, new String[] { fkid, saleType,
						Find_User_Company_Utils.FindUser().getCompanyid() },
				new String[] { "fkid", "saletype", "companyid" });
	}

	/**
	 * Fills the landlord and agent fields on view1 from the housing object. Phone and email are
	 * written only with the host-phone permission, and dictionary codes are shown by name. A
	 * single JSONException stops the remaining fields but not the rest of httpBack.
	 */
	private void initAddAttr(JSONObject houseObj) {
		try {
			((TextView) view1.findViewById(R.id.landlordAddress))
					.setText(houseObj.getString("houseAddress"));
			((TextView) view1.findViewById(R.id.emergencyName))
					.setText(houseObj.getString("emergencyContact"));
			if (Find_Auth_Utils.findAuthById(PermissionUtils.COTENANT_HOSTPHONE)) {
				((TextView) view1.findViewById(R.id.emergencyPhone))
						.setText(houseObj.getString("emergencyContactPhone"));
				((TextView) view1.findViewById(R.id.landlordEmail))
						.setText(houseObj.getString("houseEmail"));
			}

			// The relation code is turned into text through App.getRelationMaps. An empty code
			// leaves the field unchanged.
			String relationStr = houseObj.getString("emergencyContactRelation");
			if (!TextUtils.isEmpty(relationStr)) {
				((TextView) view1.findViewById(R.id.emergencyRelation))
						.setText(App.getRelationMaps().get(relationStr));
			}

			String agentName = houseObj.getString("agentName");
			// An empty agentName shows 否 (no) and skips every agent field. Otherwise 是 (yes) is
			// shown with the agent's details.
			if (TextUtils.isEmpty(agentName)) {
				((TextView) view1.findViewById(R.id.landlordAgent))
						.setText("否");
			} else {
				((TextView) view1.findViewById(R.id.landlordAgent))
						.setText("是");
				((TextView) view1.findViewById(R.id.agentName))
						.setText(houseObj.getString("agentName"));
				if (Find_Auth_Utils.findAuthById(PermissionUtils.COTENANT_HOSTPHONE)) {
					((TextView) view1.findViewById(R.id.agentPhone))
							.setText(houseObj.getString("agentPhone"));
					((TextView) view1.findViewById(R.id.agent_email))
							.setText(houseObj.getString("agentEmail"));
				}
				((TextView) view1.findViewById(R.id.agent_card))
						.setText(houseObj.getString("agentCertificateName"));
				((TextView) view1.findViewById(R.id.agent_card_id))
						.setText(houseObj.getString("agentCertificateNumber"));
				((TextView) view1.findViewById(R.id.agent_address))
						.setText(houseObj.getString("agentAddress"));
			}

			String heatingStr = houseObj.getString("heatingMode");
			if (!TextUtils.isEmpty(heatingStr)) {
				// Finds the first heatingMode dictionary entry whose value equals the code and
				// shows its name. With no match the field is left unchanged.
				ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils
						.findAll("heatingMode");
				for (int i = 0; i < tmpDicArr.size(); i++) {
					DictEntity tmpEntity = tmpDicArr.get(i);
					if (tmpEntity.getDivalue().equals(heatingStr)) {
						((TextView) view1.findViewById(R.id.heating_type))
								.setText(tmpEntity.getDiname());
						break;
					}
				}
			}

			String ownerStr = houseObj.getString("ownership");
			if (!TextUtils.isEmpty(ownerStr)) {
				ArrayList<DictEntity> ownerDicArr = Find_Dic_Utils
						.findAll("ownership");
				for (int i = 0; i < ownerDicArr.size(); i++) {
					DictEntity tmpEntity = ownerDicArr.get(i);
					if (tmpEntity.getDivalue().equals(ownerStr)) {
						((TextView) view1.findViewById(R.id.owner_type))
								.setText(tmpEntity.getDiname());
						((TextView) view1.findViewById(R.id.owner_type_title))
								.setText(tmpEntity.getDiname());

						// Ownership code "1" shows the certificate number, and "4" shows the name
						// of the other certificate. Other codes only show the type name.
						if (ownerStr.equals("1")) {
							((TextView) view1
									.findViewById(R.id.owner_type_content))
									.setText(houseObj
											.getString("ownershipCertificateNO"));
						}
						if (ownerStr.equals("4")) {
							((TextView) view1
									.findViewById(R.id.owner_type_content))
									.setText(houseObj
											.getString("otherOwnershipCertificateName"));
						}

						break;
					}
				}
			}
			((TextView) view1.findViewById(R.id.delivery_data))
					.setText(houseObj.getString("deliveryDate"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Loads the hosting page for this house into view1's WebView. It is called from onCreateView
	 * after houseId is known, and JavaScript plus wide-viewport fitting are enabled.
	 */
	private void setWebView() {
		WebView webView1 = (WebView) view1.findViewById(R.id.webView1);
		WebSettings setting = webView1.getSettings();

		setting.setJavaScriptEnabled(true);
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setBuiltInZoomControls(true);
		setting.setDisplayZoomControls(false);
		// The URL carries the company id, house id, saleType cotenant and an app marker as query
		// parameters.
		webView1.loadUrl(App.siteUrl
				+ "hostingController/getHostingPage.action?companyid="
				+ Find_User_Company_Utils.FindUser().getCompanyid()
				+ "&housingid=" + houseId + "&debug=1&saleType=cotenant"
				+ "&app=android"
		);

		webView1.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);// 使用当前WebView处理跳转
				return true;// true表示此事件在此处被处理，不需要再广播
			}
		});

	}
}
