/*
 * Builds a work-log template from user input and uploads it. The user picks an icon from an asset
 * dialog, which copies it into the cache directory. The user then enters a name and edits a list
 * of item rows: two come from the layout and more can be added or deleted. The remark length
 * limit, image count and recipient mode are also set here, with an optional list of fixed
 * recipients. The maps and lists on the activity carry this state between the click handlers, and
 * save() checks it in a fixed order before sending the icon file and form fields through
 * BaseRequest.sendFile.
 */
package net.quavaro.hosting.workdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.dlg.ActionSheet;
import net.quavaro.hosting.dlg.EditDlg;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.playcamera.util.FileUtil;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.view.CommonListItemView;
import net.quavaro.hosting.view.IconBtn;
import net.quavaro.hosting.view.PeopleCircleView;
import net.quavaro.hosting.view.wheel.CommonPickerDialog;
import net.quavaro.hosting.workdialog.bean.CommonBean;
import net.quavaro.hosting.workdialog.bean.User;
import net.quavaro.hosting.workdialog.dlg.JournalIconDlg;

import org.kymjs.kjframe.utils.DensityUtils;

public class AddModleActivity extends ActivityBase implements  View.OnFocusChangeListener {

    @BindView(R.id.header)
    ComHeader header;
    @BindView(R.id.select_logo_civ)
    CommonListItemView selectLogoCiv;
    @BindView(R.id.mode_name_civ)
    CommonListItemView modeNameCiv;
    @BindView(R.id.remarks_civ)
    CommonListItemView remarksCiv;
    @BindView(R.id.pic_civ)
    CommonListItemView picCiv;
    @BindView(R.id.receive_people_civ)
    CommonListItemView receivePeopleCiv;
    @BindView(R.id.add_new_item)
    IconBtn addNewItem;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.object_1)
    ItemEditModleView objectCiv1;
    @BindView(R.id.object_2)
    ItemEditModleView objectCiv2;
    @BindView(R.id.obj_container)
    LinearLayout objContainer;
    @BindView(R.id.people_container)
    LinearLayout peopleContainer;
    /**
     * Maps each item row's tag ("1", "2", then "4" upward) to whether its left checkbox is ticked;
     * initObj adds entries, deleteObj reads them and then clears the whole map.
     */
    Map<String, Boolean> mContentdeletes = new HashMap<>();
    @BindView(R.id.people_sv)
    HorizontalScrollView peopleSv;
    @BindView(R.id.content_sv)
    ScrollView contentSv;
    @BindView(R.id.add_people)
    ImageView addPeople;
    @BindView(R.id.fix_receive_rl)
    RelativeLayout fixReceiveRl;

    /**
     * Chosen recipients in display order; onActivityResult skips any id already present, so user
     * ids are not repeated, and save sends the list as JSON in the customuser field.
     */
    private ArrayList<User> mSelectPeoples = new ArrayList<>();
    JournalIconDlg mIconDlg;
    /**
     * Cached copy of the chosen icon; it stays null until a pick whose copy exists, and save()
     * stops with a toast while it is null.
     */
    File mIconFile;


    /**
     * Each of these three starts at -1, meaning not chosen yet, and save() refuses to send until
     * all are set; remarkLength 0 means no limit, imageLength runs 0 to 8, iscustom is 0 for
     * self-chosen or 1 for fixed recipients.
     */
    int remarkLength = -1;
    int imageLength=-1;
    int iscustom=-1;
    private String mParentId;
    /**
     * Created during field initialisation, so it posts to the thread that builds the activity; it
     * removes the User in msg.obj from the list and rebuilds the avatar row, then scrolls back to
     * the horizontal offset read before the rebuild.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            // 获取滚动的坐标位置
            int scrllX = peopleSv.getScrollX();

            // 移除之前存取的集合对象数据位置，然后重新给联系人触发
            mSelectPeoples.remove(msg.obj);
            showSelectPeoples();

            // 滚动至原来的位置
            peopleSv.scrollTo(scrllX, 0);
        }

        ;
    };


    /**
     * The parent id travels as the "parentid" extra, is read back in onCreate and is sent as the
     * last form field on save.
     */
    public static void launch(Context context, String parentId
    ) {
        Intent intent = new Intent(context, AddModleActivity.class);
        intent.putExtra("parentid", parentId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_modle);
        // Binding must run before any annotated field is touched, since every later line in
        // onCreate uses them.
        ButterKnife.bind(this);
        mParentId = getIntent().getStringExtra("parentid");
        // The header's right button deletes every item row whose checkbox is currently ticked.
        header.init(this, "添加模块", "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteObj();
            }
        });
        objectCiv1.setEditHint("输入项目名称,例如“今日完成工作”");
        objectCiv2.setEditHint("输入项目名称,例如“今日完成工作”");
        // The two layout rows take tags "1" and "2"; indexTag starts at 3 and is pre-incremented,
        // so the first added row gets "4" and no two rows share a tag.
        initObj(objectCiv1, "1");
        initObj(objectCiv2, "2");
    }

    @OnClick({R.id.select_logo_civ, R.id.add_people, R.id.add_new_item, 2131689671, R.id.remarks_civ, R.id.pic_civ, R.id.receive_people_civ, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_logo_civ:
                Dialog dlg = new JournalIconDlg(AddModleActivity.this, new JournalIconDlg.CallBack() {
                    @Override
                    public void callback(String path) {
                        // The callback path is relative to the assets folder; the file is copied
                        // to the same relative path under the cache dir, and the existence check
                        // confirms the copy before it is kept for upload, while the preview is
                        // loaded straight from the asset URI.
                        String desPath = getCacheDir() + File.separator + path;
                        FileUtil.deepFile(AddModleActivity.this, path, desPath);
                        File file = new File(desPath);
                        if (file.exists()) {
                            mIconFile = file;
                            Glide.with(AddModleActivity.this).load(Uri.parse("file:///android_asset/" + path)).into(selectLogoCiv.getRightImageView());
                        } else {
                            Ctoast.show("图标文件出错", Toast.LENGTH_LONG);
                        }

                    }
                });
                dlg.show();
                break;
            case R.id.add_new_item:
                addObj();
                break;
            case R.id.remarks_civ:
                // Choice 0 records no limit as 0 at once; choice 1 leaves remarkLength unchanged
                // until the number dialog returns a value.
                ActionSheet remarkSheet = new ActionSheet(this, "备注字数限制", new String[]{"不限制",  "限制"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                remarksCiv.setRightText("不限制");
                                remarkLength = 0;
                                break;
                            case 1:
                                inputRemarkSetting();
                                break;
                            default:
                                break;
                        }
                    }
                });
                remarkSheet.show();
                break;
            case R.id.pic_civ:
                showSettingPic();
                break;
            case R.id.receive_people_civ:

                ActionSheet receiveSheet = new ActionSheet(this, "设置收件人", new String[]{"自选收件人", "固定收件人"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Self-chosen recipients hide the fixed-recipient row; the people
                                // already picked stay in mSelectPeoples and are still sent on
                                // save.
                                iscustom=0;
                                fixReceiveRl.setVisibility(View.GONE);
                                receivePeopleCiv.setRightText("自选收件人");
                                break;
                            case 1:
                                iscustom=1;
                                fixReceiveRl.setVisibility(View.VISIBLE);
                                receivePeopleCiv.setRightText("固定收件人");
                                // After the fixed-recipient row is shown, the content is scrolled
                                // down so it comes into view; the fullScroll is posted so it runs
                                // after this click handler returns.
                                contentSv.smoothScrollTo(0, contentSv.getChildAt(0).getWidth());
                                //设置ScrollView自动滚动到底部
                                contentSv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        contentSv.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                                // The picker opens automatically only while fewer than 50 people
                                // are chosen.
                                if (mSelectPeoples.size() < 50) {
                                    ChoosePeopleActivity.launch(AddModleActivity.this, true, "选择提交人");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                receiveSheet.show();
                break;
            case R.id.add_people:
                // The add button opens the same picker, which returns through onActivityResult
                // with the CHOOSE_PEOPLE request code.
                if (mSelectPeoples.size() > 50) {
                    Ctoast.show("最多添加50人", Toast.LENGTH_SHORT);
                } else {
                    ChoosePeopleActivity.launch(this, true, "选择提交人");
                }

                break;
            case R.id.submit_btn:
                save();
                break;
        }
    }

    /**
     * Offers "0张" through "8张"; the count is the first character parsed as an int, e.g. "3张" gives
     * substring "3" and imageLength 3, which works because every entry has a single digit.
     */
    private void showSettingPic() {
        CommonPickerDialog picDlg = CommonPickerDialog.build(this);
        picDlg.setTitleName("选择图片张数");
        String[] data = {"0张", "1张", "2张", "3张", "4张", "5张", "6张", "7张", "8张"};
        picDlg.setDataSource(Arrays.asList(data));
        picDlg.setOnPickerResultListener(new CommonPickerDialog.OnPickerResultListener() {
            @Override
            public void onPickerResult(List resuilt) {
                String result=(String) resuilt.get(0);
                imageLength=Integer.parseInt(result.substring(0,1));
                picCiv.setRightText(result);
            }
        });
        picDlg.show();
    }


    /**
     * The callback fills both the label and remarkLength, e.g. input "120" shows "至少120字" and sets
     * remarkLength to 120.
     */
    private void inputRemarkSetting() {
        EditDlg dlg = new EditDlg(this, "输入备注限制字数", new EditDlg.CallBack() {
            @Override
            public void callback(String input) {
                remarksCiv.setRightText("至少" + input + "字");
                remarkLength = Integer.parseInt(input);
            }
        });
        EditText editText = dlg.getEdit();
        // At most four characters and only digits can be typed, which keeps the parsed value
        // between 0 and 9999.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        editText.setHint("输入备注限制字数");
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER;
            }
        });

        dlg.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only people-picker results are handled; a result with no extras or no "extra_result"
        // list returns without changes.
        if (data != null) {
            switch (requestCode) {
                case ActUtil.CHOOSE_PEOPLE:

                    if (data.getExtras() == null)
                        return;
                    if (data.getExtras().getParcelableArrayList("extra_result") == null) {
                        return;
                    }

                    // New picks are merged rather than replacing the list: with A already chosen
                    // and A, B returned, B is appended and a toast names A as already added.
                    List<TaskManEntity> peoples = data.getExtras().getParcelableArrayList("extra_result");
                    if (!peoples.isEmpty()) {
                        String addedNames = "";
                        for (TaskManEntity entity : peoples) {
                            boolean isAdd = false;
                            for (User user : mSelectPeoples) {
                                if (entity.getId().equals(user.getUserid())) {
                                    //如果之前添加过，那么就记录为以前已经添加过
                                    isAdd = true;
                                    addedNames += entity.getRealname() + " ";
                                    break;
                                }

                            }
                            if (!isAdd) {
                                mSelectPeoples.add(new User(entity.getId(), entity.getRealname(), entity.getUrl()));
                            }


                        }
                        if (!TextUtils.isEmpty(addedNames)) {
                            Ctoast.show("联系人" + addedNames + "已经添加！", Toast.LENGTH_SHORT);
                        }

                        // The avatar row is rebuilt only when the returned list is non-empty.
                        showSelectPeoples();

                    }


                    break;


            }

        }

    }


    /**
     * Rebuilds every avatar view from mSelectPeoples on each call, so the row always mirrors the
     * list; each avatar is a 30dp square with a 10dp right margin.
     */
    private void showSelectPeoples() {
        if (peopleContainer.getChildCount() > 0) {
            peopleContainer.removeAllViews();
        }
        for (final User people : mSelectPeoples) {

            PeopleCircleView peopleCircleView = new PeopleCircleView(this);

            int size = DensityUtils.dip2px(this, 30);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = DensityUtils.dip2px(this, 10);
            peopleCircleView.setLayoutParams(lp);

            peopleCircleView.setLogoUrl(this, people.getHeadUrl());
            peopleCircleView.setName(people.getUsername());
            peopleCircleView.setTag(mSelectPeoples.indexOf(people));
            peopleCircleView.setDeleteClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The delete click only queues a message carrying the User; the list change
                    // and rebuild happen later in the handler, after this click callback has
                    // returned.
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = people;
                    handler.sendMessage(msg);

                }
            });
            peopleContainer.addView(peopleCircleView);
        }


        // Scrolls to the right end so the last appended person is visible; posted rather than run
        // directly, so it runs after this method returns.
        peopleSv.post(new Runnable() {
            public void run() {
                peopleSv.fullScroll(ScrollView.FOCUS_RIGHT);
            }
        });

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The highlighted view is the focused view's parent when that is an ItemEditModleView;
        // otherwise it is the view three levels up.
        View parent = v.getParent() instanceof ItemEditModleView ? (View) v.getParent() : (View) v.getParent().getParent().getParent();
        if (hasFocus) {
            parent.setBackgroundResource(R.drawable.item_bg_focus);
        } else {
            parent.setBackgroundResource(R.drawable.item_bg_white_solid_gray_stroke);
        }

    }

    /**
     * Registers a row: stores its tag unchecked, sets the row's focus highlight listener and makes
     * the left icon toggle the delete flag and its checkbox image.
     */
    private void initObj(final ItemEditModleView itemView, final String contentSrc) {
        mContentdeletes.put(contentSrc, false);
        itemView.setTag(contentSrc);
        itemView.setEditOnFocusChangeListener(this);
        itemView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers rows that survived a deleteObj call, since the map is then
                // cleared; their first click counts them as unchecked and adds the entry again.
                boolean isChecked = mContentdeletes.get(contentSrc) == null ? false : mContentdeletes.get(contentSrc);
                isChecked = !isChecked;
                mContentdeletes.put(contentSrc, isChecked);
                itemView.setLeftImg(isChecked ? R.mipmap.cb_checked_journalobj : R.mipmap.cb_default_journalobj);
            }
        });
    }


    /**
     * Counter for tags of added rows; it only grows, so a tag is never reused after its row is
     * deleted.
     */
    private int indexTag = 3;

    //添加新的项目内容
    private void addObj() {
        ItemEditModleView itemView = new ItemEditModleView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dip2px(this, 10);
        itemView.setLayoutParams(layoutParams);
        // The row is registered before it is attached, so its tag already exists when deleteObj
        // looks for it.
        initObj(itemView, "" + (++indexTag));
        objContainer.addView(itemView);
    }

    //删除项目内容
    private void deleteObj() {

        // For each ticked key, removes the first child of objContainer whose tag matches; keys
        // with no matching child in the container remove nothing.
        for (Map.Entry<String, Boolean> entry : mContentdeletes.entrySet()) {

            if (entry.getValue()) {
                for (int i = 0; i < objContainer.getChildCount(); i += 1) {
                    if (entry.getKey().equals(objContainer.getChildAt(i).getTag())) {
                        objContainer.removeViewAt(i);
                        break;
                    }
                }
            }
        }
        // Clearing drops the entries of unticked rows too; the null check in initObj's click
        // listener handles them afterwards.
        mContentdeletes.clear();
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns: icon, name, at
     * least one row, at least one non-blank row, remark limit, image count, recipient mode, and a
     * fixed recipient when the mode is 1.
     */
    private void save() {
        if (mIconFile == null) {
            Ctoast.show("请选择模板图标", Toast.LENGTH_LONG);
            return;
        }

        String title = modeNameCiv.getInputText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Ctoast.show("请输入模板名称", Toast.LENGTH_LONG);
            return;
        }

        if (objContainer.getChildCount() == 0) {
            Ctoast.show("请添加项目内容", Toast.LENGTH_LONG);

            return;
        }
        // Blank rows are skipped and text is trimmed, e.g. rows "A", "" and " B " give ["A","B"],
        // which is sent as JSON in the content field.
        List<String> objs = new ArrayList<>();
        for (int i = 0; i < objContainer.getChildCount(); i += 1) {
            String obj = ((ItemEditModleView) objContainer.getChildAt(i)).getInputText().toString().trim();
            if (!TextUtils.isEmpty(obj)) {
                objs.add(obj);
            }
        }
        if (objs.size() == 0) {
            Ctoast.show("请输入项目内容", Toast.LENGTH_LONG);
            return;
        }

        if (remarkLength == -1) {
            Ctoast.show("请设置备注字数限制", Toast.LENGTH_LONG);
            return;
        }
        if (imageLength == -1) {
            Ctoast.show("请设置图片张数限制", Toast.LENGTH_LONG);
            return;
        }
        if (iscustom == -1) {
            Ctoast.show("请设置收件人", Toast.LENGTH_LONG);
            return;
        }else {
            if (iscustom==1 && mSelectPeoples.size()==0) {
                Ctoast.show("至少选择一个固定收件人", Toast.LENGTH_LONG);
                return;
            }
        }

        // The loading dialog is dismissed in both the error and result callbacks, so it closes
        // whichever way the request ends.
        loadingShow.show();
        // The values array lines up position by position with the key names at the end: company id
        // of the current user, title, content JSON, remark length, image count, mode, recipient
        // JSON and parent id, while the icon goes as the single file under "file1".
        new BaseRequest<CommonBean>().sendFile(new TypeToken<CommonBean>() {
        }, Config.DIARY_SAVE_MODLE, "", new BaseRequest.ResultCallback<CommonBean>() {
            @Override
            public void onError(String msg) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(CommonBean result) {
                loadingShow.dismiss();
                // On success the screen closes; otherwise the server message is shown and the form
                // stays filled so the user can send again.
                if (result.isSuccess()) {
                    Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                    finish();
                } else {
                    Ctoast.show(result.getMsg(),Toast.LENGTH_SHORT);
                }
            }
        }, mIconFile != null ? new File[]{mIconFile} : null, mIconFile != null ? new String[]{"file1"} : null, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), title,
                        new GsonBuilder().create().toJson(objs),
                        remarkLength + "", imageLength+ "",
                        iscustom+ "", new GsonBuilder().create().toJson(mSelectPeoples), mParentId
                }, "companyid", "title", "content", "remarklength", "imglength",
                "iscustom", "customuser", "parentid");
    }
}
