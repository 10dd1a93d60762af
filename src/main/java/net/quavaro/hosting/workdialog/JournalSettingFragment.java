/*
 * Shows the company's journal templates grouped by kind and lets permitted users open a template's
 * rule settings. On every onResume it shows a loading dialog and requests the list for the current
 * user's company. The callback flattens the reply into the shared datas list, a kind header
 * followed by its templates, and then refreshes the adapter. DataAdapter and its view holders read
 * datas by position and pick a header or template row by the element's class. Tapping a template
 * row checks the user's permission and, if allowed, launches JournalSettingDetailActivity with
 * that template's ids and title.
 */
package net.quavaro.hosting.workdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.recycledivider.RecycleViewDivider;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.CommonListItemView;
import net.quavaro.hosting.workdialog.bean.JournalSettingList;

public class JournalSettingFragment extends Fragment {

    @BindView(R.id.list_rv)
    RecyclerView listRv;
    Unbinder unbinder;

    /**
     * A mixed list shared by the request callback and the adapter. KindList elements are header
     * rows and ResultBean elements are template rows. Any other type would be treated as a
     * template row and fail its cast.
     */
    List<Object> datas = new ArrayList<>();

    DataAdapter mAdapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journal_setting, container, false);
        // Binding must happen before listRv is used below, since the field stays null until
        // ButterKnife fills it.
        unbinder = ButterKnife.bind(this, view);
        mAdapter = new DataAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        listRv.setLayoutManager(manager);
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayout.VERTICAL,2, 0xFF49484A);

        listRv.addItemDecoration(divider);
        listRv.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    public Dialog loadingShow;

    /**
     * The dialog is created once and reused. Its show call is posted to the UI thread and skipped
     * when the dialog is already visible.
     */
    private void showLoading() {
        if (loadingShow == null) {
            loadingShow = new Loading(getActivity(), R.style.MyDialog);
        }
        if (!loadingShow.isShowing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingShow.show();
                }
            });
        }
    }

    private void initData() {
        showLoading();
        String companyid = Find_User_Company_Utils.FindUser().getCompanyid();
        // Sends the current user's company id as the companyid parameter and parses the reply into
        // a JournalSettingList.
        new BaseRequest<JournalSettingList>().send(new TypeToken<JournalSettingList>(){}, Config.FIND_MODEL_INSTALL, "",
                new BaseRequest.ResultCallback<JournalSettingList>() {
                    @Override
                    public void onError(String e) {
                        loadingShow.dismiss();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(JournalSettingList result) {
                        loadingShow.dismiss();
                        // A null or empty reply returns before datas is cleared, so rows from an
                        // earlier load stay on screen.
                        if (result == null || result.getResult() ==null || result.getResult().isEmpty()) {
                            return;
                        }
                        datas.clear();
                        // Each kind with children becomes a header row followed by its child rows
                        for (JournalSettingList.KindList bean : result.getResult()) {
                            // A kind without templates gets no header either. For kinds A with two
                            // templates, B with none and C with one, datas becomes A, a1, a2, C,
                            // c1, which is five rows.
                            if (bean.getChild() == null || bean.getChild().isEmpty()) {
                                continue;
                            }
                            datas.add(new JournalSettingList.KindList(bean));
                            for (JournalSettingList.ResultBean mBean : bean.getChild()) {
                                datas.add(mBean);
                            }
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                }, new String[]{companyid}, "companyid");

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears listRv, and the loading dialog is dismissed so it does not stay up
        // after the view is gone.
        unbinder.unbind();
        if (loadingShow != null) {
            loadingShow.dismiss();
        }
    }


    class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private static final int TYPE_TYPE = 1;
        private static final int TYPE_CHILD = 2;

        @Override
        public int getItemViewType(int position) {
            // The element's class alone decides the row kind, which keeps the casts in
            // onBindViewHolder in line with what onCreateViewHolder built.
            return datas.get(position) instanceof JournalSettingList.KindList ? TYPE_TYPE : TYPE_CHILD;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // getItemViewType returns only these two types, so holder is always assigned before it
            // is returned.
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case TYPE_TYPE:
                    // Header rows are plain TextViews built in code rather than inflated from a
                    // layout.
                    TextView typeView = new TextView(getActivity());
                    typeView.setPadding((int) getResources().getDimension(R.dimen.padding10), 0, 0, 0);
                    typeView.setMinWidth(3000);
                    typeView.setGravity(Gravity.CENTER_VERTICAL);
                    typeView.setMinHeight((int) getResources().getDimension(R.dimen.item_list_row_small_height));
                    holder = new TypeViewHolder(typeView);
                    break;
                case TYPE_CHILD:
                    View view = View.inflate(getActivity(), R.layout.item_journal_setting, null);
                    holder = new ItemViewHolder(view);
                    break;

            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TypeViewHolder) {
                ((TypeViewHolder) holder).bind(position);
            } else {
                ((ItemViewHolder) holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            CommonListItemView itemView;
            JournalSettingList.ResultBean bean;

            public ItemViewHolder(View itemView) {
                super(itemView);
                // The root view of item_journal_setting must be a CommonListItemView, or this cast
                // throws.
                this.itemView = (CommonListItemView) itemView;
            }

            public void bind(int position) {
                // Reads datas at bind time, so the bean matches the row's current position even
                // when the holder is recycled.
                bean = (JournalSettingList.ResultBean) datas.get(position);
                ImageView leftSrc = itemView.getLeftImageView();
                leftSrc.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    Glide.with(getActivity()).load(bean.getUrl()).into(leftSrc);
                } else {
                    Glide.with(getActivity()).load(R.mipmap.journal_default).into(leftSrc);
                }
                itemView.setLeftText(bean.getTitle());
                itemView.setRightText(bean.isSeted() ? "已设置" : "未设置");
                // The bean is stored as the view's tag, and onClick reads it back from the clicked
                // view rather than from the bean field.
                itemView.setTag(bean);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                    // Only the login name admin, or a user for whom findAuthById passes the editor
                    // permission, may open the detail screen. Everyone else gets a toast.
                    if (Find_User_Company_Utils.FindUser().getLoginname().equals("admin")
                            || Find_Auth_Utils.findAuthById("/companyLogModelInstallController/editor.action")) {
                        JournalSettingList.ResultBean bean = (JournalSettingList.ResultBean) v.getTag();
                        // Hands the template's fkid, id and title to the detail screen.
                        JournalSettingDetailActivity.launch(getActivity(), bean.getFkid(), bean.getId(), bean.getTitle());
                    } else {
                        Ctoast.show("您还没有设置规则的权限！", Toast.LENGTH_SHORT);
                    }
            }
        }

        class TypeViewHolder extends RecyclerView.ViewHolder {

            TextView typeView;

            public TypeViewHolder(View itemView) {
                super(itemView);
                typeView = (TextView) itemView;
            }

            public void bind(int position) {
                JournalSettingList.KindList kind = (JournalSettingList.KindList) datas.get(position);
                typeView.setText(kind.getKindname());
            }
        }

    }

}
