/*
 * Callback for a key event on one grid item, with its view, position, holder and item.
 */
package app.grid.listener;

import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.Presenter;

public interface OnItemKeyListener {
    public abstract boolean onItemKey(View view, int pos, KeyEvent event, int keyCode, Presenter.ViewHolder vh, Object item);
}
