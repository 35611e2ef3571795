// Stand-in for Android-PickerView's TimePickerView: year/month/day wheels that report the picked date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1990, END_YEAR = 2100;
    private final WheelView year, month, day;
    private OnTimeSelectListener listener;

    /**
     * Only YEAR_MONTH_DAY exists here. Android-PickerView's Type also offers layouts with hours
     * and minutes, such as HOURS_MINS.
     */
    public enum Type {
        YEAR_MONTH_DAY
    }

    /**
     * The type is ignored: the picker always shows year, month and day wheels.
     */
    public TimePickerView(Context context, Type type) {
        this(context, new LinearLayout(context));
    }

    private TimePickerView(Context context, LinearLayout wheels) {
        super(context, wheels);
        year = wheel(wheels, START_YEAR, END_YEAR, "年");
        month = wheel(wheels, 1, 12, "月");
        day = wheel(wheels, 1, 31, "日");
        year.setOnItemSelectedListener(index -> fitDays());
        month.setOnItemSelectedListener(index -> fitDays());
        setTime(new Date());
    }

    private WheelView wheel(LinearLayout parent, int from, int to, String label) {
        WheelView wheel = new WheelView(context);
        wheel.setAdapter(new ArrayWheelAdapter<>(range(from, to)));
        wheel.setLabel(label);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    /** Gives the day wheel as many days as the picked month has. */
    private void fitDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = Math.min(day.getCurrentItem(), days - 1);
        day.setAdapter(new ArrayWheelAdapter<>(range(1, days)));
        day.setCurrentItem(current);
    }

    public void setCyclic(boolean cyclic) {
        year.setCyclic(cyclic);
        month.setCyclic(cyclic);
        day.setCyclic(cyclic);
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) calendar.setTime(date);
        year.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        month.setCurrentItem(calendar.get(Calendar.MONTH));
        fitDays();
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1);
        if (listener != null) listener.onTimeSelect(calendar.getTime());
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
