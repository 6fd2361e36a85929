/*
 * Builds and restyles the rows of a channel list. ChannelPresenter inflates one of three item
 * layouts, chosen by feature flags, and binds each PinDao's padded number, name, current program,
 * favourite mark and playing indicator; it then hands off to applyChannelItemStyle for colours and
 * tags. The adapter's refresh methods look up the live view holder at a position and re-run that
 * same styling with focus or selection flags, so all visual state comes from one code path. Width
 * capping is shared logic: 45 scaled units come off a flag-dependent budget for the favourite icon
 * and again for the playing indicator. The constructor sets the static context, and the view
 * holder constructor reads it to load the number font, so an adapter must exist before any holder
 * is created.
 */
package app.ui.maincontent.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import api.live.Channel.PinDao;

import app.channel.ChannelHelper;
import app.core.EpgCache;
import app.core.FavoriteManager;
import app.core.FeatureFlags;
import app.grid.row.BaseBridgeAdapter;
import app.lifecycle.LivePlayer;
import app.user.UserManager;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.widget.RhythmView;

public class ChannelRowAdapter extends BaseBridgeAdapter {
    /**
     * Holds the application context rather than the caller's, so this static reference does not
     * keep an activity alive; each new adapter overwrites it.
     */
    public static Context context;

    public ChannelRowAdapter(Context context) {
        super();

        ChannelRowAdapter.context = context.getApplicationContext();
    }


