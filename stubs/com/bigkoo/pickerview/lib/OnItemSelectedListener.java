// Stand-in for Android-PickerView: told the index a WheelView settles on.
package com.bigkoo.pickerview.lib;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
