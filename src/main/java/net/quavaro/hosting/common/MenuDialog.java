/*
 * Shows a cancelable list of strings in a dialog and reports the tapped entry and its index to a
 * menuDialogInterface listener. Callers hand over the strings with init and then call show. On the
 * first show, onCreate builds the ListView with a Menu_Adapter that reads this dialog's public
 * items list directly. Each show then refreshes that adapter, so a list swapped in by init between
 * showings appears. A tap hides the dialog before the listener runs.
 */
package net.quavaro.hosting.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;

public class MenuDialog extends Dialog {

    /**
     * Receives row taps; only the three-argument theme constructor sets it.
     */
    private menuDialogInterface mListener;
    private Context mContext;

    public MenuDialog(Context context) {
        super(context);
        mContext = context;
    }

    public MenuDialog(Context context, int theme, menuDialogInterface listener) {
        super(context, theme);
        mContext = context;
        this.mListener = listener;
    }

    public MenuDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
        mContext = context;
    }

    private LinearLayout container;
    private ListView listView;
    /**
     * Menu_Adapter reads the size and entries of this field on every redraw, so whatever list it
     * points to at that moment is what the rows show.
     */
    public ArrayList<String> items = new ArrayList<String>();
    private Menu_Adapter adapter;
    private int width = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.utils_dialog_menuchoose);
        container = (LinearLayout) findViewById(R.id.container);
        if (container.getHeight() < App.getInstance().height * 0.7) {
        }
        listView = (ListView) findViewById(R.id.listView);
        adapter = new Menu_Adapter(App.getInstance().getApplicationContext(), this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hidden rather than dismissed, so the same instance and its views can be shown
                // again later.
                hide();
                mListener.onMenuClick(items.get(position), position);
            }
        });
    }

    /**
     * Stores the caller's list reference itself, so later edits the caller makes to that list show
     * at the next redraw; call before show, which refreshes the adapter.
     */
    public void init(ArrayList<String> refItems) {
        items = refItems;
    }

    /**
     * Updates the window's current LayoutParams, so only x and y change and every other window
     * attribute is kept.
     */
    public void setPosition(int x, int y) {
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = x;
        lp.y = y;
        w.setAttributes(lp);
    }


    /**
     * super.show runs onCreate on the first call, so the adapter exists by the time
     * notifyDataSetChanged is called here.
     */
    public void show() {
        super.show();
        adapter.notifyDataSetChanged();
    }


    /**
     * value is the tapped row's string and position its index in items.
     */
    public interface menuDialogInterface {
        public void onMenuClick(String value, int position);
    }
}
