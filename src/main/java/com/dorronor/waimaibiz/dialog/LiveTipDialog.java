/*
 * Shows a tip dialog whose one wired action is the positive view. The PositiveListener passed to
 * the constructor runs on an accepted positive click, after which the dialog dismisses. setMessage
 * must be called before the first show, because onCreate copies the message into the view once.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;

public class LiveTipDialog extends Dialog {
    @BindView(R.id.tip_message)
    TextView tipMessage;
    @BindView(R.id.ll_tip_message)
    LinearLayout tipTipMessage;
    @BindView(R.id.tip_negative)
    TextView tipNegative;
    @BindView(R.id.tip_positive)
    TextView tipPositive;
    private ViewsReadyListener viewsListener;
    private String message;
    private final Context context;
    private PositiveListener positiveListener;

    /**
     * A null listener is allowed, and the positive click then only dismisses the dialog.
     */
    public LiveTipDialog(Context context, PositiveListener positiveListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.positiveListener = positiveListener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @OnClick({R.id.tip_positive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tip_positive:
                // A click that CommonUtils.isFastClick flags is ignored entirely, so neither the
                // listener nor dismiss runs.
                if (!CommonUtils.isFastClick()) {
                    if (positiveListener != null) {
                        positiveListener.onPositiveClick();
                    }
                    dismiss();
                }

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_tip_layout);
        ButterKnife.bind(this);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 4/5 of the screen width, computed as width * 4 / 5 in integers. For
        // example, 1080 px gives 864.
        lp.width = CommonUtils.getScreenWidth(context) * 4 / 5;
        window.setAttributes(lp);

        // A null or empty message leaves the layout's own text showing.
        if (!TextUtils.isEmpty(message)) {
            tipMessage.setText(message);
        }

        if (viewsListener != null) {
            viewsListener.onViewsReady(tipPositive, tipNegative);
        }
    }

    public interface ViewsReadyListener {
        void onViewsReady(TextView positiveView, TextView negativeView);
    }

    public interface PositiveListener {
        void onPositiveClick();
    }
}
