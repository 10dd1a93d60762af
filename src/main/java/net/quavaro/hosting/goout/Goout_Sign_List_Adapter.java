/*
 * Binds each out-of-office sign-in record from the fragment's thisCont list into a row with the
 * signer's details, avatar, a three-column photo grid, praise names and a nested reply list. Each
 * row's replies come from a map keyed by the sign-in id. Tapping comment or a reply installs a new
 * static handler that appends the typed reply once the fragment posts ISOK with isreply true and
 * content set. Praise taps and reply deletions post to the server through shared HttpParams and
 * call the fragment's setbackposition on success. Because these fields are shared by all rows, a
 * message reaches only the handler installed by the most recent tap.
 */
package net.quavaro.hosting.goout;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.CircleImageView;
import net.quavaro.hosting.common.ImgShowActivity;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.common.custom.CustomHeightListView;
import net.quavaro.hosting.entity.GooutEntity;
import net.quavaro.hosting.entity.GooutReplyEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.task.Adapter_AddTaskProgressPic;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.whole.deliveryorder.Activity_PreviewPicture;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Goout_Sign_List_Adapter外出签到Adapter
 *
 */
public class Goout_Sign_List_Adapter extends BaseAdapter {

    /** 上下文对象 */
    private Context mContext;

    /**
     *  声明一个Goout_Sign_List_Fragment对象
     */
    private Goout_Sign_List_Fragment mFragment;

    //点赞请求参数
    private HttpParams params = new HttpParams();
    private int countNum = -1;
    /**
     * 接收回复提交的消息，刷新回复列表
     */
    public static Handler handler;

    //长按选中的回复
    private GooutReplyEntity gooutReplyEntity;
    LinearLayout group;
    //当前条目的回复列表
    private List<GooutReplyEntity> list;
    //声明对话框
    private MenuDialog menuDialog;
    /**
     * Must be set true before ISOK is sent, or both reply handlers ignore the message; each
     * handler sets it back to false after appending.
     */
    public boolean isreply = false;
    public GooutReplyEntity replyInfo = new GooutReplyEntity();
    public String name = "";
    /**
     * Reply text the handlers copy into the appended entity when ISOK arrives.
     */
    public String content = "";
    public String parentid = "";
    /**
     * 0:发布一级留言 1:发布二级留言
     */
    public int flag = 0;
    public boolean isRefresh = false;
    /**
     * Set to the sign-in owner's user id each time the comment button is tapped.
     */
    public String touserid = "";


    /** 菜单列名 */
    private ArrayList<String> menuArr = new ArrayList<String>();

    /** 删除回复的请求参数 */
    private HttpParams postParams = new HttpParams();

    /**
     * 回复提交后刷新列表的消息标识
     */
    private static final int ISOK = 1003;

    //各签到对应的回复列表
    HashMap<String, List<GooutReplyEntity>> map;

