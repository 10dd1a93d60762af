/*
 * Callback that receives the dialog and the chosen time in milliseconds.
 */
package net.quavaro.hosting.view.wheel;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
