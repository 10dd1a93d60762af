/*
 * Loads the company's diary templates on every resume and flattens them into one list of kind
 * headers, template cells and per-kind add cells. The list is shown in a 4-column grid where each
 * header fills a row. The span lookup, the adapter and parentOf all read the same datas list by
 * position, so initData rebuilds it whole and then refreshes. Delete mode arrives by broadcast, is
 * kept in isShowDelete and is read at each bind. Deletes are confirmed in a dialog, sent to the
 * server and followed by a reload.
 */
package net.quavaro.hosting.workdialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.workdialog.bean.CommonBean;
import net.quavaro.hosting.workdialog.bean.JournalHomeBean;
import net.quavaro.hosting.workdialog.bean.JournalHomeResult;
import net.quavaro.hosting.workdialog.bean.ModleSimple;

/**
 * First tab of the work diary: the company's templates by kind. A tap on a template opens the
 * diary to write with it; a long press edits the template; the last cell of each kind adds a
 * template to it. While the title bar's delete mode is on, a tap deletes the template.
 */
public class JournalHomeFragment extends Fragment {
    /**
     * The broadcast's boolean extra model_show_delete turns delete mode on or off. If the extra is
     * missing, delete mode goes off.
     */
    public static final String ACTION_SHOW_MODEL_DELETE = "net.quavaro.hosting.show_model_delete";
    /**
     * Grid width: kind headers span all 4 columns, and template and add cells take one each.
     */
    private static final int SPAN = 4;

