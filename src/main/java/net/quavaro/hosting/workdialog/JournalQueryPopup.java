/*
 * Keeps a journal-query filter across openings of a dropdown popup and hands it to a CallBack as
 * plain strings. showPopup inflates a fresh view each time, and initViews sets every control from
 * the stored fields, then wires listeners that write back into those same fields. People come from
 * ChoosePeopleActivity through the hosting fragment, which must pass its result into
 * onActivityResult; that merges them by id and refreshes the label. The sure button checks the
 * date order, joins the ids and calls result, while the reset button clears every field.
 */
package net.quavaro.hosting.workdialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.workdialog.bean.ModleSimple;

/**
 * The advanced journal query: sent or received journals, only those with comments, read status,
 * the people (receivers of sent journals, senders of received ones), a date range and the
 * templates. "查询" hands the choice to the callback; the choice stays for the next opening.
 */
public class JournalQueryPopup {
    /**
     * Request code for the people picker; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int REQUEST_CHOOSE_PEOPLE = 19;

    private PopupWindow mPopup;
    private View mContent;
    private Activity mActivity;
    private CallBack mCallBack;

    /**
     * True for sent journals; it always mirrors the type radio group and picks the people label.
     */
    private boolean isSend = true;
    private boolean checkedComment = false;
    /**
     * "" means all, "0" unread and "1" read, as the read radio group sets it.
     */
    private String readStatus = "";
    /**
     * Both dates are "yyyy-MM-dd" strings from pickDate, or empty while no date is chosen.
     */
    private String startTime = "";
    private String overTime = "";
    /**
     * Picked people, unique by id; the list only grows until the reset button clears it.
     */
    private final ArrayList<TaskManEntity> mPeoples = new ArrayList<>();
    /**
     * Ids of the checked templates, kept free of duplicates by the checkbox listener.
     */
    private final List<String> mChooseModleIds = new ArrayList<>();

    public interface CallBack {
        /**
         * acceptid and chooseModleIds are id lists with a comma after every id, or empty when
         * nothing is chosen.
         */
        void result(boolean isSend, boolean checkedComment, String readStatus, String acceptid,
                    String startTime, String overTime, String chooseModleIds);
    }

