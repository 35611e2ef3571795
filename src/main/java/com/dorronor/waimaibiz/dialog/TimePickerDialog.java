/*
 * Lets the user pick a start and an end time on four wheels (start hour and minute, end hour and
 * minute), then returns both as HH:mm strings. The constructor builds the two-digit hour and
 * minute lists, onCreate binds the views and calls initView, and initView sets each wheel to the
 * current time and records every selection in the four string fields. On confirm, onViewClicked
 * rebuilds the two times from those fields, rejects an end earlier than the start with a toast,
 * and otherwise calls TimeSelectListener before dismissing.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.jusssh.waimai.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TimePickerDialog extends Dialog {

    private static final String TAG = TimePickerDialog.class.getSimpleName();
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.wv_hour1)
    WheelView wvHour1;

    @BindView(R.id.wv_minute1)
    WheelView wvMinute1;

    @BindView(R.id.wv_hour2)
    WheelView wvHour2;
    @BindView(R.id.wv_minute2)
    WheelView wvMinute2;

    /**
     * Hours hold 24 two-digit labels and minutes hold 60; they are shared by the wheel adapters.
     */
    ArrayList<String> hours;
    ArrayList<String> minutes;

    /**
     * These four fields always hold the label currently chosen on each wheel, and they are what
     * the confirm tap reads.
     */
    private String startHour;
    private String startMinute;
    private String endHour;
    private String endMinute;

    TimeSelectListener listener;

    public TimePickerDialog(@NonNull Context context) {
        this(context, 0);
    }

    public TimePickerDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.custom_dialog2);
        // The lists are built in the constructor because initView, run later from onCreate, gives
        // them to the adapters.
        initData();
    }

    private void initData() {
        NumberFormat format = NumberFormat.getNumberInstance();
        // At least two integer digits turns 7 into "07", matching the "HH" and "mm" text that
        // initView looks up.
        format.setMinimumIntegerDigits(2);
        hours = new ArrayList<>(24);
        minutes = new ArrayList<>(60);
        for (int i = 0; i < 24; i++) {
            hours.add(format.format(i));
        }

        for (int i = 0; i < 60; i++) {
            minutes.add(format.format(i));
        }
    }

    private void initView(){
        ArrayWheelAdapter hourAdapter1 = new ArrayWheelAdapter(hours);
        ArrayWheelAdapter hourAdapter2 = new ArrayWheelAdapter(hours);
        ArrayWheelAdapter minuteAdapter1 = new ArrayWheelAdapter(minutes);
        ArrayWheelAdapter minuteAdapter2 = new ArrayWheelAdapter(minutes);
        wvHour1.setAdapter(hourAdapter1);
        // Each wheel has its own adapter and handler, so turning one wheel updates only its own
        // field.
        wvHour1.setOnItemSelectedListener(position -> {
            onStartHourSelected(hourAdapter1, position);
        });
        wvHour1.setLabel(":");
        wvHour2.setAdapter(hourAdapter2);
        wvHour2.setOnItemSelectedListener(position -> {
            onEndHourSelected(hourAdapter2, position);
        });
        wvHour2.setLabel(":");
        wvMinute1.setAdapter(minuteAdapter1);
        wvMinute1.setOnItemSelectedListener(position -> {
            onStartMinuteSelected(minuteAdapter1, position);
        });
        wvMinute1.setLabel("—");
        wvMinute2.setAdapter(minuteAdapter1);
        wvMinute2.setOnItemSelectedListener(position -> {
            onEndMinuteSelected(minuteAdapter2, position);
        });

        Date current = new Date();
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
        SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
        Log.e(TAG, "initView: " +hourFormat.format(current) + ":" + minuteFormat.format(current) );
        // indexOf gives -1 when the formatted time is not in the list; the wheels then keep their
        // default item and the fields stay null.
        int hour = hours.indexOf(hourFormat.format(current));
        int minute = minutes.indexOf(minuteFormat.format(current));
        if (hour!= -1) {
            wvHour1.setCurrentItem(hour);
            wvHour2.setCurrentItem(hour);
            // Start and end begin equal, so confirming without moving a wheel passes the
            // end-before-start check.
            startHour = endHour = hours.get(hour);
        }
        if (minute != -1) {
            wvMinute1.setCurrentItem(minute);
            wvMinute2.setCurrentItem(minute);
            startMinute = endMinute = minutes.get(minute);
        }
        Log.e(TAG, startHour + ":" + startMinute + "->" + endHour + ":" + endMinute);
    }

    private void onStartHourSelected(ArrayWheelAdapter adapter,int position ){
        startHour = (String) adapter.getItem(position);
    }

    private void onEndHourSelected(ArrayWheelAdapter adapter,int position ){
        endHour = (String) adapter.getItem(position);
    }

    private void onStartMinuteSelected(ArrayWheelAdapter adapter,int position){
        startMinute = (String) adapter.getItem(position);
    }

    private void onEndMinuteSelected(ArrayWheelAdapter adapter,int position){
        endMinute = (String) adapter.getItem(position);
    }


    public void setOnTimeSelectListener(TimeSelectListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_picker_layout);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        ButterKnife.bind(this);

        initView();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (listener != null){
                    // Only hour and minute are parsed, so both times fall on the same base day and
                    // an end past midnight, such as 22:00 to 01:00, is rejected.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
                    try {
                        String startTime = String.format("%s:%s",startHour,startMinute);
                        String endTime =  String.format("%s:%s",endHour,endMinute);
                        Date start = dateFormat.parse(startTime);
                        Date end = dateFormat.parse(endTime);
                        // before is strict, so equal start and end times are accepted; 09:30 to
                        // 08:15 shows the toast.
                        if(end.before(start)){
                            Toast.makeText(getContext(), "时间选择有误", Toast.LENGTH_SHORT).show();
                        } else {
                            listener.onTimeSelected(startTime,endTime);
                        }

                        Log.e(TAG, "Date:" + start.toLocaleString() + "->" + end.toLocaleString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The dialog closes after confirm whether the times were accepted, rejected, or
                // there was no listener.
                dismiss();
                break;
        }
    }

    public interface TimeSelectListener {
        void onTimeSelected(String start, String end);
    }
}
