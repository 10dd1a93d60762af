/*
 * Shows a bottom-anchored dialog that lists items with checkboxes. Items are either plain strings
 * wrapped as DataBeanStr or caller-supplied DataBean subclasses. Each bean keeps two flags:
 * isChecked follows the checkbox while the dialog is open, and resultChecked holds the last
 * confirmed state. Opening the dialog copies resultChecked into isChecked. The sure button copies
 * each isChecked back and passes the checked beans to callBack(List). In single-select mode, a row
 * tap dismisses the dialog and calls callBack(Object) 500 ms later. Cancel only dismisses, so
 * unconfirmed toggles are lost the next time the same list is shown.
 */
package net.quavaro.hosting.dlg;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.Ctoast;

import org.kymjs.kjframe.utils.DensityUtils;

public class BottomMultiselectDlg<T extends BottomMultiselectDlg.DataBean> extends Dialog  {

    Context mCtx;
    List<T> mData;
    ListAdapter mAdapter;

    public BottomMultiselectDlg(Context context, String title, List<String> rawListData, boolean isMulSelect, CallBack callBack) {
        super(context, R.style.DialogBottomAnim);
        List<T> listData = new ArrayList<>();
        if (rawListData != null && !rawListData.isEmpty()) {
            for (String text : rawListData) {
                // The cast is unchecked, so the list holds DataBeanStr objects whatever T is;
                // callers of this constructor can only rely on them being DataBeanStr.
                listData.add((T) new DataBeanStr(text));
            }
        }
        initViewData(context, listData, title, isMulSelect, callBack);
    }

    public BottomMultiselectDlg(@NonNull Context context, List<T> listData, String title, boolean isMulSelect, CallBack callBack) {
        super(context, R.style.DialogBottomAnim);
        initViewData(context, listData, title, isMulSelect, callBack);
    }

    private void initViewData(@NonNull Context context, List<T> listData, String title, boolean isMulSelect,CallBack callBack) {
        this.mData = listData;
        this.mCtx = context;
        setContentView(R.layout.dlg_bottom_multiselect);

        if (listData != null && !listData.isEmpty()){
            for (T bean : listData){
                // Restores the last confirmed state before the list is drawn. The cast to DataBean
                // is needed because the private resultChecked field cannot be reached through the
                // type variable T.
                bean.isChecked = ((DataBean) bean).resultChecked;
            }
        }
        ListView listview = findViewById(R.id.listview);
        mAdapter = new ListAdapter();
        listview.setAdapter(mAdapter);
        ((TextView)findViewById(R.id.title)).setText(title);
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<T> resutList = new ArrayList<>();
                if (mData != null && !mData.isEmpty()){
                    for (T bean : mData){
                        // Every bean is written, not only checked ones, so an item that was
                        // confirmed earlier and is now unchecked is cleared.
                        bean.setResultChecked(bean.isChecked);
                        if (bean.isChecked) {
                            resutList.add(bean);
                        }
                    }
                }

                // With nothing checked, the dialog stays open and no callback runs.
                if (resutList.size() == 0) {
                    Ctoast.show("请至少选择一项", Toast.LENGTH_LONG);
                } else {
                    // 用户提交的数据集合
                    if (callBack != null) {
                        callBack.callBack(resutList);
                    }
                    dismiss();
                }
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (!isMulSelect) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                    // Records the row's current checkbox state as its confirmed state before
                    // handing the bean over.
                    mData.get(position).setResultChecked(mData.get(position).isChecked);
                    if (callBack != null){
                        // The callback is posted on the row view with a 500 ms delay, while
                        // dismiss() below runs at once, so the caller receives the bean after the
                        // dialog has closed.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callBack.callBack(mData.get(position));
                            }
                        },500);
                    }

                    dismiss();
                }
            });
        }


        // Width fills the screen and height is fixed at 300 dp converted to pixels, for example
        // 900 px at density 3.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mCtx, 300));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData != null?mData.size():0;
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return placeholders; rows read their data straight from mData
            // by position.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Views are recycled: a new row is inflated only when none is supplied, and its holder
            // is stored in the tag for reuse.
            if (view == null) {
                view = View.inflate(mCtx, R.layout.item_dig_select_journal_modle, null);
                holder = new ViewHolder();
                holder.nameTv = view.findViewById(R.id.name_tv);
                holder.checkBox = view.findViewById(R.id.checkbox);
                holder.itemView = view.findViewById(R.id.item_view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.bind(i);
            return view;
        }

        class ViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
            TextView nameTv;
            CheckBox checkBox;
            View itemView;
            T bean;

            void bind(final int pos) {
                bean = mData.get(pos);
                nameTv.setText(bean.getShow());
                checkBox.setChecked(bean.isChecked);
                // On a recycled row the listener is already this same holder, and bean was
                // reassigned above, so setChecked only writes the new bean's own value back to it.
                checkBox.setOnCheckedChangeListener(this);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.isChecked = b;
            }

            @Override
            public void onClick(View view) {
                // Tapping anywhere on the row toggles the checkbox, which fires onCheckedChanged
                // and updates bean.isChecked.
                checkBox.setChecked(!bean.isChecked);
            }
        }
    }

    public static abstract class DataBean {
        private boolean resultChecked;
        protected boolean isChecked;
        public abstract String getShow();

        public boolean isResultChecked() {
            return resultChecked;
        }

        public void setResultChecked(boolean resultChecked) {
            this.resultChecked = resultChecked;
        }
    }

    public static class DataBeanStr extends DataBean {
        String show;
        public DataBeanStr(String show) {
            this.show = show;
        }

        @Override
        public String getShow() {
            return show;
        }
    }

    /**
     * Multi-select confirmation calls the List overload; single-select row taps call the Object
     * overload with one bean.
     */
    public interface CallBack{
         void callBack(List chekedlist);
         void callBack(Object checked);
    }

    /**
     * No-op implementation, so callers can override just the overload they need.
     */
    public static class CallBackImp implements CallBack {
        @Override
        public void callBack(List chekedlist) {}

        @Override
        public void callBack(Object checked) {}
    }
}
