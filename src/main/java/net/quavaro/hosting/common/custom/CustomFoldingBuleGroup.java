/*
 * Builds a collapsible section by inflating a frame layout and inflating a caller-supplied layout
 * into its content container, which callers reach through getCont while placing the frame through
 * getView. Two header areas, the title row and a second row carrying the close title, run the same
 * toggle. groupOpen shows the content and the second row, and groupClose hides both. The lock
 * flag, set by setDisabled, makes clicks on either area do nothing, while groupOpen and groupClose
 * stay directly callable.
 */
package net.quavaro.hosting.common.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;

/**
 *
 * 可折叠的BlueGroup
 *
 */
public class CustomFoldingBuleGroup {

	/**
	 * Values for the refColor constructor argument, which is kept in the color field.
	 */
	public static final int redColor = 0;
	public static final int blueColor = 1;
	public static final int greenColor = 2;

	private int color;
	private Context mContext;
	private LinearLayout groupCont;
	private LinearLayout groupBtn;
	private ImageView titleImg;
	private TextView titleTxt;
	private TextView colsetitle;
	private View view;


	private LinearLayout goldView;
	private ImageView colseImg;
	private LinearLayout bottom;
	private LinearLayout getGroupBtnColse;


	/**
	 * isOpened starts false, so the first unlocked click opens the section; lock blocks only the
	 * click handlers.
	 */
	private Boolean isOpened = false;
	private boolean lock = false;

	public CustomFoldingBuleGroup(Context context, int res, String txt,String colseStr,
								  int refColor) {
		mContext = context;
		color = refColor;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The frame is inflated through the application context and the content through the passed
		// context's inflater, both with no parent, so nothing shows until the caller adds getView
		// to a container.
		view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.common_group_puls, null);
		LinearLayout tmpCont = (LinearLayout) inflater.inflate(res, null);
		groupCont = (LinearLayout) view.findViewById(R.id.groupCont);
		groupCont.addView(tmpCont);
		groupBtn = (LinearLayout) view.findViewById(R.id.groupHotArea);

		groupBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!lock) {
					if (!isOpened) {
						groupOpen();
					} else {
						groupClose();
					}
				}
			}
		});

		titleImg = (ImageView) view.findViewById(R.id.groupImg);
		titleTxt = (TextView) view.findViewById(R.id.groupTitle);
		bottom = (LinearLayout) view.findViewById(R.id.groupBottom);
		titleTxt.setText(txt);

		colsetitle= (TextView) view.findViewById(R.id.groupTitle1);
		colsetitle.setText(colseStr);
		colseImg =(ImageView) view.findViewById(R.id.groupImg1);
		getGroupBtnColse=(LinearLayout) view.findViewById(R.id.groupHotArea1);

		// Same toggle as the title row, so clicking either area flips the open state.
		getGroupBtnColse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!lock){
					if (!isOpened) {
						groupOpen();
					} else {
						groupClose();
					}
				}
			}
		});

		initUI();
	}

	private void initUI() {
		// Sets the content container to full width with wrapped height and zero margins and
		// padding, replacing the params it had from the layout.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 0);
		groupCont.setPadding(0, 0, 0, 0);
		groupCont.setLayoutParams(lp);
		setTriangle();
	}


	private void setTriangle() {
		// Only the open branch sets the second row's image; when closed, just the title image is
		// set.
		if (isOpened) {
			titleImg.setBackgroundResource(R.drawable.folding_down);
			colseImg.setBackgroundResource(R.drawable.folding_up);
		} else {
			titleImg.setBackgroundResource(R.drawable.folding_down);
		}
	}

	public void setTitle(String title) {
		titleTxt.setText(title);
	}

	public void hideBottom() {
		bottom.setVisibility(View.GONE);
	}

	public LinearLayout getCont() {
		return groupCont;
	}

	public View getView() {
		return view;
	}

	public void groupOpen() {
		isOpened = true;
		groupCont.setVisibility(View.VISIBLE);
		getGroupBtnColse.setVisibility(View.VISIBLE);
		setTriangle();
	}

	public void groupClose() {
		isOpened = false;
		groupCont.setVisibility(View.GONE);
		getGroupBtnColse.setVisibility(View.GONE);
		setTriangle();
	}

	public void setDisabled(boolean disabled) {
		if (disabled) {
			titleTxt.setTextColor(mContext.getResources().getColor(R.color.list_txt_grey));

			lock = true;
		} else {
			titleTxt.setTextColor(mContext.getResources().getColor(R.color.black));

			lock = false;
		}
	}

}