    /**
     * 删除请求的回调
     */
    private HttpCallBack postParamsback = new HttpCallBack() {
        // Logs the delete URL with a fixed n value and the current delete parameters before the
        // request goes out.
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("删除url："+ App.siteUrl + "replyMsgController/deleteReply.action?n=xx"+postParams.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            // Any response body, whatever it says, leads to the fragment's setbackposition.
            super.onSuccess(t);
            Clog.log(t);
            mFragment.setbackposition();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };

    /**
     * Looked up once in the constructor and then used as the acting user for praise, new replies,
     * the delete permission check and the delete request.
     */
    private UserEntity user;

    /**
     * 初始化上下文对象和Goout_Sign_List_Fragment对象
     *
     * @param context 上下文对象
     * @param fragment Goout_Sign_List_Fragment对象
     */
    public Goout_Sign_List_Adapter(Context context, Goout_Sign_List_Fragment fragment, HashMap<String, List<GooutReplyEntity>> map) {
        // The map holds reply lists keyed by sign-in id; getView reads it on every bind.
        this.mContext = context;
        this.mFragment = fragment;
        this.map = map;
        user = Find_User_Company_Utils.FindUser();
    }

    /**
     * 返回数据集合的长度
     * @return 数据集合的长度
     */
    @Override
    public int getCount() {
        // A null thisCont yields zero rows, so the list can be attached before data arrives.
        return mFragment.thisCont == null ? 0 : mFragment.thisCont.size();
    }

    /**
     * 返回对应position的Entity
     * @param position
     * @return
     */
    @Override
    public Object getItem(int position) {
        // No null check here; it is only reached for positions below getCount.
        return mFragment.thisCont.get(position);

    }

    /**
     * 始终返回0
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell rows apart.
        return 0;
    }

    /**
     * 刷新Adapter
     */
    public void refresh(HashMap<String, List<GooutReplyEntity>> map) {
        // An empty map is ignored: the previous map stays and no redraw happens.
        if(map.size()>0) {
            this.map = map;
            this.notifyDataSetChanged();
        }
    }

    /**
     * 填充ViewHolder
     * @param position ID
     * @param convertView 加载的视图
     * @param parent ViewGroup
     * @return 填充后的视图
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        countNum = -1;
        final ViewHolder holder;
        // Inflates and caches child views once per recycled row; later binds reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.goout_sign_in_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.name);
            holder.tvSignTime = (TextView) convertView.findViewById(R.id.signTime);
            holder.tvIsSign = (TextView) convertView.findViewById(R.id.issign);
            holder.tvAdress = (TextView) convertView.findViewById(R.id.adress);
            holder.tvText = (TextView) convertView.findViewById(R.id.text);
            holder.btncomment = (Button) convertView.findViewById(R.id.goout_comment);
            holder.cbgood = (Button) convertView.findViewById(R.id.cbgood);
            holder.heart = (ImageView) convertView.findViewById(R.id.heart);
            holder.parisename = (TextView) convertView.findViewById(R.id.praisename);
            holder.head = (CircleImageView) convertView.findViewById(R.id.head);
            holder.toplace = (TextView) convertView.findViewById(R.id.toplace);
            holder.listView = (CustomHeightListView) convertView.findViewById(R.id.replyListView);
            holder.signpic_rv = (RecyclerView)convertView.findViewById(R.id.signpic_rv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are read straight from the fragment's list and cast to GooutEntity.
        final GooutEntity listCont = (GooutEntity) mFragment.thisCont.get(position);
        holder.tvName.setText(listCont.getName());
        // Shows the sign time, two spaces, "来自", then the phone value the record carries.
        holder.tvSignTime.setText(listCont.getSignTime() + "  来自" + listCont.getSigninphone());
        holder.tvAdress.setText(listCont.getAdress());
        holder.tvText.setText(listCont.getContent());
        holder.tvIsSign.setText(listCont.getOutcase());
        holder.toplace.setText(listCont.getPlace());
        //加载头像
        if(!"".equals(listCont.getHeadurl())) {
            // The URL is stored in the avatar's tag and read back to drive the load; the default
            // head resource is the placeholder.
            holder.head.setTag(listCont.getHeadurl());
            String url = (String) holder.head.getTag();
            int Img_Size = (int) (App.getInstance().getApplicationContext().getResources()
                    .getDimension(R.dimen.goout_img_size));
            new Core.Builder()
                    .view(holder.head)
                    .url(url)
                    .loadBitmapRes(R.drawable.defult_head)
                    .doTask();
        }else {
            // A recycled row may still show another signer's avatar, so an empty URL resets it to
            // the default head.
            holder.head.setImageResource(R.drawable.defult_head);
        }

        //外出签到中的照片
        final List<String> listPic = listCont.getList();

        //获取设备的宽，为了充满屏幕，计算出平均宽度
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float density = dm.density;
        int width = dm.widthPixels;
        //每格宽度为屏幕宽度减去间距后的三等分
        int gwidth = (int) mContext.getResources().getDimension(R.dimen.height_4);
        // With a 1080 px screen and a 10 px spacing dimension, each cell is (1080 - 60) / 3 = 340
        // px.
        int item_width = (width - gwidth * 6) / 3;
        //有多少行图片
        final int lines;
        // Row count is the photo count divided by 3, rounded up: 4 photos give 2 rows, 3 give 1
        // and 0 give 0.
        if(listPic.size()%3==0) {
            lines = listPic.size()/3;
        }else {
            lines = listPic.size()/3+1;
        }

        // The photo adapter gets this record's URL list and the computed cell width.
        final Adapter_AddTaskProgressPic rvAdapter = new Adapter_AddTaskProgressPic(mContext,listPic,item_width,6);
        holder.signpic_rv.setAdapter(rvAdapter);
        // Three-column grid whose onMeasure replaces the measured size with one based on the row
        // count, so the grid gets its full height inside the list row.
        holder.signpic_rv.setLayoutManager(new GridLayoutManager(mContext,3) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                //按图片行数计算高度
                int measureWidth = item_width;
                int measureHeight = item_width;
                int itemCount = state.getItemCount();
                // Width is three cells plus 20 px; height gives each row 1.2 cell heights plus 20
                // px, e.g. 2 rows of 340 px give 836 px. The row count is the one worked out when
                // this row was bound.
                int w = measureWidth * 3 + 20;
                // With no photos lines is 0, so the grid is measured only 20 px tall.
                int h = (int)(lines * measureHeight * 1.2)+20;
                setMeasuredDimension(w, h);
            }
        });
        rvAdapter.setOnItemClickListener(new Adapter_AddTaskProgressPic.OnItemClickListener() {
            @Override
            public void onChexBoxCheckedListener(int position, boolean isChecked) {

            }

            @Override
            public void onItemClickListener(int position, String object) {

                // Cleared on the fragment before opening another activity, as bigImage also does.
                mFragment.isClean = false;

                // The URLs are copied into an ArrayList because the Bundle stores a string
                // ArrayList.
                ArrayList<String> pics_preview = new ArrayList<>();
                Intent intent = new Intent(mFragment.mActivity,Activity_PreviewPicture.class);
                pics_preview.addAll(listPic);

                Bundle bundle = new Bundle();
                // The preview opens at the index of the tapped photo.
                bundle.putInt("selectpage",position);
                bundle.putStringArrayList("urls",pics_preview);

                intent.putExtras(bundle);
                mFragment.mActivity.startActivity(intent);
            }
        });

        //赞的名字
        holder.heart.setVisibility(View.GONE);
        holder.parisename.setVisibility(View.GONE);
        // An empty praise-name string hides the heart and names; otherwise both are shown with the
        // names.
        if(listCont.getPraiseName().equals("")) {
            holder.heart.setVisibility(View.GONE);
            holder.parisename.setVisibility(View.GONE);
        }else {
            holder.heart.setVisibility(View.VISIBLE);
            holder.parisename.setVisibility(View.VISIBLE);
            holder.parisename.setText(listCont.getPraiseName());
        }

        Clog.log("点赞状态：" + listCont.getType() + "当前位置：" + position);
        // Type "1" shows the good1 icon and any other value shows good2.
        if (listCont.getType().equals("1")) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.good1);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.cbgood.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.good2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.cbgood.setCompoundDrawables(drawable, null, null, null);
        }

        holder.cbgood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // params is one shared field; each tap overwrites the same four keys before
                // posting.
                params.put("outid", listCont.getId());
                params.put("userid", user.getUserid());
                params.put("touserid", listCont.getUserid());
                params.put("companyid", listCont.getCompanyid());
                // Adds the shared request fields built from the current time in milliseconds and
                // RandomUtils.random32() to params.
                PostUtil.postDefultStr(params, System.currentTimeMillis() + "", RandomUtils.random32(), null);
                // The random n value makes each request URL differ; the reply goes to postBack.
                Core.getKJHttp().post(App.siteUrl + "praiseForSigninController/clickPraise.action?n=" + Math.random(), params, postBack);
            }
        });
        //回复评价
        if (map.size() > 0) {
            // A missing sign-in id or an empty map gives the row a new empty reply list.
            if (map.get(listCont.getId()) == null) {
                list = new ArrayList<GooutReplyEntity>();
            } else {
                list = map.get(listCont.getId());
            }
        } else {
            list = new ArrayList<GooutReplyEntity>();
        }

        // A fresh reply adapter is built on every bind over this row's list.
        final Goout_Reply_Adapter adapter = new Goout_Reply_Adapter(list, mContext, mFragment);
        // The list is kept in the view's tag because the list field is overwritten by every later
        // bind; the handlers read the tag to get the list that belongs to this row.
        holder.listView.setTag(list);
        holder.listView.setAdapter(adapter);
        holder.btncomment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // flag 0 marks a first-level reply aimed at the sign-in itself.
                flag = 0;
                mFragment.setback();
                replyInfo = new GooutReplyEntity();
                replyInfo.setName(user.getRealname());
                // Empty parent id and target name mark a reply to the sign-in rather than to
                // another reply.
                replyInfo.setParentid("");
                replyInfo.setTousername("");
                replyInfo.setSignid(listCont.getId());
                replyInfo.setTouserid(listCont.getUserid());
                replyInfo.setUserid(user.getUserid());
                touserid = listCont.getUserid();
                // Replaces the static handler, so only the row tapped last receives the next ISOK.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case ISOK:
                                if (isreply) {
                                    // Appends to the list currently bound to this view and redraws
                                    // the nested list.
                                    list = (List<GooutReplyEntity>) holder.listView.getTag();
                                    replyInfo.setContent(content);
                                    // replyInfo itself is appended; each comment tap creates a
                                    // new entity for it; content must
                                    // be set by the fragment before the message is sent, and
                                    // isreply must be true or nothing is added.
                                    list.add(replyInfo);
                                    adapter.refresh(list);
                                    mFragment.setbackposition();
                                    isreply = false;
                                }
                                break;
                        }
                    }
                };
            }
        });

        //设置item的点击事件
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
                // flag 1 marks a second-level reply; replyInfo now points at the tapped reply,
                // which acts only as the target and is not appended.
                flag = 1;
                replyInfo = (GooutReplyEntity) parent.getItemAtPosition(positions);
                mFragment.setback();
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case ISOK:
                                if (isreply) {
                                    list = (List<GooutReplyEntity>) holder.listView.getTag();
                                    // The new entity takes the tapped reply's user id as parent id
                                    // and its name as the target name; the current user is the
                                    // author.
                                    GooutReplyEntity entity = new GooutReplyEntity();
                                    entity.setContent(content);
                                    entity.setParentid(replyInfo.getUserid());
                                    entity.setTousername(replyInfo.getName());
                                    entity.setName(user.getRealname());
                                    list.add(entity);
                                    // Cleared before redrawing so a repeated ISOK cannot add the
                                    // same reply twice.
                                    isreply = false;
                                    adapter.refresh(list);
                                    mFragment.setbackposition();
                                }
                                break;
                        }
                    }
                };
            }
        });

        //添加回复的列长按事件
        menuArr.clear();
        // Cleared and refilled on every bind so the menu always holds the single "删除" entry.
        menuArr.add("删除");

        holder.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The fragment's hideback runs before the menu check, whether or not the menu is
                // then shown.
                mFragment.hideback();
                // Remembered in a field so the delete menu, which runs later, knows which reply to
                // remove.
                gooutReplyEntity = (GooutReplyEntity) parent.getItemAtPosition(position);
                // Only the reply's author, or a user whose login name is "admin", gets the delete
                // menu.
                if (gooutReplyEntity.getUserid().equals(user.getUserid()) || user.getLoginname().equals("admin")) {
                    menuDialog.init(menuArr);
                    menuDialog.show();
                }
                // Returns false, so the long-press event is left unconsumed.
                return false;
            }
        });
        // The dialog is rebuilt on every bind; the long-press listener reads the field when
        // pressed, so it always shows the newest dialog.
        menuDialog = new MenuDialog(mContext, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
            @Override
            public void onMenuClick(String menuName, int position) {
                switch (menuName) {
                    case "删除":
                        // The shared fields are added before the reply id, login name and user id
                        // are put in.
                        PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", "", mFragment.mActivity);
                        postParams.put("id", gooutReplyEntity.getId());
                        postParams.put("loginname", user.getLoginname());
                        postParams.put("userid",user.getUserid());
                        // Posts the delete with a random n value; the result goes to
                        // postParamsback.
                        Core.getKJHttp().post(App.siteUrl + "replyMsgController/deleteReply.action?n=" + Math.random(), postParams, postParamsback);
                        break;
                }
            }
        });

        return convertView;
    }

    //设置显示大图
    private void bigImage(String listPic) {
        // Opens ImgShowActivity with a single image URL under "image", starting at page 0.
        Bundle bundle = new Bundle();
        bundle.putString("image", listPic);
        //当前页为0
        bundle.putInt("nowpage", 0);
        mFragment.isClean = false;
        ActUtil.add_activity(mFragment.mActivity, ImgShowActivity.class, bundle, ActUtil.zoonout, false, 0);
    }

    //点赞请求的回调
    private HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // Logs the praise URL with a fixed n value and the current praise parameters.
            Clog.log("点赞url："+ App.siteUrl + "praiseForSigninController/clickPraise.action?n=xx"+params.getUrlParams().toString());
        }
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            try {
                JSONObject obj = new JSONObject(t);
                // Status "0" refreshes through the fragment's setbackposition; any other status is
                // silently ignored.
                if (obj.optString("status").equals("0")) {
                    Clog.log("测试点赞刷新");
                    mFragment.setbackposition();
                }
            } catch (JSONException e) {
                // A body that is not valid JSON shows a long toast asking the user to retry.
                e.printStackTrace();
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Transport failures show the shared network-error toast.
            Ctoast.showNetWrong();
        }
    };

    /**
     * ViewHolder类
     */
    public class ViewHolder {
        TextView tvName; //名字
        TextView tvSignTime; //签到时间
        TextView tvIsSign; //签到情况
        TextView tvAdress; //查看位置
        TextView tvText; //签到文本
        TextView toplace;//去的位置
        RecyclerView signpic_rv;//签到图片
        /**
         * btncomment starts a first-level reply, cbgood posts a praise, and listView shows the
         * row's replies and takes clicks and long presses.
         */
        Button btncomment;
        Button cbgood;
        CustomHeightListView listView;
        ImageView heart;
        TextView parisename;
        CircleImageView head;
    }
}
