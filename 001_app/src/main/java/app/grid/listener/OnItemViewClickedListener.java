/*
 * Callback run when a grid item is clicked, with its position, holder and item.
 */
package app.grid.listener;

import android.view.View;

import androidx.leanback.widget.Presenter;

public interface OnItemViewClickedListener {
    public abstract void onItemViewClicked(View view, int position, Presenter.ViewHolder vh, Object item);
}
