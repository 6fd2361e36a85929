/*
 * Renders PlaybackParams entries as menu rows with a name, a check icon for the selected entry
 * and, for definition entries, VIP styling. Colours and drawable ids are resolved once in the
 * constructor and shared by every row. createPresenter supplies the row presenter, which does the
 * first binding. Later, setSelectedPosition moves the selected flag and restyles the old and new
 * rows through updateItemStyle. updateItemStyle sends definition entries to applyItemStyle and
 * every other entry to applyPlainStyle.
 */
package app.ui.menu2;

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

import app.core.AppConfig3;
import app.core.ViewUtil;
import app.grid.row.BaseBridgeAdapter;
import app.image.glide.ImageUtils;
import app.menu.model.MenuType;
import app.menu.model.PlaybackParams;
import app.reminder.DebugFlags;

public class ContentMenuPresenter extends BaseBridgeAdapter {

    public Context context;

    /**
     * Text colours are resolved once from resources, so each bind reuses the same ints. The
     * drawable ids below are set per view on bind.
     */
    public final int whiteTextColor;
    public final int normalTextColor;
    public final int crumbTextColor;

    public int selectedBackgroundRes;
    public int normalBackgroundRes;

    public int focusIconRes;
    public int sureIconRes;

    @SuppressLint("UseCompatLoadingForDrawables")
    public ContentMenuPresenter(Context context) {

        this.context = context;

        crumbTextColor = context.getResources().getColor(R.color.color_crumb);
        selectedBackgroundRes = R.drawable.bg_item_kklive_menu_content;

        whiteTextColor = context.getResources().getColor(R.color.white);
        normalBackgroundRes = R.drawable.bg_item_kklive_menu_content_nor;

        normalTextColor = context.getResources().getColor(R.color.color_txt);

        focusIconRes = R.drawable.ic_b_sure;
        sureIconRes = R.drawable.ic_y_sure;

    }

    @Override
    public Presenter createPresenter() {
        // Each call returns a new inner presenter, which reads this adapter's colour and drawable
        // fields.
        return new ContentRowPresenter();
    }

    /**
     * Caches the four child views of one inflated row, so binding and restyling need no repeated
     * lookups.
     */
    public static class ContentViewHolder extends Presenter.ViewHolder {

        public View rootView;
        public TextView nameView;
        public ImageView iconView;
        public TextView vipTagView;

        public ContentViewHolder(View view) {
            super(view);
            this.rootView = view.findViewById(R.id.audio_content_menu_root);
            this.nameView = (TextView) view.findViewById(R.id.audio_content_menu_tv);
            this.iconView = (ImageView) view.findViewById(R.id.audio_content_menu_iv);
            this.vipTagView = (TextView) view.findViewById(R.id.audio_content_menu_viptag);

        }

    }

