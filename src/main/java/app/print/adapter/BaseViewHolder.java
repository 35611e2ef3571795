/*
 * Row holder that looks up child views by id and caches them in a SparseArray, so repeated binds
 * of the same row skip findViewById. The text and click helpers go through that lookup.
 */
package app.print.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public BaseViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        // On the first lookup for this id, the row is searched and the result is cached.
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view == null) {
                // A missing id fails at once with IllegalArgumentException instead of returning
                // null.
                throw new IllegalArgumentException("找不到view");
            }
            views.put(viewId, view);
        }
        // This cast is unchecked, so asking for the wrong view type shows up as a
        // ClassCastException in the caller.
        return (T) view;
    }

    public void setOnClick(@IdRes int viewId, View.OnClickListener clickListener) {
        getView(viewId).setOnClickListener(clickListener);
    }

    public void setTextRes(@StringRes int resID, @IdRes int viewId) {
        ((TextView) getView(viewId)).setText(resID);
    }

    public void setText2(String text, @IdRes int viewId) {
        ((TextView) getView(viewId)).setText(text);
    }
}
