/*
 * Callback for a grid item gaining or losing focus, with its data and position.
 */
package app.grid.listener;

import android.view.View;

import androidx.leanback.widget.Presenter;

public interface OnItemViewFocusedListener
{
    public abstract void onItemViewFocused(View view, Presenter.ViewHolder vh, Object data, int position, boolean focused);
}
