/*
 * Shows a list of TaskDataEntity items in a grid inside a dialog and reports which one was tapped.
 * Data_Adapter reads the public items list directly, so init only swaps the reference and show
 * refreshes the adapter. A tap hides the dialog, then hands the item's name and position to the
 * listener.
 */
package net.quavaro.hosting.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomGridView;
import net.quavaro.hosting.entity.TaskDataEntity;

public class DataDialog extends Dialog {

    /**
     * Shared with Data_Adapter, which reads it for the row count and row content; replace it
     * through init before show.
     */
    public ArrayList<TaskDataEntity> items = new ArrayList<TaskDataEntity>();

    private Context mContext;
    private LinearLayout container;
    private int width = 0;

    private CustomGridView gridView;
    private Data_Adapter adapter;
    private dataDialogInterface mListener;


    public DataDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Only this constructor sets mListener, which a grid tap calls when it is set.
     */
    public DataDialog(Context context, int theme, dataDialogInterface listener) {
        super(context, theme);
        this.mContext = context;
        this.mListener = listener;
    }

    public DataDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;

    }

    public interface dataDialogInterface{
        public void onDataClick(String dataName,int position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setCancelable(true);
        this.setContentView(R.layout.utils_dialog_data_choose);
        container = (LinearLayout) findViewById(R.id.container);
        if (container.getHeight() < App.getInstance().height * 0.7){

        }
        // The adapter holds this dialog rather than a copy of items, so it always sees the current
        // list.
        gridView = (CustomGridView) findViewById(R.id.dataview);
        adapter = new Data_Adapter(mContext,this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // hide rather than dismiss keeps the dialog and its views for the next show.
                hide();
                if (mListener != null) {
                    mListener.onDataClick(items.get(position).getDataname(), position);
                }
            }
        });
    }

    public void init(ArrayList<TaskDataEntity> refItems) {
        this.items = refItems;
    }

    /**
     * x and y are offsets measured according to the window's gravity.
     */
    public void setPosition(int x, int y) {
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.x = x;
        params.y = y;
        // Only x and y change; the window's other attributes are kept.
        win.setAttributes(params);
    }

    @Override
    public void show() {
        // On the first show, super.show runs onCreate, so the adapter exists before it is
        // notified.
        super.show();
        adapter.notifyDataSetChanged();
    }
}
