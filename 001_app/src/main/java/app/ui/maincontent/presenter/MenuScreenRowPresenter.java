/*
 * Shows the menu-screen list built from MenuScreenData entries, using the item_menu_screen layout
 * and the same colour and icon rules as the main-content menu. MenuScreenItemPresenter inflates,
 * scales and binds each entry. Its focus listener swaps the background selector, restyles the item
 * through bindMenuItemState and plays AnimationUtil.playSurprise. The owning screen calls
 * refreshFocusPair with the previous and new positions to move the selected-and-focused look
 * across the adapter's live holders.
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
import com.quatetec.starryskylive.ui.maincontent.data.MenuScreenData;

/**
 * Adapter for menu items bound from {@link MenuScreenData}.
 */
public class MenuScreenRowPresenter extends BaseBridgeAdapter {

    /**
     * Updates a menu screen item when focus or selection changes.
     */
    public static void refreshMenuItem(MenuScreenItemViewHolder holder, boolean isSelected, boolean hasFocus) {
        // Entry point for the bind step and the focus listener; refreshFocusPair calls
        // bindMenuItemState directly.
        bindMenuItemState(holder, isSelected, hasFocus);
    }

    /**
     * Applies icon and title state for a menu screen item.
     */
    public static void bindMenuItemState(MenuScreenItemViewHolder holder, boolean isSelected, boolean hasFocus) {
        if (holder == null) {
            return;
        }
        try {
            Context context = MenuScreenItemViewHolder.getTitleView(holder).getContext();
            Resources resources = context.getResources();
            // Focus wins over selection: a focused title is white, an unfocused selected one is
            // color_txt, and an unfocused unselected one is white_90.
            int textColor = hasFocus
                    ? R.color.white
                    : (isSelected ? R.color.color_txt : R.color.white_90);
            MenuScreenItemViewHolder.getTitleView(holder).setTextColor(resources.getColor(textColor));
            // Resource 0 stays for unselected items, so only a selected entry gets a drawable from
            // this method.
            int iconRes = 0;
            if (isSelected) {
                // A selected entry shows the focus icon while focused and the detail icon
                // otherwise. Example: isSelected=true, hasFocus=true gives
                // ic_maincontent_detail_focus with white text.
                iconRes = hasFocus
                        ? R.drawable.ic_maincontent_detail_focus
                        : R.drawable.ic_maincontent_detail_detail;
            }
            ImageUtils.loadResourceWithContext(context, iconRes, MenuScreenItemViewHolder.getIconView(holder), null);
        } catch (Exception e) {
        }
    }

    /**
     * Creates the presenter implementation for menu screen items.
     */
    @Override
    public Presenter createPresenter() {
        return new MenuScreenItemPresenter();
    }

    /**
     * Clears the old position and marks the new one as selected and focused.
     */
    public void refreshFocusPair(int oldPos, int newPos) {
        // A negative oldPos has no previous position to clear.
        try {
            Presenter.ViewHolder old = oldPos < 0 ? null : getViewHolder(oldPos);
            if (old instanceof MenuScreenItemViewHolder) {
                // The previous entry is drawn as unselected and unfocused: white_90 text and icon
                // resource 0.
                bindMenuItemState((MenuScreenItemViewHolder) old, false, false);
            }
            Presenter.ViewHolder current = getViewHolder(newPos);
            if (current instanceof MenuScreenItemViewHolder) {
                // The new entry is drawn as selected and focused: white text and the focus icon.
                bindMenuItemState((MenuScreenItemViewHolder) current, true, true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * ViewHolder for a single menu screen item.
     */
    public static class MenuScreenItemViewHolder extends Presenter.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public View rootView;

        /**
         * Looks up the same three ids as the main-content menu holder, because both inflate
         * item_menu_screen.
         */
        public MenuScreenItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_menu_tv);
            iconView = (ImageView) itemView.findViewById(R.id.item_menu_iv);
            rootView = itemView.findViewById(R.id.item_menu_root);
        }

        public static TextView getTitleView(MenuScreenItemViewHolder holder) {
            return holder.titleView;
        }

        public static ImageView getIconView(MenuScreenItemViewHolder holder) {
            return holder.iconView;
        }

        public static View getRootView(MenuScreenItemViewHolder holder) {
            return holder.rootView;
        }
    }

    /**
     * Presenter implementation for menu screen items.
     */
    public static class MenuScreenItemPresenter extends Presenter {

        /**
         * Inflates item_menu_screen.xml view and creates MenuScreenItemViewHolder.
         */
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(
                    R.layout.item_menu_screen,
                    parent,
                    false
            );
            // Scaling happens once per created view, before the holder looks up its children.
            ScaleSizeUtil.getInstance().scaleView(view);
            return new MenuScreenItemViewHolder(view);
        }

        /**
         * Binds MenuScreenData into the menu screen item view.
         */
        public void onBindViewHolder(final Presenter.ViewHolder raw, Object item) {
            if (!(raw instanceof MenuScreenItemViewHolder)) {
                return;
            }
            try {
                final MenuScreenItemViewHolder holder = (MenuScreenItemViewHolder) raw;
                // Items that are not MenuScreenData leave the holder's text, colours and listener
                // unchanged.
                if (item instanceof MenuScreenData) {
                    final MenuScreenData data = (MenuScreenData) item;
                    MenuScreenItemViewHolder.getTitleView(holder).setText(data.getName());
                    // The first draw is unfocused; the focus listener handles all later changes.
                    MenuScreenRowPresenter.refreshMenuItem(holder, data.isSelect(), false);
                    MenuScreenItemViewHolder.getRootView(holder).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            // The background selector is set on the root view that reported the
                            // focus change.
                            view.setBackgroundResource(hasFocus
                                    ? R.drawable.selector_item_menu_focus
                                    : R.drawable.selector_item_menu_default);
                            // data.isSelect() is read at each focus change, so the current
                            // selection flag decides the colour and icon.
                            MenuScreenRowPresenter.refreshMenuItem(holder, data.isSelect(), hasFocus);
                            // The animation runs on both focus gain and focus loss, with hasFocus
                            // passed through.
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
