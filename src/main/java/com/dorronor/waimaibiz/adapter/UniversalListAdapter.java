/*
 * Binds each item of a generic list into a single text-view row. It uses the TextProvider text
 * when the item implements that interface and toString otherwise. Row taps pass through
 * dispatchItemClick to the click listener inherited from BaseRecyclerAdapter, together with the
 * item at that position.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jusssh.waimai.R;

import app.print.adapter.BaseRecyclerAdapter;
import app.print.adapter.BaseViewHolder;

public class UniversalListAdapter<T> extends BaseRecyclerAdapter<T> {

    private int itemSpacing;

    public UniversalListAdapter(Context context) {
        super(context);
        // 1dp converted to pixels for the current display.
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.list_universal_item_layout;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, final int position) {

        final T item = data.get(position);

        String mainText;

        // An item implementing TextProvider supplies its own label; any other item falls back to
        // toString, so a null item throws here.
        if (item instanceof TextProvider) {

            TextProvider textProvider = (TextProvider) item;

            mainText = textProvider.getText();

        } else {
            mainText = item.toString();


        }

        ((TextView) viewHolder.itemView).setText(mainText);

        viewHolder.itemView.setOnClickListener(v -> dispatchItemClick(position, v));

        // Every row except the last gets the 1dp bottom gap.
        // The cast assumes the row's parent is a RecyclerView.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();

        // With 3 rows, positions 0 and 1 get the gap, while position 2 fails 2 < 2 and gets 0.
        layoutParams.bottomMargin = position  < getItemCount() -1 ? itemSpacing : 0;

        viewHolder.itemView.setLayoutParams(layoutParams);

    }

    /**
     * Looks up the item at click time using the bound position; nothing happens when no listener
     * is set.
     */
    private void dispatchItemClick(int position, View view) {
        if (null != clickListener) {

            clickListener.onItemAction(position, data.get(position));
        }
    }

    public interface TextProvider{
           String getText();
    }
}