    public class ContentRowPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            Context context = parent.getContext();
            // The view is inflated with the parent but not attached; the scaling utility then
            // resizes it before the holder captures its children.
            View view = LayoutInflater.from(context).inflate(R.layout.item_kklive_menu_content, parent, false);
            ScaleSizeUtil.getInstance().scaleView(view);
            return new ContentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object o) {
            // Anything that is not a ContentViewHolder bound to a PlaybackParams is left
            // untouched.
            if (viewHolder instanceof ContentViewHolder && o instanceof PlaybackParams) {

                PlaybackParams entry = (PlaybackParams) o;
                ContentViewHolder holder = (ContentViewHolder) viewHolder;
                
                // The VIP tag is hidden first because a recycled view may still show it; only
                // applyItemStyle turns it back on.
                holder.vipTagView.setVisibility(View.GONE);

                String showName = entry.getTitle();
                MenuType menuType = entry.getMenuType();
                // Region entries show the region's name instead of the title. Definition entries
                // append the subtitle on a new line, in parentheses, only while the debug flag is
                // set.
                if(menuType== MenuType.TYPE_region){
                    showName = entry.getRegion().getName();
                }
                else if(menuType== MenuType.TYPE_definition&&DebugFlags.enabled){
                    showName = entry.getTitle()+"\n"+"("+entry.getSubtitle()+")";
                }
                holder.nameView.setText(showName);

                int icon = 0;
                int color = whiteTextColor;
                boolean selected = entry.isSelected();
                if (selected) {
                    icon = sureIconRes;
                    color = normalTextColor;
                }
                // Definition entries never get the icon here, even when selected, because
                // applyItemStyle below sets their icon on its own.
                if (icon != 0&&menuType!= MenuType.TYPE_definition) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    ImageUtils.loadResource(holder.iconView,icon);
                }
                else{
                    holder.iconView.setVisibility(View.GONE);
                }
                holder.nameView.setTextColor(color);

                // Definition rows are drawn unfocused through applyItemStyle. Other rows reset the
                // background and clear any gradient shader a recycled view may carry from a VIP
                // title.
                if(menuType== MenuType.TYPE_definition){
                    applyItemStyle(holder, false, entry);
                }
                else{
                    holder.rootView.setBackgroundResource(normalBackgroundRes);
                    holder.nameView.getPaint().setShader(null);
                }

            }
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    }

    /**
     * Clears the first entry found with its selected flag set and remembers its index. If that
     * index equals position, the flag is put back and nothing is restyled. Example: selected at 2,
     * position 5 means row 2 is restyled unfocused, then entry 5 is marked selected and restyled
     * as focused. With no selected entry, down stays -1 and only the new row is styled.
     */
    public void setSelectedPosition(int position) {
        int count = getItemCount2();
        PlaybackParams entry = null;
        int down = -1;
        for (int i = 0; i < count; i++) {
            Object object = getItem(i);
            if (object instanceof PlaybackParams) {
                PlaybackParams e = (PlaybackParams) object;
                if (e.isSelected()) {
                    down = i;
                    entry = e;
                    e.setSelected(false);
                    break;
                }
            }
        }

        if (down == position) {
            if (entry != null) entry.setSelected(true);
            return;
        }

        if (down >= 0) {
            Presenter.ViewHolder holder = getViewHolder(down);
            updateItemStyle(holder, false, entry);
        }

        // Any exception from the lookup or restyle of the new position is caught. The old entry
        // then stays cleared.
        try {
            Object ob = getItem(position);
            if(ob instanceof PlaybackParams){
                PlaybackParams p = (PlaybackParams) ob;
                p.setSelected(true);
            }
            Presenter.ViewHolder holder = getViewHolder(position);
            updateItemStyle(holder, true, ob);
            
        } catch (Exception e) {
        }
    }

    /**
     * For non-definition rows, focus chooses the highlighted background and crumb colour.
     * Otherwise the text is the normal colour when `is` is true and white when not. The icon shows
     * only when `is` is true, using the focus icon while focused and the check icon otherwise.
     * Visibility is written only when it changes.
     */
    public final void applyPlainStyle(ContentViewHolder holder, boolean focus, boolean is) {

        holder.rootView.setBackgroundResource(focus ? selectedBackgroundRes : normalBackgroundRes);
        holder.nameView.setTextColor(focus ? crumbTextColor : is?normalTextColor:whiteTextColor);
        int visibilityIf = is ? View.VISIBLE : View.GONE;
        if(holder.iconView.getVisibility()!=visibilityIf){
            holder.iconView.setVisibility(visibilityIf);
        }
        if (is) {
            int i = focus ? focusIconRes : sureIconRes;
            ImageUtils.loadResource(holder.iconView,i);
        }
    }

    /**
     * A VIP definition entry gets the VIP focus background, a coloured tag and a gradient title;
     * when focused, both gradient ends use the same colour. Other entries clear the shader and use
     * plain text colours. A selected entry gets one of four icons, chosen by VIP and focus.
     */
    public final void applyItemStyle(ContentViewHolder holder, boolean focus, PlaybackParams entry) {
        if (holder == null || entry == null) return;

        int bgNormal = normalBackgroundRes;

        // VIP-only entries get a gradient title and a VIP tag when VIP is enabled
        boolean vip = entry.getOffset()==2 && AppConfig3.getInstance().vipOpen;

        int bgFocus = vip ? R.drawable.selector_item_menu_vipfocus : selectedBackgroundRes;
        int bgRes = focus ? bgFocus : bgNormal;

        holder.rootView.setBackgroundResource(bgRes);

        Context context = holder.nameView.getContext();
        Resources resources = context.getResources();

        if (vip) {
            holder.vipTagView.setTextColor(resources.getColor(focus ? R.color.color_item_vipstart : R.color.color_viptxt_focus));
            holder.vipTagView.setBackgroundResource(focus ? R.drawable.bg_viptag_menufocus : R.drawable.bg_viptag_menu);
            holder.vipTagView.setVisibility(View.VISIBLE);
        } else {
            holder.vipTagView.setVisibility(View.GONE);
        }

        if (vip) {
            String name = entry.getTitle();
            ViewUtil.applyGradient(holder.nameView,
                    true, name,
                    resources.getColor(focus ? R.color.color_viptxt_focus : R.color.color_item_vipstart),
                    resources.getColor(focus ? R.color.color_viptxt_focus : R.color.color_item_vipend));
        } else {
            holder.nameView.getPaint().setShader(null);
            int c = focus ? this.crumbTextColor : (entry.isSelected()?this.normalTextColor:this.whiteTextColor);
            holder.nameView.setTextColor(c);
        }

        int is = entry.isSelected()?View.VISIBLE:View.GONE;
        if(holder.iconView.getVisibility()!=is){
            holder.iconView.setVisibility(is);
        }

        if(entry.isSelected()) {
            int icon = vip ? (focus ? R.drawable.ic_maincontent_detail_vipfocus : R.drawable.ic_maincontent_detail_vipselect) : (focus ? focusIconRes : sureIconRes);
            ImageUtils.loadResource(holder.iconView,icon);
        }
    }

    /**
     * Restyles one row after a focus or selection change. Holders or items of other types are
     * ignored.
     */
    public void updateItemStyle(Presenter.ViewHolder viewHolder, boolean focus, Object entry) {
        if ((viewHolder instanceof ContentViewHolder) && entry instanceof PlaybackParams) {
            ContentViewHolder holder = (ContentViewHolder) viewHolder;
            PlaybackParams p = (PlaybackParams) entry;
            if (p.getMenuType() == MenuType.TYPE_definition) {
                applyItemStyle(holder, focus, p);
            } else {
                applyPlainStyle(holder, focus, p.isSelected());
            }
        }
    }

    /**
     * Focus shows the focus icon; losing focus hides the icon whatever the entry's selection.
     */
    public void updateIconVisibility(ContentViewHolder holder,int keyCode,boolean focus){
        if(focus){
            holder.iconView.setVisibility(View.VISIBLE);
            ImageUtils.loadResource(holder.iconView,focusIconRes);
        }
        else{
            holder.iconView.setVisibility(View.GONE);
        }
    }
}
