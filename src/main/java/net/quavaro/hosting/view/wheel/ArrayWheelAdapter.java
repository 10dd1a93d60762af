/*
 * Wheel adapter backed by a fixed array that gives each slot's text by index.
 */
package net.quavaro.hosting.view.wheel;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
	// items
	private T items[];

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param items
	 *            the items
	 */
	public ArrayWheelAdapter(Context context, T items[]) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index outside the array returns null instead of throwing.
		if (index >= 0 && index < items.length) {
			T item = items[index];
			// CharSequence items are shown as they are, AbstractPickerBean items through
			// showContent, and any other item through toString.
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}if (item instanceof AbstractPickerBean) {
				return ((AbstractPickerBean)item).showContent();
			}
			return item.toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
	
	// Get items
	public T[] getDataSource() {
		// Returns the array itself, so changing it changes what the wheel shows.
		return items;
	}
}
