/*
 * Notice dialog that reuses the exit-tip layout with the negative button and the divider hidden,
 * so the positive button is the only action and it only closes the dialog.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jusssh.waimai.R;

/**
 * Notice with a title, a text and a single button that closes it.
 */
public class OrderNoticeDialog extends Dialog {
    private CharSequence title;
    private String content;

    public OrderNoticeDialog(Activity activity) {
        super(activity, R.style.Dialog);
    }

    /**
     * Overridden to keep the title for the layout's own title view instead of the window title. It
     * takes effect only if called before the first show, because onCreate reads it then.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exittip_layout);
        ((TextView) findViewById(R.id.tip_title)).setText(title);
        ((TextView) findViewById(R.id.tip_message)).setText(content);
        findViewById(R.id.tip_negative).setVisibility(View.GONE);
        findViewById(R.id.line).setVisibility(View.GONE);
        findViewById(R.id.tip_positive).setOnClickListener(v -> dismiss());
    }
}