    public void setcallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public boolean isShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            mPopup.dismiss();
        }
    }

    /**
     * Shows the popup under anchor, down to the top of bottom (when given). Reselecting the tab
     * while the popup is open closes it.
     */
    public void showPopup(Activity activity, final Fragment fragment, View anchor, View bottom,
                          boolean isReselect, List<ModleSimple> modles) {
        // Without an activity nothing is shown and no state changes.
        if (activity == null) {
            return;
        }
        // A second call while the popup is open never builds a new one; only a reselect closes it.
        if (isShowing()) {
            if (isReselect) {
                dismiss();
            }
            return;
        }
        mActivity = activity;
        // The view is new on every opening, so initViews must restore every control from the
        // fields.
        mContent = LayoutInflater.from(activity).inflate(R.layout.popup_journal_query, null);
        initViews(fragment, modles);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (bottom != null && anchor != null) {
            int[] a = new int[2];
            int[] b = new int[2];
            anchor.getLocationOnScreen(a);
            bottom.getLocationOnScreen(b);
            // Space between the anchor's bottom edge and the top of bottom: anchor at y 200 with
            // height 100 and bottom at y 1500 gives 1200; zero or less keeps WRAP_CONTENT.
            int h = b[1] - a[1] - anchor.getHeight();
            if (h > 0) {
                height = h;
            }
        }
        // Focusable and outside-touchable, so a tap outside closes the popup without calling the
        // callback; fields already changed by the listeners stay.
        mPopup = new PopupWindow(mContent, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopup.setOutsideTouchable(true);
        mPopup.showAsDropDown(anchor);
    }

    private void initViews(final Fragment fragment, List<ModleSimple> modles) {
        RadioGroup typeRg = (RadioGroup) mContent.findViewById(R.id.query_type_rg);
        typeRg.check(isSend ? R.id.query_send_rb : R.id.query_receive_rb);
        final TextView peopleLabel = (TextView) mContent.findViewById(R.id.query_people_label);
        peopleLabel.setText(isSend ? "接收人" : "发布人");
        typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Saved at once, unlike the comment box, so closing without the sure button still
                // keeps it.
                isSend = checkedId == R.id.query_send_rb;
                peopleLabel.setText(isSend ? "接收人" : "发布人");
            }
        });

        final CheckBox commentCb = (CheckBox) mContent.findViewById(R.id.query_comment_cb);
        // The comment box is read back only in the sure handler; a change followed by closing is
        // lost.
        commentCb.setChecked(checkedComment);

        RadioGroup readRg = (RadioGroup) mContent.findViewById(R.id.query_read_rg);
        // Any readStatus other than "0" or "1" shows the all button.
        readRg.check("0".equals(readStatus) ? R.id.query_unread_rb
                : "1".equals(readStatus) ? R.id.query_read_rb : R.id.query_all_rb);
        readRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                readStatus = checkedId == R.id.query_unread_rb ? "0" : checkedId == R.id.query_read_rb ? "1" : "";
            }
        });

        showPeoples();
        mContent.findViewById(R.id.query_people_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's result is delivered to the fragment, not to this popup.
                ChoosePeopleActivity.launch(mActivity, fragment, true, "选择人员", REQUEST_CHOOSE_PEOPLE);
            }
        });

        final TextView startTv = (TextView) mContent.findViewById(R.id.query_start_tv);
        final TextView endTv = (TextView) mContent.findViewById(R.id.query_end_tv);
        startTv.setText(startTime);
        endTv.setText(overTime);
        startTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(startTv, true);
            }
        });
        endTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(endTv, false);
            }
        });

        final LinearLayout modleContainer = (LinearLayout) mContent.findViewById(R.id.query_modle_container);
        // Cleared before one checkbox per template is added, so each template appears once.
        modleContainer.removeAllViews();
        if (modles != null) {
            for (final ModleSimple modle : modles) {
                CheckBox cb = new CheckBox(mActivity);
                cb.setText(modle.getTitle());
                // Templates whose ids were kept from an earlier opening come up checked.
                cb.setChecked(mChooseModleIds.contains(modle.getId()));
                cb.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // The contains check keeps an id from being stored twice.
                            if (!mChooseModleIds.contains(modle.getId())) {
                                mChooseModleIds.add(modle.getId());
                            }
                        } else {
                            mChooseModleIds.remove(modle.getId());
                        }
                    }
                });
                modleContainer.addView(cb);
            }
        }

        // Clears every field and closes without calling the callback, so the next opening shows
        // the defaults.
        mContent.findViewById(R.id.query_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSend = true;
                checkedComment = false;
                readStatus = "";
                startTime = "";
                overTime = "";
                mPeoples.clear();
                mChooseModleIds.clear();
                dismiss();
            }
        });
        mContent.findViewById(R.id.query_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero-padded "yyyy-MM-dd" strings sort like dates, so the string compare rejects
                // "0007-03-09" to "0007-01-05"; the check is skipped when either date is empty.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(overTime) && startTime.compareTo(overTime) > 0) {
                    Ctoast.show("开始时间不能晚于结束时间", Toast.LENGTH_SHORT);
                    return;
                }
                checkedComment = commentCb.isChecked();
                String ids = "";
                // People with ids 5 and 9 give "5,9,".
                for (TaskManEntity people : mPeoples) {
                    ids += people.getId() + ",";
                }
                String modleIds = "";
                for (String id : mChooseModleIds) {
                    modleIds += id + ",";
                }
                if (mCallBack != null) {
                    mCallBack.result(isSend, checkedComment, readStatus, ids, startTime, overTime, modleIds);
                }
                dismiss();
            }
        });
    }

    private void pickDate(final TextView tv, final boolean isStart) {
        // The dialog opens at today's date.
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so month index 2 on day 9 gives "-03-09".
                String date = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
                if (isStart) {
                    startTime = date;
                } else {
                    overTime = date;
                }
                tv.setText(date);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Before the first showPopup there is no view yet; the merged people still show on the next
     * opening.
     */
    private void showPeoples() {
        if (mContent == null) {
            return;
        }
        String names = "";
        for (TaskManEntity people : mPeoples) {
            // Names are joined by spaces and trimmed; with no people the label reads "全部".
            names += people.getRealname() + " ";
        }
        ((TextView) mContent.findViewById(R.id.query_people_tv)).setText(TextUtils.isEmpty(names) ? "全部" : names.trim());
    }

    /**
     * Takes the people picked in ChoosePeopleActivity (forwarded by the hosting fragment).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns without change for another request code, no intent or no extras.
        if (requestCode != REQUEST_CHOOSE_PEOPLE || data == null || data.getExtras() == null) {
            return;
        }
        ArrayList<TaskManEntity> peoples = data.getExtras().getParcelableArrayList(ChoosePeopleActivity.EXTRA_RESULT);
        if (peoples == null) {
            return;
        }
        // Merges by id: people already in the list stay, and only new ids are appended.
        for (TaskManEntity entity : peoples) {
            boolean added = false;
            for (TaskManEntity p : mPeoples) {
                if (p.getId().equals(entity.getId())) {
                    added = true;
                    break;
                }
            }
            if (!added) {
                mPeoples.add(entity);
            }
        }
        showPeoples();
    }
}
