// Stand-in for Android-PickerView's WheelView: a scrolling wheel of adapter items (built on the framework NumberPicker).
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.WheelAdapter;

public class WheelView extends NumberPicker {
    private WheelAdapter adapter;
    private String label = "";

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_Material_NumberPicker); // a drag wheel in any theme (an old dialog theme's picker has buttons)
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        showItems();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /** Text drawn after each item, e.g. a unit. */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        showItems();
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    /** Shown, the wheel draws its adapter's items as they are then (the app may fill the list after setting it). */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showItems();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onItemSelected(newVal));
    }

    private void showItems() {
        if (adapter == null) return;
        int count = adapter.getItemsCount();
        String[] texts = new String[Math.max(1, count)];
        for (int i = 0; i < count; i++) {
            texts[i] = adapter.getItem(i) + label;
        }
        if (count == 0) texts[0] = "";
        boolean wrap = getWrapSelectorWheel();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(wrap);
    }
}
