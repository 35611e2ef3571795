// Stand-in for Android-PickerView's OptionsPickerView: picks one item of a list and reports its index.
package com.bigkoo.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this(context, new WheelView(context));
    }

    private OptionsPickerView(Context context, WheelView wheel) {
        super(context, wheel);
        this.wheel = wheel;
    }

    public void setPicker(ArrayList<T> options) {
        wheel.setAdapter(new ArrayWheelAdapter<>(options));
        wheel.setCurrentItem(0);
    }

    /** Only one column is shown; the flag of the first applies. */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel.setCyclic(cyclic1);
    }

    public void setSelectOptions(int option1) {
        wheel.setCurrentItem(option1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        // Second and third indexes are always 0 in this one-wheel stub, while the library reports
        // the index on each of its wheels.
        if (listener != null) listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
