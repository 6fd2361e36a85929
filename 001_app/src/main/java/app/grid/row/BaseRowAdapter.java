/*
 * Base for Leanback ItemBridgeAdapter rows. Items live in an ArrayObjectAdapter built from the
 * presenter selector the subclass provides. All item listeners are held by one
 * ItemAdapterListener, which is also installed as the adapter listener, and the setters only
 * forward to it.
 */
package app.grid.row;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import app.grid.listener.OnItemKeyListener;
import app.grid.listener.OnItemViewClickedListener;
import app.grid.listener.OnItemViewFocusedListener;
import app.grid.listener.OnItemViewLongClickedListener;

import java.util.Collection;

public abstract class BaseRowAdapter extends ItemBridgeAdapter
{
    public ItemAdapterListener listeners;
    public ArrayObjectAdapter adapter;

    public BaseRowAdapter()
    {
        this.listeners = new ItemAdapterListener();
        // createPresenterSelector runs inside this constructor, before a subclass's own field
        // initialisers, so implementations must not depend on their instance fields.
        this.adapter = new ArrayObjectAdapter( createPresenterSelector() );
        setAdapterListener(this.listeners);
        setAdapter( this.adapter );
    }

    public Presenter.ViewHolder createViewHolder(int position)
    {
        // Looks the holder up through the shared listener object instead of building one.
        return this.listeners.viewHolderAt(position);
    }

    public abstract PresenterSelector createPresenterSelector();

    public void setItems(Collection list)
    {
        // A null list leaves the current items untouched, while an empty list clears them.
        if (list==null)
        {
            return;
        }
        this.adapter.clear();
        this.adapter.addAll(0, list);
    }

    public Object getItem(int position)
    {
        // Positions out of range, including negative ones, return null instead of throwing.
        if (position<0||position>=adapter.size())
        {
            return null;
        }
        return this.adapter.get(position);
    }

    public void setItemKeyListener(OnItemKeyListener listener)
    {
        this.listeners.setItemKeyListener(listener);
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener)
    {
        this.listeners.setOnItemViewClickedListener(listener);
    }

    public void setOnItemViewFocusedListener(OnItemViewFocusedListener listener)
    {
        this.listeners.setOnItemViewFocusedListener(listener);
    }

    public void setOnItemViewLongClickedListener(OnItemViewLongClickedListener listener)
    {
        this.listeners.setOnItemViewLongClickedListener(listener);
    }

    public void setOnItemViewTouchClickListener(OnItemViewClickedListener listener)
    {
        this.listeners.setOnItemViewTouchClickListener(listener);
    }
}
