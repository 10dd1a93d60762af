/*
 * Declares three callbacks for a delete action, one returning string items.
 */
package net.quavaro.hosting.share;

import java.util.ArrayList;

public interface OnDeleteListener {

    public ArrayList<String> deleteItems();

    public void resetSeletedItems();

    public void onDeleteClick();

}
