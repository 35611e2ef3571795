/*
 * Picks one item from a list. The adapter exists from construction, so items can be set before or
 * after show. onCreate only wraps the adapter in a vertical RecyclerView pinned to the bottom of
 * the window at full width.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.adapter.UniversalListAdapter;
import com.jusssh.waimai.R;

import java.util.List;

/**
 * Bottom list picker: shows the items through UniversalListAdapter; a tap closes the dialog and
 * reports the position and item to the callback.
 */
public class UniversalItemDialog<T> extends Dialog {
    private final UniversalListAdapter<T> adapter;
    private Callback2<T> callback;

    public UniversalItemDialog(Context context) {
        super(context, R.style.Dialog);
        adapter = new UniversalListAdapter<>(context);
        // Dismiss runs before the callback, so anything the callback opens appears after this
        // dialog is closed. A null callback makes a tap just close the dialog.
        adapter.setClickListener((position, item) -> {
            dismiss();
            if (callback != null) {
                callback.onItemSelected(position, item);
            }
        });
    }

    /**
     * Replaces rather than appends: clear empties the list before the new items go in, and the
     * notify refreshes a list already on screen.
     */
    public void setItems(List<? extends T> items) {
        adapter.clear();
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    public void setCallback(Callback2<T> callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        // The window is sized after setContentView, spanning the full width and only as tall as
        // the list.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface Callback2<T> {
        void onItemSelected(int position, T item);
    }
}