    @Override
    public Presenter createPresenter() {
        // Every call returns a fresh presenter; nothing is shared between presenters except the
        // static context and the flags they read.
        return new ChannelPresenter();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Caps text width from a budget that depends on the layout flags: 310 for the login/disabled
     * layout, 280 for the strict-region layout, and 340 otherwise, minus iconWidth, then scaled to
     * the screen. For example, in the default case a row with both icons (iconWidth 90) gets
     * scaleWidth(250). The test order matches onCreateViewHolder, so when several flags are set,
     * the first one tested wins.
     */
    public static void setTitleMaxWidth(TextView titleView, int iconWidth) {
        if (titleView == null) return;
        if (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) {
            titleView.setMaxWidth(ScaleSizeUtil.getInstance().scaleWidth(310 - iconWidth));
        } else if (FeatureFlags.isRegionAllowedStrict()) {
            titleView.setMaxWidth(ScaleSizeUtil.getInstance().scaleWidth(280 - iconWidth));
        } else {
            titleView.setMaxWidth(ScaleSizeUtil.getInstance().scaleWidth(340 - iconWidth));
        }
    }

    /**
     * Uses a fixed budget of 320 minus iconWidth; it is used for the name in the strict-region
     * layout, where setTitleMaxWidth is applied to the program line instead.
     */
    public static void setBasicMaxWidth(TextView titleView, int iconWidth) {
        if (titleView == null) return;
        titleView.setMaxWidth(ScaleSizeUtil.getInstance().scaleWidth(320 - iconWidth));
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    public static void applyChannelItemStyle(PinDao pinDao, ChannelRowAdapter.ChannelViewHolder channelViewHolder, boolean isFocused, boolean isSelected) {
        if (channelViewHolder == null) return;
        try {
            boolean forceBoldNumber = isFocused && ChannelRowAdapter.ChannelViewHolder.getIconView(channelViewHolder).getVisibility() != View.VISIBLE;
            Resources res = channelViewHolder.nameView.getContext().getResources();
            int titleColor;
            int programColor;
            int channelNumberColor;
            if (FeatureFlags.isRegionAllowedStrict()) {
                if (forceBoldNumber) {
                    titleColor = res.getColor(R.color.color_txt);
                } else {
                    titleColor = res.getColor(isSelected ? R.color.color_crumb : R.color.white_90);
                }

                programColor = forceBoldNumber ? res.getColor(R.color.color_txt60) : (isSelected ? res.getColor(R.color.color_crumb) : res.getColor(R.color.white_70));
                channelViewHolder.programView.setTextColor(programColor);
                // Here the rhythm drawable follows selection, whereas in the other branch it
                // follows forceBoldNumber.
                channelViewHolder.getRhythmView().setColor(isSelected ? R.drawable.bg_item_kklive_rhg : R.drawable.selector_rhy_focus);
                channelNumberColor = forceBoldNumber ? res.getColor(R.color.color_crumb) : res.getColor(isSelected ? R.color.white_100 : R.color.white_80);
            } else {
                if (forceBoldNumber) {
                    titleColor = res.getColor(R.color.color_txt);
                } else {
                    titleColor = res.getColor(isSelected ? R.color.white_100 : R.color.white_90);
                }
                programColor = forceBoldNumber ? res.getColor(R.color.color_txt60) : (((FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) && isSelected) ? res.getColor(R.color.white_100) : res.getColor(R.color.white_70));
                channelViewHolder.programView.setTextColor(programColor);
                channelViewHolder.getRhythmView().setColor(forceBoldNumber ? R.drawable.selector_rhy_focus : R.drawable.selector_rhy_default);
                // Outside the strict-region layout, the number uses the same colour as the title.
                channelNumberColor = titleColor;
            }

            // 频道号位置展示 数字/VIP/登录可看
            if (FeatureFlags.isLoginOrRegion()) {
                // Replaces the colour picked above: selected rows use white, focused rows the
                // title colour, and other rows a VIP colour for level-one channels or white
                // otherwise.
                channelNumberColor = isSelected ? res.getColor(R.color.white) : (isFocused ? titleColor : res.getColor(ChannelHelper.isLevelOneChannel(pinDao) ? R.color.color_item_vipend : R.color.white));
                // The number is not zero-padded here, so a channel bound as "0007" in
                // onBindViewHolder shows "7" once this runs.
                String text = String.valueOf(pinDao.getPNumber());
                // Sizes are in raw pixels: 30 for the number and VIP, 18 for the longer login
                // label. A selected row always shows the plain number.
                int textSize = 30;
                if (!isSelected) {
                    if (ChannelHelper.isLevelTwoChannel(pinDao) && !UserManager.getInstance().isLoggedIn()) {
                        text = "登录可看";
                        textSize = 18;
                    } else if (ChannelHelper.isLevelOneChannel(pinDao)) {
                        text = "VIP";
                    }
                }
                channelViewHolder.numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                channelViewHolder.numberView.setText(text);
            } else {
                // Outside that mode, a level-one channel swaps its number for tagImage unless
                // selected. updateIconVisibility then sets the number, icon and type tag
                // visibility again for the same channel.
                boolean isLevelOneChannel = ChannelHelper.isLevelOneChannel(pinDao) && !isSelected;
                channelViewHolder.tagImage.setVisibility(isLevelOneChannel ? View.VISIBLE : View.GONE);
                channelViewHolder.numberView.setVisibility(isLevelOneChannel ? View.GONE : View.VISIBLE);
                updateIconVisibility(pinDao, channelViewHolder, isSelected);
            }
            channelViewHolder.numberView.setTextColor(channelNumberColor);
            channelViewHolder.nameView.setTextColor(titleColor);
            channelViewHolder.nameView.setSelected(isSelected);

            // Only a visible favourite icon is restyled; onBindViewHolder decides its visibility
            // from FavoriteManager.
            if (channelViewHolder.favIcon.getVisibility() == View.VISIBLE) {
                // Uses the static adapter context, so the favourite icon is left unchanged if no
                // adapter has been constructed.
                if (getContext() != null) {
                    if (isSelected) {
                        channelViewHolder.favIcon.setBackground(getContext().getResources().getDrawable(R.drawable.ic_maincontent_fav_focus));
                    } else {
                        channelViewHolder.favIcon.setBackground(getContext().getResources().getDrawable(R.drawable.ic_maincontent_fav_isfav));
                    }
                }
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Gives the same result as setTitleMaxWidth; the presenter calls this, while the adapter's own
     * methods call setTitleMaxWidth directly.
     */
    public static void applyTitleWidth(TextView nameView, int nameWidth) {
        setTitleMaxWidth(nameView, nameWidth);
    }

    public static void applyBasicTitleWidth(TextView nameView, int nameWidth) {
        setBasicMaxWidth(nameView, nameWidth);
    }

    /**
     * Decides which of icon, type tag or number occupies the number slot, testing level-one first,
     * then level-two, then the self-built icon. A level-one channel shows the tag unless selected.
     * A level-two channel shows it only for a logged-out user on an unselected row. A self-built
     * icon shows only in the login/disabled layout.
     */
    public static void updateIconVisibility(PinDao pinDao, ChannelRowAdapter.ChannelViewHolder channelViewHolder, boolean isSelected) {
        try {
            if (ChannelHelper.isLevelOneChannel(pinDao)) {
                ChannelRowAdapter.ChannelViewHolder.getIconView(channelViewHolder).setVisibility(View.GONE);
                if (isSelected) {
                    ChannelRowAdapter.ChannelViewHolder.getChannelTypeTagView(channelViewHolder).setVisibility(View.GONE);
                    channelViewHolder.numberView.setVisibility(View.VISIBLE);
                } else {
                    ChannelRowAdapter.ChannelViewHolder.getChannelTypeTagView(channelViewHolder).setVisibility(View.VISIBLE);
                    channelViewHolder.numberView.setVisibility(View.GONE);
                }
                return;
            }

            if (ChannelHelper.isLevelTwoChannel(pinDao)) {
                ChannelRowAdapter.ChannelViewHolder.getIconView(channelViewHolder).setVisibility(View.GONE);
                boolean showTag = !UserManager.getInstance().isLoggedIn() && !isSelected;
                ChannelRowAdapter.ChannelViewHolder.getChannelTypeTagView(channelViewHolder).setVisibility(showTag ? View.VISIBLE : View.GONE);
                channelViewHolder.numberView.setVisibility(showTag ? View.GONE : View.VISIBLE);
                return;
            }

            boolean showIcon = (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) && pinDao.getSelfBuildIcon() != 0;
            if (showIcon) {
                ChannelRowAdapter.ChannelViewHolder.getIconView(channelViewHolder).setVisibility(View.VISIBLE);
                ChannelRowAdapter.ChannelViewHolder.getChannelTypeTagView(channelViewHolder).setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the number's layout space while the icon is
                // shown.
                channelViewHolder.numberView.setVisibility(View.INVISIBLE);
            } else {
                ChannelRowAdapter.ChannelViewHolder.getIconView(channelViewHolder).setVisibility(View.GONE);
                ChannelRowAdapter.ChannelViewHolder.getChannelTypeTagView(channelViewHolder).setVisibility(View.GONE);
                channelViewHolder.numberView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Forwards to applyChannelItemStyle; every bind and refresh in this class goes through this
     * method.
     */
    public static void refreshChannelItem(PinDao pinDao, ChannelRowAdapter.ChannelViewHolder channelViewHolder,
                                          boolean isFocused, boolean isSelected) {
        applyChannelItemStyle(pinDao, channelViewHolder, isFocused, isSelected);
    }

    public static class ChannelPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            // The same flag tests, in the same order, as setTitleMaxWidth, so each layout gets its
            // matching width budget.
            int layout = (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled())
                    ? R.layout.item_maincontent_channel_adv
                    : (FeatureFlags.isRegionAllowedStrict() ? R.layout.item_maincontent_channel_kklive : R.layout.item_maincontent_channel);

            View inflate = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            // Scaling happens before the holder looks up its views, so the holder only ever sees
            // scaled views.
            ScaleSizeUtil.getInstance().scaleView(inflate);
            return new ChannelViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            // A holder or item of another type is left untouched.
            if (!(viewHolder instanceof ChannelViewHolder) || !(item instanceof PinDao)) return;
            try {
                PinDao pinDao = (PinDao) item;
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) viewHolder;

                // Left-pads with zeros to four digits: 7 becomes "0007", while 12345 is left as
                // is. In the login-or-region mode, applyChannelItemStyle later replaces this text.
                String channelNo = String.valueOf(pinDao.getPNumber());
                while (channelNo.length() < 4) {
                    channelNo = "0" + channelNo;
                }

                channelViewHolder.numberView.setText(channelNo);
                channelViewHolder.nameView.setText(pinDao.getPName());

                boolean hasSelfBuildIcon = false;
                if ((FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) && pinDao.getSelfBuildIcon() != 0) {
                    hasSelfBuildIcon = true;
                }

                channelViewHolder.numberView.setVisibility(hasSelfBuildIcon ? View.INVISIBLE : View.VISIBLE);
                ChannelRowAdapter.ChannelViewHolder.getIconView(channelViewHolder).setVisibility(hasSelfBuildIcon ? View.VISIBLE : View.GONE);

                // Clears the previous channel's program text on a recycled holder before EpgCache
                // fills it in.
                channelViewHolder.programView.setText("");
                String channelTypeTag = "";
                int channelTypeDrawable = 0;
                int channelTypeTextColor = Color.WHITE;

                // Only a level-two channel with a logged-out user gets a tag. Every other row has
                // the tag reset to empty text and background 0, so a recycled holder drops its old
                // tag.
                if (ChannelHelper.isLevelTwoChannel(pinDao) && !UserManager.getInstance().isLoggedIn()) {
                    channelTypeDrawable = R.drawable.bg_channel_logintag;
                    channelTypeTag = "登录可看";
                    if (FeatureFlags.isRegionAllowed()) {
                        channelTypeTextColor = channelViewHolder.nameView.getContext().getResources().getColor(R.color.color_crumb);
                    }
                }

                ChannelRowAdapter.ChannelViewHolder.getChannelTypeTagView(channelViewHolder).setBackgroundResource(channelTypeDrawable);
                ChannelRowAdapter.ChannelViewHolder.getChannelTypeTagView(channelViewHolder).setText(channelTypeTag);
                ChannelRowAdapter.ChannelViewHolder.getChannelTypeTagView(channelViewHolder).setTextColor(channelTypeTextColor);
                if (!TextUtils.isEmpty(channelTypeTag)) {
                    TextPaint tp = ChannelRowAdapter.ChannelViewHolder.getChannelTypeTagView(channelViewHolder).getPaint();
                    tp.setFakeBoldText(true);
                }

                // The program view's tag marks it as bound, and the root's tag stores the channel
                // pid so onUnbindViewHolder can cancel that channel's pending program load.
                channelViewHolder.programView.setTag(R.id.tag_program, "TAG_ProgramTv");
                channelViewHolder.rootView.setTag(R.id.tag_program, pinDao.getPid());
                EpgCache.getInstance().bindCurrentProgram(pinDao, channelViewHolder.programView);

                // The favourite and the last-played state each reserve 45 units, so a favourite
                // that is also playing gets extraWidth 90.
                int extraWidth = 0;
                if (FavoriteManager.getInstance().isFavorite(pinDao)) {
                    channelViewHolder.favIcon.setVisibility(View.VISIBLE);
                    extraWidth += 45;
                } else {
                    channelViewHolder.favIcon.setVisibility(View.GONE);
                }

                boolean isLastPlayed = ChannelHelper.isSameChannel(LivePlayer.lastPlayed, pinDao);
                if (isLastPlayed) extraWidth += 45;

                // In the strict-region layout, the flag-dependent budget goes to the program line
                // and the fixed 320 budget to the name; otherwise only the name is capped.
                if (FeatureFlags.isRegionAllowedStrict()) {
                    applyTitleWidth(channelViewHolder.programView, extraWidth);
                    applyBasicTitleWidth(channelViewHolder.nameView, extraWidth);
                } else {
                    applyTitleWidth(channelViewHolder.nameView, extraWidth);
                }

                // getRhythmView inflates the stub on first use, even when the view is about to be
                // hidden.
                channelViewHolder.getRhythmView().setVisibility(isLastPlayed ? View.VISIBLE : View.GONE);
                channelViewHolder.getRhythmView().setColor(R.drawable.selector_rhy_default);

                ((ChannelViewHolder) viewHolder).rootView.setBackgroundResource(0);
                // Together with clearing the root background above, this returns a recycled row to
                // the unfocused, unselected style; focus and selection come later through the
                // adapter's refresh methods.
                ChannelRowAdapter.refreshChannelItem(pinDao, channelViewHolder, false, false);
            } catch (Throwable throwable) {
            }
        }

        /**
         * Cancels the program load keyed by the pid stored at bind time, and sets the program
         * view's tag to "-" so it no longer carries the bound marker.
         */
        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
            try {
                if (viewHolder instanceof ChannelViewHolder) {
                    Object id = ((ChannelViewHolder) viewHolder).rootView.getTag(R.id.tag_program);
                    if (id != null) {
                        EpgCache.getInstance().cancelPendingLoad(id.toString());
                    }

                    ((ChannelViewHolder) viewHolder).programView.setTag(R.id.tag_program, "-");
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Looks up views by id once; any id missing from the chosen layout leaves that field null.
     * rhythmView is not looked up here and is inflated lazily from a stub.
     */
    public static class ChannelViewHolder extends Presenter.ViewHolder {
        public TextView numberView;
        public TextView nameView;
        public TextView programView;
        public View rootView;
        public ImageView tagImage;
        public ImageView favIcon;
        public TextView channelTypeTag;
        public View programContainer;
        public ImageView iconView;
        /**
         * Stays null until getRhythmView inflates the stub.
         */
        public RhythmView rhythmView;

        public static ImageView getIconView(ChannelRowAdapter.ChannelViewHolder holder) {
            return holder.iconView;
        }

        public static TextView getChannelTypeTagView(ChannelRowAdapter.ChannelViewHolder holder) {
            return holder.channelTypeTag;
        }

        public ChannelViewHolder(View view) {
            super(view);
            numberView = (TextView) view.findViewById(R.id.maincontent_channelitem_num);
            nameView = (TextView) view.findViewById(R.id.maincontent_channelitem_name);
            programView = (TextView) view.findViewById(R.id.maincontent_channelitem_program);
            favIcon = (ImageView) view.findViewById(R.id.maincontent_channelitem_fav);
            tagImage = (ImageView) view.findViewById(R.id.maincontent_channelitem_tagiv);
            rootView = view.findViewById(R.id.maincontent_channelitem_root);
            iconView = (ImageView) view.findViewById(R.id.maincontent_channelitem_icon);
            channelTypeTag = (TextView) view.findViewById(R.id.maincontent_channelitem_channel_type_tag);
            programContainer = view.findViewById(R.id.maincontent_channelitem_programcontainer);
            // Reads the static adapter context, so an adapter must be constructed first; a new
            // typeface is loaded from assets for every holder created.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINAlternateBold" + ".ttf");
            numberView.setTypeface(typeface);
        }

        /**
         * A ViewStub can be inflated only once and then leaves the hierarchy, so the caller must
         * keep the returned view, as getRhythmView does.
         */
        public final View inflateStub(int rid) {
            ViewStub stubImportIt = (ViewStub) view.findViewById(rid);
            return stubImportIt.inflate();
        }

        /**
         * Inflates on the first call and copies the row's current selected state. If inflation
         * throws, the method returns null and the next call tries again.
         */
        public RhythmView getRhythmView() {
            try {
                if (rhythmView == null) {
                    rhythmView = (RhythmView) inflateStub(R.id.maincontent_channelitem_stub);
                    rhythmView.setSelected(view.isSelected());
                    rhythmView.setOpenAnimation(true);
                }
            } catch (Throwable throwable) {
            }
            return rhythmView;
        }

    }


    /**
     * Restyles the row at position as focused and unselected; a position without a live holder of
     * this type is ignored.
     */
    public void refreshFocusedItem(int position) {
        try {
            if (position < 0 || position > getItemCount()) {
                return;
            }
            Presenter.ViewHolder viewHolder = getViewHolder(position);
            Object obj = getItem(position);
            if (obj instanceof PinDao && viewHolder instanceof ChannelRowAdapter.ChannelViewHolder) {
                ChannelRowAdapter.refreshChannelItem((PinDao) getItem(position), (ChannelRowAdapter.ChannelViewHolder) viewHolder, true, false);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Returns the row to the unfocused, unselected style without touching the root background,
     * unlike setItemSelected.
     */
    public void refreshItem(int position) {
        try {
            if (position < 0 || position > getItemCount()) {
                return;
            }
            Presenter.ViewHolder viewHolder = getViewHolder(position);
            Object obj = getItem(position);
            if (obj instanceof PinDao && viewHolder instanceof ChannelRowAdapter.ChannelViewHolder) {
                ChannelRowAdapter.refreshChannelItem((PinDao) getItem(position), (ChannelRowAdapter.ChannelViewHolder) viewHolder, false, false);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Sets the root background to the selected drawable or clears it, then restyles with the given
     * selection and focus false.
     */
    public void setItemSelected(int position, boolean refreshSelected) {
        try {
            if (position < 0 || position > getItemCount()) {
                return;
            }
            Presenter.ViewHolder viewHolder = getViewHolder(position);
            Object obj = getItem(position);
            if (obj instanceof PinDao && viewHolder instanceof ChannelRowAdapter.ChannelViewHolder) {
                ((ChannelRowAdapter.ChannelViewHolder) viewHolder).rootView.setBackgroundResource(refreshSelected ? R.drawable.bg_item_maincontent : 0);
                ChannelRowAdapter.refreshChannelItem((PinDao) getItem(position), (ChannelRowAdapter.ChannelViewHolder) viewHolder, false, refreshSelected);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Recomputes the playing indicator and width caps for one row from LivePlayer.lastPlayed.
     * Unlike onBindViewHolder, it reads the favourite state from the icon's current visibility
     * instead of FavoriteManager. This method has no catch, so an exception reaches the caller.
     */
    public void updateTagLayout(int position) {
        int count = getItemCount();
        if (position < 0 || position >= count) {
            return;
        }

        Object rawItem = getItem(position);
        if (!(rawItem instanceof PinDao)) {
            return;
        }

        Presenter.ViewHolder baseViewHolder = getViewHolder(position);
        if (!(baseViewHolder instanceof ChannelViewHolder)) {
            return;
        }

        PinDao pinDao = (PinDao) rawItem;
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) baseViewHolder;
        boolean isLastPlayed = ChannelHelper.isSameChannel(LivePlayer.lastPlayed, pinDao);
        int nameWidth = 0;
        if (isLastPlayed) {
            nameWidth += 45;
        }
        channelViewHolder.getRhythmView().setVisibility(isLastPlayed ? View.VISIBLE : View.GONE);

        if (channelViewHolder.favIcon.getVisibility() == View.VISIBLE) {
            nameWidth += 45;
        }

        if (FeatureFlags.isRegionAllowedStrict()) {
            setTitleMaxWidth(channelViewHolder.programView, nameWidth);
            setBasicMaxWidth(channelViewHolder.nameView, nameWidth);
        } else {
            setTitleMaxWidth(channelViewHolder.nameView, nameWidth);
        }

    }

    /**
     * Walks every item and returns the index of the one matching LivePlayer.lastPlayed; as it
     * goes, it updates the playing indicator and width caps of every row that has a holder. If
     * several items match, the last index wins, and if none matches the result is -1. An exception
     * midway stops the walk and returns what was found so far.
     */
    public int findPinnedPosition() {
        int pinnedPosition = -1;
        try {
            int count = getItemCount();
            for (int i = 0; i < count; i++) {
                Object rawItem = getItem(i);
                if (!(rawItem instanceof PinDao)) {
                    continue;
                }
                PinDao pinDao = (PinDao) rawItem;

                boolean isLastPlayed = ChannelHelper.isSameChannel(LivePlayer.lastPlayed, pinDao);
                if (isLastPlayed) {
                    pinnedPosition = i;
                }

                Presenter.ViewHolder baseViewHolder = getViewHolder(i);
                if (baseViewHolder instanceof ChannelViewHolder) {
                    ChannelViewHolder channelViewHolder = (ChannelViewHolder) baseViewHolder;
                    channelViewHolder.getRhythmView().setVisibility(isLastPlayed ? View.VISIBLE : View.GONE);

                    int nameWidth = 0;
                    if (channelViewHolder.favIcon.getVisibility() == View.VISIBLE) {
                        nameWidth += 45;
                    }
                    if (isLastPlayed) {
                        nameWidth += 45;
                    }
                    if (FeatureFlags.isRegionAllowedStrict()) {
                        setTitleMaxWidth(channelViewHolder.programView, nameWidth);
                        setBasicMaxWidth(channelViewHolder.nameView, nameWidth);
                    } else {
                        setTitleMaxWidth(channelViewHolder.nameView, nameWidth);
                    }

                }
            }
        } catch (Throwable throwable) {
        }
        return pinnedPosition;
    }

}
