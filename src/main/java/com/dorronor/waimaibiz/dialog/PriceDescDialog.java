/*
 * Shows a full-screen dialog that lists price items in vertical sections, one list per group.
 * Callers queue groups with addGroups before the dialog is first shown. onCreate then inflates the
 * layout, binds the container and builds one RecyclerView per group, with a grey divider between
 * neighbours. It recolours the final group's items to the highlight colour. The close icon
 * dismisses the dialog.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.biz.httputils.mode.PriceItemModel;
import com.dorronor.waimaibiz.adapter.PriceDescAdapter;
import com.jusssh.waimai.R;

import java.util.ArrayList;
import java.util.List;

public class PriceDescDialog extends Dialog {

    @BindView(R.id.ll_container_vertical)
    LinearLayout llContainerVertical;
    private Unbinder unbinder;
    private List<List<PriceItemModel>> groups;
    private Context context;
    /**
     * Divider sizes in pixels are converted once in the constructor, from 1dp and 16dp. The cast
     * truncates, so at density 1.5 the height is 1px (1.5 truncated) and the margin is 24px.
     */
    private int dividerHeight;
    private int dividerMargin;

    public PriceDescDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        groups = new ArrayList<>(10);
        dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getContext().getResources().getDisplayMetrics());
        dividerMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getContext().getResources().getDisplayMetrics());
    }

    @NonNull
    private View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_F6F6F6));
        divider.setLayoutParams(createDividerParams());
        return divider;
    }

    @NonNull
    private LinearLayout.LayoutParams createDividerParams() {
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
        // The same margin goes above and below each divider, so one divider takes its height plus
        // twice the margin: 2 + 64 = 66px at density 2.
        dividerParams.topMargin = dividerParams.bottomMargin = dividerMargin;
        return dividerParams;
    }

    @NonNull
    private LinearLayout.LayoutParams createRecyclerParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate, and null or empty input is
     * ignored. Groups added after onCreate has run are not rendered, because the views are built
     * only there. Returns this for chaining.
     */
    public PriceDescDialog addGroups(List<List<PriceItemModel>> groups) {
        if (groups != null && groups.size() > 0) {
            this.groups.addAll(groups);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_price_desc_layout);

        unbinder = ButterKnife.bind(this, this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // For three groups the container gets list, divider, list, divider, list, with no divider
        // after the last. With no groups nothing is added.
        for (int i = 0; i < groups.size(); i++) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutParams(createRecyclerParams());

            llContainerVertical.addView(recyclerView);
            if (i < groups.size() - 1) {
                llContainerVertical.addView(createDivider());
            }

            // the last group is shown highlighted
            if (i == groups.size() - 1) {
                // This writes the colour into the caller's own model objects, because addAll keeps
                // the same inner lists. Those objects stay recoloured after the dialog closes.
                for (PriceItemModel model : groups.get(groups.size() - 1)) {
                    model.setColorStr("#F15533");
                }
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            PriceDescAdapter adapter = new PriceDescAdapter(context, groups.get(i));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
