/*
 * Loads one module by id from the server, shows it as an editable form, and posts the edited
 * version back with an optional icon file. onCreate reads the extras and calls getModle; its
 * result is stored in mModle and passed to initView, which builds one ItemEditModleView row per
 * content string through initObj and draws the fixed-recipient strip with showSelectPeoples. The
 * remark, picture and recipient dialogs write straight into mModle, so they only work once it has
 * loaded. save then reads the title field, every row in objContainer, mModle and mSelectPeoples to
 * build the request. Recipient chips are removed through handler, and new recipients arrive in
 * onActivityResult.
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
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.ViewGroup;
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
import net.quavaro.hosting.workdialog.bean.ModleSimple;
import net.quavaro.hosting.workdialog.bean.User;
import net.quavaro.hosting.workdialog.dlg.JournalIconDlg;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * Registered as the focus listener on the title EditText and on every row's EditText, so that the
 * focused field's frame is highlighted.
 */
public class EditModleActivity extends ActivityBase implements View.OnFocusChangeListener {


    @BindView(R.id.header)
    ComHeader header;
    @BindView(R.id.mode_name_civ)
    CommonListItemView modeNameCiv;
    @BindView(R.id.mode_icon_civ)
    CommonListItemView modeIconCiv;
    @BindView(R.id.obj_container)
    LinearLayout objContainer;
    @BindView(R.id.add_new_item)
    IconBtn addNewItem;
    @BindView(R.id.remarks_civ)
    CommonListItemView remarksCiv;
    @BindView(R.id.pic_civ)
    CommonListItemView picCiv;
    @BindView(R.id.receive_people_civ)
    CommonListItemView receivePeopleCiv;
    @BindView(R.id.fix_receive_rl)
    RelativeLayout fixReceiveRl;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.content_sv)
    ScrollView contentSv;
    @BindView(R.id.people_container)
    LinearLayout peopleContainer;
    @BindView(R.id.people_sv)
    HorizontalScrollView peopleSv;
    @BindView(R.id.add_people)
    ImageView addPeople;


    /**
     * Maps each row's tag to whether its left checkbox is ticked. Loaded rows are keyed by their
     * original text and new rows by a counter string. Rows with the same text share one key, and
     * deleteObj then removes only the first matching row for that key.
     */
    Map<String, Boolean> mContentdeletes = new HashMap<String, Boolean>();

    /**
     * Module id from the launch intent; it is sent as "id" both when loading and when saving.
     */
    String mId;
    /**
     * Null until the load request returns; the settings dialogs and save change and read this
     * object.
     */
    ModleSimple mModle;
    /**
     * Set only when a chosen icon was copied into the cache directory; when it is null, save sends
     * no file.
     */
    File mIconFile;
    /**
     * Fixed recipients shown in the people strip; save serialises it to JSON as "customuser".
     */
    private ArrayList<User> mSelectPeoples = new ArrayList<User>();

    /**
     * Handles delete taps from recipient chips. It records the current horizontal scroll offset,
     * removes the tapped user, rebuilds the strip and then scrolls back to that offset.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //remove people
            int scrllX = peopleSv.getScrollX();
            // List.remove(Object) drops the first element equal to the tapped User.
            mSelectPeoples.remove(msg.obj);
            showSelectPeoples();
            peopleSv.scrollTo(scrllX, 0);
        }
    };
    private String mParentId;

    /**
     * Starts the editor with the module id and parent id as string extras.
     */
    public static void launch(Context context, String id, String parentId) {

        Intent intent = new Intent(context, EditModleActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("parentId", parentId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_modle);
        mParentId = getIntent().getStringExtra("parentId");
        ButterKnife.bind(this);
        // The header's right action runs deleteObj, which only removes ticked content rows from
        // the screen; the module itself is not deleted here.
        header.init(this, "编辑模块", "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteObj();
            }
        });
        mId = getIntent().getStringExtra("id");
        // mId must be read before getModle, because the request takes its parameter from the field
        // at call time.
        getModle();
    }

    /**
     * Sends mId as the "id" parameter to the get-module endpoint. A result is kept in mModle even
     * when it is not flagged "yes"; in that case the form stays empty and save refuses to send.
     */
    private void getModle() {
        loadingShow.show();
        BaseRequest<ModleSimple> pr = new BaseRequest();
        pr.send(new TypeToken<ModleSimple>() {
                }, Config.DIARY_GET_MODLE, "", new BaseRequest
                        .ResultCallback<ModleSimple>() {

                    @Override
                    public void onError(String e) {

                        loadingShow.dismiss();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(ModleSimple result) {

                        loadingShow.dismiss();
                        System.out.println("获取模块-----》" + result);
                        mModle = result;
                        if (result.getHas_modle().equals("yes")) {

                            initView(result);
                        } else {

                            Ctoast.show("没有这个模板了", Toast.LENGTH_LONG);
                        }
                    }

                }, new String[]{mId
                }, "id"

        );
    }

    /**
     * Fills the form from the loaded bean. The content loop adds one row per string with a 10dp
     * top margin, and the recipient block depends on the custom flag.
     */
    private void initView(ModleSimple bean) {

        modeNameCiv.setInputText(bean.getTitle());
        modeNameCiv.getEditText().setOnFocusChangeListener(this);
        if (!TextUtils.isEmpty(bean.getUrl())) {

            Glide.with(this).load(bean.getUrl()).into(modeIconCiv
                    .getRightImageView());
        }

        if (bean.getContent() != null && bean.getContent().size() > 0) {

            for (int i = 0; i < bean.getContent().size(); i++) {

                ItemEditModleView itemView = new ItemEditModleView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup
                                .LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DensityUtils.dip2px(this, 10);
                itemView.setLayoutParams(layoutParams);
                // The text is set first, and initObj then tags the row with that same original
                // string; later edits do not change the tag that deleteObj matches against.
                itemView.setEditText(bean.getContent().get(i));
                initObj(itemView, bean.getContent().get(i));
                objContainer.addView(itemView);
            }
        }

        // A remark length of 0 means there is no minimum; any other value N is shown as "at least
        // N characters", for example 20 gives "至少20字".
        if (bean.getRemarklength() == 0) {

            remarksCiv.setRightText("不限制");
        } else {

            remarksCiv.setRightText("至少" + bean.getRemarklength() + "字");

        }

        if (bean.getImglength() == 0) {

            picCiv.setRightText("0张");
        } else {

            picCiv.setRightText(bean.getImglength() + "张");

        }


        // In custom mode the fixed-recipient area is hidden. Otherwise the server's user list is
        // copied into mSelectPeoples, handed back to the bean and drawn.
        if (bean.isCustom()) {

            receivePeopleCiv.setRightText("自选收件人");
            fixReceiveRl.setVisibility(View.GONE);
        } else {

            receivePeopleCiv.setRightText("固定收件人");
            fixReceiveRl.setVisibility(View.VISIBLE);

            mSelectPeoples.clear();
            if (bean.getCustomuser() != null && !bean.getCustomuser()
                    .isEmpty()) {

                mSelectPeoples.addAll(bean.getCustomuser());
            }

            bean.setCustomuser(mSelectPeoples);
            showSelectPeoples();
        }

    }


    /**
     * Rebuilds the whole strip from mSelectPeoples, using a 30dp circle with a 10dp right gap per
     * person. A chip's delete button does not touch the list itself; it sends the User to handler.
     */
    private void showSelectPeoples() {


        if (peopleContainer.getChildCount() > 0) {

            peopleContainer.removeAllViews();
        }

        for (final User people : mSelectPeoples) {

            PeopleCircleView peopleCircleView = new PeopleCircleView(this);
            int size = DensityUtils.dip2px(this, 30);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size,
                    size);
            lp.rightMargin = DensityUtils.dip2px(this, 10);
            peopleCircleView.setLayoutParams(lp);
            peopleCircleView.setLogoUrl(this, people.getHeadUrl());
            peopleCircleView.setName(people.getUsername());
            peopleCircleView.setTag(mSelectPeoples.indexOf(people));
            peopleCircleView.setDeleteClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = people;
                    handler.sendMessage(msg);
                }
            });

            peopleContainer.addView(peopleCircleView);
        }

        // The full scroll is posted so it runs after the new chips are laid out, which reveals the
        // last person in the list.
        peopleSv.post(new Runnable() {
            @Override
            public void run() {

                peopleSv.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }


    /**
     * Merges people chosen in the picker into mSelectPeoples. Anyone whose id is already present
     * is skipped and named in a toast. For example, with [A] selected and [A, B] picked, B is
     * added and the toast names A.
     */
    @Override
    protected void onActivityResult(final int requestCode, int
            resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        } else {

            switch (requestCode) {

                // people chosen in ChoosePeopleActivity
                case ActUtil.CHOOSE_PEOPLE:

                    if (data.getExtras() == null) {
                        return;
                    }

                    ArrayList<TaskManEntity> peoples = data.getExtras
                            ()
                            .getParcelableArrayList("extra_result");

                    if (peoples == null) {
                        return;
                    }

                    if (!peoples.isEmpty()) {

                        String addedNames = "";
                        for (TaskManEntity entity : peoples) {
                            // 判断是否可以添加
                            boolean isAdd = false;
                            for (User user : mSelectPeoples) {

                                // Duplicates are detected by comparing the picked id with the
                                // stored userid, not by object identity.
                                if (entity.getId().equals(user.getUserid
                                        ())) {

                                    isAdd = true;
                                    addedNames += entity.getRealname() +
                                            " ";
                                    break;
                                }
                            }

                            if (!isAdd) {

                                mSelectPeoples
                                        .add(new User(entity.getId(),
                                                entity
                                                        .getRealname(),
                                                entity.getUrl()));
                            }
                        }

                        if (!TextUtils.isEmpty(addedNames)) {

                            Ctoast.show("联系人" + addedNames +
                                    "已经添加！", Toast.LENGTH_SHORT);
                        }


                        // The strip is redrawn only when at least one person was picked, even if
                        // all of them were duplicates.
                        showSelectPeoples();
                    }

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The title EditText is attached in initView and the row EditTexts in initObj. Gaining focus
     * sets the focus drawable on the frame; losing it restores the white, gray-stroke background
     * that ItemEditModleView starts with.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // the item frame is either the direct parent or three levels up
        View parent;
        if (v.getParent() instanceof ItemEditModleView) {

            parent = (View) v.getParent();
        } else {

            parent = (View) v.getParent().getParent().getParent();
        }

        if (hasFocus) {

            parent.setBackgroundResource(R.drawable.item_bg_focus);
        } else {

            parent.setBackgroundResource(R.drawable
                    .item_bg_white_solid_gray_stroke);
        }
    }

    /**
     * Counter that supplies tags for rows added by the user.
     */
    private int indexTag = 0;

    /**
     * Registers a row as unticked, tags it with contentSrc and wires the focus listener. Each tap
     * on the left image flips the stored flag and swaps the checkbox image.
     */
    private void initObj(final ItemEditModleView itemView, final String
            contentSrc) {
        mContentdeletes.put(contentSrc, false);
        itemView.setTag(contentSrc);
        itemView.setEditOnFocusChangeListener(this);
        itemView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After deleteObj clears the map, a missing entry counts as unticked, so the first
                // tap on a remaining row stores true again.
                boolean isChecked = mContentdeletes.get(contentSrc) == null
                        ? false : mContentdeletes.get(contentSrc);
                isChecked = isChecked ? false : true;
                mContentdeletes.put(contentSrc, isChecked);
                itemView.setLeftImg(isChecked ? R.mipmap.cb_checked_journalobj : R.mipmap.cb_default_journalobj);
            }
        });
    }

    /**
     * Appends an empty row with the same 10dp top margin as the loaded rows.
     */
    private void addObj() {

        ItemEditModleView itemView = new ItemEditModleView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dip2px(this, 10);
        itemView.setLayoutParams(layoutParams);
        // The expression is evaluated left to right as an int sum before it becomes a string, so
        // an indexTag of 0 gives the tag "1", not "01".
        initObj(itemView, indexTag + 1 + "");
        indexTag++;
        objContainer.addView(itemView);
    }

    /**
     * For each ticked key, removes the first child whose tag equals it. Nothing is sent to the
     * server; save later rebuilds the content from whatever rows remain. Clearing the map
     * afterwards also drops the entries of unticked rows, which initObj's null check treats as
     * unticked.
     */
    private void deleteObj() {


        for (Map.Entry<String, Boolean> entry : mContentdeletes.entrySet()) {

            if (entry.getValue()) {

                for (int i = 0; i < objContainer.getChildCount(); i++) {

                    if (entry.getKey().equals(objContainer.getChildAt(i)
                            .getTag())) {

                        objContainer.removeViewAt(i);
                        break;
                    }
                }
            }
        }

        mContentdeletes.clear();
    }

    @OnClick({R.id.add_new_item, R.id.remarks_civ, R.id.pic_civ, R.id
            .receive_people_civ, R.id.add_people, R.id.mode_icon_civ, R.id
            .save_btn})
    public void onViewClicked(View view) {
        // The remark, picture and recipient settings are kept in the loaded module; until it has
        // loaded there is nothing to set them on.
        if (mModle == null && (view.getId() == R.id.remarks_civ || view.getId() == R.id.pic_civ
                || view.getId() == R.id.receive_people_civ)) {
            Ctoast.show("模板数据异常", Toast.LENGTH_LONG);
            return;
        }
        // The add-row, add-people, icon and save actions are not gated on mModle; save checks it
        // itself.
        switch (view.getId()) {
            case R.id.add_new_item:

                addObj();

                break;
            case R.id.remarks_civ:
                // Option 0 stores a limit of 0, meaning unlimited; option 1 opens the numeric
                // input dialog, which stores the value the user types.
                ActionSheet as;
                as = new ActionSheet(EditModleActivity.this,
                        "备注字数限制", new String[]{"不限制",
                        "限制",
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int
                            which) {

                        switch (which) {

                            case 0:
                                remarksCiv.setRightText("不限制");
                                mModle.setRemarklength(0);
                                break;
                            case 1:

                                inputRemarkSetting();
                                break;
                            default:
                                break;
                        }
                    }
                });
                as.show();

                break;
            case R.id.pic_civ:

                showSettingPic();
                break;

            case R.id.receive_people_civ:

                as = new ActionSheet(EditModleActivity.this,
                        "设置收件人", new String[]{"自选收件人",
                        "固定收件人",
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface
                                                dialog, int which) {

                        switch (which) {

                            case 0:

                                mModle.setIscustom(true);
                                fixReceiveRl.setVisibility(View.GONE);
                                receivePeopleCiv.setRightText(
                                        "自选收件人");
                                break;

                            case 1:


                                // Switching to fixed recipients shows the area and scrolls the
                                // page to the bottom after layout, so the area is visible. The
                                // picker is opened only while fewer than 50 people are selected.
                                mModle.setIscustom(false);
                                fixReceiveRl.setVisibility
                                        (View
                                                .VISIBLE);
                                receivePeopleCiv.setRightText(
                                        "固定收件人");
                                contentSv.post(new Runnable() {

                                    @Override
                                    public void run() {

                                        contentSv.fullScroll(ScrollView
                                                .FOCUS_DOWN);
                                    }
                                });

                                if (mSelectPeoples.size() < 50) {

                                    ChoosePeopleActivity.launch
                                            (EditModleActivity.this,
                                                    true, "选择提交人");
                                }

                                break;
                            default:
                                break;
                        }
                    }
                });
                as.show();


                break;

            case R.id.add_people:

                // This cap of 50 is also checked before the picker is launched from the recipient
                // option.
                if (mSelectPeoples.size() >= 50) {

                    Ctoast.show("最多添加50人", Toast.LENGTH_SHORT);
                } else {

                    ChoosePeopleActivity.launch(
                            EditModleActivity.this,
                            true,
                            "选择提交人");
                }

                break;

            case R.id.mode_icon_civ:

                // The dialog returns an asset-relative path. The asset is copied to the same
                // relative path under the cache directory, and the preview loads directly from the
                // asset URI. mIconFile is replaced only if the copy exists, so a failed copy keeps
                // any earlier choice.
                Dialog dlg = new JournalIconDlg(this, new JournalIconDlg
                        .CallBack() {
                    @Override
                    public void callback(String path) {
                        String desPath = getCacheDir() + File.separator +
                                path;
                        FileUtil.deepFile(EditModleActivity.this, path,
                                desPath);
                        File file = new File(desPath);
                        if (file.exists()) {

                            mIconFile = file;
                            Glide.with(EditModleActivity.this).load(Uri
                                    .parse("file:///android_asset/" +
                                            path)).into(modeIconCiv
                                    .getRightImageView());
                        } else {

                            Ctoast.show("图标文件出错", Toast.LENGTH_LONG);
                        }
                    }
                });
                dlg.show();
                break;

            case R.id.save_btn:

                save();
                break;
            default:
                break;
        }
    }

    /**
     * Offers 0 to 8 pictures. The count is parsed from the first character of the label, so "3张"
     * gives 3; this works because every option is a single digit.
     */
    private void showSettingPic() {

        CommonPickerDialog picDlg = CommonPickerDialog.build
                (EditModleActivity
                        .this);
        picDlg.setTitleName("选择图片张数");
        String[] data = new String[]{"0张", "1张", "2张", "3张", "4张", "5张",
                "6张", "7张", "8张"};
        picDlg.setDataSource(Arrays.asList(data));
        picDlg.setOnPickerResultListener(new CommonPickerDialog
                .OnPickerResultListener() {

            @Override
            public void onPickerResult(List resuilt) {

                String result = (String) resuilt.get(0);
                mModle.setImglength(Integer.parseInt
                        (result.substring(0, 1)));
                picCiv.setRightText(result);
            }
        });

        picDlg.show();
    }

    /**
     * Asks for a minimum remark length. The callback shows the text exactly as typed but stores
     * its parsed value, so "0050" is displayed as "至少0050字" and stored as 50.
     */
    private void inputRemarkSetting() {

        final EditDlg dlg1 = new EditDlg(EditModleActivity
                .this, "输入备注限制字数", new EditDlg.CallBack() {
            @Override
            public void callback(String input) {
                remarksCiv.setRightText("至少" + input + "字");
                mModle.setRemarklength(Integer.parseInt(input));
            }
        });


        EditText editText = dlg1.getEdit();
        // The four-character limit caps the value at 9999, well inside the int range, so
        // Integer.parseInt cannot overflow.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter
                (4)});
        editText.setHint("输入备注信息不得低于多少字");
        // The key listener accepts only the digits 0 to 9, and the number input type brings up the
        // numeric keyboard.
        editText.setKeyListener(new NumberKeyListener() {


            protected char[] getAcceptedChars() {
                char[] numberChars = {'0', '1', '2', '3', '4', '5', '6', '7',
                        '8', '9',};
                return numberChars;
            }


            public int getInputType() {

                return android.text.InputType.TYPE_CLASS_NUMBER;
            }
        });

        dlg1.show();
    }


    /**
     * Checks are run in this order: a loaded module flagged "yes", a non-blank title, at least one
     * row, at least one non-blank row, and in fixed mode at least one recipient. The values array
     * pairs position by position with the name list that follows it, so the two must be kept in
     * the same order.
     */
    private void save() {


        if (mModle == null || !mModle.getHas_modle().equals("yes")) {

            Ctoast.show("模板数据异常", Toast.LENGTH_LONG);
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

        List<String> objs = new ArrayList<>();
        for (int i = 0; i < objContainer.getChildCount(); i++) {

            String obj = ((ItemEditModleView) objContainer.getChildAt(i))
                    .getInputText().toString().trim();
            // Blank rows are dropped, so the rows "A", "" and " B " are sent as the JSON array
            // ["A","B"].
            if (!TextUtils.isEmpty(obj)) {

                objs.add(obj);
            }
        }

        if (objs.size() == 0) {

            Ctoast.show("请输入项目内容", Toast.LENGTH_LONG);
            return;
        }

        if (!mModle.isCustom()) {

            if (mSelectPeoples.size() == 0) {

                Ctoast.show("至少选择一个固定收件人", Toast.LENGTH_LONG);
                return;
            }
        }


        loadingShow.show();
        BaseRequest<CommonBean> pr = new BaseRequest();
        pr.sendFile(new TypeToken<CommonBean>() {
                }, Config.DIARY_SAVE_MODLE, "", new BaseRequest
                        .ResultCallback<CommonBean>() {

                    @Override
                    public void onError(String e) {

                        loadingShow.dismiss();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void onResult(CommonBean result) {

                        loadingShow.dismiss();
                        // Only a successful result closes the screen; a failed result just hides
                        // the spinner.
                        if (result.isSuccess()) {

                            Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                            Intent intent = new Intent();
                            intent.putExtra("result", true);
                            // Returns result code 7 with the extra result=true before finishing.
                            setResult(7, intent);
                            finish();
                        }


                    }

                }, mIconFile == null ? null : new File[]{mIconFile}

                , mIconFile == null ? null : new String[]{"file1"}

                , new String[]{mId,

                        Find_User_Company_Utils
                                .FindUser()
                                .getCompanyid()

                        , title, new
                        GsonBuilder()
                        .create().toJson
                                (objs),
                        mModle
                                .getRemarklength
                                        ()
                                + "",
                        mModle.getImglength
                                () + "",
                        mModle.getIscustom() +
                                "", new
                        GsonBuilder()
                        .create().toJson
                                (mSelectPeoples)

                }, "id", "companyid",
                "title", "content", "remarklength", "imglength", "iscustom",
                "customuser"

        )

        ;
    }

}
