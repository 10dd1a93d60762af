/*
 * Lets the user pick one or several people, grouped by department, and hands the choice back to
 * the caller as a result. The static launch helpers start the screen for a result. getData posts
 * the company id, search text and page to the server, then refills menuList (department names) and
 * map (name to people). PeopleAdapter reads those same two collections by reference. Each person's
 * selected flag on TaskManEntity holds the choice: in multiselect mode the header button gathers
 * every flagged person, otherwise touching a row returns that one person at once.
 */
package net.quavaro.hosting.workdialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.GlideCircleTransform;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.workdialog.bean.ContactsBean;
import net.quavaro.hosting.workdialog.bean.Department;

import org.kymjs.kjframe.http.HttpParams;

public class ChoosePeopleActivity extends ActivityBase {
    /**
     * Built once in onCreate over menuList and map, then attached again after every load so the
     * list re-reads those shared collections.
     */
    private PeopleAdapter adapter;
    /**
     * Read from the intent; true puts a confirm button in the header, false makes a tap on a
     * person return them at once.
     */
    private boolean isMultiselect;
    private ComHeader mHeader;
    private HttpParams params;
    private ExpandableListView listView;
    /**
     * Sent as the currentPage value of every request; this class never changes it.
     */
    private int index = 1;
    private CustomSearchText searchBar;
    /**
     * Search text sent with the request; reset to empty when the search box is cleared, so the
     * server gets an unfiltered query.
     */
    private String username = "";
    /**
     * 存放每个一级数据
     */
    public ArrayList<String> menuList = new ArrayList<>();
    /**
     * 每个一级数据下的子数据
     */
    public HashMap<String, ArrayList<TaskManEntity>> map = new HashMap<>();
    /**
     * thisCount is replaced by a new list for each department in onResult and stored in map under
     * the department name.
     */
    public ArrayList<TaskManEntity> thisCount, list = new ArrayList<>();
    private LoadingView loadingView;


    /**
     * When true, onResult expands every non-empty group so search hits are visible without
     * tapping.
     */
    private boolean isSearch = false;
    private int requestCode;
    /**
     * Set equal to requestCode in onCreate, so the caller receives a result code equal to its
     * request code rather than RESULT_OK.
     */
    private int resultCode;

    /**
     * Intent key for the result: one Parcelable TaskManEntity in single mode, or a Parcelable
     * ArrayList of them in multiselect mode.
     */
    public static final String EXTRA_RESULT = "extra_result";

    public static void launch(Activity context, boolean isMultiselect, String title) {
        // 0 means "use the default"; the overload below swaps it for ActUtil.CHOOSE_PEOPLE.
        launch(context, isMultiselect, title, 0);
    }

    public static void launch(Activity context, boolean isMultiselect, String title, int requestCode) {
        Intent intent = new Intent(context, ChoosePeopleActivity.class);
        intent.putExtra("isMultiselect", isMultiselect);
        intent.putExtra("title", title);
        // The same substituted code goes into the extra and into startActivityForResult, so the
        // request code the activity echoes back matches the one the caller waits for. For example,
        // passing 0 makes both ActUtil.CHOOSE_PEOPLE.
        intent.putExtra("requestCode", requestCode == 0 ? ActUtil.CHOOSE_PEOPLE : requestCode);
        context.startActivityForResult(intent, requestCode == 0 ? ActUtil.CHOOSE_PEOPLE : requestCode);
    }

    public static void launch(Context context, Fragment fragment, boolean isMultiselect, String title) {
        launch(context, fragment, isMultiselect, title, 0);
    }

