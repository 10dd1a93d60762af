/*
 * Bottom-sheet dialog that lists every image in the app's "journalIcon" asset folder in a
 * four-column grid. The constructor reads the asset paths into mData before it builds the grid,
 * and the adapter draws each cell from that list. Tapping an icon passes its asset-relative path
 * to the CallBack and then closes the dialog.
 */
package net.quavaro.hosting.workdialog.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.recycledivider.RecycleViewDivider;

import org.kymjs.kjframe.utils.DensityUtils;

public class JournalIconDlg extends Dialog {
    Context mCtx;
    List<String> mData = new ArrayList<>();
    IconAdaper mAdapter;
    CallBack mCallBack;

    public JournalIconDlg(@NonNull Context context, CallBack callBack) {
        super(context, R.style.Dialog_DialogBottomAnim);
        mCtx = context;
        mCallBack = callBack;
        // Fills mData before the adapter is attached, so the first layout already shows every
        // icon.
        initData();
        setContentView(R.layout.dlg_select_journal_icon);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager mGridViewLayoutManger = new GridLayoutManager(mCtx, 4);
        recyclerView.setLayoutManager(mGridViewLayoutManger);
        // Adds a 20dp white divider, converted to pixels for the screen density, between grid
        // rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(mCtx, LinearLayoutManager.VERTICAL, DensityUtils.dip2px(mCtx, 20), Color.WHITE));

        mAdapter = new IconAdaper();
        recyclerView.setAdapter(mAdapter);
        // Full screen width, a fixed 300dp height and bottom gravity make the dialog sit along the
        // bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mCtx, 300));
        getWindow().setGravity(Gravity.BOTTOM);

    }

    /**
     * Stores paths relative to the assets root, such as "journalIcon/" plus the file name. If
     * listing fails, the exception is printed, the list stays empty and the grid shows nothing.
     */
    private void initData() {
        String[] icons = new String[0];
        try {
            icons = mCtx.getAssets().list("journalIcon");
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < icons.length; i++) {
            mData.add("journalIcon/" + icons[i]);
        }
    }


    class IconAdaper extends RecyclerView.Adapter<IconAdaper.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_dlg_journal_icon, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // Equivalent to mData.size(), so an empty list yields zero cells.
            return mData.size() > 0 ? mData.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            /**
             * Set again on each bind, because recycled holders are reused for other positions and
             * the click must report the icon currently shown.
             */
            int position;
            ImageView iconIv;
            public ViewHolder(View itemView) {
                super(itemView);
                iconIv = (ImageView) itemView.findViewById(R.id.icon_iv);
                iconIv.setOnClickListener(this);

            }

            /**
             * Sends the selected path only if a callback was given, and dismisses the dialog in
             * either case.
             */
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.callback(mData.get(position));
                }
                dismiss();
            }

            public void bind(int position) {
                this.position = position;
                // Prefixes the asset URI scheme so that Glide reads the file from the APK assets.
                Glide.with(mCtx).load(Uri.parse("file:///android_asset/" + mData.get(position))).into(iconIv);
            }
        }

    }
    public interface CallBack {
        void callback(String path);
    }


}
