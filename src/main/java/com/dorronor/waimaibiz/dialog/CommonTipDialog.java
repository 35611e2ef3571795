/*
 * Shows a tip dialog with an optional title, a message, a positive action and a negative action
 * that can be hidden. Callers set the title, message, positive label, hide flag and click listener
 * before the first show, because onCreate applies them to the bound views once. Each button click
 * that CommonUtils.isFastClick does not filter out calls the matching TipClickListener method and
 * then dismisses the dialog.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;

public class CommonTipDialog extends Dialog {
    @BindView(R.id.tip_title)
    TextView tipTitle;
    @BindView(R.id.tip_message)
    TextView tipMessage;
    @BindView(R.id.tip_negative)
    TextView tipNegative;
    @BindView(R.id.tip_positive)
    TextView tipPositive;
    @BindView(R.id.line)
    View line;
    private ViewsReadyListener viewsListener;
    /**
     * Kept so onCreate can measure the screen width for the window size.
     */
    private final Context context;
    private TipClickListener clickListener;
    private String message, title, positiveText;
    /**
     * When true, both the negative button and the divider line are hidden, leaving the positive
     * action alone.
     */
    private boolean hideNegative;


    public CommonTipDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    public void setClickListener(TipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setHideNegative(boolean hideNegative) {
        this.hideNegative = hideNegative;
    }

    public void setPositiveText(String text) {
        positiveText = text;
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    @OnClick({R.id.tip_negative, R.id.tip_positive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tip_negative:
                // A click flagged as fast does nothing at all, including no dismiss, so the
                // listener fires at most once for each accepted click.
                if (!CommonUtils.isFastClick()) {
                    if (clickListener != null) {
                        clickListener.onNegativeClick();
                    }
                    // The dialog dismisses even when no listener is set, so an accepted click
                    // always closes it.
                    dismiss();
                }
                break;
            case R.id.tip_positive:
                if (!CommonUtils.isFastClick()) {
                    if (clickListener != null) {
                        clickListener.onPositiveClick();
                    }
                    dismiss();
                }

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exittip_layout);
        ButterKnife.bind(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 4/5 of the screen width, multiplied before dividing so integer truncation
        // happens once. For example, 1079 px gives 4316 / 5 = 863.
        lp.width = CommonUtils.getScreenWidth(context) * 4 / 5;
        window.setAttributes(lp);

        // A null or empty title hides the title view instead of showing a blank row.
        if (TextUtils.isEmpty(title)) {
            tipTitle.setVisibility(View.GONE);
        } else {
            tipTitle.setVisibility(View.VISIBLE);
            tipTitle.setText(title);
        }
        // A null or empty message or positive label leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            tipMessage.setText(message);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            tipPositive.setText(positiveText);
        }
        tipNegative.setVisibility(hideNegative ? View.GONE : View.VISIBLE);
        // The divider follows the negative button's visibility, so no stray line remains when the
        // button is hidden.
        line.setVisibility(hideNegative ? View.GONE : View.VISIBLE);
        if (viewsListener != null) {
            viewsListener.onViewsReady(tipPositive, tipNegative);
        }
    }

    public interface ViewsReadyListener {
        void onViewsReady(TextView positiveView, TextView negativeView);
    }

    /**
     * Both callbacks run before the dialog dismisses.
     */
    public interface TipClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
