/*
 * Base RecyclerView adapter that keeps items in its own list, inflates each row from the layout a
 * subclass picks per view type, and wraps that row in a BaseViewHolder. Subclasses bind rows using
 * the shared data list and the click listener.
 */
package app.print.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final LayoutInflater inflater;
    protected final List<T> data;
    protected final Context context;
    protected ItemListener<T> clickListener;

    public BaseRecyclerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The adapter owns this list; addItems copies elements into it rather than keeping the
        // caller's list.
        data = new ArrayList<>();
    }

    public void addItems(List<? extends T> list) {
        // Null or empty input leaves data untouched. Neither addItems nor clear notifies the
        // RecyclerView, so a notify call is needed before the change shows.
        if (list != null && !list.isEmpty()) {
            data.addAll(list);
        }
    }

    public void clear() {
        data.clear();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        int layoutId = getLayoutId(i);
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the parent.
        View view = inflater.inflate(layoutId, viewGroup, false);
        return new BaseViewHolder(view);
    }

    public void setClickListener(ItemListener<T> listener) {
        clickListener = listener;
    }

    @LayoutRes
    public abstract int getLayoutId(int viewType);

}
