/*
 * Renders the main-content detail row. DetailPresenter inflates and scales each item, sets the
 * name and width of a MainContentDetailData, and attaches a focus listener. The static applyState
 * picks the icon and title colour from three flags: the focused row, the detail or selected state,
 * and the item's ortherData() flag. The adapter methods refreshSelection and updateFocus find live
 * holders by position and reapply the same state, so binding, focus changes and position updates
 * all end in applyState. Positions without a bound DetailViewHolder are skipped by the instanceof
 * checks.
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

import app.grid.row.BaseBridgeAdapter;
import app.image.glide.ImageUtils;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentDetailData;

/**
 * Adapter for the main-content detail items.
 */
public class DetailRowPresenter extends BaseBridgeAdapter {

    /**
     * Updates row visual state from presenter/view listeners.
     */
    public static void refreshState(
            DetailViewHolder view,
            boolean hasRow,
            boolean hasDetail,
            boolean hasPanel
    ) {
        // Used by the bind step and the focus listener; the adapter's own refreshSelection and
        // updateFocus call applyState directly.
        applyState(view, hasRow, hasDetail, hasPanel);
    }

    /**
     * Applies icon and text colors according to focus/detail/panel state.
     */
    public static void applyState(
            DetailViewHolder view,
            boolean hasRow,
            boolean hasDetail,
            boolean hasPanel
    ) {
        if (view == null) {
            return;
        }
        Context context = view.view.getContext();
        Resources resources = context.getResources();
        // When hasDetail is false the icon resource stays 0, so a non-detail item gets no specific
        // drawable from this method.
        int iconRes = 0;
        if (hasDetail) {
            // The plain detail icon shows only for a detail item that is neither on the focused
            // row nor flagged by ortherData(); either flag switches it to the focus icon. Example:
            // hasDetail=true, hasRow=false, hasPanel=true gives ic_maincontent_detail_focus.
            iconRes = (!hasRow && !hasPanel)
                    ? R.drawable.ic_maincontent_detail_detail
                    : R.drawable.ic_maincontent_detail_focus;
        }
        ImageUtils.loadResourceWithContext(context, iconRes, view.iconView, null);
        // Title colour follows the same split. With neither the row nor the panel flag, a detail
        // item uses color_txt and any other item uses white_90. If either flag is set the title is
        // white, whatever hasDetail is.
        view.titleView.setTextColor(
                (!hasRow && !hasPanel)
                        ? resources.getColor(hasDetail ? R.color.color_txt : R.color.white_90)
                        : resources.getColor(R.color.white)
        );
    }

    /**
     * Creates the presenter for the detail items.
     */
    @Override
    public Presenter createPresenter() {
        return new DetailPresenter();
    }

    /**
     * Refreshes two row positions after selection changes.
     */
    public void refreshSelection(int oldPos, int newPos) {
        // The previous position is reset before the new one is styled, so when oldPos equals
        // newPos the item ends in the selected, focused look.
        try {
            Presenter.ViewHolder old = getViewHolder(oldPos);
            if (old instanceof DetailViewHolder) {
                boolean panel = false;
                Object item = getItem(oldPos);
                if (item instanceof MainContentDetailData) {
                    panel = ((MainContentDetailData) item).ortherData();
                }
                // The old item loses both the row and detail flags. It gets icon resource 0 and
                // white_90 text, unless its ortherData() flag keeps the text white.
                applyState((DetailViewHolder) old, false, false, panel);
            }

            Presenter.ViewHolder current = getViewHolder(newPos);
            if (current instanceof DetailViewHolder) {
                boolean panel = false;
                Object item = getItem(newPos);
                if (item instanceof MainContentDetailData) {
                    panel = ((MainContentDetailData) item).ortherData();
                }
                // The new item gets the focus icon and white text, whatever its ortherData() flag
                // is.
                applyState((DetailViewHolder) current, true, true, panel);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Updates focus state for one row position.
     */
    public void updateFocus(int pos, boolean hasDetail) {
        try {
            Presenter.ViewHolder holder = getViewHolder(pos);
            if (holder instanceof DetailViewHolder) {
                boolean panel = false;
                Object item = getItem(pos);
                if (item instanceof MainContentDetailData) {
                    panel = ((MainContentDetailData) item).ortherData();
                }
                // hasRow is always true here, so the title is always white; hasDetail only chooses
                // between the focus icon and resource 0.
                applyState((DetailViewHolder) holder, true, hasDetail, panel);
            }
        } catch (Exception e) {
        }
    }

    /**
     * ViewHolder for a detail item.
     */
    public static class DetailViewHolder extends Presenter.ViewHolder {
        /**
         * Views are found by id in item_maincontent_detail. rootView takes the bound width and the
         * focus listener, and backgroundView shows the focus background.
         */
        public ViewGroup rootView;
        public View backgroundView;
        public TextView titleView;
        public ImageView iconView;

        public DetailViewHolder(View root) {
            super(root);
            rootView = (ViewGroup) root.findViewById(R.id.maincontent_detailitem_root);
            backgroundView = root.findViewById(R.id.maincontent_detailitem_bg);
            titleView = (TextView) root.findViewById(R.id.maincontent_detailitem_tv);
            iconView = (ImageView) root.findViewById(R.id.maincontent_detailitem_iv);
        }
    }

    /**
     * Binds {@link MainContentDetailData} values into item views.
     */
    public static class DetailPresenter extends Presenter {

        /**
         * Inflates the scaled item_maincontent_detail.xml view and creates the holder.
         */
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(
                    R.layout.item_maincontent_detail,
                    parent,
                    false
            );
            // Each view is scaled once when it is created; binding later overrides only the root
            // width.
            ScaleSizeUtil.getInstance().scaleView(view);
            return new DetailViewHolder(view);
        }

        /**
         * Binds one row item and registers per-holder focus listener.
         */
        public void onBindViewHolder(final Presenter.ViewHolder raw, Object obj) {
            if (!(raw instanceof DetailViewHolder) || !(obj instanceof MainContentDetailData)) {
                return;
            }
            try {
                final DetailViewHolder holder = (DetailViewHolder) raw;
                final MainContentDetailData data = (MainContentDetailData) obj;
                ViewGroup.LayoutParams layoutParams = holder.rootView.getLayoutParams();
                // Items with a region get the narrower base width of 230, others 340. Both go
                // through scaleWidth, so they follow the same screen scale as the inflated layout.
                int width = data.getRegion() != null ? 230 : 340;
                layoutParams.width = ScaleSizeUtil.getInstance().scaleWidth(width);
                holder.rootView.setLayoutParams(layoutParams);
                holder.titleView.setText(data.getName());
                // The first draw assumes no focus; the listener below handles every later focus
                // change.
                DetailRowPresenter.refreshState(holder, false, data.isSelect(), data.ortherData());
                holder.rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View focused, boolean hasFocus) {
                        // The focus background is set on backgroundView, not on the root that
                        // received focus, and is cleared with resource 0 on blur.
                        holder.backgroundView.setBackgroundResource(
                                hasFocus ? R.drawable.bg_item_maincontent : 0
                        );
                        // isSelect() and ortherData() are read again at each focus change, so
                        // changes made to the data object after binding show up on the next focus
                        // change.
                        DetailRowPresenter.refreshState(holder, hasFocus, data.isSelect(), data.ortherData());
                    }
                });
            } catch (Exception e) {
            }
        }

        public void onUnbindViewHolder(Presenter.ViewHolder holder) {
        }
    }
}
