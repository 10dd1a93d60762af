/*
 * Adds no behaviour of its own: the context, list data, sId and nId pass straight to the common
 * expand-tab text adapter, which does all the drawing and selection.
 */
package net.quavaro.hosting.total;

import android.content.Context;

import java.util.List;

import net.quavaro.hosting.common.midList.CustomExpandTabViewTextAdapter;

/**
 * Choice list of the read-state filter (ExViewChecked): the common expand-tab text list, with
 * the selected row drawn with sId and the others with nId.
 */
public class ExViewCheckedAdapter extends CustomExpandTabViewTextAdapter {

	public ExViewCheckedAdapter(Context context, List<String> listData, int sId, int nId) {
		super(context, listData, sId, nId);
	}
}
