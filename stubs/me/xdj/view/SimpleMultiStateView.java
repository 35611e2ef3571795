// Stand-in for MultiStateView's SimpleMultiStateView: ready-made loading, empty and fail (with a retry button) views.
package me.xdj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SimpleMultiStateView extends MultiStateView {

    public SimpleMultiStateView(Context context) {
        this(context, null);
    }

    public SimpleMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateStateView(int state) {
        Context context = getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        if (state == STATE_LOADING) {
            box.addView(new ProgressBar(context));
        } else if (state == STATE_EMPTY) {
            TextView text = new TextView(context);
            text.setText("暂无数据");
            box.addView(text);
        } else if (state == STATE_FAIL) {
            TextView text = new TextView(context);
            text.setText("加载失败");
            box.addView(text);
            // The retry button carries the app's id "button", which callers look up in onInflate.
            Button retry = new Button(context);
            retry.setId(context.getResources().getIdentifier("button", "id", context.getPackageName()));
            retry.setText("重试");
            box.addView(retry);
        } else {
            return null;
        }
        return box;
    }
}
