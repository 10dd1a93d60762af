/*
 * Lists SalesmanDepartListBean entries in a RecyclerView dialog and lets the user mark one by
 * tapping. The OK button passes the marked entry to a MultipleDialogInterface listener. Call
 * setDepartListBean before the first show, because onCreate hands that list to the
 * SalesmanDepardAdapter only once; show then refreshes the adapter. Selection is held in two
 * places: each entry's imgSelect flag, and curPosition, the index of the last tapped row. A tap on
 * a different row clears the previous row's flag. Cancel hides the dialog without calling the
 * listener.
 */
package net.quavaro.hosting.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.adapter.SalesmanDepardAdapter;
import net.quavaro.hosting.bean.SalesmanDepartListBean;

public class MultipleChoiseDialog extends Dialog {

	private MultipleDialogInterface mListener;
	private Context mContext;
	private RecyclerView departListRv;
	private ArrayList<SalesmanDepartListBean.DataEntity> departListBean;
	/**
	 * Stays -1 until the first tap. After that it keeps the last tapped index even if that row was
	 * toggled off, which is why OK also checks the flag.
	 */
	private int curPosition = -1;

	public void setDepartListBean(ArrayList<SalesmanDepartListBean.DataEntity> departListBean) {
		this.departListBean = departListBean;
	}

	public ArrayList<SalesmanDepartListBean.DataEntity> getDepartListBean() {
		return departListBean;
	}

	public MultipleChoiseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public MultipleChoiseDialog(Context context, int theme, MultipleDialogInterface listener) {
        super(context, theme);
        mContext = context;
		mListener = listener;
    }

	private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.notice_ok:
                    // 确认按钮
                    if (curPosition != -1 && mAdapter.getItem(curPosition).isImgSelect()) {
                        mListener.onMultipleClick(mAdapter.getItem(curPosition));
                    }
					hide();
                    break;
                case R.id.notice_cancel:
                    hide();
                    break;
            }
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(true);
		setContentView(R.layout.popupwindow_list);
		departListRv = (RecyclerView)findViewById(R.id.listview);
		departListRv.setLayoutManager(new LinearLayoutManager(mContext));
		departListRv.setHasFixedSize(true);
		// Takes whatever departListBean holds at the first show; a list set after that is never
		// passed to this adapter.
		mAdapter = new SalesmanDepardAdapter(R.layout.utils_dialog_multiplechoose_item, departListBean);
		departListRv.setAdapter(mAdapter);

		findViewById(R.id.notice_cancel).setOnClickListener(clickListener);
        findViewById(R.id.notice_ok).setOnClickListener(clickListener);

		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				SalesmanDepartListBean.DataEntity dataEntity =
						(SalesmanDepartListBean.DataEntity) adapter.getItem(position);
				boolean select = dataEntity.isImgSelect();
				// Example: tapping row 3 after row 1 clears row 1's flag and redraws it, then
				// flips row 3's flag. Tapping row 3 again skips this block and just flips its flag
				// back.
				if (curPosition != -1 && curPosition != position) {
					SalesmanDepartListBean.DataEntity preData =
							(SalesmanDepartListBean.DataEntity) adapter.getItem(curPosition);
					preData.setImgSelect(false);
					mAdapter.notifyItemChanged(curPosition, preData);
				}

				dataEntity.setImgSelect(!select);
				mAdapter.notifyItemChanged(position);
				curPosition = position;
			}
		});
	}
	private SalesmanDepardAdapter mAdapter;

    @Override
    public void show() {
		super.show();
		mAdapter.notifyDataSetChanged();
	}

    public interface MultipleDialogInterface {
        void onMultipleClick(SalesmanDepartListBean.DataEntity data);
    }
}
