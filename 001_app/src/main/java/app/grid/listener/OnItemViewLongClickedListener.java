/*
 * Callback for a long click on a grid item, returning a boolean result.
 */
package app.grid.listener;

import android.view.View;

import androidx.leanback.widget.Presenter;

public interface OnItemViewLongClickedListener {
    public abstract boolean onItemViewLongClicked(View view, int position, Presenter.ViewHolder vh, Object item);
}
