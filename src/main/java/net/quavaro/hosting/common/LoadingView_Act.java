/*
 * Works as the same loading panel as LoadingView but for an ActivityBase. The panel covers the
 * contArea FrameLayout of the given view until showCont(). A tap while not loading and clickable
 * shows the spinner and calls the activity's getLoadingCont().
 */
package net.quavaro.hosting.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.Clog;

public class LoadingView_Act {

    private ActivityBase parent;
    private Context mContext;
    private View loadView, parentView;
    private ProgressBar pb;
    private FrameLayout loadCont;
    private TextView txt;
    public boolean isLoad = true, clickable = true;

    public LoadingView_Act(Context context, ActivityBase pa, View view) {
        parent = pa;
        mContext = context;
        parentView = view;
        loadView = LayoutInflater.from(App.getInstance().getApplicationContext())
                .inflate(R.layout.utils_loading_view, null);
        loadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        loadCont = (FrameLayout) view.findViewById(R.id.contArea);
        pb = (ProgressBar) loadView.findViewById(R.id.loadingbar);
        txt = (TextView) loadView.findViewById(R.id.loadingtxt);

        loadView.setOnClickListener(thisClick);
        loadCont.addView(loadView);
        // Also sizes the passed view itself to fill its parent.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        // The panel starts visible with isLoad true, so taps do nothing until showWrong,
        // showNothing or showCont clears it.
        hideCont();
    }

    public View getView() {
        return parentView;
    }

    public void showLoad() {
        pb.setVisibility(View.VISIBLE);
        txt.setText("载入中请稍候");
        isLoad = true;
    }

    public void showWrong(String arg) {
        pb.setVisibility(View.GONE);
        txt.setText(arg);
        isLoad = false;
    }

    public void showNothing() {
        pb.setVisibility(View.GONE);
        txt.setText("暂无内容，请点击刷新");
        isLoad = false;
    }


    public void showCont() {
        isLoad = false;
        // Hiding the panel also clears isLoad.
        loadView.setVisibility(View.GONE);
    }

    public void hideCont() {
        loadView.setVisibility(View.VISIBLE);
    }

    public View.OnClickListener thisClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A tap always goes to parent.getLoadingCont(), since this class offers no replacement
            // listener.
            if (!isLoad && clickable) {
                showLoad();
                Clog.log("-----------打印");
                parent.getLoadingCont();
            }

        }
    };
}
