/*
 * Supplies wheel item labels from a fixed array, passing the context and an optional item layout
 * resource to AbstractWheelTextAdapter.
 */
package widget.adapters;

import android.content.Context;

/**
 * 静态wheelAdapter
 */

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private T items[];

    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);
        this.items = items;
    }

    public ArrayWheelAdapter(Context context, int resource, T items[]) {
        super(context, resource);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside 0 to length-1 yields null. CharSequence items are returned as they are,
        // and any other item goes through toString.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
