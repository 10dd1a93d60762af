/*
 * Overlays a loading, empty or error panel on a fragment's content. The panel is added to the
 * contArea FrameLayout of the given view and stays visible until showCont() hides it. showLoad,
 * showWrong and showNothing change its text and spinner and set isLoad. A tap while not loading
 * and clickable restarts loading through the parent's getCont() or, after setRefreshDataListener,
 * through the supplied listener.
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

public class LoadingView {

    private FragmentBase parent;
    private Context mContext;
    private View loadView, parentView;
    private ProgressBar pb;
    private FrameLayout loadCont;
    private TextView txt;
    public boolean isLoad = true, clickable = true;

    public LoadingView(Context context, View v) {
        // With no parent fragment, taps do nothing until setRefreshDataListener is called.
        this(context, null, v);
    }

    public LoadingView(Context context, FragmentBase pa, View v) {
        parent = pa;
        mContext = context;
        parentView = v;
        loadView = LayoutInflater.from(
                App.getInstance().getApplicationContext()).inflate(
                R.layout.utils_loading_view, null);

        loadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        // v must contain a FrameLayout with id contArea; the panel is added as its last child, so
        // it draws over the content.
        loadCont = (FrameLayout) parentView.findViewById(R.id.contArea);
        pb = (ProgressBar) loadView.findViewById(R.id.loadingbar);
        txt = (TextView) loadView.findViewById(R.id.loadingtxt);

        loadView.setOnClickListener(thisClick);
        loadCont.addView(loadView);
        // The panel starts visible with isLoad true, so taps are ignored until showWrong,
        // showNothing or showCont clears it.
        hideCont();
    }

    public View getView() {
        return parentView;
    }

    public interface RefreshDataListener {
        public void refreshData();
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
        // Hides the whole panel so that the content beneath shows.
        loadView.setVisibility(View.GONE);
    }

    public void hideCont() {
        loadView.setVisibility(View.VISIBLE);
    }

    public View.OnClickListener thisClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // isLoad blocks repeat taps while a load is running, and clickable lets callers turn
            // refresh off.
            if (!isLoad && clickable) {
                if (parent != null) {
                    showLoad();
                    Clog.log("-----------打印");
                    parent.getCont();
                }
            }

        }
    };

    public void setRefreshDataListener(
            final RefreshDataListener refreshDataListener) {
        // Replaces thisClick, so parent.getCont() is no longer called on tap.
        loadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isLoad && clickable) {
                    showLoad();
                    Clog.log("-----------打印");
                    refreshDataListener.refreshData();
                }
            }
        });
    }
}
