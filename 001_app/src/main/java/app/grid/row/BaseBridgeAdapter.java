package app.grid.row;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import app.grid.listener.OnItemKeyListener;
import app.grid.listener.OnItemViewClickedListener;
import app.grid.listener.OnItemViewFocusedListener;
import app.grid.listener.OnItemViewLongClickedListener;
import app.grid.listener.OnItemViewTouchClickListener;

import java.util.Collection;

/**
 * Grid adapter with a single presenter (made on first use by createPresenter) over an
 * ArrayObjectAdapter, with the shared listener setters of the grids.
 */
public abstract class BaseBridgeAdapter extends ItemBridgeAdapter {
    public ItemAdapterListener listeners;
    public ArrayObjectAdapter adapter;

    public BaseBridgeAdapter() {
        this.listeners = new ItemAdapterListener();
        this.adapter = new ArrayObjectAdapter(new PresenterSelector() {
            private Presenter presenter;

            @Override
            public Presenter getPresenter(Object item) {
                if (presenter == null) presenter = createPresenter();
                return presenter;
            }
        });
        setAdapterListener(this.listeners);
        setAdapter(this.adapter);
    }

    public abstract Presenter createPresenter();

    /**
     * A null list is ignored; an empty one clears the rows.
     */
    public void replaceItems(Collection list) {
        if (list == null) {
            return;
        }
        this.adapter.clear();
        this.adapter.addAll(0, list);
    }

    public void addItem(Object item) {
        this.adapter.add(item);
    }

    public void removeItem(Object item) {
        this.adapter.remove(item);
    }

    public int indexOfItem(Object item) {
        return this.adapter.indexOf(item);
    }

    /**
     * Out-of-range positions yield null.
     */
    public Object getItem(int position) {
        if (position < 0 || position >= adapter.size()) {
            return null;
        }
        return this.adapter.get(position);
    }

    public int getItemCount2() {
        return this.adapter.size();
    }

    public int getDataSize() {
        return this.adapter.size();
    }

    public int getDataCount() {
        return this.adapter.size();
    }

    /**
     * The holder bound at this position, or null when the row has no view.
     */
    public Presenter.ViewHolder getViewHolder(int position) {
        return this.listeners.viewHolderAt(position);
    }

    /** Focus styling hook for screens that drive it themselves. */
    public void setItemSelected(Presenter.ViewHolder holder, boolean hasFocus, int position) {
    }

    public void onFocusChangedEmpty(Presenter.ViewHolder holder, boolean hasFocus) {
    }

    public void setItemKeyListener(OnItemKeyListener listener) {
        this.listeners.setItemKeyListener(listener);
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        this.listeners.setOnItemViewClickedListener(listener);
    }

    public void setOnItemViewFocusedListener(OnItemViewFocusedListener listener) {
        this.listeners.setOnItemViewFocusedListener(listener);
    }

    public void setOnItemViewLongClickedListener(OnItemViewLongClickedListener listener) {
        this.listeners.setOnItemViewLongClickedListener(listener);
    }

    public void setSelector(OnItemViewTouchClickListener listener) {
        this.listeners.setSelector(listener);
    }
}