    RecyclerView homeRv;
    TextView emptyTv;
    HomeAdapter mAdapter;
    /**
     * Header rows (JournalHomeBean), template cells (ModleSimple) and add cells (AddCell).
     */
    List<Object> datas = new ArrayList<>();
    /**
     * Shared by every template cell. Only the broadcast receiver changes it.
     */
    boolean isShowDelete = false;
    ModelDeleteReceiver deleteReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journal_home, container, false);
        homeRv = (RecyclerView) view.findViewById(R.id.home_rv);
        emptyTv = (TextView) view.findViewById(R.id.empty_tv);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), SPAN);
        // Example: a kind with 5 templates gives a header row, then templates 1 to 4 in the next
        // row, then template 5 and the add cell in the row after.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return datas.get(position) instanceof JournalHomeBean ? SPAN : 1;
            }
        });
        homeRv.setLayoutManager(manager);
        mAdapter = new HomeAdapter();
        homeRv.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so the receiver lives as long as the
        // fragment, even while its view is gone.
        deleteReceiver = new ModelDeleteReceiver();
        getActivity().registerReceiver(deleteReceiver, new IntentFilter(ACTION_SHOW_MODEL_DELETE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(deleteReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so templates added, edited or deleted in the screens opened
        // from here appear on return.
        initData();
    }

    private void initData() {
        // The value array pairs in order with the trailing names: the company id goes as companyid
        // and the user id as userid.
        new BaseRequest<JournalHomeResult>().send(new TypeToken<JournalHomeResult>() {
                }, Config.DIARY_MAINLIST, "", new BaseRequest.ResultCallback<JournalHomeResult>() {
                    @Override
                    public void onError(String msg) {
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(JournalHomeResult result) {
                        // The reply can arrive after the fragment has left its activity or before
                        // its view exists. In either case the result is dropped.
                        if (getActivity() == null || homeRv == null) {
                            return;
                        }
                        // Rebuilt from scratch, so a reload replaces the list rather than adding
                        // to it. A null result list leaves datas empty and shows the empty text.
                        datas.clear();
                        if (result.getResult() != null) {
                            for (JournalHomeBean kind : result.getResult()) {
                                datas.add(kind);
                                // Each kind becomes its header, its templates in order, and one
                                // add cell that keeps the kind's id. getChild() must not return
                                // null, or addAll throws.
                                datas.addAll(kind.getChild());
                                datas.add(new AddCell(kind.getId()));
                            }
                        }
                        emptyTv.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), Find_User_Company_Utils.FindUser().getUserid()},
                "companyid", "userid");
    }

    /**
     * Walks back from a template's position to the nearest header, which is its kind. Example:
     * with a header at 0 and templates at 1 to 3, position 3 returns the id of the header at 0.
     * The empty string comes back only if no header precedes the position, which the list built in
     * initData does not produce.
     */
    private String parentOf(int position) {
        for (int i = position; i >= 0; i--) {
            if (datas.get(i) instanceof JournalHomeBean) {
                return ((JournalHomeBean) datas.get(i)).getId();
            }
        }
        return "";
    }

    private void deleteModle(final ModleSimple modle) {
        // Only the positive button sends the request. A successful reply reloads the whole list,
        // and a failure shows the server's msg.
        DialogUtils.normalDialog(getActivity(), "温馨提示", "是否删除模板“" + modle.getTitle() + "”", "确定", "取消", new OnSelectedListenner() {
            @Override
            public void positive() {
                new BaseRequest<CommonBean>().send(new TypeToken<CommonBean>() {
                }, Config.DELETE_MODEL, "", new BaseRequest.ResultCallback<CommonBean>() {
                    @Override
                    public void onError(String msg) {
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(CommonBean result) {
                        if (result.isSuccess()) {
                            Ctoast.show("删除成功", Toast.LENGTH_SHORT);
                            initData();
                        } else {
                            Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[]{modle.getId(), Find_User_Company_Utils.FindUser().getCompanyid()}, "id", "companyid");
            }

            @Override
            public void nagetive() {
            }
        });
    }

    /**
     * Marks the add cell of a kind and carries that kind's id, so the new template is created
     * under that kind.
     */
    static class AddCell {
        String parentId;

        AddCell(String parentId) {
            this.parentId = parentId;
        }
    }

    class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_KIND = 1;
        private static final int TYPE_MODLE = 2;

        @Override
        public int getItemViewType(int position) {
            // Template and add cells share one layout; only headers get their own type.
            return datas.get(position) instanceof JournalHomeBean ? TYPE_KIND : TYPE_MODLE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_KIND) {
                // Headers are bare TextViews built in code, with the padding10 dimension on the
                // left and 20 pixels above and below.
                TextView kindTv = new TextView(getActivity());
                kindTv.setPadding((int) getResources().getDimension(R.dimen.padding10), 20, 0, 20);
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(kindTv) {
                };
            }
            return new ModleHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_journal_home_modle, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object item = datas.get(position);
            if (item instanceof JournalHomeBean) {
                ((TextView) holder.itemView).setText(((JournalHomeBean) item).getKindname());
            } else {
                ((ModleHolder) holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class ModleHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            ImageView iconIv;
            ImageView deleteIv;
            TextView titleTv;
            /**
             * Kept from the last bind because the listeners are attached once in the constructor
             * and must know which entry they serve.
             */
            int position;

            ModleHolder(View itemView) {
                super(itemView);
                iconIv = (ImageView) itemView.findViewById(R.id.icon_iv);
                deleteIv = (ImageView) itemView.findViewById(R.id.delete_iv);
                titleTv = (TextView) itemView.findViewById(R.id.title_tv);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }

            void bind(int position) {
                this.position = position;
                Object item = datas.get(position);
                // The add cell never shows the delete mark, even in delete mode.
                if (item instanceof AddCell) {
                    titleTv.setText("添加模板");
                    iconIv.setImageResource(R.mipmap.add_pic);
                    deleteIv.setVisibility(View.GONE);
                } else {
                    ModleSimple modle = (ModleSimple) item;
                    titleTv.setText(modle.getTitle());
                    // TextUtils.isEmpty treats a null url like an empty one, so both fall back to
                    // the default icon.
                    if (!TextUtils.isEmpty(modle.getUrl())) {
                        Glide.with(getActivity()).load(modle.getUrl()).into(iconIv);
                    } else {
                        iconIv.setImageResource(R.mipmap.journal_default);
                    }
                    deleteIv.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onClick(View v) {
                Object item = datas.get(position);
                // The add cell is checked first, so it still opens the add screen in delete mode.
                if (item instanceof AddCell) {
                    AddModleActivity.launch(getActivity(), ((AddCell) item).parentId);
                    return;
                }
                ModleSimple modle = (ModleSimple) item;
                // In delete mode a tap deletes instead of opening, with the confirmation dialog
                // shown first.
                if (isShowDelete) {
                    deleteModle(modle);
                    return;
                }
                // Opens the diary writer for a new diary from this template, with an empty
                // dialogId and isEdit set to false.
                Intent intent = new Intent(getActivity(), ActivityPublishWorkDiary.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", modle.getId());
                bundle.putString("dialogId", "");
                bundle.putBoolean("isEdit", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public boolean onLongClick(View v) {
                Object item = datas.get(position);
                // Header and add cells ignore long presses and leave them unconsumed.
                if (!(item instanceof ModleSimple)) {
                    return false;
                }
                // Only the admin login or a user holding the template-edit permission may edit.
                // Anyone else gets a toast, and the press still counts as consumed.
                if (!Find_User_Company_Utils.FindUser().getLoginname().equals("admin")
                        && !Find_Auth_Utils.findAuthById("/companyLogModelController/editorModel.action")) {
                    Ctoast.show("您还没有编辑模板的权限！", Toast.LENGTH_SHORT);
                    return true;
                }
                // parentOf supplies the id of the kind that holds the pressed template.
                EditModleActivity.launch(getActivity(), ((ModleSimple) item).getId(), parentOf(position));
                return true;
            }
        }
    }

    class ModelDeleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action before reading the extra, so a different broadcast leaves delete
            // mode unchanged.
            if (ACTION_SHOW_MODEL_DELETE.equals(intent.getAction())) {
                isShowDelete = intent.getBooleanExtra("model_show_delete", false);
                // mAdapter is null until onCreateView runs. The flag is still stored then and
                // takes effect at the next bind.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
