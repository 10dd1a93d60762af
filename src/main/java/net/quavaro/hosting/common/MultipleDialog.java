/*
 * Shows a checklist of strings in a dialog where each tap toggles one row, then tells a
 * multipleDialogInterface listener when OK is pressed. The callback takes no arguments; the
 * choices stay in this dialog's public lists. Check state is stored as the strings "true" or
 * "false" in itemsChecked, index-parallel to the labels in items and to itemsValues. init swaps in
 * all three lists and sets whether Cancel is shown. onStart applies that Cancel visibility and
 * refreshes the Multiple_Adapter at each start, and the adapter redraws the check marks from
 * itemsChecked.
 */
package net.quavaro.hosting.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.SetButton;

public class MultipleDialog extends Dialog {

	private TextView msgTxt,cancelBtn,okBtn;
	private multipleDialogInterface mListener;
	private Context mContext;
	private LinearLayout container;
	private ListView listView;
     /**
      * Read in onStart, so a value set by init takes effect at the next showing.
      */
     private boolean isShowCancel = false;
     public ArrayList<String> items = new ArrayList<String>();
     public ArrayList<String> itemsValues = new ArrayList<String>();
     /**
      * Entries are compared with "true", so any other string counts as unchecked. It needs at
      * least as many entries as items, since both the click handler and the adapter index it by
      * row.
      */
     public ArrayList<String> itemsChecked = new ArrayList<String>();
	private Multiple_Adapter adapter;


	public MultipleDialog(Context context) {
        super(context);
        mContext = context;
    }

    public MultipleDialog(Context context, int theme, multipleDialogInterface listener) {
        super(context, theme);
        mContext = context;
		this.mListener = listener;
    }

    public MultipleDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
    	super(context, flag, listener);
    	mContext = context;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.notice_ok:
                    // 确认按钮
                    mListener.onMultipleClick();
                    // The listener runs before hide, while the lists still hold the current
                    // choices; Cancel and the back key close the dialog without calling it.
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
		setContentView(R.layout.utils_dialog_multiplechoose);
		container = (LinearLayout) findViewById(R.id.container);

		msgTxt = (TextView) findViewById(R.id.notice_txt);
		cancelBtn = (TextView) findViewById(R.id.notice_cancel);
		okBtn = (TextView) findViewById(R.id.notice_ok);
		listView = (ListView) findViewById(R.id.listView);
		SetButton.setTextView(cancelBtn, R.drawable.btn_bluelighter,
				R.drawable.btn_bluedarkdown);
		SetButton.setTextView(okBtn, R.drawable.btn_bluelighter,
				R.drawable.btn_bluedarkdown);

        cancelBtn.setOnClickListener(clickListener);
        okBtn.setOnClickListener(clickListener);
		adapter = new Multiple_Adapter(mContext,this);
		listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list entry and the tapped row's image are updated together, so the change
                // shows without an adapter refresh. Example: a row at "false" becomes "true" and
                // gets the checked drawable.
                if(itemsChecked.get(position).equals("true")){
                    itemsChecked.set(position, "false");
                    view.findViewById(R.id.checkImg).setBackgroundResource(R.drawable.multiple_uncheck);
                }else{
                    itemsChecked.set(position, "true");
                    view.findViewById(R.id.checkImg).setBackgroundResource(R.drawable.multiple_check);
                }
            }
        });
	}

     /**
      * Stores the given list references, so toggles made by taps appear in the caller's refChecked
      * list too; call before show so onStart can apply them.
      */
     public void init(ArrayList<String> refItems, ArrayList<String> refValues, ArrayList<String> refChecked, boolean isShowCancel){
          items = refItems;
          itemsValues = refValues;
          itemsChecked = refChecked;
          this.isShowCancel = isShowCancel;
     }


	/**
	 * Runs on each show after onCreate, so cancelBtn and the adapter already exist here.
	 */
	@Override
	public void onStart() {
     if (isShowCancel) {
         cancelBtn.setVisibility(View.VISIBLE);
     } else {
         cancelBtn.setVisibility(View.GONE);
     }
     adapter.notifyDataSetChanged();
	}

	public interface multipleDialogInterface {
        void onMultipleClick();
    }
}
