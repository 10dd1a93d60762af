/*
 * Adapter contract for the wheel picker: the item count, a view per index (reusing convertView), a
 * view for empty slots, a shared PickerConfig, and observers for data changes.
 */
package net.quavaro.hosting.view.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void setConfig(PickerConfig config);

    PickerConfig getConfig();

    void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);
}
