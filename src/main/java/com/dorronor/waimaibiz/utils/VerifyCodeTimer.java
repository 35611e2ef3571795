/*
 * Counts down on a button: while running it shows the whole seconds left and stays disabled. When
 * the time runs out it shows 重新获取 and is enabled again. Nothing happens until the caller calls
 * start().
 */
package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.jusssh.waimai.R;

public class VerifyCodeTimer extends CountDownTimer {

    Context context;
    Button button;

    public VerifyCodeTimer(long millisInFuture, long countDownInterval, Button button, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = context;
    }

    @Override//计时过程显示
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59999 ms shows 59秒.
        button.setText(millisUntilFinished / 1000 + "秒");
        button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_verificationbtn));
        button.setPadding(70, 23, 70, 23);
        button.setEnabled(false);
    }

    @Override//计时完毕时触发
    public void onFinish() {
        button.setText("重新获取");
        button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_verificationbtn));
        // The padding values are pixels; the horizontal padding narrows from 70 while counting to
        // 40 here.
        button.setPadding(40, 23, 40, 23);
        button.setEnabled(true);
    }
}
