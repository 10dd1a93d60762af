/*
 * Stand-in for com.foamtrace.photopicker.intent.PhotoPickerIntent (PhotoPicker library, not
 * served by any registry): the Intent that starts PhotoPickerActivity, with the pick mode, the
 * most pictures the result may hold and the paths already chosen. The activity's result holds
 * the paths under "select_result".
 */
package com.foamtrace.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.foamtrace.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model == SelectModel.MULTI
                ? PhotoPickerActivity.MODE_MULTI : PhotoPickerActivity.MODE_SINGLE);
    }

    /** The most paths the result may hold, those already chosen included. */
    public void setMaxTotal(int total) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, total);
    }

    /** Paths already chosen; the result starts with them. */
    public void setSelectedPaths(ArrayList<String> paths) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECTED_LIST,
                paths == null ? new ArrayList<String>() : new ArrayList<String>(paths));
    }
}
