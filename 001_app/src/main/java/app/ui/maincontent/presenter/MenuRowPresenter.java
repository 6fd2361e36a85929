/*
 * Shows a vertical menu of MainContentDetailData entries. MenuItemPresenter inflates and scales
 * item_menu_screen, sets the name and installs a focus listener. The listener swaps the background
 * selector, restyles the item and runs AnimationUtil.playSurprise. All styling goes through the
 * static bindMenuItemState, which maps the selected and focused flags to a title colour and an
 * icon. The owner calls refreshFocusPair to move that style between two positions through the
 * adapter's live holders.
 */
package app.ui.maincontent.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.core.AnimationUtil;
import app.grid.row.BaseBridgeAdapter;
import app.image.glide.ImageUtils;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentDetailData;

/**
 * Adapter for menu items bound from {@link MainContentDetailData}.
 */
public class MenuRowPresenter extends BaseBridgeAdapter {

    /**
     * Updates a menu item when focus or selection changes.
     */
    public static void refreshMenuItem(MenuItemViewHolder holder, boolean isSelected, boolean hasFocus) {
        // Used by the bind step and the focus listener; refreshFocusPair calls bindMenuItemState
        // directly.
        bindMenuItemState(holder, isSelected, hasFocus);
    }

    /**
     * Applies icon and title state for a menu item.
     */
    public static void bindMenuItemState(MenuItemViewHolder holder, boolean isSelected, boolean hasFocus) {
        if (holder == null) {
            return;
        }
        try {
            Context context = MenuItemViewHolder.getTitleView(holder).getContext();
            Resources resources = context.getResources();
            // Focus takes priority over selection for the title colour. A focused item is white;
            // otherwise a selected item is color_txt and an unselected one is white_90.
            int textColor = hasFocus
                    ? R.color.white
                    : (isSelected ? R.color.color_txt : R.color.white_90);
            MenuItemViewHolder.getTitleView(holder).setTextColor(resources.getColor(textColor));
            // Only selected items get an icon: the focus icon while focused and the detail icon
            // otherwise. Unselected items pass resource 0. Example: isSelected=true,
            // hasFocus=false gives ic_maincontent_detail_detail with color_txt text.
            int iconRes = isSelected
                    ? (hasFocus ? R.drawable.ic_maincontent_detail_focus
                    : R.drawable.ic_maincontent_detail_detail)
                    : 0;
            ImageUtils.loadResourceWithContext(context, iconRes, MenuItemViewHolder.getIconView(holder), null);
        } catch (Exception e) {
        }
    }

    /**
     * Creates the presenter implementation for menu items.
     */
    @Override
    public Presenter createPresenter() {
        return new MenuItemPresenter();
    }

    /**
     * Clears the old position and marks the new one as selected and focused.
     */
    public void refreshFocusPair(int oldPos, int newPos) {
        // A negative oldPos has no previous item to clear, so only the new position is marked.
        try {
            Presenter.ViewHolder old = oldPos < 0 ? null : getViewHolder(oldPos);
            if (old instanceof MenuItemViewHolder) {
                // The old position is drawn as neither selected nor focused, which gives white_90
                // text and icon resource 0.
                bindMenuItemState((MenuItemViewHolder) old, false, false);
            }
            Presenter.ViewHolder current = getViewHolder(newPos);
            if (current instanceof MenuItemViewHolder) {
                // The new position is drawn as both selected and focused, which gives white text
                // and the focus icon.
                bindMenuItemState((MenuItemViewHolder) current, true, true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * ViewHolder for a single menu item.
     */
    public static class MenuItemViewHolder extends Presenter.ViewHolder {
        /**
         * Children of item_menu_screen, found by id; rootView is the view that receives the focus
         * listener and the background swap.
         */
        public TextView titleView;
        public ImageView iconView;
        public View rootView;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.item_menu_tv);
            this.iconView = (ImageView) itemView.findViewById(R.id.item_menu_iv);
            this.rootView = itemView.findViewById(R.id.item_menu_root);
        }

        public static TextView getTitleView(MenuItemViewHolder holder) {
            return holder.titleView;
        }

        public static ImageView getIconView(MenuItemViewHolder holder) {
            return holder.iconView;
        }

        public static View getRootView(MenuItemViewHolder holder) {
            return holder.rootView;
        }
    }

    /**
     * Presenter implementation for menu items.
     */
    public static class MenuItemPresenter extends Presenter {

        /**
         * Inflates item_menu_screen.xml view and creates MenuItemViewHolder.
         */
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(
                    R.layout.item_menu_screen,
                    parent,
                    false
            );
            // Each created view is scaled once, before the holder looks up its children.
            ScaleSizeUtil.getInstance().scaleView(view);
            return new MenuItemViewHolder(view);
        }

        /**
         * Binds MainContentDetailData into the menu item view.
         */
        public void onBindViewHolder(final Presenter.ViewHolder raw, Object item) {
            if (!(raw instanceof MenuItemViewHolder)) {
                return;
            }
            try {
                final MenuItemViewHolder holder = (MenuItemViewHolder) raw;
                // Items of any other type leave the holder's text, style and listener as they
                // were.
                if (item instanceof MainContentDetailData) {
                    final MainContentDetailData data = (MainContentDetailData) item;
                    MenuItemViewHolder.getTitleView(holder).setText(data.getName());
                    // Drawn as unfocused at bind time; the listener below takes over on later
                    // focus changes.
                    MenuRowPresenter.refreshMenuItem(holder, data.isSelect(), false);
                    MenuItemViewHolder.getRootView(holder).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            // The view passed in is the root the listener was set on, so the
                            // background swap and the animation apply to the whole item.
                            view.setBackgroundResource(hasFocus
                                    ? R.drawable.selector_item_menu_focus
                                    : R.drawable.selector_item_menu_default);
                            // isSelect() is read on every focus change, so the icon and colour
                            // follow the data's current selection flag rather than its value at
                            // bind time.
                            MenuRowPresenter.refreshMenuItem(holder, data.isSelect(), hasFocus);
                            AnimationUtil.playSurprise(view, hasFocus);
                        }
                    });
                }
            } catch (Exception e) {
            }
        }

        public void onUnbindViewHolder(Presenter.ViewHolder holder) {
        }
    }
}
