/*
 * Builds the items of a row of playback options and keeps each item's look in step with its
 * selection and focus. ContentItemPresenter inflates and scales each item, then binds the title,
 * check icon and title colour from a PlaybackParams. After that, onItemFocusChanged restyles a
 * bound holder whenever focus or selection changes: definition-type items go to applyVipState and
 * all other types go to applyNormalState. selectPosition reads and moves the selected flag stored
 * on the PlaybackParams items themselves. Colours and resource ids are resolved once in the
 * constructor and shared by every holder.
 */
package audiovisual.menu.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.AnimationUtil;
import app.core.AppConfig3;
import app.core.ViewUtil;
import app.grid.row.BaseBridgeAdapter;
import app.image.glide.ImageUtils;
import app.menu.model.MenuType;
import app.menu.model.PlaybackParams;
import app.reminder.DebugFlags;

/**
 * Adapter whose items are drawn by ContentItemPresenter; the fields hold the text colours and the
 * drawable ids for backgrounds and check icons.
 */
public class AudioContentMenuPresenter extends BaseBridgeAdapter {
    private Context context;
    private final int focusTextColor;
    private final int normalTextColor;
    private final int selectedTextColor;
    /**
     * Backgrounds are kept as resource ids and applied with setBackgroundResource.
     */
    int normalBackground,focusBackground;


    /**
     * Check icons: focusIcon when a selected item also has focus, selectedIcon when it does not.
     */
    int focusIcon, selectedIcon;


    @SuppressLint("UseCompatLoadingForDrawables")
    public AudioContentMenuPresenter(Context context) {
        this.context = context;
        // Focused and normal titles both resolve to white, so outside VIP styling only selection
        // changes the title colour.
        focusTextColor = context.getResources().getColor(R.color.white);
        focusBackground = R.drawable.bg_item_audiovisual_menu_content;

        normalTextColor = context.getResources().getColor(R.color.white);
        normalBackground = R.drawable.bg_item_audiovisual_menu_content_nor;

        selectedTextColor = context.getResources().getColor(R.color.color_txt);

        focusIcon = R.drawable.ic_w_sure;
        selectedIcon = R.drawable.ic_r_sure;

    }



    private int selectedPosition = -1;

    @Override
    public Presenter createPresenter() {
        return new ContentItemPresenter();
    }

    /**
     * Finds the first PlaybackParams whose isSelected is true, clears it and restyles it as
     * unfocused, then marks the item at newSelectedPosition and restyles it as focused. Example:
     * with item 1 selected, selectPosition(3) clears 1 and sets 3, while selectPosition(1) returns
     * at once.
     */
    public void selectPosition(int newSelectedPosition) {
        int selectedPosition = -1;
        PlaybackParams oldSelectedTvInfo = null;
        int itemsSize = getItemCount2();
        for (int i = 0; i < itemsSize; i++) {
            Object data = getItem(i);
            if (!(data instanceof PlaybackParams)) continue;
            if (((PlaybackParams) data).isSelected()) {
                selectedPosition = i;
                oldSelectedTvInfo = (PlaybackParams) data;
                break;
            }
        }

        // This also returns early when no item is selected and -1 is passed.
        if (selectedPosition == newSelectedPosition) {
            return;
        }

        // oldSelectedTvInfo is non-null here because it is assigned together with a non-negative
        // selectedPosition.
        if (selectedPosition >= 0) {
            oldSelectedTvInfo.setSelected(false);
            onItemFocusChanged(
                    getViewHolder(selectedPosition),
                    false,
                    oldSelectedTvInfo
            );
        }

        // Any exception from getItem, setSelected or getViewHolder is swallowed, and by then the
        // old item has already been deselected.
        try {
            Object newSelectedTvInfo = getItem(newSelectedPosition);
            if (newSelectedTvInfo instanceof PlaybackParams) {
                ((PlaybackParams) newSelectedTvInfo).setSelected(true);
            }

            // The new item is restyled even when it is not a PlaybackParams; in that case
            // onItemFocusChanged only plays the scale animation.
            onItemFocusChanged(
                    getViewHolder(newSelectedPosition),
                    true,
                    newSelectedTvInfo
            );
        } catch (Exception ignored) {
        }

    }


    /**
     * Caches the four child views of the item layout so that binding, focus handling and
     * setCheckedIcon avoid repeated lookups.
     */
    public static class ContentViewHolder extends Presenter.ViewHolder {
        private View rootView;
        private TextView titleView;
        private ImageView iconView;
        private TextView vipTagView;

