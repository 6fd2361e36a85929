/*
 * Callback for a touch click on an item, given its view holder and position.
 */
package app.grid.listener;

import android.view.View;

import androidx.leanback.widget.Presenter;

public interface OnItemViewTouchClickListener {
    public abstract boolean onItemViewTouchClick(View view, Presenter.ViewHolder vh, int pos);
}
