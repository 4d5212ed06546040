// Stand-in for the wheel picker: told when the wheel's current item changes.
package widget;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