    /**
     * Fragment variant: the result goes to the fragment's onActivityResult, and the Context is
     * only used to build the intent.
     */
    public static void launch(Context context, Fragment fragment, boolean isMultiselect, String title, int requestCode) {
        Intent intent = new Intent(context, ChoosePeopleActivity.class);
        intent.putExtra("isMultiselect", isMultiselect);
        intent.putExtra("title", title);
        intent.putExtra("requestCode", requestCode == 0 ? ActUtil.CHOOSE_PEOPLE : requestCode);
        fragment.startActivityForResult(intent, requestCode == 0 ? ActUtil.CHOOSE_PEOPLE : requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_people);
        // A missing extra falls back to single-select.
        isMultiselect = getIntent().getBooleanExtra("isMultiselect", false);
        String title = getIntent().getStringExtra("title");
        requestCode = getIntent().getIntExtra("requestCode", ActUtil.CHOOSE_PEOPLE);
        resultCode = requestCode;
        mHeader = (ComHeader) findViewById(R.id.header);
        listView = (ExpandableListView) findViewById(R.id.mianList);

        params = new HttpParams();
        // The adapter keeps references to menuList and map, so onResult only has to refill them
        // before the list is refreshed.
        adapter = new PeopleAdapter(map, menuList);
        if (isMultiselect) {
            mHeader.init(ChoosePeopleActivity.this,
                    TextUtils.isEmpty(title) ? "选择联系人" : title, "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sureChecked();
                        }
                    });
        } else {
            mHeader.init(ChoosePeopleActivity.this,
                    TextUtils.isEmpty(title) ? "选择联系人" : title);
            // Single-select only: a tap on a child row returns that person; returning false leaves
            // default click handling in place.
            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    TaskManEntity entity = (TaskManEntity) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                    sureChecked(entity);
                    return false;
                }
            });
        }

        searchBar = (CustomSearchText) findViewById(R.id.topSearch);
        // 加载图片resource时使用
        Resources res = getResources();
        Drawable img_Search = res.getDrawable(R.drawable.main_search);
        // setCompoundDrawables draws nothing for a drawable without bounds, so a square of
        // drawableLeftW on each side is set first.
        img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW),
                (int) res.getDimension(R.dimen.drawableLeftW));
        searchBar.setCompoundDrawables(img_Search, null, null, null);
        searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBar.setParent((LinearLayout) findViewById(R.id.bartop));
        searchBar.setText("");
        searchBar.setHint("搜索 名字");
        searchBar.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter on key-down starts a search; the key-up and all other keys return
                // false and pass through.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The query is read at submit time and stays in username for later reloads,
                    // including the LoadingView retry.
                    username = searchBar.getText().toString();
                    Clog.log("-----搜索");
                    isSearch = true;
                    getData();
                    return true;
                }
                return false;
            }
        });
        searchBar.setClearListener(new CustomSearchText.clearInterface() {
            @Override
            public void onClearClick() {
                // Clearing the box drops both the filter and the auto-expand, then reloads the
                // full list.
                username = "";
                isSearch = false;
                getData();
            }
        });
        // LoadingView switches content_container between loading and content states; its retry
        // calls getData again with the current username.
        loadingView = new LoadingView(this, findViewById(R.id.content_container));
        loadingView.setRefreshDataListener(new LoadingView.RefreshDataListener() {
            @Override
            public void refreshData() {
                getData();
            }
        });
        getData();
    }


    /**
     * Shows the loading state, then posts three values that pair by position with the names listed
     * after the callback: companyid, username, currentPage. Reordering one side without the other
     * sends wrong fields.
     */
    public void getData() {
        loadingView.showLoad();
        new BaseRequest<ContactsBean>().send(
                new TypeToken<ContactsBean>() {
                },
                "appTaskManageController/editorTask.action",
                "",
                new BaseRequest.ResultCallback<ContactsBean>() {
                    @Override
                    public void onError(String e) {
                        loadingShow.dismiss();
                        loadingView.showCont();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(ContactsBean result) {
                        loadingView.showCont();
                        Clog.log("搜索结果：" + new GsonBuilder().create().toJson(result));
                        // Only menuList is cleared; map entries are overwritten per department
                        // name, and the adapter reaches map only through names in menuList.
                        menuList.clear();
                        // 按部门分组存放人员
                        if (result != null && result.getUser() != null && !result.getUser().isEmpty()) {
                            for (Department department : result.getUser()) {
                                // If two departments share a name, both appear in menuList but map
                                // keeps only the later list. Both groups then show that later list
                                // of people.
                                menuList.add(department.getDebtname());
                                thisCount = new ArrayList<>();
                                // A null item list becomes an empty group instead of a null map
                                // value.
                                if (department.getItem() != null)
                                    thisCount.addAll(department.getItem());
                                map.put(department.getDebtname(), thisCount);
                            }
                        }
                        // PeopleAdapter's registerDataSetObserver does nothing, so
                        // notifyDataSetChanged reaches no observer. Setting the adapter again is
                        // what makes the list re-read groups, and it also leaves groups collapsed,
                        // hence the expand loop below.
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        if (isSearch) {
                            for (int i = 0; i < menuList.size(); i++) {
                                // Every name in menuList was just put into map, so this lookup
                                // finds a list.
                                if (map.get(menuList.get(i)).size() > 0)
                                    listView.expandGroup(i);
                            }
                        }
                    }
                },
                new String[]{
                        Find_User_Company_Utils.FindUser()
                                .getCompanyid(),
                        username,
                        index + "",
                },
                "companyid",
                "username",
                "currentPage");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 确定 返回单个 (非多选 无全选)
     */
    public void sureChecked(TaskManEntity taskManEntity) {
        Intent intent = new Intent();
        if (null == taskManEntity) {
            Ctoast.show("数据异常", Toast.LENGTH_LONG);
        } else {
            intent.putExtra(EXTRA_RESULT, (Parcelable) taskManEntity);
            // Finishing right after setResult hands the chosen person to the caller's
            // onActivityResult.
            setResult(resultCode, intent);
            finish();
        }
    }

    /**
     * 确定 找到 checked == true 返回 (多选 有全选)
     */
    public void sureChecked() {
        // An empty map means no data has loaded yet, which is reported as a network problem
        // instead of "nothing selected".
        if (null != map && !map.isEmpty()) {
            List<TaskManEntity> list = new ArrayList<>();
            // The selection is scanned in HashMap key order, so the returned list need not follow
            // the order shown on screen.
            for (String key : map.keySet()) {
                if (null != map.get(key) && !map.get(key).isEmpty()) {
                    for (TaskManEntity entity : map.get(key)) {
                        if (entity.isSelected()) {
                            list.add(entity);
                        }
                    }
                }
            }
            if (!list.isEmpty()) {
                Intent intent = new Intent();
                // The raw cast relies on TaskManEntity being Parcelable, as the single-result cast
                // does.
                intent.putParcelableArrayListExtra(EXTRA_RESULT, (ArrayList) list);
                setResult(resultCode, intent);
                finish();
            } else {
                Ctoast.show("你还未选中任何联系人", Toast.LENGTH_LONG);
            }
        } else {
            Ctoast.show("网络异常", Toast.LENGTH_LONG);
        }
    }

    /**
     * Groups come by index from menulist; children come from map under that group's name, so the
     * two collections must stay in step.
     */
    class PeopleAdapter extends BaseExpandableListAdapter {
        private HashMap<String, ArrayList<TaskManEntity>> map;
        private ArrayList<String> menulist;

        public PeopleAdapter(HashMap<String, ArrayList<TaskManEntity>> map,
                             ArrayList<String> menulist) {
            this.map = map;
            this.menulist = menulist;
        }

        /**
         * Both observer hooks do nothing, so the adapter never notifies the list on its own; the
         * activity refreshes it by calling setAdapter.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getGroupCount() {
            return menulist.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return map.get(menulist.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return menulist.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return map.get(menulist.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Every id is 0 and hasStableIds is false, so the list cannot use ids to keep track of
            // rows across refreshes.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            ParentHolder holder = null;
            if (null == convertView) {
                // Inflated with the application context and no parent; the holder is cached in the
                // tag so recycled rows skip findViewById.
                convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.task_man_choose_adapter_main_item, null);
                holder = new ParentHolder();
                holder.mianJob = (TextView) convertView.findViewById(R.id.mianJob);
                convertView.setTag(holder);
            } else {
                holder = (ParentHolder) convertView.getTag();
            }
            holder.mianJob.setText(menulist.get(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder = null;
            if (null == convertView) {
                holder = new ChildHolder();
                convertView = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.task_man_choose_adapter_child_item2, null);
                holder.job = (TextView) convertView.findViewById(R.id.position);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.logoIV = (ImageView) convertView.findViewById(R.id.logo_iv);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                holder.itemView = convertView.findViewById(R.id.container);

                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            // Looks up the person for this row, then rebinds the holder, since a recycled view may
            // still point at another person.
            TaskManEntity entity = map.get(menulist.get(groupPosition)).get(childPosition);
            holder.bindView(entity);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Reports non-empty even when menulist has no groups.
         */
        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }

        private class ParentHolder {
            private TextView mianJob;
        }

        /**
         * One holder per row view handles both the checkbox change and the row tap; bindView
         * points it at the person currently shown.
         */
        private class ChildHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
            private ImageView logoIV;
            private TextView name;
            private TextView job;
            private CheckBox checkBox;
            private View itemView;
            TaskManEntity entity;

            void bindView(TaskManEntity entity) {
                // entity is assigned first, so any listener callback fired during binding refers
                // to the row now shown.
                this.entity = entity;
                job.setText(entity.getRolename());
                name.setText(entity.getRealname());
                Glide.with(ChoosePeopleActivity.this).load(entity.getUrl()).placeholder(R.drawable.defult_head).dontAnimate().transform(new GlideCircleTransform(ChoosePeopleActivity.this)).into(logoIV);
                // The checkbox shows the flag stored on the entity, so checked state survives
                // scrolling and view reuse.
                checkBox.setChecked(entity.isSelected());
                checkBox.setOnCheckedChangeListener(this);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Toggling the checkbox fires onCheckedChanged, which stores the new flag on the
                // entity. In single-select mode both that callback and this branch call
                // sureChecked(entity).
                checkBox.setChecked(!entity.isSelected());
                if (!isMultiselect) {
                    sureChecked(entity);
                }
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is kept on the entity, not the view; sureChecked() scans these flags
                // across all of map.
                entity.setSelected(isChecked);
                if (!isMultiselect) {
                    sureChecked(entity);
                }
            }
        }

    }

}
