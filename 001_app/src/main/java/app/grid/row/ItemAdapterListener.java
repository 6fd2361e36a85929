package app.grid.row;

import android.view.KeyEvent;
import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;

import app.grid.listener.OnItemKeyListener;
import app.grid.listener.OnItemViewClickedListener;
import app.grid.listener.OnItemViewFocusedListener;
import app.grid.listener.OnItemViewLongClickedListener;
import app.grid.listener.OnItemViewTouchClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listener shared by the grid adapters: keeps the bound holders and hands clicks, focus,
 * keys and edge moves (the overstep selector, direction 0 left, 1 up, 2 right, 3 down) to the
 * listeners that the screens set.
 */
public class ItemAdapterListener extends ItemBridgeAdapter.AdapterListener {
    private final List<ItemBridgeAdapter.ViewHolder> bound = new ArrayList<>();
    private OnItemKeyListener itemKeyListener;
    private OnItemViewClickedListener clickedListener;
    private OnItemViewFocusedListener focusedListener;
    private OnItemViewLongClickedListener longClickedListener;
    private OnItemViewTouchClickListener touchClickListener;
    private OnItemViewClickedListener touchClickedListener;

    public void setItemKeyListener(OnItemKeyListener listener) {
        this.itemKeyListener = listener;
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        this.clickedListener = listener;
    }

    public void setOnItemViewFocusedListener(OnItemViewFocusedListener listener) {
        this.focusedListener = listener;
    }

    public void setOnItemViewLongClickedListener(OnItemViewLongClickedListener listener) {
        this.longClickedListener = listener;
    }

    public void setOnItemViewTouchClickListener(OnItemViewClickedListener listener) {
        this.touchClickedListener = listener;
    }

    public void setSelector(OnItemViewTouchClickListener listener) {
        this.touchClickListener = listener;
    }

    /**
     * The bound holder shown at this position, or null when that row has no view.
     */
    public Presenter.ViewHolder viewHolderAt(int position) {
        for (ItemBridgeAdapter.ViewHolder vh : bound) {
            if (vh.getAdapterPosition() == position) return vh.getViewHolder();
        }
        for (ItemBridgeAdapter.ViewHolder vh : bound) {
            if (vh.getLayoutPosition() == position) return vh.getViewHolder();
        }
        return null;
    }

    private static int positionOf(ItemBridgeAdapter.ViewHolder vh) {
        int pos = vh.getAdapterPosition();
        return pos >= 0 ? pos : vh.getLayoutPosition();
    }

    @Override
    public void onCreate(final ItemBridgeAdapter.ViewHolder vh) {
        View view = vh.getViewHolder().view;
        view.setOnClickListener(v -> {
            if (clickedListener != null) {
                clickedListener.onItemViewClicked(v, positionOf(vh), vh.getViewHolder(), vh.getItem());
            }
            if (touchClickedListener != null) {
                touchClickedListener.onItemViewClicked(v, positionOf(vh), vh.getViewHolder(), vh.getItem());
            }
        });
        view.setOnLongClickListener(v -> longClickedListener != null
                && longClickedListener.onItemViewLongClicked(v, positionOf(vh), vh.getViewHolder(), vh.getItem()));
        view.setOnKeyListener((v, keyCode, event) -> {
            if (itemKeyListener != null && itemKeyListener.onItemKey(v, positionOf(vh), event, keyCode, vh.getViewHolder(), vh.getItem())) {
                return true;
            }
            if (touchClickListener == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            int dir = overstep(v, keyCode, positionOf(vh));
            if (dir >= 0) {
                return touchClickListener.onItemViewTouchClick(v, vh.getViewHolder(), dir);
            }
            // Inside the grid the row moves on itself: left to the window, the key would reach
            // the activity first, which takes up and down while the channel list shows.
            int focus = focusDirection(keyCode);
            View next = focus == 0 ? null : v.focusSearch(focus);
            return next != null && next.requestFocus(focus);
        });
    }

    private static int focusDirection(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_UP: return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return View.FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_DOWN: return View.FOCUS_DOWN;
            default: return 0;
        }
    }

    /**
     * The direction of a d-pad key that would move past the edge of the grid holding the row, or
     * -1 when the focus moves inside the grid.
     */
    private static int overstep(View row, int keyCode, int position) {
        int dir;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: dir = 0; break;
            case KeyEvent.KEYCODE_DPAD_UP: dir = 1; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: dir = 2; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: dir = 3; break;
            default: return -1;
        }
        boolean horizontal = row.getParent() instanceof androidx.leanback.widget.HorizontalGridView;
        int count = 0;
        if (row.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView.Adapter<?> a = ((androidx.recyclerview.widget.RecyclerView) row.getParent()).getAdapter();
            count = a == null ? 0 : a.getItemCount();
        }
        boolean across = horizontal ? (dir == 1 || dir == 3) : (dir == 0 || dir == 2);
        if (across) return dir;
        boolean back = dir == 0 || dir == 1;
        return (back ? position <= 0 : position >= count - 1) ? dir : -1;
    }

    @Override
    public void onBind(final ItemBridgeAdapter.ViewHolder vh) {
        if (!bound.contains(vh)) bound.add(vh);
        View view = vh.getViewHolder().view;
        View.OnFocusChangeListener current = view.getOnFocusChangeListener();
        final View.OnFocusChangeListener chained = current instanceof FocusRelay ? ((FocusRelay) current).chained : current;
        view.setOnFocusChangeListener(new FocusRelay(chained, vh));
    }

    @Override
    public void onUnbind(ItemBridgeAdapter.ViewHolder vh) {
        bound.remove(vh);
    }

    /** Runs the presenter's own focus listener, then the screen's. */
    private class FocusRelay implements View.OnFocusChangeListener {
        final View.OnFocusChangeListener chained;
        final ItemBridgeAdapter.ViewHolder vh;

        FocusRelay(View.OnFocusChangeListener chained, ItemBridgeAdapter.ViewHolder vh) {
            this.chained = chained;
            this.vh = vh;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (chained != null) chained.onFocusChange(v, hasFocus);
            if (focusedListener != null) {
                focusedListener.onItemViewFocused(v, vh.getViewHolder(), vh.getItem(), positionOf(vh), hasFocus);
            }
        }
    }
}
