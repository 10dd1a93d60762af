/*
 * Shows the financial analysis charts in a list and keeps them in step with the server. It loads
 * all entries on start, adds new ones after the server accepts a query condition, and removes an
 * entry after the server confirms a delete. The fragment and its adapter share one list object, so
 * each response edits that list and then calls notifyDataSetChanged. The layout is inflated once
 * and reused across view recreations.
 */
package net.quavaro.hosting.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

public class FinancialAnalysisFragment extends FragmentBase {
    Unbinder unbinder;
    private View mCountView;
    @BindView(R.id.recyclerView)
    ListView recyclerView;

    private FinancialAnalysisAdapter adapter;
    private String type = "", kind = "", cause = "";
    private List<FinancialAnalysisInfo> list = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated and bound once in onCreate, so that onCreateView can return the same view every
        // time.
        mCountView = inflater.inflate(R.layout.viewpager_boss_button2, (ViewGroup) getActivity().findViewById(R.id.viewpage), false);
        ButterKnife.bind(this, mCountView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Detaches the reused view from any earlier parent; returning a view that still has a
        // parent would throw IllegalStateException when the container adds it.
        ViewGroup viewGroup = (ViewGroup) mCountView.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }
        unbinder = ButterKnife.bind(this, mCountView);
        initView();
        return mCountView;
    }

    private void initView() {
        // Passes the fragment's own list, so the changes made below show through the adapter.
        adapter = new FinancialAnalysisAdapter(list, getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnDeleteListener(new FinancialAnalysisAdapter.onDeleteCaiwuListener() {
            @Override
            public void onDelete(String configid, int position) {
                delete(configid, position);
            }
        });
        // First load with the empty filter fields; it replaces the list contents.
        getCount(false);
    }

    private void delete(String configid, final int position) {
        new BaseRequest<DeleteResult>().send(new TypeToken<DeleteResult>() {
        }, Config.BOSS_BUTTON_CAIWU_DELETE, "", new BaseRequest.ResultCallback<DeleteResult>() {
            @Override
            public void onError(String e) {
                Ctoast.showNetWrong();
            }

            @Override
            public void onResult(DeleteResult result) {
                // Status "0" means success; the row is removed using the position captured when it
                // was tapped.
                if (result != null && "0".equals(result.status)) {
                    Ctoast.show("删除成功", Toast.LENGTH_SHORT);
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    Ctoast.show("删除失败，请重试", Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{configid}, "configid");
    }

    //查询
    private void getCount(final boolean isCheck) {
        new BaseRequest<FinancialAnalysisResult>().send(new TypeToken<FinancialAnalysisResult>() {
        }, Config.BOSS_BUTTON_CAIWU, "", new BaseRequest.ResultCallback<FinancialAnalysisResult>() {
            @Override
            public void onError(String e) {
                Ctoast.showNetWrong();
            }

            @Override
            public void onResult(FinancialAnalysisResult result) {
                if (result != null) {
                    // When isCheck is true, the new rows are appended to the existing ones;
                    // otherwise they replace them.
                    if (!isCheck) {
                        list.clear();
                    }
                    list.addAll(result.data);
                    adapter.notifyDataSetChanged();
                }
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), Find_User_Company_Utils.FindUser().getUserid(), type, kind, cause},
                "companyid", "userid", "type", "kind", "cause");
    }

    //添加查询条件
    public void showAdd(String type, String kind, String cause) {
        this.type = type;
        this.kind = kind;
        this.cause = cause;
        // The server check runs only while fewer than 4 rows are shown; for example 3 rows sends
        // the request, and 4 shows the limit message.
        if (adapter.getListSize() < 4) {
            check();
        } else {
            Ctoast.show("超过最多3条查询信息", Toast.LENGTH_SHORT);
        }
    }

    private void check() {
        new BaseRequest<DeleteResult>().send(new TypeToken<DeleteResult>() {
        }, Config.BOSS_BUTTON_CAIWU_CHECK, "", new BaseRequest.ResultCallback<DeleteResult>() {
            @Override
            public void onError(String e) {
                Ctoast.showNetWrong();
            }

            @Override
            public void onResult(DeleteResult result) {
                if (result != null) {
                    // Status "0" accepts the condition and reloads in append mode, "1" means the
                    // limit is reached, and "2" means the condition already exists; any other
                    // status shows nothing.
                    if ("0".equals(result.status)) {
                        getCount(true);
                    } else if ("1".equals(result.status)) {
                        Ctoast.show("超过最多3条查询信息", Toast.LENGTH_SHORT);
                    } else if ("2".equals(result.status)) {
                        Ctoast.show("已有查询条件", Toast.LENGTH_SHORT);
                    }
                }
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getUserid(), Find_User_Company_Utils.FindUser().getCompanyid(), type, kind, cause},
                "userid", "companyid", "type", "kind", "cause");
    }

    public List<FinancialAnalysisInfo> getList() {
        return adapter.getList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; mCountView itself is kept for the next onCreateView.
        unbinder.unbind();
    }
}
