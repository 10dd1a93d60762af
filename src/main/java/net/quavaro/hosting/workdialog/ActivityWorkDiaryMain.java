/*
 * Hosts a three-tab screen whose bottom tabs swap fragments in R.id.content and whose header shows
 * delete controls. onCreate binds the views, builds the tab list and sets fragmentManager before
 * selecting tab 0, because setChosedIndex needs both. On each tab change, setChosedIndex recolors
 * the old and new tabs. In the same transaction it detaches the previous fragment and attaches or
 * adds the new one, finding fragments by their tab index used as a tag. Header clicks send
 * broadcasts that ask for journal deletion or toggle template delete mode. A receiver registered
 * in onCreate and unregistered in onDestroy shows or hides the delete-journal control.
 */
package net.quavaro.hosting.workdialog;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Vector;

import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

/*
 * @Description : 工作日志首页
 */
@SuppressLint("ResourceAsColor")
public class ActivityWorkDiaryMain extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.head_back)
    LinearLayout headBack;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.head_close)
    TextView headClose;
    /**
     * Shown only by the broadcast receiver; setChosedIndex hides it on every tab except 1.
     */
    @BindView(R.id.delete_journal)
    View deleteJournalTv;
    @BindView(R.id.delete_model)
    TextView deleteModel;
    @BindView(R.id.delete_model_iv)
    ImageView deleteModelIv;
    private FragmentManager fragmentManager;
    private long mExitTime;
    /**
     * List order must match the fragment tags "0", "1" and "2" that getFragment understands.
     */
    private Vector<OneTab> m_aTabes = new Vector<OneTab>();
    /**
     * -1 means no tab has been selected yet, which sends setChosedIndex down its first-selection
     * path.
     */
    private int m_iLastIndex = -1;
    /**
     * The pending transaction shared by the attach and detach helpers; commitTransactions resets
     * it to null after committing.
     */
    private FragmentTransaction mFragmentTransaction;
    ViewGroup.LayoutParams layoutParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workdialog_main);
        ButterKnife.bind(this);
        initViews();
        fragmentManager = getSupportFragmentManager();
        setChosedIndex(0);
        registerShowDeleteReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterShowDeleteReceiver();
    }


    /**
     * @Description: 初始化界面
     */
    private void initViews() {
        // Clearing first keeps a repeated call from adding the three tabs a second time.
        m_aTabes.clear();
        int[] aViewId = new int[]
                {R.id.page_1_layout, R.id.page_2_layout, R.id.page_3_layout};
        int[] aImageId = new int[]
                {R.id.page_1_image, R.id.page_2_image, R.id.page_3_image};
        int[] aTextId = new int[]
                {R.id.page_1_text, R.id.page_2_text, R.id.page_3_text};
        int[] aSelectResId = new int[]
                {R.mipmap.workdiary_checkin_on, R.mipmap.workdiary_lookover_on, R.mipmap.workdiary_setrule_on};
        int[] aUnSelectResId = new int[]
                {R.mipmap.workdiary_checkin, R.mipmap.workdiary_lookover, R.mipmap.workdiary_setrule};
        String[] slectedTitle = new String[]{"日志", "查看日志", "设置规则"};
        // The count of 3 must match the length of every array above.
        for (int i = 0; i < 3; i++) {
            OneTab page = new OneTab();
            page.view = (LinearLayout) findViewById(aViewId[i]);
            page.view.setOnClickListener(this);
            // The tag stores the tab index; onClick parses it back to choose the tab.
            page.view.setTag(i);
            page.image = (ImageView) findViewById(aImageId[i]);
            page.text = (TextView) findViewById(aTextId[i]);
            page.selectResId = aSelectResId[i];
            page.unselectResId = aUnSelectResId[i];
            page.selectTitle = slectedTitle[i];
            page.image.setImageResource(page.unselectResId);
            m_aTabes.add(page);
        }

    }

    /**
     * Returns the fragment already registered under the tag, so a tab keeps the same instance
     * across switches, or a new one for tags "0" to "2"; any other tag yields null, which the
     * attach and detach helpers ignore.
     */
    private Fragment getFragment(String tag) {
        Fragment f = fragmentManager.findFragmentByTag(tag);
        System.out.println("tag=" + tag);
        System.out.println("f=" + f);
        if (f == null) {
            if (TextUtils.equals(tag, "0"))
                f = new JournalHomeFragment();
            else if (TextUtils.equals(tag, "1"))
                f = new LookJournalFragment();
            else if (TextUtils.equals(tag, "2")) {
                f = new JournalSettingFragment();
            }
        }
        return f;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in initViews; converting it through its string gives back the
        // tab index.
        int iTag = Integer.parseInt(v.getTag().toString());
        setChosedIndex(iTag);
    }

    // 设置底栏被按下时的效果
    public void setChosedIndex(int index) {
        // Visibility rules: the delete-journal control is hidden off tab 1, the delete-model text
        // is always hidden, and the delete-model icon shows only on tab 0.
        if (index != 1) {
            deleteJournalTv.setVisibility(View.GONE);
        }
        if (index != 0) {
            deleteModel.setVisibility(View.GONE);
            deleteModelIv.setVisibility(View.GONE);
        } else {
            deleteModel.setVisibility(View.GONE);
            deleteModelIv.setVisibility(View.VISIBLE);
        }
        this.layoutParams = null;
        // Reselecting the current tab changes only the visibility above.
        if (index != m_iLastIndex) {
            // Because the transaction is created here, ensureTransaction finds it non-null and
            // does not set the fade transition on it.
            mFragmentTransaction = fragmentManager.beginTransaction();
            OneTab now = m_aTabes.get(index);
            // First selection: onCreate calls this with index 0 while m_iLastIndex is -1, so
            // nothing is detached and fragment "0" is added.
            if (m_iLastIndex < 0) {
                now.text.setTextColor(0xff2a8df5);
                now.image.setImageResource(now.selectResId);
                attachFragment(R.id.content, getFragment(String.format("%d", index))
                        , String.format("%d", index));
                this.layoutParams = now.image.getLayoutParams();
                now.image.setLayoutParams(this.layoutParams);
                headTitle.setText(now.selectTitle);
            } else {
                // Switching, for example, from 0 to 1: tab 0 is recolored, fragment "0" is
                // detached but stays in the manager, and fragment "1" is added the first time or
                // reattached after that.
                OneTab old = m_aTabes.get(m_iLastIndex);
                if (old != null && now != null) {
                    old.text.setTextColor(getResources().getColor(R.color.add_application_text_color));
                    old.image.setImageResource(old.unselectResId);
                    detachFragment(getFragment(String.format("%d", m_iLastIndex)));
                    this.layoutParams = old.image.getLayoutParams();
                    old.image.setLayoutParams(this.layoutParams);
                    attachFragment(R.id.content,
                            getFragment(String.format("%d", index)), String.format("%d", index));
                    now.image.setImageResource(now.selectResId);
                    now.text.setTextColor(0xff2a8df5);
                    headTitle.setText(now.selectTitle);
                    this.layoutParams = now.image.getLayoutParams();
                    now.image.setLayoutParams(this.layoutParams);
                }
            }
            // Both changes go out in one commit, and only then is the new index recorded.
            commitTransactions();
            m_iLastIndex = index;
        }
    }

    private void detachFragment(Fragment f) {
        // Only a fragment that is added and not already detached is detached; otherwise no
        // transaction is started.
        if (f != null && !f.isDetached() && f.isAdded()) {
            ensureTransaction();
            mFragmentTransaction.detach(f);
        }
    }

    /**
     * Creates the shared transaction lazily with a fade transition; callers then use the field
     * directly.
     */
    private FragmentTransaction ensureTransaction() {
        if (mFragmentTransaction == null) {
            mFragmentTransaction = fragmentManager.beginTransaction();
            mFragmentTransaction
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }

        return mFragmentTransaction;
    }

    /**
     * A detached fragment is reattached, and a fragment never added is added under its tag so
     * getFragment can find it later; an already attached fragment is left alone.
     */
    private void attachFragment(int layout, Fragment f, String tag) {
        if (f != null) {
            if (f.isDetached()) {
                ensureTransaction();
                mFragmentTransaction.attach(f);
            } else if (!f.isAdded()) {
                ensureTransaction();
                mFragmentTransaction.add(layout, f, tag);
            }
        }
    }

    private void commitTransactions() {
        // An empty transaction is not committed and stays in the field, where the next
        // setChosedIndex replaces it.
        if (mFragmentTransaction != null && !mFragmentTransaction.isEmpty()) {
            mFragmentTransaction.commit();
            mFragmentTransaction = null;
        }
    }

    @OnClick({R.id.head_back,R.id.head_close, R.id.delete_journal, R.id.delete_model, R.id.delete_model_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.head_close:
                // The close button has no action.
                break;
            case R.id.delete_journal:
                // This activity does not receive this action itself, since its own receiver
                // filters only ACTION_SHOW_TITLE_DELETE.
                Intent intent = new Intent();
                intent.setAction("net.quavaro.hosting.journal_click_titile_delte");
                sendBroadcast(intent);
                break;
            case R.id.delete_model:
//                1.先判断是不是管理员  2.只有管理员或者有删除的权限的人才可以删除模板
                if (!Find_User_Company_Utils.FindUser().getLoginname().equals("admin")
                        && !Find_Auth_Utils.findAuthById("/companyLogModelController/deleteModel.action")) {
                    // A user may delete templates only when the login name is "admin" or the auth
                    // check for the deleteModel action passes; otherwise only a toast is shown.
                    Ctoast.show("您还有删除模板的权限！", Toast.LENGTH_SHORT);
                } else {
                    // Tapping the text leaves delete mode by swapping back to the icon and
                    // broadcasting false.
                    deleteModel.setVisibility(View.GONE);
                    deleteModelIv.setVisibility(View.VISIBLE);
                    Intent intent2 = new Intent();
                    intent2.setAction("net.quavaro.hosting.show_model_delete");
                    intent2.putExtra("model_show_delete", false);
                    sendBroadcast(intent2);
                }
                break;
            case R.id.delete_model_iv:
                if (!Find_User_Company_Utils.FindUser().getLoginname().equals("admin")
                        && !Find_Auth_Utils.findAuthById("/companyLogModelController/deleteModel.action")) {
                    Ctoast.show("您还有删除模板的权限！", Toast.LENGTH_SHORT);
                } else {
                    // Tapping the icon enters delete mode by showing the text and broadcasting
                    // true; the two cases toggle between icon and text.
                    deleteModel.setVisibility(View.VISIBLE);
                    deleteModelIv.setVisibility(View.GONE);
                    Intent intent1 = new Intent();
                    intent1.setAction("net.quavaro.hosting.show_model_delete");
                    intent1.putExtra("model_show_delete", true);
                    sendBroadcast(intent1);
                }
                break;
            default:
                break;
        }
    }


    TitleDeleteChangeReceiver deleteReceiver;
    public static final String ACTION_SHOW_TITLE_DELETE = "net.quavaro.hosting.journal_show_titile_delte";
    public static final String EXTRA_SHOW_DELETE = "extra_show_delete";

    /**
     * An inner class, so it can change deleteJournalTv directly.
     */
    class TitleDeleteChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SHOW_TITLE_DELETE.equals(intent.getAction())) {
                // A missing extra defaults to false, which hides the control.
                boolean isShowDelete = intent.getBooleanExtra(EXTRA_SHOW_DELETE, false);
                if (isShowDelete) {
                    deleteJournalTv.setVisibility(View.VISIBLE);
                } else {
                    deleteJournalTv.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * Must run before onDestroy, which unregisters deleteReceiver; unregistering a receiver that
     * was never registered throws.
     */
    private void registerShowDeleteReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SHOW_TITLE_DELETE);
        deleteReceiver = new TitleDeleteChangeReceiver();
        registerReceiver(deleteReceiver, filter);
    }

    private void unRegisterShowDeleteReceiver() {
        unregisterReceiver(deleteReceiver);
    }

    /**
     * Per-tab views, the icons for the selected and unselected states, and the header title shown
     * while the tab is selected.
     */
    class OneTab {
        public View view;
        public ImageView image;
        public TextView text;
        public int selectResId;
        public int unselectResId;
        public String selectTitle;
    }

    public static Boolean ISHADMESSAGE = false;

}