        public ContentViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.audio_content_menu_root);
            titleView = view.findViewById(R.id.audio_content_menu_tv);
            iconView = view.findViewById(R.id.audio_content_menu_iv);
            vipTagView = view.findViewById(R.id.audio_content_menu_viptag);
        }

        public TextView getTitleView() {
            return titleView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public TextView getVipTagView() {
            return vipTagView;
        }

        public View getRootView() {
            return rootView;
        }
    }


    /**
     * Non-static so that it reads the outer presenter's colours and icon ids.
     */
    private class ContentItemPresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_audiovisual_menu_content, parent, false);

            ScaleSizeUtil.getInstance().scaleView(view);

            return new ContentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
            // A foreign holder or item is left untouched instead of being cast.
            if (!(viewHolder instanceof ContentViewHolder) ||
                    !(item instanceof PlaybackParams)) {
                return;
            }

            PlaybackParams content = (PlaybackParams) item;
            ContentViewHolder holder = (ContentViewHolder) viewHolder;


            String title = content.getTitle();
            MenuType menuType = content.getMenuType();
            // Region items show the region name instead of the title. Definition items append the
            // subtitle in parentheses on a second line, but only when DebugFlags.showSubtitle is
            // on; for example, title HD and subtitle 1080p give HD, a line break, then (1080p).
            if (menuType == MenuType.TYPE_region) {
                title = content.getRegion().getName();
            } else if(menuType == MenuType.TYPE_definition){
                if(DebugFlags.showSubtitle){
                    title = content.getTitle()+"\n("+content.getSubtitle()+")";
                }
            }
            holder.getTitleView().setText(title);


            // Binding always draws the unfocused look: an unselected item gets no icon and the
            // normal colour, and a selected item gets the selected icon and the selected colour.
            int iconId = 0;
            int titleColor = getNormalTextColor();
            if (content.isSelected()) {
                iconId = getSelectedIcon();
                titleColor = getSelectedTextColor();
            }


            // Definition items get no icon at this point; applyVipState then decides their icon.
            if (iconId != 0&& menuType != MenuType.TYPE_definition) {
                holder.getIconView().setVisibility(View.VISIBLE);
                ImageUtils.loadResource(
                        holder.getIconView(),
                        iconId
                );
            } else {
                holder.getIconView().setVisibility(View.GONE);
            }
            // Clearing the shader removes any gradient that applyVipState left on this recycled
            // holder, so the solid colour shows.
            holder.getTitleView().getPaint().setShader(null);
            holder.getTitleView().setTextColor(titleColor);

            // Definition items then go through the VIP path as unfocused, which can set a gradient
            // title, the check icon and the normal background.
            if(menuType == MenuType.TYPE_definition){
                applyVipState(holder,false,content);
            }


            // The VIP tag ends hidden after each bind; onItemFocusChanged or selectPosition can
            // show it again through applyVipState.
            holder.getVipTagView().setVisibility(View.GONE);
        }

        @Override
        public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        }

    }

    /**
     * Styles a non-definition item. Focus picks the background and takes priority over selection
     * for the title colour, and the check icon shows only for selected items. Example: focused and
     * unselected gives the focus background, a white title and no icon; unfocused and selected
     * gives the normal background, the selected colour and selectedIcon.
     */
    private void applyNormalState(ContentViewHolder holder,
                                  boolean isFocused, boolean isSelected) {

        int rootBackground = isFocused ? focusBackground : normalBackground;
        holder.getRootView().setBackgroundResource(rootBackground);

        // 标题颜色
        int titleColor = isFocused
                ? focusTextColor
                : isSelected ? selectedTextColor : normalTextColor;
        holder.getTitleView().getPaint().setShader(null);
        holder.getTitleView().setTextColor(titleColor);

        // 图标
        int iconVisibility = isSelected ? View.VISIBLE : View.GONE;
        if (holder.getIconView().getVisibility() != iconVisibility) {
            holder.getIconView().setVisibility(iconVisibility);
        }
        if (isSelected) {
            ImageUtils.loadResource(
                    holder.getIconView(),
                    isFocused ? focusIcon : selectedIcon
            );
        }

    }

    /**
     * Styles a definition item, which counts as VIP only when getOffset() is 2 and AppConfig3 has
     * vipOpen set. A VIP item gets a VIP focus background, a visible tag and a gradient title; any
     * other item uses the same colours and icons as applyNormalState. A null holder or content is
     * ignored.
     */
    private void applyVipState(ContentViewHolder holder,
                               boolean isFocused, PlaybackParams content) {
        if (holder == null || content == null) return;
        int currentNormalBackground = normalBackground;
        // offset 2 marks a VIP-only definition
        boolean isVip = content.getOffset() == 2 && AppConfig3.getInstance().vipOpen;
        // Unfocused items always get the normal background, whether or not they are VIP.
        int resId = normalBackground;
        if(isFocused){
            if(isVip){
                resId = R.drawable.selector_item_menu_vipfocus;
            }else {
                resId = focusBackground;
            }

        }
        holder.getRootView().setBackgroundResource(resId);
        Resources resources = holder.getTitleView().getContext().getResources();
        String title = content.getTitle();
        if(!isVip){
            holder.getVipTagView().setVisibility(View.GONE);
        }else {
            // The tag's text colour and background swap between focused and unfocused variants.
            holder.getVipTagView().setTextColor(resources.getColor(isFocused?R.color.color_item_vipstart:R.color.color_viptxt_focus));
            int iconVipTag = isFocused?R.drawable.bg_viptag_menufocus:R.drawable.bg_viptag_menu;
            holder.getVipTagView().setBackgroundResource(iconVipTag);
            holder.getVipTagView().setVisibility(View.VISIBLE);
        }
        if(isVip){
            // Unfocused VIP titles run from the start colour to the end colour; focused ones use
            // color_viptxt_focus at both ends, which is a solid colour drawn as a gradient.
            int start=resources.getColor(isFocused?R.color.color_viptxt_focus:R.color.color_item_vipstart);
            int end= resources.getColor(!isFocused?R.color.color_item_vipend:R.color.color_viptxt_focus);
            ViewUtil.applyGradient(holder.getTitleView(),true
                    ,title
                    ,start
                    ,end

            );
        }else {
            // The gradient is cleared before the solid colour is set, so a holder that showed a
            // VIP item earlier does not keep its shader.
            holder.getTitleView().getPaint().setShader(null);
            int titleColor = isFocused
                    ? focusTextColor
                    : content.isSelected() ? selectedTextColor : normalTextColor;
            holder.getTitleView().setTextColor(titleColor);
        }

        int iconVisibility = content.isSelected() ? View.VISIBLE : View.GONE;
        if (holder.getIconView().getVisibility() != iconVisibility) {
            holder.getIconView().setVisibility(iconVisibility);
        }
        // Selected VIP items get the VIP focus or VIP select icon, while other selected items get
        // the same focus/selected pair as applyNormalState.
        if(content.isSelected()){
            int selectedIcon = focusIcon;
            if(isVip){
                if(isFocused){
                    selectedIcon=R.drawable.ic_maincontent_detail_vipfocus;
                }else {
                    selectedIcon=R.drawable.ic_maincontent_detail_vipselect;
                }
            }else {
                // The qualified name reaches the field, because the local selectedIcon hides it.
                selectedIcon=isFocused?focusIcon:AudioContentMenuPresenter.this.selectedIcon;
            }
            ImageUtils.loadResource(
                    holder.getIconView(),
                    selectedIcon
            );
        }


    }


    /**
     * Plays the scale animation for any ContentViewHolder, even one without a PlaybackParams item,
     * then picks a styling path by menu type. selectPosition calls this too, to restyle the old
     * and new selections.
     */
    public void onItemFocusChanged(Presenter.ViewHolder itemViewHolder,
                                   boolean hasFocus,
                                   Object item) {
        if (!(itemViewHolder instanceof ContentViewHolder)) {
            return;
        }

        ContentViewHolder holder = (ContentViewHolder) itemViewHolder;
        AnimationUtil.playScaleAnimation(holder.getRootView(), hasFocus, 1.16f, 1.05f, 80, 80);
        if (!(item instanceof PlaybackParams)) {
            return;
        }


        PlaybackParams curren = (PlaybackParams) item;
        if (curren.getMenuType() == MenuType.TYPE_definition) {
            applyVipState(holder, hasFocus, curren);
        } else {
            applyNormalState(holder, hasFocus, curren.isSelected());
        }


    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }


    /**
     * Shows focusIcon when isFocused and hides the icon otherwise, whatever the item's selected
     * flag.
     */
    public void setCheckedIcon(ContentViewHolder holder, int mCurrentRegionIndex, boolean isFocused) {
        if(isFocused){
            holder.getIconView().setVisibility(View.VISIBLE);
            ImageUtils.loadResource(
                    holder.getIconView(),
                    focusIcon
            );
        }else {
            holder.getIconView().setVisibility(View.GONE);
        }
    }
}
