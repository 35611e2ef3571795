// Stand-in for Android-PickerView (old com.bigkoo.pickerview API): the items a WheelView shows.
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
